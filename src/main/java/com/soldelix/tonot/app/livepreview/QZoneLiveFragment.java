/*
 * Runs a live stream from the preview screen through QZoneLiveClient. The user enters a
 * description and the client creates a channel, reporting a publish URL through onSuccess. The
 * fragment then opens the AP connect screen, whose result starts the TCP channel, the local server
 * and RTMP before LQPlayer.PublishStream pushes the stream. RTMP callbacks update publishStatus,
 * which drives the failure dialogs, state restore and a keep-alive task that wakes the screen
 * while the fragment is in the background. Every confirm dialog is started with a request code and
 * answered in onFragmentFinish, and static Wi-Fi and wake locks are held until finish releases
 * them.
 */
package com.soldelix.tonot.app.livepreview;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.app.prefs.AppPrefs;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.live.QZoneLiveClient;
import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

public final class QZoneLiveFragment
        extends LiveDisplayBaseFragment
        implements QZoneLiveClient.LiveCallback {
    @BindView(R.id.live_describe)
    FrameLayout mLiveDescribe;
    @BindView(R.id.edit_live_describe)
    EditText mEditLiveDescribe;
    @BindView(R.id.start_live)
    Button mStartLive;
    @BindView(R.id.live_describe_max)
    TextView mMaxDescribe;
    private static final String TAG = "QZoneLiveFragment";
    // 推流状态
    private static final int PUBLISHING = 1;
    /**
     * Together with PUBLISHING and PUBLISH_TIMEOUT, these are the values of publishStatus; 0 means
     * no publish attempt has been made since onStartLive.
     */
    private static final int PUBLISH_OK = 2;
    private static final int PUBLISH_TIMEOUT = 3;
    /**
     * Used both as the notification id and as the request code for the data settings activity,
     * which onActivityResult matches.
     */
    private static final int KEEP_ALIVE_NOTIFY_ID = 19351;
    /**
     * After scheduling, the first screen wake comes after 10 s, and later wakes come every 60 s.
     */
    private static final long KEEP_ALIVE_NOTIFY_PERIOD = 60000L;
    private static final long KEEP_ALIVE_NOTIFY_PERIOD_1ST = 10000L;
    /**
     * Number of extra attempts onFailure makes after the first failed channel creation.
     */
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Non-null while a publish failure dialog is pending, which blocks further error dialogs until
     * onFragmentFinish or stopLive clears it.
     */
    private Runnable publishFailedAction = null;
    /**
     * Deferred AP connect step built in onSuccess; it is posted at once or later from the stop
     * dialog's cancel branch.
     */
    private Runnable connectAction = null;
    /**
     * True until the first RTMP connection after startLiveWithDescribe, so the success toast shows
     * once per start.
     */
    private boolean firstConnected = true;
    private int publishStatus = 0;
    /**
     * Set by onSuccess. It must be non-empty for startLive to publish, and onSaveInstanceState
     * stores it to resume a session.
     */
    private String publishUrl;
    private int retryCount;

    /**
     * Created in onViewCreated, so methods that call isLiving depend on that having run.
     */
    private QZoneLiveClient liveController;

    public QZoneLiveFragment() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_qzone_display;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 限制描述长度，非 ASCII 字符按 2 计算
        final int maxDescribeLength = 100;
        // Counts dest outside the replaced range first, then adds source chars until the limit is passed.
        InputFilter describeFilter = (source, start, end, dest, dstart, dend) -> {

            int dn = 0;
            int i = 0;
            while (dn <= maxDescribeLength && i < dest.length()) {
                char c = dest.charAt(i);
                if (i >= dstart && i < dend) {
                    // The range being replaced is not counted.
                } else if (0x00000080 > c) {
                    dn += 1;
                } else {
                    dn += 2;
                }
                i++;
            }
            if (dn > maxDescribeLength) {
                return dest.subSequence(0, i - 1);
            }
            // 源字符串接着目标字符串累计长度
            int j = 0;
            while (dn <= (maxDescribeLength) && j < source.length()) {
                char c = source.charAt(j);
                if (0x00000080 > c) {
                    dn += 1;
                } else {
                    dn += 2;
                }
                j++;
            }
            // Example: with 98 units already kept and source "ab中", a gives 99, b gives 100 and 中
            // gives 102, so j is 3 and only "ab" is inserted. The character that crossed the limit
            // is dropped.
            if (dn > maxDescribeLength) {
                return source.subSequence(0, j - 1);
            }
            // The whole source fits, so j equals its length and the source is kept unchanged.
            return source.subSequence(0, j);

        };

        // setFilters replaces any filters set earlier, so this filter is the only one on the
        // field.
        mEditLiveDescribe.setFilters(new InputFilter[]{describeFilter});
        mEditLiveDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editable = s.toString();
                int n = 0;
                int length = editable.length();
                for (int i = 0; i < length; i++) {
                    char c = editable.charAt(i);
                    if (0x00000080 > c) {
                        n += 1;
                    } else {
                        n += 2;
                    }
                }
                // Shows the units still free; for example, "ab中" counts 1 + 1 + 2 = 4, leaving 96.
                int least = maxDescribeLength - n;
                mMaxDescribe.setText(String.format(getString(R.string.str_qzone_live_edit_describe_max), least));
            }
        });
        // Before any edit, the counter shows the full 100.
        mMaxDescribe.setText(String.format(getString(R.string.str_qzone_live_edit_describe_max), maxDescribeLength));
        // The lock is static. A recreated fragment reuses the lock, acquiring it only if not held,
        // instead of creating a second one.
        if (wifiLock == null) {
            Context appContext = AppContext.getInstance().getAppContext();
            final Context applicationContext = appContext.getApplicationContext();
            final WifiManager wifiManager = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // WIFI_MODE_FULL_HIGH_PERF keeps the Wi-Fi radio fully active while the screen is
                // off.
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG);
                wifiLock.acquire();
            } else {
                AppLogger.e(TAG, "create wifi lock but wifi manager null");
            }
        } else if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        // A partial wake lock keeps the CPU running with the screen off. Like wifiLock, it is
        // static and is reacquired when found released.
        if (null == mWakeLock) {
            Context appContext = AppContext.getInstance().getAppContext();
            final Context applicationContext = appContext.getApplicationContext();
            PowerManager powerManager = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
                mWakeLock.acquire();
            } else {
                AppLogger.e(TAG, "create wake lock but power manager null");
            }
        } else if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
        // A fresh start is never live. On restore, a saved publish URL is the only sign of a
        // running session, because onSaveInstanceState writes it only while live.
        if (null == savedInstanceState) {
            liveController = new QZoneLiveClient(false);
        } else {
            final String describe = savedInstanceState.getString("describe", "");
            if (!TextUtils.isEmpty(describe)) {
                mEditLiveDescribe.setText(describe);
            }
            publishUrl = savedInstanceState.getString("mPublishUrl", "");
            final boolean living = !TextUtils.isEmpty(publishUrl);
            liveController = new QZoneLiveClient(living);
            if (living) {
                firstConnected = savedInstanceState.getBoolean("mFirstConnected", true);
                publishStatus = savedInstanceState.getInt("mPublishStatus", 0);
                // The stream was already confirmed, so only the input and mask are hidden and no
                // publish call is made.
                if (PUBLISH_OK == publishStatus) {
                    mLiveDescribe.setVisibility(View.INVISIBLE);
                    mMaskLayout.setVisibility(View.INVISIBLE);
                } else if (PUBLISH_TIMEOUT == publishStatus || PUBLISHING == publishStatus) {
                    // 继续推流
                    mLiveDescribe.setVisibility(View.INVISIBLE);
                    mMaskLayout.setVisibility(View.INVISIBLE);
                    // A PUBLISHING or PUBLISH_TIMEOUT status means the stream was not confirmed,
                    // so publishing restarts with the restored URL. Status 0 with a URL does
                    // nothing.
                    publishStream();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        final String describe = mEditLiveDescribe.getText().toString();
        outState.putString("describe", TextUtils.isEmpty(describe) ? "" : describe);
        if (!TextUtils.isEmpty(publishUrl)) {
            // Saved only while the client reports live, so a restore treats an ended session as
            // not live even if publishUrl still holds a value.
            if (isLiving()) {
                outState.putString("mPublishUrl", publishUrl);
                outState.putBoolean("mFirstConnected", firstConnected);
                outState.putInt("mPublishStatus", publishStatus);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is visible again, so the background wake task and its notification are
        // removed.
        cancelKeepAliveNotify();
        mVideoView.onResume();
        // The preview restarts only when a session is live and the local server is still running.
        if (liveController.isLive() && LQPlayer.IsServerStarted()) {
            mVideoView.setKeepScreenOn(true);
            mVideoView.startLive();
        }
    }


    @Override
    protected void stopLive() {
        mVideoView.stopLive();
        mVideoView.onPause();
        mVideoView.setKeepScreenOn(false);
        // Drops all pending callbacks and nulls the pending actions, so a later RTMP error or
        // onSuccess can post fresh ones.
        handler.removeCallbacksAndMessages(null);
        timeoutRunnable = null;
        publishFailedAction = null;
        connectAction = null;
        stopTcpChannel();
        // While the server still runs, the keep-alive task is scheduled, but it only acts when
        // publishStatus is PUBLISH_OK. Otherwise any pending task and notification are cancelled.
        if (LQPlayer.IsServerStarted()) {
            // 判断是否需要启动保持屏幕常亮
            scheduleKeepScreenAwake();
        } else {
            cancelKeepAliveNotify();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean lRet = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back during a live session returns true and only asks for confirmation; the
                // answer arrives in onFragmentFinish.
                if (isLiving()) {
                    // 确认是否停止直播
                    showStopConfirmDialog();
                } else {
                    lRet = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                lRet = super.onKeyDown(keyCode, event);
                break;
        }
        return lRet;
    }

    @OnClick(R.id.start_live)
    public void onStartLive() {
        DisplayUtils.hideSoftInput(getActivity(), mEditLiveDescribe);
        // Each start attempt begins with status 0 and a fresh retry budget for onFailure.
        publishStatus = 0;
        retryCount = 0;
        // The preference is cleared before the dialog is answered, so the prompt shows at most
        // once while the preference stays false, even if the user cancels.
        if (AppPrefs.getBoolean("app_first_qzone_live", true)) {
            AppPrefs.putBoolean("app_first_qzone_live", false);
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setTitle(getString(R.string.str_qzone_open_mobile_title));
            dialog.setPositiveButton(getString(R.string.str_qzone_open_mobile_ok), R.style.first_choice_no_shadow);
            dialog.setNegativeButton(getString(R.string.str_qzone_open_mobile_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(R.id.request_code_start_qzone_live, dialog);
        } else {
            mLoading.setVisibility(View.VISIBLE);
            mLiveDescribe.setVisibility(View.INVISIBLE);
            startLiveWithDescribe();
        }
    }

    @Override
    public void onBack() {
        if (isLiving()) {
            showStopConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        AppLogger.i(TAG, "finish called %b", isLiving());
        cancelKeepAliveNotify();
        // The locks are static and shared with any later instance. Each is released and nulled
        // only if held; a lock that is not held is kept for reuse.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
        // Ends the client session and sends PublishStream with zeros and nulls, the same call the
        // error path makes. It then clears the URL so no restore resumes publishing.
        if (isLiving()) {
            liveController.stopLive();
            LQPlayer.PublishStream(0, 0, 0, null, 0, null, null);
            publishUrl = "";
            retryCount = 0;
        }
        // Teardown runs after the session ends: the local server stops only if it was started, and
        // RTMP stops in every case.
        if (LQPlayer.IsServerStarted()) {
            stopServer();
        }
        stopRtmp();
        DisplayUtils.hideSoftInput(getActivity(), mEditLiveDescribe);
        super.finish();
    }

    @Override
    public void onDestroy() {
        AppLogger.i(TAG, "destroy called");
        super.onDestroy();
    }

    @Override
    public void onRtmpClientError(int status, int errorType, String rtmpUrlIn) {
        // Any RTMP error marks the stream unconfirmed, and a restore treats that as a reason to
        // publish again.
        publishStatus = PUBLISH_TIMEOUT;
        // Repeated errors while a dialog is pending are ignored.
        if (null == publishFailedAction) {
            cancelKeepAliveNotify();
            AppLogger.e(TAG, "publish client error %d %d", status, errorType);
            publishFailedAction = () -> {
                LQPlayer.PublishStream(0, 0, 0, null, 0, null, null);
                final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                // Status 1 selects the publish-failed title and any other status selects the
                // disconnect title. OK calls publishStream again and any other answer finishes.
                dialog.setTitle(getString(1 == status ? R.string.str_qzone_live_publish_stream_failed : R.string.str_rtmp_disconnect_title));
                dialog.setPositiveButton(getString(R.string.str_qzone_live_publish_stream_failed_ok), R.style.first_choice_no_shadow);
                dialog.setNegativeButton(getString(R.string.str_qzone_live_publish_stream_failed_cancel), R.style.another_choice_no_shadow);
                startFragmentForResult(R.id.request_code_qzone_live_publish_stream_failed, dialog);
            };
            // 在主线程弹窗
            handler.post(publishFailedAction);
        }
    }

    @Override
    public void onRtmpClientConnected(String rtmpUrlIn) {
        publishStatus = PUBLISH_OK;
        // If the connection arrives while the fragment is in the background, the periodic screen
        // wake starts, and onResume cancels it.
        if (!isResumed()) {
            scheduleKeepScreenAwake();
        }
        // Posted like the error dialog. firstConnected flips after the first toast, so
        // reconnections in the same session show nothing.
        handler.post(()->{
            if (firstConnected) {
                Toast.makeText(getContext(), R.string.str_qzone_live_success, Toast.LENGTH_LONG).show();
            }
            firstConnected = false;
        });
    }

    /**
     * Retry reopens the AP connect screen and cancel finishes; both are handled in
     * onFragmentFinish, as for the start-failed dialog below.
     */
    @Override
    protected void showDisconnectDialog() {
        final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_rtmp_disconnect_title));
        dialog.setPositiveButton(getString(R.string.str_rtmp_disconnect_retry), R.style.first_choice_no_shadow);
        dialog.setNegativeButton(getString(R.string.str_qzone_live_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_disconnect, dialog);
    }

    @Override
    protected void showStartFailedDialog() {
        final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_rtmp_start_live_failed));
        dialog.setPositiveButton(getString(R.string.str_rtmp_disconnect_retry), R.style.first_choice_no_shadow);
        dialog.setNegativeButton(getString(R.string.str_qzone_live_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_start_live_failed, dialog);
    }

    private void cancelKeepAliveNotify() {
        // Removes both the pending wake task and any posted keep-alive notification. It is also
        // called when neither exists.
        keepAliveHandler.removeCallbacksAndMessages(null);


        Context appContext = AppContext.getInstance().getAppContext();
        final NotificationManager notificationManager = (NotificationManager) appContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(KEEP_ALIVE_NOTIFY_ID);
        } else {
            AppLogger.w(TAG, "remove notify but notification manager null");
        }

    }

    private void scheduleKeepScreenAwake() {
        // Only a confirmed stream gets the task. Earlier tasks are removed first, so at most one
        // wake chain runs.
        if (PUBLISH_OK == publishStatus) {
            keepAliveHandler.removeCallbacksAndMessages(null);
            final Runnable keepAliveTask = new Runnable() {
                @Override
                public void run() {
                    Context appContext = AppContext.getInstance().getAppContext();
                    final NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.notify(
                                KEEP_ALIVE_NOTIFY_ID,
                                new NotificationCompat.Builder(appContext)
                                        .setContentTitle(appContext.getString(R.string.str_qzone_live_notify_wakeup_screen))
                                        .setPriority(Notification.PRIORITY_MAX)
                                        .setSmallIcon(R.drawable.ic_launcher)
                                        .build()
                        );
                    } else {
                        AppLogger.w(TAG, "send keep alive notify but notification manager null");
                    }

                    PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
                    if (powerManager != null) {
                        // A screen-bright lock with ACQUIRE_CAUSES_WAKEUP turns the screen on. It
                        // is released at once, and the 1000 ms timeout bounds it in any case.
                        PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
                        wl.acquire(1000L);
                        wl.release();
                        // The task reposts itself every 60 s only when a PowerManager was found;
                        // without one, the chain stops after this run.
                        keepAliveHandler.postDelayed(this, KEEP_ALIVE_NOTIFY_PERIOD);
                    } else {
                        AppLogger.w(TAG, "wake up screen but power manager null");
                    }
                }
            };
            keepAliveHandler.postDelayed(keepAliveTask, KEEP_ALIVE_NOTIFY_PERIOD_1ST);
        }
    }

    private void startLiveWithDescribe() {
        firstConnected = true;
        final String describe = mEditLiveDescribe.getText().toString();
        // Empty input falls back to the hint string as the description.
        final String liveDescribe = TextUtils.isEmpty(describe) ? getString(R.string.str_qzone_live_edit_describe_hint) : describe;
        // The result returns through onSuccess or onFailure on this fragment.
        liveController.startLive(liveDescribe, this);
    }

    private boolean isLiving() {
        return liveController.isLive();
    }

    private void showStopConfirmDialog() {
        final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_qzone_live_stop_confirm));
        dialog.setPositiveButton(getString(R.string.str_qzone_live_stop_ok), R.style.first_choice_no_shadow);
        dialog.setNegativeButton(getString(R.string.str_qzone_live_stop_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_stop_qzone_live, dialog);
    }

    @Override
    protected void startLive(String ip, int port, String hotSpotIp) {
        // A missing IP or the -1 port default skips the TCP channel, but streaming still proceeds.
        if (!TextUtils.isEmpty(ip) && GlassUtils.isValidPort(port)) {
            startTcpChannel(ip, port);
        }
        // publishUrl comes from onSuccess; without it, no server, RTMP or publish is started.
        if (TextUtils.isEmpty(publishUrl)) {
            AppLogger.e(TAG, "publish url empty");
        } else {
            setLoading(true);
            startServer();
            startRtmp(hotSpotIp);
            // 开始推流
            publishStream();
        }
    }

    private void publishStream() {
        // Publishing needs mobile data to be connected or at least enabled. Otherwise a dialog
        // leads to the data settings, and onActivityResult then calls here again while live.
        if (!(WifiUtils.isMobileDataConnected(getContext()) || WifiUtils.isMobileDataEnabled(getContext()))) {
            // 提示打开移动数据
            showMobileDataDialog();
        } else {
            AppLogger.i(TAG, "publish stream");
            final String[] strings = publishUrl.split("/+");
            publishStatus = PUBLISHING;
            // The numeric arguments are fixed; only the three URL pieces vary between sessions.
            LQPlayer.PublishStream(912, 512, 1000 * 1000, strings[1], 1935, strings[2], strings[3]);
        }
    }

    private void showMobileDataDialog() {
        final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_qzone_live_open_mobile_data_traffic));
        dialog.setPositiveButton(getString(R.string.str_qzone_live_open_mobile_data_traffic_ok), R.style.first_choice_no_shadow);
        dialog.setNegativeButton(getString(R.string.str_qzone_live_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_qzone_live_open_mobile_data_traffic, dialog);
    }

    @Override
    public void onFragmentFinish(int id, int result, Bundle arguments, Bundle data) {
        // AP connect and retry handling here matches LiveApConnectFragment; the branches after it
        // answer this fragment's own dialogs.
        if (R.id.request_code_connect_mobile_ap == id) {
            if (Activity.RESULT_OK == result) {
                startLive(
                        data.getString("ip_address", ""),
                        data.getInt("tcp_channel_port", -1),
                        "192.168.43.1");
            } else if (Activity.RESULT_CANCELED == result) {
                finish();
            }
        } else if (R.id.request_code_rtmp_disconnect == id || R.id.request_code_rtmp_start_live_failed == id) {
            if (Activity.RESULT_OK == result) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fragment_disable_transit_anim", true);
                startFragmentForResult(R.id.request_code_connect_mobile_ap, ApConnectFragment.class, bundle);
            } else if (Activity.RESULT_CANCELED == result) {
                finish();
            }
        } else if (R.id.request_code_start_qzone_live == id) {
            // Answer to the one-time prompt from onStartLive: OK starts the client and cancel
            // shows the input again.
            if (Activity.RESULT_OK == result) {
                setLoading(true);
                mLiveDescribe.setVisibility(View.INVISIBLE);
                startLiveWithDescribe();
            } else if (Activity.RESULT_CANCELED == result) {
                mLiveDescribe.setVisibility(View.VISIBLE);
            }
        } else if (R.id.request_code_stop_qzone_live == id) {
            if (Activity.RESULT_OK == result) {
                finish();
            } else if (Activity.RESULT_CANCELED == result) {
                // Cancel keeps the session running, and if onSuccess had to defer the AP connect
                // step, that step runs now.
                if (null != connectAction) {
                    handler.post(connectAction);
                }
            }
        } else if (R.id.request_code_qzone_live_publish_stream_failed == id) {
            if (Activity.RESULT_OK == result) {
                publishStream();
            } else {
                finish();
            }
            // Cleared whatever the answer, so the next RTMP error can raise a new dialog.
            publishFailedAction = null;
        } else if (R.id.request_code_qzone_live_open_mobile_data_traffic == id) {
            if (Activity.RESULT_OK == result) {
                // The request code reuses KEEP_ALIVE_NOTIFY_ID, which onActivityResult matches.
                startActivityForResult(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), KEEP_ALIVE_NOTIFY_ID);
            } else {
                finish();
            }
        }
        super.onFragmentFinish(id, result, arguments, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Publishing is retried whatever the resultCode, as long as the session is still live.
        if (KEEP_ALIVE_NOTIFY_ID == requestCode) {
            AppLogger.i(TAG, "open mobile data traffic, isLiving %b", isLiving());
            if (isLiving()) {
                publishStream();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailure() {
        AppLogger.e(TAG, "start qzone live failed retry %d", retryCount);
        // Values of retryCount from 0 through 4 each allow another attempt, so the client is tried
        // up to six times before giving up.
        if (MAX_RETRY_COUNT > retryCount) {
            retryCount++;
            startLiveWithDescribe();
        } else {
            // After the last failure, the input returns after 1 s with a message chosen by whether
            // any network is available.
            handler.postDelayed(() -> {
                mLoading.setVisibility(View.INVISIBLE);
                mLiveDescribe.setVisibility(View.VISIBLE);
                Toast.makeText(
                        getContext(),
                        WifiUtils.isNetworkAvailable(getContext())
                                ? R.string.str_qzone_live_create_channel_failed
                                : R.string.str_qzone_live_create_channel_failed_net_unavailable,
                        Toast.LENGTH_LONG).show();
            }, 1000L);
        }
    }

    @Override
    public void onSuccess(String url) {
        AppLogger.i(TAG, "start qzone live success");
        publishUrl = url;
        // connectAction nulls itself when run, so it fires at most once; stopLive also clears it.
        connectAction = () -> {
            connectAction = null;
            if (TextUtils.isEmpty(publishUrl)) {
                AppLogger.e(TAG, "start qzone live success url null");
            } else {
                AppLogger.i(TAG, "start qzone live success, connect ap");
                mLoading.setVisibility(View.INVISIBLE);
                Bundle bundle = new Bundle();
                bundle.putBoolean("fragment_disable_transit_anim", true);
                startFragmentForResult(R.id.request_code_connect_mobile_ap, ApConnectFragment.class, bundle);
                mVideoView.setKeepScreenOn(true);
                mVideoView.onResume();
            }
        };
        // When hasChild() reports true, the step waits in connectAction until the stop dialog is
        // cancelled.
        if (!hasChild()) {
            handler.post(connectAction);
        }
    }

    /**
     * These fields are static, so the wake task and both locks outlive a recreated fragment;
     * keepAliveHandler runs on the main looper.
     */
    private static Handler keepAliveHandler = new Handler(Looper.getMainLooper());
    private static WifiManager.WifiLock wifiLock = null;
    private static PowerManager.WakeLock mWakeLock = null;
}
