/*
 * Builds the standard full-screen view for AppFragment subclasses. It inflates a RelativeLayout
 * root, adds the subclass's content layout and an empty full-size frame, and gives the root the
 * container id that AppFragment.startFragment adds child fragments into. Every arguments bundle
 * gets default slide animations unless FRAGMENT_DISABLE_TRANSIT_ANIM is set. Views are bound
 * against the content view. The content is hidden 300 ms after a covering fragment that does not
 * keep the status bar appears, and shown again on onFragmentVisible.
 */
package com.soldelix.tonot.uibase.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldelix.tonotweishi.R;
import skin.support.content.res.SkinCompatResources;

public abstract class BaseContentFragment extends AppFragment {
    private Unbinder unbinder;

    private FrameLayout popupContainer;

    protected View mContentView;
    /**
     * The hide is posted from onFragmentInvisible and cancelled in onFragmentVisible. The null
     * check covers a view destroyed before it runs.
     */
    private Runnable hideContentRunnable = new Runnable() {
        @Override
        public void run() {
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
        }
    };

    // fragment animation configuration
    @Override
    public void setArguments(Bundle args) {
        // The animation ids are written into the same bundle that AppFragment.startFragment later
        // reads. The disable flag must already be in the bundle when setArguments is called, and
        // startFragment's empty-bundle case also passes through here.
        super.setArguments(args);

        if (args != null) {
            if (!args.getBoolean(FRAGMENT_DISABLE_TRANSIT_ANIM, false)) {
                int enter = R.anim.fragment_left_in;
                int exit = R.anim.fragment_right_out;
                int popEnter = R.anim.fragment_left_in;
                int popExit = R.anim.fragment_right_out;
                args.putInt(FRAGMENT_TRANSIT_ANIM_ENTER, enter);
                args.putInt(FRAGMENT_TRANSIT_ANIM_EXIT, exit);
                args.putInt(FRAGMENT_TRANSIT_ANIM_POP_ENTER, popEnter);
                args.putInt(FRAGMENT_TRANSIT_ANIM_POP_EXIT, popExit);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container background is painted with the skin's app color unless the fragment keeps
        // the status bar.
        if (!isKeepStatusBar()) {
            container.setBackgroundColor(SkinCompatResources.getColor(
                    this.getContext(), R.color.bg_app_color));
        }

        RelativeLayout rootView = (RelativeLayout)inflater.inflate(
                R.layout.layout_full_screen_fragment, container, false);
        mContentView = inflater.inflate(getContentLayoutId(), rootView, false);
        popupContainer = (FrameLayout)rootView.findViewById(R.id.fl_popup_tips_container);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(mContentView, lp);

        RelativeLayout frame = new RelativeLayout(inflater.getContext());
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Once the root carries the container id, child fragments started from here are added
        // straight into this root, above the content and the frame.
        rootView.setId(R.id.fl_fragment_content_container);
        rootView.addView(frame, lp);

        // Keeps the popup container drawn above the content and frame added after it.
        popupContainer.bringToFront();
        // Runs before ButterKnife binds, so bound fields are not yet set in onContentViewCreated;
        // use onViewsBound for work that needs them.
        onContentViewCreated(mContentView, savedInstanceState);
        unbinder = ButterKnife.bind(this, mContentView);
        onViewsBound();

        return rootView;
    }

    protected void onContentViewCreated(View contentView, Bundle param) {
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Cancels a pending hide, so returning quickly to this fragment does not leave its content
        // hidden.
        mainHandler.removeCallbacks(hideContentRunnable);
        mContentView.setVisibility(View.VISIBLE);
    }

    protected void onViewsBound() {
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Clearing the field lets the posted hide do nothing if it runs after the view is gone.
        this.mContentView = null;
        super.onDestroyView();
    }

    abstract protected int getContentLayoutId();

    @Override
    protected void onFragmentInvisible(AppFragment nextFragment) {
        super.onFragmentInvisible(nextFragment);
        // Nothing is hidden on pause or finish, which pass null, or when the covering fragment
        // keeps the status bar.
        if (nextFragment != null && !nextFragment.isKeepStatusBar()) {
            mainHandler.postDelayed(hideContentRunnable, 300);
        }
    }
}
