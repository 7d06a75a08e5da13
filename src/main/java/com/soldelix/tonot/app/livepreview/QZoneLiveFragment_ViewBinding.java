/*
 * Binds QZoneLiveFragment's four annotated views from the layout and wires the start button's
 * click to onStartLive, after the base binding has handled the parent's fields. Each lookup
 * through findRequiredView throws if its id is missing from the layout. unbind reverses every
 * step: it nulls the fields and the click listener, then lets the base unbind its own.
 */
package com.soldelix.tonot.app.livepreview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonotweishi.R;

public final class QZoneLiveFragment_ViewBinding extends LiveDisplayBaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, and its being null is what makes a second unbind
   * throw.
   */
  private QZoneLiveFragment target;

  private View viewStartLive;

  @UiThread
  public QZoneLiveFragment_ViewBinding(final QZoneLiveFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mEditLiveDescribe = Utils.findRequiredViewAsType(source, R.id.edit_live_describe, "field 'mEditLiveDescribe'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start_live, "field 'mStartLive' and method 'onStartLive'");
    target.mStartLive = Utils.castView(view, R.id.start_live, "field 'mStartLive'", Button.class);
    viewStartLive = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one quick burst of taps leads to
    // a single onStartLive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartLive();
      }
    });
    target.mLiveDescribe = Utils.findRequiredViewAsType(source, R.id.live_describe, "field 'mLiveDescribe'", FrameLayout.class);
    target.mMaxDescribe = Utils.findRequiredViewAsType(source, R.id.live_describe_max, "field 'mMaxDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    QZoneLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditLiveDescribe = null;
    target.mStartLive = null;
    target.mLiveDescribe = null;
    target.mMaxDescribe = null;

    // The view is kept separately because the listener must be removed even after target's fields
    // are nulled.
    viewStartLive.setOnClickListener(null);
    viewStartLive = null;

    super.unbind();
  }
}
