/*
 * Uploads one cover image. The constructor stores the listener, queue id and upload time, and
 * wraps the path in an UploadImageObject, which reads the file to fill its md5. startUpload copies
 * the current user token into a serialized token, builds an ImageUploadTask, checks that the file
 * exists and is not empty, and hands the task to submitTask. Uploader events come back through the
 * uploadCallback field and are forwarded to the UploadCallback listener, with failures reported as
 * onError codes. cancel and retry act on the stored uploadTask, so they only do something after
 * startUpload has built one.
 */
package com.tencent.MicrovisionSDK.publish.core;

import WEISHI_SDK_UPLOAD_AUTH.WeishiSDKToken;

import android.text.TextUtils;

import com.tencent.MicrovisionSDK.auth.UserToken;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.upload.uinterface.AbstractUploadTask;
import com.tencent.upload.uinterface.IUploadTaskCallback;
import com.tencent.upload.uinterface.data.ImageUploadResult;
import com.tencent.upload.uinterface.data.ImageUploadTask;
import com.tencent.upload.uinterface.service.UploadService;

import java.io.File;

public class CoverUploadRequest extends UploadRequest {

    /**
     * Set by startUpload to an empty array and copied into the task's vLoginData.
     */
    private byte[] loginData; // A2
    /**
     * Holds the serialized token built in startUpload from the user token's type, app id, token
     * and access token.
     */
    private byte[] loginKey; // B2
    /**
     * Set to an empty array in startUpload and passed to the task as b2Gt.
     */
    private byte[] b2Ticket; // B2Gt
    private UploadCallback listener;

    /**
     * Null until createAndStartTask builds a task. It is stored before the file check, so it is
     * kept even when validation fails and nothing is submitted.
     */
    private AbstractUploadTask uploadTask;

    private UploadImageObject imageObject;

    private long uploadTime = 0;
    /**
     * Chooses iUploadType: true gives 0, and the false default gives 2.
     */
    private boolean preferDirectUpload = false;

    public CoverUploadRequest(UploadCallback listener, String filePath, int queId, long uploadTime) {
        super();
        this.listener = listener;
        imageObject = new UploadImageObject(filePath);
        // Stored as the queue id. createUploadTask combines it with the file path through
        // generateFlowId to get the task's own flow id.
        flowId = queId;
        this.uploadTime = uploadTime;
    }

    @Override
    public boolean cancel() {
        if (uploadTask != null) {
            // Returns what the upload service reports for cancelling this task, or false before
            // startUpload has created one.
            return UploadService.getInstance().cancel(uploadTask);
        }
        return false;
    }

    @Override
    public boolean retry() {
        boolean result = false;
        if (uploadTask != null) {
            result = UploadService.getInstance().retry(uploadTask);
        } else {
            Logger.e("OscarUploadCoverRequest", "restart upload cover ,but task not exist? may not be happen");
        }
        return result;
    }

    public void startUpload() {
        WeishiSDKToken token = new WeishiSDKToken();
        // With no user token, an error is only logged and no task is created, so the listener gets
        // no callback at all.
        UserToken userToken = SdkContext.getInfoProvider().getUserToken();
        if (userToken == null) {
            Logger.e("OscarUploadCoverRequest", "not set UserToken?");
        } else {
            if (userToken != null) {
                token.type = userToken.getType();
                token.appid = userToken.getAppId();
                token.openid = userToken.getToken();
                token.token = userToken.getAccessToken();
                // Only the token fields go into the login key. The other two credentials are sent
                // as empty arrays.
                byte[] vLoginKey = token.toByteArray();
                byte[] vB2 = new byte[0];
                byte[] vLoginData = new byte[0];
                Logger.d("OscarUploadCoverRequest", "upload request. A2, B2, B2Gt : "
                        + (vLoginData == null ? -1 : vLoginData.length) + ", "
                        + (vLoginKey == null ? -1 : vLoginKey.length) + ", "
                        + (vB2 == null ? -1 : vB2.length));
                loginData = vLoginData;
                loginKey = vLoginKey;
                b2Ticket = vB2;
            }
            if (imageObject != null) {
                createAndStartTask();
            }
        }
    }

    /**
     * 创建并提交上传任务
     */
    private void createAndStartTask() {
        if (imageObject == null) {
            return;
        }

        UploadImageObject imageObj = imageObject;
        ImageUploadTask task =
                createUploadTask(loginData, loginKey, b2Ticket, imageObj, uploadTime);
        // A null task means the uin lookup failed, and error 1705 has already been reported to the
        // listener through uploadCallback.
        if (task == null) {
            return;
        }
        uploadTask = task;

        if (validateFile(task)) {
            submitTask(task);
        }
    }

    /**
     * Returns true only for a non-empty path that names an existing file longer than zero bytes.
     * Otherwise it reports error 1700 to the listener, and the caller does not submit the task.
     */
    private boolean validateFile(ImageUploadTask task) {
        boolean result = false;
        String filePath = task.uploadFilePath;
        if (TextUtils.isEmpty(filePath)) {
            Logger.e("OscarUploadCoverRequest", "filePath empty!");
            listener.onError(1700, "filePath empty!");
        } else {
            File file = new File(filePath);
            if (!file.exists() || file.length() == 0) {
                Logger.e("OscarUploadCoverRequest", "file not exists, path:" + filePath);
                listener.onError(1700,
                        "file not exists, path:" + filePath);
            } else {
                result = true;
            }
        }
        return result;
    }

    private ImageUploadTask createUploadTask(byte[] vLoginData, byte[] vLoginKey, byte[] vOpenSKey,
                                             UploadImageObject imageObj, long uploadTime) {
        ImageUploadTask task = new ImageUploadTask(false, imageObj.getFilePath());
        task.iUploadTime = uploadTime;
        task.flowId = generateFlowId(CoverUploadRequest.this.flowId, imageObj.getFilePath());
        try {
            // Reading the uin can throw when no user is logged in. That case reports 1705 through
            // the callback and returns null instead of a task.
            task.iUin = SdkContext.getInfoProvider().getUin();
        } catch (Exception e) {
            Logger.e("OscarUploadCoverRequest", "initImageTaskAdapter ,but no login yet?");
            if(uploadCallback != null){
                uploadCallback.onUploadError(task, 1705,
                        UploadErrorCode.getMessage(1705));
            }
            return null;
        }
        task.sRefer = "oscar";
        task.iLoginType = 5;
        task.vLoginData = vLoginData;
        task.vLoginKey = vLoginKey;
        task.b2Gt = vOpenSKey;
        task.uploadFilePath = imageObj.getFilePath();
        // The md5 was computed when the UploadImageObject was built. It reflects the file at that
        // moment and is null if the file could not be read then.
        task.md5 = imageObj.getMd5();
        task.sPicTitle = "";
        task.sPicDesc = "";
        task.sAlbumName = "";
        task.iBitmap = 0;
        task.iUploadType = preferDirectUpload ? 0 : 2;
        task.iUpPicType = 1;
        task.autoRotate = true;
        task.bWaterType = false;
        task.preupload = 0;
        task.iBusiNessType = 1;
        task.iSync = 0;
        task.sAlbumID = "";
        task.iAlbumTypeID = 7;
        task.preupload = 0;
        // Routes every uploader event for this task to the anonymous callback below.
        task.uploadTaskCallback = uploadCallback;
        return task;
    }

    /**
     * Created during construction, so it is already non-null when createUploadTask refers to it.
     * Each method logs the event and forwards it to listener when one is set.
     */
    final private IUploadTaskCallback uploadCallback = new IUploadTaskCallback() {
        @Override
        public void onUploadProgress(final AbstractUploadTask task, final long totalSize,
                      final long recvDataSize) {
            Logger.i("OscarUploadCoverRequest",
                    "onUploadProgress.totalSize:" + totalSize + ",recvDataSize:" + recvDataSize);
            if (listener != null) {
                // The uploader reports (total, received), but the listener takes (current, total),
                // so the arguments are swapped. For example, 300 of 1000 bytes arrives as (1000,
                // 300) and leaves as (300, 1000).
                listener.onProgress(recvDataSize, totalSize);
            }
        }

        @Override
        public synchronized void onUploadSucceed(AbstractUploadTask task, Object rsp) {
            Logger.i("OscarUploadCoverRequest",
                    "OnUploadCallback.onUploadSucceed(" + (rsp != null ? rsp.toString() : "") + ") flow:"
                            + (task != null ? task.flowId : 0) + " success: ");
            // Only an ImageUploadResult reaches the listener, as the local file path plus sOriUrl.
            // Any other response type is only logged.
            if (rsp instanceof ImageUploadResult) {
                final ImageUploadResult imgRsp = (ImageUploadResult) rsp;
                Logger.i("OscarUploadCoverRequest", "url: " + imgRsp.sOriUrl);
                if (listener != null) {
                    listener.onSuccess(imageObject.getFilePath(), imgRsp.sOriUrl);
                }
            }
        }

        @Override
        public void onUploadError(AbstractUploadTask task, int errorCode, final String errorMsg) {
            Logger.e("OscarUploadCoverRequest", "cover onUploadError errorCode="+errorCode+" errorMsg="+errorMsg);
            if (listener != null) {
                listener.onError(errorCode, errorMsg);
            }
        }

        @Override
        public void onUploadStateChange(AbstractUploadTask task, int nState) {
            Logger.i("OscarUploadCoverRequest", "OnUploadCallback.onUploadStateChange. " + nState);
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    };
}
