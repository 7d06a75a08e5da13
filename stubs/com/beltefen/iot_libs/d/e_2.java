/*
 * Stand-in for the FOTA SDK (com.beltefen.iot_libs, not served): the device registration. init()
 * takes the stored id and secret, or registers the device with the FOTA server for new ones.
 */
package com.beltefen.iot_libs.d;

import android.text.TextUtils;

import com.beltefen.iot_libs.b_2;
import com.beltefen.iot_libs.h.a_2;

import org.json.JSONObject;

public class e_2 {
    private static final e_2 INSTANCE = new e_2();
    /** Registered device id. */
    public volatile String eV;
    /** Registered device secret. */
    public volatile String eU;

    public static e_2 bf() {
        return INSTANCE;
    }

    public void init() {
        eV = a_2.getString(a_2.gl, "");
        eU = a_2.getString("deviceSecret", "");
        if (!TextUtils.isEmpty(eV) && !TextUtils.isEmpty(eU)) {
            return;
        }
        Runnable register = () -> {
            try {
                JSONObject reply = b_2.get("/ota/register", "mid=" + b_2.enc(b_2.mid()));
                eV = reply.optString("deviceId");
                eU = reply.optString("deviceSecret");
                a_2.putString(a_2.gl, eV);
                a_2.putString("deviceSecret", eU);
            } catch (Exception e) {
                android.util.Log.e("FotaSdk", "register failed", e);
            }
        };
        // Registers at once off the main thread, in the background on it.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            new Thread(register, "fota_register").start();
        } else {
            register.run();
        }
    }
}
