/*
 * Turns image paths into drawables, serving them from a bitmap cache when it can and otherwise
 * decoding on a task executor, while encoded bytes pass through an on-disk blob cache via
 * decodeDataSource. load queues one load task per distinct request. That task resolves the cache
 * key and, if the resource is missing, registers the request as a waiter; the first waiter submits
 * the decode, and the decode's done callback notifies every listed waiter. get reads memory only,
 * getOrDecode decodes on the caller's thread, and cancel withdraws a request but cancels the
 * shared decode only when no waiters remain. pendingLoads is guarded by its own monitor; waiters
 * and pendingDecodes share waitersLock.
 */
package com.tencent.component.cache.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.component.cache.CacheManager;
import com.tencent.component.image.animation.BitmapResource;
import com.tencent.component.image.animation.Resource;
import com.tencent.component.image.decode.AnimatedFrameDecodeTask;
import com.tencent.component.image.decode.DecodeDataSource;
import com.tencent.component.image.decode.DecodeResult;
import com.tencent.component.image.decode.DecodeTask;
import com.tencent.component.image.decode.FileImageDecodeTask;
import com.tencent.component.image.decode.GifFileDecodeTask;
import com.tencent.component.image.decode.VideoThumbnailDecodeTask;
import com.tencent.component.cache.pool.BlobCache;
import com.tencent.component.cache.pool.BufferPool;
import com.tencent.component.debug.ExceptionTracer;
import com.tencent.component.executor.TaskExecutor;
import com.tencent.component.executor.TaskExecutors;
import com.tencent.component.utils.HashUtils;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.MultiValueMap;
import com.tencent.component.utils.ObjectUtils;
import com.tencent.component.utils.ProcessUtils;
import com.tencent.component.utils.SecurityUtils;
import com.tencent.component.utils.collections.KeyValueMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Two-level cache: a RequestKey per request (path, listener, options) resolves to a CacheKey that
 * names one decoded form, so requests with equal decode settings share one cached resource and one
 * decode.
 */
public class ImageCache
{
    /**
     * onSucceed gets inMemCache true only when load finds the resource synchronously on the
     * caller's thread; hits inside the load task and fresh decodes report false.
     */
    public static abstract interface Listener
    {
        public abstract void onSucceed(String path, Drawable drawable, boolean inMemCache);

        public abstract void onFailed(String path, Throwable exception);

        public abstract void onCanceled(String path);
    }

    /**
     * Carried by each request: processor, justCover, useStream and imageConfig shape the CacheKey;
     * clipWidth, clipHeight and preferQuality feed the sample size; priority picks HIGH or LOW
     * executor priority for both the load and the decode task.
     */
    public static final class Options implements Cloneable
    {
        public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;
        public static final ImageProcessor DEFAULT_PROCESSOR = null;
        public int clipWidth = -1;
        public int clipHeight = -1;
        public boolean preferQuality = false;
        public boolean priority = true;
        public boolean justCover = true;
        public boolean useStream = false;
        public Bitmap.Config imageConfig = DEFAULT_CONFIG;
        public ImageProcessor processor = DEFAULT_PROCESSOR;
    }

    /**
     * One shared mutable instance stands in whenever a caller passes null options, so changing its
     * fields changes the defaults for every such caller.
     */
    private static final Options defaultOptions = new Options();

    private final Context mContext;
    private final String mName;
    /**
     * Created lazily by initFileCache on the first read or write; lookups and puts on it are
     * serialized by fileCacheLock.
     */
    private volatile BlobCache fileCache;
    private final Object fileCacheLock = new Object();

    private final BitmapCache cache;
    /**
     * Upper bound handed to calculateSampleSize when choosing a sample size.
     */
    private long memoryLimit;
    private TaskExecutor executor;
    /**
     * Caches resolved keys per request params, so bounds reading and sample size computation run
     * once per params; entries are added only when resolveKey is called with update true.
     */
    private final KeyValueMap<RequestKey.CacheKeyParams, CacheKey> sourceKeys = new KeyValueMap<RequestKey.CacheKeyParams, CacheKey>();
    /**
     * At most one load future per equal request; its entry is removed in the task's done callback.
     */
    private final HashMap<RequestKey, Future> pendingLoads = new HashMap<RequestKey, Future>();
    /**
     * One decode future per CacheKey, read and written only under waitersLock.
     */
    private final HashMap<CacheKey, Future> pendingDecodes = new HashMap<CacheKey, Future>();

    private final MultiValueMap<CacheKey, RequestKey> waiters = new MultiValueMap<CacheKey, RequestKey>();
    private final Object waitersLock = new Object();

    /**
     * Lets decode tasks read and store encoded bytes in the file cache under the same CacheKey
     * that names the decoded resource.
     */
    private final DecodeDataSource decodeDataSource = new DecodeDataSource()
    {
        @Override
        public boolean getData(CacheKey key, BufferPool.Buffer output)
        {
            return readFileCache(key, output);
        }

        @Override
        public void putData(CacheKey key, byte[] buffer)
        {
            writeFileCache(key, buffer);
        }
    };

    public ImageCache(Context context)
    {
        // One eighth of ImageDecoder's memory cache size for memory and 0 for the
        // TieredBitmapCache's second size.
        this(context, null, 0.125F, 0.0F);
    }

    public ImageCache(Context context, String name, float memCacheRatio, float fileCacheRatio)
    {
        // The cast truncates; for example, a 64 MiB memory cache size with ratio 0.125 gives 8
        // MiB.
        this(context, name, (int) (ImageDecoder.getMemoryCacheSize(context) * memCacheRatio),
                (int) (ImageDecoder.getMemoryCacheSize(context) * fileCacheRatio));
    }

    public ImageCache(Context context, String name, int memCacheSize, int fileCacheSize)
    {
        this(context, name, new TieredBitmapCache(memCacheSize, fileCacheSize));
    }

    public ImageCache(Context context, String name, BitmapCache c)
    {
        mContext = context.getApplicationContext();
        mName = name;
        this.cache = c;
        // Example: with c.maxSize() at 8 MiB and a 64 MiB memory cache size, max(12.8 MiB, 10 MiB)
        // is 12.8 MiB, and the min with 8 MiB gives 8 MiB.
        memoryLimit = Math.min(c.maxSize(), (long) Math.max(ImageDecoder.getMemoryCacheSize(context) * 0.20f, 10 * 1024 * 1024));
    }

    public void load(String path, Listener listener, Options options) throws IllegalArgumentException
    {
        checkPath(path);
        if (listener == null)
            throw new IllegalArgumentException("Image cache listener cannot be null!");

        if (options == null)
            options = defaultOptions;

        final RequestKey request = createKey(path, listener, options);
        // Read-only resolution keeps key creation, which may read image bounds, off the caller's
        // thread; an unresolved key simply falls through to the queued load.
        CacheKey key = resolveKey(request, false);
        if (key != null)
        {
            Resource result = cache.get(key);
            if (isUsable(result))
            {
                notifySucceeded(request, key, result, true);
                return;
            }
        }

        synchronized (pendingLoads)
        {
            // The check and put share one monitor, so a repeated call whose request equals a
            // pending one adds no second task.
            if (!pendingLoads.containsKey(request))
            {
                FutureTask<Void> task = new FutureTask<Void>(createLoadTask(request))
                {
                    @Override
                    protected void done()
                    {
                        synchronized (pendingLoads)
                        {
                            pendingLoads.remove(request);
                        }
                    }
                };
                pendingLoads.put(request, task);
                getExecutor().submit(task, options.priority ? TaskExecutor.Priority.HIGH : TaskExecutor.Priority.LOW);
            }
        }
    }

    /**
     * Never decodes; returns null when no key has been resolved yet for these params, or when the
     * cached resource is missing or recycled.
     */
    public Drawable get(String path, Options options) throws IllegalArgumentException
    {
        checkPath(path);
        RequestKey request = createKey(path, null, options == null ? defaultOptions : options);
        CacheKey key = resolveKey(request, false);
        if (key != null)
        {
            Resource result = cache.get(key);
            if (isUsable(result))
                return createDrawable(request, key, result);
        }
        return null;
    }

    /**
     * Blocks the caller and bypasses waiters and pendingDecodes, so it can decode the same key at
     * the same time as an asynchronous load.
     */
    public Drawable getOrDecode(String path, Options options) throws IllegalArgumentException
    {
        checkPath(path);
        RequestKey request = createKey(path, null, options == null ? defaultOptions : options);
        CacheKey key = resolveKey(request, true);
        if (isExisting(key.source))
        {
            Resource result = cache.get(key);
            if (isUsable(result))
            {
                return createDrawable(request, key, result);
            }

            DecodeTask task = createDecodeTask(key);
            // A null decode result leaves result as the unusable cache lookup, so nothing is
            // cached and createDrawable returns null.
            DecodeResult decodeResult = task.decode();
            if (decodeResult != null)
            {
                result = processResource(key, decodeResult.getResult());
            }
            if (isUsable(result))
            {
                cache.put(key, result);
            }
            return createDrawable(request, key, result);
        }
        return null;
    }

    public void cancel(String path, Listener listener, Options options) throws IllegalArgumentException
    {
        checkPath(path);
        // The request must be built from the same path, listener and options that were passed to
        // load, or no pending work will match it.
        final RequestKey request = createKey(path, listener, options == null ? defaultOptions : options);

        synchronized (pendingLoads)
        {
            Future f = pendingLoads.remove(request);
            if (f != null)
            {
                // Interrupts a load task that has not finished; if the task already registered a
                // waiter, the steps below handle it.
                f.cancel(true);
            }
        }

        CacheKey key = resolveKey(request, false);
        if (key != null)
        {
            Future f = null;
            RequestKey waiter = null;
            // Held across removal and the emptiness check, so addWaiter and the decode's done
            // callback cannot interleave with them.
            synchronized (waitersLock)
            {
                Pair<RequestKey, Boolean> waiterPair = removeWaiter(key, request);
                // The second value is true only when this request was the last waiter, so decodes
                // still shared by other requests keep running.
                if (waiterPair != null && waiterPair.second.booleanValue())
                {
                    f = pendingDecodes.remove(key);
                }
                if (waiterPair != null)
                {
                    waiter = waiterPair.first;
                }
            }
            if (f != null)
            {
                f.cancel(true);
            }

            if (waiter != null)
            {
                // onCanceled is posted to the executor rather than called on the caller's thread.
                dispatchCanceled(waiter);
            }
        }
    }

    public void trimToSize(long size)
    {
        cache.trimToSize(size);
    }

    public void remove(String path, Options options) throws IllegalArgumentException
    {
        checkPath(path);
        // Removes only the entry decoded with these exact options; resolving with update true may
        // compute a key, and read image bounds, just to remove it.
        CacheKey key = resolveKey(createKey(path, null, options == null ? defaultOptions : options), true);
        cache.remove(key);
    }

    public void evict(String path) throws IllegalArgumentException
    {
        checkPath(path);
        CacheKey key = resolveKey(createKey(path, null, defaultOptions), true);
        // Removes every cached form whose source path matches, whatever its sample size, config or
        // processor.
        cache.removeMatching(key, samePathMatcher);
    }

    public void evictAll()
    {
        cache.clear();
    }

    public long size()
    {
        return cache.size();
    }

    public long capacity()
    {
        return cache.maxSize();
    }

    public TaskExecutor getExecutor()
    {
        return executor == null ? TaskExecutors.getDefault() : executor;
    }

    /**
     * Returns true only for OutOfMemoryError, which also empties the whole memory cache before
     * asking for garbage collection.
     */
    private boolean handleException(Throwable t)
    {
        LogUtil.e("ImageCacheService", "handle exception, thread=" + Thread.currentThread().getId(), t);
        ExceptionTracer.getInstance().trace(t);

        if (t instanceof OutOfMemoryError)
        {
            cache.clear();
            System.gc();
            System.gc();
            return true;
        }
        return false;
    }

    private void notifySucceeded(Collection<RequestKey> requests, CacheKey key, Resource result, boolean inMemCache)
    {
        if (requests != null)
        {
            for (RequestKey request : requests)
                notifySucceeded(request, key, result, inMemCache);
        }
    }

    /**
     * Requests made without a listener are skipped; each listener receives its own drawable, so
     * its own clip sizes apply.
     */
    private void notifySucceeded(RequestKey request, CacheKey key, Resource result, boolean inMemCache)
    {
        if (request != null && request.listener != null)
            request.listener.onSucceed(request.params.path, createDrawable(request, key, result), inMemCache);
    }

    private void notifyFailed(Collection<RequestKey> requests, Throwable t)
    {
        if (requests != null)
        {
            for (RequestKey request : requests)
                notifyFailed(request, t);
        }
    }

    private void notifyFailed(RequestKey request, Throwable t)
    {
        if (request != null && request.listener != null)
            request.listener.onFailed(request.params.path, t);
    }

    private void notifyCanceled(RequestKey request)
    {
        if (request != null && request.listener != null)
            request.listener.onCanceled(request.params.path);
    }

    private void dispatchCanceled(final RequestKey waiter)
    {
        getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                notifyCanceled(waiter);
            }
        });
    }

    // Returns true when this is the first request waiting on the key.
    private boolean addWaiter(CacheKey key, RequestKey request)
    {
        // Caller must hold waitersLock; the count is read before the put, so for example a count
        // of 0 returns true and a count of 2 returns false.
        int count = waiters.countOf(key);
        waiters.put(key, request);
        return count == 0;
    }

    private Pair<RequestKey, Boolean> removeWaiter(CacheKey key, RequestKey request)
    {
        // Returns null when the request was not waiting; otherwise the stored request, paired with
        // whether the key now has no waiters.
        RequestKey waiter = waiters.removeValue(key, request);
        return waiter != null ? new Pair<RequestKey, Boolean>(waiter, waiters.countOf(key) == 0) : null;
    }

    private Collection<RequestKey> getWaiters(CacheKey key)
    {
        return waiters.getValues(key);
    }

    private RequestKey createKey(String path, Listener listener, Options options)
    {
        return new RequestKey(path, listener, options);
    }

    private CacheKey resolveKey(RequestKey request, boolean update)
    {
        // No lock is taken, so two threads may each build a key for the same params; the later put
        // replaces the earlier one.
        CacheKey key = sourceKeys.get(request.params);
        if (key == null && update)
        {
            key = createCacheKey(request.params.path, request.params.config);
            sourceKeys.put(request.params, key);
        }
        return key;
    }

    private CacheKey createCacheKey(String path, Options options)
    {
        ImageSource source = ImageSource.create(mContext, path);
        ImageProcessor processor = options.processor;
        boolean justCover = options.justCover;
        boolean useStream = options.useStream;
        Bitmap.Config config = options.imageConfig;

        // justCover false survives only for streamable sources; a plain PNG, for example, is
        // forced back to justCover true.
        if (!justCover)
        {
            justCover = !isStreamable(source);
        }
        if (useStream)
        {
            // Streaming is kept only for a GIF that is not reduced to its cover.
            useStream = !justCover && isGifSource(source);
        }

        int sampleSize = 1;
        // Sources ImageDecoder reports as decodable keep sample size 1 without any bounds read.
        if (needsSampling(source))
        {
            sampleSize = computeSampleSize(source, options);
        }
        return new CacheKey(source, sampleSize, justCover, useStream, config, processor);
    }

    private int computeSampleSize(ImageSource source, Options options)
    {
        BitmapFactory.Options opts = ImageDecoder.getBounds(source);
        // Unreadable bounds fall back to no down-sampling.
        if (opts == null)
            return 1;
        return ImageDecoder.calculateSampleSize(opts, options.clipWidth, options.clipHeight, options.preferQuality, 0.2f, memoryLimit);
    }

    private Callable<Void> createLoadTask(final RequestKey request)
    {
        return new Callable<Void>()
        {
            @Override
            public Void call()
            {
                // Key creation happens here, on the executor thread.
                final CacheKey key = resolveKey(request, true);
                if (!isExisting(key.source))
                {
                    FileNotFoundException e = new FileNotFoundException("image " + key.source + " doesn't exist!");
                    handleException(e);
                    notifyFailed(request, e);
                    return null;
                }

                // Checked again because another request's decode may have finished after load
                // looked; such a hit is reported with inMemCache false.
                Resource result = cache.get(key);
                if (isUsable(result))
                {
                    notifySucceeded(request, key, result, false);
                    return null;
                }

                synchronized (waitersLock)
                {
                    // Only the first waiter starts a decode; later ones are notified when it finishes.
                    if (addWaiter(key, request))
                    {
                        // Registered in pendingDecodes under waitersLock before submission, so
                        // cancel can always find and cancel it.
                        FutureTask<DecodeResult> decodeTask = new FutureTask<DecodeResult>(createDecodeTask(key))
                        {
                            @Override
                            protected void done()
                            {
                                Collection<RequestKey> requests = null;
                                synchronized (waitersLock)
                                {
                                    // The waiter snapshot and the pendingDecodes removal happen
                                    // under the lock that addWaiter and cancel use.
                                    requests = getWaiters(key);
                                    pendingDecodes.remove(key);
                                }
                                DecodeResult result = null;
                                if (!isCancelled())
                                {
                                    try
                                    {
                                        // Any failure from get leaves result null and falls
                                        // through to the failure path below.
                                        result = get();
                                    }
                                    catch (Throwable t)
                                    {

                                    }
                                }
                                // The processor runs here, on the thread finishing the decode,
                                // before anything is cached.
                                Resource value = result == null ? null : processResource(key, result.getResult());
                                Throwable exception = result == null ? null : result.getException();
                                if (!isCancelled())
                                {
                                    // When the decode returned neither a usable resource nor an
                                    // error, an exception is created: UnsupportedPathException if
                                    // the source is neither an image nor decodable, otherwise
                                    // DecodeException.
                                    if (exception == null && !isUsable(value))
                                    {
                                        if (!isSupported(key.source))
                                        {
                                            exception = new UnsupportedPathException("path " + key.source + " is not supported!");
                                        }
                                        else
                                        {
                                            exception = new DecodeException("fail to decode path " + key.source);
                                        }
                                    }
                                    if (exception != null)
                                    {
                                        handleException(exception);
                                    }
                                }
                                // A cancelled decode has a null result, so any requests still
                                // listed are told of failure with a null exception.
                                if (!isUsable(value))
                                {
                                    notifyFailed(requests, exception);
                                }
                                else
                                {
                                    // Stored before listeners run, so a request arriving during
                                    // notification finds the resource in memory.
                                    cache.put(key, value);
                                    trackResource(value);
                                    notifySucceeded(requests, key, value, false);
                                }
                            }
                        };
                        pendingDecodes.put(key, decodeTask);
                        getExecutor().submit(decodeTask, request.params.config.priority ? TaskExecutor.Priority.HIGH : TaskExecutor.Priority.LOW);
                    }
                }
                return null;
            }
        };
    }

    private DecodeTask createDecodeTask(CacheKey key)
    {
        // Order matters: decodable sources take the video thumbnail path first; a GIF is animated
        // only when justCover is false, so a GIF with justCover true goes to FileImageDecodeTask.
        if (ImageDecoder.isDecodable(key.source))
        {
            return new VideoThumbnailDecodeTask(mContext, decodeDataSource, key);
        }
        else if (ImageDecoder.isGif(key.source) && !key.justCover)
        {
            return key.useStream ? new GifFileDecodeTask(mContext, decodeDataSource, key) : new AnimatedFrameDecodeTask(mContext, decodeDataSource, key);
        }
        else
        {
            return new FileImageDecodeTask(mContext, decodeDataSource, key);
        }
    }

    private Drawable createDrawable(RequestKey request, CacheKey key, Resource value)
    {
        if (!isUsable(value))
            return null;

        int clipWidth = -1;
        int clipHeight = -1;
        // Clip sizes reach the drawable only for down-sampled keys; otherwise -1 is passed for
        // both.
        if (key.sampleSize > 1)
        {
            clipWidth = request.params.config.clipWidth;
            clipHeight = request.params.config.clipHeight;
        }
        return value.createDrawable(mContext.getResources(), clipWidth, clipHeight);
    }

    private Resource processResource(CacheKey key, Resource value)
    {
        if (value == null || key == null)
            return value;

        ImageProcessor processor = key.processor;
        // Only bitmap resources are processed; a processor failure, a null return or the same
        // bitmap back leaves the original resource in place.
        if (processor != null && value instanceof BitmapResource)
        {
            Bitmap source = ((BitmapResource) value).getBitmap();
            Bitmap bmp = null;
            try
            {
                bmp = processor.doProcess(source, true);
            }
            catch (Throwable t)
            {
                handleException(t);
            }
            if (bmp != null && bmp != source)
            {
                value = new BitmapResource(bmp);
            }
        }
        return value;
    }

    private void trackResource(Resource value)
    {
        if (isUsable(value))
            ImageTracker.getInstance(mContext).trackIfNeeded(value);
    }

    private static void checkPath(String path) throws IllegalArgumentException
    {
        // Rejects both null and empty paths.
        if (TextUtils.isEmpty(path))
        {
            throw new IllegalArgumentException("Invalid path " + path);
        }
    }

    private static boolean isSupported(ImageSource source)
    {
        return ImageDecoder.isImage(source) || ImageDecoder.isDecodable(source);
    }

    private static boolean needsSampling(ImageSource source)
    {
        return !ImageDecoder.isDecodable(source);
    }

    private static boolean isStreamable(ImageSource source)
    {
        return ImageDecoder.isDecodable(source) || ImageDecoder.isGif(source);
    }

    private static boolean isGifSource(ImageSource source)
    {
        return ImageDecoder.isGif(source);
    }

    // Local files must exist and be non-empty; other sources are assumed present.
    private static boolean isExisting(ImageSource source)
    {
        // A zero-length file counts as missing, so load reports FileNotFoundException and
        // getOrDecode returns null.
        if (source instanceof ImageSource.FileImageSource)
        {
            File file = new File(source.getPath());
            return file.isFile() && file.length() > 0;
        }
        return true;
    }

    private static boolean isUsable(Resource result)
    {
        // Recycled resources count as cache misses everywhere in this class.
        return result != null && !result.isRecycled();
    }

    /**
     * Synchronized on this instance and re-checked inside, so concurrent first reads and writes
     * open the blob cache once.
     */
    private synchronized void initFileCache(Context context)
    {
        if (fileCache == null)
        {
            String namespace = "img";
            if (!TextUtils.isEmpty(mName))
            {
                namespace = "_" + mName;
            }
            // A non-main process gets an md5 of its process name appended, giving each process its
            // own namespace.
            if (!ProcessUtils.isMainProcess(context))
            {
                namespace += "_" + SecurityUtils.md5(ProcessUtils.getProcessName(context));
            }
            fileCache = CacheManager.openBlobCache(context, namespace, 2500, 100 * 1024 * 1024, 1);
        }
    }

    // File cache entries hold the key bytes followed by the image data.
    private boolean readFileCache(CacheKey key, BufferPool.Buffer output)
    {
        if (key == null)
            return false;

        if (fileCache == null)
        {
            initFileCache(mContext);
            // If the blob cache cannot be opened, the read is treated as a miss.
            if (fileCache == null)
                return false;
        }

        byte[] data = key.toBytes();
        // The key bytes are hashed to find the entry; the prefix check below then rejects entries
        // whose stored key bytes differ.
        long hash = HashUtils.ByteChecksum.checksum(data);
        try
        {
            BlobCache.Entry entry = new BlobCache.Entry();
            entry.hash = hash;
            entry.buffer = output.data;
            synchronized (fileCacheLock)
            {
                if (!fileCache.lookup(entry))
                {
                    return false;
                }
            }
            if (!hasPrefix(data, entry.buffer))
            {
                return false;
            }
            // output.data is taken from entry.buffer after the lookup, so the array the lookup
            // leaves there is what the caller gets.
            output.data = entry.buffer;
            // Example: a 10-char key gives 20 key bytes; with an entry length of 1020, the image
            // data starts at offset 20 with length 1000.
            output.offset = data.length;
            output.length = entry.length - output.offset;
        }
        catch (IOException e)
        {
            // I/O errors are treated as a miss, so the decode task proceeds without file cache
            // data.
            return false;
        }
        return true;
    }

    private void writeFileCache(CacheKey key, byte[] data)
    {
        if (key == null || data == null)
            return;

        if (fileCache == null)
        {
            initFileCache(mContext);
            if (fileCache == null)
                return;
        }
        byte[] keyBytes = key.toBytes();
        long digest = SecurityUtils.hashBytes(keyBytes);
        // The value is sized exactly for the key bytes followed by the data, matching the layout
        // readFileCache expects.
        ByteBuffer value = ByteBuffer.allocate(keyBytes.length + data.length);
        value.put(keyBytes);
        value.put(data);
        synchronized (fileCacheLock)
        {
            try
            {
                fileCache.put(digest, value.array());
            }
            catch (IOException e)
            {

            }
        }
    }

    /**
     * Example: prefix {1,2} against content {1,2,3} returns true, and against content {1} returns
     * false because the content is shorter.
     */
    private static boolean hasPrefix(byte[] prefix, byte[] content)
    {
        int length = prefix.length;
        if (content.length < length)
            return false;

        for (int i = 0; i < length; ++i)
        {
            if (prefix[i] != content[i])
                return false;
        }
        return true;
    }

    private static final BitmapCache.KeyMatcher<CacheKey> samePathMatcher = new BitmapCache.KeyMatcher<CacheKey>()
    {
        @Override
        public boolean matches(CacheKey key1, CacheKey key2)
        {
            return samePath(key1, key2);
        }

        public boolean samePath(CacheKey key1, CacheKey key2)
        {
            // Two null keys match, and a null key never matches a non-null one.
            if (key1 == null)
                return key2 == null;
            if (key2 == null)
                return false;

            return ObjectUtils.equals(key1.source.getPath(), key2.source.getPath());
        }
    };

    private static volatile ImageCache instance;

    /**
     * Double-checked locking on a volatile field; only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static ImageCache getInstance(Context context)
    {
        if (instance != null)
            return instance;

        synchronized (ImageCache.class)
        {
            if (instance != null)
                return instance;

            instance = new ImageCache(context);
            return instance;
        }
    }
}
