/*
 * Runs one photo and video sync from the glasses as a state machine kept in the syncState
 * LiveData, which moves DEFAULT, PREPARE, SYNC, FINISH and back to DEFAULT, with the SWITCH states
 * set aside for a hotspot switch. Hotspot callbacks, EventBus events and the file-list callback
 * post new states, and set syncResult first when they end the sync. The forever observer turns
 * each state into side effects: it gates device data transmission, resets counters on PREPARE,
 * stops the TCP channel and tears down on FINISH. postValue is delivered later on the main thread,
 * so isInState and getValue still see the old state until then. The constructor's registrations
 * must be undone in onCleared.
 */
package com.soldelix.tonot.app.gallery;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.soldelix.tonot.app.apconnect.GlassApConnectFragment.ApConnectCallback;
import com.soldelix.tonot.app.main.WifiAssignManager;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.media.MediaSyncEvent;
import com.soldelix.tonot.common.events.media.MediaSyncFinishedEvent;
import com.soldelix.tonot.common.report.SyncReporter;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.util.HotspotModes.HotspotMode;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.GlassConnectListener.MediaChangeListener;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.feature.FeatureFlag;
import com.soldelix.tonot.sdk.sync.ListFilesScene.FileListListener;
import com.soldelix.tonot.sdk.sync.transfer.SyncEvents.SyncProgressListener;
import com.soldelix.tonot.sdk.sync.transfer.SyncTask;
import com.winom.olog.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class GalleryViewModel extends ViewModel implements ApConnectCallback, MediaChangeListener, FileListListener {

    private static final String TAG = "GalleryViewModel";

    public enum SyncState {
        STATE_DEFAULT,
        STATE_PREPARE,
        STATE_SYNC,
        STATE_FINISH,
        STATE_SWITCH,
        STATE_SWITCH_WITHOUT_SYNC,
    }

    public enum SyncResult {
        NORMAL,
        CANCEL,         // 用户取消
        INTERRUPT,      // 意外打断：蓝牙断连 or wifi断连
        GET_FILE_LIST_FAILED,   // 获取文件列表失败
        ALL_FILE_LIST_DUPLICATE, // 获取文件列表全部重复
        LAN_BUILD_FAILED,       // 眼镜ap连接失败
        WIFI_CHANGED            // 切换wifi
    }

    public interface ClearListener {
        void onCleared();
    }

    /**
     * Built from the application context; used only at finish to read the SSID the phone is on
     * now.
     */
    @SuppressLint("WifiManagerLeak")
    @NonNull
    private final WifiManager wifiManager = (WifiManager) GlassCore.getAppContext().getSystemService(Context.WIFI_SERVICE);
    /**
     * Single source of truth for the flow; observed forever by this object, so every posted state
     * reaches onSyncStateChanged even when no UI observes it.
     */
    private MutableLiveData<SyncState> syncState = new MutableLiveData<>();
    /**
     * Written just before FINISH is posted and read by onSyncFinished when that state is
     * delivered; NORMAL is the only value that reports a sync duration.
     */
    private SyncResult syncResult = SyncResult.NORMAL;
    /**
     * When true, device data transmission stays on even during STATE_SYNC.
     */
    private boolean forceDataTransmit = false;
    /**
     * Replaced by the pending-file list once the file list loads; onSyncFinished counts it, then
     * clears it.
     */
    @NonNull
    private List<MediaFile> mediaList = new ArrayList<>();
    private MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    private MutableLiveData<Integer> progress = new MutableLiveData<>();
    /**
     * Reset to 0 on PREPARE and set at FINISH from the items whose sync state is 2, before
     * mediaList is cleared.
     */
    private int syncedCount;
    private ClearListener clearListener;
    // 记录同步发生时系统当前时间
    private long syncStartTime;

    /**
     * Exists only while a range-capable device prepares a sync; stopSyncTask stops it and nulls
     * it.
     */
    private SyncTask syncTask;
    /**
     * Kept in a field so onCleared can remove the same observer instance that the constructor
     * added.
     */
    private Observer<SyncState> stateObserver;

    public GalleryViewModel() {
        stateObserver = this::onSyncStateChanged;
        syncState.setValue(SyncState.STATE_DEFAULT);
        totalCount.setValue(0);
        progress.setValue(0);
        EventBus.getDefault().register(this);
        // The glass hotspot is the default connect mode until onLanBuilt sets the mode that was
        // actually used.
        GlassCore.getClientManager().setConnectMode(HotspotMode.MODE_GLASS_HOTSPOT);
        // Registered after the initial values are set, so the first callback sees DEFAULT with
        // counters at 0.
        syncState.observeForever(stateObserver);
        // 同步mediaListener
        GlassCore.getBleCore().registerMediaListener(2, this);
    }

    public void startPreparing() {
        syncState.postValue(SyncState.STATE_PREPARE);
    }

    public boolean isInState(SyncState state) {
        return state == syncState.getValue();
    }

    @NonNull
    public LiveData<SyncState> getSyncState() {
        return syncState;
    }

    public SyncResult getSyncResult() {
        return syncResult;
    }

    public List<MediaFile> getMediaList() {
        return mediaList;
    }

    public LiveData<Integer> getTotalCount() {
        return totalCount;
    }

    public LiveData<Integer> getProgress() {
        return progress;
    }

    public int getSyncedCount() {
        return syncedCount;
    }

    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    /**
     * Acts only in SWITCH; the stop of the TCP channel follows from the observer when
     * SWITCH_WITHOUT_SYNC is delivered.
     */
    public void enterSwitchWithoutSync() {
        if (isInState(SyncState.STATE_SWITCH)) {
            GlassCore.getClientManager().cancelSync();
            GlassCore.getClientManager().removeSyncProgressListener(syncProgressListener);
            clearUnusualMedias();
            syncState.postValue(SyncState.STATE_SWITCH_WITHOUT_SYNC);
        }
    }

    /**
     * 组局取消
     */
    public void onLanBuildCancelled() {
        // Cancelling a switch returns to SYNC, cancelling one already marked without sync ends as
        // NORMAL, an ongoing SYNC ignores the cancel, and any other state ends as CANCEL.
        Logger.logf(TAG, "on LAN building cancelled, current state: %s", syncState.getValue());
        if (isInState(SyncState.STATE_SWITCH)) {
            syncState.postValue(SyncState.STATE_SYNC);
            return;
        }
        if (isInState(SyncState.STATE_SWITCH_WITHOUT_SYNC)) {
            syncResult = SyncResult.NORMAL;
            syncState.postValue(SyncState.STATE_FINISH);
            return;
        }
        if (isInState(SyncState.STATE_SYNC)) {
            return;
        }
        syncResult = SyncResult.CANCEL;
        syncState.postValue(SyncState.STATE_FINISH);
    }

    /**
     * 组局成功
     * @param mode          组局模式
     * @param ssid          使用的SSID
     * @param hostIP        服务器IP地址
     * @param port          服务器端口号
     */
    public void onLanBuilt(HotspotMode mode, String ssid, String hostIP, int port) {
        // The mode is set before the sync starts, because later log lines and requests read it
        // back from the client manager.
        GlassCore.getClientManager().setConnectMode(mode);
        if (syncState.getValue() != SyncState.STATE_PREPARE) {
            syncState.postValue(SyncState.STATE_PREPARE);
        }
        Logger.i(TAG, "on LAN built, start to get file list");
        syncStartTime = System.currentTimeMillis();
        // The SSID is kept as the device name so onSyncFinished can remove that hotspot if the
        // phone is still on it.
        GlassCore.getClientManager().setDeviceName(ssid);
        // This object is the FileListListener, so the list result comes back through
        // onFileListLoaded.
        GlassCore.getClientManager().startSyncWithAddress(hostIP, GalleryViewModel.this);
        startTcpChannel(hostIP, port);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlassWifiStateChanged(GlassWifiConnectStateEvent event) {
        // An empty IP only counts as a loss of the hotspot while in SYNC; in other states it is
        // ignored.
        if (TextUtils.isEmpty(event.ipAddress)) {
            // 眼镜热点断开
            if (syncState.getValue() == SyncState.STATE_SYNC) {
                Logger.i(TAG, "glass network disconnected under sync");
                syncResult = SyncResult.INTERRUPT;
                syncState.postValue(SyncState.STATE_FINISH);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // On connect, range support follows the device feature flag; on disconnect it is turned
        // off and the sync ends as INTERRUPT, in any state.
        if (BluetoothHelper.BluetoothState.STATE_CONNECTED == event.newState) {
            GalleryExecutors.setRangeSupported(GlassCore.getClientIfFlags().get(FeatureFlag.SUPPORT_BOA_RANGE));
        } else if (BluetoothHelper.isDisconnected(event.oldState, event.newState)) {
            Logger.i(TAG, "glass disconnected");
            GalleryExecutors.setRangeSupported(false);
            syncResult = SyncResult.INTERRUPT;
            syncState.postValue(SyncState.STATE_FINISH);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegularCancelSync(MediaSyncEvent event) {
        Logger.i(TAG, "regular cancel sync");
        syncResult = SyncResult.CANCEL;
        syncState.postValue(SyncState.STATE_FINISH);
    }

    @Override
    public void onFileListLoaded(List<MediaFile> dataList, int repeatCount) {
        // An empty or null list ends the sync: with repeatCount 3 the report reason is
        // ALL_FILE_REPEATED and the result ALL_FILE_LIST_DUPLICATE, while with 0 it is OTHER_ERROR
        // and GET_FILE_LIST_FAILED.
        if (dataList == null || dataList.size() == 0) {
            SyncReporter.ReportReason reason = repeatCount > 0 ? SyncReporter.ReportReason.ALL_FILE_REPEATED : SyncReporter.ReportReason.OTHER_ERROR;
            SyncReporter.getInstance().reportFailure(reason);
            if (repeatCount == 0) {
                // 获取文件列表失败
                Logger.logf(TAG, "get file list by %s failed", GlassCore.getClientManager().getConnectMode());
                syncResult = SyncResult.GET_FILE_LIST_FAILED;
            } else {
                // 文件列表全部重复，无需同步
                syncResult = SyncResult.ALL_FILE_LIST_DUPLICATE;
                Logger.i(TAG, "all file is repetitive, cancel sync");
            }
            syncState.postValue(SyncState.STATE_FINISH);
            return;
        }
        // A list that arrives while already syncing is dropped, so a sync in progress is not
        // restarted.
        if (syncState.getValue() == SyncState.STATE_SYNC) {
            return;
        }
        Logger.logf(TAG, "get file list by %s success", GlassCore.getClientManager().getConnectMode());
        mediaList = GlassCore.getBleCore().getPendingFiles();
        Logger.logf(TAG, "unload media count: %d", mediaList.size());
        // With no pending files the state stays PREPARE and nothing further starts here.
        if (mediaList.size() <= 0) {
            return;
        }
        // A device without range support starts pulling at once; otherwise a SyncTask prepares
        // first and calls onSyncStarted when it is done.
        if (!GlassCore.getClientIfFlags().get(FeatureFlag.SUPPORT_BOA_RANGE)) {
            onSyncStarted(0, 0);
            return;
        }

        syncTask = new SyncTask(GlassCore.getClientManager().getIpAddress(), AppConstants.MEDIA_DIR, this::onSyncStarted);
        // 在计算线程中启动同步任务
        Observable.fromCallable(() -> startSyncTask())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(Actions.empty());
    }

    /**
     * Runs on a computation thread; the Boolean exists only so the call fits fromCallable.
     */
    private Boolean startSyncTask() throws Exception {
        syncTask.start();
        return true;
    }

    @Override
    public void onMediaChanged(int mediaType, long mediaId, int editType) {
        MediaFile item = GlassCore.getBleCore().getMediaFile(mediaId);
        // Updates are used only while syncing; the refresh runs through the gallery's worker
        // thread.
        if (item == null || !isInState(SyncState.STATE_SYNC)) {
            return;
        }
        // 更新当前数据
        GalleryExecutors.getWorkerThread().post(() -> refreshMedia(item));
    }

    private void refreshMedia(MediaFile md) {
        updateMediaState(md);
    }

    /**
     * Posts SYNC, announces a MediaSyncFinishedEvent, drops the preparation task, then hooks up
     * progress before resuming the transfer so no early progress is lost.
     */
    private void onSyncStarted(int total, int cached) {
        syncState.postValue(SyncState.STATE_SYNC);
        MediaSyncFinishedEvent event = new MediaSyncFinishedEvent();
        EventBus.getDefault().post(event);
        stopSyncTask();
        GlassCore.getClientManager().addSyncProgressListener(syncProgressListener);
        GlassCore.getClientManager().resumeSync();
    }

    /**
     * Feeds the transfer's callbacks into the LiveData counters; onAllLoaded is the normal way a
     * sync reaches FINISH.
     */
    private SyncProgressListener syncProgressListener = new SyncProgressListener() {
        @Override
        public void onTotalCount(int totalCount) {
            GalleryViewModel.this.totalCount.postValue(totalCount);
            GalleryViewModel.this.progress.postValue(0);
        }

        @Override
        public void onProgress(long transferredBytes, float progress) {
            // Progress is shown only in SYNC, so late callbacks after a finish or switch do not
            // move the bar.
            if (!isInState(SyncState.STATE_SYNC)) {
                return;
            }
            // The fraction is truncated to a percent and 99 or more shows as 100: 0.5 gives 50,
            // 0.995 gives 99 and so 100.
            int process = (int) (progress * 100);
            GalleryViewModel.this.progress.postValue(process >= 99 ? 100 : process);
        }

        @Override
        public void onAllLoaded() {
            Logger.i(TAG, "all media loaded");
            // 所有文件pull结束
            syncResult = SyncResult.NORMAL;
            syncState.postValue(SyncState.STATE_FINISH);
        }
    };

    /**
     * Runs on the gallery worker thread; it copies the new sync state onto every local item with
     * the same id and reports each match whose state is 2.
     */
    private void updateMediaState(MediaFile md) {
        if (mediaList.isEmpty()) {
            return;
        }
        for (MediaFile local : mediaList) {
            if (local == null) {
                continue;
            }
            if (local.getId() != md.getId()) {
                continue;
            }
            int currentStatus = md.getSyncState();
            local.setSyncState(currentStatus);
            if (currentStatus == 2) {
                SyncReporter.getInstance().reportMediaSynced(md.getMediaType(), md.getCreationTime(), md.getFileSize());
            }
        }
    }

    @SuppressLint("CheckResult")
    private void clearUnusualMedias() {
        Logger.i(TAG, "clear unusal medias");
        Observable.fromCallable(() -> clearMediaInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> onMediasCleared(i));
    }

    private static Integer clearMediaInBackground() throws Exception {
        GalleryExecutors.getTaskQueue().purgeUnused();
        return 0;
    }

    private void onMediasCleared(Integer i) {
        if (clearListener != null) {
            clearListener.onCleared();
        }
    }

    /**
     * Data transmission is turned off only in SYNC, unless forced; for example, PREPARE with force
     * off leaves it on.
     */
    private void onSyncStateChanged(SyncState state) {
        Logger.logf(TAG, "update sync state to %s", state);
        // 非强制并且处于同步中不允许获取数据
        boolean enableData = (forceDataTransmit) || syncState.getValue() != SyncState.STATE_SYNC;
        DeviceManager.getInstance().setDataTransmitEnabled(enableData);
        if (state == SyncState.STATE_PREPARE) {
            syncedCount = 0;
            totalCount.postValue(0);
            progress.postValue(0);
        } else if (state == SyncState.STATE_FINISH){
            onSyncFinished();
        } else if (state == SyncState.STATE_SWITCH) {
            stopTcpChannel();
        } else if (state == SyncState.STATE_SWITCH_WITHOUT_SYNC) {
            stopTcpChannel();
        }
    }

    /**
     * Order matters: the TCP channel stops first, the synced count is taken before mediaList is
     * cleared, and the sync is cancelled and its listener removed before the unused media are
     * purged.
     */
    private void onSyncFinished() {
        stopTcpChannel();
        if (syncResult == SyncResult.NORMAL) {
            SyncReporter.getInstance().reportSyncDuration(syncStartTime, System.currentTimeMillis());
        }
        String currentServer = GlassCore.getClientManager().getDeviceName();
        // The hotspot is removed only when the phone is still on the SSID saved in onLanBuilt;
        // then the saved name is blanked so it is not removed twice.
        if (!TextUtils.isEmpty(currentServer)) {
            String currentSSID = WifiUtils.getCurrentSsid(wifiManager);
            if (currentServer.equals(currentSSID)) {
                WifiAssignManager.removeHotspot(currentServer);
                GlassCore.getClientManager().setDeviceName("");
            }
        }
        syncedCount = countSyncedMedia(mediaList);
        mediaList.clear();
        stopSyncTask();
        WifiAssignManager.cancelAll();
        GlassCore.getClientManager().cancelSync();
        GlassCore.getClientManager().removeSyncProgressListener(syncProgressListener);
        clearUnusualMedias();
        // FINISH stays visible for 5 seconds before the state returns to DEFAULT.
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetSyncState(), 5000);
    }

    /**
     * Repeats the teardown in case a sync or channel started during the delay, then returns to
     * DEFAULT.
     */
    private void resetSyncState() {
        Logger.i(TAG, "reset sync state");
        syncStartTime = 0;
        stopTcpChannel();
        GlassCore.getClientManager().cancelSync();
        GlassCore.getClientManager().removeSyncProgressListener(syncProgressListener);
        syncState.postValue(SyncState.STATE_DEFAULT);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        GlassCore.getClientManager().cancelSync();
        GlassCore.getClientManager().removeSyncProgressListener(syncProgressListener);
        EventBus.getDefault().unregister(this);
        syncState.removeObserver(stateObserver);
        GlassCore.getBleCore().unregisterMediaListener(2, this);
        Logger.i(TAG, "on cleared");
    }

    /**
     * Counts the items whose sync state is 2; a null list counts as 0.
     */
    private static int countSyncedMedia(List<MediaFile> mediaList) {
        if (mediaList == null) {
            return 0;
        }
        int c = 0;
        for (MediaFile item : mediaList) {
            if (item.getSyncState() == 2) {
                c++;
            }
        }
        return c > 0 ? c : 0;
    }

    /**
     * Applies the same rule as onSyncStateChanged at once, so a change takes effect without
     * waiting for a state change.
     */
    public void setForceDataTransmit(boolean forceDataTransmit) {
        this.forceDataTransmit = forceDataTransmit;
        Logger.logf(TAG, "force enable data Transmit: %s", this.forceDataTransmit);
        boolean enableData = (this.forceDataTransmit) || syncState.getValue() != SyncState.STATE_SYNC;
        DeviceManager.getInstance().setDataTransmitEnabled(enableData);
    }

    private void stopSyncTask() {
        if (syncTask != null) {
            syncTask.stop();
            syncTask = null;
        }
    }

    /**
     * A failure to switch to TCP is only logged; the sync still goes on.
     */
    private void startTcpChannel(String hostIP, int port) {
        Logger.logf(TAG, "start using tcp channel of %s:%d", hostIP, port);
        try {
            DeviceManager.getInstance().useTcpChannel(hostIP, port);
        } catch (RemoteException e) {
            Logger.e(TAG, "use tcp channel failed. " + e.getMessage());
        }
    }

    /**
     * Called from several teardown paths, so it returns early when no TCP channel is in use; null
     * and 0 release the channel.
     */
    private void stopTcpChannel() {
        Logger.i(TAG, "stop using tcp channel");
        if (!DeviceManager.getInstance().isUsingTcpChannel()) {
            return;
        }
        try {
            DeviceManager.getInstance().useTcpChannel(null, 0);
        } catch (RemoteException e) {
            Logger.e(TAG, "stop using tcp channel");
        }
    }

    @Override
    public void onEnableWifiByUser(boolean enabled) {
        Logger.i(TAG, "on wifi enabled");
        if (enabled) {
            syncState.postValue(SyncState.STATE_PREPARE);
        }
    }

    /**
     * Hotspot and transfer callbacks are ignored while syncing, so a reconnect during a sync does
     * not restart the flow.
     */
    @Override
    public void onHotspotReady() {
        Logger.i(TAG, "on glass ap connected");
        if (syncState.getValue() == SyncState.STATE_SYNC) {
            Logger.i(TAG, "is syncing, ignore");
            return;
        }
        syncState.postValue(SyncState.STATE_PREPARE);
    }

    @Override
    public void onTransferStart(String ssid, String host, int port) {
        Logger.i(TAG, "on glass ap ping succeed");
        if (syncState.getValue() == SyncState.STATE_SYNC) {
            Logger.i(TAG, "is syncing, ignore");
            return;
        }
        // The glass hotspot is named as the mode because this callback comes from the glass AP
        // connection.
        onLanBuilt(HotspotMode.MODE_GLASS_HOTSPOT, ssid, host, port);
    }

    /**
     * An error while building the glass hotspot link fails the sync; a plain cancel is handled as
     * a cancelled build.
     */
    @Override
    public void onConnectCancelled(boolean errorOccur) {
        if (errorOccur) {
            onGlassApConnectFailed();
        } else {
            onGlassApBuildCancelled();
        }
    }

    /**
     * A plain cancel from the glass AP flow follows the same state rules as any cancelled LAN
     * build.
     */
    public void onGlassApBuildCancelled() {
        onLanBuildCancelled();
    }

    public void onGlassApConnectFailed() {
        Logger.i(TAG, "on glass ap connect failed");
        syncResult = SyncResult.LAN_BUILD_FAILED;
        syncState.postValue(SyncState.STATE_FINISH);
    }

    /**
     * Only a sync in progress moves to SWITCH, which stops the TCP channel through the observer.
     */
    @Override
    public void onSwitchToMobileAp() {
        Logger.i(TAG, "onSwitchMode");
        if (isInState(SyncState.STATE_SYNC)) {
            syncState.postValue(SyncState.STATE_SWITCH);
        }
    }

    @Override
    public void onSsidChanged(String switchWifiSSID) {
        if (!isInState(SyncState.STATE_SYNC)) {
            return;
        }
        Logger.logf(TAG, "wifi changed, sync interrupt. new ssid is %s", switchWifiSSID);
        syncResult = SyncResult.WIFI_CHANGED;
        syncState.postValue(SyncState.STATE_FINISH);
    }
}
