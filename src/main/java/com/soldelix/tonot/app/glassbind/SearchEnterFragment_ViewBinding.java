/*
 * Wires a SearchEnterFragment to its layout. The constructor fills the tip text and brand image
 * fields. It also attaches debouncing click listeners on the quick-start entry, the buy link and
 * the add button, each calling the matching fragment method. unbind clears the two fields, then
 * detaches and forgets the three clickable views; calling it twice fails.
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

public class SearchEnterFragment_ViewBinding implements Unbinder {
  private SearchEnterFragment target;

  private View viewQuickStartEnter;

  private View viewGoBuy;

  private View viewAddGlass;

  @UiThread
  public SearchEnterFragment_ViewBinding(final SearchEnterFragment target, View source) {
    this.target = target;

    View view;
    target.mTvMainTips = Utils.findRequiredViewAsType(source, R.id.tv_main_tips, "field 'mTvMainTips'", TextView.class);
    target.mIvBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'mIvBrand'", ImageView.class);
    // These three views are click targets only, so they are kept here rather than in fragment
    // fields.
    view = Utils.findRequiredView(source, R.id.iv_quick_start_enter, "method 'onClickEnterQuickStart'");
    viewQuickStartEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterQuickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_buy, "method 'onClickGoBuy'");
    viewGoBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_glass, "method 'onClickAddGlass'");
    viewAddGlass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddGlass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEnterFragment target = this.target;
    // The target is nulled on the first call, which is what makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMainTips = null;
    target.mIvBrand = null;

    // Removing each listener drops the view's reference to the fragment.
    viewQuickStartEnter.setOnClickListener(null);
    viewQuickStartEnter = null;
    viewGoBuy.setOnClickListener(null);
    viewGoBuy = null;
    viewAddGlass.setOnClickListener(null);
    viewAddGlass = null;
  }
}
