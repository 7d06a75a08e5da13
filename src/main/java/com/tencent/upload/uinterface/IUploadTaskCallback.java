/*
 * Maps the UploadTask callbacks onto overloads that take AbstractUploadTask. Each default method
 * casts the task and calls the matching abstract overload, so an implementer writes only the four
 * AbstractUploadTask methods.
 */
package com.tencent.upload.uinterface;

/**
 * The callback of the older service API, taking AbstractUploadTask; every UploadTaskCallback call
 * reaches it.
 */
public interface IUploadTaskCallback extends UploadTaskCallback
{
  void onUploadProgress(AbstractUploadTask task, long totalSize, long recvDataSize);

  void onUploadSucceed(AbstractUploadTask task, Object result);

  void onUploadError(AbstractUploadTask task, int errorCode, String errorMsg);

  void onUploadStateChange(AbstractUploadTask task, int state);

  @Override
  default void onUploadProgress(UploadTask task, long totalSize, long recvDataSize)
  {
    // The cast throws ClassCastException when the task is an UploadTask that does not extend
    // AbstractUploadTask.
    onUploadProgress((AbstractUploadTask)task, totalSize, recvDataSize);
  }

  @Override
  default void onUploadSucceed(UploadTask task, Object result)
  {
    onUploadSucceed((AbstractUploadTask)task, result);
  }

  @Override
  default void onUploadError(UploadTask task, int errorCode, String errorMsg)
  {
    onUploadError((AbstractUploadTask)task, errorCode, errorMsg);
  }

  @Override
  default void onUploadStateChange(UploadTask task, int state)
  {
    onUploadStateChange((AbstractUploadTask)task, state);
  }
}
