/*
 * Receives an upload's progress in bytes, its result, its error code and message, and each change
 * of state.
 */
package com.tencent.upload.uinterface;

/**
 * Told how an upload goes.
 */
public interface UploadTaskCallback
{
  void onUploadProgress(UploadTask task, long totalSize, long recvDataSize);

  void onUploadSucceed(UploadTask task, Object result);

  void onUploadError(UploadTask task, int errorCode, String errorMsg);

  void onUploadStateChange(UploadTask task, int state);
}
