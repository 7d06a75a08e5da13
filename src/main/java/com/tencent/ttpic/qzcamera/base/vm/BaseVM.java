package com.tencent.ttpic.qzcamera.base.vm;

import android.view.View;

/**
 * A VM whose init inflates mRootView; $(id) finds a view in it.
 */
public abstract class BaseVM implements VM
{
  protected View mRootView;

  @Override
  public View getRootView()
  {
    return mRootView;
  }

  @SuppressWarnings("unchecked")
  protected <T extends View> T $(int id)
  {
    return (T)mRootView.findViewById(id);
  }

  @Override
  public void destroy()
  {
  }
}
