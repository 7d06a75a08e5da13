package com.tencent.ttpic.qzcamera.data.remote;

import java.io.File;

/** The failure side of an HTTP request's listener. */
public interface HttpBaseListener {
    void onGetResponseFailed(File outputFile, Exception e, int statusCode);

    void onCloseReaderFailed(File outputFile, Exception e);
}
