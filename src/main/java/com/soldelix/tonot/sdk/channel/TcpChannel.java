/*
 * Keeps a TCP link to one host and port, exchanging frames made of a 4-byte big-endian length
 * followed by that many payload bytes. A write thread owns the socket and handles connecting,
 * sending, heartbeats and shutdown in message order. A read thread blocks on the current input
 * stream and passes each frame body to the DataCallback. When a read fails, the read thread asks
 * the write thread to reconnect by sending back the stream it was reading, and the write thread
 * ignores requests for streams it has already replaced. Sends are dropped until a connection
 * exists, and stop ends both threads.
 */
package com.soldelix.tonot.sdk.channel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

public class TcpChannel {
    private static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(5);
    private static final int HEARTBEAT_INTERVAL_MS = (int) TimeUnit.SECONDS.toMillis(5);
    /**
     * Sent as the first bytes of every heartbeat payload, followed by the device id.
     */
    private static final byte[] HEARTBEAT_PREFIX = new byte[] {'P', 'I', 'N', 'G'};
    private final StateCallback stateCallback;
    private final DataCallback dataCallback;
    private final WriteHandler writeHandler;
    /**
     * host and port are set on the caller's thread and read by connectLoop on the write thread; an
     * empty host makes connectLoop return.
     */
    private String host;
    private int port;

    /**
     * Message codes handled by the read and write handlers.
     */
    private static final class Cmd {
        static final int CONNECT = 1;
        static final int READ_LOOP = 2;
        static final int DATA = 3;
        static final int STOP_SERVER = 4;
        static final int STOP_IMMEDIATE = 5;
        static final int HEARTBEAT = 6;
    }

    public TcpChannel(StateCallback stateCallback, DataCallback dataCallback) {
        this.stateCallback = stateCallback;
        this.dataCallback = dataCallback;
        HandlerThread writeThread = new HandlerThread("tcp_write");
        writeThread.start();
        writeHandler = new WriteHandler(writeThread.getLooper());
    }

    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        // The first attempt skips the one-second wait that later retries use.
        final boolean retry = false;
        writeHandler.obtainMessage(Cmd.CONNECT, retry).sendToTarget();
    }

    public void send(byte[] data) {
        writeHandler.obtainMessage(Cmd.DATA, data).sendToTarget();
    }

    /**
     * Clearing host first lets a retry loop running on the write thread stop at its next check, so
     * STOP_IMMEDIATE gets handled; the join then waits until both threads have ended.
     */
    public void stop() {
        host = null;
        port = 0;
        writeHandler.sendEmptyMessage(Cmd.STOP_IMMEDIATE);
        try {
            writeHandler.getLooper().getThread().join();
        } catch (InterruptedException e) {
            Logger.error("TcpChannel", "join has been interrupted. " + e.getMessage());
        }
    }

    private class WriteHandler extends Handler {
        private Socket socket;
        private OutputStream output;
        private InputStream input = null;
        private final ReadHandler readHandler;

        WriteHandler(Looper writeLooper) {
            super(writeLooper);

            HandlerThread readThread = new HandlerThread("tcp_read");
            readThread.start();
            readHandler = new ReadHandler(readThread.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Cmd.CONNECT:
                    // A read loop sends its own stream and is heard only while that stream is
                    // still the current one, not after this thread has replaced it.
                    if (msg.obj instanceof InputStream && msg.obj != input) {
                        break;
                    }
                    // Boolean.FALSE from connect means no retry delay; any other object, such as a
                    // stream sent by the read thread, means retrying with the delay.
                    final boolean retryOnError = !Boolean.FALSE.equals(msg.obj);
                    connectLoop(retryOnError);
                    break;

                case Cmd.STOP_IMMEDIATE:
                    stop();
                    break;

                case Cmd.DATA:
                    writeData((byte[]) msg.obj);
                    break;

                case Cmd.STOP_SERVER:
                    stopServer();
                    break;

                case Cmd.HEARTBEAT:
                    sendHeartbeat();
                    break;

                default:
                    break;
            }
        }

        private void sendHeartbeat() {
            writeData(buildHeartbeat());
            // Removing pending heartbeats first keeps at most one scheduled, even when the write
            // above reconnected and already scheduled one.
            removeMessages(Cmd.HEARTBEAT);
            sendEmptyMessageDelayed(Cmd.HEARTBEAT, HEARTBEAT_INTERVAL_MS);
        }

        private byte[] buildHeartbeat() {
            // Uses the platform default charset; with a 16-byte id the payload is 20 bytes and its
            // length header is 20.
            byte[] deviceId = DeviceManager.getInstance().getDeviceId().getBytes();
            byte[] heartbeat = new byte[HEARTBEAT_PREFIX.length + deviceId.length];
            System.arraycopy(HEARTBEAT_PREFIX, 0, heartbeat, 0, HEARTBEAT_PREFIX.length);
            System.arraycopy(deviceId, 0, heartbeat, HEARTBEAT_PREFIX.length, deviceId.length);
            return heartbeat;
        }

        private void connectLoop(boolean retryOnError) {
            while (true) {
                if (retryOnError) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // continue the loop
                    }
                }

                final String host = TcpChannel.this.host;
                final int port = TcpChannel.this.port;
                if (TextUtils.isEmpty(host)) {
                    break;
                }

                // Each attempt first drops the previous socket and streams, along with any
                // scheduled heartbeat.
                closeConnection();
                try {
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    output = socket.getOutputStream();
                    input = socket.getInputStream();
                    Logger.info("TcpChannel", "connect server %s:%d success", host, port);
                    // The read thread receives this exact stream object, which it sends back when
                    // a read fails.
                    readHandler.sendMessage(readHandler.obtainMessage(Cmd.READ_LOOP, input));
                    sendHeartbeat();
                    break;
                } catch (Exception e) {
                    Logger.error("TcpChannel", "connect to server failed. " + e);
                    // Every failed attempt retries, so this loop ends only on success or when host
                    // is cleared.
                    retryOnError = true;
                }
            }
        }

        private void writeData(byte[] data) {
            if (output != null) {
                try {
                    int dataLength = data.length;
                    // A 5-byte payload goes out as 00 00 00 05 followed by the five bytes.
                    output.write(toBigEndianBytes(dataLength));
                    output.write(data);
                    stateCallback.onState(true, false);
                } catch (IOException e) {
                    Logger.error("TcpChannel", "send data error. " + e.getMessage());
                    stateCallback.onState(false, false);
                    // Reconnects on the write thread, so queued messages wait until a connection
                    // succeeds or host is cleared.
                    connectLoop(true);
                }
            }
        }

        private void stopServer() {
            Logger.info("TcpChannel", "stop server");
            closeConnection();
        }

        private void stop() {
            stopServer();

            // Closing the socket first makes a read blocked in readLoop throw, so the read thread
            // returns and can act on quit before the join.
            readHandler.getLooper().quit();
            try {
                readHandler.getLooper().getThread().join();
            } catch (InterruptedException e) {
                Logger.error("TcpChannel", "waitting for read handle stop been interrupted. " + e.getMessage());
            }
            getLooper().quit();
        }

        private void closeConnection() {
            // Cancels the scheduled heartbeat so none is written to the connection being closed.
            removeMessages(Cmd.HEARTBEAT);

            GlassUtils.closeQuietly(input);
            GlassUtils.closeQuietly(output);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Logger.error("TcpChannel", "close socket failed. " + e);
                }
                socket = null;
            }
        }
    }

    private class ReadHandler extends Handler {
        ReadHandler(Looper readLooper) {
            super(readLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Cmd.READ_LOOP:
                    readLoop((InputStream) msg.obj);
                    break;

                default:
                    break;
            }
        }

        /**
         * Reads frames until an error; each body is delivered on this thread before the next
         * header is read.
         */
        private void readLoop(InputStream in) {
            while (true) {
                try {
                    int len = readInt(in);
                    // The header is signed, so a first byte of 0x80 or above gives a negative
                    // length, which is treated as a broken stream.
                    if (len < 0) {
                        throw new IOException("invalid length " + len);
                    }
                    byte[] buffer = readBytes(in, len);
                    dataCallback.onData(buffer);
                    Logger.verbose("TcpChannel", "read %d data", len);
                } catch (IOException e) {
                    Logger.error("TcpChannel", "read failed. " + e);
                    Message msg = writeHandler.obtainMessage(Cmd.CONNECT, in);
                    // Putting the message at the front of the queue puts the reconnect ahead of
                    // pending writes and heartbeats.
                    writeHandler.sendMessageAtFrontOfQueue(msg);
                    break;
                }
            }
        }
    }

    private static int readInt(InputStream in) throws IOException {
        byte[] headerBytes = new byte[4];
        readFully(in, headerBytes);
        return ByteBuffer.wrap(headerBytes).order(ByteOrder.BIG_ENDIAN).getInt();
    }

    private static byte[] readBytes(InputStream in, int len) throws IOException {
        byte[] chunk = new byte[8192];
        // Capacity starts at no more than 8192 bytes, so a large length header does not allocate
        // its full size up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, chunk.length));
        int remaining = len;
        // A length of 0 skips the loop and delivers an empty array; a length of 20000 takes at
        // least three reads, of up to 8192, 8192 and 3616 bytes.
        while (remaining > 0) {
            int ret = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (ret > 0) {
                out.write(chunk, 0, ret);
                remaining -= ret;
            } else {
                throw new EOFException("ret = " + ret);
            }
        }
        return out.toByteArray();
    }

    private static void readFully(InputStream in, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int ret = in.read(buffer, offset, buffer.length - offset);
            if (ret > 0) {
                offset += ret;
            } else {
                throw new EOFException("ret = " + ret);
            }
        }
    }

    /**
     * For example, 300 becomes 00 00 01 2C.
     */
    private static byte[] toBigEndianBytes(int value) {
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(value);
        return buffer.array();
    }
}
