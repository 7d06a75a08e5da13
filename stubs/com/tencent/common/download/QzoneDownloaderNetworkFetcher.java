// Stand-in for the internal "common" library's downloader (com.tencent.common.download): images
// the editor shows are fetched over plain HTTP with Fresco's own URL-connection fetcher.
package com.tencent.common.download;

import android.content.Context;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

public class QzoneDownloaderNetworkFetcher extends HttpUrlConnectionNetworkFetcher {
    public QzoneDownloaderNetworkFetcher(Context context) {
        super();
    }
}
