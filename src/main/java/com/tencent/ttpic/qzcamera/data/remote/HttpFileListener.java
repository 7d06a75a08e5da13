/*
 * Callbacks of a file download: the saved file with its hash, size and time taken, a failed save,
 * and progress.
 */
package com.tencent.ttpic.qzcamera.data.remote;

import java.io.File;

/**
 * Told how a file download goes.
 */
public interface HttpFileListener extends HttpBaseListener
{
  void onSaveSuccess(File download, String hash, long size, long timeCost);

  void onSaveFailed(File download, Exception e);

  void onProgressUpdate(int progress);
}
