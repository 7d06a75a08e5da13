/*
 * Downloads the glasses' pending media over HTTP one file at a time and records each file's state
 * in GlassCore's BLE-core store. State changes run as tasks on a private "media_sync" handler
 * thread. resumeSync or updateIpAddress loads the pending list, and downloadNext starts one
 * download with this object as its callback. onDownloadSucceed fills in metadata and starts a
 * DeleteFileScene, then onFileDeleted or onFailed records the result and moves to the next file.
 * cancelSync sets a flag that halts the chain and makes late download callbacks be dropped; the
 * class also starts AllMediaSyncTask list syncs and builds single-file SyncTasks.
 */
package com.soldelix.tonot.sdk.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.download.DownloadCallback;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.sync.transfer.SyncCallback;
import com.soldelix.tonot.sdk.sync.transfer.SyncEvents;
import com.soldelix.tonot.sdk.sync.transfer.SyncTask;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.HotspotModes;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaFileSyncManager implements DownloadCallback, DeleteFileScene.DeleteFileListener {

    /**
     * Bound to the handler thread's looper, so posted tasks run one at a time in order, which
     * keeps currentItem, pendingItems and canceled consistent without locks.
     */
    private Handler handler;
    /**
     * volatile because updateIpAddress writes it on the handler thread while startSync and
     * startFetch read it on their callers' threads.
     */
    private volatile String ipAddress;
    private String saveDirectory;
    /**
     * The file being downloaded or deleted; null when idle, and startNextDownload refuses to start
     * while it is set.
     */
    private MediaFile currentItem;
    /**
     * Replaced by the store's pending list in startNextDownload and consumed from the front by
     * downloadNext.
     */
    private List<MediaFile> pendingItems;
    /**
     * Set by cancelSync and cleared only by resumeSync.
     */
    private boolean canceled;
    private String deviceName;

    /**
     * Only stored and returned here.
     */
    private HotspotModes.HotspotMode connectMode = HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT;

    /**
     * Guarded by synchronizing on the list itself, because onDownloadProgress is not posted to the
     * handler and runs on its caller's thread.
     */
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    /**
     * A copy-on-write list can be iterated from any thread without a lock while listeners are
     * added or removed.
     */
    private final List<SyncEvents.SyncProgressListener> syncListeners = new CopyOnWriteArrayList<>();
    private long fetchTimeout = -1;

    public MediaFileSyncManager(String saveDir) {
        HandlerThread handlerThread = new HandlerThread("media_sync");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        pendingItems = new ArrayList<>();
        currentItem = null;
        canceled = false;
        saveDirectory = saveDir;
    }

    /**
     * Uses the address already set; while none is known it returns false and starts nothing.
     */
    public boolean startSync(ListFilesScene.FileListListener callback) {
        if (GlassUtils.isEmpty(ipAddress)) {
            return false;
        }

        new AllMediaSyncTask(ipAddress, callback).start();
        return true;
    }

    /**
     * Stores the address first, so later downloads and fetches use it too.
     */
    public boolean startSyncWithAddress(String address, ListFilesScene.FileListListener callback) {
        if (GlassUtils.isEmpty(address)) {
            return false;
        }

        this.ipAddress = address;
        new AllMediaSyncTask(ipAddress, callback).start();
        return true;
    }

    /** The glasses' address on the Wi-Fi link, or null before one is known. */
    public String getIpAddress() {
        return ipAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setConnectMode(HotspotModes.HotspotMode connectMode) {
        this.connectMode = connectMode;
    }

    public HotspotModes.HotspotMode getConnectMode() {
        return this.connectMode;
    }
    public void resumeSync() {
        // A download already running is left alone, since startNextDownload returns while
        // currentItem is set.
        handler.post(() -> {
            canceled = false;
            startNextDownload();
        });
    }

    /***
     * 中断传输
     */
    public void cancelSync() {
        // Runs only after any handler tasks queued before it.
        handler.post(() -> {
            cancelCurrentDownload();
        });
    }

    public void updateIpAddress(String address) {
        // A new address also restarts downloading, since downloadNext halts while the address is
        // empty.
        handler.post(() -> {
            ipAddress = address;
            Logger.info("MediaFileSyncManager", "update address to %s", ipAddress);
            startNextDownload();
        });
    }

    public void addProgressListener(ProgressListener listener) {
        synchronized (progressListeners) {
            progressListeners.add(listener);
        }
    }

    public void removeProgressListener(ProgressListener listener) {
        synchronized (progressListeners) {
            progressListeners.remove(listener);
        }
    }

    public void addSyncProgressListener(SyncEvents.SyncProgressListener listener) {
        syncListeners.add(listener);
    }

    public void removeSyncProgressListener(SyncEvents.SyncProgressListener listener) {
        syncListeners.remove(listener);
    }

    /** The longest one fetch of {@link #startFetch} may run, in milliseconds; -1 for no limit. */
    public void setFetchInterval(int millis) {
        fetchTimeout = millis;
    }

    /** A task (not started) that fetches one media file from the glasses into the import folder. */
    public SyncTask startFetch(MediaFile media, SyncCallback callback) {
        return new SyncTask(ipAddress, saveDirectory, media, callback, fetchTimeout);
    }

    @Override
    public void onDownloadSucceed(final String fileUrl, final String savePath) {
        handler.post(() -> {
            // Drops results that arrive after cancelSync, when currentItem may already be null.
            if (canceled) {
                Logger.info("MediaFileSyncManager", "Manager has been canceled, ignore onSuccess onReceiveRequest");
                return;
            }

            long duration = 0, date = 0;
            // savePath is relative to saveDirectory, and this joined path is what later gets
            // stored and scanned.
            String realFilePath = GlassUtils.joinPath(saveDirectory, savePath);
            // Type 2 files are read as video for duration and creation date, and all others as
            // images with only a date. A video read error is logged and leaves both values at 0.
            if (currentItem.getMediaType() == 2) {
                try {
                    duration = GlassUtils.getVideoDuration(realFilePath);
                    date = GlassUtils.getVideoCreationDate(realFilePath);
                } catch (Throwable ex) {
                    Logger.error("MediaFileSyncManager", "can't retrive video duration", ex);
                }
            } else {
                date = GlassUtils.getImageDateTime(realFilePath);
            }

            currentItem.setDuration(duration);
            currentItem.setCreateTime(date);
            currentItem.setRawPath(realFilePath);

            Logger.info("MediaFileSyncManager", "download [%s] to [%s] succeed", fileUrl, realFilePath);
            // The record is written only after the delete reply, in onFileDeleted, which also
            // moves to the next file.
            new DeleteFileScene(ipAddress, currentItem, MediaFileSyncManager.this).start();
        });
    }

    @Override
    public void onDownloadProgress(float percent) {
        synchronized (progressListeners) {
            for (ProgressListener listener : progressListeners) {
                listener.onItemProgress(currentItem, percent);
            }
        }
        MediaFile item = currentItem;
        // item is read once for the byte estimate, and a null item gives 0 bytes.
        long size = item == null ? 0 : item.getSize();
        for (SyncEvents.SyncProgressListener listener : syncListeners) {
            // For example, a size of 2,000,000 at percent 0.25 reports 500,000 bytes.
            listener.onProgress((long) (size * percent), percent);
        }
    }

    @Override
    public void onFailed(String fileUrl) {
        handler.post(() -> {
            if (canceled) {
                Logger.info("MediaFileSyncManager", "Manager has been canceled, ignore onFailed onReceiveRequest");
                return;
            }

            Logger.error("MediaFileSyncManager", "download file failed");

            // Marks the item with sync state 3 and moves on; the failed file is not retried in
            // this pass.
            currentItem.setSyncState(3);
            GlassCore.getBleCore().updateMedia(currentItem);
            currentItem = null;
            downloadNext();
        });
    }

    @Override
    public void onFileDeleted(MediaFile file, boolean success) {
        handler.post(() -> {
            // Sync state 2 is written whether or not the delete worked; remote state 3 is written
            // only when it did.
            file.setSyncState(2);
            if (success) {
                file.setRemoteState(3);
            }
            GlassCore.getBleCore().updateMedia(file);
            GlassUtils.scanMedia(file.getRawPath(), file.getMediaType() == 2);

            // Clearing currentItem before downloadNext lets it take the next file.
            currentItem = null;
            downloadNext();
        });
    }

    private void startNextDownload() {
        if (null != currentItem) {
            Logger.info("MediaFileSyncManager", "It's downloading, ignore start command");
            return;
        }

        // Reloads from the store on each start, so items added since the last pass are picked up;
        // an empty list sends no count and starts nothing.
        pendingItems = GlassCore.getBleCore().getPendingFiles();
        if (pendingItems.size() > 0) {
            for (SyncEvents.SyncProgressListener listener : syncListeners) {
                listener.onTotalCount(pendingItems.size());
            }
            downloadNext();
        }
    }

    private void cancelCurrentDownload() {
        canceled = true;
        if (currentItem != null && !TextUtils.isEmpty(currentItem.getFileName())) {
            String url = String.format(Locale.ENGLISH, "http://%s/GlassData/%s/%s",
                    ipAddress,
                    currentItem.getMediaType() == 1 ? "photos" : "videos",
                    currentItem.getFileName());

            Logger.info("MediaFileSyncManager", "sync has been stop, cancel download %s", url);
            GlassCore.getSessionManager().cancelDownload(url, null);
            // Clearing currentItem lets a later resumeSync start a new download.
            currentItem = null;
        }
    }

    private void downloadNext() {
        // Returning here leaves currentItem null and pendingItems as they are.
        if (canceled) {
            Logger.info("MediaFileSyncManager", "Manager has been paused, ignore start command");
            return;
        }

        // Without an address the pass halts; updateIpAddress restarts it.
        if (GlassUtils.isEmpty(ipAddress)) {
            Logger.info("MediaFileSyncManager", "ipAddress is null, stop loading medias");
            return;
        }

        if (pendingItems.size() > 0) {
            currentItem = pendingItems.remove(0);
            // Type 1 goes to the photos folder and any other type to videos.
            String url = String.format(Locale.ENGLISH, "http://%s/GlassData/%s/%s",
                    ipAddress,
                    currentItem.getMediaType() == 1 ? "photos" : "videos",
                    currentItem.getFileName());

            currentItem.setSyncState(1);
            GlassCore.getBleCore().updateMedia(currentItem);
            // The file is saved under its name prefixed with TONOT_, and this object receives its
            // progress, success and failure.
            GlassCore.getSessionManager().download(url, "TONOT_" + currentItem.getFileName(), this);
        } else {
            // Fires when the list runs out, including right after the last item fails.
            for (SyncEvents.SyncProgressListener listener : syncListeners) {
                listener.onAllLoaded();
            }
        }
    }

    public boolean isBusy() {
        // Reads state off the handler thread, so the answer can be stale by the time it is used.
        return !canceled && (pendingItems.size() > 0 || currentItem != null);
    }

    /**
     * Told of the file being downloaded and its progress as a fraction (0 to 1).
     */
    public interface ProgressListener {
        void onItemProgress(MediaFile item, float percent);
    }

}
