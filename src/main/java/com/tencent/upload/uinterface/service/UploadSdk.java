/*
 * Keeps one shared instance and passes the app's context, configuration, logger, report listener
 * and environment to UploadGlobals, which is also asked whether setup has happened.
 */
package com.tencent.upload.uinterface.service;

import android.content.Context;

import com.tencent.upload.common.UploadGlobals;
import com.tencent.upload.uinterface.IUploadConfig;
import com.tencent.upload.uinterface.IUploadEnv;
import com.tencent.upload.uinterface.IUploadReport;
import com.tencent.upload.uinterface.UploadLogger;

/**
 * Sets the upload service up with the app's configuration, log, report and network.
 */
public class UploadSdk
{
  private static final UploadSdk INSTANCE = new UploadSdk();

  public static UploadSdk getInstance()
  {
    return INSTANCE;
  }

  public static void init(Context context, IUploadConfig config, UploadLogger logger, IUploadReport report, IUploadEnv env)
  {
    // Run this before the first upload, because UploadManager hands each finished attempt to
    // UploadGlobals.getListener().
    UploadGlobals.init(context, config, logger, report, env);
  }

  public boolean isInitialized()
  {
    return UploadGlobals.isInitialized();
  }
}
