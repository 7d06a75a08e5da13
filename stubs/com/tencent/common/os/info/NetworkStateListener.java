// Stand-in for the internal "common" library's network info (com.tencent.common.os.info): the device's
// current network read from ConnectivityManager, and listeners told when it changes.
package com.tencent.common.os.info;

public interface NetworkStateListener {
    void onNetworkStateChanged(NetworkState oldState, NetworkState newState);
}
