package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.hardware.Camera;

/**
 * Camera counts that survive a failing camera service.
 */
public class CameraUtils
{
  public static int getNumberOfCameras()
  {
    try
    {
      return Camera.getNumberOfCameras();
    }
    catch (RuntimeException e)
    {
      return 0;
    }
  }
}
