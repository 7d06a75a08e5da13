/*
 * Holds the op_detail table name and derives its content uri from DatabaseManager's authority
 * followed by "/op_detail".
 */
package com.tencent.ttpic.qzcamera.data;

import android.net.Uri;

/**
 * The material database's op_detail table.
 */
public class OpDetailMetaData
{
  public static final String TABLE_NAME = "op_detail";
  public static final Uri CONTENT_URI = Uri.parse("content://" + DatabaseManager.AUTHORITY + "/" + TABLE_NAME);
}
