package com.tencent.MicrovisionSDK.publish.core;

/** Upload error codes: the SDK's own (network, not signed in) and HTTP statuses of the server. */
public class UploadErrorCode {
    public static final int NETWORK = -1;
    public static final int NOT_LOGGED_IN = 1705;

    public static String getMessage(int code) {
        switch (code) {
            case NETWORK:
                return "network unavailable";
            case NOT_LOGGED_IN:
                return "not signed in";
            default:
                return code >= 400 && code < 600 ? "server error " + code : "upload failed (" + code + ")";
        }
    }
}
