/*
 * Declares the reporting operations. Many take an error code and a cost time for one measured
 * result, some click methods take nothing, and startWSReport and sendWSReportNow carry no data;
 * the interface itself imposes no call order.
 */
package com.tencent.oscar.report;

public interface IWSReporter {
    /**
     * Unlike the other result methods it has no error code: it takes fileType, costTime, then
     * errorMsg.
     */
    void reportClientUpdateResDownloadResult(int fileType, long costTime, String errorMsg);

    void startWSReport();

    void sendWSReportNow();

    void reportUploadResult(int errCode, long costTime);

    void reportLaunchTime(long costTime, int launcherMode);

    void reportVideoUploadResult(int errCode, long costTime, String vid, long fileSize, String errorMsg);

    void reportImageUploadResult(int errCode, long costTime, String url, long fileSize, String errorMsg);

    void reportImageDownloadResult(int errCode, long costTime, String url, long fileSize, String errorMsg);

    void reportEditCompleteTrimming(int errCode, long costTime);

    void reportPublishFeedResult(int errCode, long costTime);

    void reportClientUpdateResVerCheckResult(int errCode, long costTime);

    /**
     * downloadId and url are both Strings in different positions, so swapping them still compiles;
     * the same is true of the runs of longs and Strings in reportRecordCameraProcessQuality.
     */
    void reportDecorationDownloadResult(int errCode, long costTime, String downloadId, long fileSize, String url, String errorMsg);

    void reportRecordCameraProcessQuality(String pushStreamQuality, String pullStreamQuality, long pushFrameRate, long pullFrameRate,
                                          long frameIntervalCount, long collectCount, long pushTotalTime, long pullTotalTime,
                                          float maxFrameIntervalPercent, String pullFrames, String pushFrames);

    void reportEncodeResult(int errCode, long costTime);

    void reportImageDecodeResult(int errCode, long costTime, String fileKey);

    void reportClickPublishBtn();

    void reportClickSaveDraftBtn();

    void reportClickNextBtn();

    /**
     * These three hot-patch methods take the error as error and a version string instead of a cost
     * time.
     */
    void reportHotPatchLoadResult(int error, String version);

    void reportHotPatchDownloadResult(int error, String version, String url);

    void reportHotPatchLoadDailyResult(int error, String version);

    void reportClickCameraBtn();

    void reportRecordCompleteRecording(int clickCount);

    void reportRecordCompleteTrimming(int errorCode, long costTime);

    void reportResotrePushServiceResult(int errCode, long costTime);

    void reportMergeVideoResultSoftware(int errCode, long costTime, String editParams);

    /**
     * Takes the same arguments as reportMergeVideoResultSoftware plus a trailing videoType.
     */
    void reportMergeVideoResultSoftwareWithRefer(int errCode,  long costTime, String editParams, int videoType);

}
