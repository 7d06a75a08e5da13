/*
 * Abstract reporting backend for named events, key-value stat maps and network requests;
 * getInstance returns the protected static instance, which is null until something sets it.
 */
package com.tencent.MicrovisionSDK.runtime;

import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;

import java.util.Map;
import java.util.Properties;

public abstract class ReportService {
    protected static ReportService instance = null;

    public static ReportService getInstance() {
        return instance;
    }

    public abstract void statMtaReport(String eventName, Properties props);

    public abstract void statReport(Map<String, String> datas);

    public abstract boolean sendData(BaseRequest request, RequestListener listener);
}
