/*
 * A log sink the app supplies, with one method per level; each takes a tag plus a message, a
 * throwable or both.
 */
package com.tencent.upload.uinterface;

/**
 * Where the upload service writes its log.
 */
public interface UploadLogger
{
  int v(String tag, String msg);

  int d(String tag, String msg);

  int i(String tag, String msg);

  int i(String tag, String msg, Throwable t);

  int w(String tag, String msg);

  int w(String tag, Throwable t);

  int w(String tag, String msg, Throwable t);

  int e(String tag, String msg);

  int e(String tag, String msg, Throwable t);
}
