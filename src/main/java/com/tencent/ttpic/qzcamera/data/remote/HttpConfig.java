package com.tencent.ttpic.qzcamera.data.remote;

import org.apache.http.NameValuePair;

import java.util.List;

/** One HTTP request: address, body (POST) or form parameters, timeout and listener. */
public class HttpConfig {
    public String url;
    public byte[] requestData;
    public List<NameValuePair> params;
    public int timeout = 30000;
    public boolean needReport = true;
    public HttpBaseListener listener;
}
