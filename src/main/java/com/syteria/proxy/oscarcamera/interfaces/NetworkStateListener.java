/*
 * Declares a callback reporting whether the network is connected, plus integer codes for network
 * types.
 */
package com.syteria.proxy.oscarcamera.interfaces;

/**
 * description: 网络状态监听器
 */

public interface NetworkStateListener {
    int NETWORK_TYPE_UNKNOWN = 0;
    int NETWORK_TYPE_WIFI = 1;
    int NETWORK_TYPE_3G = 2;
    int NETWORK_TYPE_2G = 3;
    int NETWORK_TYPE_4G = 6;

    void onNetworkConnect(boolean isConnect);
}
