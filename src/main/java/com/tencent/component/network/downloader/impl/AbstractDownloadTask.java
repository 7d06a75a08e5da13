/*
 * Runs one HTTP file download as a thread-pool job. execute first asks the callback for an already
 * cached file; otherwise it hands control to the subclass's abstract fetch and then reports the
 * outcome. For subclasses, downloadBody calls parseHeaders to check the response, then streams the
 * body into a file chosen either by the resume strategy (for 206) or by the file cache service.
 * The callback, strategies, reporters and file cache service are injected through bindDependencies
 * before the task runs, and most helpers fall back to defaults when the callback is null. All
 * tasks share static state: a byte buffer pool, a per-URL 404 counter, a per-thread request
 * helper, a running-task counter and a throttle for closing expired pooled connections.
 */
package com.tencent.component.network.downloader.impl;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.network.NetworkManager;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.DownloadStatistics;
import com.tencent.component.network.downloader.common.UrlUtils;
import com.tencent.component.network.downloader.report.ReportHandler;
import com.tencent.component.network.downloader.speed.SpeedRecorder;
import com.tencent.component.network.downloader.strategy.ConnectionStrategy;
import com.tencent.component.network.downloader.strategy.DnsStrategy;
import com.tencent.component.network.downloader.strategy.DownloadGlobalStrategy;
import com.tencent.component.network.downloader.strategy.IpStrategy;
import com.tencent.component.network.downloader.strategy.ResumeTransferStrategy;
import com.tencent.component.network.module.cache.file.FileCacheService;
import com.tencent.component.network.module.log.Logger;
import com.tencent.component.network.module.stats.NetworkSpeedMonitor;
import com.tencent.component.utils.Assertions;
import com.tencent.component.network.utils.BytesBufferPool;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.component.utils.NetworkUtils;
import com.tencent.component.network.utils.http.HttpUtil;
import com.tencent.component.network.utils.http.PooledConnectionManager;
import com.tencent.component.network.utils.thread.NetworkPool;
import com.tencent.component.network.utils.thread.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * Base download job. It listens for network changes only while execute runs: it registers before
 * fetch and unregisters in a finally block, so a change seen during the transfer stops later
 * report uploads.
 */
public abstract class AbstractDownloadTask implements
NetworkManager.NetworkListener,ThreadPool.Job {

    /**
     * Shared by every task. downloadBody takes one buffer per call and returns it in its finally
     * block, and its read sizes use the same 8192 passed here.
     */
    private static final BytesBufferPool bufferPool = new BytesBufferPool(4, 8192);

    /**
     * Counts 404 results per URL across all tasks, so after the first 404 of a URL, repeated 404
     * failures no longer trigger report uploads.
     */
    protected static ConcurrentHashMap<String, Integer> notFoundUrls = new ConcurrentHashMap<String, Integer>();

    /**
     * Gives each worker thread its own RequestHelper, created lazily on that thread's first get().
     */
    protected static final ThreadLocal<HttpUtil.RequestHelper> threadLocalDownloadHelper = new ThreadLocal<HttpUtil.RequestHelper>() {
        @Override
        protected HttpUtil.RequestHelper initialValue() {
            return createHelper();
        }

        protected HttpUtil.RequestHelper createHelper() {
            return new HttpUtil.RequestHelper();
        }
    };

    /**
     * Guards the expired-connection sweep so only one thread closes connections at a time;
     * lastCleanTime is volatile so the unlocked pre-check sees other threads' updates.
     */
    private static final Object cleanLock = new Object();
    private static volatile long lastCleanTime = System.currentTimeMillis();

    /**
     * Throttled to one sweep per 30 seconds across all tasks, using double-checked timing: a cheap
     * check outside the lock, then a recheck inside it so threads that queued on the lock don't
     * sweep again. A negative elapsed time, from a clock set backwards, counts as expired and
     * forces a sweep.
     */
    protected void cleanExpiredConnections() {
        if (httpClient == null) {
            return;
        }

        long elapsed = System.currentTimeMillis() - lastCleanTime;
        if (elapsed >= 0 && elapsed < (30 * 1000)) {
            return;
        }

        synchronized (cleanLock) {
            elapsed = System.currentTimeMillis() - lastCleanTime;
            if (elapsed >= 0 && elapsed < (30 * 1000)) {
                return;
            }

            ClientConnectionManager connectionManager = httpClient.getConnectionManager();
            if (connectionManager == null) {
                return;
            }
            // Only a PooledConnectionManager can close expired connections; any other manager is
            // left alone.
            if(connectionManager != null && connectionManager instanceof PooledConnectionManager) {
                PooledConnectionManager ctsConnectionManager = (PooledConnectionManager) connectionManager;
                try {
                    ctsConnectionManager.closeExpiredConnections();
                } catch (Exception e) {
                } finally {
                    // Updated in finally so a failing close still resets the 30-second window
                    // instead of retrying on every call.
                    lastCleanTime = System.currentTimeMillis();
                    if (Logger.isDebugEnable()) {
                        Logger.d("downloader", "download cleanExpireConnection.");
                    }
                }
            }
        }
    }

    protected final Context mContext;
    private final String mUrl;
    private String domain;
    /**
     * Key passed to every callback notification; the constructor falls back to the URL when no
     * cache key is given.
     */
    private final String taskKey;
    private boolean md5Enabled;

    protected DownloadCallback callback;

    protected HttpClient httpClient;
    protected ResumeTransferStrategy cacheStrategy;
    protected IpStrategy primaryStrategy;
    protected IpStrategy secondaryStrategy;

    protected ConnectionStrategy connectionStrategy;
    protected DnsStrategy dnsStrategy;

    private FileCacheService pathResolver;
    private SpeedRecorder speedReporter;
    private ReportHandler reportHandler;
    private ReportHandler reportUploader;

    /**
     * Upper bound for hasMoreRetries; setMaxRetryCount keeps it at 1 or more.
     */
    protected int maxRetryCount = 1;
    protected int retryCount = 0;

    /**
     * Static count of running downloads. It is written only under the class lock, because ++ and
     * -- on a volatile are not atomic.
     */
    private static volatile int runningCount = 0;

    /**
     * Value of the server's "Size" header, or -1 when the header is missing; set by parseHeaders.
     */
    protected long declaredSize = -1;

    private Map<String, String> extraHeaders;

    private NetworkPool.NetworkType networkType;

    /**
     * With no callback the task reports a concurrency of 1.
     */
    protected int getConcurrency() {
        return (callback != null) ? callback.getConcurrency() : 1;
    }
    /**
     * Returns the callback's redirect URL when it is non-empty, otherwise the original URL
     * unchanged.
     */
    protected String rewriteUrl(String url) {
        String redirectUrl = (callback != null) ? callback.getRedirectUrl(url) : null;
        return TextUtils.isEmpty(redirectUrl) ? url : redirectUrl;
    }

    /**
     * Adds each extra header whose name and value are both non-empty, then lets the callback
     * adjust the request with the current retry count. Nothing is added at all when no callback is
     * bound, even if extra headers exist.
     */
    protected void applyHeaders(String taskKey, String domain, HttpRequest request) {
        if (callback == null) {
            return;
        }

        if (extraHeaders != null && request != null) {
            for (Map.Entry<String, String> e : extraHeaders.entrySet()) {
                String headerName = e.getKey();
                String headerValue = e.getValue();
                if (!TextUtils.isEmpty(headerName) && !TextUtils.isEmpty(headerValue)) {
                    request.addHeader(headerName, headerValue);
                }
            }
        }

        callback.onBeforeRequest(taskKey, domain, request, getRetryCount());
    }

    protected void notifyRequest(String cacheKey, String domain, HttpRequest request) {
        if (callback != null) {
            callback.onRequestPrepared(cacheKey, domain, request);
        }
    }

    public void removeExtraHeader(String name) {
        extraHeaders.remove(name);
    }

    public void setExtraHeaders(Map<String, String> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    public static int getRunningCount() {
        return runningCount;
    }

    public void incrementRunningCount() {
        synchronized (AbstractDownloadTask.class) {
            runningCount ++;
        }
    }
    public void decrementRunningCount() {
        synchronized (AbstractDownloadTask.class) {
            runningCount --;
        }
    }


    /**
     * Clamps to at least 1, so 0 or a negative value still allows one attempt.
     */
    public void setMaxRetryCount(int retryCount) {
        maxRetryCount = Math.max(1, retryCount);
    }

    public void enableMd5() {
        md5Enabled = true;
    }

    /**
     * Counts the attempt before comparing. With maxRetryCount 3, successive calls return true
     * (1<3), true (2<3), then false (3<3); with the default of 1, the first call already returns
     * false.
     */
    protected boolean hasMoreRetries() {
        retryCount++;
        return retryCount < maxRetryCount;
    }

    protected int getRetryCount() {
        return retryCount;
    }

    protected int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * Entity length from the last parseHeaders call; -1 or 0 means the size is unknown.
     */
    protected long mContentLength;

    protected long getContentLength() {
        return mContentLength;
    }

    /**
     * Returns false without writing when the headers are rejected, the 206 temp file is missing,
     * no path has room, or the job is cancelled. Failure code 2 is set only for the no-room case.
     * Exceptions from stream or file I/O propagate to the caller after the finally block has
     * released resources.
     */
    protected boolean downloadBody(HttpResponse response, DownloadResult result, ThreadPool.JobContext flag, int statusCode)
            throws Exception {
        if (!parseHeaders(response, result, flag)) {
            return false;
        }
        boolean append = false;
        String path = null;

        final long downloadStartTime = System.currentTimeMillis();
        // 分断续传
        if (statusCode == 206) {
            // A 206 partial response can only be appended to the resume strategy's temp file;
            // without one there is nothing to continue.
            if (cacheStrategy == null || TextUtils.isEmpty(cacheStrategy.getTmpFilePath(mUrl))) {
                Logger.w("downloader", "download response 206 but tmp file " + "not exist.");
                return false;
            }
            path = cacheStrategy.getTmpFilePath(mUrl);
            result.setPath(path);
            append = true;
        } else {
            // 如果之前有缓存文件，这个时候回滚
            if (cacheStrategy != null && !TextUtils.isEmpty(cacheStrategy.getTmpFilePath(mUrl))
                    && statusCode == 200) {
                cacheStrategy.removeTmpFile(mUrl, true);
            }
            // 文件名字是可控的
            String fileName = generateFileName();
            path = resolveFilePath(fileName);
            String tmppath = resolveTempPath(fileName, false);
            String newPath = null;
            // canStoreContent also creates and empties the file, so the final path is tried first
            // and the temp path only if it differs and the final path has no room.
            if (canStoreContent(path, mContentLength)) {
                newPath = path;
            } else if (!TextUtils.equals(path, tmppath) && canStoreContent(tmppath, mContentLength)) {
                newPath = tmppath;
            }

            if (TextUtils.isEmpty(newPath)) {
                result.getStatus().setFailed(2);
                return false;
            }
            result.setPath(newPath);
        }

        // 内部有做读写缓冲，不用再加了
        InputStream is = null;
        OutputStream os = null;
        BytesBufferPool.BytesBuffer buffer = bufferPool.getBuffer();
        long written = 0;
        long total = mContentLength;
        long lastWriteTime = System.currentTimeMillis();
        long realWrite = 0;
        try {
            File file = new File(result.getPath());
            DownloadUtils.prepareFile(file, false);

            if (flag.isCancelled()) {
                return false;
            }

            // MD5 is computed only when the response has no Content-Range header, because a ranged
            // body would hash just part of the file.
            MessageDigest md5 = null;
            if (md5Enabled && response.getFirstHeader("Content-Range") == null) {
                md5 = MessageDigest.getInstance("MD5");
            }
            is = response.getEntity().getContent();
            // The stream is opened before file.length() is read. Without append this truncates the
            // file, so existingLen is 0; with append it is the size already on disk from earlier
            // transfers.
            os = new FileOutputStream(file, append);
            long existingLen = file.length();
            int recived;
            int beforeRecived = 0;
            // Reads fill the buffer from offset beforeRecived, so short reads accumulate and the
            // disk and digest see only full 8192-byte chunks. For example, reads of 5000 and 3192
            // bytes produce a single write of 8192.
            while ((recived = is.read(buffer.data, beforeRecived, 8192 - beforeRecived)) > 0) {
                int current = beforeRecived + recived;
                beforeRecived = 0;
                if (current == 8192) {
                    os.write(buffer.data, 0, current);
                    notifyFileWritten(taskKey, file.getPath());
                    if (md5 != null) {
                        md5.update(buffer.data, 0, current);
                    }
                    realWrite += current;
                    beforeRecived = 0;
                } else {
                    beforeRecived = current;
                }

                // written counts network bytes, including those still buffered, so progress can
                // run ahead of what is on disk.
                written += recived;
                result.getContent().size = written;
                // Progress covers the already present bytes too. With existingLen 1000, total 4000
                // and written 2000, it reports total 5000 and fraction 3000/5000 = 0.6.
                if (total > 0) {
                    notifyProgress(taskKey, existingLen + total,
                            (float) (written + existingLen) / (existingLen + total));
                }
                lastWriteTime = System.currentTimeMillis();
            }

            // Flushes the partial chunk left in the buffer when the stream ends, so the file and
            // digest include the tail.
            if (recived <= 0 && beforeRecived > 0) {
                os.write(buffer.data, 0, beforeRecived);
                notifyFileWritten(taskKey, file.getPath());
                realWrite += beforeRecived;
                if (md5 != null) {
                    md5.update(buffer.data, 0, beforeRecived);
                }
            }
            // Measured from just after header parsing, so it includes file preparation as well as
            // the transfer.
            writeElapsedTime = System.currentTimeMillis() - downloadStartTime;
            // With an unknown length no progress was reported during the loop, so a single final
            // 1.0 is sent.
            if (total <= 0) {
                notifyProgress(taskKey, existingLen + total, 1f);
            }
            result.getContent().size = written;
            if (md5 != null) {
                byte[] digest = md5.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    // OR-ing 0x100 forces three hex digits and substring(1) drops the leading 1,
                    // giving a zero-padded pair: byte 0x0A becomes "10a", then "0a".
                    sb.append(Integer.toHexString(0x100 | (0xFF & digest[i])).substring(1));
                }
                result.getContent().md5 = sb.toString();
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }

            // The buffer goes back to the pool and the speed is recorded even when the transfer
            // throws or is cancelled, using the bytes received up to that point.
            bufferPool.recycle(buffer);
            // 记录
            if (speedReporter != null) {
                speedReporter.recordSpeed(NetworkManager.getApn(), written,
                        System.currentTimeMillis() - downloadStartTime);
            }
            Logger.i("downloader", "finish write total:" + total + " real write:" + realWrite);
        }
        return true;
    }

    /**
     * Logs at warning level: the request line and headers, then the status line and headers of the
     * response, each side skipped when null.
     */
    protected void logHttpDetails(HttpGet request, HttpResponse response) {
        StringBuffer logBuf = new StringBuffer();
        logBuf.append("\n/****************************************************/\n");
        if (request != null) {
            logBuf.append("<---------Request Content--------->\n").append(request.getRequestLine())
                    .append("\n");
            Header[] reqHeaders = request.getAllHeaders();
            if (reqHeaders != null) {
                for (int i = 0; i < reqHeaders.length; i++) {
                    logBuf.append(reqHeaders[i].getName()).append(": ")
                            .append(reqHeaders[i].getValue()).append("\n");
                }
            }
        }
        if (response != null) {
            logBuf.append("<---------Response Headers--------->\n")
                    .append(response.getStatusLine()).append("\n");
            Header[] headers = response.getAllHeaders();
            if (headers != null) {
                for (int i = 0; i < headers.length; i++) {
                    logBuf.append(headers[i].getName()).append(": ")
                            .append(headers[i].getValue()).append("\n");
                }
            }
        }
        logBuf.append("/****************************************************/");
        Logger.w("downloader", "Http Details:" + logBuf.toString());
    }

    static final class DownloadUtils {
        private static final java.util.Random random = new java.util.Random();

        public static String getHttpToken(HttpContext localContext, boolean keepCookie) {
            return null;
        }

        public static String getHttpCookie(HttpContext localContext, boolean keepCookie) {
            return null;
        }

        /**
         * Seeds with 17 and folds in each non-null hash times 31, then mixes in a random int, so
         * equal arguments give different results on each call.
         */
        public static int hashObjects(Object... objects) {
            int hashcode = 17;
            if (objects != null) {
                for (Object o : objects) {
                    if (o == null) {
                        continue;
                    }
                    hashcode = hashcode * 31 + o.hashCode();
                }
            }
            hashcode = hashcode * 31 + random.nextInt();
            return hashcode;
        }

        /**
         * Synchronized across all tasks so concurrent downloads don't race on creating the same
         * directories and files. A regular file sitting where the parent directory should be is
         * deleted first. Returns true only if the target exists or was created; with cleanExisted
         * an existing target is deleted and recreated empty.
         */
        public synchronized static boolean prepareFile(File target, boolean cleanExisted)
                throws IOException {
            if (target != null) {
                File parent = target.getParentFile();
                if (parent.exists() && parent.isFile()) {
                    FileUtils.delete(parent);
                }

                if (parent.exists() || parent.mkdirs()) {
                    if (cleanExisted && target.exists()) {
                        FileUtils.delete(target);
                    }

                    if (target.exists() || target.createNewFile()) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Prefers the callback's file name; otherwise it uses the URL's hash code, or a random UUID
     * when the URL is empty.
     */
    private String generateFileName() {
        String fileName = (callback != null) ? callback.getFileName(mUrl) : null;
        if (TextUtils.isEmpty(fileName)) {
            if (TextUtils.isEmpty(mUrl)) {
                fileName = UUID.randomUUID().toString();
            } else {
                fileName = String.valueOf(mUrl.hashCode());
            }
        }
        return fileName;
    }

    private void notifyProgress(String taskKey, long total, float quotiety) {
        if (callback != null) {
            callback.onProgress(taskKey, total, quotiety);
        }
    }

    private void notifyFileWritten(String taskKey, String path) {
        if (callback != null) {
            callback.onFileWritten(taskKey, path);
        }
    }

    /**
     * With no callback every content type is accepted.
     */
    private boolean handleContentType(DownloadResult result, HttpResponse response) {
        return (callback == null) ? true : callback.handleContentType(result, response);
    }

    /**
     * Requires bindDependencies to have supplied the file cache service; there is no fallback.
     */
    private String resolveFilePath(String fileName) {
        return pathResolver.getPath(fileName);
    }

    private String resolveTempPath(String fileName, boolean part) {
        return pathResolver.getTmpPath(fileName, part);
    }

    /**
     * Copies the length, type, encoding, client IP, declared size, Last-Modified and no-cache flag
     * into the result, then checks the content type and resume validity. Returns false when
     * cancelled (with no failure code), when the callback rejects the content type (code 5), or
     * when the resume strategy rejects the response, in which case the temp file is also removed.
     */
    protected boolean parseHeaders(HttpResponse response, DownloadResult result, ThreadPool.JobContext flag) {
        HttpEntity entity = response.getEntity();
        mContentLength = entity.getContentLength();
        result.getContent().length = mContentLength;

        Header httpHeader = entity.getContentType();
        if (httpHeader != null)
            result.getContent().type = httpHeader.getValue();

        httpHeader = entity.getContentEncoding();
        if (httpHeader != null)
            result.getContent().encoding = httpHeader.getValue();

        Header[] allHeaders = response.getAllHeaders();
        if (allHeaders != null) {
            int len = allHeaders.length;
            for (int i = 0; i < len; i++) {
                Header header = allHeaders[i];
                String headerName = header.getName();
                // Only the first Client-Ip header found is used.
                if ("Client-Ip".equalsIgnoreCase(headerName)) {
                    result.getContent().clientIp = allHeaders[i].getValue();
                    break;
                }
            }
        }

        Header sizeHead = response.getFirstHeader("Size");
        if (sizeHead != null) {
            try {
                String declaredSizeStr = sizeHead.getValue();
                // A value that does not parse as an int is ignored, which leaves declaredSize and
                // the result field as they were.
                declaredSize = Integer.parseInt(declaredSizeStr);
                result.getContent().declaredSize = declaredSize;
            } catch (Throwable re) {
            }
        } else {
            declaredSize = -1;
            result.getContent().declaredSize = -1;
        }

        httpHeader = response.getFirstHeader("Last-Modified");
        if (httpHeader != null) {
            try {
                result.getContent().lastModified = httpHeader.getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if(!flag.isCancelled()) {
            HeaderIterator iter = response.headerIterator("Cache-Control");
            if (iter != null) {
                while (iter.hasNext()) {
                    httpHeader = iter.nextHeader();
                    if (httpHeader != null && "no-cache".equalsIgnoreCase(httpHeader.getValue())) {
                        result.getContent().noCache = true;
                        break;
                    }
                }
            }

            if(!flag.isCancelled()) {
                if (!handleContentType(result, response)) {
                    result.getStatus().setFailed(5);
                    return false;
                }

                // Any saved partial file is dropped when the resume strategy rejects the response,
                // so the next attempt starts from scratch.
                if (cacheStrategy != null && !cacheStrategy.isResponseValid(mUrl, domain, response)) {
                    Logger.w("downloader", "download 断线续传 response not valid.");
                    cacheStrategy.removeTmpFile(mUrl, true);
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    private void setNetworkType(NetworkPool.NetworkType type) {
        networkType = type;
    }

    public NetworkPool.NetworkType getNetworkType() {
        return networkType;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Derives the domain from the URL on first use and caches it; ensureDomain fills the same
     * field.
     */
    public String getDomain() {
        if (domain == null) {
            domain = UrlUtils.getDomain(mUrl);
        }
        return domain;
    }

    public String getTaskKey() {
        return taskKey;
    }

    /**
     * The cancelled case and the cached-file case return without calling fetch. Otherwise fetch
     * fills the result, and an unavailable network overrides the status to failure code 6 and
     * blocks later report uploads. Any throwable from fetch or the reporting calls is logged and
     * swallowed, so the caller always receives a result.
     */
    public final DownloadResult execute(ThreadPool.JobContext flag) {
        DownloadResult result = new DownloadResult(mUrl);
        if (flag.isCancelled()) {
            reportResult(flag, result, null);
            return result;
        }
        String existPath = null;
        String path = null;

        if (callback != null) {
            existPath = callback.getCachedPath(mUrl);
        }

        if (!TextUtils.isEmpty(existPath)) {
            if (Logger.isInfoEnable()) {
                Logger.i("downloader", "find cache entry:" + existPath + " url:" + mUrl);
            }
            path = existPath;
            result.setPath(path);
            result.getStatus().setSucceed();
        } else {
            // After fetch, the running count is decremented here whatever the outcome of the
            // download.
            flag.setMode(2);
            try {
                ensureDomain();
                NetworkManager.registerNetworkListener(this);
                this.fetch(flag, result);
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    networkOk = false;
                    result.getStatus().setFailed(6);
                }
                handleFailure(flag, result);
                decrementRunningCount();
                // A success is reported with strategyInfo; a failure is reported only when a
                // fallback strategy with info exists, using that info.
                if(result.getStatus().isSucceed()) {
                    strategyInfo.result = result;
                    DownloadGlobalStrategy.getInstance(mContext).report(mContext, mUrl, domain,
                            strategyInfo,
                            result.getStatus().isSucceed());
                } else if (fallbackStrategy!=null && fallbackStrategy.getStrategyInfo() != null) {
                    fallbackStrategy.getStrategyInfo().result = result;
                    DownloadGlobalStrategy.getInstance(mContext).report(mContext,mUrl,domain,fallbackStrategy.getStrategyInfo(),result.getStatus().isSucceed());

                }
                if (result.getStatus().isSucceed()) {
                    // 通知全局流量统计
                    NetworkSpeedMonitor.getInstance().recordTransfer(result.getContent().size, result.getProcess().startTime,
                            result.getProcess().endTime);
                }
            } catch (Throwable t) {
                Logger.e("downloader", "exception when execute DownloadTask. ", t);
            } finally {
                NetworkManager.unregisterNetworkListener(this);
            }
        }
        return result;
    }
    // 针对小米机型的兼容
    private boolean isXiaomiDevice() {
        // Decides only from the model name, matching any model starting with "MI"; brand and model
        // are logged on each call.
        String brand = android.os.Build.BRAND;
        String model = android.os.Build.MODEL;
        Logger.i("downloader","brand:" + brand + " model:" + model);
        if (model != null && model.startsWith("MI")) {
            return true;
        }
        return false;
    }
    /**
     * The local handler always sees the result, with state 4 when cancelled. The uploader's report
     * object is queued only for jobs that are not cancelled, and is sent later by
     * uploadPendingReports.
     */
    protected void reportResult(ThreadPool.JobContext flag, DownloadResult result, DownloadStatistics statisticsResult) {
        if (reportHandler != null) {
            if (flag.isCancelled()) {
                result.getStatus().state = 4;
            }
            reportHandler.handleReport(result, statisticsResult);
        }
        if (flag.isCancelled()) {
            return;
        }
        if (reportUploader != null) {
            ReportHandler.ReportObj reportObj = reportUploader
                    .obtainReportObj(result, statisticsResult);
            pendingReports.add(reportObj);
        }
    }

    /**
     * Starts true and is cleared by any network change or by execute finding no network; it is
     * never set back within a task.
     */
    private boolean networkOk = true;

    @Override
    public void onNetworkChanged(String reason, String msg) {
        networkOk = false;
    }

    private List<ReportHandler.ReportObj> pendingReports = new ArrayList<ReportHandler.ReportObj>();


    /**
     * Filters which failures still upload queued reports. A failure whose exception stack trace
     * contains "refused" uploads nothing. When no exception was recorded, an HTTP 404 is counted
     * per URL: the first 404 stores 1 and still uploads, and a second stores 2 and returns without
     * uploading.
     */
    private void handleFailure(ThreadPool.JobContext flag, DownloadResult result) {
        if (result.getStatus().isFailed()) {
            if(result.getStatus().getFailException() != null) {
                String err = Log.getStackTraceString(result.getStatus().getFailException());
                if(err != null && err.contains("refused")) {
                    return;
                }
            } else if(result.getStatus().getFailException() != null && result.getStatus().getFailException() instanceof SocketException) {
                String err = Log.getStackTraceString(result.getStatus().getFailException());
                if(err != null && err.contains("Permission denied")) {
                    if(isXiaomiDevice()) {
                        return;
                    }
                }
            }  else if(404 == result.getStatus().httpStatus) {
                Integer value = notFoundUrls.get(mUrl);
                if(null != value) {
                    notFoundUrls.put(mUrl,value+1);
                    Logger.i("downloader","save 404 url "+(value+1));
                    return;
                } else {
                    notFoundUrls.put(mUrl,1);
                    Logger.i("downloader","save 404 url at first time.");
                }
            }
        }

        uploadPendingReports(flag);
    }

    /**
     * Each queued report is sent when the network did not change and the job is not cancelled; a
     * report with retCode 0 is sent regardless.
     */
    private void uploadPendingReports(ThreadPool.JobContext flag) {
        if (reportUploader == null) {
            return;
        }

        for (ReportHandler.ReportObj r : pendingReports) {
            if (r == null) {
                continue;
            }
            if ((networkOk && !flag.isCancelled()) || r.retCode == 0) {
                if (reportUploader != null) {
                    reportUploader.uploadReport(r);
                }
            }
        }
    }

    /**
     * Subclass hook that performs the request and retries and fills the result; execute handles
     * caching, listener registration and reporting around it.
     */
    public abstract void fetch(ThreadPool.JobContext flag, DownloadResult result);

    @Override
    public Object run(ThreadPool.JobContext task) {
        return execute(task);
    }

    /**
     * Requires a URL that UrlUtils accepts. The cache key falls back to the URL, and requestSync
     * selects the SYNC or ASYNC network type.
     */
    public AbstractDownloadTask(Context context, HttpClient client, String url, String cacheKey, boolean requestSync) {
        Assertions.assertTrue(UrlUtils.isValidUrl(url));

        mContext = context;
        mUrl = url;
        taskKey = TextUtils.isEmpty(cacheKey) ? url : cacheKey;
        httpClient = client;
        setNetworkType(requestSync ? NetworkPool.NetworkType.SYNC : NetworkPool.NetworkType.ASYNC);
    }

    protected void ensureDomain() {
        if (domain == null) {
            domain = UrlUtils.getDomain(mUrl);
        }
    }

    /**
     * Creates or empties the file at path, registers its name with the file cache service, and
     * then checks free space. An unknown length (0 or less) is accepted without a space check;
     * otherwise the available blocks times the block size must be strictly greater than the
     * length, so 100 blocks of 4096 bytes (409600) accept 400000 bytes. Any IOException or an
     * empty path gives false.
     */
    private boolean canStoreContent(String path, long length) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            try {
                File target = new File(path);
                if (DownloadUtils.prepareFile(target, true)) {
                    pathResolver.registerFile(target.getName());
                    File parent = target;
                    if (length <= 0) {
                        result = true;
                    } else {
                        // Walks up to the nearest existing ancestor so StatFs gets a real path on
                        // the volume.
                        while (!parent.exists()) {
                            parent = parent.getParentFile();
                        }
                        StatFs stat = new StatFs(parent.getAbsolutePath());
                        long nblocks = stat.getAvailableBlocks();
                        long blockSize = stat.getBlockSize();
                        if (nblocks * blockSize > length) {
                            result = true;
                        } else {
                            result = false;
                        }
                    }
                } else {
                    result = false;
                }
            } catch (IOException ex) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Must be called before execute. The file cache service is needed by downloadBody for non-206
     * responses, and the other strategies and reporters may be null, which their users check.
     */
    public void bindDependencies(DownloadCallback callback, IpStrategy primaryStrategy, IpStrategy secondaryStrategy, ConnectionStrategy connectionStrategy,  DnsStrategy dnsStrategy, ResumeTransferStrategy cacheStrategy,
                                   ReportHandler reportUploader, ReportHandler reportHandler,
                                   SpeedRecorder speedReporter, FileCacheService manager) {
        this.callback = callback;
        this.cacheStrategy = cacheStrategy;
        this.reportUploader = reportUploader;
        this.reportHandler = reportHandler;
        this.pathResolver = manager;
        this.speedReporter = speedReporter;
        this.primaryStrategy = primaryStrategy;
        this.secondaryStrategy = secondaryStrategy;
        this.connectionStrategy = connectionStrategy;
        this.dnsStrategy = dnsStrategy;
    }

    /**
     * Hooks the host supplies to name files, redirect URLs, find cached copies, decorate requests,
     * vet content types and receive progress and file-written events.
     */
    public interface DownloadCallback {
        void onProgress(String taskKey, long total, float quotiety);

        void onFileWritten(String taskKey, String targetPath);

        void onRequestPrepared(String taskKey, String domain, HttpRequest request);

        void onBeforeRequest(String taskKey, String domain, HttpRequest request, int retryedCount);

        HttpHost getProxyHost();

        String getFileName(String targetUrl);

        String getRedirectUrl(String originalUrl);

        String getCachedPath(String targetUrl);

        boolean handleContentType(DownloadResult result, HttpResponse response);

        int getConcurrency();
    }

    /**
     * Used by execute to report failures when fetch set a fallback strategy with info.
     */
    protected DownloadGlobalStrategy.StrategyHolder fallbackStrategy = null;
    protected DownloadGlobalStrategy.StrategyInfo backupStrategyInfo = null;
    /**
     * Reported by execute on success; execute does not set it, so it holds whatever fetch
     * assigned.
     */
    protected DownloadGlobalStrategy.StrategyInfo strategyInfo=null;
    protected HttpGet request=null;
    /**
     * Set by downloadBody to the milliseconds from header parsing to the end of the write loop.
     */
    protected long writeElapsedTime=0;
}
