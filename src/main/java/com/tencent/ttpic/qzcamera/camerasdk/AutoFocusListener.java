package com.tencent.ttpic.qzcamera.camerasdk;

/**
 * Told when a focus run ends.
 */
public interface AutoFocusListener
{
  void onAutoFocus(boolean focused, CameraDevice camera);
}
