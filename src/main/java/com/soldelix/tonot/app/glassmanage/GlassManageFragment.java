/*
 * Manages the current glasses by hosting a ManageSettingFragment as a child and acting on
 * preference clicks that reach onPreferenceClick. The child is added once, with a copy of this
 * fragment's arguments. Its event subscription follows this fragment's visibility. Each time this
 * fragment shows, it also starts a system status query on an io thread, and both its result and
 * its errors are ignored. A confirmed removal removes the current glasses from DeviceManager and
 * closes the screen. A successful remark edit updates the summary of the preference that opened
 * it.
 */
package com.soldelix.tonot.app.glassmanage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.Preference;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.app.upgrade.CheckVersionFragment;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.QuerySystemStatusScene;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.preference.TextPreference;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

public class GlassManageFragment extends BaseContentFragment implements Preference.OnPreferenceClickListener {

    /**
     * Set only when the remark preference is clicked, so its summary can be refreshed when the
     * remark screen returns.
     */
    private TextPreference remarkPreference;

    /**
     * Created on the first onViewsBound and reused afterwards, so the visibility hooks can reach
     * it.
     */
    private ManageSettingFragment settingFragment;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_glass_manage;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        mTvTitle.setText(R.string.str_manage_glass);

        if (settingFragment == null) {
            settingFragment = new ManageSettingFragment();
        }
        // If the child is already attached, the method returns here so a repeated onViewsBound
        // does not add it a second time.
        if (settingFragment.isAdded()) {
            return;
        }
        if (getArguments() != null) {
            // Bundle.clone makes a shallow copy, so the child gets its own bundle rather than
            // sharing this fragment's.
            settingFragment.setArguments((Bundle) getArguments().clone());
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rl_setting_fragment, settingFragment);
        // commit only schedules the transaction, so the child is not yet attached when this method
        // returns.
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_use_tips)
    public void onClickUsage() {
        Bundle args = new Bundle();
        args.putString("web_url", getString(R.string.url_help_center));
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        startFragment(fragment);
    }

    private void showRemoveDeviceDialog() {
        ConfirmDialogFragment builder = new ConfirmDialogFragment();
        builder.setTitle(getString(R.string.str_remove_device_confirm_title));
        builder.setContent(getString(R.string.str_remove_device_confirm_content));
        builder.setPositiveButton(getString(R.string.str_confirm), R.style.another_choice_no_shadow);
        builder.setNegativeButton(getString(R.string.str_cancel), R.style.first_choice_no_shadow);
        // The answer comes back to onFragmentFinish under request_code_remove_glass.
        startFragmentForResult(R.id.request_code_remove_glass, builder);
    }

    private void openFirmwareUpgrade() {
        startFragment(new CheckVersionFragment());
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // The remark branch falls through to return false, while the other three matched keys
        // return true; an unmatched key also returns false.
        if (key.equals(getString(R.string.key_glass_remark))) {
            // The clicked preference is kept so that onFragmentFinish can update its summary.
            remarkPreference = (TextPreference) preference;
            openRemarkDialog();
        } else if (key.equals(getString(R.string.key_remove_glass))) {
            showRemoveDeviceDialog();
            return true;
        } else if (key.equals(getString(R.string.key_firmware_update))) {
            openFirmwareUpgrade();
            return true;
        } else if (key.equals(getString(R.string.key_set_glass_password))) {
            startFragment(new SetPasswordFragment());
            return true;
        }
        return false;
    }

    private void openRemarkDialog() {
        // The result comes back under request_code_remark_modify, and no arguments are passed.
        startFragmentForResult(R.id.request_code_remark_modify, ModifyRemarkFragment.class, null);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (settingFragment != null) {
            // Pairs with unregisterEventBus in onFragmentInvisible, so the child receives events
            // only while this screen is showing.
            settingFragment.registerAndRefresh();
        }
        // subscribeOn runs the callable on an io thread, and observeOn only moves its unused
        // result to the main thread. Both consumers are empty, so a failed query is dropped
        // silently instead of reaching RxJava's error handler.
        Observable.fromCallable(new QuerySystemStatusScene())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    @Override
    protected void onFragmentInvisible(AppFragment fragment) {
        super.onFragmentInvisible(fragment);
        if (settingFragment != null) {
            settingFragment.unregisterEventBus();
        }
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle fromBundle, Bundle toBundle) {
        if (requestCode == R.id.request_code_remove_glass && resultCode == Activity.RESULT_OK) {
            // The glasses are removed before finish closes this screen.
            DeviceManager.getInstance().removeCurrentGlass();
            finish();
        } else if (requestCode == R.id.request_code_remark_modify && resultCode == Activity.RESULT_OK) {
            // The null check covers a result that arrives when no remark preference has been
            // clicked on this instance.
            if (remarkPreference != null) {
                remarkPreference.setSummary(DeviceManager.getInstance().getGlassRemark());
            }
        }
        // The superclass receives every result, whether or not a branch above handled it.
        super.onFragmentFinish(requestCode, resultCode, fromBundle, toBundle);
    }

}
