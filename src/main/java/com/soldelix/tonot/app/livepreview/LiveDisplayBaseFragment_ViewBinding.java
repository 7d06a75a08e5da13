/*
 * Connects the fragment to its layout. The constructor looks up the video view, mask and loading
 * views by id and stores them in the fragment's fields, then wires the back icon to onBack through
 * a debouncing click listener. unbind reverses this, nulling those fields and detaching the
 * listener, and may run only once per binding.
 */
package com.soldelix.tonot.app.livepreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonot.lqplayer.VideoView;
import com.soldelix.tonotweishi.R;

public class LiveDisplayBaseFragment_ViewBinding implements Unbinder {
  private LiveDisplayBaseFragment target;

  private View backView;

  @UiThread
  public LiveDisplayBaseFragment_ViewBinding(final LiveDisplayBaseFragment fragment,
      View source) {
    this.target = fragment;

    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // string names the field in that message.
    fragment.mVideoView = Utils.findRequiredViewAsType(source, R.id.live_video_view, "field 'mVideoView'", VideoView.class);
    fragment.mMaskLayout = Utils.findRequiredViewAsType(source, R.id.layout_mask, "field 'mMaskLayout'", FrameLayout.class);
    fragment.mLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoading'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDisplayBaseFragment target = this.target;
    // target serves as the bound flag, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mMaskLayout = null;
    target.mLoading = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
