package com.tencent.ttpic.qzcamera.camerasdk;

/**
 * Told when continuous focus starts and stops moving.
 */
public interface AutoFocusMoveListener
{
  void onAutoFocusMoving(boolean start, CameraDevice camera);
}
