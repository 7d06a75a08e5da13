package com.tencent.upload.uinterface.service;

import com.tencent.upload.common.UploadLog;
import com.tencent.upload.uinterface.AbstractUploadTask;
import com.tencent.upload.uinterface.UploadManager;
import com.tencent.upload.uinterface.action.UploadAction;

/**
 * The upload entry point of the older API; it hands every task to the one UploadManager.
 */
public class UploadService
{
  private static final UploadService INSTANCE = new UploadService();
  private volatile UploadAction currentAction;

  public static UploadService getInstance()
  {
    return INSTANCE;
  }

  public boolean upload(AbstractUploadTask task)
  {
    return UploadManager.Controller.getInstance().upload(task);
  }

  public boolean cancel(AbstractUploadTask task)
  {
    return UploadManager.Controller.getInstance().cancel(task);
  }

  /**
   * Starts a stopped or failed task again; a task still queued is left as it is.
   */
  public boolean retry(AbstractUploadTask task)
  {
    if (task == null)
      return false;
    task.hasRetried = true;
    return UploadManager.Controller.getInstance().upload(task);
  }

  /**
   * Records the stage of publishing the app has reached.
   */
  public void RefreshAll(UploadAction action)
  {
    currentAction = action;
    UploadLog.i("UploadService", "publishing stage: " + (action == null ? null : action.getName()));
  }

  public UploadAction getCurrentAction()
  {
    return currentAction;
  }
}
