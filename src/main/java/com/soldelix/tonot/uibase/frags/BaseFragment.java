package com.soldelix.tonot.uibase.frags;

import android.os.Handler;

import com.soldelix.tonot.uibase.appfragment.AppFragment;

/**
 * The older base of the full-screen pages: an {@link AppFragment} that tells its subclasses when
 * it is shown (onEnterTransitionEnd) and when another fragment covers it (onPrevFragmentTransit).
 */
public abstract class BaseFragment extends AppFragment {
    protected Handler mHandler = mainHandler;

    /**
     * A transparent fragment leaves the one below it drawn.
     */
    protected boolean isTransparentBackground() {
        return false;
    }

    @Override
    protected boolean isKeepStatusBar() {
        return isTransparentBackground();
    }

    protected void onEnterTransitionEnd() {
    }

    protected void onPrevFragmentTransit(BaseFragment prevFragment) {
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        onEnterTransitionEnd();
    }

    @Override
    protected void onFragmentInvisible(AppFragment nextFragment) {
        super.onFragmentInvisible(nextFragment);
        onPrevFragmentTransit(nextFragment instanceof BaseFragment ? (BaseFragment) nextFragment : null);
    }
}
