package com.tencent.upload.uinterface;

/**
 * Switches the network environment hands the service at start.
 */
public class UploadOptions
{
  public boolean switchOn;
  public String primarySetting;
  public String secondarySetting;
  public String tertiarySetting;
}
