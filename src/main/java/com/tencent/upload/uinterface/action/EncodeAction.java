package com.tencent.upload.uinterface.action;

/**
 * The app is at the encode stage of publishing.
 */
public class EncodeAction extends UploadAction
{
  @Override
  public String getName()
  {
    return "encode";
  }
}
