/*
 * Connects BindGlassFragment to its layout: the constructor looks up the wave view and the
 * connect-tips and cancel views in the source view, and attaches debounced click listeners that
 * call the fragment's handlers. unbind reverses each step and clears the fragment's field and both
 * listeners. Because target is nulled first, a second unbind throws.
 */
package com.soldelix.tonot.app.glassbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonot.uibase.widget.WaveView;
import com.soldelix.tonotweishi.R;

public class BindGlassFragment_ViewBinding implements Unbinder {
  private BindGlassFragment target;

  private View viewConnectTips;

  private View viewCancel;

  @UiThread
  public BindGlassFragment_ViewBinding(final BindGlassFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.layout_waveview, "field 'mWaveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect_tips, "method 'onClickConnectTips'");
    // Kept so unbind can detach the listener later.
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
    BindGlassFragment target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaveView = null;

    viewConnectTips.setOnClickListener(null);
    viewConnectTips = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
