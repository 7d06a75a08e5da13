/*
 * Provides a bounded list that keeps its elements in comparator order by inserting each one at its
 * sorted position. Overflow is then trimmed by the parent class, from the end that dropOldest
 * selects. Without a comparator it behaves like a plain CapacityLinkedList.
 */
package com.tencent.component.network.module.stats.cache;

import java.util.Comparator;

public class SortedCapacityList<V> extends CapacityLinkedList<V> {
  private final Comparator<V> comparator;

  public SortedCapacityList(int capacity, Comparator<V> comparator, boolean dropOldest) {
    super(capacity, dropOldest);
    this.comparator = comparator;
  }

  @Override
  public boolean add(V object) {
    if (object == null) {
      return false;
    }

    if (comparator == null) {
      return super.add(object);
    } else {
      int index = 0;
      // A linear scan finds the first non-null element the new one does not follow. Equal elements
      // therefore go in before existing ties.
      for (int size = size(); index < size; ++index) {
        V it = get(index);
        if (it != null && comparator.compare(object, it) <= 0) {
          break;
        }
      }

      // Returns true even when the eviction that follows removes the element just inserted.
      super.add(index, object);
      return true;
    }
  }

  @Override
  public void add(int location, V object) {
    if (object == null) {
      return;
    }

    if (comparator == null) {
      super.add(location, object);
    } else {
      // With a comparator set, the requested location is ignored so that the sort order holds.
      add(object);
    }
  }
}
