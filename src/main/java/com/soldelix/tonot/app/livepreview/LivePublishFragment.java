/*
 * Drives the publishing side of a live broadcast: it collects a description capped at 100 weighted
 * characters, turns publishUrl into stream parameters handed to LQPlayer, and reacts to RTMP
 * client callbacks by updating publishStatus and opening confirm dialogs. Every dialog result
 * returns through onFragmentFinish keyed by request code, which reconnects, retries publishing or
 * finishes the screen. While the view exists it holds a Wi-Fi lock and a partial wake lock kept in
 * static fields shared by all instances, released in finish. When the stream is connected but the
 * fragment is not resumed, a static main-looper handler repeatedly posts a notification and
 * briefly lights the screen until cancelKeepAliveNotify runs.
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
import android.os.PowerManager.WakeLock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DeviceUtils;
import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.winom.olog.Logger;
import com.soldelix.tonotweishi.R;

/**
 * 直播视频发布Fragment
 */
public abstract class LivePublishFragment extends LiveDisplayBaseFragment  {
    private static final String TAG = "LivePublishFragment";

    protected EditText describeEdit;
    protected Button startButton;
    protected FrameLayout describeLayout;
    protected TextView describeMaxText;

    protected String publishUrl;
    /**
     * Publishing state values: NONE before or after a session, CONNECTING once publishStream hands
     * info to LQPlayer, CONNECTED after the client callback, ERROR after a client error.
     */
    private static final int PUBLISH_STATUS_NONE = 0;
    private static final int PUBLISH_STATUS_CONNECTING = 1;
    private static final int PUBLISH_STATUS_CONNECTED = 2;
    private static final int PUBLISH_STATUS_ERROR = 3;

    /**
     * Non-null while an error dialog is pending, so repeated onRtmpClientError calls show only one
     * dialog; cleared by the stream-failed result and by stopLive.
     */
    protected Runnable errorRunnable = null;
    protected Runnable pendingConnectTask = null;
    /**
     * Static and bound to the main looper, so its callbacks outlive a single instance; every
     * removal clears all of its tasks.
     */
    private static Handler keepAliveHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so a lock created by one instance is reused and reacquired by the next onViewCreated
     * unless finish has released and nulled it.
     */
    private static WifiManager.WifiLock wifiLock = null;
    private static WakeLock wakeLock = null;

    protected int publishStatus = PUBLISH_STATUS_NONE;

    protected abstract boolean isLiving();

    @Override
    protected void onContentViewCreated(View content, Bundle savedInstanceState) {
        super.onContentViewCreated(content, savedInstanceState);
        describeEdit = (EditText) content.findViewById(R.id.edit_live_describe);
        startButton = (Button) content.findViewById(R.id.start_live);
        describeLayout = (FrameLayout) content.findViewById(R.id.live_describe);
        describeMaxText = (TextView) content.findViewById(R.id.live_describe_max);
        startButton.setOnClickListener(this::onStartClick);
    }

    @Override
    public void onViewCreated(View content, Bundle savedInstanceState) {
        super.onViewCreated(content, savedInstanceState);
        // The filter enforces the limit while typing; the watcher below only refreshes the
        // remaining-count label.
        InputFilter filter = (source, start, end, dest, dstart, dend)
                -> limitInputLength(source, start, end, dest, dstart, dend);
        describeEdit.setFilters(new InputFilter[] {filter});
        describeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same weighting as limitInputLength: chars below 0x80 count 1, others 2, so "ab"
                // followed by one CJK char gives 4 and the label shows 96.
                String input = s.toString();
                int length = input.length();
                int count = 0;
                for (int i = 0; i < length; ++i) {
                    if (0x80 > input.charAt(i)) {
                        count += 1;
                    } else {
                        count += 2;
                    }
                }
                describeMaxText.setText(String.format(getString(R.string.str_base_live_edit_describe_max),
                        100 - count));
            }
        });
        // Initial label value before any text; a restored description set below triggers the
        // watcher and corrects it.
        describeMaxText.setText(String.format(getString(R.string.str_base_live_edit_describe_max),
                100));
        // 打开Wi-Fi锁，防止Wi-Fi断开
        if (null == wifiLock) {
            Context context = AppContext.getInstance().getAppContext().getApplicationContext();
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (null != manager) {
                wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG);
                wifiLock.acquire();
            } else {
                Logger.e(TAG, "create wifi lock but wifi manager null");
            }
        } else if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        // 保持CPU运行
        if (null == wakeLock) {
            Context context = AppContext.getInstance().getAppContext().getApplicationContext();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (null != pm) {
                // The tag includes this instance's string form, distinguishing locks created by
                // different fragment instances.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + ":" + this);
                wakeLock.acquire();
            } else {
                Logger.e(TAG, "create wake lock but power manager null");
            }
        } else if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (null != savedInstanceState) {
            String describe = savedInstanceState.getString("describe", "");
            if (!TextUtils.isEmpty(describe)) {
                describeEdit.setText(describe);
            }
            // URL and status are only saved while living, so an empty URL here means no session to
            // restore and status stays NONE.
            publishUrl = savedInstanceState.getString("mPublishUrl", "");
            if (!TextUtils.isEmpty(publishUrl)) {
                publishStatus = savedInstanceState.getInt("mPublishStatus", PUBLISH_STATUS_NONE);
                // A connected stream only needs its overlays hidden; a NONE status leaves the
                // describe form shown.
                if (PUBLISH_STATUS_CONNECTED == publishStatus) {
                    describeLayout.setVisibility(View.INVISIBLE);
                    mMaskLayout.setVisibility(View.INVISIBLE);
                } else if (PUBLISH_STATUS_ERROR == publishStatus
                        || PUBLISH_STATUS_CONNECTING == publishStatus) {
                    describeLayout.setVisibility(View.INVISIBLE);
                    mMaskLayout.setVisibility(View.INVISIBLE);
                    // An interrupted or failed session is republished from the restored URL.
                    publishStream();
                }
            }
        }
    }

    /**
     * Returns the text to insert in place of source; a prefix of source trims an insertion so the
     * whole text stays within 100 weighted units.
     */
    private static CharSequence limitInputLength(CharSequence source, int start, int end,
                                                 Spanned dest, int dstart, int dend) {
        // 非ASCII字符计为2个长度，总长度限制为100
        int destFirstIdx;
        int count;
        // Counts dest, except the dstart..dend range being replaced. The loop stops at
        // the first character that pushes the count past 100.
        for (destFirstIdx = 0, count = 0; count <= 100 && destFirstIdx < dest.length(); ++destFirstIdx) {
            if (destFirstIdx >= dstart && destFirstIdx < dend) {
                continue;
            }
            if (0x80 > dest.charAt(destFirstIdx)) {
                count += 1;
            } else {
                count += 2;
            }
        }
        // The kept part of dest alone exceeds 100, and the returned text is a prefix of dest up
        // to, but not including, the char that crossed the limit.
        if (count > 100) {
            --destFirstIdx;
            return dest.subSequence(0, destFirstIdx);
        }
        int sourceFirstIdx;
        // Adds source chars in order; the loop ends with the index one past the char that crossed
        // 100.
        for (sourceFirstIdx = 0; count <= 100 && sourceFirstIdx < source.length(); ++sourceFirstIdx) {
            if (0x80 > source.charAt(sourceFirstIdx)) {
                count += 1;
            } else {
                count += 2;
            }
        }
        // Drops the crossing char. Example: 98 ASCII chars in dest plus source "abc" counts 99,
        // 100, 101, so "ab" is returned; 99 ASCII chars plus one CJK char counts 101 and returns
        // empty, rejecting the insertion.
        if (count > 100) {
            --sourceFirstIdx;
        }
        return source.subSequence(0, sourceFirstIdx);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String describe = describeEdit.getText().toString();
        if (TextUtils.isEmpty(describe)) {
            describe = "";
        }
        outState.putString("describe", describe);
        // Session data is stored only while living; onViewCreated uses the URL's presence to
        // decide whether to restore.
        if (!TextUtils.isEmpty(publishUrl) && isLiving()) {
            outState.putString("mPublishUrl", publishUrl);
            outState.putInt("mPublishStatus", publishStatus);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back in the foreground, so the background notification and screen wake-ups are no longer
        // needed.
        cancelKeepAliveNotify();
        mVideoView.onResume();
        // Video is restarted only when a session is active and the LQPlayer server is still
        // running.
        if (isLiving() && LQPlayer.IsServerStarted()) {
            mVideoView.setKeepScreenOn(true);
            mVideoView.startLive();
        }
    }

    @Override
    protected void stopLive() {
        mVideoView.stopLive();
        mVideoView.onPause();
        mVideoView.setKeepScreenOn(false);
        // Clearing all main-handler messages keeps posted timeout, error or reconnect tasks from
        // running after the stop; the fields are nulled so the error guard and reconnect repost
        // start fresh.
        mainHandler.removeCallbacksAndMessages(null);
        timeoutRunnable = null;
        errorRunnable = null;
        pendingConnectTask = null;
        stopTcpChannel();
        // With the server still running, wake-ups continue in the background, though
        // scheduleWakeUpScreen acts only when CONNECTED; otherwise all keep-alive work is
        // cancelled.
        if (LQPlayer.IsServerStarted()) {
            scheduleWakeUpScreen();
        } else {
            cancelKeepAliveNotify();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while living so the stop confirmation decides whether to finish.
        if (KeyEvent.KEYCODE_BACK == keyCode && isLiving()) {
            showStopConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onStartClick(View v) {
        DisplayUtils.hideSoftInput(getActivity(), describeEdit);
        // Resets status so a new attempt does not inherit a previous CONNECTED or ERROR value.
        publishStatus = PUBLISH_STATUS_NONE;
        if (isFirstLive()) {
            // First live asks for confirmation; its result arrives as
            // request_code_start_base_live_publish and then runs the same start steps as the else
            // branch.
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_base_open_mobile_title));
            fragment.setFirstChoice(getString(R.string.str_base_open_mobile_ok),
                    R.style.first_choice_no_shadow);
            fragment.setAnotherChoice(getString(R.string.str_base_open_mobile_cancel),
                    R.style.another_choice_no_shadow);
            startFragmentForResult(R.id.request_code_start_base_live_publish, fragment);
        } else {
            mLoading.setVisibility(View.VISIBLE);
            describeLayout.setVisibility(View.INVISIBLE);
            startPublish();
        }
    }

    protected abstract boolean isFirstLive();

    @Override
    public void onBack() {
        if (isLiving()) {
            showStopConfirm();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        Logger.d(TAG, "finish called %b", isLiving());
        // Releasing and nulling the static locks lets the next instance create fresh ones; a lock
        // that is not held is left in place.
        cancelKeepAliveNotify();
        if (null != wifiLock && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
        }
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        // Publishing is stopped and LQPlayer's publish info cleared only for an active session,
        // and the fields are reset so nothing is restored later.
        if (isLiving()) {
            stopPublish();
            LQPlayer.setPublishInfo(null);
            publishUrl = "";
            publishStatus = PUBLISH_STATUS_NONE;
        }
        stopLive();
        stopServer();
        DisplayUtils.hideSoftInput(getActivity(), describeEdit);
        super.finish();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "destroy called");
        super.onDestroy();
    }

    @Override
    public void onRtmpClientError(int error, int subError, String errorMessage) {
        // Status is set on every error, but only the first error before the guard is cleared
        // cancels the keep-alive work and posts a dialog.
        publishStatus = PUBLISH_STATUS_ERROR;
        if (null == errorRunnable) {
            cancelKeepAliveNotify();
            Logger.e(TAG, "publish client error %d %d", error, subError);
            // Posted to the main handler because the dialog must be opened on the UI thread, and
            // so stopLive can drop it if it has not run yet.
            errorRunnable = () -> showPublishFailedDialog(error);
            mainHandler.post(errorRunnable);
        }
    }

    private void showPublishFailedDialog(int error) {
        // Clears LQPlayer's publish info before asking the user; the OK result calls publishStream
        // to set it again.
        LQPlayer.setPublishInfo(null);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        // Error code 1 gets the stream-failed title, any other code the disconnect title.
        fragment.setTitle(getString(1 == error ? R.string.str_base_live_publish_stream_failed :
                R.string.str_rtmp_disconnect_title));
        fragment.setFirstChoice(getString(R.string.str_base_live_publish_stream_failed_ok),
                R.style.first_choice_no_shadow);
        fragment.setAnotherChoice(getString(R.string.str_base_live_publish_stream_failed_cancel),
                R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_base_live_publish_stream_failed, fragment);
    }

    @Override
    public void onRtmpClientConnected(final String url) {
        // Status is set first because scheduleWakeUpScreen only acts when CONNECTED; wake-ups
        // start only when the fragment is in the background.
        publishStatus = PUBLISH_STATUS_CONNECTED;
        if (!isResumed()) {
            scheduleWakeUpScreen();
        }
    }

    @Override
    protected void showDisconnectDialog() {
        // A retry result opens ApConnectFragment again via onFragmentFinish; cancel finishes the
        // screen.
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(getString(R.string.str_rtmp_disconnect_title));
        fragment.setFirstChoice(getString(R.string.str_rtmp_disconnect_retry),
                R.style.first_choice_no_shadow);
        fragment.setAnotherChoice(getString(R.string.str_base_live_cancel),
                R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_disconnect, fragment);
    }

    @Override
    protected void showStartFailedDialog() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(getString(R.string.str_rtmp_start_live_failed));
        fragment.setFirstChoice(getString(R.string.str_rtmp_disconnect_retry),
                R.style.first_choice_no_shadow);
        fragment.setAnotherChoice(getString(R.string.str_base_live_cancel),
                R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_start_live_failed, fragment);
    }

    // 取消保活通知及定时唤醒屏幕的任务
    private void cancelKeepAliveNotify() {
        // Removes every task on the static handler, including the repeating wake-up task, then
        // cancels the notification posted under the same id by that task.
        keepAliveHandler.removeCallbacksAndMessages(null);
        Context context = AppContext.getInstance().getAppContext().getApplicationContext();
        NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != nm) {
            nm.cancel(19351);
        } else {
            Logger.w(TAG, "remove notify but notification manager null");
        }
    }

    // 直播中处于后台时，定时发送通知并点亮屏幕
    private void scheduleWakeUpScreen() {
        // First wake-up comes 10 s after scheduling and then repeats every 60 s. The task does not
        // recheck the status. Only removeCallbacksAndMessages on keepAliveHandler stops it.
        if (PUBLISH_STATUS_CONNECTED == publishStatus) {
            // Any earlier wake-up chain is dropped first so only one repeating task exists.
            keepAliveHandler.removeCallbacksAndMessages(null);
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    Context context = AppContext.getInstance().getAppContext();
                    NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (null != nm) {
                        nm.notify(19351,
                                new NotificationCompat.Builder(context)
                                        .setContentTitle(context.getString(R.string.str_base_live_notify_wakeup_screen))
                                        .setPriority(Notification.PRIORITY_MAX)
                                        .setSmallIcon(R.drawable.ic_launcher).build());
                    } else {
                        Logger.w(TAG, "send keep alive notify but notification manager null");
                    }
                    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (null != powerManager) {
                        // The lock is acquired with a 1000 ms timeout and released at once, only
                        // turning the screen on; "this" in the tag is the anonymous Runnable.
                        WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright:" + this);
                        wakeLock.acquire(1000);
                        wakeLock.release();
                        // Rescheduling happens only inside the power-manager branch, so a null
                        // PowerManager ends the chain after one notification.
                        keepAliveHandler.postDelayed(this, 60000);
                    } else {
                        Logger.w(TAG, "wake up screen but power manager null");
                    }
                }
            };
            keepAliveHandler.postDelayed(task, 10000);
        }
    }

    private void showStopConfirm() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(getString(R.string.str_base_live_stop_confirm));
        fragment.setFirstChoice(getString(R.string.str_base_live_stop_ok),
                R.style.first_choice_no_shadow);
        fragment.setAnotherChoice(getString(R.string.str_base_live_stop_cancel),
                R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_stop_base_live_publish, fragment);
    }

    protected abstract void startPublish();

    protected abstract void stopPublish();

    @Override
    protected void startLive(String ip, int port, String url) {
        // The TCP channel starts only with a non-empty ip and a valid port, and that happens
        // before the URL check, so it can be open even when publishing is skipped.
        if (!TextUtils.isEmpty(ip) && GlassUtils.isValidPort(port)) {
            startTcpChannel(ip, port);
        }
        if (TextUtils.isEmpty(publishUrl)) {
            Logger.e(TAG, "publish url empty");
            return;
        }
        // Order matters: loading UI, LQPlayer server, the RTMP connection to url, then stream
        // publishing with the parsed publish URL.
        setLoading(true);
        startServer();
        startRtmp(url);
        publishStream();
    }

    private void publishStream() {
        // With no Wi-Fi or mobile connection the user is sent toward the mobile data settings
        // instead; the settings result republishes from onActivityResult.
        if (DeviceUtils.isWifiConnected(getContext()) || DeviceUtils.isMobileConnected(getContext())) {
            Logger.i(TAG, "publish stream " + publishUrl);
            String[] parts = parsePublishUrl();
            // Status becomes CONNECTING before the info reaches LQPlayer, so a callback fired
            // during setPublishInfo overwrites it.
            publishStatus = PUBLISH_STATUS_CONNECTING;
            LQPlayer.PublishInfo info = new LQPlayer.PublishInfo();
            info.width = 912;
            info.height = 512;
            info.bitRate = 1000000;
            info.rotation = 270;
            info.host = parts[0];
            // A non-numeric port segment makes Integer.valueOf throw NumberFormatException.
            info.port = Integer.valueOf(parts[1]);
            info.app = parts[2];
            info.streamName = parts[3];
            LQPlayer.setPublishInfo(info);
        } else {
            showMobileDataDialog();
        }
    }

    private void showMobileDataDialog() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(getString(R.string.str_base_live_open_mobile_data_traffic));
        fragment.setFirstChoice(getString(R.string.str_base_live_open_mobile_data_traffic_ok),
                R.style.first_choice_no_shadow);
        fragment.setAnotherChoice(getString(R.string.str_base_live_cancel),
                R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_base_live_open_mobile_data_traffic, fragment);
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle data, Bundle originBundle) {
        if (R.id.request_code_connect_mobile_ap == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Missing bundle values fall back to "" and -1, which makes startLive skip the TCP
                // channel.
                startLive(originBundle.getString("ip_address", ""),
                        originBundle.getInt("tcp_channel_port", -1),
                        getWlanAddress());
            } else if (Activity.RESULT_CANCELED == resultCode) {
                finish();
            }
        } else if (R.id.request_code_rtmp_disconnect == requestCode
                || R.id.request_code_rtmp_start_live_failed == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Disconnect and start-failed retries both reconnect through ApConnectFragment,
                // whose result comes back under request_code_connect_mobile_ap.
                Bundle args = new Bundle();
                args.putBoolean("fragment_disable_default_transit_anim", true);
                startFragmentForResult(R.id.request_code_connect_mobile_ap,
                        ApConnectFragment.class, args);
            } else if (Activity.RESULT_CANCELED == resultCode) {
                finish();
            }
        } else if (R.id.request_code_start_base_live_publish == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                setLoading(true);
                describeLayout.setVisibility(View.INVISIBLE);
                startPublish();
            } else if (Activity.RESULT_CANCELED == resultCode) {
                describeLayout.setVisibility(View.VISIBLE);
            }
        } else if (R.id.request_code_stop_base_live_publish == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                finish();
            } else if (Activity.RESULT_CANCELED == resultCode && null != pendingConnectTask) {
                mainHandler.post(pendingConnectTask);
            }
        } else if (R.id.request_code_base_live_publish_stream_failed == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                publishStream();
            } else {
                finish();
            }
            // Cleared after either choice so the next client error can show a dialog again.
            errorRunnable = null;
        } else if (R.id.request_code_base_live_open_mobile_data_traffic == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Request code 19351 is the one onActivityResult checks before republishing.
                startActivityForResult(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS),
                        19351);
            } else {
                finish();
            }
        }
        // The super call runs for every request code, including ones handled above.
        super.onFragmentFinish(requestCode, resultCode, data, originBundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (19351 == requestCode) {
            Logger.d(TAG, "open mobile data traffic, isLiving %b", isLiving());
            // Republishes whatever the settings result was, as long as a session is still active.
            if (isLiving()) {
                publishStream();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String[] parsePublishUrl() {
        String[] parts = publishUrl.split("/+");
        String expressionForPort = "\\:";
        String ip_port[] = parts[1].split(expressionForPort);
        // Port is 1935 when the host segment has no colon part; a URL with fewer than four
        // segments throws ArrayIndexOutOfBoundsException.
        String port = "1935";
        if (1 < ip_port.length) {
            port = ip_port[1];
        }
        return new String[] {
                ip_port[0], port, parts[2], parts[3]
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_base_publish_display;
    }
}
