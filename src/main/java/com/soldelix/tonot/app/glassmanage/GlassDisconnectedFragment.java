/*
 * Shows the device name with a connect button, and sizes the top image and spacing once after the
 * first measured layout. Each time it becomes visible, it re-enables the button and starts a
 * background connect if Bluetooth is on. The button opens ConnectGlassFragment, or, with Bluetooth
 * off, asks to open Bluetooth settings and registers a receiver. When Bluetooth turns on, that
 * receiver relaunches MainActivity with the start_connect_if_bl_opened extra, which
 * onBecomeVisible reads to open ConnectGlassFragment once.
 */
package com.soldelix.tonot.app.glassmanage;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldelix.tonot.app.main.BasePageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.events.AddMediaEvent;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;

public class GlassDisconnectedFragment extends BasePageFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.btn_connect_quick)
    Button mBtnConnect;

    @BindView(R.id.tv_go_disconnected_manager)
    TextView mLlGlassManager;

    @BindView(R.id.tv_glass_name)
    TextView mTvGlassName;

    /**
     * Context the Bluetooth receiver is registered with, or null when it is not registered;
     * unregistering goes through this same context.
     */
    private Context mReceiverContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_glass_disconnected, container, false);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A pass with zero height is skipped; the listener removes itself on the first
                // measured pass, so the margins below are added only once.
                if (rootView.getHeight() == 0) {
                    return;
                }
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adjustGlassViewLayout(rootView);
            }
        });

        unbinder = ButterKnife.bind(this, rootView);

        mTvGlassName.setText(DeviceManager.getInstance().getDeviceName());

        return rootView;
    }

    private void adjustGlassViewLayout(View rootView) {
        // 调整顶部图片的大小，宽度撑满，高度按 1500:800 的比例计算
        View glassView = rootView.findViewById(R.id.iv_glass_view);
        RelativeLayout.LayoutParams glassViewLP = (RelativeLayout.LayoutParams) glassView.getLayoutParams();
        glassViewLP.width = rootView.getWidth();
        // Multiplying before dividing keeps integer precision; a 1080-pixel width gives 1080 * 800
        // / 1500 = 576.
        glassViewLP.height = glassViewLP.width * 800 / 1500;
        glassView.setLayoutParams(glassViewLP);

        // 调整"快速开始"下的间距
        int requireHeight = mLlGlassManager.getTop() - DisplayUtils.dip2px(120) - glassViewLP.height
                - getViewVerticalSpace(rootView, R.id.tv_connect_tips)
                - getViewVerticalSpace(rootView, R.id.btn_connect_quick);

        // A quarter of the leftover height goes under each of the two views; with 400 pixels left,
        // each gets 100 more. A negative leftover shrinks the margins.
        addBottomMargin(rootView, R.id.btn_connect_quick, (int) (requireHeight * 0.25));
        addBottomMargin(rootView, R.id.iv_glass_view, (int) (requireHeight * 0.25));
    }

    private int getViewVerticalSpace(View rootView, int id) {
        View child = rootView.findViewById(id);
        RelativeLayout.LayoutParams childLP = (RelativeLayout.LayoutParams) child.getLayoutParams();
        // Height plus both vertical margins, read after layout so the height is already measured.
        return child.getHeight() + childLP.bottomMargin + childLP.topMargin;
    }

    private void addBottomMargin(View rootView, int id, int delta) {
        View child = rootView.findViewById(id);
        RelativeLayout.LayoutParams childLP = (RelativeLayout.LayoutParams) child.getLayoutParams();
        childLP.bottomMargin += delta;
        child.setLayoutParams(childLP);
    }

    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();

        // The null checks cover calls made while the views are not bound; the button is re-enabled
        // here after onClickConnect disabled it.
        if (mBtnConnect != null)
            mBtnConnect.setEnabled(true);

        if (mTvGlassName != null)
            mTvGlassName.setText(DeviceManager.getInstance().getDeviceName());
        if (GlassUtils.isBluetoothEnabled() && !DeviceManager.getInstance().isConnected()) {
            // 如果还没有连接设备, 并且蓝牙已经打开, 那么连接
            DeviceManager.getInstance().connect();
        }

        // The flag is cleared on the activity intent before opening ConnectGlassFragment, so later
        // appearances do not start it again; with Bluetooth still off, the flag is kept for a
        // later appearance.
        if (getActivity().getIntent().getBooleanExtra("start_connect_if_bl_opened", false)) {
            if (GlassUtils.isBluetoothEnabled()) {
                getActivity().getIntent().putExtra("start_connect_if_bl_opened", false);
                startFragmentForResult(this, R.id.request_code_connect_class,
                        ConnectGlassFragment.class, null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        unregisterBluetoothReceiver();
        // Unregistering first means a pending Bluetooth prompt leaves no receiver behind once the
        // view is gone.
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    @OnClick(R.id.iv_quick_start_enter)
    public void onClickEnterQuickStart() {
        EventBus.getDefault().post(new AddMediaEvent());
    }

    @OnClick(R.id.btn_connect_quick)
    public void onClickConnect() {
        if (DeviceManager.getInstance().isConnected()) {
            return;
        }

        if (!GlassUtils.isBluetoothEnabled()) {
            requestBluetoothOpen();
        } else {
            // 获取请求配对的结果
            mBtnConnect.setEnabled(false);
            // The button stays disabled until onBecomeVisible runs again, which keeps a second tap
            // from opening another connect screen.
            startFragmentForResult(this, R.id.request_code_connect_class,
                    ConnectGlassFragment.class, null);
        }
    }

    @OnClick(R.id.tv_go_disconnected_manager)
    protected void onClickManageSettings() {
        startFragment(this, new GlassManageFragment());
    }

    private void requestBluetoothOpen() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        fragment.setTitle(getString(R.string.str_open_bluetooth_tips_for_connect));
        fragment.setFirstChoice(
                getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);

        startFragmentForResult(this, R.id.request_code_confirm_open_bluetooth, fragment);

        // Registered at most once until it is unregistered; mReceiverContext doubles as the
        // registered flag.
        if (mReceiverContext == null) {
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mReceiverContext = getContext();
            mReceiverContext.registerReceiver(bluetoothStateReceiver, intentFilter);
        }
    }

    private void unregisterBluetoothReceiver() {
        if (mReceiverContext != null) {
            mReceiverContext.unregisterReceiver(bluetoothStateReceiver);
            mReceiverContext = null;
        }
    }

    @Override
    public void onFragmentFinish(int code, int result, Bundle params, Bundle returnParams) {
        // Only the confirm choice opens the system Bluetooth settings; the receiver registered in
        // requestBluetoothOpen then waits for the adapter to turn on.
        if (code == R.id.request_code_confirm_open_bluetooth && result == Activity.RESULT_OK) {
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
        super.onFragmentFinish(code, result, params, returnParams);
    }

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored once the fragment is detached from its activity.
            if (getActivity() == null) {
                return;
            }

            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF);
            int previewState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
            Logger.debug("GlassDisconnectedFragment",
                    "previewState: %d, currentState: %d",
                    previewState, state);
            if ((previewState == BluetoothAdapter.STATE_OFF
                        || previewState == BluetoothAdapter.STATE_TURNING_ON)
                    && state == BluetoothAdapter.STATE_ON) {
                // The receiver unregisters itself through the broadcast's context and clears
                // mReceiverContext, so onDestroyView does not unregister it a second time, which
                // Android rejects.
                context.unregisterReceiver(this);
                mReceiverContext = null;

                Intent mainIntent = new Intent(
                        AppContext.getInstance().getAppContext(), MainActivity.class);
                mainIntent.putExtra("start_connect_if_bl_opened", true);
                // CLEAR_TOP brings MainActivity forward with the start_connect_if_bl_opened extra
                // set, the same key onBecomeVisible looks for.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
            }
        }
    };
}
