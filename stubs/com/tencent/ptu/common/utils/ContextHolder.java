// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.common.utils;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
