/*
 * Keeps the SDK's shared state in static fields that init fills in one pass. It wires the event
 * receiver and device manager, sets BLE timeouts and retries, and starts the scanner and the sync
 * modules. It then builds the settings, the BLE config and the objects that take it. If the
 * settings hold a nonzero BLE open count, init unregisters GATT client ids through hidden APIs and
 * resets the count. The lazily created instance acts as a binder death recipient that
 * re-initialises the device manager.
 */
package com.soldelix.tonot.sdk.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.soldelix.tonot.ble.BleManager;
import com.soldelix.tonot.ble.scan.BleScanner;
import com.soldelix.tonot.sdk.download.RomDownloader;
import com.soldelix.tonot.sdk.bond.BondCertificate;
import com.soldelix.tonot.sdk.ble.BleConfig;
import com.soldelix.tonot.sdk.ble.BleCore;
import com.soldelix.tonot.sdk.ble.BleGatt;
import com.soldelix.tonot.sdk.util.GlassSettings;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.GlassEventReceiver;
import com.soldelix.tonot.sdk.sync.MediaFileSyncManager;
import com.soldelix.tonot.sdk.sync.PhotoSyncModule;
import com.soldelix.tonot.sdk.sync.SystemStatusModule;
import com.soldelix.tonot.sdk.sync.WifiModule;
import com.soldelix.tonot.sdk.sync.fota.UpdateModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @brief 核心功能单例
 */
public class GlassCore implements IBinder.DeathRecipient {
    /**
     * These fields stay null until init runs, and every getter below returns them as they are.
     */
    private static Context appContext;
    /**
     * init calls this receiver's own init with the app context before it sets up any other module.
     */
    @SuppressLint("StaticFieldLeak")
    private static GlassEventReceiver eventReceiver;
    @SuppressLint("StaticFieldLeak")
    private static GlassSettings prefs;
    private static BleConfig bleConfig;
    private static BleCore bleCore;
    private static BleGatt bleGatt;
    /**
     * volatile, so the double-checked creation in getBondCertificate gives other threads a fully
     * built certificate.
     */
    private static volatile BondCertificate bondCertificate;
    private static RomDownloader sessionManager;
    private static MediaFileSyncManager clientManager;
    /**
     * init replaces this with a new, empty array on each call.
     */
    private static SparseBooleanArray clientIfFlags;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final GlassCore INSTANCE = new GlassCore();
    }

    /**
     * @brief 获取核心单例对象
     */
    public static GlassCore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * @brief 初始化
     * @param context 上层APP的{@link Context}
     * @param eventReceiver 与SDK通信的事件回调
     */
    public static void init(Context context, GlassEventReceiver eventReceiver, String srcPath) {
        GlassCore.appContext = context;
        GlassCore.eventReceiver = eventReceiver;

        GlassCore.eventReceiver.init(context);
        DeviceManager.getInstance().initialize(appContext);
        com.beltefen.iot_libs.h.a_2.y(context);
        // BLE参数配置
        BleManager.getOptions()
                .setConnectTimeout(20000)
                .setWriteTimeout(10000)
                .setReadTimeout(5000)
                .setRetryDelay(0)
                .setInterval(1000)
                .setRetryCount(3)
                .setRetryInterval(1000)
                .setMaxRetries(3);
        BleManager.getInstance().init(context);
        BleScanner.getInstance().initialize(appContext);
        PhotoSyncModule.init(appContext);
        UpdateModule.getInstance(appContext);
        WifiModule.init(appContext);
        SystemStatusModule.getInstance(appContext);
        // prefs must exist before the open-count check below, and bleConfig before bleCore and
        // bleGatt, which take it as input.
        GlassCore.prefs = new GlassSettings(appContext);
        GlassCore.bleConfig = new BleConfig(appContext, srcPath);
        GlassCore.bleCore = new BleCore(bleConfig);
        GlassCore.bleGatt = new BleGatt(bleConfig);
        GlassCore.sessionManager = new RomDownloader(srcPath);
        GlassCore.clientManager = new MediaFileSyncManager(srcPath);
        GlassCore.clientIfFlags = new SparseBooleanArray();
        // When the stored count is nonzero, init tries to unregister client ids. Any Throwable
        // from that is logged and swallowed, and the count is reset either way.
        if (GlassCore.prefs.getBleOpenCount() != 0) {
            try {
                closeAllClients();
            } catch (Throwable e) {
                Logger.error("GlassCore", "can't close all clientIf");
            }
            GlassCore.prefs.resetBleOpenCount();
        }
    }

    /**
     * @brief 获取APP的{@link Context}
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * @brief 获取通用配置接口
     */
    public static GlassSettings getPrefs() {
        return prefs;
    }

    /**
     * @brief 获取蓝牙操作核心类
     */
    public static BleCore getBleCore() {
        return bleCore;
    }

    /**
     * @brief 获取蓝牙GATT服务核心类
     */
    public static BleGatt getBleGatt() {
        return bleGatt;
    }

    /**
     * @brief 获取绑定用的证书
     */
    public static BondCertificate getBondCertificate() {
        // Double-checked: the PEM is read before locking, and the certificate is built once under
        // the class lock. If no PEM is stored, the result stays null and the lookup repeats on the
        // next call.
        if (null == bondCertificate) {
            String certPem = GlassCore.getPrefs().get("bond_ssl_certificate");
            synchronized (GlassCore.class) {
                if (null == bondCertificate && !TextUtils.isEmpty(certPem)) {
                    bondCertificate = new BondCertificate(certPem);
                }
            }
        }
        return bondCertificate;
    }

    /**
     * @brief 获取RomDownloader
     */
    public static RomDownloader getSessionManager() {
        return sessionManager;
    }

    /**
     * @brief 获取MediaFileSyncManager
     */
    public static MediaFileSyncManager getClientManager() {
        return clientManager;
    }

    /**
     * @brief 获取眼镜的备注名，未绑定过时为空
     */
    public String getAlias(String address) {
        return prefs.getBondDeviceName(address);
    }

    /**
     * Returns the array created by the most recent init call.
     */
    public static SparseBooleanArray getClientIfFlags() {
        return clientIfFlags;
    }

    /**
     * Runs when a watched binder dies, and re-runs DeviceManager initialisation with the stored
     * app context.
     */
    @Override
    public void binderDied() {
        DeviceManager.getInstance().initialize(appContext);
    }

    @SuppressLint("PrivateApi")
    private static void closeAllClients() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Logger.info("GlassCore", "close all clientIf");
        // getDefaultAdapter returns null on devices without Bluetooth, which causes a
        // NullPointerException below that init catches.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only this first hidden method is made accessible; a failed lookup or invoke at any step
        // propagates to init.
        Method getBluetoothManagerMethod = bluetoothAdapter.getClass().getDeclaredMethod("getBluetoothManager");
        getBluetoothManagerMethod.setAccessible(true);
        Object bluetoothManager = getBluetoothManagerMethod.invoke(bluetoothAdapter);
        Method getBluetoothGattMethod = bluetoothManager.getClass().getDeclaredMethod("getBluetoothGatt");
        Object gatt = getBluetoothGattMethod.invoke(bluetoothManager);
        Method unregisterClientMethod = gatt.getClass().getDeclaredMethod("unregisterClient", int.class);
        // Unregisters client ids 1 to 32 in turn; an exception from any call stops the loop.
        for (int clientIf = 1; clientIf <= 32; ++clientIf) {
            unregisterClientMethod.invoke(gatt, clientIf);
        }
    }
}
