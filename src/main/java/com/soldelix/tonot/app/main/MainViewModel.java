/*
 * Keeps a media count for the main screen by polling the connected device every five seconds.
 * Polling runs only while both the flag passed to setConnected and DeviceManager report a
 * connection, and refreshPolling checks this again on each flag change and each GATT state event.
 * Each tick runs MediaCountScene on an IO thread. On the main thread it stores width plus height
 * in a LiveData and posts a MediaCountEvent with the two parts. Failures and disconnection publish
 * zero.
 */
package com.soldelix.tonot.app.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.device.MediaCountEvent;
import com.soldelix.tonot.sdk.event.Size;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.MediaCountScene;
import com.winom.olog.Log;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainViewModel extends ViewModel {

    private MutableLiveData<Integer> mediaCount = new MutableLiveData<>();
    private boolean connected;

    /**
     * Non-null exactly while polling runs; startPolling checks it so a second interval is never
     * started.
     */
    private Subscription pollSubscription = null;

    public MainViewModel() {
        // This registration is undone in onCleared; without that the bus would keep holding a
        // reference to this ViewModel.
        EventBus.getDefault().register(this);
        mediaCount.setValue(0);
    }

    public LiveData<Integer> getMediaCount() {
        return mediaCount;
    }

    public void setConnected(boolean isConnected) {
        connected = isConnected;
        refreshPolling();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        refreshPolling();
    }

    private void refreshPolling() {
        if (connected && DeviceManager.getInstance().isConnected()) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    private void startPolling() {
        if (pollSubscription != null) {
            return;
        }
        // An initial delay of zero makes the first request fire at once rather than five seconds
        // after connecting.
        pollSubscription = Observable.interval(0L, 5000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPollTick);
    }

    private void onPollTick(Long aLong) {
        requestMediaCount();
    }

    private void stopPolling() {
        // The count is reset to zero on every stop, even when no poll was running.
        mediaCount.postValue(0);
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    public void requestMediaCount() {
        if (!DeviceManager.getInstance().isConnected()) {
            Log.info("MainViewModel", "glass is disConnected");
            postMediaCount(null);
            return;
        }
        Log.info("MainViewModel", "request media count");
        Observable.fromCallable(new MediaCountScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onMediaCountReceived, this::onMediaCountError);
    }

    private void onMediaCountReceived(Size mediaCountInfo) {
        Log.info("MainViewModel", "receive MediaCountInfo succeed");
        postMediaCount(mediaCountInfo);
    }

    private void onMediaCountError(Throwable throwable) {
        Log.error("MainViewModel", "receive MediaCountInfo failed: %s", throwable);
        postMediaCount(null);
    }

    /**
     * A null result stands for no data. For example, width 3 and height 5 give a count of 8 and an
     * event of (3, 5), while null gives 0 and (0, 0). postValue lets this run from any thread.
     */
    private void postMediaCount(Size mediaCountInfo) {
        int count = 0;
        if (mediaCountInfo == null) {
            EventBus.getDefault().post(new MediaCountEvent(0, 0));
        } else {
            count = mediaCountInfo.width + mediaCountInfo.height;
            EventBus.getDefault().post(new MediaCountEvent(mediaCountInfo.width, mediaCountInfo.height));
        }
        mediaCount.postValue(count);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
        stopPolling();
    }
}
