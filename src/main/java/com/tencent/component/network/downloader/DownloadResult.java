/*
 * Holds what a download task records about one url: a Status with the state, failure reason, HTTP
 * status and failure exception; a Content with the received data's details; a Process with start
 * and end times; and the saved file path. The three parts are created with the result, and the
 * getters hand out those same objects, so callers fill them in place.
 */
package com.tencent.component.network.downloader;

/** What a download task reports: status, the received content's details, the file path and timing. */
public class DownloadResult {

    public static class Status {
        public static final int STATE_PENDING = 0;
        public static final int STATE_SUCCEED = 1;
        public static final int STATE_FAILED = 2;
        /**
         * The state values are fixed codes; isSucceed and isFailed each test one exact value, so a
         * cancelled result is neither.
         */
        public static final int STATE_CANCELLED = 4;

        /** One of the STATE_ values. */
        public int state = STATE_PENDING;
        /** Why it failed: a code the task sets (2 no room, 5 content type refused, 6 offline...). */
        public int failReason;
        public int httpStatus;
        private Throwable failException;

        public void setSucceed() {
            state = STATE_SUCCEED;
        }

        /**
         * Sets the reason but leaves any earlier exception in place.
         */
        public void setFailed(int reason) {
            state = STATE_FAILED;
            failReason = reason;
        }

        /**
         * Keeps the earlier failReason, which is 0 if none was set.
         */
        public void setFailed(Throwable e) {
            state = STATE_FAILED;
            failException = e;
        }

        public boolean isSucceed() {
            return state == STATE_SUCCEED;
        }

        public boolean isFailed() {
            return state == STATE_FAILED;
        }

        public Throwable getFailException() {
            return failException;
        }
    }

    public static class Content {
        public long size;
        public long length;
        /**
         * -1 until the task sets it.
         */
        public long declaredSize = -1;
        public String type;
        public String encoding;
        public String clientIp;
        public String lastModified;
        public boolean noCache;
        public String md5;
    }

    public static class Process {
        public long startTime;
        public long endTime;
    }

    private final String mUrl;
    private final Status mStatus = new Status();
    private final Content mContent = new Content();
    private final Process mProcess = new Process();
    private String mPath;

    public DownloadResult(String url) {
        mUrl = url;
        // The start time is taken when the result is built; endTime stays 0 until set.
        mProcess.startTime = System.currentTimeMillis();
    }

    public Status getStatus() {
        return mStatus;
    }

    public Content getContent() {
        return mContent;
    }

    public Process getProcess() {
        return mProcess;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }
}
