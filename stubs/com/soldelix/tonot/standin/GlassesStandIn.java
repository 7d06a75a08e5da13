/*
 * Stand-in for the glasses (the device is not part of the project). A BLE peripheral named
 * "TONOT-G1" inside the same Robolectric process: it advertises to the app's LE scans and answers
 * the app's GATT connection through Robolectric's Bluetooth shadows (reached by reflection, as the
 * shadows are only on the test class path), keeps its own state (bound phone, password, volume,
 * shoot mode, quality, battery, storage, media, firmware) and answers the core, photo,
 * systemstatus, wifi and update module messages from it. It also runs the glasses' HTTP server on
 * 127.0.0.1:80 (listfiles.cgi, deletefiles.cgi, GlassData/..., uploadfile.cgi, readlogs.cgi) and
 * the TCP side channel; its Wi-Fi answers give 127.0.0.1.
 */
package com.soldelix.tonot.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.soldelix.cloud.RtmpPush;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

public class GlassesStandIn {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "TONOT-G1";
    public static final int TCP_PORT = 6700;
    /** The glasses' self-signed certificate (base64 DER), handed to the phone with the binding. */
    public static final String CERTIFICATE = "MIIBPzCB5aADAgECAgh/+kZwkwYmcTAKBggqhkjOPQQDAjATMREwDwYDVQQDEwhUT05PVC1HMTAgFw0yNjEyMTUyMDM3MjdaGA8yMTI2MTEyMTIwMzcyN1owEzERMA8GA1UEAxMIVE9OT1QtRzEwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQ9lqIlyf4cNBuegTEAoj5pCQOIF1ESq9XCKIgU2FkiaL38h7fB35tAJjwr33N6iZNaaIgO8PmSntmIEn9mrzDioyEwHzAdBgNVHQ4EFgQUTZF2mRfNDOEdOWzaQHIajO/WZXIwCgYIKoZIzj0EAwIDSQAwRgIhAI1KjgZKsKyk05o7yJsyEiIyFlfrm5y+bF5g8bkbBfNuAiEAr/O0IjFKHFEVI7gl8IblGNZKrZsNGiIghTeP7R0BrF4=";

    // ---- the glasses' own state ----
    public volatile String boundPhone;
    public volatile String token;
    /** MD5 hex of the device password, or null for none. */
    public volatile String password;
    public volatile boolean confirmOnGlasses;
    public volatile boolean refuseBind;
    public volatile int volume = 5;
    public volatile boolean mute;
    public volatile int videoMode = 1;
    public volatile String videoQuality = "high";
    public volatile int battery = 80;
    public volatile boolean charging;
    public volatile long storageTotal = 32L << 30;
    public volatile String firmwareVersion = "1.0.0";
    public volatile boolean recording;
    public volatile long recordingStart;
    public volatile boolean dataTransmit = true;
    public volatile boolean refuseUpload;
    /** The glasses turn down a live start (the camera is busy). */
    public volatile boolean refuseLive;
    private RtmpPush livePush;
    /** While set the glasses read messages but answer none. */
    public volatile boolean silent;
    public final List<String> photos = new ArrayList<>();
    public final List<String> videos = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
    public volatile String fotaDeviceId;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private int packetSize = 20;
    private final Map<String, ByteArrayOutputStream> partial = new HashMap<>();
    private final Map<String, Integer> partialCount = new HashMap<>();
    private SyncData pendingBind;
    private BluetoothDevice device;
    private HttpServer http;
    private ServerSocket tcp;
    private volatile boolean advertising;

    private static GlassesStandIn instance;

    public static synchronized GlassesStandIn get() {
        if (instance == null) {
            instance = new GlassesStandIn();
        }
        return instance;
    }

    /** Turns the glasses on: Bluetooth, advertising, HTTP server and side channel. */
    public synchronized void start() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        call(shadow(adapter), "setEnabled", new Class[]{boolean.class}, true);
        device = adapter.getRemoteDevice(ADDRESS);
        call(shadow(device), "setName", new Class[]{String.class}, NAME);
        try {
            Class<?> interceptor = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor");
            Object proxy = Proxy.newProxyInstance(interceptor.getClassLoader(), new Class[]{interceptor}, (p, m, args) -> {
                if ("onNewGattConnection".equals(m.getName())) {
                    onNewGatt((BluetoothGatt) args[0]);
                }
                return null;
            });
            call(shadow(device), "setGattConnectionInterceptor", new Class[]{interceptor}, proxy);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the glasses stand-in needs Robolectric", e);
        }
        if (http == null) {
            startHttp();
            startTcp();
        }
        if (!advertising) {
            advertising = true;
            Thread t = new Thread(this::advertise, "glasses_advertise");
            t.setDaemon(true);
            t.start();
        }
    }

    // ---- BLE ----

    private void advertise() {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09;
        System.arraycopy(name, 0, record, 2, name.length);
        while (advertising) {
            try {
                advertiseOnce(record);
            } catch (RuntimeException e) {
                android.util.Log.w("GlassesStandIn", "advertising failed", e);
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void advertiseOnce(byte[] record) {
        Object callbacks = call(shadow(BluetoothAdapter.getDefaultAdapter()), "getLeScanCallbacks", new Class[0]);
        for (Object cb : new ArrayList<>((Set<?>) callbacks)) {
            ((BluetoothAdapter.LeScanCallback) cb).onLeScan(device, -50, record);
        }
    }

    private void onNewGatt(final BluetoothGatt g) {
        Object sg = shadow(g);
        BluetoothGattService service = new BluetoothGattService(BluetoothHelper.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BluetoothHelper.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BluetoothHelper.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        call(sg, "addDiscoverableService", new Class[]{BluetoothGattService.class}, service);
        call(sg, "allowCharacteristicNotification", new Class[]{BluetoothGattCharacteristic.class}, notify);
        final BluetoothGattCallback app = (BluetoothGattCallback) call(sg, "getGattCallback", new Class[0]);
        call(sg, "setGattCallback", new Class[]{BluetoothGattCallback.class}, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    worker.execute(() -> onPhoneGone(gt));
                }
                app.onConnectionStateChange(gt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gt, int status) {
                app.onServicesDiscovered(gt, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gt, BluetoothGattCharacteristic ch, int status) {
                final byte[] value = ch.getValue().clone();
                worker.execute(() -> onPacket(value));
                app.onCharacteristicWrite(gt, ch, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gt, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(gt, d, status);
            }
        });
        worker.execute(() -> {
            synchronized (GlassesStandIn.this) {
                gatt = g;
                appCallback = app;
                notifyCharacteristic = notify;
                packetSize = 20;
                partial.clear();
            }
            call(sg, "notifyConnection", new Class[]{String.class}, ADDRESS);
        });
    }

    /** The glasses end the Bluetooth link themselves. */
    public void dropLink() {
        BluetoothGatt g;
        BluetoothGattCallback cb;
        synchronized (this) {
            g = gatt;
            cb = appCallback;
        }
        if (g != null && cb != null) {
            cb.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            onPhoneGone(g);
        }
    }

    /** The link of g ended; a newer link stays. */
    private synchronized void onPhoneGone(BluetoothGatt g) {
        if (gatt != g) {
            return;
        }
        gatt = null;
        appCallback = null;
        partial.clear();
    }

    /** A packet from the phone, over BLE or the side channel. */
    void onPacket(byte[] data) {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (text.startsWith("0000packsize")) {
            packetSize = Integer.parseInt(text.substring(12).trim());
            return;
        }
        SyncData whole = SyncData.fromBytes(data);
        if (whole != null) {
            onMessage(whole);
            return;
        }
        if (data.length < 10) {
            return;
        }
        String key = new String(data, 0, 8, StandardCharsets.ISO_8859_1);
        int total = data[8] & 0xff;
        ByteArrayOutputStream buf = partial.get(key);
        if (buf == null) {
            buf = new ByteArrayOutputStream();
            partial.put(key, buf);
            partialCount.put(key, 0);
        }
        buf.write(data, 10, data.length - 10);
        int count = partialCount.get(key) + 1;
        partialCount.put(key, count);
        if (count == total) {
            partial.remove(key);
            partialCount.remove(key);
            SyncData message = SyncData.fromBytes(buf.toByteArray());
            if (message != null) {
                onMessage(message);
            }
        }
    }

    /** Sends a message to the phone over the notify characteristic, in fragments when long. */
    public void send(final SyncData message) {
        worker.execute(() -> {
            byte[] payload = message.toBytes();
            List<byte[]> packets = new ArrayList<>();
            if (payload.length <= packetSize) {
                packets.add(payload);
            } else {
                int chunk = packetSize - 10;
                int count = (payload.length + chunk - 1) / chunk;
                CRC32 crc = new CRC32();
                crc.update(UUID.randomUUID().toString().getBytes());
                crc.update(payload);
                byte[] tag = String.format(Locale.ENGLISH, "%08x", crc.getValue()).getBytes();
                for (int i = 0; i < count; i++) {
                    int len = Math.min(chunk, payload.length - i * chunk);
                    byte[] p = new byte[len + 10];
                    System.arraycopy(tag, 0, p, 0, 8);
                    p[8] = (byte) count;
                    p[9] = (byte) i;
                    System.arraycopy(payload, i * chunk, p, 10, len);
                    packets.add(p);
                }
            }
            for (byte[] p : packets) {
                BluetoothGatt g;
                BluetoothGattCallback cb;
                synchronized (this) {
                    g = gatt;
                    cb = appCallback;
                }
                if (g == null || cb == null) {
                    return;
                }
                notifyCharacteristic.setValue(p);
                cb.onCharacteristicChanged(g, notifyCharacteristic);
            }
        });
    }

    // ---- module messages ----

    private void onMessage(SyncData m) {
        if (silent) {
            return;
        }
        String module = m.getTarget();
        int type = m.getInt("type");
        SyncData reply = new SyncData(module);
        reply.putInt("type", type);
        if (m.keySet().contains("data_sequence_for_req")) {
            reply.putInt("data_sequence_for_req", m.getInt("data_sequence_for_req"));
        }
        switch (module) {
            case "core":
                if (!onCore(m, type, reply)) {
                    return;
                }
                break;
            case "photo":
                onPhoto(m, type, reply);
                break;
            case "systemstatus":
                onSystemStatus(m, type, reply);
                break;
            case "wifi":
                reply.putString("ip", "127.0.0.1");
                // Joining a network (type 1) answers with that network; otherwise the glasses' own.
                reply.putString("ssid", type == 1 ? m.getString("ssid") : "TONOT-G1-AP");
                reply.putInt("tcp_channel_port", TCP_PORT);
                reply.putInt("hotspot_state", 2);
                reply.putInt("reason", 0);
                if (type == 1) {
                    SyncData push = new SyncData("wifi");
                    push.putAll(reply.getExtras());
                    push.getExtras().remove("data_sequence_for_req");
                    push.putInt("type", 11);
                    send(reply);
                    send(push);
                    return;
                }
                break;
            case "update":
                if (!onUpdate(m, type, reply)) {
                    return;
                }
                break;
            default:
                return;
        }
        send(reply);
    }

    private boolean onCore(SyncData m, int type, SyncData reply) {
        switch (type) {
            case 1:
                if (refuseBind) {
                    reply.putInt("result", -1);
                } else if (password != null && m.getString("password") == null) {
                    reply.putInt("result", -4);
                } else if (password != null && !password.equals(m.getString("password"))) {
                    reply.putInt("result", -3);
                } else if (confirmOnGlasses) {
                    pendingBind = m;
                    reply.putInt("result", 1);
                } else {
                    fillBind(m, reply);
                }
                return true;
            case 2:
                boolean known = boundPhone != null && boundPhone.equals(m.getString("phone_uuid"))
                        && token != null && token.equals(m.getString("token"));
                reply.putInt("errorCode", known ? 0 : boundPhone != null ? -2 : -1);
                reply.putBoolean("has_password", password != null);
                return true;
            case 3:
                boundPhone = null;
                token = null;
                dropLink();
                return false;
            case 4:
                password = m.getString("password");
                reply.putInt("errorCode", 0);
                return true;
            case 5:
                dataTransmit = m.getBoolean("enabled", true);
                return false;
            default:
                return false;
        }
    }

    private void fillBind(SyncData request, SyncData reply) {
        boundPhone = request.getString("phone_uuid");
        token = UUID.randomUUID().toString();
        reply.putInt("result", 0);
        reply.putString("token", token);
        reply.putString("sign", CERTIFICATE);
        reply.putString("app_bond_glass_name", NAME);
        reply.putString("serial", "G1-0001");
        reply.putBoolean("has_password", password != null);
        reply.putString("deviceId", fotaDeviceId == null ? "" : fotaDeviceId);
        reply.putString("deviceSecret", "");
        reply.putString("skin_code", "ws");
        reply.putString("version", firmwareVersion);
        // Capability 1: this firmware can push a live stream.
        reply.putBoolean("1", true);
    }

    /** The user presses the button on the glasses that accepts a waiting bind. */
    public void confirmBind() {
        worker.execute(() -> {
            SyncData request = pendingBind;
            pendingBind = null;
            if (request != null) {
                SyncData answer = new SyncData("core");
                answer.putInt("type", 1);
                fillBind(request, answer);
                send(answer);
            }
        });
    }

    private void onPhoto(SyncData m, int type, SyncData reply) {
        switch (type) {
            case 1:
                addMedia(photos, "IMG_" + String.format(Locale.ENGLISH, "%04d", photos.size() + 1) + ".jpg", 1);
                break;
            case 2:
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
                break;
            case 3:
                reply.putInt("pictureCount", photos.size());
                reply.putInt("videoCount", videos.size());
                break;
            case 4:
                videoMode = m.getInt("videoMode", videoMode);
                break;
            case 5:
                videoQuality = m.getString("videoQuality", videoQuality);
                break;
            case 6:
                reply.putInt("errorCode", startLive(m.getString("rtmp_live_url", "")));
                break;
            case 7:
                stopLive();
                reply.putInt("errorCode", 0);
                break;
            default:
                reply.putInt("errorCode", 0);
        }
    }

    /**
     * Live preview: pushes the camera to rtmp://host:port/app/stream (RtmpPush's wire form). The
     * phone's hotspot address is this process, so the push goes to 127.0.0.1 at the given port.
     */
    private synchronized int startLive(String url) {
        if (refuseLive) {
            return -1;
        }
        stopLive();
        try {
            String[] parts = url.split("/+");
            String[] hostPort = parts[1].split(":");
            livePush = RtmpPush.publish("127.0.0.1", Integer.parseInt(hostPort[1]), parts[2], parts[3], true);
            return 0;
        } catch (IOException | RuntimeException e) {
            return -2;
        }
    }

    public synchronized void stopLive() {
        if (livePush != null) {
            livePush.close();
            livePush = null;
        }
    }

    private void onSystemStatus(SyncData m, int type, SyncData reply) {
        if (type == 3) {
            volume = m.getInt("systemVolume", volume);
        }
        reply.putInt("charging", charging ? 1 : 0);
        reply.putInt("batteryLevel", battery);
        reply.putLong("storageUsed", storageUsed());
        reply.putLong("storageTotal", storageTotal);
        reply.putInt("systemVolume", volume);
        reply.putInt("mute_audio", mute ? 1 : 0);
        reply.putLong("recording_duration", recording ? System.currentTimeMillis() - recordingStart : 0);
        reply.putInt("video_mode", videoMode);
        reply.putString("videoQuality", videoQuality);
    }

    private boolean onUpdate(SyncData m, int type, SyncData reply) {
        switch (type) {
            case 1: {
                SyncData info = new SyncData("update");
                info.putInt("type", 11);
                info.putString("checkId", m.getString("checkId"));
                info.putString("mid", "G1-0001");
                info.putString("version", firmwareVersion);
                info.putString("oem", "tonot");
                info.putString("model", "G1");
                info.putString("platform", "ingenic");
                info.putString("deviceType", "glasses");
                send(reply);
                send(info);
                return false;
            }
            case 2: {
                byte[] rom;
                synchronized (uploaded) {
                    rom = uploaded.toByteArray();
                }
                boolean ok = rom.length == m.getLong("size", -1) && md5(rom).equalsIgnoreCase(m.getString("md5", ""));
                if (ok) {
                    firmwareVersion = m.getString("vname", firmwareVersion);
                }
                SyncData state = new SyncData("update");
                state.putInt("type", 12);
                // 4: the glasses have taken the ROM and begin installing it.
                state.putInt("state", ok ? 4 : -1);
                send(reply);
                send(state);
                return false;
            }
            case 3:
                fotaDeviceId = m.getString("deviceId");
                return true;
            default:
                return true;
        }
    }

    // ---- buttons on the glasses ----

    public void startRecording() {
        recording = true;
        recordingStart = System.currentTimeMillis();
        SyncData push = new SyncData("systemstatus");
        push.putInt("type", 15);
        send(push);
    }

    public void stopRecording() {
        recording = false;
        addMedia(videos, "VID_" + String.format(Locale.ENGLISH, "%04d", videos.size() + 1) + ".mp4", 2);
        SyncData push = new SyncData("systemstatus");
        push.putInt("type", 16);
        send(push);
    }

    private void addMedia(List<String> list, String name, int type) {
        byte[] content = type == 1 ? photo(name) : ("MP4 " + name).getBytes();
        synchronized (files) {
            list.add(name);
            files.put(name, content);
        }
    }

    /** A photo the glasses take: a small JPEG of one colour, another colour each shot. */
    private static byte[] photo(String name) {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(name.hashCode() % 12 / 12f, 0.5f, 0.9f));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private long storageUsed() {
        long used = 0;
        synchronized (files) {
            for (byte[] f : files.values()) {
                used += f.length;
            }
        }
        return used;
    }

    // ---- Wi-Fi side: HTTP server and TCP side channel ----

    private void startHttp() throws IOException {
        http = HttpServer.create();
        bindWhenFree(() -> http.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0));
        http.createContext("/", this::onHttp);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    private void onHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String[] q = query == null ? new String[0] : query.split("&");
        int code = 200;
        byte[] body;
        // Media and logs are fetched without the token, the commands need it.
        boolean open = path.startsWith("/GlassData/") || path.equals("/readlogs.cgi");
        if (!open && (token == null || !token.equals(ex.getRequestHeaders().getFirst("TOKEN")))) {
            code = 403;
            body = "forbidden".getBytes();
        } else if (path.equals("/listfiles.cgi")) {
            boolean isPhotos = q.length > 0 && q[0].equals("photos");
            StringBuilder sb = new StringBuilder(isPhotos ? "<photos>" : "<videos>");
            synchronized (files) {
                for (String n : isPhotos ? photos : videos) {
                    sb.append("<name>").append(n).append("</name>");
                }
            }
            body = sb.append(isPhotos ? "</photos>" : "</videos>").toString().getBytes();
        } else if (path.equals("/deletefiles.cgi") && q.length > 1) {
            String name = URLDecoder.decode(q[1], "UTF-8");
            boolean removed;
            synchronized (files) {
                removed = photos.remove(name) | videos.remove(name);
                files.remove(name);
            }
            body = ("<smartglass><result>" + (removed ? 0 : 1) + "</result></smartglass>").getBytes();
        } else if (path.startsWith("/GlassData/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            synchronized (files) {
                body = files.get(name);
            }
            if (body == null) {
                code = 404;
                body = new byte[0];
            }
        } else if (path.equals("/uploadfile.cgi") && q.length > 1) {
            int offset = Integer.parseInt(q[0]);
            byte[] chunk = fromHex(q[1]);
            synchronized (uploaded) {
                if (offset == 0) {
                    uploaded.reset();
                }
                if (refuseUpload || offset != uploaded.size()) {
                    body = "errno: 1\n".getBytes();
                } else {
                    uploaded.write(chunk, 0, chunk.length);
                    body = "errno: 0\n".getBytes();
                }
            }
        } else if (path.equals("/readlogs.cgi")) {
            body = ("glasses log, firmware " + firmwareVersion + ", battery " + battery + "\n").getBytes();
        } else {
            code = 404;
            body = new byte[0];
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void startTcp() throws IOException {
        tcp = new ServerSocket();
        bindWhenFree(() -> tcp.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), TCP_PORT), 4));
        Thread t = new Thread(() -> {
            while (!tcp.isClosed()) {
                try {
                    final Socket s = tcp.accept();
                    Thread r = new Thread(() -> readFrames(s), "glasses_tcp");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "glasses_tcp_accept");
        t.setDaemon(true);
        t.start();
    }

    private void readFrames(Socket s) {
        try (DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                if (frame.length >= 4 && frame[0] == 'P' && frame[1] == 'I' && frame[2] == 'N' && frame[3] == 'G') {
                    continue;
                }
                worker.execute(() -> onPacket(frame));
            }
        } catch (IOException e) {
            // the phone closed the side channel
        }
    }

    // ---- helpers ----

    interface Binder {
        void bind() throws IOException;
    }

    /** Binds a port, waiting up to two minutes while another process on this machine holds it. */
    static void bindWhenFree(Binder binder) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                binder.bind();
                return;
            } catch (java.net.BindException e) {
                if (attempt >= 120) {
                    throw e;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] fromHex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    private static Object shadow(Object real) {
        return call(null, "org.robolectric.shadow.api.Shadow#extract", new Class[]{Object.class}, real);
    }

    private static Object call(Object target, String method, Class<?>[] types, Object... args) {
        try {
            Method m;
            if (target == null) {
                String[] parts = method.split("#");
                m = Class.forName(parts[0]).getMethod(parts[1], types);
            } else {
                m = findMethod(target.getClass(), method, types);
            }
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("shadow call " + method + " failed", e);
        }
    }

    private static Method findMethod(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
