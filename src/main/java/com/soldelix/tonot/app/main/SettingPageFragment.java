/*
 * Hosts the settings list in its container and turns preference clicks into navigation. On first
 * view creation it adds an AppSettingFragment; when the view is created again, the one already in
 * the container is kept. onPreferenceClick matches the clicked key against string resources and
 * opens account management, a web view for feedback or the help center, log upload, or the about
 * page. Before log upload it checks whether the glass client is busy and, if so, asks through a
 * confirm dialog whose answer comes back in onFragmentFinish.
 */
package com.soldelix.tonot.app.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.tonot.app.setting.AboutFragment;
import com.soldelix.tonot.app.setting.AccountManageFragment;
import com.soldelix.tonot.app.setting.GlassLogUploadFragment;
import com.soldelix.tonot.app.setting.AppSettingFragment;
import com.soldelix.tonot.common.events.media.MediaSyncEvent;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;

public class SettingPageFragment extends BasePageFragment implements Preference.OnPreferenceClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A settings fragment is added only when none is already in the container.
        if (getChildFragmentManager().findFragmentById(R.id.rl_setting_fragment) != null) {
            return;
        }
        AppSettingFragment fragment = new AppSettingFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rl_setting_fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each key is compared with a string resource; a key that matches none returns false, so
        // the click is reported as not handled.
        String key = preference.getKey();
        if (key.equals(getString(R.string.key_account_manage))) {
            openAccountManage();
        } else if (key.equals(getString(R.string.key_user_suggest))) {
            openSuggestion();
        } else if (key.equals(getString(R.string.key_glass_usage))) {
            onClickUsage();
        } else if (key.equals(getString(R.string.key_glass_log_upload))) {
            onLogUploadClick();
        } else if (key.equals(getString(R.string.key_glass_about))) {
            openAbout();
        } else {
            return false;
        }
        return true;
    }

    private void openAccountManage() {
        AppFragment accountFragment = new AccountManageFragment();
        accountFragment.setFinishOnKeyBack(true);
        startFragment(this, accountFragment);
    }

    private void openSuggestion() {
        Bundle args = new Bundle();
        // The URL is passed under the web_url key; openSuggestion and onClickUsage differ only in
        // which URL resource they put there.
        args.putString("web_url", getString(R.string.url_glass_suggestion_feedback));
        AppFragment webFragment = new WebViewFragment();
        webFragment.setArguments(args);
        startFragment(this, webFragment);
    }

    private void onClickUsage() {
        Bundle args = new Bundle();
        args.putString("web_url", getString(R.string.url_help_center));
        AppFragment webFragment = new WebViewFragment();
        webFragment.setArguments(args);
        startFragment(this, webFragment);
    }


    private void onLogUploadClick() {
        // A busy client makes the user confirm before the log upload page opens; otherwise it
        // opens at once.
        boolean syncing = GlassCore.getClientManager().isBusy();
        if (syncing) {
            showCancelSyncDialog();
        } else {
            openLogUpload();
        }
    }

    private void openAbout() {
        AppFragment fragment = new AboutFragment();
        fragment.setFinishOnKeyBack(true);
        startFragment(this, fragment);
    }

    private void showCancelSyncDialog() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_log_upload_sync_cancel_tips));
        dialog.setFirstChoice(getString(R.string.str_continue), R.style.first_choice_no_shadow);
        dialog.setAnotherChoice(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
        // The request code links the dialog's answer to the check in onFragmentFinish.
        startFragmentForResult(this, R.id.request_code_log_upload_cancel_sync, dialog);
    }

    private void openLogUpload() {
        AppFragment fragment = new GlassLogUploadFragment();
        fragment.setFinishOnKeyBack(true);
        startFragment(this, fragment);
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle requestArgs, Bundle result) {
        // Only this request code with result -1 goes on: it posts a MediaSyncEvent, then opens the
        // log upload page. Any other answer leaves the page as it is.
        if ((requestCode == R.id.request_code_log_upload_cancel_sync) && (resultCode == -1)) {
            EventBus.getDefault().post(new MediaSyncEvent());
            openLogUpload();
        }
        // Every result is still passed to the parent class, including the one handled above.
        super.onFragmentFinish(requestCode, resultCode, requestArgs, result);
    }
}
