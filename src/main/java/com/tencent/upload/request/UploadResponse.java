package com.tencent.upload.request;

/**
 * The server's answer to an upload: the id it stored the file under and where it serves it.
 */
public class UploadResponse
{
  public String id;
  public String url;
}
