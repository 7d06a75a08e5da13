package com.tencent.upload.uinterface;

import java.io.File;
import java.util.HashMap;

/**
 * A file to upload and who is told how it goes. The service fills in the result and the state.
 */
public abstract class UploadTask
{
  public static final int STATE_WAITING = 0;
  public static final int STATE_RUNNING = 1;
  public static final int STATE_SUCCEED = 2;
  public static final int STATE_FAILED = 3;
  public static final int STATE_CANCELED = 4;

  public int flowId;
  public String uploadFilePath;
  public String md5;
  public long iUin;
  public String sRefer;
  public int iLoginType;
  public byte[] vLoginData;
  public byte[] vLoginKey;
  public byte[] b2Gt;
  public long iUploadTime;
  public int iBusiNessType;
  public HashMap<String, String> transferData;
  public boolean hasRetried;
  public UploadTaskCallback uploadTaskCallback;
  /** Attempts made by the last run of this task. */
  public volatile int tries;
  volatile int state = STATE_WAITING;
  volatile boolean canceled;

  protected UploadTask(String filePath)
  {
    this.uploadFilePath = filePath;
  }

  public String getFilePath()
  {
    return uploadFilePath;
  }

  public long getFileSize()
  {
    return uploadFilePath == null ? 0 : new File(uploadFilePath).length();
  }

  public int getState()
  {
    return state;
  }

  /** 0 for an image, 1 for a video. */
  public abstract int getProtocolUploadType();

  /** The kind of file the server stores: "image" or "video". */
  public abstract String getUploadTaskType();

  /**
   * Turns the server's answer ({"id": ..., "url": ...}) into the result handed to onUploadSucceed.
   */
  protected abstract Object buildResult(String id, String url);
}
