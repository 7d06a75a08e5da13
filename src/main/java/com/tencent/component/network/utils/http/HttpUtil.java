package com.tencent.component.network.utils.http;

/** Per-thread request state of the downloader. */
public final class HttpUtil {
    private HttpUtil() {
    }

    /** One per download thread (AbstractDownloadTask keeps it in a ThreadLocal). */
    public static class RequestHelper {
    }
}
