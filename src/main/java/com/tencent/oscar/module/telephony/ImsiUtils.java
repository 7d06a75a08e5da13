/*
 * Reads the subscriber id from TelephonyManager. It answers an empty string when the service or
 * the id is missing, or when the read throws.
 */
package com.tencent.oscar.module.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The SIM's subscriber id, or "" when it can't be read. */
public class ImsiUtils {
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
