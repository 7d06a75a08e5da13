/*
 * Collects reported events as string maps in one list owned by the singleton; every report method
 * funnels through add. Records stay in memory until sendWSReportNow writes each one to the log at
 * info level and clears the list. After startWSReport, reaching 20 pending records triggers that
 * flush automatically; before it, records only pile up. getPending hands out a copy, so callers
 * can't change the stored list.
 */
package com.tencent.oscar.report;

import com.tencent.oscar.base.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor's result reporter: each result becomes one record (name plus values) kept until
 * the next send; sendWSReportNow writes them to the log and clears them.
 */
public class WSReporter implements IWSReporter {
    private static final String TAG = "WSReporter";
    /**
     * Created eagerly at class load; every caller shares this one instance.
     */
    private static final WSReporter INSTANCE = new WSReporter();
    /**
     * Guarded by synchronizing on the list itself in add, getPending and sendWSReportNow.
     */
    private final List<Map<String, String>> pending = new ArrayList<>();
    /**
     * Set only by startWSReport; it gates the size-triggered flush in add.
     */
    private boolean started;

    public static WSReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Builds one record: the name under "event" and the remaining arguments read as key, value
     * pairs.
     */
    private void add(String name, Object... kv) {
        Map<String, String> m = new HashMap<>();
        m.put("event", name);
        // Pairs are read two at a time. An odd trailing argument is dropped, a repeated key keeps
        // its last value, and null values become "null". E.g. add("upload", "code", 0, "cost",
        // 120) gives {event=upload, code=0, cost=120}.
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
        synchronized (pending) {
            pending.add(m);
        }
        // Checked after the record is stored, so the 20th record is part of the flush, e.g. with
        // 19 pending, the next report logs all 20 and empties the list.
        if (started && pending.size() >= 20) sendWSReportNow();
    }

    /** The records not yet sent. */
    public List<Map<String, String>> getPending() {
        synchronized (pending) {
            // A snapshot taken under the lock, so later adds or clears don't change what the
            // caller holds.
            return new ArrayList<>(pending);
        }
    }

    @Override public void startWSReport() { started = true; }

    /**
     * Logs and clears under one lock, so no record added meanwhile is cleared without being
     * logged.
     */
    @Override public void sendWSReportNow() {
        synchronized (pending) {
            // Each record is logged as its map's toString; key order follows HashMap and is not
            // fixed.
            for (Map<String, String> m : pending) Logger.i(TAG, m.toString());
            pending.clear();
        }
    }

    /**
     * Each report method maps its arguments to fixed keys; a null message or id is stored as
     * "null".
     */
    @Override public void reportClientUpdateResDownloadResult(int fileType, long costTime, String errorMsg) { add("client_update_res_download", "file_type", fileType, "cost", costTime, "msg", errorMsg); }
    @Override public void reportUploadResult(int errCode, long costTime) { add("upload", "code", errCode, "cost", costTime); }
    @Override public void reportLaunchTime(long costTime, int launcherMode) { add("launch", "cost", costTime, "mode", launcherMode); }
    @Override public void reportVideoUploadResult(int errCode, long costTime, String vid, long fileSize, String errorMsg) { add("video_upload", "code", errCode, "cost", costTime, "vid", vid, "size", fileSize, "msg", errorMsg); }
    @Override public void reportImageUploadResult(int errCode, long costTime, String url, long fileSize, String errorMsg) { add("image_upload", "code", errCode, "cost", costTime, "url", url, "size", fileSize, "msg", errorMsg); }
    @Override public void reportImageDownloadResult(int errCode, long costTime, String url, long fileSize, String errorMsg) { add("image_download", "code", errCode, "cost", costTime, "url", url, "size", fileSize, "msg", errorMsg); }
    @Override public void reportEditCompleteTrimming(int errCode, long costTime) { add("edit_trim", "code", errCode, "cost", costTime); }
    @Override public void reportPublishFeedResult(int errCode, long costTime) { add("publish_feed", "code", errCode, "cost", costTime); }
    @Override public void reportClientUpdateResVerCheckResult(int errCode, long costTime) { add("client_update_res_check", "code", errCode, "cost", costTime); }
    @Override public void reportDecorationDownloadResult(int errCode, long costTime, String downloadId, long fileSize, String url, String errorMsg) { add("decoration_download", "code", errCode, "cost", costTime, "id", downloadId, "size", fileSize, "url", url, "msg", errorMsg); }
    /**
     * Only the two quality strings and two frame rates are recorded; the other arguments are not
     * stored.
     */
    @Override public void reportRecordCameraProcessQuality(String pushStreamQuality, String pullStreamQuality, long pushFrameRate, long pullFrameRate, long frameIntervalCount, long collectCount, long pushTotalTime, long pullTotalTime, float maxFrameIntervalPercent, String pullFrames, String pushFrames) { add("camera_quality", "push", pushStreamQuality, "pull", pullStreamQuality, "push_rate", pushFrameRate, "pull_rate", pullFrameRate); }
    @Override public void reportEncodeResult(int errCode, long costTime) { add("encode", "code", errCode, "cost", costTime); }
    @Override public void reportImageDecodeResult(int errCode, long costTime, String fileKey) { add("image_decode", "code", errCode, "cost", costTime, "key", fileKey); }
    /**
     * Events with no values still add a record that holds only the event name.
     */
    @Override public void reportClickPublishBtn() { add("click_publish"); }
    @Override public void reportClickSaveDraftBtn() { add("click_save_draft"); }
    @Override public void reportClickNextBtn() { add("click_next"); }
    @Override public void reportHotPatchLoadResult(int error, String version) { add("hotpatch_load", "code", error, "version", version); }
    @Override public void reportHotPatchDownloadResult(int error, String version, String url) { add("hotpatch_download", "code", error, "version", version, "url", url); }
    @Override public void reportHotPatchLoadDailyResult(int error, String version) { add("hotpatch_daily", "code", error, "version", version); }
    @Override public void reportClickCameraBtn() { add("click_camera"); }
    @Override public void reportRecordCompleteRecording(int clickCount) { add("record_complete", "clicks", clickCount); }
    @Override public void reportRecordCompleteTrimming(int errorCode, long costTime) { add("record_trim", "code", errorCode, "cost", costTime); }
    @Override public void reportResotrePushServiceResult(int errCode, long costTime) { add("restore_push", "code", errCode, "cost", costTime); }
    /**
     * Both merge methods use the event name merge_video; the form with a refer adds a "type"
     * value.
     */
    @Override public void reportMergeVideoResultSoftware(int errCode, long costTime, String editParams) { add("merge_video", "code", errCode, "cost", costTime, "params", editParams); }
    @Override public void reportMergeVideoResultSoftwareWithRefer(int errCode, long costTime, String editParams, int videoType) { add("merge_video", "code", errCode, "cost", costTime, "params", editParams, "type", videoType); }
}
