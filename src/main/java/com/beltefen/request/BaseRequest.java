/*
 * Holds the mutable settings of one HTTP request and returns this from each setter, so calls can
 * be chained. The numeric settings start at -1 and the charset starts as UTF-8, while the other
 * fields start as null. execute hands the whole request to the shared HttpClient2 instance and
 * returns its response.
 */
package com.beltefen.request;

import com.beltefen.http.HttpClient2;
import com.beltefen.http.base.HttpMethod;
import com.beltefen.http.base.MediaTypes;
import com.beltefen.callback.RequestCallback;
import com.beltefen.response.Response;

public abstract class BaseRequest implements Request {

    private static final String TAG = Request.class.getSimpleName();
    private String url;
    private byte[] content;
    private String charset = "UTF-8";
    private MediaTypes.MediaType contentType;
    private HttpMethod method;
    /**
     * -1 marks a setting the caller has not given; connectTimeout, socketTimeout, maxRetryTimes
     * and priority all use this marker.
     */
    private int connectTimeout = -1;
    private int socketTimeout = -1;
    private int maxRetryTimes = -1;
    private int priority = -1;
    private RequestCallback callback;

    @Override
    public Request setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public Request setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    @Override
    public Request setContentType(MediaTypes.MediaType contentType) {
        this.contentType = contentType;
        return this;
    }

    @Override
    public MediaTypes.MediaType getContentType() {
        return contentType;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public Request setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    /**
     * Not declared in Request, so code holding only the interface cannot set the body; subclasses
     * such as JsonRequest call it. The array is kept as the same reference, not copied.
     */
    public Request setContent(byte[] content) {
        this.content = content;
        return this;
    }

    @Override
    public byte[] getContent() {
        return content;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout;
    }

    @Override
    public Request setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    @Override
    public int getSocketTimeout() {
        return socketTimeout;
    }

    @Override
    public Request setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    @Override
    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    @Override
    public Request setMaxRetryTimes(int maxRetryTimes) {
        this.maxRetryTimes = maxRetryTimes;
        return this;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public Request setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public RequestCallback getCallback() {
        return callback;
    }

    public Request getSelf() {
        return this;
    }

    @Override
    public Response execute() {
        return HttpClient2.getInstance().execute(this);
    }

}
