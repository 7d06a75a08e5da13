/*
 * Holds a picture's upload and album settings. It tells the upload manager to post the file as
 * "image" and to wrap the server's id and url in an ImageUploadResult.
 */
package com.tencent.upload.uinterface.data;

import com.tencent.upload.uinterface.AbstractUploadTask;

/**
 * A picture to upload, with its album settings.
 */
public class ImageUploadTask extends AbstractUploadTask
{
  public boolean needCompress;
  public String sPicTitle;
  public String sPicDesc;
  public String sAlbumName;
  public String sAlbumID;
  public int iAlbumTypeID;
  public int iBitmap;
  public int iUploadType;
  public int iUpPicType;
  public boolean autoRotate;
  public boolean bWaterType;
  public int preupload;
  public int iSync;

  public ImageUploadTask(boolean needCompress, String filePath)
  {
    super(filePath);
    this.needCompress = needCompress;
  }

  @Override
  public int getProtocolUploadType()
  {
    // Protocol type 0 marks an image; VideoUploadTask returns 1.
    return 0;
  }

  @Override
  public String getUploadTaskType()
  {
    // Becomes the path segment of the POST, as "<server>/image".
    return "image";
  }

  @Override
  protected Object buildResult(String id, String url)
  {
    ImageUploadResult r = new ImageUploadResult();
    r.sPhotoId = id;
    r.sOriUrl = url;
    return r;
  }
}
