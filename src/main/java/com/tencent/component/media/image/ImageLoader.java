/*
 * Resolves an image url to a local path and loads it through the image cache, recording the
 * outcome on an ImageRequest and telling its listener. Non-network urls go straight to the cache.
 * An http(s) url uses its copy in the file cache, named by the md5 of the url, when that file
 * exists; otherwise it is downloaded on the default task executor into a temporary file, which is
 * renamed into place before loading. Every asynchronous outcome ends in deliver, which picks
 * cancel, success or failure from the request's state and may hop to the main thread.
 */
package com.tencent.component.media.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.bitmap.ImageCache;
import com.tencent.component.cache2.FileCache;
import com.tencent.component.executor.TaskExecutors;
import com.tencent.component.utils.IOUtils;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.SecurityUtils;
import com.tencent.component.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images through the shared {@link ImageCache}: local paths, asset:// and drawable:// urls
 * directly, http(s) urls after downloading them into the options' file cache (the image file cache
 * by default) when the options allow the network. The options' decorator wraps each result.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static volatile ImageLoader sDefault;

    private final Context mContext;
    private final ImageCache mCache;
    private final KeyGenerator mKeyGenerator = new KeyGenerator.GeneratorDespiteHash();
    /**
     * Used to move callbacks onto the main thread when the options ask for callbackOnUi.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context, ImageCache cache) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mCache = cache;
    }

    public static ImageLoader getDefault(Context context) {
        if (sDefault == null) {
            synchronized (ImageLoader.class) {
                if (sDefault == null) {
                    sDefault = new ImageLoader(context, ImageCache.getInstance(context));
                }
            }
        }
        return sDefault;
    }

    /** Memory cache only: the returned request has succeeded with the image, or failed. */
    public ImageRequest loadImage(String url, ImageOptions options) {
        ImageRequest request = new ImageRequest(url, mKeyGenerator.generate(url, options), null, options);
        // A network url with no downloaded file yields a null path, so the request fails without
        // any download.
        String path = isNetworkUrl(url) ? downloadedPath(url, options) : url;
        Drawable image = path == null ? null : mCache.get(path, options.cacheOpts());
        if (image != null) {
            request.setSucceed(decorate(image, options));
        } else {
            request.setFailed(ImageRequest.REASON_UNKNOWN);
        }
        return request;
    }

    /** Starts a load; a memory hit is reported before this returns, with immediate set. */
    public ImageRequest loadImage(final String url, ImageLoadListener listener, final ImageOptions options) {
        final ImageRequest request = new ImageRequest(url, mKeyGenerator.generate(url, options), listener, options);
        // Local paths and asset or drawable urls need no download; the url itself is the cache
        // path.
        if (!isNetworkUrl(url)) {
            loadFromCache(request, url);
            return request;
        }
        String path = downloadedPath(url, options);
        if (path != null) {
            loadFromCache(request, path);
        } else if (!options.useNetwork()) {
            request.setFailed(ImageRequest.REASON_DOWNLOAD);
            deliver(request, false);
        } else {
            TaskExecutors.getDefault().submit(new Runnable() {
                @Override
                public void run() {
                    // A request cancelled while it was queued is reported as canceled without
                    // downloading.
                    if (request.isCancelled()) {
                        deliver(request, false);
                        return;
                    }
                    try {
                        loadFromCache(request, download(request));
                    } catch (IOException e) {
                        LogUtil.w(TAG, "fail to download " + url, e);
                        // Download errors end here, including a non-200 status or a failed rename;
                        // the cache is never asked.
                        request.setFailed(ImageRequest.REASON_DOWNLOAD, e);
                        deliver(request, false);
                    }
                }
            }, options.priority() ? com.tencent.component.executor.TaskExecutor.Priority.HIGH
                    : com.tencent.component.executor.TaskExecutor.Priority.LOW);
        }
        return request;
    }

    private void loadFromCache(final ImageRequest request, String path) {
        final ImageOptions options = request.getOptions();
        mCache.load(path, new ImageCache.Listener() {
            @Override
            public void onSucceed(String p, Drawable drawable, boolean inMemCache) {
                // A request cancelled meanwhile keeps no image, but deliver still runs so the
                // listener hears onImageCanceled; inMemCache becomes the immediate flag.
                if (!request.isCancelled()) {
                    request.setSucceed(decorate(drawable, options));
                }
                deliver(request, inMemCache);
            }

            @Override
            public void onFailed(String p, Throwable exception) {
                if (!request.isCancelled()) {
                    request.setFailed(ImageRequest.REASON_DECODE, exception);
                }
                deliver(request, false);
            }

            @Override
            public void onCanceled(String p) {
                // A cancel from the cache marks the request cancelled, so deliver reports it as
                // such.
                request.cancel();
                deliver(request, false);
            }
        }, options.cacheOpts());
    }

    private static Drawable decorate(Drawable image, ImageOptions options) {
        ImageDecorator decorator = options.decorator();
        // A null image or no decorator passes the image through unchanged.
        return decorator != null && image != null ? decorator.decorate(image) : image;
    }

    private void deliver(final ImageRequest request, final boolean immediate) {
        final ImageLoadListener listener = request.getListener();
        if (listener == null) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked first, so a cancelled request never reports success or
                // failure even if a result was set before.
                if (request.isCancelled()) {
                    listener.onImageCanceled(request);
                } else if (request.isSucceed()) {
                    listener.onImageLoaded(request, immediate);
                } else {
                    listener.onImageFailed(request);
                }
            }
        };
        // Runs inline on the calling thread when callbackOnUi is off or the caller is already on
        // the main thread; only otherwise is it posted.
        if (request.getOptions().callbackOnUi() && Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(call);
        } else {
            call.run();
        }
    }

    private void deliverProgress(final ImageRequest request, final float progress) {
        final ImageLoadListener listener = request.getListener();
        if (listener == null || !request.getOptions().callbackProgress()) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                listener.onImageProgress(request, progress);
            }
        };
        // Unlike deliver, this posts whenever callbackOnUi is set, even from the main thread.
        if (request.getOptions().callbackOnUi()) {
            mMainHandler.post(call);
        } else {
            call.run();
        }
    }

    private static boolean isNetworkUrl(String url) {
        return StringUtils.startsWith(url, "http://") || StringUtils.startsWith(url, "https://");
    }

    private File cacheFile(String url, ImageOptions options) {
        // Options without their own file cache use the shared image file cache; the name is the
        // md5 of the url, so the same url always maps to the same file.
        FileCache fileCache = options.fileCache() != null ? options.fileCache() : CacheManager.openImageCache(mContext);
        File dir = fileCache.getDir();
        return dir == null ? null : new File(dir, SecurityUtils.md5(url));
    }

    private String downloadedPath(String url, ImageOptions options) {
        File file = cacheFile(url, options);
        // Only an existing regular file counts as downloaded; a null folder or a missing file
        // gives null.
        return file != null && file.isFile() ? file.getAbsolutePath() : null;
    }

    private String download(ImageRequest request) throws IOException {
        File file = cacheFile(request.getUrl(), request.getOptions());
        if (file == null) {
            throw new IOException("no cache folder");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        // The temp file is made in the cache folder itself, so the final renameTo is a move within
        // one folder and a half-written download never carries the final name.
        File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
        InputStream in = null;
        OutputStream out = null;
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the length is unknown, and progress is then not
            // reported.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    // E.g. with total 20000 bytes, progress after 8192 bytes is 8192 / 20000 =
                    // 0.4096.
                    deliverProgress(request, (float) done / total);
                }
            }
        } catch (IOException e) {
            // Any status, read or write failure removes the partial file before the error
            // propagates; the finally block then closes both streams and disconnects.
            tmp.delete();
            throw e;
        } finally {
            IOUtils.closeSilently(in);
            IOUtils.closeSilently(out);
            conn.disconnect();
        }
        // A failed rename leaves nothing behind and is reported as an IOException like any other
        // download failure.
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot store " + file);
        }
        return file.getAbsolutePath();
    }
}
