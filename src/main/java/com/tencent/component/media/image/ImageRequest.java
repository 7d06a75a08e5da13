/*
 * Tracks one image load: its url, cache key, listener and options, plus a state that starts
 * pending. Package code records results through setSucceed and setFailed, and callers read the
 * state, image and failure reason. Equality and hashing use only url, cache key, listener and
 * options, not state or image. Two requests for the same load therefore compare equal however far
 * each has progressed.
 */
package com.tencent.component.media.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.component.utils.Assertions;
import com.tencent.component.utils.ObjectUtils;

/**
 * 图像加载请求类
 */
public class ImageRequest {
    
    public static final int REASON_UNKNOWN = -1;
    
    public static final int REASON_DOWNLOAD = 0;
    
    public static final int REASON_DECODE = 1;

    private static final int STATE_PENDING = 0;

    private static final int STATE_SUCCEED = 1;

    private static final int STATE_FAILED = 2;

    private static final int STATE_CANCELLED = 3;

    private final String mUrl;

    private final String mCacheKey;

    private final ImageLoadListener mListener;

    private final ImageOptions mOptions;

    /**
     * No transition is blocked; any setter overwrites the current state. For example, cancel()
     * after success makes isSucceed return false.
     */
    private int mState = STATE_PENDING;

    private Drawable mDrawable;
    
    private int mFailReason = REASON_UNKNOWN;
    
    private Throwable mFailException;

    /**
     * Package-private. Url and cache key must be non-empty, which is checked with assertions.
     */
    ImageRequest(String url, String cacheKey, ImageLoadListener listener, ImageOptions options) {
        Assertions.assertTrue(!TextUtils.isEmpty(url));
        Assertions.assertTrue(!TextUtils.isEmpty(cacheKey));
        mUrl = url;
        mCacheKey = cacheKey;
        mListener = listener;
        mOptions = options;
    }

    public final String getUrl() {
        return mUrl;
    }

    public final String getCacheKey() {
        return mCacheKey;
    }

    public final ImageLoadListener getListener() {
        return mListener;
    }

    public final ImageOptions getOptions() {
        return mOptions;
    }

    public boolean isPending() {
        return mState == STATE_PENDING;
    }

    final void setSucceed(Drawable drawable) {
        if (drawable != null) {
            mState = STATE_SUCCEED;
            mDrawable = drawable;
        } else {
            // no image: treat as an unknown failure
            mState = STATE_FAILED;
            mFailReason = REASON_UNKNOWN;
        }
    }

    public final boolean isSucceed() {
        return mState == STATE_SUCCEED;
    }

    public final Drawable getImage() {
        return mDrawable;
    }

    /**
     * reason is expected to be one of the REASON_ constants, which the is*Failed checks compare
     * against.
     */
    final void setFailed(int reason) {
        mState = STATE_FAILED;
        mFailReason = reason;
    }

    final void setFailed(int reason, Throwable t) {
        setFailed(reason);
        mFailException = t;
    }

    public final boolean isFailed() {
        return mState == STATE_FAILED;
    }

    /**
     * False unless the state is failed, whatever mFailReason holds.
     */
    public final boolean isDownloadFailed() {
        return isFailed() && mFailReason == REASON_DOWNLOAD;
    }

    public final boolean isDecodeFailed() {
        return isFailed() && mFailReason == REASON_DECODE;
    }

    public final boolean isUnknownFailed() {
        return isFailed() && mFailReason == REASON_UNKNOWN;
    }

    public final int getFailReason() {
        return mFailReason;
    }

    public final Throwable getFailException() {
        return mFailException;
    }

    /**
     * Only changes the state; the listener is not called from here.
     */
    public void cancel() {
        mState = STATE_CANCELLED;
    }

    public final boolean isCancelled() {
        return mState == STATE_CANCELLED;
    }

    @Override
    public int hashCode() {
        // Seeded with 17 and multiplied by 31 per field, over the same four fields that equals
        // compares, so equal requests hash alike.
        int result = 17;
        result = result * 31 + ObjectUtils.hashCode(mUrl);
        result = result * 31 + ObjectUtils.hashCode(mCacheKey);
        result = result * 31 + ObjectUtils.hashCode(mListener);
        result = result * 31 + ObjectUtils.hashCode(mOptions);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            if (other != null && other instanceof ImageRequest) {
                ImageRequest o = (ImageRequest) other;
                if (ObjectUtils.equals(mUrl, o.mUrl) && ObjectUtils.equals(mCacheKey, o.mCacheKey)
                        && ObjectUtils.equals(mListener, o.mListener)
                        && ObjectUtils.equals(mOptions, o.mOptions)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }
}
