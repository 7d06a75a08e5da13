/*
 * Stand-in for the FOTA SDK's HTTP client (com.beltefen.http, not served): runs a Request over
 * HttpURLConnection, retrying up to getMaxRetryTimes(), and tells the request's callback.
 */
package com.beltefen.http;

import com.beltefen.callback.RequestCallback;
import com.beltefen.error.RequestException;
import com.beltefen.request.Request;
import com.beltefen.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient2 {
    private static final HttpClient2 INSTANCE = new HttpClient2();

    public static HttpClient2 getInstance() {
        return INSTANCE;
    }

    public Response execute(Request request) {
        RequestCallback callback = request.getCallback();
        if (callback != null) callback.dispatchStart(request);
        Result result = null;
        for (int i = 0; i <= Math.max(0, request.getMaxRetryTimes()); i++) {
            result = once(request);
            if (result.success) break;
        }
        if (callback != null) {
            if (result.success) callback.dispatchResult(result.content, result);
            else callback.dispatchError(result.exception, result);
            callback.dispatchComplete(result);
        }
        return result;
    }

    private Result once(Request request) {
        Result r = new Result();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            if (request.getConnectTimeout() > 0) conn.setConnectTimeout(request.getConnectTimeout());
            if (request.getSocketTimeout() > 0) conn.setReadTimeout(request.getSocketTimeout());
            conn.setRequestMethod(request.getMethod() == com.beltefen.http.base.HttpMethod.Post ? "POST" : "GET");
            if (request.getContentType() != null) {
                conn.setRequestProperty("Content-Type", request.getContentType().value + "; charset=" + request.getCharset());
            }
            if (request.getContent() != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.getContent());
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                in.close();
            }
            r.content = body.toString(request.getCharset());
            r.success = code < 400;
            if (!r.success) r.exception = new RequestException(code);
        } catch (Exception e) {
            r.exception = new RequestException(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
        return r;
    }

    private static class Result implements Response {
        boolean success;
        String content;
        RequestException exception;

        @Override public boolean isSuccess() { return success; }
        @Override public String getContent() { return content; }
        @Override public RequestException getException() { return exception; }
    }
}
