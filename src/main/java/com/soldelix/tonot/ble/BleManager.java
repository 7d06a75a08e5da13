/*
 * Holds one process-wide BleManager and one shared Options set. init must run first: it stores the
 * application context and looks up the system Bluetooth adapter, which isBluetoothOn and
 * createDevice then rely on. Before init, or on a device without Bluetooth, the adapter stays
 * null, isBluetoothOn returns false and createDevice returns null.
 */
package com.soldelix.tonot.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.soldelix.tonot.ble.model.BleDevice;

import java.util.UUID;

/**
 * Entry point of the BLE layer: the link options and the adapter.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    /**
     * Static and shared, so a setter called anywhere changes the values that every later caller of
     * getOptions sees.
     */
    private static final Options OPTIONS = new Options();

    private Context context;
    private BluetoothAdapter adapter;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public static Options getOptions() {
        return OPTIONS;
    }

    public void init(Context context) {
        // Only the application context is kept, so an activity passed in is not held for the life
        // of this singleton.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    /**
     * @return a link to the device at address, not yet connected; null without an adapter.
     */
    public BleDevice createDevice(String address, UUID serviceUuid, BleDevice.ConnectionListener listener) {
        // An address that fails the platform's format check also yields null; the check expects
        // six colon-separated hex pairs with uppercase letters, so "00:11:22:AA:BB:CC" passes and
        // "00:11:22:aa:bb:cc" does not.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return new BleDevice(context, adapter.getRemoteDevice(address), serviceUuid, listener);
    }

    public static class Options {
        /**
         * Defaults in milliseconds: 20 s to connect, 10 s per write and 5 s per read; interval and
         * retryInterval are 1 s, retryCount and maxRetries are 3, and retryDelay is 0.
         */
        private long connectTimeout = 20000;
        private long writeTimeout = 10000;
        private long readTimeout = 5000;
        private long retryDelay;
        private long interval = 1000;
        private int retryCount = 3;
        private long retryInterval = 1000;
        private int maxRetries = 3;

        /**
         * Each setter returns this, so settings chain, as in
         * getOptions().setConnectTimeout(15000).setRetryCount(5).
         */
        public Options setConnectTimeout(long ms) {
            connectTimeout = ms;
            return this;
        }

        public Options setWriteTimeout(long ms) {
            writeTimeout = ms;
            return this;
        }

        public Options setReadTimeout(long ms) {
            readTimeout = ms;
            return this;
        }

        public Options setRetryDelay(long ms) {
            retryDelay = ms;
            return this;
        }

        public Options setInterval(long ms) {
            interval = ms;
            return this;
        }

        public Options setRetryCount(int count) {
            retryCount = count;
            return this;
        }

        public Options setRetryInterval(long ms) {
            retryInterval = ms;
            return this;
        }

        public Options setMaxRetries(int count) {
            maxRetries = count;
            return this;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public long getWriteTimeout() {
            return writeTimeout;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public long getRetryInterval() {
            return retryInterval;
        }
    }
}
