/*
 * Helpers for building and decoding request packets. buildHeader fills a stReqHeader with device
 * and app fields, buildJceUrl supplies the endpoint from AddressUtils, and decodeResponse parses a
 * response body into a UniPacket as UTF-8. Constants groups the apply names, command names,
 * structure names and result codes used with them.
 */
package com.tencent.ttpic.qzcamera.data.remote;

import CommonClientInterface.stReqComm;
import CommonClientInterface.stReqHeader;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import com.qq.jce.wup.UniPacket;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.util.LocaleUtils;

public final class JceUtils {
    /**
     * Used as the channel id in every header built below.
     */
    public static final String QUA = "QzoneAndroid";
    private static final String VALUE_UNKNOWN = "-1";
    private static final String TAG = JceUtils.class.getSimpleName();

    /**
     * 创建协议头对象
     *
     * @param apply         业务标示
     * @param cmd           协议名
     * @param appVersion    app版本
     * @param uid           设备ID
     * @return 协议头对象
     */
    public static stReqHeader buildHeader(String apply, String cmd, String appVersion, String uid) {
        // Created outside the try, so a header object is returned even if filling it fails.
        stReqHeader header = new stReqHeader();
        try {
            stReqComm reqComm = new stReqComm();
            // Fixed app id and platform values sent with every request.
            reqComm.iAppId = 1008;
            reqComm.iPlat = 1;
            // String.valueOf turns a null version into the text "null" rather than leaving the
            // field null.
            reqComm.sAppVersion = String.valueOf(appVersion);
            // Blank or null device fields are replaced by "-1", so every field holds a value.
            reqComm.sDeviceName = TextUtils.isEmpty(Build.MODEL) ? VALUE_UNKNOWN : Build.MODEL;
            reqComm.sOSVersion = TextUtils.isEmpty(Build.VERSION.RELEASE) ? VALUE_UNKNOWN : Build.VERSION.RELEASE;
            reqComm.sDeviceID = TextUtils.isEmpty(uid) ? VALUE_UNKNOWN : uid;
            // QUA is a non-empty constant, so this always yields QUA itself.
            reqComm.sChid = TextUtils.isEmpty(JceUtils.QUA) ? VALUE_UNKNOWN : JceUtils.QUA;
            reqComm.language = LocaleUtils.getApplicationLanguage();
            reqComm.country = Locale.getDefault().getCountry();
            // sUid is always empty, and the device id goes in sDeviceID instead.
            reqComm.sUid = "";
            header.reqComm = reqComm;
            header.sApply = apply;
            header.sCmd = cmd;
        } catch (Exception e) {
            LogUtils.e(TAG, "buildHeader got error. ", e);
        }
        return header;
    }

    /**
     * 构建请求的协议URL
     *
     * @param apply 业务标示
     * @param cmd   协议名称
     * @return 协议URL
     */
    public static String buildJceUrl(String apply, String cmd) {
        // apply and cmd are ignored, and every call gets the same common address.
        return AddressUtils.getJceCommonUrl();
    }


    /**
     * Jce响应解码，默认UTF8
     *
     * @param data 响应数据
     * @return 解码后的Jce响应
     */
    public static UniPacket decodeResponse(byte[] data) {
        UniPacket response = new UniPacket();
        // The encoding is set before decode, so string fields are read as UTF-8.
        response.setEncodeName(Constants.DEFAULT_ENCODING);
        response.decode(data);
        return response;
    }

    /**
     * Jce相关常量
     */
    public static final class Constants {
        public static final String APPLY_LBS = "LBS";
        public static final String APPLY_PITU = "Pitu";
        public static final String APPLY_ANDROID = "Android";
        public static final String APPLY_PITU_D = "MappsvrDev/Pitu";
        public static final String APPLY_PITU_E = "MappsvrPir/Pitu";
        public static final String APPLY_DC = "dataCollection";
        public static final String DEFAULT_ENCODING = "UTF-8";

        public static final String CMD_LBS_COMBIN_COMPRESS = "GetLBSCombinCompress";
        public static final String CMD_PITU_PT_CENTER_COMBIN_COMPRESS = "PtCenterCombinCompress";
        public static final String CMD_GET_SDK_MATERIAL = "GetSdkMaterial";

        public static final String CMD_VERIFY_BLACKLIST = "VerifyBlackList";
        public static final String CMD_DC_UPLOAD_DATA_COMPRESS = "uploadDataCompress";
        public static final String CMD_DC_REPORT_WNS = "ExpImprove";
        public static final String CMD_DC_UPLOAD_DATA = "uploadData";

        public static final String ST_REQ_HEADER = "stReqHeader";
        public static final String ST_REQ_LBS_COMBIN = "stGetLbsCombinReq";
        public static final String ST_REQ_PT_CENTER_COMBIN = "stPTCenterCombinReq";
        public static final String ST_REQ_VERIFY_BLACKLIST = "stVerifyBlackListReq";
        public static final String ST_REQ_DC_COLLECTION = "stDataCollectionReq";

        public static final String ST_RSP_HEADER = "stRspHeader";
        public static final String ST_RSP_GET_LBS_COMBIN = "stGetLbsCombinRsp";
        public static final String ST_RSP_DC_COLLECTION = "stDataCollectionRsp";
        public static final String ST_RSP_PT_CENTER_COMBIN = "stPTCenterCombinRsp";
        public static final String ST_RSP_VERIFY_BLACKLIST = "stVerifyBlackListRsp";

        /**
         * Result codes: non-negative values mean success with or without data, and negative values
         * mark encode or decode errors.
         */
        public static final int RSP_SUCCESS_WITH_DATA = 1;
        public static final int RSP_SUCCESS_WITHOUT_DATA = 0;
        public static final int RSP_ERROR_ENCODE = -1;
        public static final int RSP_ERROR_DECODE = -2;
    }

}
