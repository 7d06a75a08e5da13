/*
 * Shows the app-setting preference screen without list dividers or padding. Every preference click
 * is forwarded to the parent SettingPageFragment, which implements the click-listener interface.
 */
package com.soldelix.tonot.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.soldelix.tonot.app.main.SettingPageFragment;
import com.soldelix.tonotweishi.R;

public class AppSettingFragment extends PreferenceFragmentCompat {
    private Preference.OnPreferenceClickListener preferenceClickListener;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_app_setting);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof SettingPageFragment) {
            // Stays unset when the parent is any other fragment type.
            preferenceClickListener = (Preference.OnPreferenceClickListener) parent;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the list view has been created.
        setDivider(null);
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Click handling lives entirely in the parent; its result decides whether the click is
        // consumed.
        return preferenceClickListener.onPreferenceClick(preference);
    }
}
