/*
 * Uploads one video file through the upload library, tied to a caller's UploadCallback.
 * loadLoginInfo must be called first. It serializes the SDK's UserToken into the login key and
 * then calls startUpload. startUpload builds a VideoUploadTask, checks that the file exists, and
 * submits it through UploadRequest.submitTask. Progress, success, error and state changes from the
 * library are relayed to the listener by uploadCallback. retry and cancel act on the last built
 * task.
 */
package com.tencent.MicrovisionSDK.publish.core;

import WEISHI_SDK_UPLOAD_AUTH.WeishiSDKToken;

import android.text.TextUtils;

import com.tencent.MicrovisionSDK.auth.UserToken;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.upload.uinterface.UploadManager;
import com.tencent.upload.uinterface.UploadTask;
import com.tencent.upload.uinterface.UploadTaskCallback;
import com.tencent.upload.uinterface.data.VideoUploadResult;
import com.tencent.upload.uinterface.data.VideoUploadTask;

import java.io.File;

public class VideoUploadRequest extends UploadRequest {

    private long timeStamp = 0;
    private UploadVideoObject videoObject;
    private VideoUploadTask uploadTask;
    /**
     * May be null; every relay checks it, so a null listener just means events are only logged.
     */
    private final UploadCallback listener;

    /**
     * Filled by loadLoginInfo and read by startUpload; if startUpload is called without
     * loadLoginInfo, the task gets null login fields.
     */
    private byte[] loginData;
    private byte[] loginKey;
    private byte[] sessionKeyGt;

    /**
     * Each task built here points at this callback, so validation errors from submitTask and build
     * errors also reach listener.onError.
     */
    private UploadTaskCallback uploadCallback = new UploadTaskCallback() {
        @Override
        public void onUploadProgress(UploadTask task, long totalSize, long recvDataSize) {
            if (listener != null) {
                listener.onProgress(recvDataSize, totalSize);
            }
            Logger.i("OscarUploadVideoRequest", "uploading Video {" + videoObject.getFilePath() + "} recvDataSize : "
                    + recvDataSize + " totalSize : " + totalSize);
        }

        @Override
        public void onUploadSucceed(UploadTask task, Object ext) {
            Logger.i("OscarUploadVideoRequest", "Upload Video succeed!");
            // Only a VideoUploadResult is passed on, as the file path and its sVid; any other ext
            // produces no listener call.
            if (ext instanceof VideoUploadResult) {
                if (listener != null) {
                    listener.onTaskFinished(videoObject.getFilePath(), ((VideoUploadResult) ext).sVid);
                }
            }
        }

        @Override
        public void onUploadError(UploadTask task, int errCode, String msg) {
            Logger.e("OscarUploadVideoRequest", "uploadvideo onUploadError errorCode=" + errCode + " errorMsg=" + msg + "type:"
                    + task.getUploadTaskType());
            if (listener != null) {
                listener.onError(errCode, msg);
            }
        }

        @Override
        public void onUploadStateChange(UploadTask task, int state) {
            Logger.i("OscarUploadVideoRequest", "OnUploadCallback.onUploadStateChange. " + state);
            
            if (listener != null) {
                listener.onStateChanged();
            }
        };
    };

    /**
     * visionType is stored in flowId and later used as the type argument of generateFlowId.
     */
    public VideoUploadRequest(UploadCallback listener, UploadVideoObject file, int visionType, long timeStamp) {
        this.listener = listener;
        this.videoObject = file;
        this.timeStamp = timeStamp;
        flowId = visionType;
    }
    /**
     * With no user token this logs and returns, and no upload starts and the listener is not told.
     */
    public void loadLoginInfo() {
        WeishiSDKToken weishiSDKToken = new WeishiSDKToken();
        UserToken token = SdkContext.getInfoProvider().getUserToken();
        if (token == null) {
            Logger.e("OscarUploadVideoRequest", "not set UserToken?");
        } else {

            if (token != null) {
                weishiSDKToken.type = token.getType();

                weishiSDKToken.appid = token.getAppId();
                weishiSDKToken.openid = token.getToken();

                weishiSDKToken.token = token.getAccessToken();

                // The serialized token becomes the login key, while the login data and the Gt key
                // are empty arrays.
                byte[] A2 = new byte[0];
                byte[] B2 = weishiSDKToken.toByteArray();
                byte[] B2Gt = new byte[0];

                Logger.d(
                        "OscarUploadVideoRequest",
                        "upload request. A2, B2, B2Gt : " + (A2 == null ? -1 : A2.length) + ", "
                                + (B2 == null ? -1 : B2.length) + ", " + (B2Gt == null ? -1 : B2Gt.length));

                loginData = A2;
                loginKey = B2;
                sessionKeyGt = B2Gt;
            }

            // A request built with a null video object gets its login info but does not upload.
            if (videoObject != null) {
                startUpload();
            }
        }
    }

    private VideoUploadTask buildUploadTask(byte[] A2, byte[] B2, byte[] B2Gt) {
        VideoUploadTask task = new VideoUploadTask(videoObject.getFilePath());

        task.setIsNew(videoObject.getBitRate());

        UploadVideoObject obj = videoObject;
        // Replaces the stored visionType with a flow id derived from it and the path, only on the
        // task; the field keeps visionType.
        task.flowId = UploadRequest.generateFlowId(flowId, obj.getFilePath());

        // A failure to read the uin aborts the build with error 1705, sent through uploadCallback
        // and so to the listener.
        try {
            task.iUin = SdkContext.getInfoProvider().getUin();
        } catch (Exception e) {
            Logger.e("OscarUploadVideoRequest", "initVideoTaskAdapter ,but no login yet?");
            if (this.uploadCallback != null) {
                uploadCallback.onUploadError(task, 1705, UploadErrorMsg.getErrorMessage(1705));
            }
            return null;
        }

        task.sRefer = "oscar";
        task.iLoginType = 5;
        task.vLoginData = A2;
        task.vLoginKey = B2;
        task.b2Gt = B2Gt;

        task.uploadFilePath = obj.getFilePath();
        task.md5 = obj.getMd5();

        task.iFlag = obj.getVideoType();
        task.iPlayTime = (int) obj.getDuration();

        task.iUploadTime = timeStamp;

        task.uploadTaskCallback = this.uploadCallback;
        // VIDEO
        task.iBusiNessType = 1;

        return task;
    }

    @Override
    public boolean cancel() {
        if (uploadTask != null) {
            return UploadManager.Controller.getInstance().cancel(uploadTask);
        }
        return false;
    }

    @Override
    public boolean retry() {
        boolean ret = false;
        if (uploadTask != null) {
            ret = UploadManager.Controller.getInstance().upload(uploadTask);
        } else {
            Logger.e("OscarUploadVideoRequest", "restart upload video ,but task not exist? may not be happen");
        }
        return ret;
    }

    public void startUpload() {
        VideoUploadTask task = buildUploadTask(loginData, loginKey, sessionKeyGt);
        // Assigned even when null, so after a failed build retry and cancel both return false.
        uploadTask = task;
        // the task is null when building failed; that error has already been reported
        if (task != null && checkFile(task)) {
            submitTask(task);
        }
    }

    /**
     * A missing, empty or zero-length file is rejected with 1700 through the listener directly,
     * not through uploadCallback, so onValidationFailed is not called. A null listener is not
     * told.
     */
    private boolean checkFile(VideoUploadTask task) {

        boolean ret = false;

        String filePath = task.uploadFilePath;

        if (TextUtils.isEmpty(filePath)) {
            Logger.e("OscarUploadVideoRequest", "filePath empty!");
            if (listener != null) {
                listener.onError(1700, "filePath empty!");
            }
        } else {
            File file = new File(filePath);

            if (!file.exists() || file.length() == 0) {
                Logger.e("OscarUploadVideoRequest", "file not exists, path:" + filePath);
                if (listener != null) {
                    listener.onError(1700, "file not exists, path:" + filePath);
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }
}
