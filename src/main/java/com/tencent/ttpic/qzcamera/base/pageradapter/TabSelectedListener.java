package com.tencent.ttpic.qzcamera.base.pageradapter;

/**
 * A tab's page told when its tab is chosen, left or chosen again.
 */
public interface TabSelectedListener
{
  void onTabSelected();

  void onTabUnselected(String tabText);

  void onTabReselected();
}
