/*
 * Asks the user for a password to bind the device whose address arrives in the "device_address"
 * argument, sends the MD5 digest of the typed text through DeviceManager, and turns the outcome
 * into a result for the calling fragment. While visible it listens on the default EventBus for
 * bind results and user-confirmation requests, and on a Bluetooth state broadcast; both are
 * dropped when it becomes invisible. The isConfirming flag, shared with the base form, locks input
 * between a bind request and its answer. failCount grows on each failure until the help panel is
 * shown.
 */
package com.soldelix.tonot.app.glassbind;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldelix.tonot.app.LQApplication;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.events.NeedUserConfirmEvent;
import com.soldelix.tonot.common.events.glass.BindResultEvent;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.util.Md5Utils;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.input.InputFormFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWithPasswordFragment extends InputFormFragment {

    /**
     * Counts failed attempts for the life of this fragment; only onBindFailed changes it, and only
     * upward.
     */
    private int failCount = 0;
    private LinearLayout helpLayout;
    /**
     * Non-null exactly while registered, so register and unregister can each be called more than
     * once.
     */
    private BroadcastReceiver bluetoothStateReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bind_with_password_fragment;
    }

    @Override
    protected void onViewCreated(FrameLayout contentLayout) {
        super.onViewCreated(contentLayout);
        helpLayout = (LinearLayout)contentLayout.findViewById(R.id.ll_bind_help);
        contentLayout.findViewById(R.id.tv_binding_help_entry).setOnClickListener(helpClickListener);
        setTitle(getString(R.string.str_rebind_password_title), null);
        setCheckboxStyle(null, R.style.normal_checkbox);
        setTipText(getString(R.string.str_set_password_frag_input_tips), R.color.color_warning);
        setPositiveButton(getString(R.string.str_ok), R.style.first_choice_no_shadow);
        setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
    }

    @Override
    protected void startBinding() {
        // An empty or missing address returns before any UI change, so the button stays enabled
        // and nothing is sent.
        Bundle arguments = getArguments();
        String address = arguments.getString("device_address");
        if (TextUtils.isEmpty(address)) {
            return;
        }

        DisplayUtils.hideSoftKeyboard(getContext(), mEditText);
        helpLayout.setVisibility(View.GONE);
        // The button label, the disabled confirm and isConfirming together stop a second request
        // until onBindFailed or a finishing event releases them.
        setPositiveButton(getString(R.string.str_confirming), R.style.first_choice_no_shadow);
        setConfirmEnabled(false);
        isConfirming = true;
        setTipText(null, R.color.color_warning);
        // Only the MD5 digest of the typed text is passed on, never the text itself.
        String password = Md5Utils.md5(getText());
        try {
            DeviceManager.getInstance().bindWithPassword(address, password);
        } catch (RemoteException e) {
            // -1 is not the wrong-password reason, so the user sees the generic failure tip.
            onBindFailed(-1);
        }
    }

    @Override
    protected void onCancelBind() {
        AppLogger.i("BindWithPasswordFragment", "onClkCancelBtn");
        // Drops the device link before reporting RESULT_CANCELED to the caller.
        DeviceManager.getInstance().disconnect();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sending the app to the background with no child fragment on top abandons the bind; with
        // a child shown, the pending state is kept.
        if (!LQApplication.isAppOnForeground() && !hasChild()) {
            onCancelBind();
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        EventBus eventBus = EventBus.getDefault();
        // The guard is needed because the default EventBus throws when the same subscriber
        // registers twice, and this can run on every show.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        registerBluetoothReceiver();
    }

    @Override
    protected void onFragmentInvisible(AppFragment fragment) {
        super.onFragmentInvisible(fragment);
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this);
        unregisterBluetoothReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindFinished(BindResultEvent event) {
        // 如果fragment已经不在foreground了，就不跳转了
        if (getActivity() == null) {
            return;
        }
        Logger.info("BindWithPasswordFragment", "bind result: %b, reason: %d", event.success, event.reason);
        if (!event.success) {
            onBindFailed(event.reason);
        } else {
            // The flag stored under key 277 is written only when the event says no one was
            // notified yet.
            if (!event.notified) {
                AppConfigStore.getInstance();
                AppConfigStore.getStore().setInt(277, 1);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUserConfirm(NeedUserConfirmEvent event) {
        // 如果fragment已经不在foreground了，就不跳转了
        if (getActivity() == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putBoolean("need_show_user_confirm", true);
        // Reports success with a flag so the caller can show its confirmation step instead of
        // treating this as a finished bind.
        setResult(Activity.RESULT_OK, arguments);
        finish();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits made while a request is pending must not re-enable the confirm button.
        if (isConfirming) {
            return;
        }
        int length = editable.toString().length();
        // Length 4 to 16 inclusive: 3 characters disable confirm with the warning color, 4 enable
        // it with the hint color, and 17 disable it again.
        boolean valid = length >= 4 && length <= 16;
        setConfirmEnabled(valid);
        if (valid) {
            setTipText(getString(R.string.str_set_password_frag_input_tips), R.color.app_text_hint);
        } else {
            setTipText(getString(R.string.str_set_password_frag_input_tips), R.color.color_warning);
        }
    }

    @Override
    protected boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    protected boolean isNavigationVisible() {
        return true;
    }

    private void onBindFailed(int failedReason) {
        Logger.error("BindWithPasswordFragment", "bind failed");
        failCount++;
        // From the sixth failure on, the help panel is shown and the tip is left as startBinding
        // cleared it. Before that, reason -3 picks the wrong-password text and any other reason
        // picks the generic one.
        if (failCount > 5) {
            helpLayout.setVisibility(View.VISIBLE);
        } else if (failedReason == -3) {
            setTipText(getString(R.string.str_rebind_password_wrong_password), R.color.color_warning);
        } else {
            setTipText(getString(R.string.str_rebind_failed), R.color.color_warning);
        }
        // Restores the idle form so the user can retry.
        setPositiveButton(getString(R.string.str_ok), R.style.first_choice_no_shadow);
        setConfirmEnabled(true);
        isConfirming = false;
    }

    private void onBluetoothOff() {
        // 273 is the result code the caller receives when Bluetooth goes off while this screen is
        // shown.
        setResult(273);
        finish();
    }

    private void registerBluetoothReceiver() {
        if (null == bluetoothStateReceiver) {
            bluetoothStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Missing extras default to STATE_ON, which on its own never matches the off
                    // test below.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                    int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON);
                    AppLogger.i("BindWithPasswordFragment", "previewState: %d, currentState: %d", preState, state);
                    // Bluetooth has just been switched off
                    if ((preState == BluetoothAdapter.STATE_ON || preState == BluetoothAdapter.STATE_TURNING_OFF)
                            && (state == BluetoothAdapter.STATE_OFF)){
                        // Unregistering first keeps a later broadcast from finishing the fragment
                        // a second time.
                        unregisterBluetoothReceiver();
                        onBluetoothOff();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(bluetoothStateReceiver, filter);
        }
    }

    private void unregisterBluetoothReceiver() {
        if (null != bluetoothStateReceiver) {
            // Android throws when unregistering a receiver that is not registered, hence the null
            // check and the reset to null.
            getContext().unregisterReceiver(bluetoothStateReceiver);
            bluetoothStateReceiver = null;
        }
    }

    /**
     * Leaves with RESULT_CANCELED plus a flag asking the caller to show binding help.
     */
    private View.OnClickListener helpClickListener = (view) -> {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("need_show_binding_help", true);
        setResult(Activity.RESULT_CANCELED, bundle);
        finish();
    };
}
