/*
 * Receives each preview frame's raw bytes, along with the camera that produced it and an
 * orientation value.
 */
package com.tencent.ttpic.qzcamera.camerasdk;

/**
 * Receives preview frames.
 */
public interface PreviewCallbackListener
{
  void onPreviewFrame(byte[] data, CameraDevice camera, int orientation);
}
