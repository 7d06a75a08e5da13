package com.tencent.upload.uinterface.action;

/**
 * The app is at the cover_upload stage of publishing.
 */
public class CoverUploadAction extends UploadAction
{
  @Override
  public String getName()
  {
    return "cover_upload";
  }
}
