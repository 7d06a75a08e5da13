// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.app.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tencent.ptu.common.utils.ContextHolder;

public class PrefsUtils {
    public static SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext());
    }
}
