/*
 * Connects a GlassDisconnectedFragment to its layout. The constructor finds the connect button,
 * the glass name text and two clickable views, and stores three of them in the fragment's fields.
 * It also wires debounced click listeners to onClickConnect, onClickManageSettings and
 * onClickEnterQuickStart. unbind nulls those fields and listeners, and calling it twice throws
 * because target is cleared on the first call.
 */
package com.soldelix.tonot.app.glassmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class GlassDisconnectedFragment_ViewBinding implements Unbinder {
    private GlassDisconnectedFragment target;

    private View viewGoDisconnectedManager;

    private View viewConnectQuick;

    private View viewQuickStartEnter;

    @UiThread
    public GlassDisconnectedFragment_ViewBinding(final GlassDisconnectedFragment target, View source) {
        this.target = target;

        View view;
        // The connect button is both a bound field and a click target, so it is found once, cast
        // to Button for the field and kept as viewConnectQuick for unbinding.
        view = Utils.findRequiredView(source, R.id.btn_connect_quick, "field 'mBtnConnect' and method 'onClickConnect'");
        target.mBtnConnect = Utils.castView(view, R.id.btn_connect_quick, "field 'mBtnConnect'", Button.class);
        viewConnectQuick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConnect();
            }
        });
        target.mTvGlassName = Utils.findRequiredViewAsType(source, R.id.tv_glass_name, "field 'mTvGlassName'", TextView.class);
        // The manager link works the same way: it is cast to TextView for mLlGlassManager, whose
        // top position the fragment's layout code also reads.
        view = Utils.findRequiredView(source, R.id.tv_go_disconnected_manager, "field 'mLlGlassManager' and method 'onClickManageSettings'");
        target.mLlGlassManager = Utils.castView(view, R.id.tv_go_disconnected_manager, "field 'mLlGlassManager'", TextView.class);
        viewGoDisconnectedManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickManageSettings();
            }
        });
        // The quick-start view has no field; only its listener and the reference needed to remove
        // that listener are kept.
        view = Utils.findRequiredView(source, R.id.iv_quick_start_enter, "method 'onClickEnterQuickStart'");
        viewQuickStartEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEnterQuickStart();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GlassDisconnectedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnConnect = null;
        target.mTvGlassName = null;
        target.mLlGlassManager = null;

        viewConnectQuick.setOnClickListener(null);
        viewConnectQuick = null;
        viewGoDisconnectedManager.setOnClickListener(null);
        viewGoDisconnectedManager = null;
        viewQuickStartEnter.setOnClickListener(null);
        viewQuickStartEnter = null;
    }
}
