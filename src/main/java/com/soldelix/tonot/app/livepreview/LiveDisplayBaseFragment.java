/*
 * Runs a live video preview fed by a device. It starts a local RTMP server through LQPlayer, asks
 * the device to push to that server's port, and shows the stream in a VideoView once the server
 * reports it. startLive may first route device traffic over a TCP channel, then shows a loading
 * view with a timeout, starts the server and sends the start command. Server callbacks hide the
 * loading view when a stream arrives, or show a retry dialog when it closes. stopLive, run on
 * every pause, undoes these steps; the main-thread handler carries both the timeout and the UI
 * updates posted from callbacks.
 */
package com.soldelix.tonot.app.livepreview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.lqplayer.VideoView;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.StartRtmpLiveScene;
import com.soldelix.tonot.sdk.sync.StopRtmpLiveScene;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements LQPlayer.ServerCallback so the local server reports stream and client events back to
 * this fragment; startLive is protected and takes the device address and command from its caller.
 */
public class LiveDisplayBaseFragment extends BaseContentFragment implements LQPlayer.ServerCallback {
    private static final String TAG = "LiveDisplayBaseFragment";
    /** loading time out in milliseconds */
    private static final int TIME_OUT = 30000;

    /** local server port */
    private int serverPort = 1935;
    /** timeout runner loading to failed */
    protected Runnable timeoutRunnable = null;
    /** handler to execute in main thread */
    protected Handler handler = new Handler(Looper.getMainLooper());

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
    public void onPause() {
        // Stopping before super.onPause means leaving the screen always tears down the server, the
        // device stream and the channel, so startRtmp's isResumed check drops any late result.
        stopLive();
        super.onPause();
    }

    /**
     * stop live
     */
    protected void stopLive() {
        // tell device close live
        stopRtmp();
        // stop server
        if (LQPlayer.IsServerStarted()) {
            stopServer();
        }
        // stop video
        mVideoView.stopLive();
        mVideoView.onPause();
        mVideoView.setKeepScreenOn(false);
        // remove timeoutCheck
        handler.removeCallbacksAndMessages(null);
        // Cleared because removeCallbacksAndMessages has already dropped any pending timeout, so a
        // later setLoading has nothing to remove.
        timeoutRunnable = null;
        // reset network channel
        stopTcpChannel();
    }

    @OnClick(R.id.icon_back)
    public void onBack() {
        finish();
    }

    /**
     * start live preview
     * @param ip host string
     * @param port host port
     * @param serverCmd parameter sent to the device to start live
     */
    protected void startLive(String ip, int port, String serverCmd) {
        // The TCP channel is set only for a non-empty ip and a port GlassUtils accepts; otherwise
        // the device link is left as it is. The server is started before startRtmp because
        // startRtmp sends serverPort, which startServer may move to a later port.
        if (!TextUtils.isEmpty(ip) && GlassUtils.isValidPort(port)) {
            startTcpChannel(ip, port);
        }
        // show loading
        setLoading(true);
        // start server
        startServer();
        // tell device to start live
        startRtmp(serverCmd);
    }

    @Override
    public void onReceiveStream(long id, String app, String stream) {
        AppLogger.i(TAG, "receive stream port %d id %d app %s stream %s", serverPort, id, app, stream);
        // Posted to the main-looper handler so the view changes run on the UI thread, whichever
        // thread the server calls from; setLoading(false) also cancels the pending timeout.
        handler.post(() -> {
            setLoading(false);
            mMaskLayout.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void onCloseStream(long id, String app, String stream) {
        AppLogger.i(TAG, "close stream port %d id %d app %s stream %s", serverPort, id, app, stream);
        // The mask is made visible again over the video view, and the dialog's answer comes back
        // through startFragmentForResult under the disconnect request code.
        handler.post(() -> {
            mMaskLayout.setVisibility(View.VISIBLE);
            showDisconnectDialog();
        });
    }

    @Override
    public void onRtmpClientError(int id, int error, String err_info) {
        AppLogger.e(TAG,"rtmp client error %d %d %s", id, error, err_info);
    }

    @Override
    public void onRtmpClientConnected(String url) {
        AppLogger.i(TAG, "rtmp client connected " + url);
    }

    /**
     * notify device to start live
     */
    @SuppressLint("CheckResult")
    protected void startRtmp(String serverCmd) {
        // StartRtmpLiveScene runs on an IO thread with the command and the current serverPort, and
        // its Integer result is delivered on the main thread.
        Observable.fromCallable(new StartRtmpLiveScene(serverCmd, serverPort))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                    AppLogger.i(TAG, "start rtmp result %d", integer);
                    // Results arriving after onPause are ignored because stopLive has already torn
                    // down the server and player. 0 is the only success value, and equals keeps a
                    // null result on the failure path without throwing.
                    if (isResumed()) {
                        if (Integer.valueOf(0).equals(integer)) {
                            mVideoView.startLive();
                        } else {
                            showStartFailedDialog();
                        }
                    }
                });
    }

    /**
     * notify device to stop live
     */
    @SuppressLint("CheckResult")
    protected void stopRtmp() {
        AppLogger.i(TAG, "call stop live");
        // The stop result is only logged, so stopLive carries on without waiting for the device.
        Observable.fromCallable(new StopRtmpLiveScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(success -> AppLogger.i(TAG, "stop rtmp result %b", success));
    }

    /**
     * start local rtmp server
     * @return start server success result
     */
    protected boolean startServer() {
        // A server that is already running is reused as it is and counts as success.
        if (!LQPlayer.IsServerStarted()) {
            // serverPort persists between calls and only grows, so it wraps back to 1935 once it
            // passes the largest TCP port.
            if (65535 < serverPort) {
                serverPort = 1935;
            }
            // At most ten attempts. -3 retries the same port, and any other failure moves to the
            // next one. For example, repeated -1 failures starting at 1935 try ports 1935 through
            // 1944, then return false with serverPort left at 1945.
            for (int i = 0; i < 10; ++i) {
                int ret = LQPlayer.StartServer(serverPort, this);
                if (ret == 0) {
                    AppLogger.i(TAG, "start server success port " + serverPort);
                    return true;
                } else if (-4 == ret) {
                    AppLogger.w(TAG, "server already started port " + serverPort);
                    return true;
                } else if (-3 == ret) {
                    // failed to get jvm, try again on the same port
                    AppLogger.e(TAG, "start server failed get jvm error port %d retry %d", serverPort, i);
                } else {
                    AppLogger.e(TAG, "start server failed port %d code %d", serverPort, ret);
                    ++serverPort;
                }
            }
            return false;
        }
        AppLogger.w(TAG, "check server already started port " + serverPort);
        return true;
    }

    /**
     * stop local rtmp server
     */
    protected void stopServer() {
        AppLogger.i(TAG, "stop server port %d", serverPort);
        LQPlayer.StopServer();
    }

    /**
     * show disconnect prompt dialog
     */
    protected void showDisconnectDialog() {
        ConfirmDialogFragment f = new ConfirmDialogFragment();
        f.setTitle(getString(R.string.str_rtmp_disconnect_title));
        f.setFirstChoice(getString(R.string.str_rtmp_disconnect_retry), R.style.first_choice_no_shadow);
        f.setAnotherChoice(getString(R.string.str_rtmp_disconnect_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_disconnect, f);
    }

    /**
     * show start live failed dialog
     */
    protected void showStartFailedDialog() {
        ConfirmDialogFragment f = new ConfirmDialogFragment();
        f.setTitle(getString(R.string.str_rtmp_start_live_failed));
        f.setFirstChoice(getString(R.string.str_rtmp_disconnect_retry), R.style.first_choice_no_shadow);
        f.setAnotherChoice(getString(R.string.str_rtmp_disconnect_cancel), R.style.another_choice_no_shadow);
        startFragmentForResult(R.id.request_code_rtmp_start_live_failed, f);
    }

    /**
     * set loading status for video play and start failed
     * @param loading loading status
     */
    protected void setLoading(boolean loading) {
        // Any pending timeout is cancelled first, so only one is queued at a time, and calling
        // setLoading(true) again restarts the 30-second window.
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        if (loading) {
            mLoading.setVisibility(View.VISIBLE);
            // set time out
            timeoutRunnable = () -> {
                // Clears its own reference first so a later setLoading does not try to remove a
                // runnable that has already run.
                timeoutRunnable = null;
                mLoading.setVisibility(View.INVISIBLE);
                // show dialog
                showStartFailedDialog();
            };
            // If no stream arrives within TIME_OUT, the loading view is hidden and the
            // start-failed dialog is shown.
            handler.postDelayed(timeoutRunnable, TIME_OUT);
        } else {
            mLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @return this device's 192.168 address (its Wi-Fi or hotspot address), or "" when none is found
     */
    protected String getWlanAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Only IPv4 addresses in 192.168.x.x match, and the first one in interface
                    // enumeration order wins; other private ranges are skipped.
                    if (address instanceof Inet4Address && address.getHostAddress().startsWith("192.168")) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            AppLogger.e(TAG, "read wlan address failed " + e.getMessage());
        }
        // The empty string is returned both when nothing matches and when enumeration throws.
        return "";
    }

    /**
     * use channel
     * @param ip server address
     * @param port server port
     */
    protected void startTcpChannel(String ip, int port) {
        AppLogger.i(TAG, "start using tcp channel of %s:%d", ip, port);
        try {
            // A RemoteException is logged, not rethrown, so startLive continues with the loading
            // view and the server.
            DeviceManager.getInstance().setTcpChannel(ip, port);
        } catch (RemoteException e) {
            AppLogger.e(TAG, "use tcp channel failed. " + e.getMessage());
        }
    }

    /**
     * stop using channel
     */
    protected void stopTcpChannel() {
        AppLogger.i(TAG, "stop using tcp channel");
        try {
            // Passing null with port 0 resets the channel; failures are only logged, so stopLive
            // still finishes.
            DeviceManager.getInstance().setTcpChannel(null, 0);
        } catch (RemoteException e) {
            AppLogger.e(TAG, "stop using tcp channel");
        }
    }
}
