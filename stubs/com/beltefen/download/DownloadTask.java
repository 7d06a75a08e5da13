/* Stand-in for the FOTA SDK's downloader (com.beltefen.download, not served): one file to fetch. */
package com.beltefen.download;

public class DownloadTask {
    public final String url;
    public final String path;

    public DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
