package com.tencent.component.cache.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor handed out by a cache.
 */
public class CacheCursor extends CursorWrapper
{
  public CacheCursor(Cursor cursor)
  {
    super(cursor);
  }
}
