package com.tencent.ttpic.qzcamera.camerasdk.data;

/**
 * One camera setting shown to the user.
 */
public class CameraPreference
{
  /** Told when a camera setting changes. */
  public interface OnPreferenceChangedListener
  {
    void onSharedPreferenceChanged();
  }

  public final String key;
  public final String title;

  public CameraPreference(String key, String title)
  {
    this.key = key;
    this.title = title;
  }
}
