/*
 * Looks up each view field of SearchGlassFragment from the content view and wires the back and
 * help-tip clicks to clickBack and clickHelpTips, then undoes all of it on unbind. A missing view,
 * or a view of the wrong type, makes the constructor throw, so layout ids and field types must
 * match. The two clicked views are kept in fields only so that unbind can detach their listeners.
 */
package com.soldelix.tonot.app.glassbind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldelix.tonot.circularprogressbar.CircularProgressBar;
import com.soldelix.tonot.uibase.widget.WaveView;
import com.soldelix.tonotweishi.R;

public class SearchGlassFragment_ViewBinding implements Unbinder {
  private SearchGlassFragment target;

  private View backView;

  private View helpTipsView;

  @UiThread
  public SearchGlassFragment_ViewBinding(final SearchGlassFragment target, View source) {
    this.target = target;

    View view;
    // The back image is found once and used both as the mIvBack field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvSearchStatus = Utils.findRequiredViewAsType(source, R.id.iv_search_status, "field 'mIvSearchStatus'", ImageView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.layout_waveview, "field 'mWaveView'", WaveView.class);
    target.mSearchingTipsLayout = Utils.findRequiredViewAsType(source, R.id.ll_searching_tips, "field 'mSearchingTipsLayout'", LinearLayout.class);
    target.mDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'mDeviceRecyclerView'", RecyclerView.class);
    target.mCpbBindProgress = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'mCpbBindProgress'", CircularProgressBar.class);
    // The help tips view gets a click handler but has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_search_failed_tips, "method 'clickHelpTips'");
    helpTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpTips();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGlassFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvSearchStatus = null;
    target.mWaveView = null;
    target.mSearchingTipsLayout = null;
    target.mDeviceRecyclerView = null;
    target.mCpbBindProgress = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    helpTipsView.setOnClickListener(null);
    helpTipsView = null;
  }
}
