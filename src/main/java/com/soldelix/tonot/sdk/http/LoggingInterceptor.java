/*
 * Logs each request's URL before sending and the elapsed time once the response arrives, as an
 * OkHttp interceptor.
 */
package com.soldelix.tonot.sdk.http;

import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.Logger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import java.io.IOException;

public class LoggingInterceptor implements Interceptor {
    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Logger.info("LoggingInterceptor", "Sending request %s", request.url());

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Logs the exception itself when its message is empty, then rethrows it wrapped so
            // OkHttp still sees a failure.
            Logger.error("LoggingInterceptor", "Sending request %s failed, errMsg: %s", request.url(), GlassUtils.isEmpty(e.getMessage()) ? e : e.getMessage());
            throw new IOException("proceed failed", e);
        }

        long t2 = System.nanoTime();
        // Nanoseconds over 1e6 give milliseconds, e.g. 12,345,678 ns prints 12.3ms.
        Logger.info("LoggingInterceptor", "Received response for %s in %.1fms", response.request().url(), (t2 - t1) / 1e6d);

        return response;
    }
}
