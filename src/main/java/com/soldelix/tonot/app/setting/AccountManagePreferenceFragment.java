/*
 * Shows the account-management preference screen and keeps its QQ entry's summary current. On
 * creation it inflates the preference XML, registers with the default EventBus, and sets the
 * summary from stored login JSON plus the QQ share helper's session state. Later QqUserInfoEvent
 * posts overwrite that summary. Preference clicks go to the parent fragment's listener, captured
 * in onAttach.
 */
package com.soldelix.tonot.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.text.TextUtils;

import com.soldelix.tonot.common.events.QqUserInfoEvent;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.share.ShareManager;
import com.soldelix.tonot.uibase.preference.TextPreference;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManagePreferenceFragment extends PreferenceFragmentCompat {

  /**
   * Its summary shows the nickname, the unauthorized text or the unbind text; it is written by
   * updateQqSummary and by the event handler.
   */
  private TextPreference mQqPreference;

  /**
   * Set only when the parent fragment is an AccountManageFragment.
   */
  private Preference.OnPreferenceClickListener mParentCallback;

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    addPreferencesFromResource(R.xml.preference_account_manage);

    // Paired with the unregister in onDestroy so the bus stops delivering events to this fragment.
    EventBus.getDefault().register(this);

    initQqPreference();
    // Must run after initQqPreference, because it writes to mQqPreference.
    updateQqSummary();
  }

  private void initQqPreference() {
    mQqPreference = (TextPreference) findPreference(getString(R.string.key_account_manage_QQ));
  }

  private void updateQqSummary() {
    // 275: stored QQ login info (JSON)
    String userInfo = AppConfigStore.getInstance().getString(275);
    String nickName = "";

    if (!TextUtils.isEmpty(userInfo)) {
      try {
        JSONObject object = new JSONObject(userInfo);
        // A missing key throws JSONException, so nickName stays empty and the unbind text is
        // shown.
        nickName = object.getString("nickname");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (!TextUtils.isEmpty(nickName)) {
      // For example, stored {"nickname":"Tom"} with an expired session shows the unauthorized text
      // instead of Tom.
      if (ShareManager.getInstance().getQqShareHelper().isSessionValid()) {
        mQqPreference.setSummary(nickName);
      } else {
        mQqPreference.setSummary(getString(R.string.str_account_unauthorized));
      }
    } else {
      mQqPreference.setSummary(getString(R.string.str_account_unbind));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof AccountManageFragment) {
      mParentCallback = (Preference.OnPreferenceClickListener) parentFragment;
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // Removes dividers and list padding so the rows sit flush inside the parent layout.
    setDivider(null);
    getListView().setPadding(0, 0, 0, 0);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public boolean onPreferenceTreeClick(Preference preference) {
    return mParentCallback.onPreferenceClick(preference);
  }

  /**
   * Delivered on the main thread because it updates a preference view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void requestQQUserInfo(QqUserInfoEvent event) {
    // A null event changes nothing; a disabled event resets the summary to the unbind text.
    if (event != null) {
      if (event.enabled) {
        mQqPreference.setSummary(event.name);
      } else {
        mQqPreference.setSummary(getString(R.string.str_account_unbind));
      }
    }
  }
}
