// Stand-in for the internal "common" library's network info (com.tencent.common.os.info): the device's
// current network read from ConnectivityManager, and listeners told when it changes.
package com.tencent.common.os.info;

/** One reading of the network: connected or not, its type and access point. */
public class NetworkState {
    private final boolean connected;
    private final NetworkType type;
    private final AccessPoint accessPoint;

    public NetworkState(boolean connected, NetworkType type, AccessPoint accessPoint) {
        this.connected = connected;
        this.type = type;
        this.accessPoint = accessPoint;
    }

    public boolean isConnected() {
        return connected;
    }

    public NetworkType getType() {
        return type;
    }

    public AccessPoint getAccessPoint() {
        return accessPoint;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetworkState && ((NetworkState) o).connected == connected && ((NetworkState) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 2 + (connected ? 1 : 0);
    }
}
