/*
 * Queues behaviour-report entries, persists them as JSON in the default shared preferences, and
 * uploads them over HTTP in batches of at most 30 from a single background HandlerThread. report()
 * hands an entry to that thread, which appends it to the stored list and saves it.
 * sendHubbleReport() moves a batch into the in-flight list, posts one HTTP request per entry whose
 * command id HubbleReportUtils accepts, and sets mPendingResponses to that count. The listener
 * turns each response into a success or failure message on the same thread: a fully successful
 * batch is discarded and the next one started, while any failure puts the batch back and retries
 * once if the network is up. init() must run first; until it has started the thread and its looper
 * is ready, report() does nothing.
 */
package com.tencent.ttpic.qzcamera.data.report;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.config.ReportServerConfig;
import com.tencent.ttpic.qzcamera.data.remote.HttpConfig;
import com.tencent.ttpic.qzcamera.data.remote.HttpListener;
import com.tencent.ttpic.qzcamera.data.remote.HttpUtil;
import com.tencent.ttpic.qzcamera.util.DeviceUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.ttpic.util.HubbleReportUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class HubbleDataReport
{
    private static final String TAG = HubbleDataReport.class.getSimpleName();
    private static final boolean PRINT_SEND_MSG = true;

    private static final int TYPE_DATA_REPORT = 0;
    private static final String STORED_HUBBLE_REPORT_SP = "hubble_data_report";

    /**
     * Cap on how many entries getUploadData takes into one batch.
     */
    private static final int MAX_REPORT_ENTRY_NUM = 30;
    /**
     * Entries waiting to be uploaded, in arrival order; init() replaces it with what readData
     * loads and getUploadData may swap in a new list, so no code should keep an old reference to
     * it.
     */
    private List<HubbleReportInfo> mHubbleStoredData = Collections
            .synchronizedList(new ArrayList<HubbleReportInfo>());
    /**
     * Batch currently being uploaded; null or empty means no batch is in flight, which is what
     * canStartHubbleReport checks.
     */
    private List<HubbleReportInfo> mHubbleUploadData = null;
    /**
     * Compared against fail_times in the handler: with 1, a failure triggers one immediate
     * re-send, and a further failure before the counter is reset stops the chain.
     */
    private static final int RETRY_NUM_WHEN_FAIL = 1;
    // Responses still expected for the batch in flight, one per posted request.
    private volatile int mPendingResponses = 0;
    /**
     * Static lock guarding appends to and serialisation of the stored list; reportSync and
     * restoreUploadData hold it while calling saveData, which takes it again, and this works
     * because Java monitors are reentrant.
     */
    private final static Object mDataLock = new Object();
    private ReportThread mReportThread;

    // 云控上报配置
    private static final int CODE_UPLOAD_HUBBLE_SUCCESS = 3;
    /**
     * Handler message codes: the two result codes come from hubbleListener and from the send path
     * itself, and MSG_REPORT_HUBBLE carries a new entry in msg.obj.
     */
    private static final int CODE_UPLOAD_HUBBLE_FAIL = 4;
    private static final int MSG_REPORT_HUBBLE = 2;
    private static final int MSG_REPORT = 1;

    /**
     * Start time of the last upload on the uptime clock, which excludes deep sleep;
     * canStartHubbleReport measures its timeout from here.
     */
    private long mLastReportTime = SystemClock.uptimeMillis();

    /**
     * Eagerly created singleton whose constructor does no setup work, so init() is still needed
     * before reporting.
     */
    private static HubbleDataReport instance = new HubbleDataReport();

    public static HubbleDataReport getInstance()
    {
        return instance;
    }

    /**
     * Loads the device fields and the persisted queue, then starts the report thread; each call
     * reloads the queue, while the null check under the lock keeps repeated or concurrent calls
     * from starting a second thread.
     */
    public void init()
    {
        initBaseData();
        mHubbleStoredData = readData(STORED_HUBBLE_REPORT_SP);
        synchronized (this)
        {
            if (mReportThread == null)
            {
                mReportThread = new ReportThread();
                mReportThread.setPriority(Thread.MAX_PRIORITY);
                mReportThread.start();
            }
        }
    }

    /**
     * Background looper thread on which queue appends, response handling and the posted HTTP
     * runnables run one at a time, so these steps never overlap each other.
     */
    private class ReportThread extends HandlerThread
    {
        Handler mHandler;

        public ReportThread()
        {
            super("haboRpThread", Process.THREAD_PRIORITY_BACKGROUND);
        }

        @Override
        protected void onLooperPrepared()
        {
            // Created here so the no-argument Handler binds to this thread's looper; until this
            // runs mHandler is null and the helpers below drop their work.
            mHandler = new Handler()
            {
                // Retry counter and a flag recording that some request in the current batch failed
                // while others were still outstanding.
                private int fail_times = 0;
                private boolean mBatchFailed = false;

                @Override
                public void handleMessage(Message msg)
                {
                    switch (msg.what)
                    {
                    case MSG_REPORT_HUBBLE:
                        HubbleReportInfo reportInfo = (HubbleReportInfo)msg.obj;
                        reportSync(reportInfo);
                        break;
                    case CODE_UPLOAD_HUBBLE_SUCCESS:
                        log("handle CODE_UPLOAD_SUCCESS");
                        // Decrements only while responses are outstanding, and a count of 0 falls
                        // straight through. With 3 pending, the first two successes leave 2 and 1
                        // and break; the third reaches 0 and finishes the batch.
                        if (mPendingResponses > 0 && --mPendingResponses > 0)
                        {
                            break;
                        }
                        // A batch with any failed request counts as failed as a whole: the failure
                        // message sent here arrives with the count at 0 and so goes straight to
                        // the restore step.
                        if (mBatchFailed)
                        {
                            mBatchFailed = false;
                            sendMsg(CODE_UPLOAD_HUBBLE_FAIL);
                            break;
                        }
                        // The whole batch is confirmed, so the in-flight entries are discarded;
                        // the stored list was already saved without them.
                        if (mHubbleUploadData != null)
                        {
                            mHubbleUploadData.clear();
                            mHubbleUploadData = null;
                        }

                        // Chains the next batch while entries remain; the retry counter is reset
                        // only once the queue has drained.
                        if (mHubbleStoredData != null && mHubbleStoredData.size() != 0)
                        {
                            if (canStartHubbleReport())
                            {
                                sendHubbleReport();
                            }
                        }
                        else
                        {
                            fail_times = 0;
                        }
                        break;
                    case CODE_UPLOAD_HUBBLE_FAIL:
                        log("handle CODE_UPLOAD_HUBBLE_FAIL");
                        // A failure with other responses still outstanding only marks the batch;
                        // the restore waits for the last response.
                        if (mPendingResponses > 0 && --mPendingResponses > 0)
                        {
                            mBatchFailed = true;
                            break;
                        }
                        mBatchFailed = false;
                        // Puts the whole batch back into the queue so it can be sent again later.
                        restoreUploadData();

                        // With no network the retry chain stops and the counter resets; the
                        // entries stay queued for a later send.
                        if (!DeviceUtils.isNetworkAvailable(SdkContext.getContext()))
                        {
                            fail_times = 0;
                            break;
                        }

                        // On a first failure fail_times goes from 0 to 1 and the batch is resent;
                        // if that fails too, 1 is not below 1, so the counter resets and no
                        // further resend follows.
                        if (fail_times < RETRY_NUM_WHEN_FAIL)
                        {
                            fail_times++;
                            if (canStartHubbleReport())
                            {
                                sendHubbleReport();
                            }
                        }
                        else
                        {
                            fail_times = 0;
                        }
                        break;
                    default:
                        break;
                    }

                }
            };
        }

        /**
         * HttpUtil runnables are queued here and run on this thread in the order they are posted.
         */
        public void post(Runnable runnable)
        {
            if (mHandler != null)
            {
                mHandler.post(runnable);
            }
        }

        /**
         * Hands the entry to the handler so the append and save happen on this thread; the entry
         * is dropped if the looper is not ready yet.
         */
        public void report(HubbleReportInfo reportInfo)
        {
            if (mHandler != null)
            {
                Message msg = mHandler.obtainMessage(MSG_REPORT_HUBBLE);
                msg.obj = reportInfo;
                msg.sendToTarget();
            }
        }

        public void sendEmptyMessage(int what)
        {
            if (mHandler != null)
            {
                mHandler.sendEmptyMessage(what);
            }
        }

    }

    /**
     * Decides whether a new batch may start and returns true at once when no batch is in flight.
     */
    public synchronized boolean canStartHubbleReport()
    {
        if (mHubbleUploadData == null || mHubbleUploadData.isEmpty())
        {
            return true;
        }
        // 上次上报超过两分钟仍未完成，视为失败，恢复待上报数据
        else if ((SystemClock.uptimeMillis() - mLastReportTime) > 2 * 60 * 1000)
        {
            restoreUploadData();
            return true;
        }
        else
        {
            return false;
        }
    }

    // 执行行为上报过程
    public synchronized void sendHubbleReport()
    {
        // Network is checked before a batch is taken, so entries are not moved out of the queue
        // when nothing can be sent.
        if (!DeviceUtils.isNetworkAvailable(SdkContext.getContext()))
        {
            return;
        }

        // Replaces any previous in-flight reference; the handler calls canStartHubbleReport first,
        // which restores a timed-out batch before it is overwritten.
        mHubbleUploadData = getUploadData();
        if (mHubbleUploadData == null || mHubbleUploadData.isEmpty())
        {
            return;
        }

        // Persists the shortened queue, so the saved copy matches the in-memory list once the
        // batch has been removed.
        saveData(STORED_HUBBLE_REPORT_SP, mHubbleStoredData);
        // 数据上报过程
        try
        {
            sendHubbleReport(mHubbleUploadData);
        }
        catch (Exception e)
        {
            // After a throw, responses may never arrive, so the count is cleared and a failure
            // message restores the batch.
            mPendingResponses = 0;
            sendMsg(CODE_UPLOAD_HUBBLE_FAIL);
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Splits the queue into a batch of up to 30 entries and the remainder. With 45 stored, the
     * batch gets entries 0 to 29 and the queue becomes a new list of the other 15; with 10 stored,
     * all 10 move and the queue is cleared in place. Returns an empty list when nothing is stored.
     */
    private List<HubbleReportInfo> getUploadData()
    {
        List<HubbleReportInfo> uploadData = new ArrayList<>();
        if (mHubbleStoredData == null || mHubbleStoredData.isEmpty())
        {
            return uploadData;
        }
        log("---------- sendReport");
        int dataSize = mHubbleStoredData.size();
        log("origin dataSize = " + dataSize);
        if (dataSize > MAX_REPORT_ENTRY_NUM)
        {
            // Copies are taken because subList is only a view onto the old list.
            uploadData = Collections.synchronizedList(new ArrayList<>(mHubbleStoredData.subList(0, MAX_REPORT_ENTRY_NUM)));
            List<HubbleReportInfo> tmp = mHubbleStoredData.subList(MAX_REPORT_ENTRY_NUM, dataSize);
            mHubbleStoredData = Collections.synchronizedList(new ArrayList<>(tmp));
        }
        else
        {
            uploadData = Collections.synchronizedList(new ArrayList<>(mHubbleStoredData));
            mHubbleStoredData.clear();
        }
        log("upload dataSize = " + uploadData.size());
        return uploadData;
    }

    /**
     * Posts one request per entry whose command id HubbleReportUtils accepts; other entries get no
     * request and are discarded along with the batch on success.
     */
    private void sendHubbleReport(List<HubbleReportInfo> uploadData)
    {
        if (uploadData == null || uploadData.isEmpty())
        {
            return;
        }

        // Starts the timeout window that canStartHubbleReport measures.
        mLastReportTime = SystemClock.uptimeMillis();
        HttpConfig tempConfig = new HttpConfig();
        tempConfig.url = ReportServerConfig.getHubbleReportUrl();
        tempConfig.listener = hubbleListener;
        tempConfig.needReport = false;
        int count = 0;
        for (HubbleReportInfo item : uploadData)
        {
            if ( HubbleReportUtils.containsCommandId(item.getCommandId()) )
            {
                count++;
            }
        }
        // Set before any request is posted, so no response can be counted against a stale value.
        mPendingResponses = count;
        // With no accepted entries no response will come, so a success message with the count at 0
        // completes the batch directly.
        if (count == 0)
        {
            sendMsg(CODE_UPLOAD_HUBBLE_SUCCESS);
            return;
        }
        for (HubbleReportInfo item : uploadData)
        {
            if ( HubbleReportUtils.containsCommandId(item.getCommandId()) )
            {
                tempConfig.params = item.toParams();
                mReportThread.post(new HttpUtil(tempConfig));
            }
        }
    }

    private void sendMsg(int what)
    {
        if (mReportThread != null)
        {
            mReportThread.sendEmptyMessage(what);
        }
    }

    /**
     * Callable from any thread; the entry goes to the report thread and is silently dropped before
     * init() has started it.
     */
    public void report(HubbleReportInfo reportInfo)
    {
        if (mReportThread != null)
        {
            mReportThread.report(reportInfo);
        }
    }

    /**
     * Runs on the report thread and rewrites the whole persisted queue for every new entry.
     */
    private void reportSync(HubbleReportInfo reportInfo)
    {
        synchronized (mDataLock)
        {
            mHubbleStoredData.add(reportInfo);
            saveData(STORED_HUBBLE_REPORT_SP, mHubbleStoredData);
        }
    }

    /**
     * Turns every HTTP outcome into one message on the report thread, which the handler counts
     * against mPendingResponses; onCloseReaderFailed sends nothing.
     */
    private HttpListener hubbleListener = new HttpListener()
    {
        @Override
        public void onGetResponseSucceed(String response, int bytesRead)
        {
            log("onGetResponseSucceed");
            sendMsg(CODE_UPLOAD_HUBBLE_SUCCESS);
        }

        @Override
        public void onGetResponseSucceed(byte[] bytes, int bytesRead)
        {
            log("onGetResponseSucceed");
            sendMsg(CODE_UPLOAD_HUBBLE_SUCCESS);
        }

        @Override
        public void onGetResponseFailed(File downloadFile, Exception e, int bytesRead)
        {
            log("onGetResponseFailed");
            sendMsg(CODE_UPLOAD_HUBBLE_FAIL);
        }

        @Override
        public void onCloseReaderFailed(File downloadFile, Exception e)
        {
        }
    };

    /**
     * True only when the info's content exactly equals one of the listed command ids; null info or
     * empty content returns false.
     */
    private boolean isHubbleAccept(ReportInfo info)
    {
        if (info == null || TextUtils.isEmpty(info.getContent()))
        {
            return false;
        }

        String cmdId = info.getContent();
        for (String id : HubbleReportUtils.COMMAND_ID.commandIds)
        {
            if (id.equals(cmdId))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the in-flight batch to the end of the queue, after any entries that arrived
     * meanwhile, then saves and clears the in-flight reference so canStartHubbleReport sees no
     * batch; does nothing when no batch is in flight.
     */
    private void restoreUploadData()
    {
        synchronized (mDataLock)
        {
            if (mHubbleUploadData != null && mHubbleUploadData.size() > 0)
            {
                mHubbleStoredData.addAll(mHubbleUploadData);
                saveData(STORED_HUBBLE_REPORT_SP, mHubbleStoredData);
                mHubbleUploadData = null;
            }
        }
    }

    /**
     * Device fields filled by initBaseData; any field not reached before an exception keeps "-1".
     */
    private String mResolution = "-1";
    private String mVersionName = "-1";
    private String mDevId = "-1";

    /**
     * mDevId joins the UUID without dashes, the literal "imei", and the IMEI, or "0" when there is
     * none: a UUID of "1a2b-3c4d" with no IMEI gives "1a2b3c4dimei0". mResolution is width*height
     * in pixels, for example "1080*1920".
     */
    public void initBaseData()
    {
        try
        {
            mVersionName = DeviceUtils.getVersionName(SdkContext.getContext());
            DisplayMetrics dm = SdkContext.getContext().getResources().getDisplayMetrics();
            mResolution = dm.widthPixels + "*" + dm.heightPixels;
            String uuid = getUUID();
            uuid = uuid.replace("-", "");
            log("[initBaseData] uuid = " + uuid);
            String imei = DeviceUtils.getImei(SdkContext.getContext());
            log("[initBaseData] imei = " + imei);
            imei = TextUtils.isEmpty(imei) ? "0" : imei;
            mDevId = uuid + "imei" + imei;
            log("[initBaseData] mDevId = " + mDevId);
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Serialises under the lock so the list cannot change mid-conversion, then writes outside it
     * with apply(), which updates memory at once and disk asynchronously; a null list is ignored
     * and errors are only logged.
     */
    private void saveData(String key, List<HubbleReportInfo> reports)
    {
        if (reports == null)
        {
            return;
        }

        try
        {
            String dataJson = null;

            synchronized (mDataLock)
            {
                dataJson = HubbleReportInfo.toJsonString(reports);
            }

            PrefsUtils.getDefaultPrefs().edit().putString(key, dataJson).apply();
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * A missing key reads as "{}"; a null or empty parse result, or any exception, gives an empty
     * synchronised list rather than null.
     */
    private List<HubbleReportInfo> readData(String key)
    {
        List<HubbleReportInfo> reportDatas = Collections
                .synchronizedList(new ArrayList<HubbleReportInfo>());
        try
        {
            String dataJson = PrefsUtils.getDefaultPrefs().getString(key, "{}");
            List<HubbleReportInfo> entries = HubbleReportInfo.toList(dataJson);
            if (entries == null || entries.size() == 0)
            {
                return reportDatas;
            }
            else
            {
                reportDatas = Collections
                        .synchronizedList(entries);
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.getMessage(), e);
        }
        return reportDatas;
    }

    /**
     * Looks first in the external-storage file, then in preferences, then makes a fresh random
     * UUID, copying the value found into the other store so both agree; without external storage
     * only preferences are used. If the storage path throws, preferences are the fallback, and if
     * that throws too the empty initial value is returned.
     */
    public String getUUID()
    {
        String uuid = "";
        try
        {
            final String TOKEN_STORE_NAME = "wm_uuid";
            try
            {
                if (DeviceUtils.isExternalStorageAvailable())
                {
                    uuid = readStringFromSD(TOKEN_STORE_NAME);
                    // Empty covers both a missing file, which gives null, and an empty one.
                    if ( TextUtils.isEmpty(uuid) )
                    {
                        uuid = PrefsUtils.getDefaultPrefs().getString(TOKEN_STORE_NAME,
                                "");
                        if (TextUtils.isEmpty(uuid))
                        {
                            uuid = UUID.randomUUID().toString();
                            writeToSD(TOKEN_STORE_NAME, uuid);
                            PrefsUtils.getDefaultPrefs().edit()
                                    .putString(TOKEN_STORE_NAME, uuid).apply();
                        }
                        else
                        {
                            writeToSD(TOKEN_STORE_NAME, uuid);
                        }
                    }
                    else
                    {
                        String storedUuid = PrefsUtils.getDefaultPrefs().getString(
                                TOKEN_STORE_NAME, "");
                        if ( TextUtils.isEmpty(storedUuid) || !storedUuid.equals(uuid))
                        {
                            PrefsUtils.getDefaultPrefs().edit()
                                    .putString(TOKEN_STORE_NAME, uuid).apply();
                        }
                    }
                }
                else
                {
                    uuid = PrefsUtils.getDefaultPrefs().getString(TOKEN_STORE_NAME, "");
                    if (TextUtils.isEmpty(uuid))
                    {
                        uuid = UUID.randomUUID().toString();
                        PrefsUtils.getDefaultPrefs().edit()
                                .putString(TOKEN_STORE_NAME, uuid).apply();
                    }
                }
            }
            catch (Exception e)
            {
                uuid = PrefsUtils.getDefaultPrefs().getString(TOKEN_STORE_NAME, "");
                if (TextUtils.isEmpty(uuid))
                {
                    uuid = UUID.randomUUID().toString();
                    PrefsUtils.getDefaultPrefs().edit()
                            .putString(TOKEN_STORE_NAME, uuid).apply();
                }
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.getMessage(), e);
        }

        return uuid;
    }

    /**
     * Returns null when the file is absent; otherwise returns the bytes read, decoded in 4096-byte
     * chunks with the platform charset, and a read error keeps whatever was read before it.
     */
    private String readStringFromSD(String name)
    {
        String ret = null;
        StringBuilder sb = new StringBuilder();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + name);
        if (file.exists())
        {
            final int buf_size = 4096;
            FileInputStream fis = null;
            try
            {
                fis = new FileInputStream(file);
                byte[] buf = new byte[buf_size];
                while (true)
                {
                    int count = fis.read(buf);
                    if (count <= 0)
                    {
                        break;
                    }
                    String buf_str = new String(buf, 0, count);
                    sb.append(buf_str);
                }
                fis.close();
            }
            catch (Exception e)
            {
                Logger.e(TAG, e.getMessage(), e);
            }
            finally
            {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (Exception e)
                    {
                        Logger.e(TAG, e.getMessage(), e);
                    }
                }
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * Writes only when the file does not yet exist, creating parent directories first, and returns
     * true only after a new file was created and written, so an existing file is never
     * overwritten.
     */
    private boolean writeToSD(String name, String content)
    {
        boolean success = false;
        FileOutputStream fos = null;
        try
        {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + name);
            if (!file.exists())
            {
                File dir = new File(file.getParent());
                // 目录已存在或创建成功时才写入
                boolean create_dir_succ = dir.exists();
                if (!dir.exists())
                {
                    create_dir_succ = dir.mkdirs();
                }
                if (create_dir_succ)
                {
                    if (file.createNewFile())
                    {
                        byte[] buf = content.getBytes("UTF-8");

                        fos = new FileOutputStream(file, false);
                        fos.write(buf);
                        success = true;
                    }
                }
                else
                {
                    log("Cann't write data to SD since the dir is create failed.");
                }
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.getMessage(), e);
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (Exception e)
                {
                    Logger.e(TAG, e.getMessage(), e);
                }
            }
        }
        return success;
    }

    /**
     * Debug log with a fixed prefix; initBaseData passes the UUID, IMEI and device id through it.
     */
    public void log(String msg)
    {
        LogUtils.d(TAG, "DataReport-- " + msg);
    }

}
