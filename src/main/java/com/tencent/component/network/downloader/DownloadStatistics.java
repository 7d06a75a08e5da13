package com.tencent.component.network.downloader;

/** Measurements of one download handed to the report handlers with its result. */
public class DownloadStatistics {
}
