/*
 * Builds an immutable identity for one decoded form of an image source, combining the source id,
 * sample size, cover and stream flags, bitmap config and optional processor into a single key
 * string. Equality and hashing use only that string. The same string, encoded as bytes, also names
 * the entry in a persistent file cache.
 */
package com.tencent.component.cache.bitmap;

import android.graphics.Bitmap;

import com.tencent.component.utils.ObjectUtils;

/**
 * Keys are built only inside this package; two keys with equal key strings are interchangeable
 * even when they hold different source or processor objects.
 */
public final class CacheKey
{
    public final ImageSource source;
    public final int sampleSize;
    public final boolean justCover;
    public final boolean useStream;
    public final Bitmap.Config imageConfig;
    public final ImageProcessor processor;
    private final String keyString;

    CacheKey(ImageSource source, int sampleSize, boolean justCover, boolean useStream, Bitmap.Config imageConfig, ImageProcessor processor)
    {
        // Values below 1, including 0 and negatives, are clamped to 1, so the key string never
        // carries a sample size under 1.
        if (sampleSize < 1)
            sampleSize = 1;
        this.source = source;
        this.sampleSize = sampleSize;
        this.justCover = justCover;
        this.useStream = useStream;
        this.imageConfig = imageConfig;
        this.processor = processor;

        // Example: source id "abc", sampleSize 0, justCover true, useStream false, RGB_565 and no
        // processor give "abc-1-1-0-RGB_565"; a processor adds its class name and "#" with its id.
        StringBuilder sb = new StringBuilder(source.id());
        sb.append('-').append(sampleSize);
        sb.append('-').append(justCover ? 1 : 0);
        sb.append('-').append(useStream ? 1 : 0);
        sb.append('-').append(imageConfig);
        if (processor != null)
        {
            sb.append('-').append(processor.getClass().getName()).append('#').append(processor.id());
        }
        keyString = sb.toString();
    }

    // Encodes the key string as little-endian UTF-16 bytes.
    final byte[] toBytes()
    {
        // Two bytes per char, so a 10-char key string yields a 20-byte array.
        byte[] data = new byte[keyString.length() * 2];
        char[] chars = keyString.toCharArray();
        int i = 0;
        for (char c : chars)
        {
            data[i++] = (byte) (c & 0xFF);
            data[i++] = (byte) (c >> 8);
        }
        return data;
    }

    @Override
    public boolean equals(Object o)
    {
        // Only keyString is compared, so the public fields themselves play no part in equality.
        return o != null && o instanceof CacheKey
                && ObjectUtils.equals(keyString, ((CacheKey) o).keyString);
    }

    @Override
    public int hashCode()
    {
        return ObjectUtils.hashCode(keyString);
    }
}
