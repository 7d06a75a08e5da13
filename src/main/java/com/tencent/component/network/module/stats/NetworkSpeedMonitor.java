/*
 * Estimates recent transfer throughput from a process-wide history of large transfers.
 * recordTransfer drops transfers under the size threshold, stores each other one in a list kept
 * newest-first by start time, and on every third stored sample recomputes the speed. computeSpeed
 * runs under the same lock as the insert and measures only the five newest samples. It divides
 * their bytes by the time their intervals actually cover, with idle gaps between them left out.
 */
package com.tencent.component.network.module.stats;

import com.tencent.component.network.module.stats.cache.SortedCapacityList;

import java.util.Comparator;

public class NetworkSpeedMonitor {
  static class TransferSample {
    long startTime;
    long endTime;
    long bytes;
  }

  /**
   * Returns -1 when lhs started later, so later starts sort to the front of the list.
   */
  private static final Comparator<TransferSample> NEWEST_FIRST = new Comparator<TransferSample>() {
    @Override
    public int compare(TransferSample lhs, TransferSample rhs) {
      return compareStartTimeDesc(lhs, rhs);
    }

    /** Compare two transfers using descending start time. */
    public int compareStartTimeDesc(TransferSample lhs, TransferSample rhs) {
      return lhs.startTime > rhs.startTime ? -1 : (lhs.startTime < rhs.startTime ? 1 : 0);
    }
  };
  /**
   * 51200 bytes; smaller transfers are ignored because fixed overhead would dominate their timing.
   */
  private static final int MIN_SPEED_SAMPLING_SIZE = 50 * 1024;

  private final SortedCapacityList<TransferSample> samples;

  private float speedKbps;

  private int checkCounter = 0;
  private int sampleCount;

  private NetworkSpeedMonitor() {
    // Holds at most 100 samples. With dropOldest false, overflow removes the tail, which is the
    // sample with the earliest start.
    samples = new SortedCapacityList<TransferSample>(100, NEWEST_FIRST, false);
  }

  public static NetworkSpeedMonitor getInstance() {
    return SingletonHolder.instance;
  }

  static class SingletonHolder {
    static final NetworkSpeedMonitor instance = new NetworkSpeedMonitor();
  }



  public void recordTransfer(long size, long timeStartup, long timeFinish) {
    if (size < MIN_SPEED_SAMPLING_SIZE) {
      return;
    }

    TransferSample sample = new TransferSample();
    sample.bytes = size;
    // Swapping the timestamps keeps startTime <= endTime even if the caller passes them reversed.
    sample.startTime = min(timeStartup, timeFinish);
    sample.endTime = max(timeStartup, timeFinish);

    synchronized (samples) {
      samples.add(sample);
      sampleCount++;
      if (shouldCompute()) {
        computeSpeed(5);
      }
    }
  }

  private void computeSpeed(int top) {
    int count = samples.size();
    if (top > 0) {
      count = min(count, top);
    }

    long maxTime = 0;
    long minTime = 0;
    long relativeSpace = 0;
    long totalSize = 0;

    if (count > 0) {
      // Names are inverted: maxTime holds the earliest start seen so far and minTime the latest
      // end, so together they span the union of the intervals. The oldest of the chosen samples
      // seeds this span.
      TransferSample it = samples.get(count - 1);
      maxTime = it.startTime;
      minTime = it.endTime;

      for (int idx = count - 1; idx >= 0; --idx) {
        it = samples.get(idx);
        totalSize += it.bytes;

        // Adds the idle gap between this sample and the span built so far, then widens the span.
        // For example, A = [0,1000] and B = [3000,4000] give a span of 4000 and a gap of 2000.
        // That leaves 2000 ms, and 200 KiB in total then yields 100 KiB/s.
        relativeSpace += gapBetween(maxTime, minTime, it.startTime, it.endTime);

        maxTime = min(maxTime, it.startTime);
        minTime = max(minTime, it.endTime);
      }

      // Covered time span minus the idle gaps between transfers
      long periodMillis = minTime - maxTime - relativeSpace;
      // A non-positive period leaves the previous speed unchanged.
      if (periodMillis > 0) {
        double periodKbs = totalSize / 1024.0;
        double periodSeconds = periodMillis / 1000.0;
        speedKbps =
            (periodKbs > 0 && periodSeconds > 0) ? (float) (periodKbs / periodSeconds) : 0.0f;
      }
    }
  }

  private boolean shouldCompute() {
    // Counter goes 0→1 false, 1→2 false, 2 true and reset, so every third call returns true.
    if (checkCounter++ >= 2) {
      checkCounter = 0;
      return true;
    }

    return false;
  }

  private static int min(int x, int y) {
    return x >= y ? y : x;
  }

  private static long min(long x, long y) {
    return x >= y ? y : x;
  }

  private static long max(long x, long y) {
    return x <= y ? y : x;
  }

  /**
   * Returns the distance from the span [left, right] to the interval [rleft, rright] when they do
   * not touch, else 0.
   */
  private static long gapBetween(long left, long right, long rleft, long rright) {
    long result = 0;
    if (rleft > right) {
      result = rleft - right;
    } else if (left > rright) {
      result = left - rright;
    }
    return result;
  }
}
