/*
 * Connects the fragment to its layout. The constructor finds each required view by id, stores it
 * in the matching fragment field and wires six clickable views to the fragment's click handlers.
 * unbind reverses this by clearing the fragment's view fields and every click listener, and it may
 * run only once per binding. After that, the fragment's own null checks on those fields keep later
 * callbacks away from released views.
 */
package com.soldelix.tonot.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class WifiApConnectFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as cleared.
     */
    private WifiApConnectFragment target;
    /**
     * Clickable views are kept so unbind can remove their listeners. The four without a fragment
     * field of their own are held only here.
     */
    private View connectView;
    private View checkApView;
    private View cancelView;
    private View openApSettingView;
    private View openWifiSettingView;
    private View cancelCloseWifiView;

    /**
     * Must run on the UI thread. Each lookup fails with a message naming the field or method when
     * the id is missing from the layout or has the wrong type, so a layout change shows up at bind
     * time.
     */
    @UiThread
    public WifiApConnectFragment_ViewBinding(final WifiApConnectFragment target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.ll_input_area, "field 'mInputLayout'", LinearLayout.class);
        target.mOpenApTipsLayout = Utils.findRequiredViewAsType(source, R.id.ll_open_ap_tips, "field 'mOpenApTipsLayout'", LinearLayout.class);
        target.mCloseWifiTipsLayout = Utils.findRequiredViewAsType(source, R.id.ll_close_wifi_tips, "field 'mCloseWifiTipsLayout'", LinearLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // Button views are looked up once as a plain View and then cast, so the same object gets
        // both the field and the click listener.
        View view = Utils.findRequiredView(source, R.id.btn_positive, "field 'mBtnConnect' and method 'onClickConnect'");
        target.mBtnConnect = Utils.castView(view, R.id.btn_positive, "field 'mBtnConnect'", Button.class);
        this.connectView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a fast
        // double tap reaches onClickConnect once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConnect();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_negative, "field 'mBtnCheckAp' and method 'onClickCheckAp'");
        target.mBtnCheckAp = Utils.castView(view2, R.id.btn_negative, "field 'mBtnCheckAp'", Button.class);
        this.checkApView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCheckAp();
            }
        });
        target.mFirstEditText = Utils.findRequiredViewAsType(source, R.id.first_input_edittext, "field 'mFirstEditText'", EditText.class);
        target.mSecondEditText = Utils.findRequiredViewAsType(source, R.id.second_input_edittext, "field 'mSecondEditText'", EditText.class);
        target.mIvPasswordVisibilitySwitcher = Utils.findRequiredViewAsType(source, R.id.password_visibility_switcher, "field 'mIvPasswordVisibilitySwitcher'", ImageView.class);

        // Views with a handler but no fragment field are only looked up and wired.
        View view3 = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickBack'");
        this.cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.btn_open_ap_setting, "method 'onClickOpenApSetting'");
        this.openApSettingView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOpenApSetting();
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.btn_open_wifi_setting, "method 'onClickOpenWifiSetting'");
        this.openWifiSettingView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOpenWifiSetting();
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.btn_cancel_close_wifi, "method 'onClickCancelCloseWifi'");
        this.cancelCloseWifiView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelCloseWifi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException, because target is cleared first. Listeners
        // are set to null so the views no longer hold a path back to the fragment.
        WifiApConnectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvTitle = null;
            target.mInputLayout = null;
            target.mOpenApTipsLayout = null;
            target.mCloseWifiTipsLayout = null;
            target.mTvTips = null;
            target.mBtnConnect = null;
            target.mBtnCheckAp = null;
            target.mFirstEditText = null;
            target.mSecondEditText = null;
            target.mIvPasswordVisibilitySwitcher = null;
            this.connectView.setOnClickListener(null);
            this.connectView = null;
            this.checkApView.setOnClickListener(null);
            this.checkApView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.openApSettingView.setOnClickListener(null);
            this.openApSettingView = null;
            this.openWifiSettingView.setOnClickListener(null);
            this.openWifiSettingView = null;
            this.cancelCloseWifiView.setOnClickListener(null);
            this.cancelCloseWifiView = null;
        }
    }
}
