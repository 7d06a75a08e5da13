/*
 * Each call builds a fresh SimpleDateFormat in Locale.US, so output ignores the device locale;
 * formatCurrentDate and getDate just delegate to formatDate.
 */
package com.tencent.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current time.
 */
public class DateUtils
{
  public static String formatDate(String pattern)
  {
    return new SimpleDateFormat(pattern, Locale.US).format(new Date());
  }

  public static String formatCurrentDate(String pattern)
  {
    return formatDate(pattern);
  }

  public static String getDate()
  {
    return formatDate("yyyy-MM-dd HH:mm:ss.SSS");
  }
}
