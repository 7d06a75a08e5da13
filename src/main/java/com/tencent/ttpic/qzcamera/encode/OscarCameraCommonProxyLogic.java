package com.tencent.ttpic.qzcamera.encode;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtil;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.ffmpeg.FFmpegUtils;

import java.io.File;
import java.util.Collections;

/**
 * Makes the final video of an edit: the input video with the chosen music as its sound (or the
 * video as it is when there is none). The request message's data names the files; progress
 * (what 3) and the result (what 2) go back to msg.replyTo, with the request's obj.
 */
public class OscarCameraCommonProxyLogic
{
  private static final String TAG = "OscarCameraCommonProxyLogic";
  private static final OscarCameraCommonProxyLogic INSTANCE = new OscarCameraCommonProxyLogic();
  private volatile Message canceled;

  public static OscarCameraCommonProxyLogic getInstance()
  {
    return INSTANCE;
  }

  /** Runs on the caller's thread until the video is written. */
  public void handleEncodeVideo(Message msg)
  {
    Bundle in = msg.getData();
    String video = in.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH");
    String music = in.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH");
    String out = in.getString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_PATH");
    if (TextUtils.isEmpty(out))
      out = CameraUtil.generateMediaFileName(".mp4");
    reply(msg, 3, progress(0));
    boolean ok;
    String error = null;
    if (TextUtils.isEmpty(video) || !new File(video).isFile())
    {
      ok = false;
      error = "no input video";
    }
    else if (!TextUtils.isEmpty(music) && new File(music).isFile())
      ok = FFmpegUtils.mergeVideoAndAudio(video, music, out);
    else
      ok = FFmpegUtils.concatVideo(Collections.singletonList(video), out);
    if (canceled == msg)
    {
      canceled = null;
      ok = false;
      error = "canceled";
      new File(out).delete();
    }
    else if (!ok && error == null)
      error = "cannot write " + out;
    if (ok)
      reply(msg, 3, progress(100));
    Bundle result = new Bundle();
    result.putBoolean("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_ENCODE_RESULT", ok);
    result.putString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_PATH", ok ? out : null);
    result.putString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_MSG", error);
    reply(msg, 2, result);
  }

  /** The job of this message reports failure when it ends. */
  public void cancel(Message msg)
  {
    canceled = msg;
  }

  private static Bundle progress(int percent)
  {
    Bundle b = new Bundle();
    b.putInt("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_ENCODE_PROGRESS", percent);
    return b;
  }

  private static void reply(Message request, int what, Bundle data)
  {
    if (request.replyTo == null)
      return;
    Message m = Message.obtain();
    m.what = what;
    m.obj = request.obj;
    m.setData(data);
    try
    {
      request.replyTo.send(m);
    }
    catch (RemoteException e)
    {
      LogUtils.e(TAG, e);
    }
  }
}
