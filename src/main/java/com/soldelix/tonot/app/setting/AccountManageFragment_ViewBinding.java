/*
 * Binds AccountManageFragment's title TextView and back icon with ButterKnife and sends back
 * clicks to onClickBack through a debouncing listener. unbind clears the title field and the
 * listener once; a second call throws IllegalStateException.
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

public class AccountManageFragment_ViewBinding implements Unbinder {
  private AccountManageFragment target;

  private View backView;

  @UiThread
  public AccountManageFragment_ViewBinding(final AccountManageFragment target, View source) {
    this.target = target;

    View view;
    // The view must exist in source as a TextView; a missing id fails here, and the quoted field
    // name appears in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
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
    AccountManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
