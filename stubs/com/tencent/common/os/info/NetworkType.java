// Stand-in for the internal "common" library's network info (com.tencent.common.os.info): the device's
// current network read from ConnectivityManager, and listeners told when it changes.
package com.tencent.common.os.info;

public enum NetworkType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, ETHERNET, OTHERS;

    public String getName() {
        return name().toLowerCase();
    }

    public boolean isAvailable() {
        return this != NONE;
    }
}
