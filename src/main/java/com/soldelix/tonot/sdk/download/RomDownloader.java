/*
 * Each download runs asynchronously on one shared OkHttp client and is kept in calls under its URL
 * so cancelDownload can find it. The body is streamed into fileName plus ".part" under directory,
 * with progress reported after every chunk, and is then renamed to fileName. Every error, HTTP
 * ones included, goes through onFailure, which drops the entry and reports onFailed unless the
 * call was canceled.
 */
package com.soldelix.tonot.sdk.download;

import com.soldelix.tonot.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP into one folder: first into a ".part" file, renamed when complete.
 */
public class RomDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String directory;
    /**
     * Keyed by URL: starting the same URL again replaces the entry, so cancelDownload reaches only
     * the newest call. It is a concurrent map because entries are removed on OkHttp's threads.
     */
    private final Map<String, Call> calls = new ConcurrentHashMap<>();

    public RomDownloader(String directory) {
        this.directory = directory;
    }

    public void download(final String url, final String fileName, final DownloadCallback callback) {
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        calls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                calls.remove(url);
                Logger.error("RomDownloader", "download %s failed: %s", url, e);
                // A canceled call also ends here; staying silent keeps the promise that
                // cancelDownload makes.
                if (!call.isCanceled()) {
                    callback.onFailed(url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Thrown so that a bad status or a missing body takes the same path as a
                        // network error, through the catch below.
                        throw new IOException("http " + response.code());
                    }
                    File dir = new File(directory);
                    dir.mkdirs();
                    File part = new File(dir, fileName + ".part");
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when the server sends no length, and then no
                            // progress is reported. Example: for a 20000-byte file, the first
                            // 8192-byte read reports 0.4096.
                            if (total > 0) {
                                callback.onDownloadProgress((float) done / total);
                            }
                        }
                    }
                    File target = new File(dir, fileName);
                    // Removes an older copy so the rename can put the new file in its place.
                    target.delete();
                    if (!part.renameTo(target)) {
                        throw new IOException("can't rename " + part);
                    }
                    calls.remove(url);
                    callback.onDownloadSucceed(url, fileName);
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Stops the download of url; its callback hears nothing more.
     */
    public void cancelDownload(String url, DownloadCallback callback) {
        Call call = calls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
