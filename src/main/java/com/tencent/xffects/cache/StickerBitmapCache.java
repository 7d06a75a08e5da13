package com.tencent.xffects.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.tencent.xffects.model.sticker.DynamicSticker;

/**
 * Decoded sticker frames, kept by file up to 16 MB. One cache serves the preview, another the
 * saving of a video, so an export does not evict the frames the preview shows.
 */
public class StickerBitmapCache {
    private static StickerBitmapCache previewCache;
    private static StickerBitmapCache storedCache;

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized StickerBitmapCache getInstance(boolean stored) {
        if (stored) {
            if (storedCache == null) {
                storedCache = new StickerBitmapCache();
            }
            return storedCache;
        }
        if (previewCache == null) {
            previewCache = new StickerBitmapCache();
        }
        return previewCache;
    }

    public Bitmap getFrame(DynamicSticker sticker, int frame) {
        String path = sticker.getFramePath(frame);
        if (path == null) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                bitmaps.put(path, bitmap);
            }
        }
        return bitmap;
    }

    public Bitmap getStoredFrame(DynamicSticker sticker, int frame) {
        return getFrame(sticker, frame);
    }
}
