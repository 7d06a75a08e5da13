package com.tencent.component.utils.collections;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps an int key to a list of elements; a key with nothing added returns a null list.
 */
public class SparseArrayList<E>
{
  private SparseArray<ArrayList<E>> items = new SparseArray();

  /**
   * Returns the stored list itself, not a copy, or null if nothing was added under the key.
   */
  public List<E> getList(int key)
  {
    return this.items.get(key);
  }

  /**
   * Appends the element to the list stored under the key. An equal element already in the list
   * is removed first and returned; otherwise null is returned.
   */
  public E addUnique(int key, E element)
  {
    Object removed = null;
    if (element != null)
    {
      ArrayList list = (ArrayList)getList(key);
      if (list == null)
      {
        list = new ArrayList();
        this.items.put(key, list);
      }
      int index = list.indexOf(element);
      if (index != -1)
        removed = list.remove(index);
      list.add(element);
    }
    return (E)removed;
  }

  /**
   * Counts keys, not elements; an emptied list keeps its key.
   */
  public int size()
  {
    return this.items.size();
  }

  public int keyAt(int index)
  {
    return this.items.keyAt(index);
  }
}
