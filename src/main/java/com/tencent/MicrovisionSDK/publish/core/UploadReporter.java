/*
 * Receives the upload library's per-file network events and forwards each one to WSReporterProxy.
 * Image or video reporting is chosen by the task's protocol upload type. Duration is passed as
 * endTime minus startTime. getNetWorkType turns category codes into labels.
 */
package com.tencent.MicrovisionSDK.publish.core;

import com.tencent.oscar.report.WSReporterProxy;
import com.tencent.upload.uinterface.IUploadReport;
import com.tencent.upload.uinterface.NetworkEvent;

import java.util.Properties;

public class UploadReporter implements IUploadReport {
    private static final String TAG = UploadReporter.class.getSimpleName();

    /**
     * 上报回调方法
     * 
     * @param event
     *            网络事件
     */
    @Override
    public void onUploadReport(NetworkEvent event) {
        // Events with a file size of zero are not reported.
        if (event.fileSize == 0) {
            return;
        }

        Properties prop = new Properties();
        prop.put("NetWork", getNetWorkType(event.networkType));
        prop.put("FileSize", "" + event.fileSize);
        prop.put("CostTime", "" + ((int) (event.endTime - event.startTime)));
        prop.put("ErrCode", "" + event.retCode);
        prop.put("ErrMsg", "" + event.errMsg);
        prop.put("ServerIp", "" + event.serverIp);

        // Protocol type 0 goes to the image report; any other value goes to the video report.
        if (event.uploadTask.getProtocolUploadType() == 0) {
            WSReporterProxy.g().reportImageUploadResult(event.retCode, event.endTime - event.startTime,
                    event.filePath, event.fileSize, event.serverIp);
        } else {
            WSReporterProxy.g().reportVideoUploadResult(event.retCode, event.endTime - event.startTime,
                    event.filePath, event.fileSize, event.serverIp);
        }
    }

    @Override
    public void onReportComplete() {
    }

    /**
     * Codes 1, 2 and 3 give WIFI, 3G and 2G; 0, 4 and any other value give the unknown label.
     */
    public static final String getNetWorkType(int type) {
        switch (type) {
            case 2:
                return "3G";
            case 1:
                return "WIFI";
            case 3:
                return "2G";
            default:
                return "未知";
        }
    }
}
