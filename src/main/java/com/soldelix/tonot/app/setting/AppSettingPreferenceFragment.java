/*
 * Displays the app-setting preference screen from XML and hands each preference click to the
 * parent fragment's listener. That listener is captured in onAttach only when the parent is a
 * SettingPageFragment. On start it removes the list's dividers and padding.
 */
package com.soldelix.tonot.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.soldelix.tonot.app.main.SettingPageFragment;
import com.soldelix.tonotweishi.R;

public class AppSettingPreferenceFragment extends PreferenceFragmentCompat {

  private Preference.OnPreferenceClickListener mParentCallback;

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    addPreferencesFromResource(R.xml.preference_app_setting);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof SettingPageFragment) {
      mParentCallback = (Preference.OnPreferenceClickListener) parentFragment;
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    setDivider(null);
    getListView().setPadding(0, 0, 0, 0);
  }

  @Override
  public boolean onPreferenceTreeClick(Preference preference) {
    // Returns the parent's result, so the parent decides whether the click counts as handled.
    return mParentCallback.onPreferenceClick(preference);
  }
}
