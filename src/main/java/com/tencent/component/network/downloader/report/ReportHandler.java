package com.tencent.component.network.downloader.report;

import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.DownloadStatistics;

/** Turns download results into reports and sends them on. */
public interface ReportHandler {

    class ReportObj {
        /** 0 for success, else the failure code. */
        public int retCode;
    }

    void handleReport(DownloadResult result, DownloadStatistics statistics);

    ReportObj obtainReportObj(DownloadResult result, DownloadStatistics statistics);

    void uploadReport(ReportObj report);
}
