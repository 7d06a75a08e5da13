package com.soldelix.tonot.common.network;

import java.net.InetAddress;
import java.util.concurrent.Callable;

/**
 * Asks whether the host at an address answers within three seconds. A failed look-up throws, so
 * callers can retry.
 */
public class PingTask implements Callable<Boolean> {
    private final String host;

    public PingTask(String host) {
        this.host = host;
    }

    @Override
    public Boolean call() throws Exception {
        return InetAddress.getByName(host).isReachable(3000);
    }
}
