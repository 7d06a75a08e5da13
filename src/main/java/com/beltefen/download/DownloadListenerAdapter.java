/*
 * Gives every DownloadListener method an empty body, so subclasses override only the events they
 * care about.
 */
package com.beltefen.download;

import java.util.List;

public abstract class DownloadListenerAdapter implements DownloadListener {

    /**
     * Shared listener that ignores all events, usable where a listener is required but no reaction
     * is wanted.
     */
    public static DownloadListenerAdapter noOp = new DownloadListenerAdapter() {
    };

    @Override
    public void onProgress(int currentChunk, long current, long total) {
        
    }

    @Override
    public void onTaskProgress(DownloadTask task, int currentChunk, long current, long total) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onQueueChanged(List<DownloadTask> queuedTasks, List<DownloadTask> runningTasks) {

    }

    @Override
    public void onTaskStart(DownloadTask task) {

    }

    @Override
    public void onTaskFinish(DownloadTask task) {

    }
}
