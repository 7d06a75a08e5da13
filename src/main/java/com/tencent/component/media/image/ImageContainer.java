/*
 * Shows one image at a time on a Target. It loads the image through an ImageLoader, using options
 * built from a reusable builder, and reports start, progress, finish and cancel through an
 * optional Callback. A load call stores the url and callback. loadIfNecessary then does one of
 * four things: keeps the current request, applies the default image for an empty url, reads the
 * memory cache synchronously, or starts an asynchronous request. Asynchronous results come back
 * through a weakly held ContainerLoadListener, which drops events for any request other than the
 * one in mRequest, except immediate loads. Loading and cancelling must run on the main thread.
 */
package com.tencent.component.media.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.component.utils.ObjectUtils;
import com.tencent.component.utils.ThreadUtils;

import java.lang.ref.WeakReference;

/**
 * 图像显示容器，通过Target显示加载到的图片
 */
public class ImageContainer {

    /**
     * Application context, used for resources and to obtain the default loader, so the container
     * does not hold the caller's context.
     */
    private final Context mContext;

    /**
     * Kept across loads; each load builds fresh Options from its current values, and its clip size
     * is compared against the stored request to decide whether to reload.
     */
    private final OptionsBuilder mBuilder = new OptionsBuilder();

    /**
     * May be null; loads then still run and callbacks still fire, but nothing is displayed.
     */
    private final Target mTarget;

    private Callback mCallback;

    /**
     * One listener serves every request of this container and holds it only weakly, so a pending
     * request does not keep the container reachable.
     */
    private final ImageLoadListener mLoadListener = new ContainerLoadListener(this);

    /**
     * Request owned by this container. It becomes null after an empty-url or memory-only load,
     * after cancelIfNecessary, or when the loader reports this request cancelled.
     */
    private ImageRequest mRequest;

    /**
     * True while loadImage runs, before its request is stored in mRequest.
     */
    private boolean mStarting;

    /**
     * Url of the latest load call, possibly empty or null; compared with the stored request's url
     * to skip repeated loads.
     */
    private String mUrl;

    public ImageContainer(Context context, ImageView imageView) {
        // A null ImageView gives a container with no target.
        this(context, imageView != null ? new ImageViewTarget(imageView) : null);
    }

    public ImageContainer(Context context, Target target) {
        // context must not be null, since getApplicationContext is called on it directly.
        mContext = context.getApplicationContext();
        mTarget = target;
    }

    public ImageContainer(Context context) {
        this(context, (Target) null);
    }

    public OptionsBuilder options() {
        return mBuilder;
    }

    public boolean load(String url) {
        return load(url, null);
    }

    /**
     * Stores url and callback before deciding, so this callback receives the events of this call.
     * A repeat with the same url and clip size keeps the current request and fires no callback.
     */
    public boolean load(String url, Callback callback) {
        mUrl = url;
        mCallback = callback;
        return loadIfNecessary();
    }

    public boolean load(int resId) {
        return load(resId, null);
    }

    public boolean load(int resId, Callback callback) {
        // A resource id is turned into a drawable url, so it goes through the same loader path as
        // any other url.
        String url = ImageUtils.resUrl(resId);
        return load(url, callback);
    }

    /**
     * Acts only on a still-pending request and then reports onCancelled; a finished request stays
     * stored.
     */
    public void cancel() {
        cancelIfNecessary();
    }

    public Target target() {
        return mTarget;
    }

    public String url() {
        return mUrl;
    }

    /**
     * Marks a still-pending request cancelled when the container is collected; no callback is
     * fired from here.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (mRequest != null && mRequest.isPending()) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    /**
     * Returns false only when a memory-cache-only load misses. A new load starts when there is no
     * request, the last one failed, or the url or clip size differ. For example, the same url with
     * clip changed from 100x100 to 200x200 restarts, while an identical succeeded or pending
     * request is left alone.
     */
    private boolean loadIfNecessary() {
        throwIfNotUiThread("loadIfNecessary");

        boolean result;
        ImageRequest request = mRequest;
        if (request == null || request.isFailed() || !ObjectUtils.equals(mUrl, request.getUrl())
                || mBuilder.clipWidth != request.getOptions().clipWidth() || mBuilder.clipHeight != request.getOptions().clipHeight()) {
            // Cancelling first means a callback sees onCancelled for the old load before onStarted
            // for the new one.
            cancelIfNecessary();
            // Every option set built here asks for UI-thread callbacks, because the listener
            // updates the target and mRequest without any locking.
            Options opts = newOptions();
            notifyImageStart();
            // An empty or null url shows the default image and reports success without calling the
            // loader.
            if (TextUtils.isEmpty(mUrl)) {
                applyDefaultImage(opts, true);
                notifyImageLoaded();
                result = true;
                request = null;
            } else if (opts.justMemoryCache) {
                ImageLoader loader = obtainLoader(opts);
                Drawable image = loader.loadImage(mUrl, opts).getImage();
                if (image != null) {
                    applyAsyncImage(image, true);
                    notifyImageLoaded();
                    result = true;
                } else {
                    applyDefaultImage(opts, true);
                    notifyImageFailed();
                    result = false;
                }
                request = null;
            } else {
                ImageLoader loader = obtainLoader(opts);
                // The finally block resets the flag even if loadImage throws, so later failure
                // reports are not wrongly accepted.
                mStarting = true;
                try {
                    request = loader.loadImage(mUrl, mLoadListener, opts);
                } finally {
                    mStarting = false;
                }
                // The placeholder is set only while the request is pending, so it does not
                // overwrite a result applied during loadImage.
                if (request.isPending()) {
                    applyDefaultImage(opts, true);
                }
                // The asynchronous path returns true even if the request already failed inside
                // loadImage.
                result = true;
            }
            // Stored even when finished, so a later identical load is skipped until this request
            // fails.
            mRequest = request;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * A completed request is not cleared here, so repeat loads of it can still be skipped.
     */
    private void cancelIfNecessary() {
        throwIfNotUiThread("cancelIfNecessary");

        ImageRequest request = mRequest;
        if (request != null && request.isPending()) {
            request.cancel();
            mRequest = null;
            notifyImageCancelled();
        }
    }

    /**
     * callbackOnUi(true) is written into the shared builder, so it stays set for every later build
     * as well.
     */
    private Options newOptions() {
        Options result = mBuilder.callbackOnUi(true).build();
        return result;
    }

    /**
     * A loader given in the options takes precedence; otherwise the default loader for the
     * application context is used.
     */
    private ImageLoader obtainLoader(Options opts) {
        ImageLoader result;
        result = opts.loader;
        if (result == null) {
            result = ImageLoader.getDefault(mContext);
        }
        return result;
    }

    /**
     * A null image or a missing target leaves whatever is already displayed.
     */
    private void applyAsyncImage(Drawable image, boolean immediate) {
        Target target = mTarget;
        if (target != null && image != null) {
            target.setImage(image, immediate);
        }
    }

    /**
     * defaultImageIgnoreDecorator makes the placeholder skip the options' decorator.
     */
    private void applyDefaultImage(Options opts, boolean immediate) {
        ImageDecorator decorator = opts.defaultImageIgnoreDecorator ? null : opts.decorator();
        applyLocalImage(decorator, opts.defaultImage, opts.defaultImageId, immediate);
    }

    private void applyFailImage(Options opts, boolean immediate) {
        ImageDecorator decorator = opts.failImageIgnoreDecorator ? null : opts.decorator();
        applyLocalImage(decorator, opts.failImage, opts.failImageId, immediate);
    }

    /**
     * A Drawable takes precedence over a resource id. With neither (null and 0), the target is
     * left unchanged.
     */
    private void applyLocalImage(ImageDecorator decorator, Drawable image, int resId, boolean immediate) {
        final Target target = mTarget;
        if (target != null) {
            if (image != null) {
                if (decorator != null) {
                    image = decorator.decorate(image);
                }
                target.setImage(image, immediate);
            } else if (resId != 0) {
                if (decorator != null) {
                    Drawable decorated = decorator.decorate(mContext.getResources().getDrawable(resId));
                    target.setImage(decorated, immediate);
                } else {
                    target.setImage(mContext.getResources().getDrawable(resId), immediate);
                }
            }
        }
    }

    private void notifyImageStart() {
        if (mCallback != null) {
            mCallback.onStarted(this);
        }
    }

    private void notifyImageProgress(float progress) {
        if (mCallback != null) {
            mCallback.onProgress(this, progress);
        }
    }

    private void notifyImageLoaded() {
        if (mCallback != null) {
            mCallback.onFinished(this, true);
        }
    }

    private void notifyImageFailed() {
        if (mCallback != null) {
            mCallback.onFinished(this, false);
        }
    }

    private void notifyImageCancelled() {
        if (mCallback != null) {
            mCallback.onCancelled(this);
        }
    }

    /**
     * Throws rather than posting the work, so a call from another thread fails at its call site.
     */
    private static void throwIfNotUiThread(String hint) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException(hint + " can ONLY be called within ui thread!");
        }
    }

    // 在target上播放动画，动画结束后执行runnable；无target或动画时直接执行runnable
    private static void scheduleAnimation(View target, Animation animation, Runnable runnable) {
        if (target != null && animation != null) {
            target.clearAnimation();
            // runnable runs only from onAnimationEnd, so it waits until the animation has
            // finished.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            target.startAnimation(animation);
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Forwards loader events to the container. Each handler drops the event if the container was
     * collected, then checks that the request is the stored one.
     */
    static final class ContainerLoadListener implements ImageLoadListener {
        private final WeakReference<ImageContainer> mRef;

        public ContainerLoadListener(ImageContainer container) {
            mRef = new WeakReference<ImageContainer>(container);
        }

        @Override
        public void onImageCanceled(ImageRequest request) {
            ImageContainer container = mRef.get();
            if (container != null) {
                // Cancellation of a replaced request is ignored, so it cannot clear the newer
                // request from mRequest.
                if (request == container.mRequest) {
                    container.mRequest = null;
                    container.notifyImageCancelled();
                }
            }
        }

        @Override
        public void onImageFailed(ImageRequest request) {
            ImageContainer container = mRef.get();
            if (container != null) {
                // A failure reported during loadImage, before mRequest is assigned, is also accepted.
                if (request == container.mRequest || container.mStarting) {
                    // The cast holds because every request started here carries
                    // ImageContainer.Options. Using the request's own options keeps the fail image
                    // consistent with the load that failed, even if the builder has changed since.
                    container.applyFailImage((Options) request.getOptions(), false);
                    container.notifyImageFailed();
                }
            }
        }

        @Override
        public void onImageLoaded(ImageRequest request, boolean immediate) {
            ImageContainer container = mRef.get();
            if (container != null) {
                // An immediate result is applied even when the request is not the stored one, for
                // example one reported while loadImage is still running and mRequest has not yet
                // been assigned.
                if (request == container.mRequest || immediate) {
                    container.applyAsyncImage(request.getImage(), immediate);
                    container.notifyImageLoaded();
                }
            }
        }

        @Override
        public void onImageProgress(ImageRequest request, float progress) {
            ImageContainer container = mRef.get();
            if (container != null) {
                // Progress from replaced requests is dropped.
                if (request == container.mRequest) {
                    container.notifyImageProgress(progress);
                }
            }
        }
    }

    /**
     * Snapshot of the builder that adds the container-only fields read by loadIfNecessary and the
     * fail path.
     */
    public static class Options extends ImageOptions {
        final ImageLoader loader;

        final boolean justMemoryCache;

        final Drawable defaultImage;

        final int defaultImageId;

        final boolean defaultImageIgnoreDecorator;

        final Drawable failImage;

        final int failImageId;

        final boolean failImageIgnoreDecorator;

        protected Options(OptionsBuilder builder) {
            super(builder);
            loader = builder.loader;
            justMemoryCache = builder.justMemoryCache;
            defaultImageId = builder.defaultImageId;
            defaultImage = builder.defaultImage;
            defaultImageIgnoreDecorator = builder.defaultImageIgnoreDecorator;
            failImageId = builder.failImageId;
            failImage = builder.failImage;
            failImageIgnoreDecorator = builder.failImageIgnoreDecorator;
        }
    }

    /**
     * Passes its own type as T, so chained base setters keep returning OptionsBuilder.
     */
    public static class OptionsBuilder extends ImageOptions.Builder<OptionsBuilder> {
        ImageLoader loader;

        boolean justMemoryCache = false;

        int defaultImageId = 0;

        Drawable defaultImage = null;

        boolean defaultImageIgnoreDecorator = false;

        int failImageId = 0;

        Drawable failImage = null;

        boolean failImageIgnoreDecorator = false;

        public OptionsBuilder loader(ImageLoader loader) {
            this.loader = loader;
            return self();
        }

        public OptionsBuilder justMemoryCache(boolean justMemoryCache) {
            this.justMemoryCache = justMemoryCache;
            return self();
        }

        /**
         * Setting a resource id clears the Drawable and the reverse, so only the last one set is
         * used.
         */
        public OptionsBuilder defaultImage(int id) {
            this.defaultImageId = id;
            this.defaultImage = null;
            return self();
        }

        public OptionsBuilder defaultImage(Drawable drawable) {
            this.defaultImageId = 0;
            this.defaultImage = drawable;
            return self();
        }

        public OptionsBuilder defaultImageIgnoreDecorator(boolean defaultImageIgnoreDecorator) {
            this.defaultImageIgnoreDecorator = defaultImageIgnoreDecorator;
            return self();
        }

        /**
         * Same rule as the default image: the last of id or Drawable set wins.
         */
        public OptionsBuilder failImage(int id) {
            this.failImageId = id;
            this.failImage = null;
            return self();
        }

        public OptionsBuilder failImage(Drawable failImage) {
            this.failImageId = 0;
            this.failImage = failImage;
            return self();
        }

        public OptionsBuilder failImageIgnoreDecorator(boolean failImageIgnoreDecorator) {
            this.failImageIgnoreDecorator = failImageIgnoreDecorator;
            return self();
        }

        @Override
        public Options build() {
            return new Options(this);
        }
    }

    /**
     * 图片加载回调，通过{@link Callback#onFinished(ImageContainer, boolean)}回调是否加载成功。
     * 自{@link Callback#onStarted(ImageContainer)}可以拿到加载开始的通知，自
     * {@link Callback#onCancelled(ImageContainer)}可以拿到加载被取消的通知。
     */
    public interface Callback {
        /**
         * 加载开始的回调
         */
        void onStarted(ImageContainer container);

        /**
         * 加载进度更新的回调。
         */
        void onProgress(ImageContainer container, float progress);

        /**
         * 加载完成的回调
         * 
         * @param succeed 成功或失败
         */
        void onFinished(ImageContainer container, boolean succeed);

        /**
         * 加载被取消的回调
         */
        void onCancelled(ImageContainer container);
    }

    /**
     * No-op Callback, so callers override only the events they need.
     */
    public static class SimpleCallback implements Callback {

        @Override
        public void onStarted(ImageContainer container) {
        }

        @Override
        public void onProgress(ImageContainer container, float progress) {
        }

        @Override
        public void onFinished(ImageContainer container, boolean succeed) {
        }

        @Override
        public void onCancelled(ImageContainer container) {
        }
    }


    public static interface Target {

        void setImage(Drawable image, boolean immediate);
    }

    /**
     * Holds the ImageView weakly; once the view is collected, setImage does nothing.
     */
    public static class ImageViewTarget extends WeakReference<ImageView> implements Target {

        public ImageViewTarget(ImageView referent) {
            super(referent);
        }

        @Override
        public void setImage(Drawable image, boolean immediate) {
            final ImageView imageView = get();
            if (imageView != null) {
                imageView.setImageDrawable(image);
            }
        }
    }
}
