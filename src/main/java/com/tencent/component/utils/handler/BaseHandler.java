package com.tencent.component.utils.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that defaults to the calling thread's looper, or the main looper where the thread has
 * none.
 */
public class BaseHandler extends Handler
{
  public BaseHandler()
  {
    this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
  }

  public BaseHandler(Looper looper)
  {
    super(looper);
  }

  public BaseHandler(Looper looper, Handler.Callback callback)
  {
    super(looper, callback);
  }
}
