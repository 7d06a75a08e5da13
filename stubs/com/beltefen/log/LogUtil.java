/* Stand-in for the FOTA SDK's logger (com.beltefen.log, not served): writes to android.util.Log. */
package com.beltefen.log;

public class LogUtil {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
