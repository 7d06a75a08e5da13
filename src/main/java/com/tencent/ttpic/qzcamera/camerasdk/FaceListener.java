package com.tencent.ttpic.qzcamera.camerasdk;

import android.hardware.Camera;

/**
 * Told of the faces a camera detects.
 */
public interface FaceListener
{
  void onFaceDetected(Camera.Face[] faces, CameraDevice camera);
}
