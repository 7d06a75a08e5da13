package com.soldelix.cloud;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for an RTMP publisher (the glasses' camera push, or the phone's relay to QZone): a
 * plain TCP stream to an "RTMP-like" local server. The first line names the stream
 * ({@code publish <app> <stream>\n}); then frames (a 4-byte length and that many bytes) follow
 * until the push is closed. Address form: {@code rtmp://host:port/app/stream}.
 */
public final class RtmpPush implements Closeable {
    private final Socket socket;
    private final OutputStream out;
    private final Thread frames;
    private volatile boolean closed;

    private RtmpPush(Socket socket, boolean sendFrames) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
        frames = sendFrames ? new Thread(this::sendFrames, "rtmp-push") : null;
    }

    /** Connects and names the stream; with sendFrames a thread keeps sending test frames. */
    public static RtmpPush publish(String host, int port, String app, String stream, boolean sendFrames)
            throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 3000);
        RtmpPush push = new RtmpPush(socket, sendFrames);
        push.out.write(("publish " + app + " " + stream + "\n").getBytes(StandardCharsets.UTF_8));
        push.out.flush();
        if (push.frames != null) {
            push.frames.setDaemon(true);
            push.frames.start();
        }
        return push;
    }

    /** Parses {@code rtmp://host:port/app/stream} and publishes to it with test frames. */
    public static RtmpPush publish(String url) throws IOException {
        String[] parts = url.split("/+");
        String[] hostPort = parts[1].split(":");
        int port = hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 1935;
        return publish(hostPort[0], port, parts[2], parts[3], true);
    }

    /** Sends one frame. */
    public synchronized void send(byte[] frame, int length) throws IOException {
        out.write(new byte[]{(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length});
        out.write(frame, 0, length);
        out.flush();
    }

    public boolean isClosed() {
        return closed || socket.isClosed();
    }

    private void sendFrames() {
        byte[] frame = new byte[256];
        int n = 0;
        try {
            while (!closed) {
                frame[0] = (byte) n++;
                send(frame, frame.length);
                Thread.sleep(40);
            }
        } catch (IOException | InterruptedException ignored) {
            closed = true;
        }
    }

    @Override
    public void close() {
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
