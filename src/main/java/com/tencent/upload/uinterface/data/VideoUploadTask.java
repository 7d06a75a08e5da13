package com.tencent.upload.uinterface.data;

import com.tencent.upload.uinterface.AbstractUploadTask;

/**
 * A video to upload.
 */
public class VideoUploadTask extends AbstractUploadTask
{
  public int iFlag;
  public int iPlayTime;
  public boolean isNew;
  public int bitRate;

  public VideoUploadTask(String filePath)
  {
    super(filePath);
  }

  /**
   * Marks the video as newly encoded at this bit rate; 0 means kept as recorded.
   */
  public void setIsNew(int bitRate)
  {
    this.bitRate = bitRate;
    this.isNew = bitRate > 0;
  }

  @Override
  public int getProtocolUploadType()
  {
    return 1;
  }

  @Override
  public String getUploadTaskType()
  {
    return "video";
  }

  @Override
  protected Object buildResult(String id, String url)
  {
    VideoUploadResult r = new VideoUploadResult();
    r.sVid = id;
    r.sUrl = url;
    return r;
  }
}
