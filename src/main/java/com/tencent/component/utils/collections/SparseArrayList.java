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
  public List<E> getList(int paramInt)
  {
    return (List)this.items.get(paramInt);
  }

  /**
   * Appends the element to the list stored under the key. An equal element already in the list
   * is removed first and returned; otherwise null is returned.
   */
  public E addUnique(int paramInt, E paramE)
  {
    Object localObject = null;
    if (paramE != null)
    {
      ArrayList localArrayList = (ArrayList)getList(paramInt);
      if (localArrayList == null)
      {
        localArrayList = new ArrayList();
        this.items.put(paramInt, localArrayList);
      }
      paramInt = localArrayList.indexOf(paramE);
      if (paramInt != -1)
        localObject = localArrayList.remove(paramInt);
      localArrayList.add(paramE);
    }
    return (E)localObject;
  }

  /**
   * Counts keys, not elements; an emptied list keeps its key.
   */
  public int size()
  {
    return this.items.size();
  }

  public int keyAt(int paramInt)
  {
    return this.items.keyAt(paramInt);
  }
}
