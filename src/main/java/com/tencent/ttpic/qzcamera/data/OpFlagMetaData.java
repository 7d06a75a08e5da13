/*
 * Holds the op_flag table name and derives its content uri from DatabaseManager's authority
 * followed by "/op_flag".
 */
package com.tencent.ttpic.qzcamera.data;

import android.net.Uri;

/**
 * The material database's op_flag table.
 */
public class OpFlagMetaData
{
  public static final String TABLE_NAME = "op_flag";
  public static final Uri CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY + "/" + TABLE_NAME);
}
