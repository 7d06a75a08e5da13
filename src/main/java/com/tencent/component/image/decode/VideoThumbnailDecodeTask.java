/*
 * Builds a thumbnail bitmap for a local video file. It first grabs a frame with ThumbnailUtils; if
 * that gives nothing, it looks the file up by path in the external MediaStore video table and
 * loads the stored thumbnail for the matching id. Sources that are not files give no bitmap.
 * Errors from either step are recorded on the result, which holds a bitmap only when one step
 * succeeds.
 */
package com.tencent.component.image.decode;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.tencent.component.cache.bitmap.CacheKey;
import com.tencent.component.cache.bitmap.ImageSource;
import com.tencent.component.image.animation.BitmapResource;
import com.tencent.component.utils.Assertions;
import com.tencent.component.utils.StorageUtils;

public final class VideoThumbnailDecodeTask extends DecodeTask
{
  private static final String[] PROJECTION = { "DISTINCT _id", "_data" };
  private final Context mContext;

  @Override
  public Object call() throws Exception
  {
    return decode();
  }

  public VideoThumbnailDecodeTask(Context mContext, DecodeDataSource dataSource, CacheKey request)
  {
    super(dataSource, request);
    Assertions.assertTrue(mContext != null);

    this.mContext = mContext;
  }

  @Override
  public DecodeResult decode()
  {
    DecodeResult result = new DecodeResult();
    if (Thread.currentThread().isInterrupted())
      return result;
    CacheKey request = getRequest();
    Bitmap bitmap = null;
    try {
      bitmap = createVideoFrameThumbnail(request.source);
    } catch (Throwable e) {
      // The MediaStore lookup still runs after this failure; if it also throws, its throwable
      // replaces this one.
      result.setException(e);
    }
    try {
      if (bitmap == null)
        bitmap = getMediaStoreThumbnail(request.source);
    }
    catch (Throwable t) {
      result.setException(t);
    }
    if (bitmap != null) {
      result.setResult(new BitmapResource(bitmap));
    }
    return result;
  }

  @SuppressLint({"NewApi"})
  private Bitmap createVideoFrameThumbnail(ImageSource source) {
    Bitmap bitmap = null;
    // ThumbnailUtils.createVideoThumbnail is only available from API level 8, so older devices
    // skip straight to the MediaStore lookup.
    if (Build.VERSION.SDK_INT >= 8) {
      if ((source instanceof ImageSource.FileImageSource)) {
        String filepath = source.getPath();
        bitmap = ThumbnailUtils.createVideoThumbnail(filepath, 1);
      }
    }

    return bitmap;
  }

  private Bitmap getMediaStoreThumbnail(ImageSource source)
  {
    Bitmap bitmap = null;

    if (((source instanceof ImageSource.FileImageSource)) && (!StorageUtils.isEmpty(source.getPath())))
    {
      Cursor cursor = null;
      try
      {
        cursor = queryVideoByPath(source.getPath());
        // Only the first matching row is used, and a cursor without an _id column gives no
        // thumbnail.
        if ((cursor != null) && (cursor.getCount() > 0)) {
          int idIndex = cursor.getColumnIndex("_id");
          if ((idIndex != -1) && (cursor.moveToFirst())) {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(this.mContext.getContentResolver(), cursor.getLong(idIndex), 1, null);
          }
        }
      } finally {
        // The cursor is closed even when loading the thumbnail throws.
        if (cursor != null)
          cursor.close();
      }
    }
    return bitmap;
  }
  private Cursor queryVideoByPath(String path) {
    // The path matches without regard to case and is passed as a selection argument, so quotes in
    // the path cannot break the query.
    String selection = "_data=? COLLATE NOCASE";
    ContentResolver cr = this.mContext.getContentResolver();
    return cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, new String[] { path }, null);
  }
}
