/*
 * Hands out a shared worker thread per name; work posted under one name runs in turn on its
 * looper.
 */
package com.tencent.component.utils.handler;

import java.util.HashMap;

/**
 * One started TaskHandlerThread per name, made on first use.
 */
public class HandlerThreadFactory
{
  private static final HashMap<String, TaskHandlerThread> threads = new HashMap<String, TaskHandlerThread>();

  public static synchronized TaskHandlerThread getHandlerThread(String name)
  {
    TaskHandlerThread t = threads.get(name);
    // A thread that has ended is replaced under the same name.
    if (t == null || !t.isAlive())
    {
      t = new TaskHandlerThread(name);
      t.start();
      threads.put(name, t);
    }
    return t;
  }
}
