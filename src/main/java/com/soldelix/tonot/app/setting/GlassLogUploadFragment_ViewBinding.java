/*
 * Connects the views of GlassLogUploadFragment's layout to its fields and click methods through
 * Butter Knife utilities, and undoes this in unbind. The constructor looks up each required view
 * in the source view, checks its type, and stores it in the target's fields. Retry, upload and
 * back clicks are routed to onClickRetry, onClickUpload and onClickBack. Each clickable view is
 * also kept here so unbind can detach its listener. unbind may be called only once; it clears the
 * target's fields and listeners so the fragment holds no views afterward.
 */
package com.soldelix.tonot.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonot.circularprogressbar.CircularProgressBar;
import com.soldelix.tonotweishi.R;

public class GlassLogUploadFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private GlassLogUploadFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View uploadView;

  private View retryView;

  private View backView;

  @UiThread
  public GlassLogUploadFragment_ViewBinding(final GlassLogUploadFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMainTips = Utils.findRequiredViewAsType(source, R.id.tv_sync_main_tips, "field 'mTvMainTips'", TextView.class);
    target.mTvSubTips = Utils.findRequiredViewAsType(source, R.id.tv_sync_sub_tips, "field 'mTvSubTips'", TextView.class);
    // Fetched as a plain View first because the same view serves as both the mTvRetry field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mTvRetry' and method 'onClickRetry'");
    target.mTvRetry = Utils.castView(view, R.id.tv_retry, "field 'mTvRetry'", TextView.class);
    retryView = view;
    // Butter Knife's debouncing listener ignores a rapid repeat click, so one tap calls
    // onClickRetry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRetry();
      }
    });
    target.mSbDownload = Utils.findRequiredViewAsType(source, R.id.sb_download, "field 'mSbDownload'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mBtnUpload' and method 'onClickUpload'");
    target.mBtnUpload = Utils.castView(view, R.id.btn_upload, "field 'mBtnUpload'", Button.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload();
      }
    });
    target.mCompressProgress = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'mCompressProgress'", CircularProgressBar.class);
    // The back view is needed only for its click handler, so no fragment field receives it.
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
    GlassLogUploadFragment target = this.target;
    // A second unbind fails fast instead of dereferencing listener fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment holding views after its view hierarchy is gone.
    target.mTvTitle = null;
    target.mTvMainTips = null;
    target.mTvSubTips = null;
    target.mTvRetry = null;
    target.mSbDownload = null;
    target.mBtnUpload = null;
    target.mCompressProgress = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
