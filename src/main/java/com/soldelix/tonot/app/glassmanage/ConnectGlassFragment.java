/*
 * Runs one attempt to connect and bind the glasses. Once the views are bound, it starts a wave
 * animation and asks DeviceManager to connect, then reacts to GATT state events, a Bluetooth-off
 * broadcast and the results of the child screens it opens. A connected event ends it with
 * RESULT_OK, while an idle event either offers the already-bonded dialog or opens the failure
 * screen. Accepting that dialog leads to bindDevice, which binds directly or through the password
 * screen, and onFragmentFinish routes each child result to success, failure, help or a cancelled
 * finish. Cancel, Back and going to the background all disconnect and finish.
 */
package com.soldelix.tonot.app.glassmanage;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.app.LQApplication;
import com.soldelix.tonot.app.glassbind.BindWithPasswordFragment;
import com.soldelix.tonot.app.glassbind.NeedUserConfirmFragment;
import com.soldelix.tonot.app.glassbind.OperatingResultFragment;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.events.NeedUserConfirmEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper.BluetoothState;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonot.uibase.widget.WaveView;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectGlassFragment extends BaseContentFragment {
    @BindView(R.id.layout_waveview)
    WaveView mWaveView;

    /**
     * Set once bindDevice runs, so later idle events open the failure screen instead of offering
     * the already-bonded dialog again.
     */
    private boolean bindStarted = false;
    /**
     * Null whenever no receiver is registered; the register and unregister helpers rely on this to
     * avoid registering twice or unregistering a receiver that is not registered.
     */
    private BroadcastReceiver bluetoothStateReceiver;

    /**
     * Only set on the already-bonded path, so the success toast appears only after the user went
     * through that dialog, and at most once because showBindSucceed clears it.
     */
    private boolean showSuccessToast = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bind_glass;
    }

    @Override
    protected void onContentViewCreated(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        mWaveView.setInitialRadius(DisplayUtils.dip2px(80));
        mWaveView.setMaxRadius(DisplayUtils.dip2px(150));
        mWaveView.setDuration(1500);
        mWaveView.setStyle(Paint.Style.STROKE);
        mWaveView.setStrokeWidth(DisplayUtils.dip2px(3));
        mWaveView.start();

        // Connecting starts as soon as the views are ready; the outcome arrives later through
        // onGattStateChanged.
        DeviceManager.getInstance().connect();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Guarded because the fragment can become visible more than once, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerBluetoothReceiver();
    }

    @Override
    protected void onFragmentInvisible(AppFragment container) {
        super.onFragmentInvisible(container);
        EventBus.getDefault().unregister(this);
        unregisterBluetoothReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the app goes to the background with no child screen on top, the attempt is
        // cancelled, which disconnects and finishes.
        if (!LQApplication.isAppOnForeground() && !hasChild()) {
            onClickCancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // On connect the fragment finishes with RESULT_OK, whether or not bindDevice has run.
        if (event.newState == BluetoothState.STATE_CONNECTED) {
            showBindSucceed();
            setResult(Activity.RESULT_OK);
            finish();
        } else if (event.newState == BluetoothState.STATE_IDLE) {
            // Status -2 before any bind has started opens the already-bonded dialog, with
            // event.data unboxed as the has-password flag; any other idle event, including one
            // after bindDevice ran, opens the failure screen.
            if (!bindStarted && event.status == -2) {
                showSuccessToast = true;
                showAlreadyBondDialog((Boolean) event.data);
            } else {
                showBindFailed();
            }
        }
    }

    private void showAlreadyBondDialog(boolean hasPassword) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(getString(R.string.str_already_bond_title));
        fragment.setFirstChoice(getString(R.string.str_continue),
                R.style.first_choice_no_shadow);
        fragment.setSecondChoice(getString(R.string.str_cancel),
                R.style.another_choice_no_shadow);
        // The flag travels in the dialog's params and is read back from params in onFragmentFinish
        // when the user picks continue.
        fragment.getParams().putBoolean("has_password", hasPassword);
        startFragmentForResult(R.id.request_code_bond_to_new_device, fragment);
    }

    @OnClick(R.id.tv_connect_tips)
    public void onClickConnectTips() {
        Bundle bundle = new Bundle();
        // The help page address is a system property with a built-in default, followed by a page
        // suffix.
        bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://help.app.example") + "/#/help1");
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancel() {
        AppLogger.i("ConnectGlassFragment", "onClickCancel");
        // Disconnecting before finishing drops the connection that onViewsBound opened.
        DeviceManager.getInstance().disconnect();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled the same way as the cancel button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFragmentFinish(int code, int result, Bundle params, Bundle returnParams) {
        if (code == R.id.request_code_bond_to_new_device) {
            if (result == Activity.RESULT_OK) {
                // Continue binds using the has_password flag stored with the dialog; any other
                // choice ends with RESULT_CANCELED.
                bindDevice(params.getBoolean("has_password"));
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else if (code == R.id.request_code_rebind_with_password) {
            // Checked in this order: a request for user confirmation opens the confirm screen, a
            // request for binding help opens the help page, result 273 opens the failure screen,
            // and anything else is passed on as this fragment's result, with a toast on RESULT_OK.
            if (returnParams != null
                    && returnParams.getBoolean("need_show_user_confirm")) {
                startFragmentForResult(R.id.request_code_need_user_confirm,
                        NeedUserConfirmFragment.class, null);
            } else if (returnParams != null && returnParams.getBoolean("need_show_binding_help")) {
                showBindingHelp();
            } else if (result == 273) {
                showBindFailed();
                // Returning here skips setResult, finish and the super call, so this fragment
                // stays open while the failure screen is shown.
                return;
            } else {
                if (result == Activity.RESULT_OK) {
                    showBindSucceed();
                }
                setResult(result);
                finish();
            }
        } else if (code == R.id.request_code_binding_help ||
                code == R.id.request_code_binding_failed) {
            // Closing the help or failure screen ends the whole attempt as cancelled.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (code == R.id.request_code_need_user_confirm) {
            // A declined confirmation does not finish; it opens the failure screen, and closing
            // that screen then cancels through the branch above.
            if (result == Activity.RESULT_OK) {
                showBindSucceed();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showBindFailed();
            }
        }

        super.onFragmentFinish(code, result, params, returnParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedUserConfirm(NeedUserConfirmEvent event) {
        // Skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            startFragmentForResult(R.id.request_code_need_user_confirm,
                    NeedUserConfirmFragment.class, null);
        }
    }

    private void bindDevice(boolean needPwd) {
        // Marked before binding, so an idle event raised by the bind goes to the failure screen.
        bindStarted = true;
        String address = DeviceManager.getInstance().getDeviceAddress();
        if (!needPwd) {
            try {
                // Without a password, the bind result comes back as a GATT state event. A
                // RemoteException is logged and the failure screen is shown.
                DeviceManager.getInstance().bind(address);
            } catch (RemoteException e) {
                Logger.error("ConnectGlassFragment", "bind failed");
                showBindFailed();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("device_address", address);
            // With a password, binding moves to the password screen with the device address; its
            // outcome returns under the rebind request code.
            startFragmentForResult(R.id.request_code_rebind_with_password,
                    BindWithPasswordFragment.class, bundle);
        }
    }

    private void showBindFailed() {
        Bundle params = new Bundle();
        // The result screen opens with state flag 1, and its close is handled under the
        // binding-failed request code.
        params.putInt("state flag", 1);
        startFragmentForResult(R.id.request_code_binding_failed,
                OperatingResultFragment.class, params);
    }

    private void showBindingHelp() {
        Bundle params = new Bundle();
        params.putString("web_url", System.getProperty("tonot.docs.url", "http://help.app.example") + "/#/help3");
        startFragmentForResult(R.id.request_code_binding_help,
                WebViewFragment.class, params);
    }

    private void showBindSucceed() {
        if (showSuccessToast) {
            showSuccessToast = false;
            Toast.makeText(AppContext.getInstance().getAppContext(),
                    R.string.str_bind_succeed_title, Toast.LENGTH_SHORT).show();
        }
    }

    private void registerBluetoothReceiver() {
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Missing extras default to STATE_ON, which never matches the OFF transition
                    // below, so such a broadcast is ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_ON);
                    int previewState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON);
                    AppLogger.i("ConnectGlassFragment", "previewState: %d, currentState: %d",
                            previewState, state);
                    // Only a change into STATE_OFF from ON or TURNING_OFF counts; the receiver
                    // unregisters itself first, so one Bluetooth shutdown opens one failure
                    // screen.
                    if ((previewState == BluetoothAdapter.STATE_ON
                            || previewState == BluetoothAdapter.STATE_TURNING_OFF)
                            && state == BluetoothAdapter.STATE_OFF) {
                        unregisterBluetoothReceiver();
                        showBindFailed();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(bluetoothStateReceiver, intentFilter);
        }
    }

    private void unregisterBluetoothReceiver() {
        if (bluetoothStateReceiver != null) {
            getContext().unregisterReceiver(bluetoothStateReceiver);
            bluetoothStateReceiver = null;
        }
    }
}
