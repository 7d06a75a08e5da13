/*
 * Builds the stReqHeader that BaseRequest.encode attaches to every request: channel, QUA, uid,
 * platform, app version and device info, plus an stAuth block when a user token exists. The uid
 * follows BaseRequest's lookup order: positive uin, then the token's uid bytes, then "999".
 */
package com.tencent.oscar.net;

import NS_KING_PUBLIC.stAuth;
import NS_KING_PUBLIC.stReqHeader;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.WnsConfig;

public final class RequestHeaderBuilder {

    private static final String TAG = RequestHeaderBuilder.class.getSimpleName();

    /**
     * Any exception is logged and the partly filled header is still returned, so the result is
     * never null. authInfo is attached before its fields are set, so a failure while reading the
     * token leaves a partly filled stAuth in the header.
     */
    public static stReqHeader buildHeader() {
        stReqHeader reqHeader = new stReqHeader();
        try {
            reqHeader.iChid = 7;
            String uid = "999";
            if (SdkContext.getInfoProvider() != null) {
                if (SdkContext.getInfoProvider().getUin() > 0) {
                    uid = String.valueOf(SdkContext.getInfoProvider().getUin());
                } else if (SdkContext.getInfoProvider().getUserToken() != null
                        && SdkContext.getInfoProvider().getUserToken().getUidBytes() != null) {
                    uid = new String(SdkContext.getInfoProvider().getUserToken().getUidBytes());
                }
            }
            reqHeader.strQua = WnsConfig.getQUA();
            reqHeader.person_id = uid;
            reqHeader.platform = "Android";
            reqHeader.appversion = DeviceUtils.getVersionCode(SdkContext.getContext());
            reqHeader.h265key = DeviceUtils.getMobileDetailInfo();

            if (SdkContext.getInfoProvider() != null
                    && SdkContext.getInfoProvider().getUserToken() != null) {
                stAuth auth = new stAuth();
                reqHeader.authInfo = auth;
                // 1 when the token reports isQqAccount, otherwise 3.
                auth.iAuthType = SdkContext.getInfoProvider().getUserToken().isQqAccount() ? 1 : 3;
                auth.sThrAppid = SdkContext.getInfoProvider().getUserToken().getAppId();
                auth.sUid = new String(SdkContext.getInfoProvider().getUserToken().getUidBytes());
                auth.sAccessToken = new String(SdkContext.getInfoProvider().getUserToken().getAccessToken());
            }
        } catch (Exception e) {
            Logger.e(TAG, "buildHeader got error. ", e);
        }
        return reqHeader;
    }

}
