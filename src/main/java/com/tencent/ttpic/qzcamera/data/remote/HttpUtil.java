/*
 * Sends one request described by an HttpConfig on whichever thread calls run. It reports start,
 * success or failure to an optional StateChangedListener before the config's listener hears the
 * outcome. Headers collected through setHeader beforehand are applied to the connection in the
 * order given. A request with neither body nor parameters goes out as the connection's default
 * GET.
 */
package com.tencent.ttpic.qzcamera.data.remote;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs one HTTP request of an HttpConfig: POSTs its body (or its form parameters) and hands the
 * answer's bytes to the listener; a failed request reaches the listener with its HTTP status.
 */
public class HttpUtil implements Runnable {
    public static final int STATE_START = 1;
    public static final int STATE_SUCCEED = 2;
    public static final int STATE_FAILED = 3;

    public interface StateChangedListener {
        void onStateChanged(int state, int code, Exception exception);
    }

    private final HttpConfig config;
    /**
     * Insertion-ordered, so headers reach the connection in the order setHeader was called;
     * setting a name twice keeps the last value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private StateChangedListener stateListener;

    public HttpUtil(HttpConfig config) {
        this.config = config;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setStateLogEnable(boolean enable) {
    }

    public void setStateChangedListener(StateChangedListener l) {
        stateListener = l;
    }

    private void state(int s, int code, Exception e) {
        if (stateListener != null) stateListener.onStateChanged(s, code, e);
    }

    @Override
    public void run() {
        int status = 0;
        HttpURLConnection c = null;
        state(STATE_START, 0, null);
        try {
            byte[] body = config.requestData;
            // Form parameters are used only when there is no raw body; for pairs a=1 and b="x y"
            // the body becomes a=1&b=x+y.
            if (body == null && config.params != null) {
                StringBuilder sb = new StringBuilder();
                for (NameValuePair p : config.params) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
                }
                body = sb.toString().getBytes("UTF-8");
                // putIfAbsent keeps a Content-Type the caller already set through setHeader.
                headers.putIfAbsent("Content-Type", "application/x-www-form-urlencoded");
            }
            c = (HttpURLConnection) new URL(config.url).openConnection();
            // The same timeout bounds connecting and each wait for data separately, so a slow
            // answer can take longer than it in total.
            c.setConnectTimeout(config.timeout);
            c.setReadTimeout(config.timeout);
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body);
                }
            }
            status = c.getResponseCode();
            // Any status outside 200–299 goes through the catch below, so the state listener and
            // the failure callback receive that status.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            state(STATE_SUCCEED, status, null);
            // Only a listener that is an HttpListener receives the bytes; a plain HttpBaseListener
            // hears only about failures.
            if (config.listener instanceof HttpListener) {
                ((HttpListener) config.listener).onGetResponseSucceed(out.toByteArray(), status);
            }
        } catch (Exception e) {
            state(STATE_FAILED, status, e);
            if (config.listener != null) {
                // With no HTTP status (no connection) -1 is passed, never 0, which reads as success.
                config.listener.onGetResponseFailed(null, e, status == 0 ? -1 : status);
            }
        } finally {
            // Runs after both success and failure; c stays null when the URL could not be opened.
            if (c != null) c.disconnect();
        }
    }
}
