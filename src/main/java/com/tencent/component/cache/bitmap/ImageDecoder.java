/*
 * Static helpers for decoding Android bitmaps: they read an image's bounds and MIME type, cache
 * the result per ImageSource, decode from a stream, file descriptor or byte array through
 * BitmapDecoder, lend pooled buffers, and pick a power-of-two sample size. isImage, isJpeg and
 * isGif all go through getBounds, so only the first check opens the source and later checks are
 * served from sBoundsCache. getExif builds on isJpeg and only handles file-backed sources. The
 * memory cache size is derived once from the device memory class and kept in a static field.
 */
package com.tencent.component.cache.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.tencent.component.cache.bitmap.decode.BitmapDecoder;
import com.tencent.component.cache.bitmap.format.FileTypeHelper;
import com.tencent.component.cache.pool.BufferPool;
import com.tencent.component.utils.IOUtils;
import com.tencent.component.utils.StringUtils;
import com.tencent.component.utils.collections.SimpleCache;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageDecoder {
    /**
     * Zero means not computed yet; any non-zero value is returned by getMemoryCacheSize as is.
     */
    private static int sMemoryCacheSize = 0;

    /**
     * Keyed through ImageSource.equals and hashCode, which use id(). For a file source, id()
     * includes length and modification time, so a rewritten file gets a fresh entry.
     */
    private static final SimpleCache<ImageSource, BitmapFactory.Options> sBoundsCache =
            new SimpleCache<ImageSource, BitmapFactory.Options>(1000L);

    /**
     * Filled only by getOptions from in-memory bytes, separately from the stream-based bounds in
     * sBoundsCache.
     */
    private static final SimpleCache<ImageSource, BitmapFactory.Options> sOptionsCache =
            new SimpleCache<ImageSource, BitmapFactory.Options>(1000L);

    /**
     * Each buffer taken with obtainBitmapBuffer should be handed back through releaseBitmapBuffer.
     */
    private static final BufferPool sBitmapPool = new BufferPool(4, 200 * 1024);

    public static int getMemoryCacheSize(Context context) {
        if (sMemoryCacheSize != 0) {
            return sMemoryCacheSize;
        }
        ActivityManager am = ((ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE));
        // The memory class is in MiB, and a non-positive value falls back to 16; for example, 64
        // becomes 64 * 1048576 = 67108864 bytes.
        int spaceInMiB = am.getMemoryClass();
        if (spaceInMiB <= 0)  {
            spaceInMiB = 16;
        }
        spaceInMiB *= 1024 * 1024;
        sMemoryCacheSize = spaceInMiB;
        return sMemoryCacheSize;
    }

    public static boolean isImage(ImageSource src) {
        BitmapFactory.Options opts = getBounds(src);
        // A null options object, meaning the bounds could not be read, gives false without
        // checking the type.
        return opts != null && StringUtils.startsWith(opts.outMimeType, "image");
    }

    public static boolean isJpeg(ImageSource src) {
        BitmapFactory.Options opts = getBounds(src);
        return opts != null && "image/jpeg".equalsIgnoreCase(opts.outMimeType);
    }

    public static boolean isGif(ImageSource src) {
        BitmapFactory.Options opts = getBounds(src);
        return opts != null && "image/gif".equalsIgnoreCase(opts.outMimeType);
    }
    
    public static boolean isDecodable(ImageSource src) {
        // Decides by FileTypeHelper's view of the path, not by the cached BitmapFactory bounds
        // that the other checks use.
        FileTypeHelper.FileInfo fileInfo = FileTypeHelper.getFileInfo(src.getPath());
        if (fileInfo == null) {
            return false;
        }
        if (FileTypeHelper.isDecodableType(fileInfo.fileType)) {
            return true;
        }
        return false;
    }

    public static ExifInterface getExif(ImageSource src) {
        ExifInterface exifInterface = null;
        try {
            // Non-file sources and non-JPEGs give null, and so does any exception thrown while
            // ExifInterface reads the file.
            if ((src instanceof ImageSource.FileImageSource) && isJpeg(src)) {
                exifInterface = new ExifInterface(src.getPath());
            }
        } catch (Throwable t) {
        }
        return exifInterface;
    }

    public static BitmapFactory.Options getOptions(ImageSource src, byte[] bytes) {
        BitmapFactory.Options options = sOptionsCache.get(src);
        // A cache hit is returned even when bytes is null; with no hit and null bytes, the result
        // is null.
        if (options != null || bytes == null) {
            return options;
        }
        try {
            options = new BitmapFactory.Options();
            BitmapDecoder.readBoundsFromBytes(bytes, options);
            // Stored only after a successful read, so a failed attempt is tried again on the next
            // call.
            sOptionsCache.put(src, options);
            return options;
        } catch (Throwable e) {
        }
        return null;
    }

    public static BitmapFactory.Options getBounds(ImageSource src) {
        BitmapFactory.Options options = sBoundsCache.get(src);
        // On a miss the source is opened and read; a failure returns null without caching, so
        // later calls retry.
        if (options == null) {
            InputStream is = null;
            try {
                is = src.openStream();
                options = new BitmapFactory.Options();
                BitmapDecoder.readBounds(is, options);
                sBoundsCache.put(src, options);
            } catch (Throwable t) {
                return null;
            } finally {
                // Runs on the early null return as well, so the stream is closed on every path.
                IOUtils.closeSilently(is);
            }
        }
        return options;
    }

    public static Bitmap decode(ImageSource src, BitmapFactory.Options options)
            throws IOException {
        InputStream is = null;
        try {
            is = src.openStream();
            // File streams are decoded through their descriptor; asset, resource and other streams
            // are decoded from the stream itself.
            if (is instanceof FileInputStream) {
                return BitmapDecoder.decodeFileDescriptor(
                        ((FileInputStream) is).getFD(), options);
            } else {
                return BitmapDecoder.decodeStream(is, options);
            }
        } finally {
            // The bitmap is fully decoded before the stream is closed here.
            IOUtils.closeSilently(is);
        }
    }

    public static Bitmap decodeBytes(byte[] bytes, int offset, int length, BitmapFactory.Options options) {
        return BitmapDecoder.decodeByteArray(bytes, offset, length, options);
    }

    public static BufferPool.Buffer obtainBitmapBuffer() {
        return sBitmapPool.obtain();
    }

    public static void releaseBitmapBuffer(BufferPool.Buffer buffer) {
        sBitmapPool.release(buffer);
    }

    // Computes a power-of-two sample size for the target size, raised further
    // until the decoded bitmap fits within memoryLimit.
    public static int calculateSampleSize(BitmapFactory.Options options,
            int targetWidth, int targetHeight, boolean downSizeOnly,
            float sampleRatioThreshold, long memoryLimit) {
        // A non-positive target means no limit on that side.
        targetWidth = targetWidth <= 0 ? Integer.MAX_VALUE : targetWidth;
        targetHeight = targetHeight <= 0 ? Integer.MAX_VALUE : targetHeight;
        sampleRatioThreshold = sampleRatioThreshold <= 0 ? 0 : sampleRatioThreshold;

        int w = options.outWidth;
        int h = options.outHeight;

        float scale = 1.0f;
        if (targetWidth < w || targetHeight < h) {
            float scaleW, scaleH;
            // This compares aspect ratios without dividing. In both branches scaleW ends up as the
            // smaller of w/targetWidth and h/targetHeight, and scaleH as the larger. Example: a
            // 4000x3000 image with a 1000x1000 target gives 1000*3000 < 1000*4000, so scaleW = 3
            // and scaleH = 4.
            if ((long) targetWidth * h > (long) targetHeight * w) {
                scaleW = (float) w / targetWidth;
                scaleH = (float) h / targetHeight;
            } else {
                scaleW = (float) h / targetHeight;
                scaleH = (float) w / targetWidth;
            }
            // With downSizeOnly the smaller ratio is used; otherwise their geometric mean is. In
            // the 4000x3000 example, that is 3 or sqrt(12) = 3.46.
            scale = downSizeOnly ? scaleW : (float) Math.sqrt(scaleW * scaleH);
            if (scale < 1.0f) {
                scale = 1.0f;
            }
        }

        int result = 0;

        // 找出第一个大于等于scale的2的整数次方
        while (scale > (1 << result)) {
            ++result;
        }

        // 如果向上取整后超出的比例大于允许的阈值, 则退回一级
        if (result > 0 && (1 << result) / scale - 1 > sampleRatioThreshold) {
            --result;
        }

        // 如果解码后的大小超出内存限制, 则继续增大 sampleSize
        while (!isWithinMemoryLimit(w, h, 1 << result, memoryLimit)) {
            ++result;
        }

        return 1 << result; // decodeSampleSize需要是2的整数次方
    }

    // 检测按该采样比例解码后的大小是否在内存限制之内
    private static boolean isWithinMemoryLimit(int outWidth, int outHeight,
            float sampleScale, long memoryLimit) {
        // A non-positive limit disables the memory check, so the loop in calculateSampleSize never
        // runs.
        if (memoryLimit <= 0) {
            return true;
        }
        
        if (sampleScale < 1.0f) {
        	sampleScale = 1.0f;
        }

        // Assumes four bytes per decoded pixel, and divides by the sample scale on each axis.
        long decodedBytes = 4 * (long) (outWidth * outHeight / sampleScale / sampleScale);
        return decodedBytes <= memoryLimit;
    }
}
