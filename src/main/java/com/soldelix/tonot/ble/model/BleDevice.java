/*
 * Drives one Android GATT client link. connect starts the link and a main-looper timeout, a
 * successful connection asks for service discovery, and onServicesDiscovered turns on
 * notifications for the registered notify listeners, marks the device ready and reports
 * onConnected. write finds a BleRequest by key and keeps one callback per characteristic UUID
 * until onCharacteristicWrite answers. Notify listeners must be added before discovery ends, as
 * notifications are only turned on then. Each teardown path (disconnect, timeout, link drop) nulls
 * gatt first, and the link-drop path skips a gatt already nulled.
 */
package com.soldelix.tonot.ble.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldelix.tonot.ble.BleManager;
import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The GATT client link to one device: connects, finds the service, turns on notifications and
 * writes characteristics. Callbacks arrive on the GATT callback thread.
 */
public class BleDevice extends BluetoothGattCallback {
    /**
     * The descriptor written with ENABLE_NOTIFICATION_VALUE on each notified characteristic; a
     * characteristic without it still gets local notification turned on but no descriptor write.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface ConnectionListener {
        void onConnected(BleDevice device);

        void onDisconnected(BleDevice device, BleException e);
    }

    public interface NotifyCallback {
        void onNotify(byte[] data);
    }

    public interface WriteCallback {
        void onWriteResult(boolean success);
    }

    private final Context context;
    private final BluetoothDevice device;
    private final UUID serviceUuid;
    private final ConnectionListener listener;
    /**
     * Runs the connect timeout on the main looper while GATT callbacks come on another thread,
     * which is why the maps are concurrent and gatt and ready are volatile.
     */
    private final Handler timeoutHandler;
    private final Map<String, BleRequest> requests = new ConcurrentHashMap<>();
    private final Map<UUID, NotifyCallback> notifyListeners = new ConcurrentHashMap<>();
    /**
     * One callback per characteristic UUID: a second write to the same characteristic before the
     * first is answered replaces the first callback.
     */
    private final Map<UUID, WriteCallback> pendingWrites = new ConcurrentHashMap<>();
    /**
     * Descriptor writes waiting their turn, since the GATT client takes them one at a time.
     */
    private final Queue<BluetoothGattDescriptor> pendingDescriptors = new ConcurrentLinkedQueue<>();
    private volatile BluetoothGatt gatt;
    /**
     * True from a successful discovery until teardown; write refuses to start while it is false.
     */
    private volatile boolean ready;

    public BleDevice(Context context, BluetoothDevice device, UUID serviceUuid, ConnectionListener listener) {
        this.context = context;
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.listener = listener;
        this.timeoutHandler = new Handler(Looper.getMainLooper());
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }

    public boolean isReady() {
        return ready;
    }

    public void addRequest(String key, BleRequest request) {
        requests.put(key, request);
    }

    public void addNotifyListener(UUID uuid, NotifyCallback callback) {
        notifyListeners.put(uuid, callback);
    }

    /**
     * autoConnect false asks for a direct connection; the timeout armed here is cancelled by
     * discovery or teardown.
     */
    public void connect() {
        gatt = device.connectGatt(context, false, this);
        timeoutHandler.postDelayed(timeoutTask, BleManager.getOptions().getConnectTimeout());
    }

    public void disconnect() {
        // Cancelled first so the timeout can't later report on a link torn down here.
        timeoutHandler.removeCallbacks(timeoutTask);
        BluetoothGatt g = gatt;
        gatt = null;
        boolean wasReady = ready;
        ready = false;
        if (g != null) {
            g.disconnect();
            g.close();
        }
        // Reported only when ready, so onDisconnected pairs with an earlier onConnected.
        if (wasReady) {
            listener.onDisconnected(this, new BleException(BleErrorCode.CONNECT_ERR, "disconnected"));
        }
    }

    /**
     * Writes data to the characteristic of the request registered under key.
     */
    public boolean write(String key, byte[] data, WriteCallback callback) {
        BleRequest request = requests.get(key);
        BluetoothGatt g = gatt;
        // Nothing is queued when the key is unknown, there is no link, or discovery has not
        // finished.
        if (request == null || g == null || !ready) {
            return false;
        }
        BluetoothGattService service = g.getService(request.getService());
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(request.getWriteUuid());
        if (ch == null) {
            return false;
        }
        // Registered before starting the write so the callback is in place even if the answer
        // comes back on the GATT thread at once.
        WriteCallback previous = pendingWrites.put(ch.getUuid(), callback);
        ch.setValue(data);
        // When the write can't start (for example while another GATT operation is pending), the
        // earlier callback is put back, or the new one dropped, so the map holds only writes in
        // flight.
        if (!g.writeCharacteristic(ch)) {
            if (previous != null) {
                pendingWrites.put(ch.getUuid(), previous);
            } else {
                pendingWrites.remove(ch.getUuid());
            }
            return false;
        }
        return true;
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A timeout that fires after the device became ready does nothing.
            if (!ready) {
                Logger.error("BleDevice", "connect %s timed out", device.getAddress());
                BluetoothGatt g = gatt;
                gatt = null;
                if (g != null) {
                    g.close();
                }
                listener.onDisconnected(BleDevice.this, new BleException(BleErrorCode.TIMEOUT, "connect timeout"));
            }
        }
    };

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // A connected state with a failing status matches neither branch and is left to the
        // timeout.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            g.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
            gatt = null;
            ready = false;
            g.close();
            failPendingWrites();
            listener.onDisconnected(this, new BleException(BleErrorCode.CONNECT_ERR, "gatt status " + status));
        }
    }

    private void failPendingWrites() {
        // Each entry is removed before its callback runs, and a null result means
        // onCharacteristicWrite took it first, so no callback runs twice; ConcurrentHashMap allows
        // removal while iterating.
        for (UUID uuid : pendingWrites.keySet()) {
            WriteCallback cb = pendingWrites.remove(uuid);
            if (cb != null) {
                cb.onWriteResult(false);
            }
        }
    }

    /**
     * Starts the next queued descriptor write, skipping any that can't start; once one starts,
     * onDescriptorWrite calls back here for the next, and an empty queue ends the chain.
     */
    private void writeNextDescriptor(BluetoothGatt g) {
        BluetoothGattDescriptor next = pendingDescriptors.poll();
        while (next != null && !g.writeDescriptor(next)) {
            Logger.error("BleDevice", "can't write descriptor of %s", next.getCharacteristic().getUuid());
            next = pendingDescriptors.poll();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        BluetoothGattService service = g.getService(serviceUuid);
        if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
            Logger.error("BleDevice", "service %s not found", serviceUuid);
            // disconnect() reports nothing here because ready is still false, so this is the
            // single onDisconnected for a failed discovery.
            disconnect();
            listener.onDisconnected(this, new BleException(BleErrorCode.CONNECT_ERR, "service not found"));
            return;
        }
        // Drops descriptors left from an earlier discovery.
        pendingDescriptors.clear();
        for (UUID uuid : notifyListeners.keySet()) {
            BluetoothGattCharacteristic ch = service.getCharacteristic(uuid);
            // A missing characteristic or a failed local enable is logged and skipped; the other
            // listeners still get theirs.
            if (ch == null || !g.setCharacteristicNotification(ch, true)) {
                Logger.error("BleDevice", "can't enable notification of %s", uuid);
                continue;
            }
            BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CONFIG);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                pendingDescriptors.add(descriptor);
            }
        }
        // Only the first descriptor write starts here; ready and onConnected follow without
        // waiting for the rest of the chain.
        writeNextDescriptor(g);
        timeoutHandler.removeCallbacks(timeoutTask);
        ready = true;
        listener.onConnected(this);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        // The status is not checked: the next descriptor follows whether this one succeeded or
        // not.
        writeNextDescriptor(g);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
        // Removed so a callback runs at most once; an answer for a characteristic with no waiting
        // callback is dropped.
        WriteCallback cb = pendingWrites.remove(ch.getUuid());
        if (cb != null) {
            cb.onWriteResult(status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
        NotifyCallback cb = notifyListeners.get(ch.getUuid());
        byte[] value = ch.getValue();
        if (cb != null && value != null) {
            // Cloned so the receiver gets its own array rather than the characteristic's value
            // buffer.
            cb.onNotify(value.clone());
        }
    }
}
