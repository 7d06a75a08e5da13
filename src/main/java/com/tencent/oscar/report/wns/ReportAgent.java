/*
 * Collects analytics events, stamps them with account, device and network fields, and uploads them
 * in batches through StatReporter. execute takes each ReportEvent, adds per-event fields and posts
 * it as a pooled ReportEntry to a handler on the report looper. handleMessage either sends certain
 * action types alone at once or queues them in pendingEntries, and scheduleFlush posts a delayed
 * flush. flushBatch drops entries that have had three attempts and passes the rest to sendBatch,
 * which adds device fields, sends one DcReportRequest and blocks on a semaphore until onReply or
 * onError releases it. A network change forces device info to be reread, and a Report event posts
 * a flush at once.
 */
package com.tencent.oscar.report.wns;

import DALNELOR.stWSDcReportReq;

import CALNEBEX.stWSMetaReportItem;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.common.eventCenter.EventConstant;
import com.tencent.common.os.info.NetworkDash;
import com.tencent.common.os.info.NetworkState;
import com.tencent.common.os.info.NetworkStateListener;
import com.tencent.common.os.info.NetworkType;
import com.tencent.component.debug.DebugConfig;
import com.tencent.component.utils.NetUtils;
import com.tencent.component.utils.ObjectPool;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.component.utils.task.Task;
import com.tencent.component.utils.task.TaskCallback;
import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.WnsConfig;
import com.tencent.oscar.prefs.PreferenceHelper;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;
import com.tencent.oscar.module.telephony.ImsiUtils;
import com.tencent.oscar.report2.DcReportRequest;
import com.tencent.oscar.report2.ReportEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;

public class ReportAgent implements Handler.Callback, NetworkStateListener, EventSubscriber, TaskCallback, RequestListener {
    /**
     * Delay in milliseconds between flushes; it is static, so each construction overwrites it with
     * the WNS config value, which falls back to 5000.
     */
    private static long reportInterval = 5000;
    /**
     * Pattern for the ts field stamped in execute, using a 24-hour clock.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Reuses ReportEntry wrappers: decorateAndEnqueue takes one from here and recycleEntry clears
     * it and puts it back.
     */
    private static final ObjectPool<ReportEntry> entryPool = new ObjectPool.Factory<ReportEntry>(8) {
        @Override
        protected ReportEntry create() {
            return new ReportEntry();
        }
    };

    /**
     * Wraps one event with its count of send attempts; sendBatch increments retryCount and
     * flushBatch discards the entry once the count reaches 3.
     */
    static final class ReportEntry {
        public int retryCount;
        public ReportEvent item;
    }

    /**
     * Sent as the guid field; built in the constructor from the stored UUID with its dashes
     * removed, then "imei", then the IMEI or 0.
     */
    private String mDevId = "";
    /**
     * Starts with no permits, so the acquire in sendBatch waits until onReply or onError releases
     * one for the request in flight.
     */
    private Semaphore sendPermit = new Semaphore(0);
    /**
     * Result of the latest send: sendBatch resets it to false, onReply sets it true only on result
     * code 0, and sendBatch returns it after the semaphore wait.
     */
    private boolean reportSuccess = false;

    /**
     * When true, execute adds a seq field and logs each event, and the reply callbacks log which
     * seqs were in the batch.
     */
    private boolean debugMode = DebugConfig.isDebuggable(SdkContext.getContext());

    /**
     * pendingEntries and lastScheduleTime are only touched from handleMessage and the methods it
     * calls, so all queueing and flushing runs on this handler's thread.
     */
    private final Handler mHandler = new Handler(LifePlayApplication.getReportLooper(), this);
    /**
     * Events waiting for the next batch; entries join after a deferred or failed send and the list
     * is cleared only when a batch succeeds.
     */
    private final List<ReportEntry> pendingEntries = new ArrayList<ReportEntry>(2);

    private String androidId = null;//从Settings.Secure获取

    /**
     * Written by eventBackgroundThread on a config event and read by sendBatch on the handler
     * thread, hence volatile; when set, each sent event's fields are logged.
     */
    private volatile boolean verboseLog = PreferenceHelper.isStatReportLogDebugEnabled();// 是否开启详细log

    /**
     * The first debug seq handed out is 100001, because nextSeq increments before returning.
     */
    private int sequence = 100000;

    /**
     * Filled by initDeviceInfo and reused for every batch until onNetworkStateChanged clears
     * mHasInit.
     */
    private String deviceMac;
    private String wifiSsid;
    private String wifiBssid;
    private String ipAddress;
    private boolean mHasInit = false;

    /**
     * Time of the last flush scheduled by scheduleFlush; 0 means none has been scheduled yet.
     */
    private long lastScheduleTime;

    public ReportAgent() {
        // Dashes are stripped from the persisted UUID before it becomes part of the device id.
        String u = getUUID().replace("-", "");
        String imei = DeviceUtils.getImei(LifePlayApplication.get().getApplicationContext());

        // With no IMEI the id ends in "imei0"; otherwise the IMEI follows "imei".
        mDevId = u + "imei" + (TextUtils.isEmpty(imei) ? "0" : imei);

        // 期望上报间隔
        reportInterval = WnsConfig.getConfig("WeishiAppConfig", "ClientReportInterval", 5000);
        // Config events of type 2 refresh verboseLog and Report events of type 0 post a flush;
        // both arrive through eventBackgroundThread.
        EventCenter.getInstance().register(this, EventConstant.Config.EVENT_SOURCE_NAME, ThreadMode.BackgroundThread, 2);
        EventCenter.getInstance().register(this, "Report", ThreadMode.BackgroundThread, 0);
        // Network changes reach onNetworkStateChanged, which makes the next batch reread MAC,
        // Wi-Fi and IP details.
        NetworkDash.addListener(this);

        Logger.i("ClickEventWnsAgent", "ClickEventWnsAgent oncreate");
    }

    /**
     * Reads ANDROID_ID once and caches it; a null result is not cached, so the lookup repeats on
     * the next call.
     */
    private String getAndroidId() {
        if (androidId != null) {
            return androidId;
        } else {
            androidId = Settings.Secure.getString(SdkContext.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            return androidId;
        }

    }

    /**
     * Keeps one UUID in two places, a file at the external storage root and the default
     * preferences, so the same id survives as long as either copy does.
     */
    public String getUUID() {
        String u = "";
        try {
            try {
                // With external storage available the file copy wins: preferences are updated to
                // match it, and a preference-only value is written back to the file.
                if (DeviceUtils.isExternalStorageAvailable()) {
                    u = readStringFromSD("wm_uuid");
                    if (TextUtils.isEmpty(u)) {
                        u = PreferenceHelper.getDefaultPrefs().getString("wm_uuid", "");
                        if (TextUtils.isEmpty(u)) {
                            // Neither copy exists, so a fresh random UUID is stored in both
                            // places.
                            u = UUID.randomUUID().toString();
                            writeToSD("wm_uuid", u);
                            PreferenceHelper.getDefaultPrefs().edit().putString("wm_uuid", u).apply();
                        } else {
                            writeToSD("wm_uuid", u);
                        }
                    } else {
                        String uu = PreferenceHelper.getDefaultPrefs().getString("wm_uuid", "");
                        if (TextUtils.isEmpty(uu) || !uu.equals(u)) {
                            PreferenceHelper.getDefaultPrefs().edit().putString("wm_uuid", u).apply();
                        }
                    }
                } else {
                    // Without external storage only the preferences copy is read or created.
                    u = PreferenceHelper.getDefaultPrefs().getString("wm_uuid", "");
                    if (TextUtils.isEmpty(u)) {
                        u = UUID.randomUUID().toString();
                        PreferenceHelper.getDefaultPrefs().edit().putString("wm_uuid", u).apply();
                    }
                }
            } catch (Exception e) {
                // Any exception in the file path falls back to the preferences copy, creating one
                // if absent, so an I/O error still yields an id.
                u = PreferenceHelper.getDefaultPrefs().getString("wm_uuid", "");
                if (TextUtils.isEmpty(u)) {
                    u = UUID.randomUUID().toString();
                    PreferenceHelper.getDefaultPrefs().edit().putString("wm_uuid", u).apply();
                }
            }
        } catch (Exception e) {
            // Only reached if the fallback itself throws, in which case the value returned is
            // whatever u held, possibly empty.
            Logger.e(e);
        }
        return u;
    }

    /**
     * Returns null when the file does not exist, otherwise the text read before end of file or the
     * first error, decoded with the platform default charset; an empty or unreadable file gives an
     * empty string.
     */
    private String readStringFromSD(String fileName) {
        String s = null;
        StringBuilder stringBuilder = new StringBuilder();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);

                byte[] buffer = new byte[4096];
                int readCount = 0;
                while ((readCount = fileInputStream.read(buffer)) > 0) {
                    stringBuilder.append(new String(buffer, 0, readCount));
                }
                fileInputStream.close();

            } catch (Exception e) {
                Logger.e(e);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            }

            s = stringBuilder.toString();
        }
        return s;
    }

    /**
     * Writes s as UTF-8 only when the file does not exist yet, creating its directory if needed;
     * an existing file is left as is and false is returned.
     */
    private boolean writeToSD(String fileName, String s) {
        boolean retval = false;
        byte[] buffer = null;
        FileOutputStream out = null;
        try {
            File file = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName);
            //若SD根目录没有该文件，创建并写入内容
            if (!file.exists()) {
                File dir = new File(file.getParent());
                // makeDir is true when the parent already exists or mkdirs succeeded; otherwise
                // nothing is written.
                boolean makeDir = dir.exists();
                if (!dir.exists()) {
                    makeDir = dir.mkdirs();
                }
                if (makeDir) {
                    // createNewFile returning false also leaves retval false.
                    if (file.createNewFile()) {
                        buffer = s.getBytes("UTF-8");
                        out = new FileOutputStream(file, false);
                        out.write(buffer);
                        retval = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        }
        return retval;
    }

    /**
     * Called for each submitted ReportEvent: fills per-event fields in its data map, then posts it
     * as message 0 so queueing happens on the handler thread.
     */
    @Override
    public void execute(Task item) {
        ReportEvent dataItem = (ReportEvent) item;
        if (dataItem.metaReportItem != null && dataItem.metaReportItem.dataItem != null) {
            // 根据debugMode在每条上报消息上面添加序列号
            if (debugMode) {
                // The seq value lets the collect log here be matched with the success or error
                // logs in the reply callbacks.
                dataItem.metaReportItem.dataItem.put("seq", nextSeq());
            }

            // WNS上报_guid字段
            dataItem.metaReportItem.dataItem.put("guid", mDevId);
            // WNS上报_ts字段 上报时间
            final Date now = new Date(now());
            // The time is taken when execute runs, so a delayed or retried batch still carries
            // this value.
            dataItem.metaReportItem.dataItem.put("ts", timeFormat.format(now));
            // WNS上报_匿名ID
            String userOpenId = LifePlayApplication.get().getAnonymousAccountId();
            if (userOpenId == null) {
                userOpenId = "";
            }
            // A null active account id marks the user anonymous: personid then carries the
            // anonymous id and visitor_id repeats it, while a logged-in user gets the account id
            // and visitor_id 0.
            String userId = LifePlayApplication.getAccountManager().getActiveAccountId();
            final boolean isAnonymous = userId == null;
            dataItem.metaReportItem.dataItem.put("personid", isAnonymous ? userOpenId : userId);
            dataItem.metaReportItem.dataItem.put("visitor_id", isAnonymous ? userOpenId : "0");

            // 更新WNS上报_network_type字段 网络类型：1.wifi，2.2G，3.3G，4.4G
            NetworkType networkType = NetworkDash.getType();
            // A type matching none of these branches leaves network_type unset.
            if (NetworkType.WIFI == networkType) {
                dataItem.metaReportItem.dataItem.put("network_type", "1");
            } else if (NetworkType.MOBILE_4G == networkType) {
                dataItem.metaReportItem.dataItem.put("network_type", "4");
            } else if (NetworkType.MOBILE_3G == networkType) {
                dataItem.metaReportItem.dataItem.put("network_type", "3");
            } else if (NetworkType.MOBILE_2G == networkType) {
                dataItem.metaReportItem.dataItem.put("network_type", "2");
            } else if (NetworkType.OTHERS == networkType) {
                dataItem.metaReportItem.dataItem.put("network_type", "6");
            } else if (NetworkType.ETHERNET == networkType) {
                dataItem.metaReportItem.dataItem.put("network_type", "7");
            } else if (NetworkType.NONE == networkType) {
                dataItem.metaReportItem.dataItem.put("network_type", "8");
            }
        }
        // The message is posted even when metaReportItem is null; handleMessage then skips the
        // immediate-send check and queues the entry.
        final Message message = Message.obtain();
        message.what = 0;
        message.obj = decorateAndEnqueue(dataItem);
        mHandler.sendMessage(message);
        // Debug-only logging and optional toast; exceptions are caught and logged here so they do
        // not escape execute after the message was posted.
        if (debugMode && dataItem != null) {
            try {
                ReportEvent event = dataItem;
                if (event.metaReportItem != null && event.metaReportItem.dataItem != null) {
                    String action = event.metaReportItem.dataItem.get("actiontype");
                    String subAction = event.metaReportItem.dataItem.get("subactiontype");
                    String reserves = event.metaReportItem.dataItem.get("reserves");
                    Logger.i("ClickEventWnsAgent|reportseq", "collect message! seq = "
                            + event.metaReportItem.dataItem.get("seq")
                            + " action = " + action
                            + "; subaction = " + subAction
                            + "; reverse = " + reserves);
                    // DC上报信息可见性调试入口
                    if (PreferenceHelper.isDcReportInfoEnabled()) {
                        ToastUtils.show(LifePlayApplication.get().getApplicationContext(),
                                "上报信息|一级:" + action + ",二级:" + subAction + ",三级:" + reserves,
                                Toast.LENGTH_SHORT);
                    }
                }
            } catch (Exception e1) {
                Logger.e("ClickEventWnsAgent", e1);
            }
        }
    }

    /**
     * Increments before converting, so consecutive calls return 100001, 100002 and so on.
     */
    private String nextSeq() {
        sequence++;
        return sequence + "";
    }

    /**
     * Joins the seq fields of a batch for debug logs; two items with seq 100001 and 100002 give "
     * | 100001 | 100002".
     */
    private String describeSeqs(ArrayList<stWSMetaReportItem> items) {
        String text = "";
        for (stWSMetaReportItem item : items) {
            text += " | " + item.dataItem.get("seq");
        }
        return text;
    }

    /**
     * Posts flush message 1 when this is the first schedule, a full interval has passed, ten or
     * more entries wait, or no flush is queued; otherwise a queued flush already exists and
     * nothing changes.
     */
    private void scheduleFlush() {
        final long now = now();
        if (lastScheduleTime == 0
                || now - lastScheduleTime >= reportInterval
                || pendingEntries.size() >= 10
                || !mHandler.hasMessages(1)) {
            // immediate is true only for the very first schedule, and that first flush still waits
            // one full reportInterval.
            final boolean immediate = (lastScheduleTime == 0);
            final Message message = Message.obtain();
            message.what = 1;

            if (immediate) {
                mHandler.sendMessageDelayed(message, reportInterval);
            } else {
                // Example with interval 5000: last schedule at t=1000, now t=3000, 4 pending and
                // no flush queued gives a delay of 5000 - 2000 = 3000 ms; 10 pending or 5000 ms
                // elapsed sends at once.
                if (now - lastScheduleTime < reportInterval && pendingEntries.size() < 10) {
                    mHandler.sendMessageDelayed(message, reportInterval - (now - lastScheduleTime));
                } else {
                    mHandler.sendMessage(message);
                }
            }

            // Updated only when a flush is actually posted, so the interval is measured from the
            // last scheduled flush.
            lastScheduleTime = now;
        }
    }

    /**
     * Message 0 enqueues or immediately sends one entry; message 1 flushes pendingEntries,
     * rescheduling if the flush fails.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0: { // add request
                boolean sent = false;
                ReportEntry request = (ReportEntry) message.obj;
                if (request.item.metaReportItem != null) {

                    String actiontype = request.item.metaReportItem.dataItem.get("actiontype");
                    String subactiontype = request.item.metaReportItem.dataItem.get("subactiontype");

                    // 这些类型单独立即上报
                    if (actiontype.equals("3")
                            || actiontype.equals("6")
                            || actiontype.equals("15")
                            || actiontype.equals("16")
                            || actiontype.equals("17")
                            || actiontype.equals("18")
                            || actiontype.equals("19")
                            || actiontype.equals("20")
                            || (actiontype.equals("5") && subactiontype.equals("162"))
                            || (actiontype.equals("7") && subactiontype.equals("3"))
                            || (actiontype.equals("7") && subactiontype.equals("8"))
                            ) {
                        // Reached for the listed action types and action/subaction pairs: the
                        // entry is sent alone in its own list instead of waiting for a batch.
                        final ArrayList<ReportEntry> entries = new ArrayList<ReportEntry>();
                        entries.add(request);
                        sent = flushBatch(entries);
                    }
                }

                // A failed immediate send falls back to the queue with one attempt already
                // counted.
                if (!sent) {
                    pendingEntries.add(request);
                }
                // After this call a flush message is queued, since scheduleFlush only skips
                // posting when one already exists.
                scheduleFlush();
            }
            break;

            case 1: { // flush
                // On failure the queue is kept and another flush is scheduled; success or an empty
                // queue schedules nothing.
                if (!flushBatch(pendingEntries)) {
                    scheduleFlush();
                }
            }
            break;
        }
        // Returning true marks every message, including unknown what values, as handled here.
        return true;
    }


    /**
     * Returns true for null or empty input without sending anything.
     */
    private boolean flushBatch(List<ReportEntry> entries) {
        boolean sentOut = true;
        if (entries != null && !entries.isEmpty()) {
            Iterator<ReportEntry> iter = entries.iterator();
            while (iter.hasNext()) {
                ReportEntry entry = iter.next();
                // sendBatch counts one attempt per send past its network check (0 to 1 to 2 to 3),
                // so after three such attempts the next flush removes and recycles the entry
                // instead of sending it.
                if (entry.retryCount >= 3) { // dump了
                    iter.remove();
                    recycleEntry(entry);
                }
            }

            // The remaining list goes out as one request and is cleared only on success, so failed
            // entries stay for the next flush.
            sentOut = sendBatch(entries);
            if (sentOut) {
                entries.clear();
            }
        }
        return sentOut;
    }


    /**
     * Gathers the MAC address, Wi-Fi SSID and BSSID, and IP address once per network state for
     * sendBatch to attach to every event.
     */
    private void initDeviceInfo() {
        Logger.i("ClickEventWnsAgent", "begin to initExtraInfo");

        WifiManager wifiMan = (WifiManager) LifePlayApplication.get().getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // On Android M and later the MAC is read from the wlan0 network interface rather
                // than from WifiInfo.
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            deviceMac = "";
                            continue;
                        }

                        StringBuilder macText = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits plus a colon, so bytes
                            // 0x0A and 0x1B give "0A:1B:" before the trailing colon is removed.
                            macText.append(String.format("%02X:", b));
                        }

                        if (macText.length() > 0) {
                            macText.deleteCharAt(macText.length() - 1);
                        }
                        deviceMac = macText.toString();
                    }
                }
            } catch (Exception ex) {
            }
            // When no MAC was found, or enumeration threw, this fixed string is used instead.
            if (TextUtils.isEmpty(deviceMac)) {
                deviceMac = "02:00:00:00:00:00";
            }
        } else {
            // Before M the MAC comes from WifiInfo, with the fixed string used only if that call
            // throws.
            if (wifiMan != null) {
                try {
                    WifiInfo wifiInf = wifiMan.getConnectionInfo();
                    if (wifiInf != null) {
                        deviceMac = wifiInf.getMacAddress();
                    }

                } catch (Exception e) {
                    Logger.e("ClickEventWnsAgent", "get macInfo error,", e);
                    deviceMac = "02:00:00:00:00:00";
                }
            }
        }
        // SSID and BSSID are read from the current connection on every API level.
        if (wifiMan != null) {
            try {
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                if (wifiInf != null) {
                    wifiSsid = wifiInf.getSSID();
                    wifiBssid = wifiInf.getBSSID();
                }

            } catch (Exception e) {
                Logger.e("ClickEventWnsAgent", "get macInfo error,", e);
            }
        }

        ipAddress = DeviceUtils.getIPAddress();
        // Set even if some lookups failed, so those fields keep their current values until the
        // next network change clears it.
        mHasInit = true;
    }

    /**
     * 统一的批量上报接口
     */
    private boolean sendBatch(List<ReportEntry> entries) {
        // Returning here leaves retryCount untouched, so offline periods do not use up an entry's
        // three attempts.
        if (entries == null || !NetUtils.isNetworkConnected(LifePlayApplication.get().getApplicationContext())) {
            return false;
        }
        Logger.d("ClickEventWnsAgent", "start report  with size:" + entries.size());
        // Device fields are loaded lazily on the first send and again after each network change.
        if (!mHasInit) {
            initDeviceInfo();
        }
        // verboseLog is read once so every entry in this batch uses the same setting.
        final boolean report = verboseLog;

        // WNS上报_is_reg字段 是否为注册用户：1是，2否
        final boolean isAnonymous = LifePlayApplication.getAccountManager().getActiveAccountId() == null;
        String strIsReg = isAnonymous ? "2" : "1";

        String strUserType = "0";// 用户类型
        // user_type stays 0 for anonymous users or when no token is available; a token of neither
        // type also keeps 0 and logs a warning.
        if (!isAnonymous && SdkContext.getInfoProvider() != null && SdkContext.getInfoProvider().getUserToken() != null) {
            if (SdkContext.getInfoProvider().getUserToken().isTypeOne()) {
                strUserType = "1";
            } else if (SdkContext.getInfoProvider().getUserToken().isTypeTwo()) {
                strUserType = "2";
            } else {
                Logger.w("ClickEventWnsAgent", "performBatchReport get userType value error!");
            }
        }

        // Latitude and longitude are added only when the info provider supplies a location.
        Location location = SdkContext.getInfoProvider() != null ? SdkContext.getInfoProvider().getLocation() : null;
        String imsi = ImsiUtils.getImsi(SdkContext.getContext());

        String androidId = getAndroidId();
        final ArrayList<stWSMetaReportItem> dataItem = new ArrayList<stWSMetaReportItem>();
        for (ReportEntry entry : entries) {
            // Counted before sending, so each pass past the network check is one attempt whatever
            // the result.
            entry.retryCount++;

            // Entries without metaReportItem still have their attempt counted but are not added to
            // the request.
            if (entry.item.metaReportItem != null) {

                //是否注册
                entry.item.metaReportItem.dataItem.put("is_reg", strIsReg);
                // 用户类型
                entry.item.metaReportItem.dataItem.put("user_type", strUserType);

                entry.item.metaReportItem.dataItem.put("imsi", imsi == null ? "" : imsi);
                entry.item.metaReportItem.dataItem.put("android_id", androidId == null ? "" : androidId);
                entry.item.metaReportItem.dataItem.put("mac", deviceMac == null ? "" : deviceMac);
                entry.item.metaReportItem.dataItem.put("wifi_ssid", wifiSsid == null ? "" : wifiSsid);
                entry.item.metaReportItem.dataItem.put("wifi_mac", wifiBssid == null ? "" : wifiBssid);
                entry.item.metaReportItem.dataItem.put("IP", ipAddress == null ? "" : ipAddress);

                // 上报位置
                if (location != null) {
                    entry.item.metaReportItem.dataItem.put("latitude", String.valueOf(location.getLatitude()));
                    entry.item.metaReportItem.dataItem.put("longitude", String.valueOf(location.getLongitude()));
                }

                if (report) {
                    Logger.d("StatReport", "params:" + entry.item.metaReportItem.dataItem);
                }

                dataItem.add(entry.item.metaReportItem);
            }
        }

        // Reset before each send so a true left from an earlier batch cannot be returned.
        reportSuccess = false;
        try {
            DcReportRequest request = new DcReportRequest(hashCode(), dataItem);
            if (request != null) {
                // acquire blocks the handler thread until onReply or onError releases the permit;
                // if sendData returns false no wait happens and reportSuccess stays false.
                if (StatReporter.sendData(request, this)) {
                    sendPermit.acquire();
                }
            }
            Logger.i("ClickEventWnsAgent", "report success. result:" + reportSuccess);
        } catch (Throwable t) {
            // Any throwable, including an interrupted wait, is logged, and the method returns
            // whatever reportSuccess held at that point.
            Logger.w("ClickEventWnsAgent", "error occurs when report", t);
        }
        return reportSuccess;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Takes a pooled wrapper and resets its attempt count so a reused entry starts from zero.
     */
    private static ReportEntry decorateAndEnqueue(ReportEvent item) {
        final ReportEntry entry = entryPool.get();
        entry.item = item;
        entry.retryCount = 0;
        return entry;
    }

    /**
     * Clears both fields before returning the wrapper to the pool so it no longer refers to the
     * event.
     */
    private static void recycleEntry(ReportEntry obj) {
        obj.item = null;
        obj.retryCount = 0;
        entryPool.put(obj);
    }

    /**
     * Marks the batch successful only when the response result code is 0, logging the error code
     * and message otherwise.
     */
    @Override
    public boolean onReply(BaseRequest baseRequest, Response response) {
        if (response != null) {
            if (response.getResultCode() == 0) {
                reportSuccess = true;

                if (debugMode) {
                    Logger.i("ClickEventWnsAgent|reportseq", "send message success! seqes = "
                            + describeSeqs(((stWSDcReportReq) ((DcReportRequest) baseRequest).req).data));
                }
            } else {
                Logger.e("ClickEventWnsAgent",
                        "send report error," + "errCode:" + response.getResultCode() + ",msg:" + response.getErrMsg());
            }
        }
        // Released for every reply, including a null response, so the waiting sendBatch resumes
        // whatever the result code.
        sendPermit.release();
        return false;
    }

    /**
     * Releases before the debug log, so sendBatch resumes with reportSuccess still false and the
     * batch counts as failed.
     */
    @Override
    public boolean onError(BaseRequest baseRequest, int errCode, String errMsg) {
        Logger.e("ClickEventWnsAgent", "send report error," + "errCode:" + errCode + ",msg:" + errMsg);
        sendPermit.release();

        if (debugMode) {
            Logger.i("ClickEventWnsAgent|reportseq", "send message error! seqes = "
                    + describeSeqs(((stWSDcReportReq) ((DcReportRequest) baseRequest).req).data));
        }
        return false;
    }

    /**
     * Events are handled only on the background thread, so this and the other empty handlers do
     * nothing.
     */
    @Override
    public void eventAsync(Event event) {

    }

    /**
     * Handles the two subscriptions made in the constructor, distinguished by event source name
     * and then by what.
     */
    @Override
    public void eventBackgroundThread(Event event) {
        if (EventConstant.Config.EVENT_SOURCE_NAME.equals(event.source.getName())) {
            switch (event.what) {
                case 2: {
                    verboseLog = PreferenceHelper.isStatReportLogDebugEnabled();
                }
                break;
            }
        } else if ("Report".equals(event.source.getName())) {
            switch (event.what) {
                case 0: {
                    if (mHandler != null) {
                        final Message message = Message.obtain();
                        // Posts a flush straight away, bypassing the interval checks in
                        // scheduleFlush.
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void eventMainThread(Event event) {

    }

    @Override
    public void eventPostThread(Event event) {

    }

    /**
     * Clearing mHasInit makes the next sendBatch call initDeviceInfo again, since MAC, SSID, BSSID
     * and IP can change with the network.
     */
    @Override
    public void onNetworkStateChanged(NetworkState oldInfo, NetworkState newInfo) {
        Logger.d("ClickEventWnsAgent", String.format("onNetworkStateChanged: %s, %b", newInfo.getType().getName(),
                newInfo.isConnected()));
        mHasInit = false;
    }
}
