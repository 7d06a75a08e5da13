package com.soldelix.tonot.sdk.sync.transfer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.download.DownloadCallback;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * A transfer from the glasses beside the import queue, in one of two forms. Made with a
 * StartListener, it runs before an import: it counts the pending media and how many of them
 * already have a file, whole or cut off, in the folder, and hands both counts to the listener.
 * Made by MediaFileSyncManager.startFetch, it downloads one media file from the glasses' web
 * server into the folder (the way the import names it), records it as imported, which tells the
 * media store's listeners, and tells its SyncCallback.
 */
public class SyncTask implements DownloadCallback {

    public interface StartListener {
        void onSyncStarted(int total, int cached);
    }

    private final String address;
    private final String storagePath;
    private final StartListener startListener;
    private final MediaFile media;
    private final SyncCallback callback;
    private final long timeoutMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    private final Runnable timeout = this::onTimeout;

    public SyncTask(String address, String storagePath, StartListener listener) {
        this(address, storagePath, listener, null, null, -1);
    }

    /**
     * @param timeoutMillis the longest the fetch may run; -1 for no limit.
     */
    public SyncTask(String address, String storagePath, MediaFile media, SyncCallback callback, long timeoutMillis) {
        this(address, storagePath, null, media, callback, timeoutMillis);
    }

    private SyncTask(String address, String storagePath, StartListener listener, MediaFile media, SyncCallback callback, long timeoutMillis) {
        this.address = address;
        this.storagePath = storagePath;
        this.startListener = listener;
        this.media = media;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }

    /** The fetched media's id, -1 for the count before an import. */
    public long getMediaId() {
        return media == null ? -1L : media.getId();
    }

    public void start() {
        if (startListener != null) {
            countPending();
        } else {
            fetch();
        }
    }

    /** Nothing is told after this. */
    public void stop() {
        stopped = true;
        handler.removeCallbacks(timeout);
        if (media != null) {
            GlassCore.getSessionManager().cancelDownload(url(), this);
        }
    }

    public void cancel() {
        stop();
    }

    private void onTimeout() {
        stop();
        callback.onFetchFailed("timeout");
    }

    private void countPending() {
        List<MediaFile> pending = GlassCore.getBleCore().getPendingFiles();
        int cached = 0;
        for (MediaFile file : pending) {
            String name = "TONOT_" + file.getFileName();
            if (new File(storagePath, name).exists() || new File(storagePath, name + ".part").exists()) {
                cached++;
            }
        }
        if (!stopped) {
            startListener.onSyncStarted(pending.size(), cached);
        }
    }

    private String url() {
        return String.format(Locale.ENGLISH, "http://%s/GlassData/%s/%s", address,
                media.getMediaType() == 1 ? "photos" : "videos", media.getFileName());
    }

    private void fetch() {
        if (TextUtils.isEmpty(address)) {
            callback.onFetchFailed("no address of the glasses");
            return;
        }
        if (timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
        GlassCore.getSessionManager().download(url(), "TONOT_" + media.getFileName(), this);
    }

    @Override
    public void onDownloadSucceed(String fileUrl, String savePath) {
        handler.removeCallbacks(timeout);
        if (stopped) {
            return;
        }
        String path = GlassUtils.joinPath(storagePath, savePath);
        media.setRawPath(path);
        media.setSyncState(2);
        GlassCore.getBleCore().updateMedia(media);
        Logger.info("SyncTask", "fetched %s to %s", fileUrl, path);
        callback.onFetchSucceeded(path, path);
    }

    @Override
    public void onDownloadProgress(float percent) {
    }

    @Override
    public void onFailed(String fileUrl) {
        handler.removeCallbacks(timeout);
        if (!stopped) {
            callback.onFetchFailed(fileUrl);
        }
    }
}
