package com.tencent.upload.uinterface.action;

/**
 * The stage of the publishing flow the app tells the upload service about.
 */
public abstract class UploadAction
{
  public abstract String getName();
}
