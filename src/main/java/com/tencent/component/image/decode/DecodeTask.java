/*
 * Base class for decode jobs run as Callables. It checks at construction that the request and data
 * source are not null. Its call simply returns decode, which each subclass implements to build a
 * DecodeResult.
 */
package com.tencent.component.image.decode;

import com.tencent.component.cache.bitmap.CacheKey;
import com.tencent.component.utils.Assertions;

import java.util.concurrent.Callable;

public abstract class DecodeTask
  implements Callable
{
  private final CacheKey request;
  private final DecodeDataSource dataSource;

  @Override
  public Object call() throws Exception
  {
    return decode();
  }

  public DecodeTask(DecodeDataSource dataSource, CacheKey request)
  {
    Assertions.assertTrue((request != null) && (dataSource != null));

    this.request = request;
    this.dataSource = dataSource;
  }

  protected final DecodeDataSource getDataSource() {
    return this.dataSource;
  }

  protected final CacheKey getRequest() {
    return this.request;
  }

  public abstract DecodeResult decode();
}
