/*
 * Hosts the account settings screen: it sets the title, embeds an AccountSettingFragment into
 * rl_setting_fragment, and reacts to a click on the QQ preference. That click asks over EventBus
 * whether a QQ session is valid. A valid session leads to an unbind confirmation dialog, and its
 * OK result posts a logout event and shows a toast. An invalid session posts a login event
 * instead.
 */
package com.soldelix.tonot.app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.Preference;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.common.events.login.QQLoginEvent;
import com.soldelix.tonot.common.events.login.QQLogoutEvent;
import com.soldelix.tonot.common.events.login.QQSessionEvent;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;

public class AccountManageFragment extends BaseContentFragment
        implements Preference.OnPreferenceClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_account_manege;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        mTvTitle.setText(R.string.str_account_manage);
        if (getChildFragmentManager().findFragmentById(R.id.rl_setting_fragment) != null) {
            return;
        }
        AccountSettingFragment fragment = new AccountSettingFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child is added, not replaced, in rl_setting_fragment only when none is attached yet.
        transaction.add(R.id.rl_setting_fragment, fragment);
        // commit schedules the transaction rather than running it at once, so findFragmentById can
        // still return null until the child is actually attached.
        transaction.commit();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onContentViewCreated(View view, Bundle arguments) {

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The key is compared with a string resource, and other preference keys are ignored;
        // returning false leaves the click not marked as handled.
        if (preference.getKey().equals(getString(R.string.key_account_manage_QQ))) {
            showQQUnbindConfirm();
        }
        return false;
    }

    private void showQQUnbindConfirm() {
        QQSessionEvent qqSessionEvent = new QQSessionEvent();
        // sessionValid is read as soon as post returns, so only a value a subscriber sets during
        // that post call affects the branch below.
        EventBus.getDefault().post(qqSessionEvent);
        if (qqSessionEvent.sessionValid) {//deal unbind
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_qq_unbind_tips));
            fragment.setPositiveButton(getString(R.string.str_ok), R.style.another_choice_no_shadow);
            fragment.setNegativeButton(getString(R.string.str_cancel), R.style.first_choice_no_shadow);
            // The answer comes back in onFragmentFinish under request_code_qq_logout_confirm.
            startFragmentForResult(R.id.request_code_qq_logout_confirm, fragment);
        } else {
            EventBus.getDefault().post(new QQLoginEvent(getActivity(), true, null));
        }
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle arguments, Bundle resultData) {
        // Any other request code, or a dialog result other than OK, does nothing here; super is
        // called on every path.
        if (requestCode == R.id.request_code_qq_logout_confirm && resultCode == Activity.RESULT_OK) {
            QQLogoutEvent event = new QQLogoutEvent();
            EventBus.getDefault().post(event);
            Toast.makeText(getActivity(), getString(R.string.str_qq_unbind_success), Toast.LENGTH_SHORT).show();

        }
        super.onFragmentFinish(requestCode, resultCode, arguments, resultData);
    }
}
