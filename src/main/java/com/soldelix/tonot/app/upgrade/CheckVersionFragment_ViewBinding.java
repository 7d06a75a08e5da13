/*
 * Connects CheckVersionFragment's annotated view fields and back-button handler to views in the
 * given layout, and clears them again in unbind.
 */
package com.soldelix.tonot.app.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class CheckVersionFragment_ViewBinding implements Unbinder {
  private CheckVersionFragment target;

  private View backView;

  @UiThread
  public CheckVersionFragment_ViewBinding(final CheckVersionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the message names
    // the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'mTvCheckState'", TextView.class);
    target.mTvRomVersion = Utils.findRequiredViewAsType(source, R.id.tv_rom_version, "field 'mTvRomVersion'", TextView.class);
    target.mVersionCheckLayout = Utils.findRequiredViewAsType(source, R.id.rl_check_version, "field 'mVersionCheckLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // settled, which guards onClickBack against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckVersionFragment target = this.target;
    // A second unbind throws. Because the fields are set to null here, the fragment's callbacks
    // check its views for null before using them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCheckState = null;
    target.mTvRomVersion = null;
    target.mVersionCheckLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
