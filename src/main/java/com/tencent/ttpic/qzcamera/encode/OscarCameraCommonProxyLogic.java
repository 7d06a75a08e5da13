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
 * Makes the final video of an edit: the input video, cut to the editor's cut range, with the chosen
 * music as its sound (or its own sound when there is none). The request message's data names the
 * files; progress (what 3) and the result (what 2) go back to msg.replyTo, with the request's obj.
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
    long cutStart = in.getLong("video_cut_start_time"), cutEnd = in.getLong("video_cut_end_time");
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
    else
    {
      // The cut the user confirmed in the editor (CutModule.done): only its range goes on.
      String cut = video;
      if (in.getBoolean("video_cut_fake_trim") && cutEnd > cutStart)
        cut = CameraUtil.generateMediaFileName(".mp4");
      ok = cut.equals(video) || FFmpegUtils.runCommand(FFmpegUtils.cropVideoCommand(video, cut, cutStart, cutEnd));
      if (ok && !TextUtils.isEmpty(music) && new File(music).isFile())
        ok = FFmpegUtils.mergeVideoAndAudio(cut, music, out);
      else if (ok)
        ok = FFmpegUtils.concatVideo(Collections.singletonList(cut), out);
      if (!cut.equals(video))
        new File(cut).delete();
    }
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
