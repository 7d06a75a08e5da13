/*
 * Shows a live video stream from the connected glasses. On each resume it opens a connection
 * screen, and when that returns OK it may switch the device to a TCP channel, starts a local
 * LQPlayer server, then asks the SDK to start RTMP live to that server's port. Server callbacks
 * hide the loading view and the mask when a stream arrives, and offer a retry when it closes.
 * Pausing tears all of this down and clears pending handler tasks.
 */
package com.soldelix.tonot.app.glassmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.app.connect.MobileApConnectFragment;
import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.lqplayer.VideoView;
import com.soldelix.tonot.sdk.StopRtmpLiveTask;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.StartRtmpLiveScene;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.Logger;

import java.util.Locale;

public final class LiveDisplayFragment extends BaseContentFragment {

    private static final String TAG = "LiveDisplayFragment";

    /**
     * Starting port for the local server. startServer may move it past failing ports and the value
     * persists across attempts, so the live URL must be built only after startServer has settled
     * it.
     */
    private int serverPort = 1935;

    /**
     * Pending 30-second loading timeout, or null; setLoading replaces or cancels it, and the task
     * clears it itself when it fires.
     */
    private Runnable loadingTimeoutTask = null;
    /**
     * Moves server callbacks and dialogs onto the main looper; onPause drops everything still
     * queued here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @BindView(R.id.live_video_view)
    VideoView mVideoView;
    @BindView(R.id.layout_mask)
    FrameLayout mMaskLayout;
    @BindView(R.id.layout_loading)
    LinearLayout mLoading;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_display;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reopens the connection screen without a transition animation; its result
        // arrives in onFragmentFinish, which starts the stream.
        Bundle arg = new Bundle();
        arg.putBoolean("fragment_disable_transit_anim", true);
        startFragmentForResult(R.id.request_code_connect_mobile_ap, MobileApConnectFragment.class, arg);

        mVideoView.setKeepScreenOn(true);
        mVideoView.onResume();
    }

    @Override
    public void onPause() {
        stopLive();
        if (LQPlayer.IsServerStarted()) {
            stopServer();
        }
        mVideoView.stopLive();
        mVideoView.onPause();
        mVideoView.setKeepScreenOn(false);

        // Drops the loading timeout and any posted dialog or view update so none runs after pause;
        // the field is nulled to match.
        mainHandler.removeCallbacksAndMessages(null);
        loadingTimeoutTask = null;

        stopTcpChannel();

        super.onPause();
    }

    @OnClick(R.id.icon_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle args, Bundle cookies) {
        if (R.id.request_code_connect_mobile_ap == requestCode) {
            if(Activity.RESULT_OK == resultCode) {
                // ip address to start tcp channel
                String ipAddress = cookies.getString("ip_address", "");
                int port = cookies.getInt("tcp_channel_port", -1);
                // If the address is empty or the port fails GlassUtils.isValidPort, only the TCP
                // channel step is skipped; loading and server start still go ahead.
                if (!TextUtils.isEmpty(ipAddress) && GlassUtils.isValidPort(port)) {
                    startTcpChannel(ipAddress, port);
                }

                // Loading starts before the server, so the timeout covers both server start and
                // the wait for the first stream.
                setLoading(true);

                // start server then call sdk to start live
                if (startServer()) {
                    startLive();
                } else {
                    setLoading(false);
                    // Posting defers the failure dialog until this callback and
                    // super.onFragmentFinish have returned.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showStartFailedDialog();
                        }
                    });
                }
            } else if (Activity.RESULT_CANCELED == resultCode) {
                finish();
            }
        } else if (R.id.request_code_rtmp_disconnect == requestCode || R.id.request_code_rtmp_start_live_failed == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Bundle arg = new Bundle();
                arg.putBoolean("fragment_disable_transit_anim", true);
                startFragmentForResult(R.id.request_code_connect_mobile_ap, MobileApConnectFragment.class, arg);
            } else if (Activity.RESULT_CANCELED == resultCode) {
                finish();
            }
        }
        super.onFragmentFinish(requestCode, resultCode, args, cookies);
    }

    @SuppressLint("CheckResult")
    private void startLive() {
        String url = String.format(Locale.getDefault(), "rtmp://192.168.43.1:%d/live/glass-resolution:912-videoBitRate:2000000", serverPort);
        Logger.i(TAG, "call start live url: " + url);
        // StartRtmpLiveScene runs on an io thread and its integer result is delivered on the main
        // thread; the returned Disposable is not kept, hence the CheckResult suppression.
        Observable.fromCallable(new StartRtmpLiveScene(url))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                Logger.d(TAG, "start rtmp result %d", integer);
                // Results that arrive after the fragment has left the resumed state are ignored.
                // Otherwise 0 starts local playback and any other code offers a retry.
                if (isResumed()) {
                    if (0 == integer) {
                        mVideoView.startLive();
                    } else {
                        showStartFailedDialog();
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void stopLive() {
        Logger.i(TAG, "call stop live");
        // Stop request on an io thread; the outcome is only logged.
        Observable.fromCallable(new StopRtmpLiveTask())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean bSuccess) {
                Logger.d(TAG, "stop rtmp result %b", bSuccess);
            }
        });
    }

    /**
     * Starts the local server unless it is already running, trying at most 10 times. A jvm error
     * (-3) retries the same port, and any other nonzero code moves to the next port. A result of 0
     * or already started (-4) counts as success. Example: from 1935, two failures with other codes
     * and then a 0 leave serverPort at 1937, which startLive then uses. Returns false after 10
     * failed tries.
     */
    private boolean startServer() {
        if (!LQPlayer.IsServerStarted()) {
            // Resets to the default only when an earlier run pushed the port past the valid range;
            // the loop itself does not recheck it.
            if (65535 < serverPort) {
                serverPort = 1935;
            }
            for (int i = 0; i < 10; ++i) {
                int result = LQPlayer.StartServer(serverPort, new LQPlayer.ServerCallback() {
                    // A stream reaching the server ends loading, which also cancels the timeout,
                    // and hides the mask to uncover the video.
                    public void onReceiveStream(long nStreamId, String szApplication, String szStream) {
                        Logger.d(TAG, "receive stream port %d id %d app %s stream %s", serverPort, nStreamId, szApplication, szStream);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setLoading(false);
                                mMaskLayout.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    // When the stream closes, the mask covers the video again and a retry dialog
                    // is shown.
                    public void onCloseStream(long nStreamId, String szApplication, String szStream) {
                        Logger.d(TAG, "close stream port %d id %d app %s stream %s", serverPort, nStreamId, szApplication, szStream);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mMaskLayout.setVisibility(View.VISIBLE);
                                showDisconnectDialog();
                            }
                        });
                    }

                    public void onRtmpClientError(int status, int error, String url) {
                    }

                    public void onRtmpClientConnected(String url) {
                    }
                });
                if (0 == result) {
                    Logger.i(TAG, "start server success port " + serverPort);
                    return true;
                } else if (-4 == result) {
                    Logger.w(TAG, "server already started port " + serverPort);
                    return true;
                } else if (-3 == result) {
                    Logger.e(TAG, "start server failed get jvm error port %d retry %d", serverPort, i);
                } else {
                    Logger.e(TAG, "start server failed port %d code %d", serverPort, result);
                    ++serverPort;
                }
            }
            return false;
        } else {
            Logger.w(TAG, "check server already started port " + serverPort);
        }
        return true;
    }

    private void stopServer() {
        Logger.d(TAG, "stop server port %d", serverPort);
        LQPlayer.StopServer();
    }

    private void showDisconnectDialog() {
        ConfirmDialogFragment builder = new ConfirmDialogFragment();
        builder.setTitle(getString(R.string.str_rtmp_disconnect_title));
        builder.setPositiveButton(getString(R.string.str_rtmp_disconnect_retry), R.style.first_choice_no_shadow);
        builder.setNegativeButton(getString(R.string.str_rtmp_disconnect_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_disconnect, builder);
    }

    private void showStartFailedDialog() {
        ConfirmDialogFragment builder = new ConfirmDialogFragment();
        builder.setTitle(getString(R.string.str_rtmp_start_live_failed));
        builder.setPositiveButton(getString(R.string.str_rtmp_disconnect_retry), R.style.first_choice_no_shadow);
        builder.setNegativeButton(getString(R.string.str_rtmp_disconnect_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_start_live_failed, builder);
    }

    /**
     * Each call first cancels any pending timeout, so at most one is queued. Turning loading on
     * schedules a task that hides the spinner and shows the start-failed dialog after 30 seconds,
     * unless setLoading(false) runs first, as it does when a stream arrives.
     */
    private void setLoading(boolean bLoading) {
        if (null != loadingTimeoutTask) {
            mainHandler.removeCallbacks(loadingTimeoutTask);
            loadingTimeoutTask = null;
        }

        if (bLoading) {
            mLoading.setVisibility(View.VISIBLE);
            // loading timeout
            final int WAITING_TIMEOUT = 30000;
            loadingTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    loadingTimeoutTask = null;

                    mLoading.setVisibility(View.INVISIBLE);
                    showStartFailedDialog();
                }
            };
            mainHandler.postDelayed(loadingTimeoutTask, WAITING_TIMEOUT);
        } else {
            mLoading.setVisibility(View.INVISIBLE);
        }
    }

    private void startTcpChannel(String ipAddress, int port) {
        Logger.d(TAG, "start using tcp channel of %s:%d", ipAddress, port);
        try {
            DeviceManager.getInstance().useTcpChannel(ipAddress, port);
        } catch (RemoteException e) {
            Logger.e(TAG, "use tcp channel failed. " + e.getMessage());
        }
    }

    private void stopTcpChannel() {
        Logger.i(TAG, "stop using tcp channel");
        try {
            // Passing null and 0 asks DeviceManager to stop using the TCP channel; a failure is
            // only logged.
            DeviceManager.getInstance().useTcpChannel(null, 0);
        } catch (RemoteException e) {
            Logger.e(TAG, "stop using tcp channel");
        }
    }
}
