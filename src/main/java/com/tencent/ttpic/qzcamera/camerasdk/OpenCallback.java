package com.tencent.ttpic.qzcamera.camerasdk;

/**
 * Told how opening a camera went.
 */
public interface OpenCallback
{
  void onCameraOpened(int cameraId);

  void onCameraFailed(int cameraId);

  void onCameraDisabled(int cameraId);
}
