/*
 * Immutable set of image loading options, built by a self-typed Builder so subclasses such as
 * ImageContainer.OptionsBuilder can add fields while chained calls keep their own type.
 * Decode-related values are copied into an ImageCache.Options that the package reads through
 * cacheOpts(). The remaining values become final fields behind getters. The builder stays mutable
 * and can build many option objects, each taking the builder's values at that moment.
 */
package com.tencent.component.media.image;

import android.graphics.Bitmap;

import com.tencent.component.cache.bitmap.ImageCache;
import com.tencent.component.cache.bitmap.ImageProcessor;
import com.tencent.component.cache2.FileCache;

/**
 * 图片加载选项类
 * 主要包括各类常用配置
 */
public class ImageOptions {

    /**
     * A new cache options object is created for each ImageOptions; clip size and the other decode
     * values live here rather than in separate fields.
     */
    private final ImageCache.Options cacheOpts = new ImageCache.Options();

    private final ImageDecorator decorator;

    private final FileCache fileCache;

    private final boolean useNetwork;

    private final boolean callbackOnUi;

    private final boolean callbackProgress;
    
    /**
     * An arbitrary caller object carried with the options and returned by contextObj.
     */
    private Object obj;

    /**
     * Accepts any Builder subclass and copies its values, so later changes to the builder do not
     * affect this object.
     */
    protected ImageOptions(Builder builder) {
        cacheOpts.clipWidth = builder.clipWidth;
        cacheOpts.clipHeight = builder.clipHeight;
        cacheOpts.preferQuality = builder.preferQuality;
        cacheOpts.priority = builder.priority;
        cacheOpts.justCover = builder.justCover;
        cacheOpts.useStream = builder.useStream;
        cacheOpts.imageConfig = builder.imageConfig;
        cacheOpts.processor = builder.processor;
        decorator = builder.decorator;
        fileCache = builder.fileCache;
        useNetwork = builder.useNetwork;
        callbackOnUi = builder.callbackOnUi;
        callbackProgress = builder.callbackProgress;
        obj = builder.obj;
    }

    /**
     * Package-private; returns the cache options object itself, not a copy.
     */
    final ImageCache.Options cacheOpts() {
        return cacheOpts;
    }

    public int clipWidth() {
        return cacheOpts.clipWidth;
    }

    public int clipHeight() {
        return cacheOpts.clipHeight;
    }

    public boolean preferQuality() {
        return cacheOpts.preferQuality;
    }

    public boolean priority() {
        return cacheOpts.priority;
    }

    public boolean justCover() {
        return cacheOpts.justCover;
    }

    public boolean tryStream() {
        return cacheOpts.useStream;
    }

    public Bitmap.Config imageConfig() {
        return cacheOpts.imageConfig;
    }

    public ImageProcessor processor() {
        return cacheOpts.processor;
    }

    public ImageDecorator decorator() {
        return decorator;
    }

    public FileCache fileCache() {
        return fileCache;
    }

    public boolean useNetwork() {
        return useNetwork;
    }

    public boolean callbackOnUi() {
        return callbackOnUi;
    }

    public boolean callbackProgress() {
        return callbackProgress;
    }
    
    public Object contextObj() {
        return obj;
    }

    /**
     * ImageOptions构造类
     * 
     */
    public static class Builder<T extends Builder> implements Cloneable {
        int clipWidth = -1; // 图片加载时对图片做的宽缩放

        int clipHeight = -1; // 图片加载时对图片做的高缩放

        boolean preferQuality = false; // 是否偏好质量

        boolean priority = true; // 是否开启请求优先级

        boolean justCover = true;

        boolean useStream = false;// 如果可能，使用inputstream解码而不是byte[]解码

        Bitmap.Config imageConfig = Bitmap.Config.RGB_565;

        ImageProcessor processor; // 图片加载返回前所做的自定义操作

        ImageDecorator decorator; // 图片装饰器

        FileCache fileCache; // 指定缓存文件机制

        boolean useNetwork = true;

        boolean callbackOnUi = false;

        boolean callbackProgress = false;

        Object obj;

        /**
         * Sets both sizes together; ImageContainer compares them with its stored request to decide
         * whether to reload.
         */
        public T clip(int width, int height) {
            this.clipWidth = width;
            this.clipHeight = height;
            return self();
        }

        public T preferQuality(boolean preferQuality) {
            this.preferQuality = preferQuality;
            return self();
        }

        public T priority(boolean priority) {
            this.priority = priority;
            return self();
        }

        public T justCover(boolean justCover) {
            this.justCover = justCover;
            return self();
        }

        /**
         * @deprecated 使用{@link #useStream(boolean)}
         */
        @Deprecated
        public T tryStream(boolean useStream) {
            // Kept as an alias that forwards to useStream.
            return useStream(useStream);
        }

        public T useStream(boolean useStream) {
            this.useStream = useStream;
            return self();
        }

        public T imageConfig(Bitmap.Config imageConfig) {
            this.imageConfig = imageConfig;
            return self();
        }

        public T processor(ImageProcessor processor) {
            this.processor = processor;
            return self();
        }

        public T decorator(ImageDecorator decorator) {
            this.decorator = decorator;
            return self();
        }

        public T fileCache(FileCache fileCache) {
            this.fileCache = fileCache;
            return self();
        }

        public T useNetwork(boolean useNetwork) {
            this.useNetwork = useNetwork;
            return self();
        }

        public T callbackOnUi(boolean callbackOnUi) {
            this.callbackOnUi = callbackOnUi;
            return self();
        }

        public T callbackProgress(boolean callbackProgress) {
            this.callbackProgress = callbackProgress;
            return self();
        }
        
        public T contextObj(Object obj) {
            this.obj = obj;
            return self();
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }

        /**
         * Object.clone is shallow, so the copy shares processor, decorator, file cache and obj
         * with this builder. Builder implements Cloneable, so the catch only satisfies the checked
         * exception.
         */
        @SuppressWarnings("unchecked")
        public T copy() {
            try {
                return (T) self().clone();
            } catch (CloneNotSupportedException e) {
                throw new Error(e);
            }
        }
        
        /**
         * Unchecked cast, correct only when T is the runtime class of this builder.
         */
        protected final T self() {
            return (T) this;
        }
    }
}
