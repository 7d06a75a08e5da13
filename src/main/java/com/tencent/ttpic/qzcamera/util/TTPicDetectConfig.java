package com.tencent.ttpic.qzcamera.util;

/**
 * Whether face detection can run; it needs the detection SDK, which this build has not.
 */
public class TTPicDetectConfig
{
  public static boolean supported = false;
}
