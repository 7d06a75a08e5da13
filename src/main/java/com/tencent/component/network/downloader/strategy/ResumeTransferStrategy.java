package com.tencent.component.network.downloader.strategy;

import org.apache.http.HttpResponse;

/** Resuming broken downloads: the partial file kept per url and whether a 206 reply fits it. */
public interface ResumeTransferStrategy {
    String getTmpFilePath(String url);

    void removeTmpFile(String url, boolean deleteFile);

    boolean isResponseValid(String url, String domain, HttpResponse response);
}
