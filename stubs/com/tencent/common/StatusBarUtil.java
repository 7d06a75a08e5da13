// Stand-in for the internal "common" library's status bar helper (com.tencent.common): the
// platform's status bar height.
package com.tencent.common;

import android.content.res.Resources;

public class StatusBarUtil {
    public static int getStatusBarHeight() {
        Resources r = Resources.getSystem();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }
}
