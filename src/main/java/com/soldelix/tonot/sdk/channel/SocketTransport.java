package com.soldelix.tonot.sdk.channel;

/**
 * Sends packets over the TCP side channel to the glasses ({@link TcpChannel}: length-prefixed
 * frames, heartbeat, reconnect) and hands on the frames it reads.
 */
public class SocketTransport implements StateCallback, DataCallback {
    private final ChannelListener listener;
    private final SendCallback sendCallback;
    private final TcpChannel channel;

    public SocketTransport(ChannelListener listener, SendCallback sendCallback) {
        this.listener = listener;
        this.sendCallback = sendCallback;
        this.channel = new TcpChannel(this, this);
    }

    public void connect(String ip, int port) {
        channel.connect(ip, port);
    }

    public void sendData(byte[] data) {
        channel.send(data);
    }

    public void close() {
        new Thread(channel::stop, "tcp_close").start();
    }

    @Override
    public void onData(byte[] data) {
        listener.onDataReceived(data);
    }

    @Override
    public void onState(boolean isConnected, boolean isBle) {
        sendCallback.onSendFinished(isConnected, false);
    }
}
