/*
 * Sends one command request over HTTP and decodes the reply. buildRequestBody packs a generated
 * request header and the caller's struct into a UniPacket, and sendRequest posts those bytes
 * through HttpUtil on a new thread. Its HttpListener decodes the response header and body struct,
 * then hands the code, message and struct to a ResponseListener. getCgiUrl maps a command name to
 * its endpoint. The struct keys are derived from cmd, so cmd must match both the request and the
 * response types.
 */
package com.tencent.MicrovisionSDK.service;

import NS_KING_PUBLIC.stReqHeader;
import NS_KING_PUBLIC.stRspHeader;

import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.net.RequestHeaderBuilder;
import com.tencent.ttpic.qzcamera.data.remote.HttpConfig;
import com.tencent.ttpic.qzcamera.data.remote.HttpListener;
import com.tencent.ttpic.qzcamera.data.remote.HttpUtil;

import java.io.File;

public class CgiRequestUtil {
    private static final String TAG = "CgiCommonUtil";

    /**
     * Receives each outcome: the server's iRet and message on a successful decode, otherwise a
     * local code (-1000 for an empty response, -1001 for a decode or close failure, -1002 for a
     * null request) or the status code passed to onGetResponseFailed.
     */
    public interface ResponseListener {
        void onResult(int resultCode, String errMsg, JceStruct resp);
    }

    public static void sendRequest(String cgiUrl, String cmd, JceStruct req, final ResponseListener listener) {
        // With no listener there is nowhere to report, so the request is dropped after logging.
        if (listener == null) {
            Logger.e(TAG, "listener is null");
            return;
        }

        if (req == null) {
            Logger.e(TAG, "reqBody is null");
            listener.onResult(-1002, "empty req body", null);
            return;
        }

        byte[] requestData = buildRequestBody(cmd, req);
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onGetResponseSucceed(byte[] response, int statusCode) {
                Logger.i(TAG, "[onGetResponseSucceed] response data length: " + (response == null ? 0 : response.length));
                if (response == null || response.length == 0) {
                    listener.onResult(-1000, "empty response", null);
                    return;
                }

                UniPacket packet = new UniPacket();
                packet.setEncodeName("UTF-8");
                if (response != null) {
                    try {
                        packet.decode(response);
                        // Structs are read under fixed keys, "stRspHeader" for the header and "st"
                        // + cmd + "Rsp" for the body, so cmd GetMaterial reads "stGetMaterialRsp".
                        // If no Application was set, getContext returns null and the resulting
                        // exception is reported as -1001.
                        stRspHeader rspHeader = (stRspHeader) packet.get("stRspHeader", true, SdkContext.getContext().getClassLoader());
                        Logger.i(TAG, "decodeResponse(), stRspHeader header.iRet = %d, msg = %s", rspHeader.iRet, rspHeader.sErrmsg);
                        JceStruct jceStruct = (JceStruct) packet.get("st" + cmd + "Rsp", true, SdkContext.getContext().getClassLoader());
                        listener.onResult(rspHeader.iRet, rspHeader.sErrmsg, jceStruct);
                    } catch (Throwable e) {
                        listener.onResult(-1001, "decode failed", null);
                        Logger.e(TAG, this + " decode failed!!!", e);
                    }
                }
            }

            @Override
            public void onGetResponseSucceed(String response, int statusCode) {
                Logger.e(TAG, "[onGetResponseSucceed] statusCode = " + statusCode + ", response = " + response);
            }

            @Override
            public void onGetResponseFailed(File outputFile, Exception e, int statusCode) {
                Logger.e(TAG, "[onGetResponseFailed]" + e);
                // The HTTP status code becomes the result code, so callers see it alongside the
                // negative local codes.
                listener.onResult(statusCode, e.toString(), null);
            }

            @Override
            public void onCloseReaderFailed(File outputFile, Exception e) {
                Logger.e(TAG, "[onCloseReaderFailed]" + e);
                listener.onResult(-1001, e.toString(), null);
            }
        };

        HttpConfig config = new HttpConfig();
        config.url = cgiUrl;
        config.listener = httpListener;
        config.requestData = requestData;
        // The timeout depends on the value DeviceUtils.getNetworkState returns: 3 gives 10 s, 1 or
        // 4 give 15 s, and anything else gives 30 s.
        switch (DeviceUtils.getNetworkState()) {
            case 3:
                config.timeout = 10 * 1000;
                break;
            case 1:
            case 4:
                config.timeout = 15 * 1000;
                break;
            default:
                config.timeout = 30 * 1000;
                break;
        }

        Logger.d(TAG, "updateOnlineMaterial: url=" + config.url);
        HttpUtil httpUtil = new HttpUtil(config);
        httpUtil.setHeader("Content-Type", "text/html; charset=utf-8");
        httpUtil.setStateLogEnable(true);
        httpUtil.setStateChangedListener(new HttpUtil.StateChangedListener() {
            @Override
            public void onStateChanged(int state, int code, Exception exception) {

            }
        });
        // HttpUtil is a Runnable run on its own new thread, so sendRequest returns without waiting
        // for the reply.
        Runnable runnable = httpUtil;
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Maps each of four known command names to its endpoint; any other name, including null,
     * yields an empty string.
     */
    public static String getCgiUrl(String cmd) {
        if("NewPostFeed".equals(cmd)) {
            return "https://h5.videoapp.example/proxy/domain/m.videoapp.example/sdk/post/feed";
        } else if("GetCategoryTree".equals(cmd)) {
            return "https://h5.videoapp.example/proxy/domain/m.videoapp.example/sdk/get/category";
        } else if("GetMaterialByCategory".equals(cmd)) {
            return "https://h5.videoapp.example/proxy/domain/m.videoapp.example/sdk/get/material";
        } else if("GetMaterial".equals(cmd)) {
            return "https://h5.videoapp.example/proxy/domain/m.videoapp.example/sdk/get/materialbyid";
        } else {
            return "";
        }
    }

    private static byte[] buildRequestBody(String funcName, JceStruct jceStruct) {
        // The header may be null; the try block guards only its logging, and the header is then
        // stored unchanged.
        stReqHeader reqHeader = RequestHeaderBuilder.buildHeader();
        try {
            if (reqHeader != null) {
                Logger.d(TAG, "encode, reqHeader = " + reqHeader.toString());
            } else {
                Logger.d(TAG, "encode, reqHeader = null");
            }
        } catch (Exception e) {
            Logger.e(TAG, "encode get header error, e = " + e.toString());
        }

        UniPacket packet = new UniPacket();
        // The servant name "king" is fixed for every request. The body goes under "st" + funcName
        // + "Req", so GetCategoryTree becomes "stGetCategoryTreeReq", and it is skipped when the
        // struct is null or funcName is empty.
        packet.setServantName("king");
        packet.setFuncName(funcName);
        packet.setEncodeName("UTF-8");
        packet.put("stReqHeader", reqHeader);
        if (jceStruct != null && !TextUtils.isEmpty(funcName)) {
            packet.put("st" + funcName + "Req", jceStruct);
        }

        return packet.encode();
    }
}
