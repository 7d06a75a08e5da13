package com.tencent.ttpic.qzcamera;

/**
 * Which material server the camera library talks to: 1 development, 2 pre-release, 3 release,
 * 4 test.
 */
public class QZCameraConfig
{
  public static int URL_MODE = 3;
}
