/*
 * Keeps the local material catalogue in step with a remote service and downloads single material
 * packages on demand. updateOnlineMaterial encodes the locally saved per-category versions into a
 * UniPacket request and posts it on a fresh thread. On a decoded reply it syncs the category tree
 * rows first, then the material rows, and saves each accepted category version back to preferences
 * for the next request. It also starts a separate red-dot request whose reply is merged into the
 * red-dot table. downloadMaterial checks a material's id, package URL and target path, then queues
 * a file download on a shared fixed-size pool whose completion callback unzips the package,
 * records the path in the database and notifies the listener and broadcast.
 */
package com.tencent.ttpic.qzcamera.data.remote;

import CommonClientInterface.stReqHeader;

import DALNELOR.stWSGetMaterialRedDotRsp;

import NS_KING_PUBLIC.stRspHeader;

import CALNEBEX.stMetaCategory;

import VelvaVel.stCategory;
import VelvaVel.stCategoryItem;
import VelvaVel.stMaterial;
import VelvaVel.stPTCenterCombinReq;
import VelvaVel.stPTCenterCombinRsp;
import VelvaVel.stVersions;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;
import com.tencent.ttpic.qzcamera.QZCameraConfig;
import com.tencent.ttpic.qzcamera.camerasdk.utils.GsonUtils;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.camerasdk.utils.MaterialDownloadBroadcast;
import com.tencent.ttpic.qzcamera.data.CategoryMetaData;
import com.tencent.ttpic.qzcamera.data.DatabaseManager;
import com.tencent.ttpic.qzcamera.data.DbOperator;
import com.tencent.ttpic.qzcamera.data.MaterialMetaData;
import com.tencent.ttpic.qzcamera.data.OpRedDotMetaData;
import com.tencent.ttpic.qzcamera.data.remote.reddot.GetMaterialRedDotRequest;
import com.tencent.ttpic.qzcamera.data.report.HubbleDataReport;
import com.tencent.ttpic.qzcamera.data.report.HubbleReportInfo;
import com.tencent.ttpic.qzcamera.data.report.ReportInfo;
import com.tencent.ttpic.qzcamera.util.DateUtils;
import com.tencent.ttpic.qzcamera.util.DeviceUtils;
import com.tencent.ttpic.qzcamera.util.FileUtils;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.util.IOUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and nested types; the shared state is the download pool and the
 * preference keys read and written by the version helpers.
 */
public class OnlineMaterialOperator {

    private static final String TAG = OnlineMaterialOperator.class.getSimpleName();

    /**
     * Sub-folder of the app's external files directory that holds every downloaded package, laid
     * out as folder/categoryId/materialId.
     */
    public static final String ONLINE_MATERIAL_FOLDER = "olm";

    /**
     * Suffix of the downloaded archive; onSaveSuccess cuts the download path at the first
     * occurrence of it to find the material's extracted folder.
     */
    public static final String DOWNLOAD_FILE_POSTFIX = ".olm";

    /**
     * Server value meaning no sub or third category; toMaterialValuesList compares it
     * case-insensitively and stores an empty string instead.
     */
    public static final String SERVER_NONE_CONSTANT = "NONE";

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One thread more than the processor count, so four cores give a five-thread download pool.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * Lazily created and replaced after shutdown; it is only touched inside the synchronized
     * getThreadExecutor, so the class lock guards it.
     */
    private static DownloadThreadPool sDownloadThreadPool;

    /**
     * Returns the shared download pool, building a new one when none exists or the old one was
     * shut down, so a caller that shuts it down gets a fresh pool on the next download.
     */
    public static synchronized ThreadPoolExecutor getThreadExecutor() {
        if (sDownloadThreadPool == null || sDownloadThreadPool.isShutdown()) {
            sDownloadThreadPool = new DownloadThreadPool(CORE_POOL_SIZE);
        }
        return sDownloadThreadPool;
    }

    /**
     * Runs an update with no callback; results are still logged and reported.
     */
    public static void updateOnlineMaterial() {
        updateOnlineMaterial(null);
    }

    /**
     * Builds the request on the caller's thread, then performs the HTTP call on a new thread, so
     * this returns before any reply; the red-dot request starts right after, independent of the
     * material update's outcome.
     */
    public static void updateOnlineMaterial(final UpdateOnlineMaterialListener listener) {

        // Start time kept for the report's stime and timeCost fields.
        final long begin = System.currentTimeMillis();
        // Encoded before the thread starts, so the versions sent are the ones in preferences at
        // call time.
        final byte[] data = buildRequestData();
        HttpListener l = new HttpListener() {
            // Byte reply path: a non-empty body is decoded as a UTF-8 UniPacket, categories are
            // stored, then materials, and the listener and report get success; an empty body or
            // any exception while decoding or storing gives onUpdateFail and a failed report.
            @Override
            public void onGetResponseSucceed(byte[] data, int httpStatusCode) {
                Logger.i(TAG, "[onGetResponseSucceed] response data length: " + (data != null ? data.length : 0));

                if (data != null && data.length != 0) {

                    try {
                        Logger.i(TAG, "[onGetResponseSucceed] decompressed result length: " + data.length);
                        UniPacket packet = new UniPacket();
                        packet.setEncodeName("UTF-8");
                        packet.decode(data);

                        // The header is read only to log its return code and message; a non-zero
                        // code does not stop processing.
                        stRspHeader rspHeader = (stRspHeader) packet.get("stRspHeader", true, getClass().getClassLoader());
                        if (rspHeader != null) {
                            Logger.i(TAG, "[onGetResponseSucceed] decodeResponse(), stRspHeader Poi header = %d, msg = %s", rspHeader.iRet, rspHeader.sErrmsg);
                        }

                        // Both process steps return early on a null reply, so a packet without
                        // this entry still ends in onUpdateSuccess.
                        stPTCenterCombinRsp combinRsp = (stPTCenterCombinRsp) packet.get("stPTCenterCombinRsp", true, getClass().getClassLoader());

                        // first.store category data before materials
                        DatabaseManager.getInstance();
                        // processCategoryData has stricter checks of its own (catRetCode must be
                        // 1), so materials can still be stored when categories are skipped.
                        processCategoryData(combinRsp);

                        processMaterialData(combinRsp);

                        if (listener != null) {
                            listener.onUpdateSuccess();
                        }

                        // Success is reported with the raw body length as the response size.
                        reportHubble(true, data.length, httpStatusCode, begin);
                    } catch (Exception e) {
                        Logger.e(e);

                        if (listener != null) {
                            listener.onUpdateFail();
                        }

                        reportHubble(false, 0, httpStatusCode, begin);
                    }

                } else {

                    if (listener != null) {
                        listener.onUpdateFail();
                    }

                    reportHubble(false, 0, httpStatusCode, begin);
                }

            }

            // A text reply is only logged and reported as a success; the listener is not called on
            // this path.
            @Override
            public void onGetResponseSucceed(String data, int httpStatusCode) {
                Logger.e(TAG, "[onGetResponseSucceed] statusCode = " + httpStatusCode + ", response = " + data);
                reportHubble(true, data.length(), httpStatusCode, begin);
            }

            // Transport failure: the listener gets onUpdateFail and the report carries the HTTP
            // status code, or -1 when that code is 200.
            @Override
            public void onGetResponseFailed(File etag, Exception e, int httpStatusCode) {
                Logger.e(TAG, "[onGetResponseFailed]" + e);

                if (listener != null) {
                    listener.onUpdateFail();
                }

                reportHubble(false, 0, httpStatusCode, begin);
            }

            // Closing the reader failed; the listener is told of the failure but no report is
            // sent.
            @Override
            public void onCloseReaderFailed(File etag, Exception e) {
                Logger.e(TAG, "[onCloseReaderFailed]" + e);

                if (listener != null) {
                    listener.onUpdateFail();
                }
            }

            // Builds one report entry, rebuilding the URL with the same mode rule as the request
            // so the server IP and port match the endpoint used. The result code is "0" on
            // success, "-1" for a failure that arrived with HTTP 200 (such as an empty or
            // undecodable body), and otherwise the status itself, e.g. 404 gives "404".
            private void reportHubble(boolean isSuccess, int dataSize, int httpStatusCode, long begin) {

                long now = System.currentTimeMillis();
                String url = "";
                if (QZCameraConfig.URL_MODE == 2) {
                    url = JceUtils.buildJceUrl("MappsvrPir/Pitu", "PtCenterCombinCompress");
                } else if (QZCameraConfig.URL_MODE == 4) {
                    url = JceUtils.buildJceUrl("MappsvrDev/Pitu", "PtCenterCombinCompress");
                } else {
                    url = JceUtils.buildJceUrl("Pitu", "PtCenterCombinCompress");
                }
                //hubble report
                HubbleReportInfo reportInfo = new HubbleReportInfo("pitu.qzonesdk.wupServiceProxy");
                reportInfo.setServerIp(NetworkUtils.getURLIp(url));
                reportInfo.setPort(NetworkUtils.getURLPort(url));
                // The request body size is not measured, so it is always reported as 0.
                reportInfo.setReqSize(0);
                if (isSuccess) {
                    reportInfo.setRspSize(dataSize);
                    reportInfo.setResultCode("0");
                } else {
                    if (httpStatusCode == 200) {
                        reportInfo.setRspSize(0);
                        reportInfo.setResultCode(String.valueOf(-1));
                    } else {
                        reportInfo.setRspSize(0);
                        reportInfo.setResultCode(String.valueOf(httpStatusCode));
                    }
                }
                // The start time is passed through DateUtils.getSecondsFormatedBy5Min, and the
                // cost is wall-clock milliseconds from request build to callback.
                reportInfo.setStime(String.valueOf(DateUtils.getSecondsFormatedBy5Min(begin)));
                reportInfo.setTimeCost(now - begin);
                HubbleDataReport.getInstance().report(reportInfo);
            }
        };

        HttpConfig c = new HttpConfig();
        // URL_MODE values 2 and 4 select alternative service paths; every other value uses the
        // default one.
        if (QZCameraConfig.URL_MODE == 2) {
            c.url = JceUtils.buildJceUrl("MappsvrPir/Pitu", "PtCenterCombinCompress");
        } else if (QZCameraConfig.URL_MODE == 4) {
            c.url = JceUtils.buildJceUrl("MappsvrDev/Pitu", "PtCenterCombinCompress");
        } else {
            c.url = JceUtils.buildJceUrl("Pitu", "PtCenterCombinCompress");
        }
        c.listener = l;
        c.requestData = data;
        // Timeout in milliseconds by network state: states 1 and 4 get 15000, state 3 gets 10000,
        // and every other state, including unknown ones, gets 30000.
        switch (DeviceUtils.getNetworkState()) {
            case 1:
            case 4:
                c.timeout = 15000;
                break;
            case 3:
                c.timeout = 10000;
                break;
            default:
                c.timeout = 30000;
                break;
        }
        Logger.d(TAG, "updateOnlineMaterial: url=" + c.url);
        HttpUtil httpUtil = new HttpUtil(c);
        httpUtil.setHeader("Content-Type", "text/html; charset=utf-8");

        httpUtil.setStateLogEnable(true);
        // The state listener is empty, so state changes only reach HttpUtil's own logging enabled
        // above.
        httpUtil.setStateChangedListener(new HttpUtil.StateChangedListener() {
            @Override
            public void onStateChanged(int currentState, int requestCode, Exception e) {
            }
        });

        // HttpUtil runs as a Runnable on its own unpooled thread, not on the download pool.
        new Thread(httpUtil).start();

        getMaterialRedDotInfo();
    }

    /**
     * Asks for the current red-dot hints and merges them into the red-dot table keyed by
     * mainCategory and thrCategory. Worked example: stored a$x with ts 5 and a$y with ts 3, and
     * reply a:[x ts 7, z ts 1]. This inserts a$z, updates a$x with flagStatus reset to 0 because 7
     * > 5, and deletes a$y.
     */
    private static void getMaterialRedDotInfo() {
        StatReporter.sendData(new GetMaterialRedDotRequest(), new RequestListener() {

            // Returns true once a reply of the expected type is handled, even if the database work
            // threw and was caught; any other reply returns false.
            @Override
            public boolean onReply(BaseRequest request, Response response) {
                // A missing response or business body returns false without touching the table.
                if (response == null || response.getBusiRsp() == null) return false;
                JceStruct rsp = response.getBusiRsp();
                if (rsp instanceof stWSGetMaterialRedDotRsp) {
                    //hub对应的小红点数据
                    Map<String, ArrayList<stMetaCategory>> dotList = ((stWSGetMaterialRedDotRsp) rsp).dotlist;
                    Cursor cursor = null;
                    try {
                        // All stored hints are loaded without a filter, so the stale-row pass
                        // below sees every main category.
                        cursor = DatabaseManager.getInstance().query(OpRedDotMetaData.CONTENT_URI, null, null, null, null);
                        HashMap<String, OpRedDotMetaData> oldHintInfo = new HashMap<>();
                        HashSet<String> newHintInfoExceptRemoved = new HashSet<>();
                        ArrayList<ContentValues> toInsertValues = new ArrayList<>();
                        ArrayList<ContentValues> toUpdateValues = new ArrayList<>();
                        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                            //本地内容库已有数据
                            while (cursor.moveToNext()) {
                                OpRedDotMetaData data = new OpRedDotMetaData();
                                data.load(cursor);
                                // Composite key "main$thr" used to match stored rows against reply
                                // entries; the same format is built for reply entries below.
                                oldHintInfo.put(data.mainCategory + "$" + data.thrCategory, data);
                            }
                        }
                        for (String mainCategory : dotList.keySet()) {
                            ArrayList<stMetaCategory> cats = dotList.get(mainCategory);
                            for (stMetaCategory cat : cats) {
                                ContentValues value = new ContentValues();
                                value.put("mainCategory", mainCategory);
                                value.put("thrCategory", cat.id);
                                value.put("thrCategory_name", cat.name);
                                value.put("timeStamp", cat.timestamp);

                                String key = mainCategory + "$" + cat.id;
                                newHintInfoExceptRemoved.add(key);
                                // A new key means insert; a known key is rewritten only when the
                                // reply timestamp is strictly newer, so an equal timestamp leaves
                                // the row and its flagStatus untouched.
                                if (!oldHintInfo.keySet().contains(key)) {
                                    toInsertValues.add(value);
                                } else {
                                    if (cat.timestamp > oldHintInfo.get(key).timeStamp) {
                                        // Clears the stored flagStatus for this hint whenever the
                                        // server timestamp moves forward.
                                        value.put("flagStatus", 0);
                                        toUpdateValues.add(value);
                                    }
                                }
                            }
                        }

                        //移除新版本中已不需要的小红点
                        for (String key : newHintInfoExceptRemoved) {
                            // After this loop oldHintInfo holds only stored hints that the reply
                            // no longer lists.
                            oldHintInfo.remove(key);
                        }
                        for (OpRedDotMetaData data : oldHintInfo.values()) {
                            // Rows whose mainCategory equals thrCategory, or whose mainCategory
                            // ends with "_outshow", are kept even when the reply omits them; all
                            // other stale rows are deleted.
                            if (!TextUtils.equals(data.mainCategory, data.thrCategory) && !data.mainCategory.endsWith("_outshow")) {
                                String whereClause = "mainCategory = ? and thrCategory = ?";
                                String[] whereArgs = new String[] {data.mainCategory, data.thrCategory};
                                DatabaseManager.getInstance().delete(OpRedDotMetaData.CONTENT_URI, whereClause, whereArgs);
                            }
                        }

                        // Deletes run before updates and inserts, but they touch disjoint keys, so
                        // the order does not change the result.
                        for (ContentValues updateValue : toUpdateValues) {
                            String whereClause = "mainCategory = ? and thrCategory = ?";
                            String[] whereArgs = new String[] {updateValue.getAsString("mainCategory"), updateValue.getAsString("thrCategory")};
                            DatabaseManager.getInstance().update(OpRedDotMetaData.CONTENT_URI, updateValue, whereClause, whereArgs);
                        }

                        // bulkInsert is skipped for an empty list.
                        if (toInsertValues.size() > 0) {
                            DatabaseManager.getInstance().bulkInsert(OpRedDotMetaData.CONTENT_URI, toInsertValues.toArray(new ContentValues[toInsertValues.size()]));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor is closed on every path, including after a caught exception.
                        IOUtils.closeQuietly(cursor);
                    }

                    return true;
                }

                return false;
            }

            @Override
            public boolean onError(BaseRequest request, int errCode, String errMsg) {
                // Errors are only logged; false is returned and the table is not changed.
                String cmd = request.getRequestCmd();

                Logger.e(TAG, cmd + ": response failed,code:" + errCode + ",msg:" + errMsg);
                return false;
            }
        });
    }

    /**
     * 下载菜单资源.
     *
     * @param metaData MaterialMetaData
     * @param listener DownloadMaterialListener
     * @param overwrite overwrite
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor downloadMaterial(final MaterialMetaData metaData, final DownloadMaterialListener listener, boolean overwrite) {

        // Checks the input, picks and checks the target folder, then queues an HttpFileUtil task
        // on the shared pool and returns that pool, or returns null when any check fails. A null
        // metaData returns null with no callback; every later failure calls onDownloadFail and
        // sends a failure broadcast, but only when a listener was given.
        if (metaData == null) {
            return null;
        }

        if (TextUtils.isEmpty(metaData.id)) {
            Exception e = new Exception("MaterialId is empty");
            if (listener != null) {
                listener.onDownloadFail(metaData, e);
                MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
            }
            return null;
        }

        if (TextUtils.isEmpty(metaData.packageUrl)) {
            Exception e = new Exception("Package url is null");
            if (listener != null) {
                listener.onDownloadFail(metaData, e);
                MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
            }
            return null;
        }
        // Records one report, plus a second one when the sub-category matches either of the two
        // ids tested below, ignoring case.
        ReportInfo.create(13, 7);
        if (!TextUtils.isEmpty(metaData.subCategoryId)) {
            if (metaData.subCategoryId.equalsIgnoreCase("cosmetics_cosFun")) {
                ReportInfo.create(13, 10);
            } else if (metaData.subCategoryId.equalsIgnoreCase("camera_video")) {
                ReportInfo.create(13, 12);
            }
        }

        // Type 2 is the type toMaterialValuesList writes for server-supplied materials; the flag
        // is handed to DbOperator.updateMaterialOnDownloaded on success.
        final boolean checkAcc = 2 == metaData.type;

        final HttpFileListener l = new HttpFileListener() {
            // Runs after the archive is saved: clears the files of any earlier extraction and
            // unzips next to the archive. On success it stores the path in the database, deletes
            // the archive and sets metaData.path before notifying the listener.
            @Override
            public void onSaveSuccess(File download, String hash, long etag, long mtime) {

                //删除旧资源文件
                File oldFolder = new File(download.toString().substring(0, download.toString().indexOf(DOWNLOAD_FILE_POSTFIX)));
                // The folder comes from cutting the archive path at the first ".olm", e.g.
                // .../olm/cat/abc.olm gives .../olm/cat/abc; only the folder's direct entries are
                // passed to delete.
                if (oldFolder.exists() && oldFolder.isDirectory()) {
                    File[] oldFiles = oldFolder.listFiles();
                    if (oldFiles != null) {
                        for (File file : oldFiles) {
                            file.delete();
                        }
                    }
                }
                // FileUtils.unZip extracts into the archive's parent directory and returns an
                // empty path on failure, which leaves the archive in place and reports "Unzip
                // fail".
                String path = FileUtils.unZip(download.getPath(), download.getParentFile().getPath());
                if (TextUtils.isEmpty(path)) {
                    if (listener != null) {
                        Exception e = new Exception("Unzip fail");
                        listener.onDownloadFail(metaData, e);
                        MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
                        LogUtils.d(TAG, "onSaveSuccess, path = " + path);
                    }
                } else {
                    // update download path
                    DbOperator.updateMaterialOnDownloaded(metaData.id, path, metaData.categoryId, checkAcc);

                    // delete zip file
                    download.delete();

                    // set the path
                    metaData.path = path;

                    if (listener != null) {
                        listener.onDownloadSuccess(metaData, path, hash, etag, mtime);
                    }
                }

            }

            // Network failure, reader-close failure and save failure all end the same way:
            // onDownloadFail plus a broadcast that carries the exception message when there is
            // one.
            @Override
            public void onGetResponseFailed(File temp, Exception e, int httpStatusCode) {

                if (listener != null) {
                    listener.onDownloadFail(metaData, e);
                    if (e != null) {
                        MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
                    } else {
                        MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id);
                    }
                }
            }

            @Override
            public void onCloseReaderFailed(File temp, Exception e) {
                if (listener != null) {
                    listener.onDownloadFail(metaData, e);
                    if (e != null) {
                        MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
                    } else {
                        MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id);
                    }
                }
            }

            @Override
            public void onSaveFailed(File download, Exception e) {
                if (listener != null) {
                    listener.onDownloadFail(metaData, e);
                    if (e != null) {
                        MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
                    } else {
                        MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id);
                    }
                }
            }

            // Progress is forwarded to the listener and broadcast only when a listener exists.
            @Override
            public void onProgressUpdate(int progress) {
                if (listener != null) {
                    listener.onProgressUpdate(metaData, progress);
                    MaterialDownloadBroadcast.getInstance().sendDownloadProgressBroadcast(metaData.id, progress);
                }
            }
        };

        // Fails early with "Materials dir returns null" when external storage gives no directory.
        File output = DeviceUtils.getExternalFilesDir(SdkContext.getContext(),
                ONLINE_MATERIAL_FOLDER);
        if (output == null) {
            if (listener != null) {
                Exception e = new Exception("Materials dir returns null");
                listener.onDownloadFail(metaData, e);
                MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
            }
            return null;
        }

        if (TextUtils.isEmpty(metaData.categoryId)) {
            // TextUtils.isEmpty is true for null, so a null id becomes "" and the path below never
            // contains the text "null".
            metaData.categoryId = "";
        }

        File baseDir = output;
        // With an empty categoryId the path is just the base folder plus a separator, which
        // canonicalizes to the base folder itself.
        output = new File(output.getPath() + File.separator + metaData.categoryId);

        // Rejects ids that would escape their folders, such as "../x". The category check is
        // skipped for an empty categoryId because isWithinDir returns false when the target equals
        // the base, and the empty-id path resolves to the base.
        if ((!TextUtils.isEmpty(metaData.categoryId) && !isWithinDir(baseDir, output))
                || !isWithinDir(output, new File(output, metaData.id))
                || !isWithinDir(output, new File(output, metaData.id + DOWNLOAD_FILE_POSTFIX))) {
            if (listener != null) {
                Exception e = new Exception("Invalid material path");
                listener.onDownloadFail(metaData, e);
                MaterialDownloadBroadcast.getInstance().sendDownloadFailBroadcast(metaData.id, e.getMessage());
            }
            return null;
        }

        // Folders are created only after the path checks pass.
        if (!output.exists()) {
            output.mkdirs();
        }

        Logger.v(TAG, "download data package url : " + metaData.packageUrl + " to dir " + output.getPath());
        ThreadPoolExecutor executor = OnlineMaterialOperator.getThreadExecutor();
        // The task receives the category folder, the material id and the archive name id.olm; the
        // overwrite flag is passed through unchanged.
        executor.execute(new HttpFileUtil(metaData.packageUrl, output.getPath(), metaData.id, metaData.id + DOWNLOAD_FILE_POSTFIX, l, true, overwrite));

        // Returning the pool lets callers manage the queued work; if they shut it down,
        // getThreadExecutor builds a new one.
        return executor;
    }

    /**
     * True only when file's canonical path lies strictly inside dir's. Worked example with dir
     * /d/olm: /d/olm/cat gives true; /d/olm2 gives false because the prefix tested is "/d/olm/";
     * /d/olm/../x canonicalizes to /d/x and gives false; /d/olm itself gives false. Any
     * IOException while resolving the paths counts as false.
     */
    private static boolean isWithinDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Appending the separator stops sibling folders that share a name prefix from passing;
            // a base that already ends in one, such as a root, is used as is.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)
                    && !target.equals(base);
        } catch (IOException e) {
            Logger.e(e);
            return false;
        }
    }

    /**
     * Stores materials only when the reply has main-category return codes, material data and
     * current versions; any missing part makes it a no-op.
     */
    private static void processMaterialData(stPTCenterCombinRsp rsp) {

        if (rsp == null || rsp.retCodes == null || rsp.retCodes.mainCategoryRetCodes == null) {
            return;
        }

        if (rsp.materialData == null
                || rsp.curVersions == null
                || rsp.curVersions.mainCategoryVersions == null) {
            return;
        }

        // store camera
        storeOnlineMaterial(rsp, "camera");
        // store videosticker
        storeOnlineMaterial(rsp, "videosticker");

        // store imagesticker
        storeOnlineMaterial(rsp, "imagesticker");
        // store doodle
        storeOnlineMaterial(rsp, "doodle");
    }

    /**
     * Writes one main category's materials through DbOperator.storeOnlineMaterial and records its
     * version only if that returns true and the reply lists a version for the category's id. The
     * version map is reread from preferences on every call and written back at the end, and apply
     * updates the in-memory preferences at once, so the four calls from processMaterialData build
     * on each other.
     */
    private static void storeOnlineMaterial(stPTCenterCombinRsp rsp, String mainCategoryId) {
        HashMap<String, Integer> currentCatVers = getCategoryVersions();
        Map<String, Integer> catVers = rsp.curVersions.mainCategoryVersions;

        // A main category missing from the reply leaves its rows and version unchanged.
        if (rsp.materialData.containsKey(mainCategoryId)) {
            stCategory category = rsp.materialData.get(mainCategoryId);
            Logger.i(TAG, "category.id = " + category.id + ", category.name = " + category.name);
            if (DbOperator.storeOnlineMaterial(category.id, toCategoryValues(category), toMaterialValuesList(category))) {
                if (catVers.containsKey(category.id)) {
                    // The version is keyed by category.id from the reply, and buildRequestData
                    // sends it on the next update.
                    currentCatVers.put(category.id, catVers.get(category.id));
                }
            }
        }

        // Writes even when nothing changed; setCategoryVersions ignores an empty map.
        setCategoryVersions(currentCatVers);
    }

    /**
     * Runs only when the reply has return codes, category info and current versions and catRetCode
     * is exactly 1; otherwise stored categories are left as they are.
     */
    private static void processCategoryData(stPTCenterCombinRsp rsp) {
        if (rsp != null && rsp.retCodes != null && rsp.categoriesInfo != null
                && rsp.curVersions != null
                && rsp.retCodes.catRetCode == 1) {

            // store camera main category subcategory
            processVideoCategoryData(rsp, "camera", "camera_video");

            // store videosticker main category subcategory
            processVideoCategoryData(rsp, "videosticker", "sticker_decoration");

            // store imagesticker dynamic category
            processVideoCategoryData(rsp, "imagesticker", "sticker_image");

            // store doodle category
            processVideoCategoryData(rsp, "doodle", "doodle");
        }
    }

    /**
     * Finds the entry with id subCategory under the top-level entry with id mainCategory, then
     * makes the database children of subCategory (rows whose parent_id equals it) match its
     * children. Missing ids are deleted, known ids updated and new ids bulk-inserted; e.g. stored
     * children {a, b} and reply children {b, c} delete a, update b and insert c.
     */
    private static void processVideoCategoryData(stPTCenterCombinRsp rsp, String mainCategory, String subCategory) {
        // find dynamic category
        stCategoryItem dynamicCategory = null;
        for (stCategoryItem cat : rsp.categoriesInfo) {
            if (cat.id.equals(mainCategory) && cat.subCategories != null) {
                for (stCategoryItem sub : cat.subCategories) {
                    if (sub.id.equals(subCategory)) {
                        dynamicCategory = sub;
                        // The break leaves only the inner loop, so if several top-level entries
                        // share mainCategory, the match under the last one wins.
                        break;
                    }
                }
            }
        }

        // A missing sub-entry or a null child list leaves the rows untouched, while an empty list
        // deletes every stored child.
        if (dynamicCategory != null && dynamicCategory.subCategories != null) {
            // update categories
            List<stCategoryItem> categories = dynamicCategory.subCategories;

            List<CategoryMetaData> dataSet = new ArrayList<>();
            HashSet<String> old = new HashSet<>();
            HashSet<String> current = new HashSet<>();
            List<ContentValues> newInsert = new ArrayList<>();
            List<ContentValues> oldUpdate = new ArrayList<>();

            // Only rows under this subCategory are read, so children of other parents never count
            // as old.
            Cursor cursor = DatabaseManager.getInstance().query(CategoryMetaData.CONTENT_URI, null, "parent_id = ?", new String[] {subCategory}, null);
            try {
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    old.add(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                }
            }

            for (stCategoryItem cat : categories) {
                CategoryMetaData data = new CategoryMetaData();
                data.id = cat.id;
                data.name = cat.name;
                data.iconUrl = cat.iconUrl;
                // Every row written here gets type 1 and miniSptVersion 310, whatever the reply
                // says.
                data.type = 1;
                data.miniSptVersion = 310;
                data.parentId = subCategory;
                data.priority = cat.priority;
                data.iconType = cat.iconType;
                dataSet.add(data);

                current.add(data.id);
                ContentValues value = new ContentValues();
                value.put("id", data.id);
                value.put("name", data.name);
                value.put("icon_url", data.iconUrl);
                value.put("type", data.type);
                value.put("iconType", data.iconType);
                value.put("mini_spt_version", data.miniSptVersion);
                value.put("parent_id", data.parentId);
                value.put("priority", data.priority);

                //不存在，插入
                if (!old.contains(data.id)) {
                    newInsert.add(value);
                } else {
                    //存在，更新
                    oldUpdate.add(value);
                }
            }
            //删除旧的
            old.removeAll(current);
            // old now holds only ids absent from the reply.
            for (String id : old) {
                String whereClause = "id = ?";
                DatabaseManager.getInstance().delete(CategoryMetaData.CONTENT_URI, whereClause, new String[] {id});
            }
            //更新
            for (ContentValues value : oldUpdate) {
                String whereClause = "id = ?";
                String[] whereArgs = new String[] {value.getAsString("id")};
                DatabaseManager.getInstance().update(CategoryMetaData.CONTENT_URI, value, whereClause, whereArgs);
            }
            //插入新的
            if (newInsert.size() > 0) {
                DatabaseManager.getInstance().bulkInsert(CategoryMetaData.CONTENT_URI, newInsert.toArray(new ContentValues[newInsert.size()]));
            }

            } finally {
                // Closes the query cursor after all writes, whether or not they succeed.
                IOUtils.closeQuietly(cursor);
            }
        }
    }

    /**
     * Resolves a named sub-folder of the external files directory; downloadMaterial treats a null
     * from the same call as failure.
     */
    public static File getOpDiskFileDir(String dir) {
        return DeviceUtils.getExternalFilesDir(SdkContext.getContext(), dir);
    }

    /**
     * Removes the stored op data version, so the next buildRequestData sends opVersion 0; category
     * versions and the banner version are kept.
     */
    public static void clearOpDatas() {
        PrefsUtils.getDefaultPrefs().edit().remove("op_data_ver").apply();
    }

    /**
     * Maps the category header to row values; a null category yields null.
     */
    private static ContentValues toCategoryValues(stCategory category) {
        if (category == null) {
            return null;
        }
        ContentValues content = new ContentValues();
        content.put("id", category.id);
        content.put("name", category.name);
        content.put("mini_spt_version", category.miniSptVersion);
        content.put("priority", category.priority);

        return content;
    }

    /**
     * Turns each material into a row for DbOperator.storeOnlineMaterial; returns null, not an
     * empty list, when the category or its material list is null or empty.
     */
    private static List<ContentValues> toMaterialValuesList(stCategory category) {
        if (category == null || category.materials == null || category.materials.size() == 0) {
            return null;
        }

        List<ContentValues> list = new ArrayList<>();

        for (stMaterial material : category.materials) {
            ContentValues content = new ContentValues();
            content.put("id", material.id);
            content.put("name", material.name);
            content.put("desc", material.description);

            // "NONE" in any letter case becomes an empty string, e.g. "none" is stored as "".
            if (SERVER_NONE_CONSTANT.equalsIgnoreCase(material.subCategoryId)) {
                content.put("sub_category_id", "");
            } else {
                content.put("sub_category_id", material.subCategoryId);
            }

            if (SERVER_NONE_CONSTANT.equalsIgnoreCase(material.thirdCategory)) {
                content.put("trd_category_id", "");
            } else {
                content.put("trd_category_id", material.thirdCategory);
            }

            content.put("thumb_url", material.thumbUrl);
            content.put("big_thumb_url", material.bigThumbUrl);
            content.put("package_url", material.packageUrl);
            content.put("large_thumb_url", material.largeThumbUrl);
            content.put("language", material.language);

            try {
                // Sub-items are stored as JSON text from GsonUtils; an absent list and a failed
                // conversion both store an empty string.
                if (material.subItems != null && material.subItems.size() > 0) {
                    content.put("sub_items",
                            GsonUtils.objList2Json(material.subItems));
                } else {
                    content.put("sub_items", "");
                }
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
                content.put("sub_items", "");
            }

            content.put("mini_spt_version", material.miniSptVersion);
            content.put("mask", material.mask);
            content.put("version", material.version);
            content.put("priority", material.priority);
            content.put("priority_hot", material.isHot);
            content.put("priority_new", material.isNew);
            // Server sizes are kept only when both are positive; otherwise
            // MaterialMetaData.getProperThumbWH supplies width and height from the category id and
            // the raw sub-category id, before any NONE mapping.
            if (material.width > 0 && material.height > 0) {
                content.put("w", material.width);
                content.put("h", material.height);
            } else {
                int[] wh = MaterialMetaData.getProperThumbWH(category.id, material.subCategoryId);
                content.put("w", wh[0]);
                content.put("h", wh[1]);
            }
            content.put("category_id", category.id);
            // Every server row gets type 2, the value downloadMaterial tests to set checkAcc.
            content.put("type", 2);

            list.add(content);
        }

        return list;
    }

    /**
     * Looks up one material by category and id, taking the first row by priority_local descending;
     * returns null when nothing matches or the query throws.
     */
    public static MaterialMetaData queryById(String categoryId, String materialId) {

        Cursor cursor = null;
        MaterialMetaData data = null;

        try {

            cursor = DatabaseManager.getInstance().query(MaterialMetaData.CONTENT_URI, null,
                    String.format("%s = ? AND %s = ?", "category_id",
                            "id"), new String[] {categoryId, materialId},
                    "priority_local DESC");

            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                // Only the first row is loaded, so duplicates with a lower priority_local are
                // ignored.
                cursor.moveToNext();

                data = new MaterialMetaData();
                data.load(cursor);
            }

        } catch (Exception e) {
            Logger.e(e);
        } finally {
            DbOperator.closeCursor(cursor);
        }

        return data;
    }

    /**
     * Encodes the update request: a header built from the app version code and device IMEI, plus
     * the saved category versions and the banner and op versions, each of the last two defaulting
     * to 0 when unset.
     */
    private static byte[] buildRequestData() {
        final Context context = SdkContext.getContext();
        stReqHeader header = JceUtils.buildHeader("LBS", "GetLBSCombinCompress", String.valueOf(DeviceUtils.getVersionCode(context)), DeviceUtils.getImei(context));

        stVersions versions = new stVersions();
        // Holds the versions last saved by storeOnlineMaterial, or an empty map on first run or
        // when the saved text cannot be read.
        versions.mainCategoryVersions = getCategoryVersions();
        versions.bannerVersion = PrefsUtils.getDefaultPrefs().getInt("op_banner_ver", 0);
        versions.opVersion = PrefsUtils.getDefaultPrefs().getInt("op_data_ver", 0);

        stPTCenterCombinReq request = new stPTCenterCombinReq();
        request.versions = versions;

        UniPacket packet = new UniPacket();
        packet.setServantName("Pitu");
        packet.setFuncName("GetSdkMaterial");
        packet.setEncodeName("UTF-8");
        packet.put("stReqHeader", header);
        packet.put("stPTCenterCombinReq", request);
        return packet.encode();
    }

    /**
     * 获取指定类别素材版本.
     * @param categoryId 类别id
     * @return int
     */
    public static int getCategoryVersion(String categoryId) {

        // Returns the saved version for categoryId, or 0 when the id is empty or has no entry.
        if (!TextUtils.isEmpty(categoryId)) {
            HashMap<String, Integer> cache = getCategoryVersions();
            if (cache != null && cache.containsKey(categoryId)) {
                return cache.get(categoryId);
            }
        }
        return 0;

    }

    /**
     * Parses the "olm_ver" preference, a JSON object of id to integer, e.g. {"camera":12} gives
     * camera -> 12. Empty keys are skipped, a JSONException stops parsing but keeps the entries
     * read so far, and an empty or missing value gives an empty map.
     */
    private static HashMap<String, Integer> getCategoryVersions() {
        HashMap<String, Integer> result = new HashMap<>();
        String value = PrefsUtils.getDefaultPrefs().getString("olm_ver", "");

        if (!TextUtils.isEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        result.put(key, json.getInt(key));
                    }
                }
            } catch (JSONException e) {
                Logger.e(e);
            }
        }

        return result;
    }

    /**
     * Saves the map as one JSON string under "olm_ver", replacing what was there; a null or empty
     * map writes nothing, so this never clears the stored versions.
     */
    private static void setCategoryVersions(Map<String, Integer> value) {
        if (value == null || value.size() == 0) {
            return;
        }

        JSONObject json = new JSONObject();
        for (Map.Entry<String, Integer> entry : value.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                Logger.e(e);
            }
        }

        PrefsUtils.getDefaultPrefs().edit().putString("olm_ver", json.toString()).apply();
    }

    /**
     * Fixed-size pool: core and maximum sizes are equal, so extra downloads wait in the unbounded
     * deque instead of spawning threads.
     */
    public static class DownloadThreadPool extends ThreadPoolExecutor {

        /**
         * Threads come from the default factory; the keep-alive of 0 has no effect because the
         * thread count never exceeds the core size.
         */
        @TargetApi(9)
        public DownloadThreadPool(int corePoolSize) {
            super(corePoolSize, corePoolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), Executors.defaultThreadFactory(), new DiscardOldestPolicy());
        }
    }

    /**
     * Callback for updateOnlineMaterial; a null listener is allowed and skipped.
     */
    public interface UpdateOnlineMaterialListener {

        /**
         * Called after categories and materials from a decoded reply are stored.
         */
        void onUpdateSuccess();

        /**
         * Called for an empty body, a decoding or storing exception, a transport failure or a
         * reader-close failure.
         */
        void onUpdateFail();
    }

    /**
     * Callback for downloadMaterial; every method receives the same metaData that was passed to
     * the download.
     */
    public interface DownloadMaterialListener {

        /**
         * path is the extraction path returned by FileUtils.unZip, also stored in metaData.path;
         * hash, etag and mtime are passed on from the file listener.
         */
        void onDownloadSuccess(MaterialMetaData metaData, String path, String orignalMD5, long etag, long mtime);

        /**
         * e is passed through from the file listener and may be null; the broadcast then carries
         * no message.
         */
        void onDownloadFail(MaterialMetaData metaData, Exception e);

        /**
         * progress is passed on from HttpFileListener unchanged.
         */
        void onProgressUpdate(MaterialMetaData metaData, int progress);
    }

}
