/*
 * One shared instance drives the link to the glasses through a BluetoothHelper running on its own
 * "glass_link" thread. startLink closes any earlier link and opens a new one. When the link is
 * ready, onLinkReady sends a bind or reconnect request, and the answers move the state to
 * connected or back to idle. Every change of state passes through setState, which tells the
 * modules when the link becomes or stops being connected and sends a local broadcast. Incoming
 * messages go to the module registered under their target, and what the binding and update checks
 * stored lives in GlassCore's prefs.
 */
package com.soldelix.tonot.sdk.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.ble.model.BluetoothLeDevice;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper.BluetoothState;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.util.GlassSettings;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device facade: binds, connects and disconnects the glasses, keeps what the binding stored,
 * and carries the modules' messages over the link.
 * <p>
 * Core messages it exchanges itself (module "core", key "type"): 1 bind {phone_uuid, phone_name,
 * password?} answered by {result: 0 bound (with the bind info), 1 waiting for the user to confirm
 * on the glasses (the final answer follows as another type 1), -1 failed, -3 wrong password, -4
 * password needed}; 2 reconnect {phone_uuid, token} answered by {errorCode: 0, or -2 bound to
 * another phone (with has_password)}; 3 unbind; 5 data transmit {enabled}.
 */
public class DeviceManager implements BluetoothHelper.LinkListener {
    private static final DeviceManager INSTANCE = new DeviceManager();

    /**
     * The application context, so the shared instance does not hold on to an activity.
     */
    private Context context;
    private BluetoothHelper helper;
    private Handler linkHandler;
    /**
     * Keyed by module name; registering a second module with the same name replaces the first.
     */
    private final Map<String, SyncModule> modules = new ConcurrentHashMap<>();
    /**
     * Volatile because send, isConnected and getState read it without taking the lock.
     */
    private volatile BluetoothState state = BluetoothState.STATE_IDLE;
    private String linkAddress;
    /**
     * True while the current link was opened to bind rather than to reconnect; cleared once the
     * bind answer arrives or the link is lost.
     */
    private boolean binding;
    private String bindPassword;
    private SyncData lastBindInfo;
    /**
     * Starts true, so a first call that enables transmit sends nothing.
     */
    private boolean dataTransmitEnabled = true;
    /** Counts the links opened, so a late task for an earlier link leaves a newer one alone. */
    private volatile int linkGeneration;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any link is opened: without a helper, startLink falls straight back to idle,
     * and setState sends no broadcast while context is null. The helper and its thread are made
     * once; later calls only swap the context.
     */
    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        if (helper == null) {
            HandlerThread thread = new HandlerThread("glass_link");
            thread.start();
            helper = new BluetoothHelper(this.context, thread.getLooper(), this);
            linkHandler = new Handler(thread.getLooper());
        }
    }

    public void registerModule(SyncModule module) {
        modules.put(module.getName(), module);
    }

    // ---- link ----

    public void bind(BluetoothLeDevice device) throws RemoteException {
        bind(device.getAddress());
    }

    public void bind(String address) throws RemoteException {
        startLink(address, true, null);
    }

    public void bindWithPassword(String address, String password) throws RemoteException {
        startLink(address, true, password);
    }

    public void connect() {
        String address = getAddress();
        if (TextUtils.isEmpty(address)) {
            Logger.error("DeviceManager", "no bound glasses to connect");
            return;
        }
        // Only an idle manager opens a link, so a link that is already opening or open is left
        // alone; bind, by contrast, always restarts the link.
        if (state == BluetoothState.STATE_IDLE) {
            startLink(address, false, null);
        }
    }

    public void disconnect() {
        synchronized (this) {
            binding = false;
            linkAddress = null;
            if (helper != null) {
                helper.close();
            }
        }
        setState(BluetoothState.STATE_IDLE, 0);
    }

    public boolean isConnected() {
        return state == BluetoothState.STATE_CONNECTED;
    }

    public BluetoothState getState() {
        return state;
    }

    /**
     * Closes any earlier link first and bumps linkGeneration so that delayed work meant for the
     * old link is dropped. If the helper is missing or can't open the address, onLinkLost reports
     * the loss, which for a bind also broadcasts a failed bind with reason -1.
     */
    private void startLink(String address, boolean bind, String password) {
        synchronized (this) {
            if (helper != null) {
                helper.close();
            }
            linkAddress = address;
            linkGeneration++;
            binding = bind;
            bindPassword = password;
        }
        setState(BluetoothState.STATE_CONNECTING, 0);
        if (helper == null || !helper.open(address)) {
            onLinkLost(null);
        }
    }

    /**
     * Sends a module's message. Until the glasses accept the phone only core messages pass.
     */
    public boolean send(SyncData data) {
        BluetoothState s = state;
        // Idle refuses everything. While connecting or binding, only core messages pass, so the
        // handshake and an unbind can go out. Example: in STATE_BINDING a message with target
        // "core" is sent, while one with another target returns false.
        if (helper == null || s == BluetoothState.STATE_IDLE
                || (s != BluetoothState.STATE_CONNECTED && !"core".equals(data.getTarget()))) {
            return false;
        }
        return helper.send(data);
    }

    @Override
    public void onLinkReady() {
        SyncData request = new SyncData("core");
        request.putString("phone_uuid", GlassCore.getPrefs().getPhoneUuid());
        // Only a bind moves the state to binding; a reconnect stays connecting until its answer
        // comes.
        if (binding) {
            setState(BluetoothState.STATE_BINDING, 0);
            request.putInt("type", 1);
            request.putString("phone_name", Build.MODEL);
            if (bindPassword != null) {
                request.putString("password", bindPassword);
            }
        } else {
            request.putInt("type", 2);
            // The stored token, or an empty string when none was stored.
            request.putString("token", getToken());
        }
        helper.send(request);
    }

    @Override
    public void onLinkLost(BleException e) {
        boolean wasBinding;
        String address;
        synchronized (this) {
            // The loss breaks a bind only while a link was still active; after disconnect or a
            // failed answer, binding is already false.
            wasBinding = binding && state != BluetoothState.STATE_IDLE;
            address = linkAddress;
            binding = false;
        }
        Logger.info("DeviceManager", "link lost: %s", e);
        if (wasBinding) {
            sendBindFinished(-1, -1, address, null);
        }
        setState(BluetoothState.STATE_IDLE, 0);
    }

    @Override
    public void onMessage(SyncData data) {
        // Core messages with a positive "data_sequence_for_req" skip the handshake handling. Every
        // message, core or not, still goes on to the module registered under its target.
        if ("core".equals(data.getTarget()) && data.getInt("data_sequence_for_req", -1) <= 0) {
            int type = data.getInt("type");
            if (type == 1) {
                onBindAnswer(data);
            } else if (type == 2) {
                onReconnectAnswer(data);
            }
        }
        SyncModule module = modules.get(data.getTarget());
        if (module != null) {
            module.dispatchData(data);
        }
    }

    private void onBindAnswer(SyncData answer) {
        int result = answer.getInt("result", -1);
        // Read before a failure clears it, so the bind-finished broadcast still carries the
        // address.
        String address = linkAddress;
        if (result == 1) {
            // The state stays binding while the glasses ask the user; the final answer arrives as
            // another type 1 message.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("receiver.appbind.needuserconfirm"));
            return;
        }
        if (result != 0) {
            synchronized (this) {
                binding = false;
                linkAddress = null;
                helper.close();
            }
            // The glasses' result becomes the failure reason, e.g. -3 for a wrong password, and
            // also the int param of the state broadcast.
            sendBindFinished(-1, result, address, null);
            setState(BluetoothState.STATE_IDLE, result);
            return;
        }
        SyncData info = new SyncData("core");
        // The broadcast carries a new message built from the answer's bytes, while lastBindInfo
        // keeps the answer itself for bindDevice to read.
        info.setBytes(answer.toBytes());
        lastBindInfo = answer;
        synchronized (this) {
            binding = false;
        }
        sendBindFinished(0, 0, address, info);
        setState(BluetoothState.STATE_CONNECTED, 0);
    }

    private void onReconnectAnswer(SyncData answer) {
        int errorCode = answer.getInt("errorCode", -1);
        if (errorCode == 0) {
            setState(BluetoothState.STATE_CONNECTED, 0);
        } else {
            synchronized (this) {
                linkAddress = null;
                helper.close();
            }
            // For an error such as -2, the has_password flag goes out as the broadcast's
            // serializable param.
            setState(BluetoothState.STATE_IDLE, errorCode, answer.getBoolean("has_password", false));
        }
    }

    private void sendBindFinished(int result, int reason, String address, SyncData info) {
        Intent intent = new Intent("receiver.appbind.finished");
        intent.putExtra("app_result", result);
        intent.putExtra("app_failure_reason", reason);
        intent.putExtra("app_address", address);
        if (info != null) {
            intent.putExtra("app_bind_info", info);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void setState(BluetoothState newState, int param) {
        setState(newState, param, null);
    }

    /**
     * Compares and sets the state under the lock, then notifies outside it. Setting the state it
     * already has does nothing, so no duplicate broadcast goes out. Modules hear only transitions
     * into or out of connected: binding to connected dispatches true, connected to idle dispatches
     * false, and connecting to binding dispatches nothing.
     */
    private void setState(BluetoothState newState, int param, java.io.Serializable data) {
        BluetoothState old;
        synchronized (this) {
            old = state;
            if (old == newState) {
                return;
            }
            state = newState;
        }
        Logger.info("DeviceManager", "state %s -> %s", old, newState);
        if (newState == BluetoothState.STATE_CONNECTED || old == BluetoothState.STATE_CONNECTED) {
            boolean connected = newState == BluetoothState.STATE_CONNECTED;
            // Dispatches over a snapshot of the modules taken at this moment.
            for (SyncModule module : new ArrayList<>(modules.values())) {
                module.dispatchConnection(connected);
            }
        }
        Intent intent = new Intent("action.gatt.manager.state.changed");
        intent.putExtra("gatt_manager_old_state", old);
        intent.putExtra("gatt_manager_new_state", newState);
        intent.putExtra("gatt_manager_int_param", param);
        if (data != null) {
            intent.putExtra("gatt_manager_serializable_param", data);
        }
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    // ---- TCP side channel ----

    public void setTcpChannel(String ip, int port) throws android.os.RemoteException {
        if (helper != null) {
            helper.setChannelAddress(ip, port);
        }
    }

    public void useTcpChannel(String ip, int port) throws android.os.RemoteException {
        setTcpChannel(ip, port);
    }

    public boolean isUsingTcpChannel() {
        return helper != null && helper.isSocketConnected();
    }

    public void setDataTransmitEnabled(boolean enabled) {
        // Sends the type 5 message only when the setting changes.
        if (dataTransmitEnabled == enabled) {
            return;
        }
        dataTransmitEnabled = enabled;
        SyncData data = new SyncData("core");
        data.putInt("type", 5);
        data.putBoolean("enabled", enabled);
        send(data);
    }

    // ---- what the binding stored ----

    private static GlassSettings prefs() {
        return GlassCore.getPrefs();
    }

    /**
     * Keeps the binding the glasses sent; the current device must be set to address first.
     */
    public void bindDevice(String name, String serial, String address, String token, String certificate) {
        GlassSettings p = prefs();
        p.setCurrentDevice(address);
        p.putDeviceString("bond_address", address, true);
        p.putDeviceString("bond_device_name", name, true);
        p.putDeviceString("bond_serial", serial, true);
        p.putDeviceString("bond_token", token, true);
        p.putDeviceString("bond_ssl_certificate", certificate, true);
        // The last successful bind answer of this run; without one, the skin code and ROM version
        // keep what was stored before.
        SyncData info = lastBindInfo;
        if (info != null) {
            p.putDeviceString("skin_code", info.getString("skin_code"), true);
            p.putDeviceString("rom_version", info.getString("version"), true);
        }
    }

    /**
     * Unbinds: the glasses forget the phone and drop the link; if they have not dropped it after
     * 2 s, the phone does.
     */
    public void removeCurrentGlass() {
        SyncData data = new SyncData("core");
        data.putInt("type", 3);
        prefs().clearCurrentDevice();
        if (send(data)) {
            // Captures the link count: if a new link opens within the 2 s, startLink has raised
            // linkGeneration and the delayed disconnect leaves that link alone.
            final int generation = linkGeneration;
            linkHandler.postDelayed(() -> {
                if (generation == linkGeneration) {
                    disconnect();
                }
            }, 2000);
        } else {
            // Nothing could be sent, e.g. while idle or before initialize, so the phone drops the
            // link at once.
            disconnect();
        }
    }

    public void setString(String key, String value, boolean now) {
        prefs().putDeviceString(key, value, now);
    }

    public String getAddress() {
        return prefs().get("bond_address");
    }

    public String getDeviceAddress() {
        return getAddress();
    }

    public String getLastAddress() {
        return getAddress();
    }

    public String getBoundDevice() {
        return getAddress();
    }

    public String getBoundDeviceName() {
        return prefs().get("bond_device_name");
    }

    public String getDeviceName() {
        return getBoundDeviceName();
    }

    public String getRemark() {
        return getBoundDeviceName();
    }

    public String getGlassRemark() {
        return getBoundDeviceName();
    }

    public String getToken() {
        // Empty rather than null when no token was stored, since it goes into the reconnect
        // request and the TOKEN header.
        return prefs().get("bond_token", "");
    }

    public String getDeviceId() {
        return prefs().get("bond_serial", "");
    }

    public String getSkinCode() {
        return prefs().get("skin_code");
    }

    /** The ROM version the last check found: once the glasses run it, their new-firmware flag is cleared. */
    public String getRomVersion() {
        // Returns the version the last update check found, not the "rom_version" that the binding
        // stored.
        return getLastUpdateVersion();
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("TOKEN", getToken());
        return headers;
    }

    public void recordCheck(String time, String version, String hasNewRom) {
        GlassSettings p = prefs();
        p.putDeviceString("update_last_check_timestamp", time, true);
        p.putDeviceString("update_new_rom_version", version, true);
        // Stored as text; isPendingUpload reads it back with Boolean.parseBoolean.
        p.putDeviceString("update_has_new_rom", hasNewRom, true);
    }

    public boolean isGlassBound() {
        // A glass counts as bound when a bond address is stored.
        return !TextUtils.isEmpty(getBoundDevice());
    }

    /** The version the last check found, empty when there was none newer. */
    public String getLastUpdateVersion() {
        return prefs().get("update_new_rom_version");
    }

    public String getLastCheckTime() {
        return prefs().get("update_last_check_timestamp");
    }

    public String getNewFirmwareFlag() {
        return prefs().get("update_has_new_rom");
    }

    /** A new firmware was found and has not been put on the glasses yet. */
    public boolean isPendingUpload() {
        // Only "true", in any letter case, gives true; null, empty or any other text gives false.
        return Boolean.parseBoolean(getNewFirmwareFlag());
    }
}
