package com.tencent.ttpic.qzcamera.camerasdk;

/**
 * An opened camera.
 */
public interface CameraDevice
{
}
