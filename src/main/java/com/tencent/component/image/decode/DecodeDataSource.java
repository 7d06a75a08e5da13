/*
 * Contract for a byte store keyed by a cache request, used to save and reload encoded image data.
 */
package com.tencent.component.image.decode;

import com.tencent.component.cache.bitmap.CacheKey;
import com.tencent.component.cache.pool.BufferPool;

public abstract interface DecodeDataSource
{
  public abstract void putData(CacheKey request, byte[] data);

  public abstract boolean getData(CacheKey request, BufferPool.Buffer buffer);
}
