package com.tencent.ttpic.qzcamera.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A record of the material database: read from a cursor row, written as ContentValues.
 */
public interface BaseMetaData<T>
{
  T load(Cursor cursor);

  ContentValues fill();
}
