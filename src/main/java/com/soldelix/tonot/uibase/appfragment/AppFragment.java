/*
 * Stacks full-screen fragments: startFragment adds a new fragment to this fragment's child back
 * stack, and the new fragment's onAttach registers with its parent, or with the activity at the
 * root, as result and lifecycle listener. Each level therefore tracks at most one child. A
 * LifecycleRegistry marks the top fragment RESUMED, covered ones CREATED through ON_STOP and
 * finished ones DESTROYED, and the onFragmentVisible/onFragmentInvisible hooks fire on those
 * moves. Actions arriving while not resumed wait in actionQueue until onResume. Starts and
 * finishes that cannot run yet are stored in AfterSaveStateDataSaver under fragmentId and replayed
 * from onFragmentVisible. finish pops the back stack, then posts the detach notice and the result
 * to the listeners.
 */
package com.soldelix.tonot.uibase.appfragment;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.util.RunnableQueue;
import com.soldelix.tonot.uibase.request.FragmentRequest;
import com.soldelix.tonot.uibase.state.AfterSaveStateDataSaver;
import com.umeng.analytics.MobclickAgent;
import com.winom.olog.AppLogger;

import java.util.List;

/**
 * Fragment of this app.
 * For activity to launch a fragment, please use method startFragmentForResult or startFragment.
 * To finish a fragment, call method finish if original input result is OK, or call method setResult
 * and method finish
 */
public abstract class AppFragment extends Fragment implements ChildFragmentHost,
        ChildLifecycleListener, FragmentResultListener {
    /**
     * These match Activity.RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    /**
     * Put into the launched fragment's arguments. Its presence is what makes performFinish report
     * a result, and getRequestCode returns -1 without it.
     */
    public static final String KEY_REQ_CODE = "appfragment:reqcode";

    /**
     * Argument keys that startFragment reads from the fragment being added. Animation values are
     * resource ids, and 0 means not set.
     */
    public static final String FRAGMENT_DISABLE_TRANSIT_ANIM = "fragment_disable_transit_anim";
    public static final String FRAGMENT_TRANSIT_ANIM_ENTER = "fragment_transit_anim_enter";
    public static final String FRAGMENT_TRANSIT_ANIM_EXIT = "fragment_transit_anim_exit";
    public static final String FRAGMENT_TRANSIT_ANIM_POP_ENTER = "fragment_transit_anim_pop_enter";
    public static final String FRAGMENT_TRANSIT_ANIM_POP_EXIT = "fragment_transit_anim_pop_exit";

    public static final String FRAGMENT_KEEP_STATUS_BAR = "fragment_keep_status_bar";

    /**
     * A fragment that calls finish without setResult reports RESULT_CANCELED with null data.
     */
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData = null;

    /**
     * resumed is true from onResume until onPause or onSaveInstanceState, and it gates
     * runWhenVisible and setFragmentVisible. stateSaved is true from onSaveInstanceState until the
     * next onResume, and makes performFinish defer.
     */
    private boolean resumed = false;
    private boolean stateSaved = false;

    /**
     * Returning true consumes the key before the back-to-finish handling in onKeyDown.
     */
    protected boolean interceptKeyDown(int keyCode, KeyEvent event) { return false; }
    private boolean finishOnKeyBack = true;
    /**
     * Keys this fragment's entries in AfterSaveStateDataSaver. onViewCreated restores it from saved
     * state, so the entries still match after the fragment is recreated.
     */
    private String fragmentId = toString();

    /**
     * Returned by getLifecycle and driven only by the methods here, so its state reflects whether
     * this fragment is the visible top one rather than the framework's fragment lifecycle.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Both listeners are set in onAttach from the parent fragment, or from the activity for a root
     * fragment, and stay null if that object lacks the interface.
     */
    private FragmentResultListener resultListener = null;
    private ChildLifecycleListener childListener = null;
    /**
     * The one AppFragment stacked directly on top. The child's onAttach sets it through
     * onAppFragmentChildAttach, and onAppFragmentChildDetach clears it.
     */
    private AppFragment childFragment;

    /**
     * Maps a request code to the AppChildFragment that asked for it, so onFragmentFinish can route
     * the result back. Reusing a code replaces the earlier entry.
     */
    private SparseArray<AppChildFragment> pendingResults = new SparseArray<>();
    private RunnableQueue actionQueue = new RunnableQueue();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read only by the root fragment; nested fragments ask up the parent chain in isRootInScreen.
     */
    private boolean rootInScreen = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in CREATED. On recreation, the saved state overwrites it, so a fragment that was
        // covered stays CREATED and does not resume on top of its child.
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);

        if (savedInstanceState != null) {
            // Restoring the old id lets onFragmentVisible find the pending starts and finishes
            // stored under it before the save.
            fragmentId = savedInstanceState.getString("appfragment:id");
            Lifecycle.State state = (Lifecycle.State)savedInstanceState.getSerializable(
                    "appfragment:state");
            mLifecycleRegistry.markState(state);
            rootInScreen = savedInstanceState.getBoolean("appfragment:inscreen");
        }
        AppLogger.d("AppFragment", "onViewCreated, %s, state: %s", fragmentId,
                mLifecycleRegistry.getCurrentState());
    }

    /**
     * Keys go to the deepest child first, so only the top fragment reacts. For example, with one
     * child and no intercept, back on the parent calls the child's onKeyDown, the child finishes
     * itself and true is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (childFragment != null) {
            return childFragment.onKeyDown(keyCode, event);
        } else if (interceptKeyDown(keyCode, event)) {
            return true;
        } else if (finishOnKeyBack && KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // At the top level this is always false, so key-up events are never consumed by the top
        // fragment itself.
        return childFragment != null && childFragment.onKeyUp(keyCode, event);
    }

    public void setFinishOnKeyBack(boolean finish) {
        finishOnKeyBack = finish;
    }

    @CallSuper
    protected void onFragmentVisible() {
        AppLogger.i("AppFragment", "onFragmentVisible, " + fragmentId);
        if (fragmentId != null) {
            // A finish deferred by performFinish is honoured only when the stored class string
            // matches this class.
            String storedClz = AfterSaveStateDataSaver.getInstance().getPendingFinishAction(fragmentId);
            if (storedClz != null && storedClz.equals(getClass().toString())) {
                finish();
                AfterSaveStateDataSaver.getInstance().remove(fragmentId);
            } else {
                // Otherwise, starts queued while this fragment was not RESUMED are cleared from
                // the saver and then each is posted to the main thread. They run after this call
                // returns, and their removal keeps a later visibility change from replaying them
                // again.
                List<Bundle> params = AfterSaveStateDataSaver.getInstance().getPendingActions(fragmentId);
                if (params != null) {
                    AfterSaveStateDataSaver.getInstance().remove(fragmentId);
                    for (Bundle param : params) {
                        mainHandler.post(new PendingStarter(param));
                    }
                }
            }
        }
    }

    public void setRootFragInScreen(boolean inscreen) {
        this.rootInScreen = inscreen;
    }

    /**
     * True only if this fragment and every ancestor are resumed and the root's rootInScreen flag
     * is set. The cast assumes every parent fragment is an AppFragment.
     */
    private boolean isRootInScreen() {
        if (!resumed) {
            return false;
        } else if (getParentFragment() == null) {
            return rootInScreen;
        } else {
            return ((AppFragment)getParentFragment()).isRootInScreen();
        }
    }

    @CallSuper
    protected void onFragmentInvisible(AppFragment nextFragment) {
        AppLogger.i("AppFragment", "onFragmentInvisible, " + fragmentId);
    }

    @CallSuper
    @Override
    public void onAppFragmentChildDetach() {
        // The child on top has finished, so this fragment becomes the top again, but it resumes
        // only when the whole chain is on screen. onFragmentVisible waits for onResume if this
        // fragment is paused.
        childFragment = null;
        if (isRootInScreen()) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            runWhenVisible(() -> {
                onFragmentVisible();
                AppLogger.d("AppFragment", "delay visible action, %s, state: %s",
                        fragmentId, mLifecycleRegistry.getCurrentState());
            });
            AppLogger.d("AppFragment", "onAppFragmentChildDetach, %s, state: %s",
                    fragmentId, mLifecycleRegistry.getCurrentState());
        }
    }

    public boolean isFragmentVisible(){
        return mLifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED;
    }

    @CallSuper
    @Override
    public void onAppFragmentChildAttach(AppFragment child) {
        this.childFragment = child;
        // The new child becomes the visible one, while this fragment drops to CREATED and later
        // gets onFragmentInvisible with the child that covers it.
        childFragment.setFragmentVisible();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        runWhenVisible(() -> {
            onFragmentInvisible(childFragment);
            AppLogger.d("AppFragment", "delay invisible action, %s, state: %s",
                    fragmentId, mLifecycleRegistry.getCurrentState());
        });
        AppLogger.d("AppFragment", "onAppFragmentChildAttach, %s, state: %s",
                fragmentId, mLifecycleRegistry.getCurrentState());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the visible top fragment is RESUMED; covered ones are already CREATED and get no
        // second invisible call.
        if (mLifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            onFragmentInvisible(null);
        }
        resumed = false;

        AppLogger.d("AppFragment", "onPause, %s, state: %s", fragmentId, mLifecycleRegistry.getCurrentState());

        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queued actions run first, then the top fragment resumes only from CREATED, so a fragment
        // already DESTROYED by finish is not brought back.
        stateSaved = false;
        resumed = true;
        actionQueue.runAll();
        // only the top fragment should handle lifecycle event
        if (childFragment == null && mLifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            onFragmentVisible();
        }
        AppLogger.d("AppFragment", "onResume, %s, state: %s", fragmentId, mLifecycleRegistry.getCurrentState());

        MobclickAgent.onPageStart(this.getClass().getName());
    }

    /**
     * Runs the callback now while resumed, or otherwise keeps it until the next onResume.
     */
    void runWhenVisible(Runnable callback) {
        if (!resumed) {
            actionQueue.add(callback);
        } else {
            callback.run();
        }
    }

    public void setFragmentVisible() {
        if (!resumed) {
            AppLogger.d("AppFragment", "setFragmentVisible");
            // Retries itself after the next onResume.
            actionQueue.add(this::setFragmentVisible);
        } else {
            AppLogger.d("AppFragment", "root of %s is %b", fragmentId, isRootInScreen());
            if (!isRootInScreen()) {
                AppLogger.d("AppFragment", "not in screen");
                return;
            }
            if (childFragment == null) {
                mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                onFragmentVisible();
            } else {
                // Passes visibility down the chain so that only the deepest fragment moves to
                // RESUMED.
                childFragment.setFragmentVisible();
            }
            AppLogger.d("AppFragment", "setFragmentVisible, %s, state: %s", fragmentId,
                    mLifecycleRegistry.getCurrentState());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment parent = getParentFragment();
        // A root fragment reports to its activity and a nested one to its parent fragment.
        // Notifying childListener at the end makes an AppFragment parent record this fragment as
        // its child and step back to CREATED.
        if (parent == null) {
            if (activity instanceof FragmentResultListener) {
                resultListener = (FragmentResultListener)activity;
            }
            if (activity instanceof ChildLifecycleListener) {
                childListener = (ChildLifecycleListener)activity;
            }
        } else {
            if (parent instanceof FragmentResultListener) {
                resultListener = (FragmentResultListener)parent;
            }
            if (parent instanceof ChildLifecycleListener) {
                childListener = (ChildLifecycleListener)parent;
            }
            AppLogger.i("AppFragment", "show %s, parent: %s", getClass(), parent.getClass());
        }
        if (childListener != null) {
            childListener.onAppFragmentChildAttach(this);
        }
    }

    /**
     * Launch a fragment from this Fragment and wait for its result
     * @param reqCode Request code of the launched Fragment, Use this code to identify the
     *                selected result
     * @param clz     Class of the fragment
     * @param params  Parameters of the fragment
     */
    public void startFragmentForResult(int reqCode, Class<? extends AppFragment> clz, Bundle params) {
        Fragment frag = null;
        try {
            // Needs a public no-argument constructor. When instantiation fails, the error is
            // logged and nothing is started.
            frag = clz.newInstance();
        } catch (Exception e) {
            AppLogger.e("AppFragment", "unable instantiate Fragment, " + e.getMessage());
        }
        if (frag != null) {
            if (params == null) {
                params = new Bundle();
            }
            // Writes the code into the caller's own Bundle when one is given. For example,
            // startFragmentForResult(7, X.class, null) gives X the arguments
            // {appfragment:reqcode=7}.
            params.putInt(KEY_REQ_CODE, reqCode);
            frag.setArguments(params);
            startFragment(frag);
        }
    }

    /**
     * Launch a fragment from this Fragment and wait for its result
     * @param reqcode Request code of the launched Fragment
     * @param req     Request object of the fragment to launch
     */
    public void startFragmentForResult(int reqcode, FragmentRequest req) {
        startFragmentForResult(reqcode, req.getFragmentClass(), req.getParams());
    }

    /**
     * Set the result of this Fragment
     * @param resultCode Result code of fragment
     */
    public void setResult(int resultCode) {
        // Clears any earlier result data, so only the code is reported.
        synchronized (this) {
            mResultCode = resultCode;
            mResultData = null;
        }
    }

    /**
     * Launch a fragment from this Fragment. It don't expect launched fragment return any
     * result.
     * @param fragment The fragment to be launched
     */
    public void startFragment(Fragment fragment) {
        // Only one child per level is allowed, so a second request while one is shown is logged
        // and dropped.
        if (childFragment != null) {
            AppLogger.e("AppFragment", "This AppFragment already have a children, can't add one more!");
            return;
        }
        // Makes sure there is always an arguments bundle to store and to read the animation keys
        // from.
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
        AppLogger.d("AppFragment", "startFragment %s mFragState: %s", fragmentId,
                mLifecycleRegistry.getCurrentState());
        // Not RESUMED means covered, paused or finishing. The class and arguments are stored under
        // fragmentId, and PendingStarter restarts them on the next onFragmentVisible. These two
        // keys must match the ones PendingStarter reads.
        if (mLifecycleRegistry.getCurrentState() != Lifecycle.State.RESUMED) {
            Bundle data = new Bundle();
            data.putSerializable("statedatasaver:fragclass", fragment.getClass());
            data.putBundle("statedatasave:fragparams", fragment.getArguments());
            AfterSaveStateDataSaver.getInstance().addPendingAction(fragmentId, data);
        } else {
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            Bundle args = fragment.getArguments();
            if (args != null) {
                int enter = args.getInt(FRAGMENT_TRANSIT_ANIM_ENTER, 0);
                int exit = args.getInt(FRAGMENT_TRANSIT_ANIM_EXIT, 0);
                int pop_enter = args.getInt(FRAGMENT_TRANSIT_ANIM_POP_ENTER, 0);
                int pop_exit = args.getInt(FRAGMENT_TRANSIT_ANIM_POP_EXIT, 0);
                // Custom animations are set only when at least one of the four is nonzero.
                if (enter != 0 || exit != 0 || pop_enter != 0 || pop_exit != 0) {
                    trans.setCustomAnimations(enter, exit, pop_enter, pop_exit);
                }
            }
            // The container id has to be in this fragment's own view; BaseContentFragment gives
            // its root view this id.
            trans.add(R.id.fl_fragment_content_container, fragment, null);
            // Putting the fragment on the back stack is what lets performFinish remove it with
            // popBackStack.
            trans.addToBackStack(fragment.toString());
            trans.commit();
        }
    }

    /**
     * Set the result of this Fragment
     * @param resultCode Result code of fragment
     * @param data       Result data of fragment
     */
    public void setResult(int resultCode, Bundle data) {
        synchronized (this) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    /**
     * Finish a fragment.
     */
    public void finish(boolean async) {
        if (async) {
            // With async set, the finish runs on a later main-thread turn. finish() uses this
            // path.
            new Handler(Looper.getMainLooper()).post(this::performFinish);
        } else {
            performFinish();
        }
    }

    public void finish() {
        finish(true);
    }

    protected void performFinish() {
        FragmentManager manager = null;
        // After onSaveInstanceState the FragmentManager rejects popBackStack, so the finish is
        // recorded and replayed by onFragmentVisible.
        if (stateSaved) {
            AfterSaveStateDataSaver.getInstance().addPendingFinishAction(fragmentId, getClass().toString());
        } else {
            // DESTROYED keeps onResume and setFragmentVisible from moving this fragment back to
            // RESUMED.
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            onFragmentInvisible(null);
            if (getParentFragment() == null) {
                if (getActivity() != null) {
                    manager = getActivity().getSupportFragmentManager();
                }
            } else {
                if (getParentFragment().isAdded()) {
                    manager = getParentFragment().getChildFragmentManager();
                }
            }

            if (manager != null) {
                // The two notices are posted in order, so the parent first becomes the top again
                // and then gets the result.
                manager.popBackStack();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (childListener != null) {
                        childListener.onAppFragmentChildDetach();
                    }
                });
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A result is reported only for fragments started with a request code. For
                    // example, after setResult(RESULT_OK, data) and finish, the parent gets
                    // onFragmentFinish(7, -1, args, data).
                    if (resultListener != null && getArguments() != null && getArguments().get(KEY_REQ_CODE) != null) {
                        int reqCode = getArguments().getInt(KEY_REQ_CODE);
                        resultListener.onFragmentFinish(reqCode, mResultCode, getArguments(), mResultData);
                    }
                });
            } else {
                AppLogger.e("AppFragment", "try to finish fragment, but fragment manager is null");
            }
        }
    }

    @Override
    @CallSuper
    public void onFragmentFinish(int reqCode, int result, Bundle params, Bundle resultData) {
        AppLogger.d("AppFragment", "onFragmentResult, reqCode: %d, result: %d", reqCode, result);

        // Forwards the result to the AppChildFragment that asked for it through the host methods
        // and then forgets the code. For other codes it only logs, so subclasses override this
        // method and call super.
        AppChildFragment child = pendingResults.get(reqCode);
        if (child != null) {
            child.onFragmentFinish(reqCode, result, params, resultData);
            pendingResults.remove(reqCode);
        }
    }

    protected boolean hasChild() {
        return childFragment != null;
    }

    /** Finishes the fragment started on top of this one, if there is one. */
    protected void finishChildFragment() {
        if (childFragment != null) {
            childFragment.finish();
        }
    }

    protected boolean isKeepStatusBar() {
        return false;
    }

    /**
     * Same as {@link ChildFragmentHost#startFragmentForResult}
     */
    @Override
    public void startFragmentForResult(AppChildFragment child, int reqCode,
                                       Class<? extends AppFragment> clz, Bundle params) {
        // The child is recorded before launching so the result can reach it in onFragmentFinish.
        pendingResults.put(reqCode, child);
        startFragmentForResult(reqCode, clz, params);
    }

    @Override
    public void startFragmentForResult(AppChildFragment child, int reqCode, FragmentRequest req) {
        pendingResults.put(reqCode, child);
        startFragmentForResult(reqCode, req);
    }

    @Override
    public void startFragment(AppChildFragment child, Fragment fragment) {
        // The child is not recorded, so no result goes back to it.
        startFragment(fragment);
    }

    @Override
    public boolean isParentHaveChildren() {
        return childFragment != null;
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three values are what onViewCreated restores.
        outState.putString("appfragment:id", fragmentId);
        outState.putSerializable("appfragment:state", mLifecycleRegistry.getCurrentState());
        outState.putBoolean("appfragment:inscreen", rootInScreen);
        AppLogger.d("AppFragment", "onSaveInstanceState %s, state: %s",
                fragmentId, mLifecycleRegistry.getCurrentState());
        // Clearing resumed makes later runWhenVisible calls queue, and setting stateSaved makes
        // performFinish defer until the next onResume.
        resumed = false;
        stateSaved = true;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    protected int getRequestCode() {
        // Checking get for null tells a missing code from a stored 0, since getInt would return 0
        // in both cases.
        return getArguments() != null && getArguments().get(AppFragment.KEY_REQ_CODE) != null ?
                getArguments().getInt(AppFragment.KEY_REQ_CODE) : -1;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Rebuilds a start that was deferred in startFragment from its stored class and arguments. If
     * this fragment is still not RESUMED, startFragment stores it again. Nothing happens when
     * either stored value is missing.
     */
    class PendingStarter implements Runnable {

        Bundle args;
        PendingStarter(Bundle args) {
            this.args = args;
        }

        @Override
        public void run() {
            Class clz = (Class)args.getSerializable("statedatasaver:fragclass");
            Bundle params = args.getBundle("statedatasave:fragparams");
            if (clz != null && params != null) {
                Fragment frag = null;
                try {
                    frag = (Fragment)clz.newInstance();
                } catch (Exception e) {
                    AppLogger.e("AppFragment", "start pending fragment failed, " + e.getMessage());
                }
                if (frag != null) {
                    frag.setArguments(params);
                    startFragment(frag);
                }
            }
        }
    }
}
