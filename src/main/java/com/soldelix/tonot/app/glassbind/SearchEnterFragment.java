/*
 * Landing page for adding glasses, with a tip, a brand image scaled to the screen, an entry to the
 * quick-start guide and an add button. When Bluetooth is on, the add button opens
 * SearchGlassFragment. Otherwise it shows a confirm dialog that leads to the system Bluetooth
 * settings and registers a receiver for Bluetooth state. When that receiver sees Bluetooth turn
 * on, it relaunches MainActivity with a "start_search_if_bl_opened" extra, which onBecomeVisible
 * consumes to open the search.
 */
package com.soldelix.tonot.app.glassbind;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldelix.tonot.app.main.BasePageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.events.AddMediaEvent;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;

public class SearchEnterFragment extends BasePageFragment {

    @BindView(R.id.tv_main_tips)
    TextView mTvMainTips;
    @BindView(R.id.iv_brand)
    ImageView mIvBrand;

    private View mContentView;
    private Unbinder unbinder;
    /**
     * True between registering bluetoothStateReceiver and unregistering it; checked in onDestroy
     * so the receiver is not unregistered twice.
     */
    private boolean mBluetoothReceiverRegistered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_search_enter, container, false);
        unbinder = ButterKnife.bind(this, mContentView);
        // The tip string is parsed as HTML so that its markup shows as styled text.
        mTvMainTips.setText(Html.fromHtml(getString(R.string.str_glass_page_main_tips)));

        if ("weishi".equals("weishi")) {
            setBrandImage();
            // The image is scaled only after the first layout, when the image view has a measured
            // size.
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        return mContentView;
    }

    private void setBrandImage() {
        // Screen height over width. Example: 1080x2160 gives 2.0, which is above 1.7777778, so the
        // long image is chosen. 1080x1920 gives 1.7777778, which is not above it, so the small
        // image is chosen.
        float ratio = (float) (AppContext.getInstance().getScreenSize().height) / AppContext.getInstance().getScreenSize().width;
        // getIdentifier returns 0 when no such drawable exists, so the > 0 checks below keep
        // whatever image the layout set.
        int brandSmallId = getResources().getIdentifier("ws_glass_page_brand", "drawable", getContext().getPackageName());
        int brandLongId = getResources().getIdentifier("ws_glass_page_brand_long", "drawable", getContext().getPackageName());
        if (ratio > 1.7777778f) {
            if (brandLongId > 0) {
                mIvBrand.setImageResource(brandLongId);
            }
        }
        else {
            if (brandSmallId > 0) {
                mIvBrand.setImageResource(brandSmallId);
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The listener is removed first so the scaling runs once, not on every later layout
            // pass.
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Drawable drawable = mIvBrand.getDrawable();
            float oldWidth = drawable.getIntrinsicWidth();
            float oldHeight = drawable.getIntrinsicHeight();
            int newWidth = mIvBrand.getWidth();
            // Scales the image to the view's width, keeping its aspect ratio, then shifts it down
            // so its bottom meets the view's bottom. Example: a 400x200 drawable in an 800x500
            // view gives newHeight 400, a scale of 2 on both axes and a 100-pixel downward shift.
            int newHeight = (int) (newWidth * oldHeight / oldWidth);
            Matrix matrix = new Matrix();
            matrix.setScale(newWidth / oldWidth, newHeight / oldHeight);
            matrix.postTranslate(0, mIvBrand.getHeight() - newHeight);
            mIvBrand.setImageMatrix(matrix);
        }
    };

    @Override
    public void onDestroyView() {
        // Bindings are released with the view, while the receiver may outlive the view and is
        // released in onDestroy.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        unregisterBluetoothStateReceiver();
        super.onDestroy();
    }

    private void unregisterBluetoothStateReceiver() {
        if (mBluetoothReceiverRegistered) {
            // The flag is cleared before unregistering, as onReceive also does when it unregisters
            // itself.
            mBluetoothReceiverRegistered = false;
            getContext().unregisterReceiver(bluetoothStateReceiver);
        }
    }

    @OnClick(R.id.iv_quick_start_enter)
    public void onClickEnterQuickStart() {
        // 进入QuickStartFragment.
        EventBus.getDefault().post(new AddMediaEvent());
    }

    @OnClick(R.id.tv_go_buy)
    public void onClickGoBuy() {
    }

    @OnClick(R.id.btn_add_glass)
    public void onClickAddGlass() {
        openSearchOrEnableBluetooth();
    }

    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();
        // Set by bluetoothStateReceiver when it relaunches MainActivity after Bluetooth turns on.
        boolean startSearchIfBluetoothOpened = getActivity().getIntent()
                .getBooleanExtra("start_search_if_bl_opened", false);
        if (startSearchIfBluetoothOpened && GlassUtils.isBluetoothEnabled()) {
            // Reset on the same intent so that a later visibility change does not start a second
            // search.
            getActivity().getIntent().putExtra("start_search_if_bl_opened", false);
            startFragment(this, new SearchGlassFragment());
        }
    }

    private void openSearchOrEnableBluetooth() {
        if (!GlassUtils.isBluetoothEnabled()) {
            showEnableBluetoothDialog();
        } else {
            startFragment(this, new SearchGlassFragment());
        }
    }

    private void showEnableBluetoothDialog() {
        // 弹出对话框，提示蓝牙未开启.
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_open_bluetooth_tips));
        dialog.setConfirmButton(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
        // The dialog's result comes back in onFragmentFinish under this request code.
        startFragmentForResult(this, R.id.request_code_confirm_open_bluetooth, dialog);
        // 注册系统蓝牙开关广播.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        getContext().registerReceiver(bluetoothStateReceiver, filter);
        mBluetoothReceiverRegistered = true;
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle arguments, Bundle result) {
        // Only this request code with RESULT_OK opens the settings; every result is still passed
        // on to the superclass.
        if (requestCode == R.id.request_code_confirm_open_bluetooth && resultCode == Activity.RESULT_OK) {
            // 打开系统蓝牙设置.
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
        super.onFragmentFinish(requestCode, resultCode, arguments, result);
    }

    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras are read as STATE_OFF.
            int currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            int previewState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
            Logger.d("SearchEnterFragment", "previewState: %d, currentState: %d", previewState, currentState);
            // Reacts only to a change that ends in STATE_ON and starts from STATE_OFF or
            // STATE_TURNING_ON. For example, TURNING_ON to ON qualifies, while ON to TURNING_OFF
            // is only logged.
            if ((previewState == BluetoothAdapter.STATE_OFF || previewState == BluetoothAdapter.STATE_TURNING_ON)
                    && currentState == BluetoothAdapter.STATE_ON) {
                // 系统蓝牙打开 => 打开搜索新设备.
                mBluetoothReceiverRegistered = false;
                // The receiver unregisters itself so that only the first switch-on relaunches the
                // activity.
                context.unregisterReceiver(this);
                Intent intentWithOpenSearch = new Intent(getContext(), MainActivity.class);
                intentWithOpenSearch.putExtra("start_search_if_bl_opened", true);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task
                // instead of stacking a new one over them.
                intentWithOpenSearch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentWithOpenSearch);
            }
        }
    };
}
