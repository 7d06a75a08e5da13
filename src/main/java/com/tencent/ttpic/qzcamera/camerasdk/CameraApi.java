package com.tencent.ttpic.qzcamera.camerasdk;

/**
 * Opens and drives the device cameras.
 */
public interface CameraApi
{
}
