/*
 * Listener for one upload's result, errors, progress, speed and state. CoverUploadRequest relays
 * uploader events to onSuccess, onError, onProgress and onStateChanged.
 */
package com.tencent.MicrovisionSDK.publish.core;

public interface UploadCallback {

    void onSuccess(String filePath, String remoteUrl);

    void onTaskFinished(String filePath, String remoteUrl);

    void onError(int error, String errorMsg);

    void onFailed(int error, String errorMsg);

    void onProgress(long current, long total);

    void onSpeedUpdate(long cosUploadSpeed, long videoUploadSpeed);

    void onStateChanged();
}
