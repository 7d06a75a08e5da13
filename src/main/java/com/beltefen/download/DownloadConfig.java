/*
 * Global, mutable download defaults kept in static fields; the timeouts and retry delay are in
 * milliseconds and the chunk and cache sizes in bytes.
 */
package com.beltefen.download;

import javax.net.ssl.SSLSocketFactory;

public class DownloadConfig {

    public static int connectTimeout = 30 * 1000; // 30s

    public static int socketTimeout = 30 * 1000;// 30s

    public static int threadCount = 1;

    public static int maxRetries = 5;

    public static int retryDelay = 1000; // 1000ms

    public static long chunkSize = 1024 * 1024; // 1M

    public static long cacheSize = 20 * 1024 * 1024; // 20M

    public static boolean resumable = true;

    public static SSLSocketFactory sslSocketFactory;
}
