package com.tencent.upload.uinterface.data;

/**
 * What the server answered for an uploaded picture.
 */
public class ImageUploadResult
{
  public String sPhotoId;
  public String sOriUrl;

  @Override
  public String toString()
  {
    return "ImageUploadResult[" + sPhotoId + ", " + sOriUrl + "]";
  }
}
