package com.tencent.upload.uinterface;

/**
 * One upload as the report sees it.
 */
public class NetworkEvent
{
  public UploadTask uploadTask;
  public String filePath;
  public long fileSize;
  public int networkType;
  public long startTime;
  public long endTime;
  public int retCode;
  public String errMsg;
  public String serverIp;
}
