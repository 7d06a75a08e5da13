/*
 * Returns a uid string: the provider's user id when it is positive, otherwise the token string
 * when present, otherwise the literal "666". For example, user id 42 gives "42".
 */
package com.tencent.MicrovisionSDK.service;

import com.tencent.MicrovisionSDK.runtime.SdkContext;

public class UidProvider {
    public static String getUid() {
        String uid = "666";

        if (SdkContext.getInfoProvider() != null) {
            if (SdkContext.getInfoProvider().getUserId() > 0) {
                uid = String.valueOf(SdkContext.getInfoProvider().getUserId());
            } else if (SdkContext.getInfoProvider().getUserToken() != null && SdkContext.getInfoProvider().getUserToken().getToken() != null) {
                uid = new String(SdkContext.getInfoProvider().getUserToken().getToken());
            }
        }
        return uid;
    }
}
