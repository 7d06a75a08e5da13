// Stand-in for the internal "common" library's network info (com.tencent.common.os.info): the device's
// current network read from ConnectivityManager, and listeners told when it changes.
package com.tencent.common.os.info;

public enum ServiceProvider {
    NONE("none"), CHINA_MOBILE("China Mobile"), CHINA_UNICOM("China Unicom"), CHINA_TELECOM("China Telecom"), NEVER_HEARD("other");

    private final String name;

    ServiceProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
