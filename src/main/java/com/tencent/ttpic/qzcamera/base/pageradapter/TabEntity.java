package com.tencent.ttpic.qzcamera.base.pageradapter;

import android.os.Bundle;

/**
 * One tab: its title and the fragment class (with arguments) shown under it.
 */
public class TabEntity
{
  public String title;
  public String fname;
  public Bundle bundle;
}
