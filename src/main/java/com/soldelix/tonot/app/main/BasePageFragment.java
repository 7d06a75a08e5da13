/*
 * Tracks whether a page fragment is really shown to the user by driving its own LifecycleRegistry:
 * ON_RESUME marks it visible and ON_STOP marks it hidden, so isFragmentVisible is true only while
 * the registry is RESUMED. A parent calls setFragmentVisible or setFragmentInvisible, and requests
 * made before onResume are held in visibilityQueue and replayed on resume. onResume can also show
 * the page by itself, and onPause hides it. Subclasses hook onBecomeVisible and onBecomeInvisible,
 * which run next to these events.
 */
package com.soldelix.tonot.app.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.tonot.common.util.RunnableQueue;
import com.soldelix.tonot.uibase.appfragment.AppChildFragment;
import com.soldelix.tonot.uibase.appfragment.AppFragment;

public class BasePageFragment extends AppChildFragment {
    private boolean resumed = false;
    /**
     * Holds visibility requests made while the fragment is not resumed, until onResume runs them.
     */
    private RunnableQueue visibilityQueue = new RunnableQueue();
    private boolean rootFragInScreen = false;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        return view;
    }

    @CallSuper
    protected void onBecomeVisible() {
        com.winom.olog.Logger.i("BasePageFragment", "%s become visible", this);
    }

    @CallSuper
    protected void onBecomeInvisible() {
        com.winom.olog.Logger.i("BasePageFragment", "%s become invisible", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Queued requests are replayed first, so a page its parent already showed before resume
        // fails the !isFragmentVisible test below and does not get a second onBecomeVisible.
        visibilityQueue.runAll();
        Fragment fragment = getParentFragment();
        boolean parentFragmentVisible = false;
        if (fragment instanceof AppFragment) {
            parentFragmentVisible = ((AppFragment) fragment).isFragmentVisible();
        } else if (fragment instanceof BasePageFragment) {
            parentFragmentVisible = ((BasePageFragment) fragment).isFragmentVisible();
        }
        // A page shows itself on resume only when its parent reports visible and
        // setRootFragInScreen(true) was called. The last test keeps an already visible page from
        // being shown twice.
        if (parentFragmentVisible && rootFragInScreen && !isFragmentVisible()) {
            onBecomeVisible();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onPause() {
        // Only a visible page gets ON_STOP and onBecomeInvisible, so pausing a hidden page sends
        // no callback.
        if (isFragmentVisible()) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            onBecomeInvisible();
        }
        // Cleared so that visibility requests made while paused are queued until the next resume.
        resumed = false;
        super.onPause();
    }

    public void setFragmentVisible() {
        if (!resumed) {
            com.winom.olog.Logger.d("BasePageFragment", "setFragmentVisible " + this);
            visibilityQueue.add(this::setFragmentVisible);
        } else {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            onBecomeVisible();
        }
    }

    public void setFragmentInvisible() {
        if (!resumed) {
            com.winom.olog.Logger.d("BasePageFragment", "setFragmentInvisible " + this);
            visibilityQueue.add(this::setFragmentInvisible);
        } else {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            onBecomeInvisible();
        }
    }

    public void setRootFragInScreen(boolean rootFragInScreen) {
        this.rootFragInScreen = rootFragInScreen;
    }

    public boolean isFragmentVisible() {
        return lifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * 响应按键事件, 按键事件向前分发
     */
    @CallSuper
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDetach() {
        // ON_DESTROY moves the registry to DESTROYED, so isFragmentVisible returns false after
        // detach.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDetach();
    }
}
