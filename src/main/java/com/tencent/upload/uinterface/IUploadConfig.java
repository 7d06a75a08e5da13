/*
 * Settings the app gives the upload service. Implementers write the abstract methods, and the
 * default methods map the second group of names onto them. Defaults with no counterpart return
 * fixed values: null for every optimum and backup route and for log routes, 0 for number configs,
 * true for boolean configs, 3 retries and no file size limit.
 */
package com.tencent.upload.uinterface;

/**
 * What the app tells the upload service about its server and limits. The second group of names
 * is how the route code of the service's older generation asks for the same settings.
 */
public interface IUploadConfig
{
  long getCacheExpireTime();

  int getMaxConcurrentCount();

  int getConnectTimeout();

  int getDataTimeout();

  String getServerPorts();

  String getMobileLogOptimumIp();

  long getCurrentUin();

  String getDeviceInfo();

  int getNetworkType();

  String getPhotoSizeSpec();

  UploadImageSize getCompressTargetSize(UploadImageSize originSize, int type, AbstractUploadTask task);

  String getQUA();

  String getExtraParam(String key);

  float getImageQuality(String key);

  int getAppId();

  int getServerType();

  boolean isTestServer();

  boolean canUpload(String key);

  int getExtraFlag(int key);

  String getImageHostIp();

  String getImageHost();

  String getImageBackupHost();

  String getVideoHostIp();

  String getVideoHost();

  String getVideoBackupHost();

  String getOtherHostIp();

  String getOtherHost();

  String getOtherBackupHost();

  boolean isHttpsEnabled();

  String getCodeList();

  /**
   * getQua and getUserAgent both pass straight to getQUA.
   */
  default String getQua()
  {
    return getQUA();
  }

  default String getPorts()
  {
    return getServerPorts();
  }

  default String getPhotoHost()
  {
    return getImageHost();
  }

  default String getPhotoOptimumRoute()
  {
    return null;
  }

  default String getVideoOptimumRoute()
  {
    return null;
  }

  default String getOtherOptimumRoute()
  {
    return null;
  }

  default String getPhotoBackupRoute()
  {
    return null;
  }

  default String getVideoBackupRoute()
  {
    return null;
  }

  default String getOtherBackupRoute()
  {
    return null;
  }

  default String getLogRoutes()
  {
    return null;
  }

  /**
   * The socket timeout follows the data timeout. The cache expiry in ms is the cache expire time
   * as given, with no unit conversion.
   */
  default int getSocketTimeout()
  {
    return getDataTimeout();
  }

  default long getCacheExpireMs()
  {
    return getCacheExpireTime();
  }

  /**
   * Chunk sizes reuse the photo size spec string unchanged.
   */
  default String getChunkSizes()
  {
    return getPhotoSizeSpec();
  }

  default String getStringConfig(String key)
  {
    return getExtraParam(key);
  }

  /**
   * Unless overridden, this ignores the key and returns 0; getBooleanConfig likewise returns true
   * for any key.
   */
  default long getNumberConfig(String key)
  {
    return 0;
  }

  default boolean getBooleanConfig(String key)
  {
    return true;
  }

  default int getWifiOperator()
  {
    return 0;
  }

  default int getMaxRetries()
  {
    return 3;
  }

  /**
   * Integer.MAX_VALUE for every file type means no limit unless an implementer overrides it.
   */
  default int getMaxFileSize(int fileType)
  {
    return Integer.MAX_VALUE;
  }

  default String getUserAgent()
  {
    return getQUA();
  }

  /**
   * Width, height and JPEG quality of a picture.
   */
  class UploadImageSize
  {
    public int width;
    public int height;
    public int quality;

    public UploadImageSize(int width, int height, int quality)
    {
      this.width = width;
      this.height = height;
      this.quality = quality;
    }
  }
}
