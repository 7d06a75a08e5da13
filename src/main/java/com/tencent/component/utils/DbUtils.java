package com.tencent.component.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Small SQLite helpers.
 */
public class DbUtils
{
  /**
   * Counts the rows of table that match selection, at most limit of them when limit is given.
   */
  public static long queryCount(SQLiteDatabase db, String table, String selection, String limit)
  {
    Cursor c = db.query(table, new String[] { "1" }, selection, null, null, null, null, limit);
    try
    {
      return c.getCount();
    }
    finally
    {
      c.close();
    }
  }
}
