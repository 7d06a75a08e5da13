package com.soldelix.tonot.sdk.http;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request to the glasses: a GET of url, or a POST of body when body is not null.
 */
public class HttpRequest {
    private final String url;
    private final Map<String, String> headers;
    private final String body;

    public HttpRequest(String url, Map<String, String> headers, String body) {
        this.url = url;
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public interface HttpCallback {
        void onSuccess(HttpRequest request, String content);

        void onFailure(HttpRequest request, String content);
    }
}
