package com.tencent.upload.uinterface.data;

/**
 * What the server answered for an uploaded video.
 */
public class VideoUploadResult
{
  public String sVid;
  public String sUrl;

  @Override
  public String toString()
  {
    return "VideoUploadResult[" + sVid + ", " + sUrl + "]";
  }
}
