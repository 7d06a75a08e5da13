/*
 * Holds the op table name and derives its content uri from DatabaseManager's authority followed by
 * "/op".
 */
package com.tencent.ttpic.qzcamera.data;

import android.net.Uri;

/**
 * The material database's op table.
 */
public class OpMetaData
{
  public static final String TABLE_NAME = "op";
  public static final Uri CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY + "/" + TABLE_NAME);
}
