/*
 * Binds the glasses passed in as "device_parcel" over Bluetooth, showing a pulsing wave while
 * DeviceManager.bind runs, and reacts to the BindResultEvent that follows. Success finishes with
 * RESULT_OK and marks a first binding in config slot 277. Failure reason -4 opens the password
 * rebind screen; other failures open OperatingResultFragment. Child screens (password rebind, user
 * confirmation, help page, failure screen) report back through onFragmentFinish, which turns their
 * result codes into this fragment's own result. While visible it listens for Bluetooth adapter
 * changes, and switching Bluetooth off mid-bind leads to the failure screen with result 3. That
 * receiver is dropped whenever a child screen opens or the fragment stops.
 */
package com.soldelix.tonot.app.glassbind;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.app.LQApplication;
import com.soldelix.tonot.ble.model.BluetoothLeDevice;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.NeedUserConfirmEvent;
import com.soldelix.tonot.common.events.glass.BindResultEvent;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonot.uibase.widget.WaveView;
import com.soldelix.tonotweishi.R;

import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindGlassFragment extends BaseContentFragment {

    @BindView(R.id.layout_waveview)
    WaveView mWaveView;

    /**
     * openRebindWithPassword reads this device's address.
     */
    private BluetoothLeDevice bluetoothDevice;
    /**
     * Non-null exactly while registered, which lets the register and unregister helpers be called
     * repeatedly without effect.
     */
    private BroadcastReceiver stateReceiver;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bind_glass;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {

    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        bluetoothDevice = getArguments().getParcelable("device_parcel");
        // Without a device no animation or bind starts, and the screen only waits for a cancel.
        if (bluetoothDevice != null) {
            mWaveView.setInitialRadius(DisplayUtils.dip2px(80));
            mWaveView.setMaxRadius(DisplayUtils.dip2px(150));
            mWaveView.setDuration(1500);
            mWaveView.setStyle(Paint.Style.STROKE);
            mWaveView.setStrokeWidth(DisplayUtils.dip2px(3));
            mWaveView.start();

            bindDevice(bluetoothDevice);
        }
    }

    private void bindDevice(BluetoothLeDevice device) {
        try {
            // The outcome is handled in onBindFinished; a RemoteException is turned into a failure
            // with reason -1, which takes the generic failure branch rather than the -4 password
            // branch.
            DeviceManager.getInstance().bind(device);
        } catch (RemoteException e) {
            Logger.e("BindGlassFragment", "bind failed", e);
            onBindFinished(new BindResultEvent(false, -1, false));
        }
    }

    @OnClick(R.id.tv_connect_tips)
    public void onClickConnectTips() {
        Bundle bundle = new Bundle();
        // The help base URL comes from the "tonot.docs.url" system property when set, with the
        // built-in default otherwise.
        bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://help.glassvendor.example") + "/#/help1");
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        AppLogger.i("BindGlassFragment", "onClickCancel");
        // Cancel disconnects and finishes without setting a result of its own.
        DeviceManager.getInstance().disconnect();
        finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        boolean handled;
        // Back is routed through cancel so it disconnects too; the key is then reported as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickCancel();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();

        // Visibility can be signalled more than once, and EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        registerBluetoothReceiver();
    }

    @Override
    protected void onFragmentInvisible(AppFragment appFragment) {
        super.onFragmentInvisible(appFragment);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // When the app has gone to the background and no child screen is open, the bind is
        // abandoned as if cancelled; with a child open, the child decides.
        if(!LQApplication.isAppOnForeground() && !hasChild()) {
            onClickCancel();
        }

        // Dropped on every stop and re-registered when the fragment becomes visible again.
        unregisterBluetoothReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindFinished(BindResultEvent event) {
        // A result arriving after the fragment left its activity is ignored.
        if (getActivity() == null) {
            return;
        }

        Logger.i("BindGlassFragment", "bind result: %b, reason: %d", event.success, event.reason);

        if (!event.success) {
            // Example: bindDevice's RemoteException path gives reason -1, so it lands in
            // showOperatingResult(false) with RESULT_CANCELED.
            if (event.reason == -4) {
                openRebindWithPassword();
            } else {
                showOperatingResult(false);
            }
        } else {
            boolean isFirstBinding = !event.alreadyBonded;
            if (isFirstBinding) { // 第一次绑定
                // Written only when the device was not already bonded; NeedUserConfirmFragment
                // writes the same slot on its own success path.
                AppConfigStore.getStore().setInt(277, 1);
            }

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle args, Bundle extras) {
        if (requestCode == R.id.request_code_rebind_with_password) {
            // need_show_user_confirm is checked first, so it wins if both flags are set.
            if (extras != null && extras.getBoolean("need_show_user_confirm")) {
                startFragmentForResult(R.id.request_code_need_user_confirm, NeedUserConfirmFragment.class, null);
            } else if (extras != null && extras.getBoolean("need_show_binding_help")) {
                openBindingHelp();
            } else {
                // Result 273 becomes the failure screen with result 3; any other code is passed up
                // unchanged.
                if (273 == resultCode) {
                    showOperatingResult(true);
                    return;
                }

                setResult(resultCode);
                finish();
            }
        } else if (requestCode == R.id.request_code_binding_help) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (requestCode == R.id.request_code_binding_failed) {
            // The result set by showOperatingResult stands; the failure screen's own code is
            // ignored.
            finish();
        } else if (requestCode == R.id.request_code_need_user_confirm) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                // Any code other than OK or CANCELED, such as 272 from NeedUserConfirmFragment,
                // shows the failure screen: result 3 when Bluetooth is off, RESULT_CANCELED when
                // it is on.
                showOperatingResult(GlassUtils.isBluetoothEnabled() ? false : true);
            }
        }

        super.onFragmentFinish(requestCode, resultCode, args, extras);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUserConfirm(NeedUserConfirmEvent event) {
        if (getActivity() == null) return;

        // Uses the same request code as the password-rebind path, so both routes are resolved by
        // one branch in onFragmentFinish.
        startFragmentForResult(R.id.request_code_need_user_confirm, NeedUserConfirmFragment.class, null);
        unregisterBluetoothReceiver();
    }

    private void openRebindWithPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("device_address", bluetoothDevice.getAddress());
        startFragmentForResult(R.id.request_code_rebind_with_password, BindWithPasswordFragment.class, bundle);
        unregisterBluetoothReceiver();
    }

    private void showOperatingResult(boolean bluetoothNotOpen) {
        // The default result is CANCELED, replaced by 3 when Bluetooth is off; it stands when the
        // failure screen closes.
        setResult(Activity.RESULT_CANCELED);
        if (bluetoothNotOpen) {
            setResult(3);
        }

        Bundle bundle = new Bundle();
        // The key contains a space and must match the one OperatingResultFragment reads.
        bundle.putInt("state flag", OperatingResultFragment.BIND_FAILED);
        startFragmentForResult(R.id.request_code_binding_failed, OperatingResultFragment.class, bundle);
        unregisterBluetoothReceiver();
    }

    private void openBindingHelp() {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://help.glassvendor.example") + "/#/help3");
        startFragmentForResult(R.id.request_code_binding_help, WebViewFragment.class, bundle);
        unregisterBluetoothReceiver();
    }

    private void registerBluetoothReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Both extras default to STATE_ON, so an intent without them never reaches the
                    // STATE_OFF branch.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                    final int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON);
                    AppLogger.i("BindGlassFragment", "previewState: %d, currentState: %d", preState, state);

                    // Only ON or TURNING_OFF going to OFF counts: TURNING_OFF to OFF fires, OFF to
                    // OFF does not.
                    if (preState == BluetoothAdapter.STATE_ON || preState == BluetoothAdapter.STATE_TURNING_OFF) {
                        if (state == BluetoothAdapter.STATE_OFF) {
                            // Unregistering first clears the field, so the second unregister
                            // inside showOperatingResult does nothing.
                            unregisterBluetoothReceiver();
                            showOperatingResult(true);
                        }
                    }
                }
            };

            final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Registered on getContext(); unregisterBluetoothReceiver must use the same context.
            getContext().registerReceiver(stateReceiver, filter);
        }
    }

    private void unregisterBluetoothReceiver() {
        if (stateReceiver != null) {
            getContext().unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

}
