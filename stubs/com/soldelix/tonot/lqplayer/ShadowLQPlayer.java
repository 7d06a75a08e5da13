package com.soldelix.tonot.lqplayer;

import com.soldelix.cloud.RtmpPush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native part of LQPlayer (libLQPlayer.so), as a Robolectric shadow: StartServer
 * runs a local "RTMP-like" server (see {@link RtmpPush} for the wire form) that the glasses
 * stand-in pushes its camera stream to; the callback hears the stream start and stop.
 * PublishStream relays the received frames to a publishing address (QZone live). The renderer
 * calls keep a handle and draw nothing. Register with {@code @Config(shadows = ShadowLQPlayer.class)}.
 */
@Implements(LQPlayer.class)
public class ShadowLQPlayer {
    private static final AtomicLong ids = new AtomicLong();
    private static ServerSocket server;
    private static LQPlayer.ServerCallback callback;
    private static RtmpPush relay;
    private static String relayUrl;
    private static final java.util.Set<Socket> clients = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * The empty body means LQPlayer's own static initializer never runs while this shadow is
     * registered, because Robolectric calls this method in its place, so anything the real class
     * sets up statically is skipped.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void Init() {
    }

    @Implementation
    protected static long Create() {
        return ids.incrementAndGet();
    }

    @Implementation
    protected static boolean StartLive(long render, int frameRate, int memType) {
        return render != 0;
    }

    @Implementation
    protected static boolean StopLive(long render) {
        return render != 0;
    }

    /** 0 on success, -4 when already running, -1 when the port cannot be bound. */
    @Implementation
    protected static synchronized int StartServer(int port, LQPlayer.ServerCallback serverCallback) {
        if (server != null) {
            return -4;
        }
        try {
            server = new ServerSocket(port, 4, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            return -1;
        }
        callback = serverCallback;
        final ServerSocket s = server;
        Thread accept = new Thread(() -> acceptLoop(s), "lqplayer-server-" + port);
        accept.setDaemon(true);
        accept.start();
        return 0;
    }

    @Implementation
    protected static synchronized boolean IsServerStarted() {
        return server != null;
    }

    @Implementation
    protected static synchronized int StopServer() {
        if (server == null) {
            return -1;
        }
        try {
            server.close();
            for (Socket c : clients) {
                c.close();
            }
        } catch (IOException ignored) {
        }
        clients.clear();
        server = null;
        callback = null;
        return 0;
    }

    /**
     * Relays the received stream to host (which may carry ":port") / app / stream. A null host
     * stops the relay. The outcome reaches the server callback (connected, or error with status 1).
     */
    @Implementation
    protected static int PublishStream(int width, int height, int bitRate, String host, int port, String app,
                                       String stream) {
        synchronized (ShadowLQPlayer.class) {
            if (relay != null) {
                relay.close();
                relay = null;
            }
        }
        if (host == null) {
            return 0;
        }
        String[] hostPort = host.split(":");
        final String h = hostPort[0];
        final int p = hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : port;
        final String url = "rtmp://" + h + ":" + p + "/" + app + "/" + stream;
        final LQPlayer.ServerCallback cb = callback;
        if (cb == null) {
            return -1;
        }
        Thread t = new Thread(() -> {
            try {
                RtmpPush push = RtmpPush.publish(h, p, app, stream, false);
                synchronized (ShadowLQPlayer.class) {
                    relay = push;
                    relayUrl = url;
                }
                cb.onRtmpClientConnected(url);
            } catch (IOException e) {
                cb.onRtmpClientError(1, -1, url);
            }
        }, "lqplayer-publish");
        t.setDaemon(true);
        t.start();
        return 0;
    }

    private static void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket client = s.accept();
                clients.add(client);
                Thread t = new Thread(() -> serve(client, s), "lqplayer-stream");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Callbacks stop with the server: a stream cut by StopServer is not reported. */
    private static void serve(Socket client, ServerSocket owner) {
        long id = ids.incrementAndGet();
        String app = "";
        String stream = "";
        LQPlayer.ServerCallback cb = callback;
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
            String[] head = readLine(in).split(" ");
            if (head.length < 3 || !"publish".equals(head[0])) {
                return;
            }
            app = head[1];
            stream = head[2];
            if (cb != null) {
                cb.onReceiveStream(id, app, stream);
            }
            byte[] frame = new byte[64 * 1024];
            while (true) {
                int length = in.readInt();
                in.readFully(frame, 0, Math.min(length, frame.length));
                relayFrame(frame, Math.min(length, frame.length), cb);
            }
        } catch (IOException e) {
            // the push ended
        }
        clients.remove(client);
        if (cb != null && !stream.isEmpty() && isRunning(owner)) {
            cb.onCloseStream(id, app, stream);
        }
    }

    private static synchronized boolean isRunning(ServerSocket owner) {
        return server == owner;
    }

    private static void relayFrame(byte[] frame, int length, LQPlayer.ServerCallback cb) {
        RtmpPush r;
        String url;
        synchronized (ShadowLQPlayer.class) {
            r = relay;
            url = relayUrl;
        }
        if (r == null) {
            return;
        }
        try {
            r.send(frame, length);
        } catch (IOException e) {
            synchronized (ShadowLQPlayer.class) {
                if (relay == r) {
                    relay = null;
                }
            }
            if (cb != null) {
                cb.onRtmpClientError(2, -1, url);
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            sb.append((char) b);
        }
        if (b == -1 && sb.length() == 0) {
            throw new IOException("closed");
        }
        return new String(sb.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
