/*
 * Immutable holder for an app id, a numeric account type, a token and an access token, all set
 * once in the constructor and read through getters; the type checks compare type against 1 and 2.
 */
package com.tencent.MicrovisionSDK.auth;

public class UserToken {
    private int type;

    public UserToken(String appid, int type, String token, String accessToken) {
        this.mAppid = appid;
        this.type = type;
        this.token = token;
        this.accessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return mAppid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getType() {
        return type;
    }

    public boolean isTypeOne() {
        return type == 1;
    }

    /**
     * Gives the same result as isTypeOne, true only when type is 1.
     */
    public boolean isQqAccount() {
        return isTypeOne();
    }

    public byte[] getUidBytes() {
        return token == null ? null : token.getBytes();
    }

    public boolean isTypeTwo() {
        return type == 2;
    }

    private String mAppid;
    private String token;
    private String accessToken;
}
