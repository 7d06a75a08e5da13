package com.tencent.ttpic.qzcamera.util;

import android.text.TextUtils;

import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

/**
 * Checks on materials from the server.
 */
public class MaterialUtils
{
  /** The newest material format this app can use. */
  public static final int SUPPORTED_VERSION = 5;

  public enum STATUS
  {
    STATUS_OK,
    STATUS_NETWORK_ERROR,
    STATUS_UNZIP_ERROR
  }

  /**
   * A music can be offered when it has an id and something to download.
   */
  public static boolean isValidMaterial(MusicMaterialMetaData data)
  {
    return data != null && !TextUtils.isEmpty(data.id) && !TextUtils.isEmpty(data.packageUrl);
  }

  /**
   * True when the music needs a newer app than this one.
   */
  public static boolean isTooNew(MusicMaterialMetaData data)
  {
    return data != null && data.miniSptVersion > SUPPORTED_VERSION;
  }
}
