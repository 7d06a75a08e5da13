/*
 * Single shared audio player that wraps one IMediaPlayer at a time and turns its events into
 * PlaybackCallback calls. setDataSource stops and releases any earlier player, builds a new one
 * with its listener adapters, and prepares it; the adapters route prepared, error, buffering and
 * completion events back into the package-private handlers here. Two ints track state.
 * currentState is what the player is in (0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5
 * completed, -1 error, as mapped in setCurrentState), and mTargetState is what the caller asked
 * for. Because stop() clears the callback, setCallback has to be called after setDataSource, or
 * the callback is dropped.
 */
package com.tencent.oscar.module.player;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.component.utils.LogUtil;
import com.tencent.oscar.base.utils.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayer {

    private static final String TAG = MusicPlayer.class.getSimpleName();
    private static final MusicPlayer INSTANCE = new MusicPlayer();
    private IMediaPlayer mediaPlayer;
    private PlaybackCallback callback;
    private boolean looping;
    private boolean useAlternatePlayer;
    /**
     * Written only through setCurrentState, so each change is reported to the callback.
     */
    protected int currentState = 0;
    /**
     * The state the caller last asked for. onPrepared reads it so that a start() requested during
     * preparation still begins playback.
     */
    protected int mTargetState = 0;


    /**
     * Speed the stream was last started at; start() compares it with speed to decide whether to
     * prepare again.
     */
    private float appliedSpeed = 1f;
    private float speed = 1f;

    public static MusicPlayer getInstance() {
        return INSTANCE;
    }

    private MusicPlayer() {
    }

    /**
     * Requests music-stream audio focus with a null focus listener; stop() abandons it, and only
     * when a player exists.
     */
    private void initPlayer(String url, String elec_flow_id) {
        if (useAlternatePlayer) {
            M4aPlayerProxy m4aPlayerProxy = new M4aPlayerProxy(url, elec_flow_id);
            m4aPlayerProxy.setProgressListener(PlayerProgressForwarder.create(this));
            mediaPlayer = m4aPlayerProxy;
        } else {
            IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 0);
            mediaPlayer.release();

            this.mediaPlayer = new SpeedAdjustablePlayer();
        }

        ((AudioManager) SdkContext.getContext().getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // Each adapter holds this instance and calls the matching handler below, so events arrive
        // here whichever player type was built.
        mediaPlayer.setOnPreparedListener(PreparedListenerAdapter.create(this));
        mediaPlayer.setOnErrorListener(ErrorListenerAdapter.create(this));
        mediaPlayer.setOnBufferingUpdateListener(BufferingListenerAdapter.create(this));
        mediaPlayer.setOnCompletionListener(CompletionListenerAdapter.create(this));
        mediaPlayer.setOnSeekCompleteListener(SeekCompleteListenerAdapter.getInstance());
    }

    final void dispatchProgress(int currentPosition, int duration) {
        if (callback != null) {
            callback.onProgress(currentPosition, duration);
        }
    }

    /**
     * A SpeedAdjustablePlayer is started directly here because start(), with state 2 and an
     * unchanged speed, would call prepareAsync again instead of playing.
     */
    void onPrepared(IMediaPlayer mediaPlayer) {
        setCurrentState(2);
        if (mTargetState == 3) {
            if (this.mediaPlayer instanceof SpeedAdjustablePlayer) {
                this.mediaPlayer.start();
                setCurrentState(3);
            } else {
                start();
            }
        }
    }

    /**
     * Both states become -1, so isReady turns false and the getters return their defaults until
     * the next setDataSource; the false result goes back to the player.
     */
    final boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        Logger.e(TAG, "MusicPlayerSingleton ErrorListener! what = " + what + ", extra = " + extra);
        setCurrentState(-1);
        mTargetState = -1;
        if (callback != null) {
            callback.onError(what);
        }
        return false;
    }

    final void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
        Logger.e(TAG, "MusicPlayerSingleton Buffering percent = " + percent);
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    /**
     * State 5 still counts as ready, so when looping, seekTo(0) reaches the player before start()
     * plays again.
     */
    final void onCompletion(IMediaPlayer mediaPlayer) {
        cancelProgressTimer();
        setCurrentState(5);
        mTargetState = 5;
        if (looping) {
            seekTo(0);
            start();
        }
    }

    static void onSeekComplete(IMediaPlayer mediaPlayer) {
        Logger.e(TAG, "MusicPlayerSingleton SeekCompleteListener");
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * stop() clears the callback, so the state-1 change made here reaches no callback; set the
     * callback after this returns.
     */
    public void setDataSource(String path) throws IOException {
        LogUtil.d(TAG, "setDataSource:" + path);
        stop();
        useAlternatePlayer = false;
        initPlayer(path, null);
        mediaPlayer.setDataSource(path);
        // SpeedAdjustablePlayer is prepared on start()
        if(!(mediaPlayer instanceof SpeedAdjustablePlayer)){
            mediaPlayer.prepareAsync();
        }
        setCurrentState(1);
    }

    /**
     * The state is stored before the callback runs, so for state 2 the getDuration call already
     * sees a ready player; state 0 has no callback.
     */
    private void setCurrentState(int state) {
        currentState = state;
        if (callback != null) {
            switch (currentState) {
                case -1:
                    callback.onError(0);
                    break;
                case 1:
                    callback.onPreparing();
                    break;
                case 2:
                    callback.onPrepared(getDuration());
                    break;
                case 3:
                    callback.onPlayStart();
                    break;
                case 4:
                    callback.onPaused();
                    break;
                case 5:
                    callback.onCompleted();
                    break;
            }
        }
    }

    private boolean isReady() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public int getDuration() {
        // Before preparation this returns Integer.MAX_VALUE rather than 0; otherwise the player's
        // long duration is cast to int.
        return isReady() ? (int) mediaPlayer.getDuration() : Integer.MAX_VALUE;
    }

    public int getCurrentPosition() {
        return isReady() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isReady() && mediaPlayer.isPlaying();
    }

    /**
     * For SpeedAdjustablePlayer, a speed change re-prepares and seeks back to the last position.
     * Resuming from pause just starts. Any other case prepares, and playback begins in
     * onPrepared.
     */
    public void start() {
        if (mediaPlayer instanceof SpeedAdjustablePlayer) {
            ((SpeedAdjustablePlayer) mediaPlayer).resetPrepared();

            // Example: paused at 12000 after setAudioSpeed(1.5) with appliedSpeed 1, the position
            // is read, the stream is prepared again, and it is seeked back to 12000.
            if (speed != appliedSpeed) {
                long lastPos = mediaPlayer.getCurrentPosition();
                mediaPlayer.prepareAsync();
                mediaPlayer.seekTo(lastPos);
            } else {
                // Resuming from pause skips preparation; from any other state, including
                // completed, the stream is prepared and onPrepared starts it.
                if (currentState == 4) {
                    mediaPlayer.start();
                    setCurrentState(3);
                } else {
                    mediaPlayer.prepareAsync();
                }
            }
            appliedSpeed = speed;

        } else if (isReady()) {

            mediaPlayer.start();
            setCurrentState(3);
        }
        // The progress timer starts even when playback is still waiting for onPrepared.
        mTargetState = 3;
        startProgressTimer();
    }

    public void pause() {
        if (isReady() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setCurrentState(4);
        }
        // The target is recorded even when nothing is playing, so a pause during preparation keeps
        // onPrepared from starting playback.
        mTargetState = 4;
    }

    public void seekTo(int micro) {
        if (isReady()) {
            mediaPlayer.seekTo(micro);
        }
    }

    /**
     * Unlike seekTo, skips the readiness check, and logs a failed seek instead of throwing.
     */
    public void seekToSafely(int micro) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(micro);
            }
        } catch (Exception e) {
            Logger.e(TAG, "seekTo2 error:", e);
        }
    }

    public void stop() {
        // The callback is cleared first, so the teardown below reports nothing to it.
        setCallback(null);
        cancelProgressTimer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            setCurrentState(0);
            mTargetState = 0;
            ((AudioManager) SdkContext.getContext().getSystemService(Context.AUDIO_SERVICE))
                    .abandonAudioFocus(null);
        }
    }

    /**
     * The speed is stored even with no player. Because it now differs from appliedSpeed, the next
     * start() on a SpeedAdjustablePlayer prepares again once.
     */
    public void setAudioSpeed(float speed) {
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
        } else if (mediaPlayer instanceof SpeedAdjustablePlayer) {
            ((SpeedAdjustablePlayer) mediaPlayer).setSpeed(speed);
        }

        this.speed = speed;
    }

    private Subscription progressSubscription;

    private void cancelProgressTimer() {
        if (progressSubscription != null && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    private void startProgressTimer() {
        cancelProgressTimer();
        if (!useAlternatePlayer) {
            // Ticks every 40 ms (25 per second) on the main thread. A tick that arrives while the
            // previous call is still running is dropped, not queued. The alternate player gets no
            // timer because it reports through PlayerProgressForwarder.
            progressSubscription = Observable.interval(40L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .onBackpressureDrop()
                    .subscribe(ProgressTickAction.create(this));
        }
    }

    /**
     * The tick count is ignored; each call reads the position and duration fresh.
     */
    void reportProgress(Long tick) {
        if (callback != null) {
            callback.onProgress(getCurrentPosition(), getDuration());
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Receives state changes from setCurrentState and events from the handlers; onError is called
     * with 0 on the switch to state -1 and with the player's what code from onError.
     */
    public interface PlaybackCallback {
        void onPreparing();

        void onPrepared(int duration);

        void onBuffering(int percent);

        void onPlayStart();

        void onProgress(int progress, int duration);

        void onPaused();

        void onError(int... extra);

        void onCompleted();
    }
}
