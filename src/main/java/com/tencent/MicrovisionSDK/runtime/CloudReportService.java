package com.tencent.MicrovisionSDK.runtime;

import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.service.CgiRequestUtil;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;

import java.util.Map;
import java.util.Properties;

/**
 * The channel every command of the video service goes through: each request is sent as a
 * UniPacket to the server set by the setting "editor.cloud.url" (a system property the start
 * and the tests point at the local server), at path /king/&lt;command&gt;.
 */
public class CloudReportService extends ReportService {
    public static final String URL_SETTING = "editor.cloud.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:18090";

    /** Makes this service the one StatReporter sends through. */
    public static void install() {
        instance = new CloudReportService();
    }

    public static String getServerUrl() {
        return System.getProperty(URL_SETTING, DEFAULT_URL);
    }

    @Override
    public void statMtaReport(String eventName, Properties props) {
        Logger.i("CloudReportService", "mta " + eventName + " " + props);
    }

    @Override
    public void statReport(Map<String, String> datas) {
        Logger.i("CloudReportService", "stat " + datas);
    }

    @Override
    public boolean sendData(final BaseRequest request, final RequestListener listener) {
        final String cmd = request.getRequestCmd();
        CgiRequestUtil.sendRequest(getServerUrl() + "/king/" + cmd, cmd, request.req, new CgiRequestUtil.ResponseListener() {
            @Override
            public void onResult(int resultCode, String errMsg, JceStruct resp) {
                if (listener == null) return;
                if (resultCode != 0) {
                    listener.onError(request, resultCode, errMsg);
                } else {
                    Response rsp = new Response();
                    rsp.setBusiRsp(resp);
                    rsp.setResultCode(resultCode);
                    rsp.setErrMsg(errMsg);
                    listener.onReply(request, rsp);
                }
            }
        });
        return true;
    }
}
