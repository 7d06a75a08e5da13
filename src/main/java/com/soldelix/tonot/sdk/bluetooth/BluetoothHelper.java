/*
 * Links the phone to the glasses over one BLE device. open drops any earlier link, creates the
 * device with this object as its connection listener, builds the SequenceChannel and starts
 * connecting. onConnected sends the pack-size header and reports ready, onDisconnected clears the
 * link and reports its loss, and onDataReceived parses bytes into SyncData. The connection
 * callbacks compare the device against the current one, so events from a closed or replaced device
 * are dropped.
 */
package com.soldelix.tonot.sdk.bluetooth;

import android.content.Context;
import android.os.Looper;

import com.soldelix.tonot.ble.BleManager;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.ble.model.BleDevice;
import com.soldelix.tonot.ble.model.BleRequest;
import com.soldelix.tonot.sdk.channel.ChannelListener;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.UUID;

/**
 * The message link to the glasses: one GATT connection with the glasses' service, and the
 * {@link SequenceChannel} that frames {@link SyncData} messages over it.
 */
public class BluetoothHelper implements BleDevice.ConnectionListener, ChannelListener {
    /** The glasses' GATT service, its write characteristic (phone to glasses) and notify one. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fe10-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fe11-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fe12-0000-1000-8000-00805f9b34fb");

    public enum BluetoothState {
        STATE_IDLE,
        STATE_CONNECTING,
        STATE_BINDING,
        STATE_CONNECTED
    }

    /**
     * True only for a move from any other state into idle; idle to idle is false.
     */
    public static boolean isDisconnected(BluetoothState oldState, BluetoothState newState) {
        return oldState != BluetoothState.STATE_IDLE && newState == BluetoothState.STATE_IDLE;
    }

    /**
     * status is not read; only the state decides.
     */
    public static boolean isDisconnectedState(BluetoothState state, int status) {
        return state == BluetoothState.STATE_IDLE;
    }

    public interface LinkListener {
        void onLinkReady();

        void onLinkLost(BleException e);

        void onMessage(SyncData data);
    }

    private final Looper looper;
    private final LinkListener listener;
    private BleDevice device;
    private SequenceChannel channel;

    /**
     * The context is not kept.
     */
    public BluetoothHelper(Context context, Looper looper, LinkListener listener) {
        this.looper = looper;
        this.listener = listener;
    }

    public synchronized boolean open(String address) {
        // Closing first keeps at most one device and channel per helper.
        close();
        device = BleManager.getInstance().createDevice(address, SERVICE_UUID, this);
        if (device == null) {
            return false;
        }
        // The channel gets this notify request naming the service and the notify characteristic.
        BleRequest notifyRequest = new BleRequest.Builder().setService(SERVICE_UUID).setNotifyUuid(NOTIFY_UUID).build();
        channel = new SequenceChannel(looper, this, device, WRITE_UUID, NOTIFY_UUID, notifyRequest);
        device.connect();
        return true;
    }

    public synchronized void close() {
        BleDevice d = device;
        // The field is cleared before disconnect, so the onDisconnected that follows sees another
        // device and does not call onLinkLost.
        device = null;
        if (channel != null) {
            channel.setChannelAddress(null, 0);
            channel.clearPartialMessages();
            channel = null;
        }
        if (d != null) {
            d.disconnect();
        }
    }

    public synchronized boolean send(SyncData data) {
        // Returns false without a ready link. True means only that the message was handed to the
        // channel.
        if (channel == null || device == null || !device.isReady()) {
            return false;
        }
        channel.send(data, null);
        return true;
    }

    public synchronized void setChannelAddress(String ip, int port) {
        if (channel != null) {
            channel.setChannelAddress(ip, port);
        }
    }

    public synchronized boolean isSocketConnected() {
        return channel != null && channel.isSocketConnected();
    }

    @Override
    public void onConnected(BleDevice d) {
        // Holding the lock keeps the channel consistent with the device just checked.
        synchronized (this) {
            if (d != device) {
                return;
            }
            channel.sendPackSizeHeader();
        }
        // Called outside the lock, so other threads using the helper are not blocked while the
        // listener runs.
        listener.onLinkReady();
    }

    @Override
    public void onDisconnected(BleDevice d, BleException e) {
        synchronized (this) {
            if (d != device) {
                return;
            }
            // Clearing both makes send return false until open is called again.
            device = null;
            channel = null;
        }
        listener.onLinkLost(e);
    }

    @Override
    public void onDataReceived(byte[] data) {
        // No device check here: bytes that fail to parse are logged and dropped, and every parsed
        // message goes to the listener.
        SyncData message = SyncData.fromBytes(data);
        if (message == null) {
            Logger.error("BluetoothHelper", "drop %d bytes that are no message", data.length);
            return;
        }
        listener.onMessage(message);
    }
}
