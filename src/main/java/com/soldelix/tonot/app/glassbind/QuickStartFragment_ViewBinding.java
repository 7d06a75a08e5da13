/*
 * Wires a QuickStartFragment to its layout. The constructor fills the title, help link, pager,
 * next button and dots container fields. It also attaches debouncing click listeners that call
 * clickKnowMore, clickQuickOpen and clickBack. The three clickable views are kept so that unbind
 * can detach their listeners after clearing the fragment's fields; a second unbind fails.
 */
package com.soldelix.tonot.app.glassbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public class QuickStartFragment_ViewBinding implements Unbinder {
  private QuickStartFragment target;

  private View viewKnowMore;

  private View viewQuickOpen;

  private View viewBack;

  @UiThread
  public QuickStartFragment_ViewBinding(final QuickStartFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The help link is both a field and a click target, so it is found once as a View and then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_know_more, "field 'mTvKnowMore' and method 'clickKnowMore'");
    target.mTvKnowMore = Utils.castView(view, R.id.tv_know_more, "field 'mTvKnowMore'", TextView.class);
    viewKnowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKnowMore();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The next button follows the same pattern, cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_quick_open, "field 'mBtnNext' and method 'clickQuickOpen'");
    target.mBtnNext = Utils.castView(view, R.id.btn_quick_open, "field 'mBtnNext'", Button.class);
    viewQuickOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuickOpen();
      }
    });
    target.mDotsLayout = Utils.findRequiredViewAsType(source, R.id.layout_dots, "field 'mDotsLayout'", LinearLayout.class);
    // The back arrow has only a click handler, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickStartFragment target = this.target;
    // The target is nulled on the first call, which is what makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvKnowMore = null;
    target.mViewPager = null;
    target.mBtnNext = null;
    target.mDotsLayout = null;

    // Removing each listener drops the view's reference to the fragment.
    viewKnowMore.setOnClickListener(null);
    viewKnowMore = null;
    viewQuickOpen.setOnClickListener(null);
    viewQuickOpen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
