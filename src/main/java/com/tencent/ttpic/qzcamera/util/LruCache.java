package com.tencent.ttpic.qzcamera.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxSize entries, in order of last use; the least recently used entry
 * goes first when it is full. entrySet() runs from the least to the most recently used.
 */
public class LruCache<K, V> extends LinkedHashMap<K, V>
{
  private final int maxSize;

  public LruCache(int maxSize)
  {
    super(16, 0.75f, true);
    this.maxSize = maxSize;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
  {
    return size() > maxSize;
  }

  public void evictAll()
  {
    clear();
  }
}
