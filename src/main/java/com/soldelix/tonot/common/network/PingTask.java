package com.soldelix.tonot.common.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Checks that the glasses answer at an address on the Wi-Fi link: their HTTP server accepts a
 * connection. Fails with an IOException while they do not, so a caller can retry.
 */
public class PingTask implements Callable<Boolean> {
    private static final int TIMEOUT_MS = 1000;
    private final String ip;

    public PingTask(String ip) {
        this.ip = ip;
    }

    @Override
    public Boolean call() throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, 80), TIMEOUT_MS);
            return true;
        }
    }
}
