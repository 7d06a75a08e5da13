// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.core;

import android.content.Context;

import com.tencent.ptu.common.utils.ContextHolder;

public class PtuEngine {
    /** Keeps the app context for the engine's asset reads. */
    public static void init(Context context) {
        ContextHolder.setContext(context);
    }
}
