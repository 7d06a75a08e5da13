/*
 * Receives download events: overall start and finish, per-task start, finish and progress, and
 * changes to the queued and running task lists.
 */
package com.beltefen.download;

import java.util.List;

public interface DownloadListener {

    void onProgress(int currentChunk, long current, long total);

    void onTaskProgress(DownloadTask task, int currentChunk, long current, long total);

    void onStart();

    void onFinish();

    void onQueueChanged(List<DownloadTask> queuedTasks, List<DownloadTask> runningTasks);

    void onTaskStart(DownloadTask task);

    void onTaskFinish(DownloadTask task);

}
