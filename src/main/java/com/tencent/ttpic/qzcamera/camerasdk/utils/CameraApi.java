package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * Reads of the legacy camera API that may fail on some devices.
 */
public class CameraApi
{
  /** The camera's sensor orientation; the display rotation is not part of it. */
  public static int getCameraOrientation(int cameraId, int displayRotation)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    try
    {
      Camera.getCameraInfo(cameraId, info);
      return info.orientation;
    }
    catch (RuntimeException e)
    {
      return 0;
    }
  }

  public static List<String> getSupportedFocusModes(Camera.Parameters params)
  {
    List<String> modes = params == null ? null : params.getSupportedFocusModes();
    return modes == null ? Collections.<String>emptyList() : modes;
  }
}
