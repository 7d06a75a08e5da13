/*
 * Binds AgreementLicenseFragment's title and content TextViews and its back icon with ButterKnife,
 * routing back clicks to onClickBack through a debouncing listener. unbind must follow exactly
 * once: it nulls both fields and the listener, and a repeat call throws because target is already
 * null.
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

public class AgreementLicenseFragment_ViewBinding implements Unbinder {
  private AgreementLicenseFragment target;

  private View backView;

  @UiThread
  public AgreementLicenseFragment_ViewBinding(final AgreementLicenseFragment target,
      View source) {
    this.target = target;

    View view;
    // Both lookups require the id to be in source as a TextView, and either failure stops
    // construction.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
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
    AgreementLicenseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
