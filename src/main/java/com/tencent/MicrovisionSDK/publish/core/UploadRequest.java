/*
 * Base class for upload requests that assemble an UploadTask and submit it to UploadManager.
 * submitTask attaches the transfer data and sets hasRetried from taskState. It then validates the
 * task, and either reports the error through the task's callback or marks the task running and
 * uploads it. Subclasses supply retry and cancel and may hook validation failures.
 */
package com.tencent.MicrovisionSDK.publish.core;

import android.text.TextUtils;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.upload.uinterface.UploadManager;
import com.tencent.upload.uinterface.UploadTask;

import java.util.HashMap;

public abstract class UploadRequest {
    protected int flowId;
    public String businessRefer;
    public String taskState;

    /**
     * The hash covers the path followed by the type. Example: type 1 and path "a" hash "a1" to
     * 97*31+49 = 3056, giving 3057; a null path hashes "1" to 49, giving 50. The sum wraps
     * silently on int overflow.
     */
    public final static int generateFlowId(int type, String path) {
        int flowId;
        String subPath = (path == null) ? "" : path;
        int pathFlag = (subPath + String.valueOf(type)).hashCode();
        flowId = type + pathFlag;
        Logger.d("OscarUploadRequest", "mFlowId-->flowid." + type + "," + flowId);
        return flowId;
    }

    /**
     * 重试
     * 
     * @return 是否重试成功
     */
    public abstract boolean retry();

    /**
     * 取消
     * 
     * @return 是否取消成功
     */
    public abstract boolean cancel();

    /**
     * Returns 0 when valid. 1700 means an empty upload path. 1703 means a uin below 1000 with no
     * info provider or no user token.
     */
    protected int validateTask(UploadTask task) {
        if (TextUtils.isEmpty(task.uploadFilePath)) {
            return 1700;
        }
        if (task.iUin < 1000 && (SdkContext.getInfoProvider() == null || SdkContext.getInfoProvider().getUserToken() == null)) {
            return 1703;
        }
        return 0;
    }

    protected void onValidationFailed(int code, String msg, UploadTask task) {
        
    }
    protected void submitTask(UploadTask task) {

        HashMap<String, String> transferData = new HashMap<String, String>();
        if (!TextUtils.isEmpty(taskState)) {
            transferData.put("task_state", taskState);
        }
        if (!TextUtils.isEmpty(businessRefer)) {
            transferData.put("business_refer", businessRefer);
        }
        task.transferData = transferData;
        
        // hasRetried is set from taskState before task_state is replaced by "running_task" below;
        // any other taskState leaves hasRetried unchanged.
        if("add_task".equals(taskState)) {
            task.hasRetried = false;
        } else if("retry_task".equals(taskState)) {
            task.hasRetried = true;
        }
        
        int code = validateTask(task);
        if (code != 0) {
            Logger.i("OscarUploadRequest", "check not pass");
            String msg = UploadErrorMsg.getErrorMessage(code);
            onValidationFailed(code, msg, task);
            task.uploadTaskCallback.onUploadError(task, code, msg);
            return;
        }
        // Written only after validation passes, so a rejected task keeps its original task_state.
        task.transferData.put("task_state", "running_task");
        boolean ret = UploadManager.Controller.getInstance().upload(task);
        Logger.i("OscarUploadRequest", "upload result : " + ret);
    }
}
