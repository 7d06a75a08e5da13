/*
 * Records each lifecycle callback except onDestroyView as a "SimpleClassName:callback" trace entry
 * on the application object before handing it to the framework. On view destruction it unregisters
 * the fragment from both event buses and the event center. isAlive tells subclasses whether the
 * fragment is still attached and usable.
 */
package com.tencent.oscar.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.tencent.component.utils.event.EventCenter;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.eventbus.EventBusManager;

public class BaseFragment extends Fragment {
    private Thread mainThread;
    private Handler mainHandler;

    /**
     * True only when an activity is present and not finishing and the fragment is added, not
     * removing and not detached. The four flags are logged at verbose level only when an activity
     * exists; with no activity it returns false without logging.
     */
    protected final boolean isAlive() {
        Activity activity = this.getActivity();
        if (activity != null) {
            Logger.v("BaseFragment", String.valueOf(activity.isFinishing()) + " isFinishing()");
            Logger.v("BaseFragment", String.valueOf(this.isRemoving()) + " isRemoving()");
            Logger.v("BaseFragment", String.valueOf(this.isDetached()) + " isDetached()");
            Logger.v("BaseFragment", String.valueOf(this.isAdded()) + " isAdded()");
        }

        return activity != null && !activity.isFinishing() && !this.isRemoving() && !this.isDetached() && this.isAdded();
    }

    /**
     * Both fields are bound to the main looper whatever thread constructs the fragment.
     */
    public BaseFragment() {
        this.mainThread = Looper.getMainLooper().getThread();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ((LifePlayApplication)LifePlayApplication.get()).addTrace(this.getClass().getSimpleName() + ":onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        ((LifePlayApplication)LifePlayApplication.get()).addTrace(this.getClass().getSimpleName() + ":onStart");
        super.onStart();
    }

    @Override
    public void onPause() {
        ((LifePlayApplication)LifePlayApplication.get()).addTrace(this.getClass().getSimpleName() + ":onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        ((LifePlayApplication)LifePlayApplication.get()).addTrace(this.getClass().getSimpleName() + ":onResume");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ((LifePlayApplication)LifePlayApplication.get()).addTrace(this.getClass().getSimpleName() + ":onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        ((LifePlayApplication)LifePlayApplication.get()).addTrace(this.getClass().getSimpleName() + ":onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Event subscriptions are released with the view, so handlers stop firing once the view is
        // gone even though the fragment instance may live on.
        EventBusManager.getSecondaryBus().unregister(this);
        EventBusManager.getDefaultBus().unregister(this);
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        ((LifePlayApplication)LifePlayApplication.get()).addTrace(this.getClass().getSimpleName() + ":onDestroy");
        super.onDestroy();
    }
}
