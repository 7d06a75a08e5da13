/*
 * Wraps a GIF source in a streaming resource at the request's sample size. It falls back to a
 * still-image FileImageDecodeTask when only a cover is requested, when the file is too large, or
 * when the stream resource cannot be built.
 */
package com.tencent.component.image.decode;

import android.content.Context;

import com.tencent.component.cache.bitmap.CacheKey;
import com.tencent.component.cache.bitmap.ImageSource;
import com.tencent.component.image.animation.GifStreamResource;

import java.io.File;

public final class GifFileDecodeTask extends DecodeTask
{
  private final Context mContext;

  @Override
  public Object call() throws Exception
  {
    return decode();
  }

  public GifFileDecodeTask(Context mContext, DecodeDataSource dataSource, CacheKey request)
  {
    super(dataSource, request);
    this.mContext = mContext;
  }

  @Override
  public DecodeResult decode()
  {
    DecodeResult result = new DecodeResult();
    // An interrupted thread gets an empty result with no resource or exception.
    if (Thread.currentThread().isInterrupted())
      return result;
    CacheKey request = getRequest();
    if (request.justCover) {
      result = decodeWithFallback();
    }
    // Files larger than 10 MB are decoded as a single image instead of a stream.
    else if ((!(request.source instanceof ImageSource.FileImageSource)) || (10485760L <= 0L) || (10485760L >= new File(request.source.getPath()).length()))
    {

      GifStreamResource resource = null;
      try {
        resource = new GifStreamResource(request.source, request.sampleSize);
      }
      catch (Throwable e) {
        // resource stays null here, and the fallback's own result replaces this one, so this
        // exception is not returned.
        result.setException(e);
      }
      if (resource == null)
        result = decodeWithFallback();
      else
        result.setResult(resource);
    } else {
      result = decodeWithFallback();
    }
    return result;
  }

  private DecodeResult decodeWithFallback() {
    // The fallback gets this task's data source and request unchanged.
    DecodeResult result = new FileImageDecodeTask(this.mContext, getDataSource(), getRequest()).decode();
    return result;
  }
}
