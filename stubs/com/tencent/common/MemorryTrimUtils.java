// Stand-in for the internal "common" library's memory helper (com.tencent.common): drops the input
// method manager's references to a finishing activity's views so the activity can be freed.
package com.tencent.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class MemorryTrimUtils {
    public static void fixInputMethodManagerLeak(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field f = InputMethodManager.class.getDeclaredField(name);
                f.setAccessible(true);
                Object v = f.get(imm);
                if (v instanceof View && ((View) v).getContext() == activity) f.set(imm, null);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Fields differ between platform versions; a missing one holds nothing to drop.
            }
        }
    }
}
