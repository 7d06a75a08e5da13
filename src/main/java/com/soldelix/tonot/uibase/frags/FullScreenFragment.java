/*
 * Base for fragments that fill the screen. By default it gives them slide transition animations.
 * It builds a view tree in which the subclass's content layout sits under an empty child-fragment
 * container and a popup-tips layer, and it hides that content while an opaque fragment covers it.
 * Subclasses supply getContentLayoutId and may hook onContentViewCreated and onContentReady, which
 * run in that order at the end of onCreateView.
 */
package com.soldelix.tonot.uibase.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soldelix.tonotweishi.R;

public abstract class FullScreenFragment extends BaseFragment {
  private FrameLayout popupTipsContainer;
  protected View mContentView;

  private Runnable hideContentRunnable = new Runnable() {
    @Override
    public void run() {
      if (mContentView != null) {
        mContentView.setVisibility(View.GONE);
      }
    }
  };

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);

    // Writes the four animation keys into the caller's bundle unless it sets
    // fragment_disable_default_transit_anim; a null bundle is skipped.
    if (args != null && !args.getBoolean("fragment_disable_default_transit_anim", false)) {
      args.putInt("fragment_transit_anim_enter", R.anim.fragment_left_in);
      args.putInt("fragment_transit_anim_exit", R.anim.fragment_right_out);
      args.putInt("fragment_transit_anim_pop_enter", R.anim.fragment_left_in);
      args.putInt("fragment_transit_anim_pop_exit", R.anim.fragment_right_out);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (!isTransparentBackground()) {
      container.setBackgroundColor(getContext().getResources().getColor(R.color.bg_app_color));
    }
    RelativeLayout frag = (RelativeLayout) inflater.inflate(
            R.layout.layout_full_screen_fragment, container, false);


    mContentView = inflater.inflate(getContentLayoutId(), frag, false);
    popupTipsContainer = (FrameLayout) frag.findViewById(R.id.fl_popup_tips_container);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    // Children stack in the order they are added: the content is drawn first, the empty container
    // for child fragments goes over it, and bringToFront then lifts the popup-tips layer above
    // both.
    frag.addView(mContentView, contentParams);
    final RelativeLayout fragmentContainer = new RelativeLayout(inflater.getContext());
    RelativeLayout.LayoutParams fragmentParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    fragmentContainer.setId(R.id.fl_fragment_content_container);
    frag.addView(fragmentContainer, fragmentParams);
    popupTipsContainer.bringToFront();
    onContentViewCreated(mContentView, savedInstanceState);
    onContentReady();
    return frag;
  }


  @Override
  protected void onEnterTransitionEnd() {
    super.onEnterTransitionEnd();
    // Cancels a hide still pending from onPrevFragmentTransit, so content shown again within the
    // 300 ms delay does not vanish.
    mHandler.removeCallbacks(hideContentRunnable);
    mContentView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroyView() {

    // Cleared before super, so a hideContentRunnable that fires later finds null and does nothing.
    mContentView = null;
    super.onDestroyView();

  }

  @Override
  protected void onPrevFragmentTransit(BaseFragment prevFragment) {
    super.onPrevFragmentTransit(prevFragment);
    // The hide is delayed 300 ms and happens only when the given fragment is opaque, so a
    // transparent one leaves this content visible beneath it.
    if (prevFragment != null && !prevFragment.isTransparentBackground()) {
      mHandler.postDelayed(hideContentRunnable, 300L);
    }
  }

  protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {

  }

  protected void onContentReady() {

  }

  protected abstract int getContentLayoutId();
}
