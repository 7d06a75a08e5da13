/*
 * Connects NeedUserConfirmFragment to its layout. The constructor fetches the demonstrator image,
 * which must be an ImageView, and hooks debounced click listeners on the cancel and connect-tips
 * views to the fragment's handlers. unbind clears the image field, detaches both listeners and
 * drops the saved views. Because target is nulled before anything else, a second unbind throws
 * IllegalStateException.
 */
package com.soldelix.tonot.app.glassbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class NeedUserConfirmFragment_ViewBinding implements Unbinder {
  private NeedUserConfirmFragment target;

  private View viewCancel;

  private View viewConnectTips;

  @UiThread
  public NeedUserConfirmFragment_ViewBinding(final NeedUserConfirmFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDemonstrator = Utils.findRequiredViewAsType(source, R.id.iv_bind_confirm_demonstrator, "field 'mDemonstrator'", ImageView.class);
    // findRequiredView throws if the layout lacks this id, naming the handler method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    // Kept so unbind can remove the listener.
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_tips, "method 'onClickConnectTips'");
    viewConnectTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConnectTips();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedUserConfirmFragment target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDemonstrator = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConnectTips.setOnClickListener(null);
    viewConnectTips = null;
  }
}
