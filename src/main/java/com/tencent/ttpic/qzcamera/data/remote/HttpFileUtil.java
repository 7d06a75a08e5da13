/*
 * Downloads one URL into a file in a given folder and reports progress, success and failure to an
 * optional HttpFileListener. run does the whole download on the calling thread: it checks the
 * network and inputs, prepares the folder and an empty target file, then streams the response body
 * into that file. On failure it deletes the file and calls itself again. The retry field drives
 * the sequence: attempt 1 uses the given URL, attempt 2 repeats it, attempt 3 swaps the host for
 * an address from HttpDns, and a further failure is reported. After success or a final failure the
 * listener is cleared, so no later report reaches it.
 */
package com.tencent.ttpic.qzcamera.data.remote;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.data.remote.exception.DstFolderIsFileException;
import com.tencent.ttpic.qzcamera.data.remote.exception.HttpStatusException;
import com.tencent.ttpic.qzcamera.data.remote.exception.SdCardFullException;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载文件的封装。
 * <p/>
 * 本类负责将URL链接的文件下载到指定的目录。<br>
 * 用户可以注册服务回调函数来处理成功和错误两种情况，也可选择不注册回调函数。<br>
 * <p/>
 * 请确保mUrl不为空、mFolder不为空、mFilename不为空。
 * 
 */
public class HttpFileUtil extends HttpCommon {
    private static final int BUFFER_SIZE = 8192;


    private static final int TIMEOUT = 30000;
    private HttpFileListener mListener;
    private String mUrl;
    private String mFolder;
    private String mId;
    private String mFilename;
    // the specific size of the download file
    private long mContentLength;
    /**
     * When false, the storage check and progress callbacks are skipped and mDownloadingSize stays
     * 0, so onSaveSuccess reports a size of 0.
     */
    private boolean mNeedProgress;
    // the current size of file being downloaded
    private long mDownloadingSize;

    /**
     * Attempt counter from 1 to 3. It is advanced before each recursive run, so the next attempt
     * takes the next branch of the switch.
     */
    private int retry = 1;
    private boolean fromLiteEditor = false;
    /**
     * Start time of the first attempt, kept across retries so that timecost covers all attempts.
     */
    private long begin;

    public HttpFileUtil(String url, String folder, String id, String filename, HttpFileListener listener, boolean needProgress,boolean fromLiteEditor) {
        mUrl = url;
        mFolder = folder;
        mId = id;
        mFilename = filename;
        mListener = listener;
        mNeedProgress = needProgress;
        this.fromLiteEditor = fromLiteEditor;
    }

    @Override
    public void run() {
        // Any missing input is reported with the same "no network" exception and status 0, and no
        // retry is made.
        if (!NetworkUtils.isNetworkAvailable(SdkContext.getContext())
                || TextUtils.isEmpty(mUrl)
                || TextUtils.isEmpty(mFolder)
                || TextUtils.isEmpty(mFilename)
                || !mUrl.startsWith("http")) {
            fail(new HttpStatusException("no network"), 0);
            return;
        }

        Exception exception = null;
        boolean isResponseOK = false;
        InputStream inputStream = null;
        FileOutputStream fout = null;
        File dstFile;
        File dstFolder;
        // Stays -1 when no response was received, and that value is then passed to fail.
        int statusCode = -1;
        HttpClient client = null;
        long timecost = 0;

        // make sure the destination folder is usable
        dstFolder = new File(mFolder);
        // If the path is an existing file and a listener is set, onSaveFailed is called and no
        // retry happens. Without a listener the download goes on, and creating the file below
        // fails into the retry path.
        if (!dstFolder.exists()) {
            dstFolder.mkdirs();
        } else if (dstFolder.isFile() && null != mListener) {
            String msg = "Destination folder has same file exists, path = " + dstFolder.getAbsolutePath();
            Exception e = new DstFolderIsFileException(msg);
            mListener.onSaveFailed(dstFolder, e);
            return;
        }
        dstFile = new File(mFolder + File.separator + mFilename);

        try {
            // Any earlier file with that name is removed, so every download starts from an empty
            // file.
            if (dstFile.exists()) {
                dstFile.delete();
            }
            dstFile.createNewFile();

            client = new DefaultHttpClient();
            final HttpParams params = client.getParams();
            HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, TIMEOUT);
            HttpConnectionParams.setSocketBufferSize(params, 2048);
            final HttpUriRequest httpUriRequest = new HttpGet(mUrl);
            String dm = Build.MODEL;
            httpUriRequest.setHeader("dm", dm);
            if (1 == retry) {
                begin = System.currentTimeMillis();
            }

            final HttpResponse response = client.execute(httpUriRequest);
            // Measures the time until the response headers arrived, counted from the first
            // attempt's start.
            timecost = System.currentTimeMillis() - begin;
            statusCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            isResponseOK = (entity != null) && (statusCode == 200);
            if (isResponseOK) {
                if (mNeedProgress) {
                    // getContentLength is negative when the length is unknown; progress then stays
                    // at 0 until the final 100 is reported.
                    mContentLength = entity.getContentLength();
                    if (!DeviceUtils.isExternalStorageSpaceEnough(mContentLength)) {
                        String msg = "sdcard full when try to download file = " + mUrl + ", filesize = " + mContentLength;
                        Exception e = new SdCardFullException(msg);
                        if (null != mListener) {
                            mListener.onSaveFailed(dstFile, e);
                        }
                        // Returning inside try still runs finally, but it skips the cleanup below,
                        // so the empty target file is left on disk.
                        return;// no need retry when SdCard full exception
                    }
                }
                inputStream = entity.getContent();
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                int progress;
                int lastProgress;
                fout = new FileOutputStream(dstFile);
                mDownloadingSize = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                    if (mNeedProgress) {
                        // Takes the percent before and after adding this chunk, and the callback
                        // fires only when the integer percent changes. For example, with a length
                        // of 20000 and reads that each fill the 8192-byte buffer, the calls report
                        // 40, 81 and 100.
                        lastProgress = mContentLength > 0 ? (int)(mDownloadingSize * 100 / mContentLength) : 0;
                        mDownloadingSize += count;
                        progress = mContentLength > 0 ? (int)(mDownloadingSize * 100 / mContentLength) : 0;
                        if (lastProgress != progress && mListener != null) {
                            mListener.onProgressUpdate(progress);
                        }
                    }
                }
                fout.flush();
                if (mListener != null) {
                    // 100 is sent again here even if the loop already reported it.
                    mListener.onProgressUpdate(100);
                    mListener.onSaveSuccess(dstFile, NetworkUtils.getURLIp(mUrl), mDownloadingSize, timecost);
                }

                // With the listener cleared, a later fail call reports nothing.
                mListener = null;// release listener
            } else {
                inputStream = null;
                fout = null;
                // A non-200 status or a missing body is turned into an exception, so the retry
                // logic below treats it like an I/O failure.
                exception = new HttpStatusException("http status got exception. code = " + statusCode);
            }
        } catch (final Exception e) {
            exception = e;
        } finally {
            try {
                if (fout != null)
                    fout.close();
                if (inputStream != null)
                    inputStream.close();
                if (client != null)
                    client.getConnectionManager().shutdown();
            } catch (IOException e) {
                Logger.e(e);
            }
        }

        // The partial file is deleted before each retry or final report.
        if (!isResponseOK || exception != null) {
            if (dstFile.exists()) {
                dstFile.delete();
            }
            switch (retry) {
                case 1:
                    if (NetworkUtils.isNetworkAvailable(SdkContext.getContext())) {
                        retry++;
                        // Recursive call that retries the same URL once on the current thread.
                        run();
                    } else {
                        fail(exception, statusCode);
                    }
                    break;
                case 2:
                    if (NetworkUtils.isNetworkAvailable(SdkContext.getContext())) {
                        String url = mUrl;
                        // mUrl is overwritten with the address-based URL, so the original is kept
                        // in url for the log.
                        mUrl = HttpDns.getUrl(mUrl);
                        if (mUrl != null) {
                            retry++;
                            run();
                        } else {
                            Logger.e("HttpDNS", "url conversion error: " + url);
                            fail(exception, statusCode);
                        }
                    } else {
                        fail(exception, statusCode);
                    }
                    break;
                default:
                    // The third attempt failed, so the last exception and status are reported.
                    fail(exception, statusCode);
                    break;
            }
        }
    }

    /**
     * onGetResponseFailed receives null as its first argument; the listener is then dropped, so no
     * second failure report can reach it.
     */
    private void fail(Exception exception, int status) {
        if (null != mListener) {
            mListener.onGetResponseFailed(null, exception, status);
        }
        mListener = null;// release listener
    }
}
