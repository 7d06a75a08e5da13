/*
 * Routes statistics and network requests to the registered ReportService. When no service is set,
 * the two stat calls do nothing, and sendData posts the request itself through CgiRequestUtil and
 * turns the result into RequestListener callbacks.
 */
package com.tencent.MicrovisionSDK.service;

import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.runtime.ReportService;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;

import java.util.Map;
import java.util.Properties;

public class StatReporter {

    /**
     * 统计MTA事件上报
     *
     * @param eventName 事件名称
     * @param event     事件内容
     */
    public static void statMtaReport(String eventName, Properties event) {
        if (ReportService.getInstance() != null) {
            ReportService.getInstance().statMtaReport(eventName, event);
        }
    }

    public static void statReport(Map<String, String> ftData) {
        if (ReportService.getInstance() != null) {
            ReportService.getInstance().statReport(ftData);
        }
    }

    public static boolean sendData(BaseRequest request, RequestListener listener) {
        boolean result = false;
        if (ReportService.getInstance() != null) {
            // Only this path can return true, because the registered service decides the value.
            result = ReportService.getInstance().sendData(request, listener);
        } else {
            // Result code 0 becomes onReply with a Response that carries the decoded struct, code
            // and message; any other code, including the local negative ones, becomes onError.
            CgiRequestUtil.ResponseListener responseListener = new CgiRequestUtil.ResponseListener() {

                @Override
                public void onResult(int resultCode, String errMsg, JceStruct resp) {
                    if (listener != null) {
                        if (resultCode != 0) {
                            listener.onError(request, resultCode, errMsg);
                        } else {
                            Response rsp = new Response();
                            rsp.setBusiRsp(resp);
                            rsp.setResultCode(resultCode);
                            rsp.setErrMsg(errMsg);
                            listener.onReply(request, rsp);//抛出请求应答
                        }


                    }
                }
            };

            // The endpoint comes from the request command, and an unknown command gives an empty
            // URL. This path leaves result false even though the request is sent, so the outcome
            // is known only through the listener.
            CgiRequestUtil.sendRequest(CgiRequestUtil.getCgiUrl(request.getRequestCmd()),
                    request.getRequestCmd(), request.req, responseListener);
        }

        return result;
    }
}
