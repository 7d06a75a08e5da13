package com.tencent.ttpic.qzcamera.camerasdk.data;

import java.util.ArrayList;

/**
 * The camera settings shown together.
 */
public class PreferenceGroup extends CameraPreference
{
  private final ArrayList<CameraPreference> children = new ArrayList<CameraPreference>();

  public PreferenceGroup(String key, String title)
  {
    super(key, title);
  }

  public void addChild(CameraPreference preference)
  {
    children.add(preference);
  }

  /** The setting with this key in the group or its subgroups, or null. */
  public CameraPreference findPreference(String key)
  {
    for (CameraPreference p : children)
    {
      if (p.key != null && p.key.equals(key))
        return p;
      if (p instanceof PreferenceGroup)
      {
        CameraPreference found = ((PreferenceGroup)p).findPreference(key);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
