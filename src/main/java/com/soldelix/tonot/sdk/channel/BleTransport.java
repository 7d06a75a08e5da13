/*
 * Connects a BleDevice to the channel interfaces. Packets are written under the "sequence_write"
 * key, incoming notify data goes straight to the ChannelListener, and every send outcome reaches
 * SendCallback with viaBle set to true.
 */
package com.soldelix.tonot.sdk.channel;

import com.soldelix.tonot.ble.model.BleDevice;

/**
 * Sends packets through the write characteristic of a {@link BleDevice} and hands on what its
 * notify characteristic reports.
 */
public class BleTransport {
    private static final String WRITE_KEY = "sequence_write";
    private final BleDevice device;
    private final ChannelListener listener;
    private final SendCallback sendCallback;

    public BleTransport(BleDevice device, ChannelListener listener, SendCallback sendCallback) {
        this.device = device;
        this.listener = listener;
        this.sendCallback = sendCallback;
    }

    public String getWriteCharacteristic() {
        return WRITE_KEY;
    }

    public BleDevice.NotifyCallback getNotifyCallback() {
        return listener::onDataReceived;
    }

    public void sendData(byte[] data) {
        boolean started = device.write(WRITE_KEY, data, success -> sendCallback.onSendFinished(success, true));
        // If the write never starts, the sender hears of the failure at once instead of waiting
        // for a callback.
        if (!started) {
            sendCallback.onSendFinished(false, true);
        }
    }
}
