/*
 * Reports a material download's progress, success or failure as a local broadcast inside the app.
 * Each intent carries the material id under KEY_ID, plus a progress value or message. Receivers
 * register with LocalBroadcastManager for the three ACTION strings. The shared instance holds no
 * state. Every send looks up the global context, and the broadcast is silently dropped while that
 * context is null.
 */
package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.ttpic.qzcamera.CameraGlobalContext;

/**
 * Tells the screens in the app how a material download goes, through local broadcasts.
 */
public class MaterialDownloadBroadcast
{
  public static final String ACTION_PROGRESS = "com.tencent.ttpic.qzcamera.MATERIAL_DOWNLOAD_PROGRESS";
  public static final String ACTION_SUCCESS = "com.tencent.ttpic.qzcamera.MATERIAL_DOWNLOAD_SUCCESS";
  public static final String ACTION_FAIL = "com.tencent.ttpic.qzcamera.MATERIAL_DOWNLOAD_FAIL";
  public static final String KEY_ID = "material_id";
  public static final String KEY_PROGRESS = "progress";
  public static final String KEY_MESSAGE = "message";
  private static final MaterialDownloadBroadcast INSTANCE = new MaterialDownloadBroadcast();

  public static MaterialDownloadBroadcast getInstance()
  {
    return INSTANCE;
  }

  private void send(Intent intent)
  {
    Context context = CameraGlobalContext.getContext();
    if (context != null)
      LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  public void sendDownloadProgressBroadcast(String id, int progress)
  {
    // Progress is sent as an int extra under KEY_PROGRESS. Its range is whatever the caller
    // passes, because nothing here checks it.
    send(new Intent(ACTION_PROGRESS).putExtra(KEY_ID, id).putExtra(KEY_PROGRESS, progress));
  }

  public void sendDownloadSuccessBroadcast(String id)
  {
    send(new Intent(ACTION_SUCCESS).putExtra(KEY_ID, id));
  }

  public void sendDownloadFailBroadcast(String id)
  {
    // Delegates with a null message, so every fail intent carries a KEY_MESSAGE extra, possibly
    // null.
    sendDownloadFailBroadcast(id, null);
  }

  public void sendDownloadFailBroadcast(String id, String message)
  {
    send(new Intent(ACTION_FAIL).putExtra(KEY_ID, id).putExtra(KEY_MESSAGE, message));
  }
}
