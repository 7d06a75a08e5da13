package com.tencent.upload.uinterface;

import android.os.SystemClock;

import com.tencent.upload.common.UploadGlobals;
import com.tencent.upload.common.UploadLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Sends each task's file to the upload server and hands back the ids the server gives it. The
 * server's address is the system property {@link #SERVER_PROPERTY}, else "/upload" on the video
 * service's server (the property "editor.cloud.url", 127.0.0.1 by default): the file is POSTed to
 * "<address>/image" or "<address>/video" with "?name=<file name>&md5=<md5>&uin=<uin>" and the server answers
 * {"id": ..., "url": ...}. A failed attempt is tried again up to {@link #MAX_TRIES} times in all;
 * then the task's callback is told of the failure, with the HTTP status or {@link #ERROR_NETWORK}.
 */
public class UploadManager
{
  private static final String TAG = "UploadManager";
  public static final String SERVER_PROPERTY = "editor.upload.url";
  public static final int MAX_TRIES = 3;
  public static final int ERROR_NETWORK = -1;
  /** Pause before the second try; doubled for each further one. */
  static long retryDelayMs = 300;

  private final ExecutorService executor = Executors.newFixedThreadPool(2);
  private final ConcurrentHashMap<UploadTask, Future<?>> running = new ConcurrentHashMap<UploadTask, Future<?>>();

  UploadManager()
  {
  }

  /**
   * The upload entry point of the newer API.
   */
  public static final class Controller
  {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance()
    {
      return INSTANCE;
    }
  }

  public static String getServerUrl()
  {
    String url = System.getProperty(SERVER_PROPERTY);
    return url != null ? url : System.getProperty("editor.cloud.url", "http://127.0.0.1:18090") + "/upload";
  }

  /**
   * Queues the task. Returns false for a task without a file or one already queued.
   */
  public boolean upload(final UploadTask task)
  {
    if (task == null || task.uploadFilePath == null || running.containsKey(task))
      return false;
    task.canceled = false;
    task.tries = 0;
    setState(task, UploadTask.STATE_WAITING);
    running.put(task, executor.submit(() -> run(task)));
    return true;
  }

  /**
   * Stops a queued or running task; it reports nothing more. Returns false when it was not queued.
   */
  public boolean cancel(UploadTask task)
  {
    Future<?> f = task == null ? null : running.remove(task);
    if (f == null)
      return false;
    task.canceled = true;
    f.cancel(true);
    setState(task, UploadTask.STATE_CANCELED);
    return true;
  }

  private void setState(UploadTask task, int state)
  {
    task.state = state;
    if (task.uploadTaskCallback != null && !(task.canceled && state != UploadTask.STATE_CANCELED))
      task.uploadTaskCallback.onUploadStateChange(task, state);
  }

  private void run(UploadTask task)
  {
    setState(task, UploadTask.STATE_RUNNING);
    NetworkEvent event = new NetworkEvent();
    event.uploadTask = task;
    event.filePath = task.uploadFilePath;
    event.fileSize = task.getFileSize();
    event.startTime = System.currentTimeMillis();
    int code = ERROR_NETWORK;
    String msg = null;
    try
    {
      while (task.tries < MAX_TRIES && !task.canceled)
      {
        if (task.tries > 0)
          SystemClock.sleep(retryDelayMs << (task.tries - 1));
        task.tries++;
        try
        {
          JSONObject answer = post(task);
          running.remove(task);
          task.state = UploadTask.STATE_SUCCEED;
          event.retCode = 0;
          report(event);
          if (task.uploadTaskCallback != null)
          {
            task.uploadTaskCallback.onUploadStateChange(task, UploadTask.STATE_SUCCEED);
            task.uploadTaskCallback.onUploadSucceed(task, task.buildResult(answer.optString("id"), answer.optString("url")));
          }
          return;
        }
        catch (HttpStatusError e)
        {
          code = e.status;
          msg = e.getMessage();
        }
        catch (Exception e)
        {
          code = ERROR_NETWORK;
          msg = String.valueOf(e);
        }
        UploadLog.w(TAG, "upload " + task.uploadFilePath + " try " + task.tries + " failed: " + msg);
      }
    }
    finally
    {
      running.remove(task);
    }
    if (task.canceled)
      return;
    event.retCode = code;
    event.errMsg = msg;
    report(event);
    task.state = UploadTask.STATE_FAILED;
    if (task.uploadTaskCallback != null)
    {
      task.uploadTaskCallback.onUploadStateChange(task, UploadTask.STATE_FAILED);
      task.uploadTaskCallback.onUploadError(task, code, msg);
    }
  }

  private static void report(NetworkEvent event)
  {
    event.endTime = System.currentTimeMillis();
    UploadGlobals.getListener().onUploadReport(event);
  }

  private JSONObject post(UploadTask task) throws Exception
  {
    File file = new File(task.uploadFilePath);
    String query = "/" + task.getUploadTaskType() + "?name=" + URLEncoder.encode(file.getName(), "UTF-8")
        + "&md5=" + (task.md5 == null ? "" : task.md5) + "&uin=" + task.iUin;
    URL url = new URL(getServerUrl() + query);
    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
    try
    {
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(30000);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-Type", "application/octet-stream");
      long total = file.length();
      conn.setFixedLengthStreamingMode(total);
      try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream())
      {
        byte[] buf = new byte[16384];
        long sent = 0;
        int n;
        while ((n = in.read(buf)) > 0)
        {
          if (task.canceled)
            throw new IOException("canceled");
          out.write(buf, 0, n);
          sent += n;
          if (task.uploadTaskCallback != null)
            task.uploadTaskCallback.onUploadProgress(task, total, sent);
        }
      }
      int status = conn.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK)
        throw new HttpStatusError(status, "server answered " + status);
      try (InputStream in = conn.getInputStream())
      {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
          body.write(buf, 0, n);
        return new JSONObject(body.toString("UTF-8"));
      }
    }
    finally
    {
      conn.disconnect();
    }
  }

  private static final class HttpStatusError extends IOException
  {
    final int status;

    HttpStatusError(int status, String message)
    {
      super(message);
      this.status = status;
    }
  }
}
