/*
 * Provides a LinkedList that rejects nulls and trims itself after each add to a fixed maximum
 * size. The dropOldest flag chooses whether overflow is taken from the head or the tail.
 */
package com.tencent.component.network.module.stats.cache;

import java.util.LinkedList;

public class CapacityLinkedList<V> extends LinkedList<V> {
  private final int mCapacity;
  private final boolean dropOldest;

  public CapacityLinkedList(int mCapacity, boolean dropOldest) {
    super();
    this.mCapacity = mCapacity;
    this.dropOldest = dropOldest;
  }

  @Override
  public boolean add(V object) {
    // Nulls are refused and the list is left unchanged.
    if (object == null) {
      return false;
    }

    boolean result = super.add(object);
    evictOverflow();
    return result;
  }

  @Override
  public void add(int location, V object) {
    if (object == null) {
      return;
    }

    super.add(location, object);
    evictOverflow();
  }

  private void evictOverflow() {
    // A capacity of zero or less means no limit. Trimming runs in a loop until the size fits
    // again.
    while (mCapacity > 0 && size() > mCapacity) {
      if (dropOldest) {
        removeFirst();
      } else {
        removeLast();
      }
    }
  }
}
