/*
 * Connects a ConnectGlassFragment to its layout. The constructor finds the wave view and two
 * clickable views, stores the wave view in the fragment and wires debounced click listeners to
 * onClickConnectTips and onClickCancel. unbind reverses this by clearing the fragment field and
 * the listeners, and a second unbind throws because target is already null.
 */
package com.soldelix.tonot.app.glassmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonot.uibase.widget.WaveView;
import com.soldelix.tonotweishi.R;

public class ConnectGlassFragment_ViewBinding implements Unbinder {
    private ConnectGlassFragment target;

    private View viewCancel;

    private View viewConnectTips;

    @UiThread
    public ConnectGlassFragment_ViewBinding(final ConnectGlassFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when a view is missing, so a layout without these ids
        // fails here.
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.layout_waveview, "field 'mWaveView'", WaveView.class);
        view = Utils.findRequiredView(source, R.id.tv_connect_tips, "method 'onClickConnectTips'");
        viewConnectTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickConnectTips();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectGlassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the exception above.
        this.target = null;

        target.mWaveView = null;

        viewConnectTips.setOnClickListener(null);
        viewConnectTips = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
