/*
 * Network facts the upload service asks the app for. getNetType and getOperators pass straight to
 * the network and operator category methods. Unless an implementer overrides them, the switch
 * state is 0 and all three settings are null.
 */
package com.tencent.upload.uinterface;

import com.tencent.upload.common.RouteConfig;

/**
 * The phone's network as the upload service sees it.
 */
public interface IUploadEnv
{
  boolean loadLibrary(String libName);

  boolean isAvailable();

  boolean isWap();

  boolean isMobile();

  boolean isWifi();

  int getCurrentNetworkCategory();

  int getMobileOperatorCategory();

  String getProviderName();

  String getApnName();

  String getBSSID();

  void addNetworkChangeListener(RouteConfig.NetworkChangeListener listener);

  int getUploadChannelCount();

  int getFileConcurrentCount();

  int getSocketCount();

  int getBatchControlCount();

  default int getNetType()
  {
    return getCurrentNetworkCategory();
  }

  default int getOperators()
  {
    return getMobileOperatorCategory();
  }

  default int getSwitchState()
  {
    return 0;
  }

  default String getPrimarySetting()
  {
    return null;
  }

  default String getSecondarySetting()
  {
    return null;
  }

  default String getTertiarySetting()
  {
    return null;
  }
}
