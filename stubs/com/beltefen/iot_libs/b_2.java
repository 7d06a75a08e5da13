/*
 * Stand-in for the FOTA SDK (com.beltefen.iot_libs, not served): set-up, device info and the
 * version check. The check asks the FOTA server (address in the settings key
 * {@link com.beltefen.iot_libs.h.a_2#SERVER}) GET /ota/check with the device info and registration,
 * and answers the listener from the JSON reply {status, url, deltaId, md5, size, versionName}.
 */
package com.beltefen.iot_libs;

import android.content.Context;

import com.beltefen.iot_libs.d.e_2;
import com.beltefen.iot_libs.d.h;
import com.beltefen.iot_libs.e.a_2;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class b_2 {
    private static Context context;
    private static boolean debug;
    private static String version = "", oem = "", model = "", platform = "", deviceType = "", mid = "";

    public static void v(Context ctx) throws com.beltefen.iot_libs.g.a_2 {
        if (ctx == null) {
            throw new com.beltefen.iot_libs.g.a_2("context is null");
        }
        context = ctx.getApplicationContext();
        com.beltefen.iot_libs.h.a_2.y(context);
    }

    public static void m(boolean enableLog) {
        debug = enableLog;
    }

    public static void a(String version, String oem, String model, String platform, String deviceType) {
        b_2.version = version;
        b_2.oem = oem;
        b_2.model = model;
        b_2.platform = platform;
        b_2.deviceType = deviceType;
    }

    public static void setDeviceInfo(String mid) {
        b_2.mid = mid;
    }

    public static String mid() {
        return mid;
    }

    /** Checks for a newer version; the listener is told on a worker thread. */
    public static void a(final a_2 listener) {
        new Thread(() -> {
            try {
                JSONObject reply = get("/ota/check", "mid=" + enc(mid) + "&version=" + enc(version) + "&oem=" + enc(oem)
                        + "&model=" + enc(model) + "&platform=" + enc(platform) + "&deviceType=" + enc(deviceType)
                        + "&deviceId=" + enc(e_2.bf().eV) + "&deviceSecret=" + enc(e_2.bf().eU));
                int status = reply.optInt("status", -1);
                if (status != 1000) {
                    listener.q(status);
                    return;
                }
                h rom = new h();
                rom.fe = reply.getString("url");
                rom.eJ = reply.optString("deltaId");
                rom.fd = reply.getString("md5");
                rom.fileSize = reply.getLong("size");
                rom.versionName = reply.getString("versionName");
                listener.a(rom);
            } catch (Exception e) {
                if (debug) {
                    android.util.Log.e("FotaSdk", "check failed", e);
                }
                listener.q(-1);
            }
        }, "fota_check").start();
    }

    public static String enc(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    public static JSONObject get(String path, String query) throws Exception {
        String base = com.beltefen.iot_libs.h.a_2.getString(com.beltefen.iot_libs.h.a_2.SERVER, "http://127.0.0.1:18090");
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path + "?" + query).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
