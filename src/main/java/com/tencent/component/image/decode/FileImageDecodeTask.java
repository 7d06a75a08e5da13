/*
 * Decodes a still bitmap by trying sources in order and stopping at the first one that gives a
 * bitmap: bytes held by the data source, an EXIF-based bitmap, the embedded EXIF thumbnail when
 * the sample size is at least 4, then the full image at the requested sample size. Once the thread
 * is interrupted, the later steps are skipped. Throwables are recorded on the result rather than
 * thrown. When the bitmap came from the thumbnail or full-image step and the sample size is above
 * 1, it is written back to the data source as bytes.
 */
package com.tencent.component.image.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.tencent.component.cache.bitmap.CacheKey;
import com.tencent.component.cache.bitmap.ImageDecoder;
import com.tencent.component.image.animation.BitmapResource;
import com.tencent.component.cache.pool.BufferPool;
import com.tencent.component.utils.BitmapUtils;

import java.io.IOException;

public final class FileImageDecodeTask extends DecodeTask
{
  private static final String[] PROJECTION = { "DISTINCT _id", "_data" };
  private BitmapFactory.Options decodeOptions;
  private final Context mContext;

  @Override
  public Object call() throws Exception
  {
    return decode();
  }

  public FileImageDecodeTask(Context context, DecodeDataSource dataSource, CacheKey request)
  {
    super(dataSource, request);
    this.mContext = context;
  }

  @Override
  public DecodeResult decode()
  {
    DecodeResult result = new DecodeResult();
    if (Thread.currentThread().isInterrupted())
      return result;
    CacheKey request = getRequest();
    DecodeDataSource dataSource = getDataSource();
    Bitmap bitmap = null;
    try {
      bitmap = decodeFromDataSource();
    } catch (Throwable t) {
      result.setException(t);
    }
    // EXIF data is read once and shared by the later steps; it can be null, which the thumbnail
    // step turns into no bitmap and the full-image step handles by skipping applyExif.
    ExifInterface exif = ImageDecoder.getExif(request.source);
    try
    {
      if ((bitmap == null) && (!Thread.currentThread().isInterrupted()))
        bitmap = decodeExifBitmap(exif);
    }
    catch (Throwable t) {
      result.setException(t);
    }
    // True when the bitmap was not served by the data source, so the decoded result gets stored there.
    boolean fullImageInDiskCache = bitmap == null;
    try {
      // The thumbnail is only tried for requests shrunk by at least 4, where a small embedded
      // image has a chance of being large enough.
      if ((bitmap == null) && (!Thread.currentThread().isInterrupted()) && (request.sampleSize >= 4))
        bitmap = decodeExifThumbnail(exif);
    }
    catch (Throwable t) {
      result.setException(t);
    }
    try {
      if ((bitmap == null) && (!Thread.currentThread().isInterrupted()))
        bitmap = decodeFullImage(exif);
    }
    catch (Throwable t)
    {
      result.setException(t);
    }
    if (bitmap != null) {
      try {
        // Only downsampled bitmaps are stored, and a failure while storing is ignored so the
        // decoded bitmap is still returned.
        if ((fullImageInDiskCache) && (request.sampleSize > 1))
          dataSource.putData(request, BitmapUtils.toBytes(bitmap));
      }
      catch (Throwable e) {
      }
      // The result can also carry an exception recorded by an earlier step that failed.
      result.setResult(new BitmapResource(bitmap));
    }
    return result;
  }

  private Bitmap decodeFromDataSource()
  {
    Bitmap result = null;
    DecodeDataSource dataSource = getDataSource();
    BufferPool.Buffer buf = ImageDecoder.obtainBitmapBuffer();
    try
    {
      // getData fills the buffer and reports whether data was found; it decodes at sample size 1
      // because bytes this task stores were already downsampled.
      if (dataSource.getData(getRequest(), buf))
      {
        BitmapFactory.Options options = getDecodeOptions(1);
        result = ImageDecoder.decodeBytes(buf.data, buf.offset, buf.length, options);
      }
    }
    finally
    {
      // The pooled buffer is returned even when decoding throws.
      ImageDecoder.releaseBitmapBuffer(buf);
    }
    return result;
  }

  private Bitmap decodeExifBitmap(ExifInterface exif)
  {
    return null;
  }

  private Bitmap decodeExifThumbnail(ExifInterface exif)
  {
    if (exif == null)
      return null;
    CacheKey request = getRequest();
    // Thumbnail dimensions are first asked for without bytes; only if that gives nothing is the
    // thumbnail read and passed in, and those bytes are kept so they are not read twice.
    BitmapFactory.Options options = ImageDecoder.getOptions(request.source, null);
    byte[] data = null;
    if (options == null) {
      data = exif.getThumbnail();
      options = ImageDecoder.getOptions(request.source, data);
    }
    if (options == null) {
      return null;
    }
    Bitmap bitmap = null;
    BitmapFactory.Options bounds = ImageDecoder.getBounds(request.source);
    // With unknown bounds the limits stay at -1, so the size check accepts any thumbnail; with
    // bounds of 4000x3000 and sample size 4 the limits are 1000x750, so a 160x120 thumbnail is
    // rejected.
    int maxWidth = -1;
    int maxHeight = -1;
    if (bounds != null) {
      maxWidth = bounds.outWidth / request.sampleSize;
    }
    if (bounds != null) {
      maxHeight = bounds.outHeight / request.sampleSize;
    }
    // The embedded thumbnail is only used when it is at least as large as the requested size.
    if ((options.outWidth < maxWidth) || (options.outHeight < maxHeight)) {
      return null;
    }

    if (data == null) {
      data = exif.getThumbnail();
      if (data == null) {
        return null;
      }
    }
    // The thumbnail is decoded with a sample size worked out against the same limits, then passed
    // through applyExif with the same EXIF data.
    int sampleSize = ImageDecoder.calculateSampleSize(options, maxWidth, maxHeight, false, 0.0F, 0L);
    BitmapFactory.Options decodeOptions = getDecodeOptions(sampleSize);
    bitmap = ImageDecoder.decodeBytes(data, 0, data.length, decodeOptions);
    if (bitmap != null) {
      bitmap = BitmapUtils.applyExif(bitmap, exif);
    }
    return bitmap;
  }

  private Bitmap decodeFullImage(ExifInterface exif) throws IOException
  {
    CacheKey request = getRequest();
    BitmapFactory.Options options = getDecodeOptions(request.sampleSize);
    Bitmap bitmap = ImageDecoder.decode(request.source, options);
    if ((bitmap != null) && (exif != null)) {
      bitmap = BitmapUtils.applyExif(bitmap, exif);
    }
    return bitmap;
  }

  /**
   * Creates the options once with the request's bitmap config, turning dithering on for RGB_565;
   * later calls only change inSampleSize, so every step shares one object.
   */
  private BitmapFactory.Options getDecodeOptions(int sampleSize)
  {
    if (this.decodeOptions == null) {
      this.decodeOptions = new BitmapFactory.Options();
      this.decodeOptions.inPreferredConfig = getRequest().imageConfig;
      if (this.decodeOptions.inPreferredConfig == Bitmap.Config.RGB_565) {
        this.decodeOptions.inDither = true;
      }
    }
    this.decodeOptions.inSampleSize = sampleSize;
    return this.decodeOptions;
  }
}
