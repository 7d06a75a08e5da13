package com.tencent.ttpic.qzcamera.base.vm;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view part of a screen: builds its views, hands out its root and lets go of them.
 */
public interface VM
{
  void init(LayoutInflater inflater, ViewGroup parent, FragmentManager manager);

  View getRootView();

  void destroy();
}
