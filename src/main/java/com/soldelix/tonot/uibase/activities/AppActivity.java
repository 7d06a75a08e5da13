/*
 * Base activity whose root layout has a content container, filled by subclasses through
 * getLayoutId and onCreateContent, and a popup container where fragments are added on the back
 * stack. Fragment starts go through runWhenResumed. While the activity is not resumed, that is
 * after onPause or onSaveInstanceState, it queues them in deferredTasks, and onResume runs them.
 * This keeps commit() from running after state is saved, where the support library throws. Status
 * bar visibility is tracked in statusBarShowed, saved across recreation and applied again in
 * onCreate. Each window attribute change recomputes the popup container's top margin. Fragment
 * results come in through onFragmentFinish and go on to onFragmentResult.
 */
package com.soldelix.tonot.uibase.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.common.util.RunnableQueue;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.uibase.frags.BaseFragment;
import com.soldelix.tonot.uibase.appfragment.FragmentResultListener;
import com.soldelix.tonot.uibase.request.FragmentRequest;
import com.winom.olog.Logger;

/**
 * Base activity with a popup layer in which fragments can be started.
 */
public abstract class AppActivity extends BaseActivity implements FragmentResultListener {

    /**
     * Null until onCreate sets it, which is why adjustTipsCtnMargin checks it.
     */
    FrameLayout popupContainer;

    /**
     * Null when no mini dialog is attached to popupContainer.
     */
    View miniDialogView;

    /**
     * Null means neither showStatusBar nor hiddenStatusBar has run yet, so onSaveInstanceState
     * saves nothing and onCreate leaves the window flags alone.
     */
    Boolean statusBarShowed = null;

    /**
     * True only between onResume and the next onPause or onSaveInstanceState, and it decides
     * whether runWhenResumed runs a task now or queues it.
     */
    boolean resumed = false;

    RunnableQueue deferredTasks = new RunnableQueue();

    /**
     * Called when a started fragment finishes.
     */
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        Logger.d("UnActivity", "onFragmentResult, reqCode: %d, result: %d", requestCode, resultCode);
    }

    /**
     * Safe to call with no dialog shown; it only clears the field.
     */
    public void dimissMiniDialog() {
        if (miniDialogView != null) {
            popupContainer.removeView(miniDialogView);
        }
        miniDialogView = null;
    }

    /**
     * Passes inData, not data, to onFragmentResult.
     */
    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle data, Bundle inData) {
        onFragmentResult(requestCode, resultCode, inData);
    }

    /**
     * Builds the fragment with its public no-argument constructor. If that fails, it logs and
     * returns without starting anything. The request code is stored under "appfragment:reqcode" in
     * the caller's Bundle, or in a new one when params is null, and then set as the fragment's
     * arguments.
     */
    public void startFragmentForResult(int requestCode, Class<? extends BaseFragment> fragimpl, Bundle params) {
        Fragment fragment = null;
        try {
            fragment = fragimpl.newInstance();
        } catch (InstantiationException e) {
            Logger.e("UnActivity", "unable instantiate Fragment, " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.e("UnActivity", "unable instantiate Fragment, " + e.getMessage());
        }
        if (fragment == null) {
            return;
        }
        if (params == null) {
            params = new Bundle();
        }
        params.putInt("appfragment:reqcode", requestCode);
        fragment.setArguments(params);
        startFragment(fragment);
    }

    /**
     * request must be non-null; its class and params go to the overload above.
     */
    public void startFragmentForResult(int requestCode, FragmentRequest request) {
        startFragmentForResult(requestCode, request.getFragmentClass(), request.getParams());
    }

    /**
     * Starts a Fragment in the popup container right away, or once the activity is resumed.
     */
    public void startFragment(final Fragment fragment) {
        runWhenResumed(new Runnable() {

            @Override
            public void run() {
                FragmentTransaction transaction = AppActivity.this
                        .getSupportFragmentManager().beginTransaction();
                // add() stacks the fragment over earlier ones rather than replacing them. The back
                // stack entry, named by fragment.toString(), lets back navigation pop it.
                transaction.add(R.id.fl_popup_windows_container, fragment, null);
                transaction.addToBackStack(fragment.toString());
                transaction.commit();
            }

        });
    }

    /**
     * Null-safe helper for {@link #hiddenStatusBar()}.
     */
    public static void hiddenStatusBar(AppActivity activity) {
        if (activity != null) {
            activity.hiddenStatusBar();
        }
    }

    /**
     * Null-safe helper for {@link #showStatusBar()}.
     */
    public static void showStatusBar(AppActivity activity) {
        if (activity != null) {
            activity.showStatusBar();
        }
    }

    /**
     * FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN are always set as opposites here, so only one
     * is ever active.
     */
    public void hiddenStatusBar() {
        statusBarShowed = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void showStatusBar() {
        statusBarShowed = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        // The margin is recomputed before super.onWindowAttributesChanged.
        adjustTipsCtnMargin();
        super.onWindowAttributesChanged(params);
    }

    /**
     * if there is status bar, then add marginTop to tipsContainer as float view.
     */
    public void adjustTipsCtnMargin() {
        // The top margin equals the status bar height only when the activity is full screen and
        // FLAG_FULLSCREEN is clear, that is, when the status bar is drawn over the content. For
        // example, after showStatusBar() on a full-screen activity the margin becomes the status
        // bar height; after hiddenStatusBar() it is 0. The cast assumes popupContainer's parent is
        // a RelativeLayout.
        if (popupContainer != null) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) popupContainer.getLayoutParams();
            int fgs = getWindow().getAttributes().flags;

            if ((fgs & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 && isFullScreen()) {
                int statusBarHeight = MiscUtils.getStatusBarHeight(this);
                params.topMargin = statusBarHeight;
            } else {
                params.topMargin = 0;
            }
            popupContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let the content extend under the status bar, and they are set before
        // setContentView.
        if (isFullScreen()) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        }

        setContentView(R.layout.activity_root_layout);

        popupContainer = (FrameLayout) findViewById(R.id.fl_popup_windows_container);

        int layoutResID = getLayoutId();

        final FrameLayout contentView = (FrameLayout) findViewById(R.id.fl_content_container);

        // 0 inflates nothing, but onCreateContent still runs on the empty container.
        if (layoutResID != 0) {
            LayoutInflater.from(this).inflate(layoutResID, contentView);
        }

        // Runs after inflation, so subclasses can find the inflated views inside contentView.
        onCreateContent(contentView, savedInstanceState);

        // restore the status bar visibility saved in onSaveInstanceState
        if (savedInstanceState != null
                && savedInstanceState.get("status_bar_showed") != null) {
            // The key is known to be present here, so the default applies only if the stored value
            // is not a Boolean.
            statusBarShowed = savedInstanceState.getBoolean("status_bar_showed", true);
            if (statusBarShowed) {
                showStatusBar();
            } else {
                hiddenStatusBar();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        // Runs the tasks queued while the activity was not resumed, such as pending startFragment
        // transactions.
        deferredTasks.runAll();
    }

    /**
     * Runs the runnable now if the activity is resumed, otherwise queues it until onResume.
     */
    void runWhenResumed(Runnable runnable) {
        if (!resumed) {
            deferredTasks.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (statusBarShowed != null) {
            outState.putBoolean("status_bar_showed", statusBarShowed);
        }

        // From here until the next onResume, any startFragment call is deferred instead of
        // committing on saved state.
        resumed = false;
    }

    /**
     * Initializes the content area of the root view.
     */
    protected abstract void onCreateContent(FrameLayout contentView, Bundle savedInstanceState);

    /**
     * Layout resource inflated into the content container, or 0 for none.
     */
    protected abstract int getLayoutId();

    /**
     * Whether the activity is laid out full screen, default is true.
     */
    protected boolean isFullScreen() {
        // Returning false skips the layout flags and keeps the popup container's top margin at 0.
        return true;
    }
}
