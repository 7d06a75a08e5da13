/*
 * A video view built on IjkVideoView that turns player events into VideoPlayerListener calls and
 * adds trimmed-range playback. Player events arrive through the small listener classes in this
 * package, which call back into onCompletion, onVideoError, onInfo and onBufferingUpdate here.
 * onStateChanged maps the parent's states to listener calls and to the prepared flag. While
 * playing, an RxJava interval polls the position every 40 ms and reports percent, time and
 * buffering status. When an OnTrimVideoPlayListener is set, setPlayDuration fixes a start and end,
 * and start() schedules a main-thread message that reports reaching the trim end.
 */
package com.tencent.ttpic.qzcamera.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.media.IjkVideoView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayer extends IjkVideoView implements Handler.Callback {

    private final static String TAG = VideoPlayer.class.getSimpleName();

    public static final int STATE_ERROR = -1;
    public static final int STATE_RESET = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    /**
     * Bound to the main looper with this view as callback, so MSG_PLAY_COMPLETE is handled by
     * handleMessage on the main thread.
     */
    private Handler handler;

    /**
     * Consulted only in onCompletion, and only when no trim listener is set.
     */
    private boolean looping;

    /**
     * Set true on STATE_PREPARED and false on error, reset or preparing; playing, paused and
     * completed leave it unchanged.
     */
    private boolean prepared;

    /**
     * buffering follows MEDIA_INFO_BUFFERING_START and END, while bufferPercent holds the last
     * buffering update; both are passed along on each progress tick.
     */
    private boolean buffering;

    private int bufferPercent;

    /**
     * Trim range in ms, set by setPlayDuration; both stay 0 until it is called.
     */
    private int startTime;
    private int endTime;
    /**
     * When this listener is present, completion handling switches from looping to trim callbacks,
     * and start() schedules the trim-end message.
     */
    OnTrimVideoPlayListener trimListener;

    public interface VideoPlayerListener {

        void onPaused(boolean isByUser);

        void onPlaying();

        void onReset();

        void onCompleted();

        void onPrepared();

        void onError();

        void onProgress(int progress, int curTime, boolean buffering, int bufferPercent);

        void onPreparing();
    }

    private VideoPlayerListener playerListener;

    private Subscription progressSubscription;

    public VideoPlayer(Context context) {
        super(context);
        handler =  new android.os.Handler(Looper.getMainLooper(),VideoPlayer.this);
        setupListeners(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler =  new android.os.Handler(Looper.getMainLooper(),VideoPlayer.this);
        setupListeners(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler =  new android.os.Handler(Looper.getMainLooper(),VideoPlayer.this);
        setupListeners(context);
    }
    
    public int getStartTime(){
    	return startTime;
    }

    /**
     * Every player shares one VideoPreparedListener, which only logs; the other four wrappers each
     * hold this player and forward to its package-private handlers.
     */
    private void setupListeners(Context context) {
        setBackgroundColor(Color.BLACK);
        setDrawingCacheEnabled(true);
        setOnPreparedListener(VideoPreparedListener.getInstance());
        setOnCompletionListener(VideoCompletionListener.create(this));
        setOnErrorListener(VideoErrorListener.create(this));
        setOnInfoListener(VideoInfoListener.create(this));
        setOnBufferingUpdateListener(VideoBufferingListener.create(this));
    }

    static void onVideoPrepared(IMediaPlayer mp) {
        LogUtils.d(TAG, "onPrepared() call");
    }

    /**
     * Progress polling stops first. With a trim listener, the pending trim-end message is dropped
     * and onComplete is reported; otherwise looping restarts from 0 through this class's start(),
     * which also restarts polling.
     */
    @SuppressWarnings({"unused", "UnusedParameters", "RedundantSuppression"})
    final void onCompletion(IMediaPlayer mp) {
        stopProgress();
        if(null != trimListener){
            if(null != handler){
                handler.removeMessages(MSG_PLAY_COMPLETE);
            }
            trimListener.onComplete(this);
        }else if (looping) {
            seekTo(0);
            start();
        }
    }

    /**
     * Returns true so the error counts as handled; playback is stopped and the listener gets
     * onPaused with true.
     */
    final boolean onVideoError(IMediaPlayer mp, int what, int extra) {
        LogUtils.d(TAG, "Media error id = " + what);
        stopPlayback();
        if (playerListener != null) {
            playerListener.onPaused(true);
        }
        return true;
    }

    /**
     * Returns true for every info code, including the codes it ignores.
     */
    final boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
            {
                buffering = true;
                break;
            }
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            {
                buffering = false;
                break;
            }
        }
        return true;
    }

    final void onBufferingUpdate(IMediaPlayer mp, int percent) {
        bufferPercent = percent;
        LogUtils.d(TAG, "percent = " + percent);
    }

    /**
     * Cancels any earlier subscription so only one 40 ms poll runs; backpressure drop means late
     * ticks are skipped rather than queued.
     */
    public void startProgress() {
        stopProgress();
        progressSubscription = Observable
                .interval(40, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(this::onProgressTick);
    }

    private void onProgressTick(Long aLong) {
        int duration = getDuration();
        int currentPosition = getCurrentPosition();
        // Nothing is reported while the duration is 0 or less. Example: position 1500 of 6000 ms
        // gives progress (int)(1500 * 100 / 6000) = 25.
        if (duration > 0 && playerListener != null) {
            playerListener.onProgress((int) (currentPosition * 100.f / duration), currentPosition
                    , buffering, bufferPercent);
        }
    }

    /**
     * The reference is nulled only when it was still subscribed; an already unsubscribed one is
     * left in place and skipped next time.
     */
    public void stopProgress() {
        if (progressSubscription != null
                && !progressSubscription.isUnsubscribed()) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.playerListener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        LogUtils.e(TAG, "setVideoURI() called & uri = " + ((null != uri) ? uri.toString() : "null"));
    }

    @Override
    public void start() {
        LogUtils.i(TAG, hashCode() + " start() called");
        super.start();
        startProgress();

        if(null != trimListener){
            playOnDuration();
        }
    }

    /**
     * The delay is the span left from the current position (or startTime, if earlier) to endTime.
     * E.g. 2000..5000 fires 3000 ms after start() at 2000. If setPlayDuration was never called,
     * both are 0 and the message fires at once.
     */
    public void playOnDuration(){
        int currentTime = getCurrentPosition();
        int needPlayDuration = endTime - startTime;
        // A negative span, with end before start, schedules nothing. When the position is already
        // past endTime the delay clamps to 0: position 6000 with end 5000 fires at once.
        if(needPlayDuration >= 0 && null != trimListener){
            needPlayDuration = Math.max(0, endTime - Math.max(currentTime, startTime));
            LogUtils.d(TAG, "trackvideotrim playOnDuration sendEmptyMessageDelayed MSG_PLAY_COMPLETE, needPlayDuration:" + needPlayDuration + ",currentPosition:" + currentTime);
            handler.removeMessages(MSG_PLAY_COMPLETE);
            handler.sendEmptyMessageDelayed(MSG_PLAY_COMPLETE,needPlayDuration);
        }
    }

    /**
     * Does nothing when startms is not below the current duration. Otherwise the start clamps to 0
     * and the end to the duration: with a total of 10000, (8000, 5000) gives 8000..10000, and
     * (-300, 2000) gives 0..2000 because the end is computed after the clamp. Ends by pausing and
     * seeking to the start, and swallows any exception.
     */
    public void setPlayDuration(int startms,int duration){
        try{
            int maxDuration = getDuration();
            if(startms<maxDuration){
                if(startms<0){
                    startms = 0;
                }
                startTime = startms;
                endTime = duration + startms;
                if(endTime > maxDuration){
                    endTime = maxDuration;
                }

                LogUtils.d(TAG, "trackvideotrim setPlayDuration start:" + startms + ",duration:" + duration + ",seekto:" + startms);

                pause();
                seekTo(startms);
            }
        }catch(Exception e){}
    }

    @Override
    public void pause() {
        LogUtils.i(TAG, hashCode() + " pause() called");
        // Drops the pending trim-end message. The next start() reschedules the remaining span.
        handler.removeMessages(MSG_PLAY_COMPLETE);
        super.pause();
    }

    /**
     * Only a user pause reports onPaused(true) here; with false this adds nothing beyond pause().
     */
    public void pause(boolean isByUser) {
        pause();
        if (playerListener != null & isByUser) {
            playerListener.onPaused(true);
        }
    }

    @Override
    public void stopPlayback() {
        LogUtils.i(TAG, hashCode() + " stopPlayback() called");
        // Calls the parent's setVideoURI directly, so this class's logging override is skipped.
        super.setVideoURI(null);
        super.stopPlayback();
        if(mTargetState != STATE_RESET){
            mTargetState = STATE_RESET;
        }
        stopProgress();
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case VideoPlayer.STATE_ERROR:
                prepared = false;
                LogUtils.i(TAG, hashCode() + " STATE_ERROR");
                if (playerListener != null) {
                    playerListener.onError();
                }
                break;
            case VideoPlayer.STATE_RESET:
                prepared = false;
                LogUtils.i(TAG, hashCode() + " STATE_RESET");
                if (playerListener != null) {
                    playerListener.onReset();
                }
                break;
            case VideoPlayer.STATE_PREPARING:
                LogUtils.i(TAG, hashCode() + " STATE_PREPARING");
                prepared = false;
                if (playerListener != null) {
                    playerListener.onPreparing();
                }
                break;
            case VideoPlayer.STATE_PREPARED:
                prepared = true;
                LogUtils.i(TAG, hashCode() + " STATE_PREPARED");
                if (playerListener != null) {
                    playerListener.onPrepared();
                }
                break;
            case VideoPlayer.STATE_PLAYING:
                LogUtils.i(TAG, hashCode() + " STATE_PLAYING");
                if (playerListener != null) {
                    playerListener.onPlaying();
                }
                break;
            case VideoPlayer.STATE_PAUSED:
                LogUtils.i(TAG, hashCode() + " STATE_PAUSED");
                if (playerListener != null) {
                    playerListener.onPaused(false);
                }
                break;
            case VideoPlayer.STATE_COMPLETED:
                LogUtils.i(TAG, hashCode() + " STATE_COMPLETED");
                if (playerListener != null) {
                    playerListener.onCompleted();
                }
                break;
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Reads the parent's current state directly, unlike isPrepared, which reflects the flag kept
     * by onStateChanged.
     */
    public boolean isPreparing(){
    	return mCurrentState == STATE_PREPARING;
    }

    /**
     * The only message this handler sends; playOnDuration schedules it, and pause and onCompletion
     * remove it.
     */
    private static final int MSG_PLAY_COMPLETE = 0;
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAY_COMPLETE:
            	if(null != trimListener){
            		LogUtils.d(TAG, "trackvideotrim handleMessage:MSG_PLAY_COMPLETE, starttime:" + startTime + ", endtime:" + endTime + ",current:" + getCurrentPosition());
                    trimListener.onArriveTrimEnd(this,startTime,endTime);
            	}
                break;
        }
        return true;
    }

    /**
     * onArriveTrimEnd fires when the scheduled span elapses, and onComplete fires when the media
     * itself completes.
     */
    public interface OnTrimVideoPlayListener{
        void onComplete(VideoPlayer player);
        void onArriveTrimEnd(VideoPlayer player, int startTime,int endTime);
    }

    public void setOnVDPlayCompelteListener(OnTrimVideoPlayListener l){
        trimListener = l;
    }
}
