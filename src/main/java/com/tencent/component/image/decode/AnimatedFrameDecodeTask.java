/*
 * Turns an animated GIF into a list of bitmap frames, each shrunk by the request's sample size. It
 * hands the work to a still-image FileImageDecodeTask instead when only a cover is wanted, when
 * the file is too large, when reading the GIF throws, or when no frames come out. call and decode
 * both lead to the frame path or to decodeWithFallback.
 */
package com.tencent.component.image.decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.component.cache.bitmap.CacheKey;
import com.tencent.component.cache.bitmap.ImageSource;
import com.tencent.component.image.animation.BitmapFrames;
import com.tencent.component.utils.gif.GifDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatedFrameDecodeTask extends DecodeTask
{
  private final Context mContext;

  @Override
  public Object call() throws Exception
  {
    return decode();
  }

  public AnimatedFrameDecodeTask(Context mContext, DecodeDataSource dataSource, CacheKey request)
  {
    super(dataSource, request);
    this.mContext = mContext;
  }

  @Override
  public DecodeResult decode()
  {
    DecodeResult result = new DecodeResult();
    // An interrupted thread gets an empty result, with neither a resource nor an exception set.
    if (Thread.currentThread().isInterrupted())
      return result;
    CacheKey request = getRequest();
    if (request.justCover) {
      result = decodeWithFallback();
    }
    // Files larger than 10 MB are decoded as a single image instead of frames.
    else if ((!(request.source instanceof ImageSource.FileImageSource)) || (10485760L <= 0L) || (10485760L >= new File(request.source.getPath()).length()))
    {

      float scale = request.sampleSize;
      BitmapFrames frames = null;
      try {
        ArrayList list = new ArrayList();
        GifDecoder gifDecoder = new GifDecoder(false);
        // Frames are pulled only when read returns 0, and then until nextFrame returns null.
        if (gifDecoder.read(request.source.openStream()) == 0) {
          GifDecoder.GifFrame frame;
          while ((frame = gifDecoder.nextFrame()) != null) {
            list.add(frame);
          }
        }

        // An empty frame list leaves frames null, which sends the request to the fallback.
        if (!list.isEmpty()) {
          frames = new BitmapFrames();
          for (Iterator i = list.iterator(); i.hasNext(); ) {
            GifDecoder.GifFrame frameData = (GifDecoder.GifFrame)i.next();
            Bitmap frameBitmap = frameData.bitmap;
            Bitmap bitmap = frameBitmap;
            if (scale > 1.0F) {
              // Adding 0.5 before the int cast rounds to the nearest pixel: a width of 101 at
              // scale 2 gives 50.5 + 0.5 = 51.
              Bitmap scaledBitmap = Bitmap.createScaledBitmap(frameBitmap, (int)(frameBitmap.getWidth() / scale + 0.5F), (int)(frameBitmap.getHeight() / scale + 0.5F), false);
              // The original is recycled only when a different bitmap came back, so the frame
              // being kept is never recycled.
              if ((scaledBitmap != null) && (scaledBitmap != frameBitmap)) {
                frameBitmap.recycle();
                bitmap = scaledBitmap;
              }
            }

            frames.addFrame(new BitmapFrames.BitmapFrame(bitmap, frameData.delay));
          }

        }
      }
      catch (Throwable e)
      {
        // The fallback returns its own DecodeResult, so this exception does not reach what decode
        // returns.
        result.setException(e);
        frames = null;
      }
      if (frames == null)
        result = decodeWithFallback();
      else
        result.setResult(frames);
    } else {
      result = decodeWithFallback();
    }
    return result;
  }

  private DecodeResult decodeWithFallback() {
    // The fallback uses the same data source and request as this task.
    DecodeResult result = new FileImageDecodeTask(this.mContext, getDataSource(), getRequest()).decode();
    return result;
  }
}
