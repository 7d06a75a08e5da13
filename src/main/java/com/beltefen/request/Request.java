/*
 * Contract for an HTTP request: setters return the request for chaining, getters expose what a
 * client needs to send it, and execute runs it and returns a Response.
 */
package com.beltefen.request;

import com.beltefen.http.base.HttpMethod;
import com.beltefen.http.base.MediaTypes;
import com.beltefen.callback.RequestCallback;
import com.beltefen.response.Response;

public interface Request {

    // ------------- set -------------
    Request setUrl(String url);
    Request setMethod(HttpMethod method);
    Request setCharset(String charset);
    Request setContentType(MediaTypes.MediaType contentType);
    Request setConnectTimeout(int connectTimeout);
    Request setSocketTimeout(int socketTimeout);
    Request setMaxRetryTimes(int maxRetryTimes);
    Request setPriority(int priority);

    // ------------- get -------------
    String getUrl();
    byte[] getContent();
    String getCharset();
    MediaTypes.MediaType getContentType();
    int getConnectTimeout();
    int getSocketTimeout();
    int getMaxRetryTimes();
    int getPriority();
    HttpMethod getMethod();

    /**
     * No matching setter is declared, so through this interface the callback can only be read.
     */
    RequestCallback getCallback();

    Response execute();
}
