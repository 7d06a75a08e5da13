package com.tencent.ttpic.qzcamera.util;

/**
 * Time helpers for reports.
 */
public class DateUtils
{
  /**
   * The time in seconds, rounded down to its 5-minute slot.
   */
  public static long getSecondsFormatedBy5Min(long timeMillis)
  {
    long seconds = timeMillis / 1000;
    return seconds - seconds % 300;
  }
}
