package com.soldelix.tonot.sdk.download;

/**
 * Progress and result of one {@link RomDownloader} download.
 */
public interface DownloadCallback {
    /**
     * @param fileUrl  where the file came from
     * @param savePath the file name under the downloader's folder
     */
    void onDownloadSucceed(String fileUrl, String savePath);

    /** @param percent the fraction done, 0 to 1 */
    void onDownloadProgress(float percent);

    void onFailed(String fileUrl);
}
