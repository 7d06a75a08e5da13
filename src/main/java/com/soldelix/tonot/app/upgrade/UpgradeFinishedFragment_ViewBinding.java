/*
 * Connects UpgradeFinishedFragment's picture, title and tips fields and its finish button to views
 * in the given layout, and releases them in unbind.
 */
package com.soldelix.tonot.app.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class UpgradeFinishedFragment_ViewBinding implements Unbinder {
  private UpgradeFinishedFragment target;

  private View finishView;

  @UiThread
  public UpgradeFinishedFragment_ViewBinding(final UpgradeFinishedFragment target, View source) {
    this.target = target;

    View view;
    // Lookups throw when an id is absent or the view has the wrong type, so the layout must
    // contain all three views and the button.
    target.mIvStatePicture = Utils.findRequiredViewAsType(source, R.id.iv_upgrade_state_logo, "field 'mIvStatePicture'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_finish_title, "field 'mTvTitle'", TextView.class);
    target.mTvStateTips = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_state_tips, "field 'mTvStateTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClickFinish'");
    finishView = view;
    // Clicks pass through a debouncing listener before reaching onClickFinish, which returns the
    // state result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeFinishedFragment target = this.target;
    // Unbinding twice throws; after unbind the fragment's view fields are null and the button no
    // longer reacts.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStatePicture = null;
    target.mTvTitle = null;
    target.mTvStateTips = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
