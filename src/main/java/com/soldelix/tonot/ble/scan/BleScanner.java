/*
 * Shared scanner that runs one Bluetooth LE scan for any number of listeners and forwards only
 * devices whose name starts with "TONOT". The first addCallback starts the scan and a watchdog
 * that restarts it whenever seven seconds pass without any result. Removing the last listener
 * schedules a stop seven seconds later, and a new addCallback within that window cancels it.
 * Results are delivered on the main thread to a copy of the listener list taken under the lock.
 * initialize must run once before any other call.
 */
package com.soldelix.tonot.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soldelix.tonot.ble.model.BluetoothLeDevice;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描蓝牙设备class
 */
public class BleScanner implements BluetoothAdapter.LeScanCallback {

    private static BleScanner instance = new BleScanner();

    public static BleScanner getInstance() {
        return instance;
    }

    private BleScanner() {
    }

    private BluetoothAdapter adapter;
    private boolean scanning;
    private Handler handler;
    private List<ScanListener> callbacks = new ArrayList<>();

    public void initialize(Context context) {
        if (handler != null) {
            // A second initialize throws, because the first one set handler.
            throw new RuntimeException("BleScanner has been initialized!");
        }
        this.scanning = false;
        this.handler = new Handler(Looper.getMainLooper());
        android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = bluetoothManager.getAdapter();
    }

    public void addCallback(ScanListener cb) {
        synchronized (this) {
            callbacks.add(cb);
            if (scanning) {
                // When a scan is already running, only a pending delayed stop is cancelled, so the
                // scan continues.
                handler.removeCallbacks(stopScanTask);
            } else {
                scanning = true;
                adapter.startLeScan(this);
                GlassCore.getPrefs().notifyScanStarted();
                lastScanTime = System.currentTimeMillis();
                // Starts the watchdog, which then checks once per second.
                handler.postDelayed(restartScanTask, 1000L);
                Logger.i("BleScanner", "startLeScan, callback length: %d", callbacks.size());
            }
        }
    }

    public void removeCallback(ScanListener cb) {
        synchronized (this) {
            callbacks.remove(cb);
            if (scanning && callbacks.isEmpty()) {
                handler.removeCallbacks(stopScanTask);
                // For example, removing the last listener at time 0 schedules the stop for 7000
                // ms; an addCallback at 3000 ms removes it and the scan keeps running.
                handler.postDelayed(stopScanTask, 7000L);
            }
        }
    }

    private long lastScanTime = 0;

    private final Runnable restartScanTask = new Runnable() {
        @Override
        public void run() {
            // 超过7秒没有收到扫描结果，则重启lescan
            if ((System.currentTimeMillis() - lastScanTime) < 7000) {
                // If fewer than 7000 ms have passed since the last result, it checks again in one
                // second.
                handler.postDelayed(this, 1000L);
            } else {
                Logger.i("BleScanner", "force restart scan");
                adapter.stopLeScan(BleScanner.this);
                GlassCore.getPrefs().notifyScanStopped();
                adapter.startLeScan(BleScanner.this);
                GlassCore.getPrefs().notifyScanStarted();
                lastScanTime = System.currentTimeMillis();
                // Removing it first leaves only one pending watchdog.
                handler.removeCallbacks(restartScanTask);
                handler.postDelayed(restartScanTask,1000L);
            }
        }
    };

    private final Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            synchronized (BleScanner.this) {
                Logger.i("BleScanner", "stopLeScan");
                // Stops the watchdog too, so it cannot restart a scan that has ended.
                handler.removeCallbacks(restartScanTask);
                adapter.stopLeScan(BleScanner.this);
                GlassCore.getPrefs().notifyScanStopped();
                scanning = false;
            }
        }
    };


    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        // Set before the name filter, so any nearby device counts as activity for the watchdog.
        lastScanTime = System.currentTimeMillis();
        String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName) || !deviceName.startsWith("TONOT")) {
            return;
        }
        final BluetoothLeDevice dev = new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis());
        final List<ScanListener> snapshot;
        synchronized (this) {
            // Copied under the lock so listeners added or removed during delivery do not affect
            // this loop.
            snapshot = new ArrayList<>(callbacks);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener cb : snapshot) {
                    cb.onDeviceFound(dev);
                }
            }
        });
    }

}
