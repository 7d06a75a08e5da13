package com.tencent.MicrovisionSDK.publish.core;

/** The text shown for an upload error code. */
public class UploadErrorMsg {
    public static String getErrorMessage(int code) {
        return UploadErrorCode.getMessage(code);
    }
}
