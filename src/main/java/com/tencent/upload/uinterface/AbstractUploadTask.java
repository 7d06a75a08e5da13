package com.tencent.upload.uinterface;

/**
 * The task type of the older service API (UploadService); the same task as UploadTask.
 */
public abstract class AbstractUploadTask extends UploadTask
{
  protected AbstractUploadTask(String filePath)
  {
    super(filePath);
  }
}
