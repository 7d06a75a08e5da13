/*
 * Binds PrivacyLicenseFragment's title and content text views to its fields and routes back-button
 * clicks to onClickBack. unbind reverses this exactly once: it nulls the fields and removes the
 * back listener.
 */
package com.soldelix.tonot.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class PrivacyLicenseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  private PrivacyLicenseFragment target;

  private View backView;

  @UiThread
  public PrivacyLicenseFragment_ViewBinding(final PrivacyLicenseFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // Back has no field, only the click method, so the view is held in backView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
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
    PrivacyLicenseFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;

    // Detaching the listener drops its reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
