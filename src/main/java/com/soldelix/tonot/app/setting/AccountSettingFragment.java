/*
 * Shows the account-management preference screen and keeps its QQ entry's summary in step with the
 * current QQ session. Each refresh posts an empty QQSessionInfo on the default EventBus and reads
 * the fields back right after the post returns. It then shows either the nickname or an "unbound"
 * string. The refresh runs at creation, on start, on resume and whenever a QQSessionInfoEvent
 * arrives. Preference clicks are not handled here but passed to the parent fragment.
 */
package com.soldelix.tonot.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.soldelix.tonot.common.events.login.QQSessionInfoEvent;
import com.soldelix.tonot.common.events.login.QQSessionInfo;
import com.soldelix.tonot.uibase.preference.TextPreference;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSettingFragment extends PreferenceFragmentCompat {

    /**
     * Set in onAttach only when the parent is an AccountManageFragment; every preference click is
     * forwarded to it.
     */
    private Preference.OnPreferenceClickListener preferenceClickListener;

    /**
     * Looked up once in onCreatePreferences, so it must exist before any refresh runs.
     */
    private TextPreference qqPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_account_manage);
        initQqPreference();
        // Must follow initQqPreference, because refreshQqSummary writes to qqPreference.
        refreshQqSummary();
    }

    private void initQqPreference() {
        String key = getString(R.string.key_account_manage_QQ);
        qqPreference = (TextPreference) findPreference(key);
    }

    private void refreshQqSummary() {
        QQSessionInfo info = new QQSessionInfo();
        // The posted event is filled in by its subscriber
        EventBus.getDefault().post(info);
        // The fields are read as soon as post returns, so only values a subscriber sets during the
        // post itself are seen here.
        if (info.sessionValid) {
            qqPreference.setSummary(info.nickname);
        } else {
            qqPreference.setSummary(getString(R.string.str_account_unbind));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof AccountManageFragment) {
            // The cast requires AccountManageFragment to implement OnPreferenceClickListener.
            preferenceClickListener = (Preference.OnPreferenceClickListener) parent;
        }
        // Registering on attach and unregistering on detach keeps session events arriving for the
        // whole attached period, even while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the list view exists by then; it drops the divider and padding.
        setDivider(null);
        getListView().setPadding(0, 0, 0, 0);
        refreshQqSummary();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshQqSummary();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The parent's return value decides whether the click counts as handled.
        return preferenceClickListener.onPreferenceClick(preference);
    }

    /**
     * MAIN mode makes setSummary run on the UI thread; the event's contents are ignored and a
     * fresh query is posted instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQQSessionInfoUpdated(QQSessionInfoEvent event) {
        refreshQqSummary();
    }
}
