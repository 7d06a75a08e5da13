/*
 * Wires an OperatingResultFragment to its inflated layout. The constructor looks up the status
 * image and the two tip texts into the fragment's fields, and it routes clicks on the operate
 * button to onViewClicked. unbind reverses both steps. The button view is kept in a field only so
 * that unbind can detach its listener.
 */
package com.soldelix.tonot.app.glassbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class OperatingResultFragment_ViewBinding implements Unbinder {
  private OperatingResultFragment target;

  private View viewBtnOperate;

  @UiThread
  public OperatingResultFragment_ViewBinding(final OperatingResultFragment target, View source) {
    this.target = target;

    View view;
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvMainTips = Utils.findRequiredViewAsType(source, R.id.tv_main_tips, "field 'mTvMainTips'", TextView.class);
    target.mTvSubTips = Utils.findRequiredViewAsType(source, R.id.tv_sub_tips, "field 'mTvSubTips'", TextView.class);
    // The view is kept as a plain View because only its click is bound and no fragment field
    // receives it.
    view = Utils.findRequiredView(source, R.id.btn_operate, "method 'onViewClicked'");
    viewBtnOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatingResultFragment target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStatus = null;
    target.mTvMainTips = null;
    target.mTvSubTips = null;

    // Removing the listener drops the button's reference to the fragment.
    viewBtnOperate.setOnClickListener(null);
    viewBtnOperate = null;
  }
}
