/*
 * Wraps one Android MediaPlayer for audio playback and keeps a shared instance. It reports
 * preparation, completion, errors and progress to weakly held MediaPlayer-style listeners and to
 * one strongly held MPlayerCallback. Callers prepare a URL (async or blocking), then start, pause,
 * resume, seek, stop or release, and the volatile state field tracks which of these ran last to
 * gate seeking and progress reporting. Progress comes from a Runnable posted on a BaseHandler that
 * re-posts itself every 50 ms while reporting is allowed. A failure in start or prepare goes to
 * the error listener, a freshly built player replaces the old one, and the old player is released
 * on a separate thread.
 */
package com.tencent.ttpic.qzcamera.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.handler.BaseHandler;
import com.tencent.oscar.base.utils.Logger;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;

public class AudioPlayer {
    public static final String TAG = "AudioPlayer";

    /**
     * Values held in state: start sets PLAYING, pause sets PAUSE, resume sets RESUME, and stop and
     * release set IDLE.
     */
    public static final int IDLE = 0;
    public static final int PLAYING = 1;
    public static final int PAUSE = 2;
    public static final int RESUME = 3;
    /**
     * These negative codes are passed as the what argument to the error listener by prepare,
     * prepareAsync and start; they are never stored in state.
     */
    public static final int ERROR_FILE_NOT_EXIST = -2;
    public static final int ERROR_UNKNOW = -1;


    /**
     * Volatile because the progress runnable reads it whenever the handler runs it while control
     * methods write it; stop and the runnable's re-post check also share the instance lock.
     */
    private volatile int state = IDLE;

    /**
     * Held weakly, so a listener with no other strong reference can be collected, after which its
     * events are silently skipped.
     */
    private WeakReference<MediaPlayer.OnCompletionListener> completionListenerRef;
    private WeakReference<MediaPlayer.OnPreparedListener> preparedListenerRef;
    private WeakReference<MediaPlayer.OnErrorListener> errorListenerRef;
    private WeakReference<OnProgressListener> progressListenerRef;

    /**
     * Created eagerly when the class loads, so a MediaPlayer already exists when getInstance is
     * first used.
     */
    private static final AudioPlayer instance = new AudioPlayer();

    private MediaPlayer mediaPlayer;

    /**
     * Fans the prepared event out in a fixed order: the external listener first, then optional
     * auto-start, then callback.onPrepared with the duration in ms. Only the callback call is
     * guarded against exceptions.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer player) {
            Logger.i(TAG, "onPrepared");
            if (preparedListenerRef != null) {
                MediaPlayer.OnPreparedListener listener = preparedListenerRef.get();
                if (listener != null) {
                    listener.onPrepared(player);
                }
            }
            // Starts the player through start(), which sets PLAYING and posts progress ticks.
            if(prepareAsyncAutoStart){
                start();
            }
            if (callback != null) {
                try {
                    callback.onPrepared(player.getDuration());
                } catch (Exception e) {
                    Logger.e(TAG,"mMPlayerCallback.onPrepared error,",e);
                }
            }
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer player) {
            Logger.i(TAG, "onCompletion");
            if (completionListenerRef != null) {
                MediaPlayer.OnCompletionListener listener = completionListenerRef.get();
                if (listener != null) {
                    listener.onCompletion(player);
                }
            }
            if (callback != null) {
                callback.onCompleted();
            }
        }
    };

    /**
     * Forwards to the weak listener and the callback, then swaps the failed player for a new one
     * through createMediaPlayer before returning false, so later prepare calls run on a fresh
     * player.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            Logger.i(TAG, "onError, what: " + what + ", extra: " + extra);
            if (errorListenerRef != null) {
                MediaPlayer.OnErrorListener listener = errorListenerRef.get();
                if (listener != null) {
                    listener.onError(player, what, extra);
                }
            }
            if (callback != null) {
                callback.onError(what, extra);
            }
            createMediaPlayer();
            return false;
        }
    };

    /**
     * Single strong observer set by setMPlayerCallback. onPreparing fires only after a blocking
     * prepare returns, onPrepared after async preparation, onPlayStart after start, and onError
     * receives the raw what and extra values.
     */
    public interface MPlayerCallback {
        void onPreparing();

        void onPrepared(int duration);

        void onPlayStart();

        void onProgress(int curTime, int totalTime);

        void onCompleted();

        void onBuffering(int progress);

        void onPaused();

        void onError(int... what);
    }

    private MPlayerCallback callback;


    private BaseHandler handler = new BaseHandler();
    /**
     * Applied only when a player is built or reset by prepare or prepareAsync, so setLooping does
     * not change a player that is already prepared.
     */
    private boolean looping = false;

    /**
     * The constructor is public and builds its own MediaPlayer, so callers can create independent
     * players besides the one from getInstance.
     */
    public AudioPlayer() {
        createMediaPlayer();
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public void setMPlayerCallback(MPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears the callback only if it is the one currently set, so an older owner cannot remove a
     * newer owner's callback.
     */
    public void removedMPlayerCallBack(MPlayerCallback callback) {
        if (callback == this.callback)
            this.callback = null;
    }

    /**
     * Called from start so each playback run re-reads the duration and re-checks isPlaying on its
     * first tick.
     */
    private void resetProgress() {
        cachedDuration = 0;
        cachedPosition = 0;
        tickCount = 0;
        isPlayingChecked = false;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }


    public interface OnProgressListener {
        void onProgress(int curTime, int totalTime);
    }

    /**
     * Sampling period in ticks; it also sets step, the 50 ms delay between progress ticks.
     */
    private final int tickInterval = 10;

    private boolean isPlayingChecked;
    private long tickCount;
    private int cachedPosition, cachedDuration;
    private Runnable progressRunnable = new Runnable() {

        // 10 * 5 = 50 ms, used both as the re-post delay and as the estimated advance added to the
        // cached position.
        private int step = tickInterval * 5;

        @Override
        public void run() {
            // Returning here also ends the chain, because nothing re-posts the runnable. Only
            // start() and resume() post it again.
            if ((progressListenerRef == null && callback == null) || !canReportProgress()) {
                return;
            }
            // The real position is read only on every tickInterval-th tick; otherwise it is estimated.
            int curTime = cachedPosition;
            if (tickCount % tickInterval == 0) {
                curTime = mediaPlayer.getCurrentPosition();
                cachedPosition = curTime;
            } else {
                curTime = curTime + step;
            }
            // The duration is fetched once per run after resetProgress and then reused; it is
            // fetched again only while it reads as 0.
            if (cachedDuration == 0) {
                cachedDuration = mediaPlayer.getDuration();
            }
            if (progressListenerRef != null) {
                OnProgressListener listener = progressListenerRef.get();
                if (listener != null) {
                    listener.onProgress(curTime, cachedDuration);
                }
            }
            if (callback != null) {
                callback.onProgress(curTime, cachedDuration);
            }
            // Uses the same lock as stop's state write, so a stop that finished before this check
            // prevents a re-post. PAUSE still re-posts here, and the next tick ends the chain in
            // canReportProgress.
            synchronized (AudioPlayer.this) {
                if (state != IDLE) {
                    handler.postDelayed(this, step);
                }
            }
        }
    };

    private int pendingSeek = -1;

    /**
     * When true, onPrepared calls start() itself, so prepareAsync alone leads to playback.
     */
    private boolean prepareAsyncAutoStart = false;

    public void setPrepareAsyncAutoStart(boolean value){
        prepareAsyncAutoStart = value;
    }
    /**
     * Any existing player goes through release(), which also sets state to IDLE and cancels
     * progress ticks. A new player is then built with the current looping flag, the music stream
     * and this class's three listeners.
     */
    private void createMediaPlayer() {
        Logger.i(TAG, "recoverRecorder");
        if (mediaPlayer != null) {
            release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(looping);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
    }

    /**
     * Returns false if the player throws. The error listener then gets ERROR_UNKNOW along with the
     * old player, and the player is rebuilt, so it must be prepared again before playing.
     */
    public boolean start() {
        boolean result = true;
        Logger.i(TAG, "start");
        try {
            mediaPlayer.start();
            state = PLAYING;
            resetProgress();
            // Removing before posting keeps a single progress chain even when start is called
            // repeatedly.
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            if (callback != null) {
                callback.onPlayStart();
            }
        } catch (Exception e) {
            if (errorListenerRef != null && mediaPlayer != null) {
                MediaPlayer.OnErrorListener listener = errorListenerRef.get();
                if (listener != null) {
                    listener.onError(mediaPlayer, ERROR_UNKNOW, 0);
                }
            }
            createMediaPlayer();
            Logger.e(TAG, "AudioMediaPlayer play: " + e.getMessage(), e);
            result = false;
        }
        return result;
    }

    /**
     * Returns 0 when preparation was started, 1 for FileNotFoundException and 2 for any other
     * exception; completion arrives later through preparedListener. On failure the error listener
     * sees the old player before it is replaced.
     */
    public long prepareAsync(String url) {
        long errorCode = 0l;
        Logger.i(TAG, "prepareAsync:" +url);
        try {
            if(mediaPlayer == null) {
                createMediaPlayer();
            } else {
                // Stopping and resetting return a reused player to the idle state that
                // setDataSource requires; looping and stream type are applied again afterwards.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.setLooping(looping);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (FileNotFoundException e) {
            if (errorListenerRef != null && mediaPlayer != null) {
                MediaPlayer.OnErrorListener listener = errorListenerRef.get();
                if (listener != null) {
                    listener.onError(mediaPlayer, ERROR_FILE_NOT_EXIST, 0);
                }
            }
            createMediaPlayer();
            errorCode = 1;
            Logger.e(TAG, "AudioMediaPlayer prepare: " + e.getMessage(), e);
        } catch (Exception e) {
            if (errorListenerRef != null && mediaPlayer != null) {
                MediaPlayer.OnErrorListener listener = errorListenerRef.get();
                if (listener != null) {
                    listener.onError(mediaPlayer, ERROR_UNKNOW, 0);
                }
            }
            createMediaPlayer();
            errorCode = 2;
            Logger.e(TAG, "AudioMediaPlayer prepare: " + e.getMessage(), e);
        }
        return errorCode;
    }

    /**
     * Blocking variant of prepareAsync with the same 0/1/2 return codes; callback.onPreparing runs
     * only after prepare() returns without throwing.
     */
    public long prepare(String url) {
        long errorCode = 0l;
        Logger.i(TAG, "prepare:" +url);
        try {
            if(mediaPlayer == null) {
                createMediaPlayer();
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.setLooping(looping);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            if(callback != null) {
                callback.onPreparing();
            }
        } catch (FileNotFoundException e) {
            if (errorListenerRef != null && mediaPlayer != null) {
                MediaPlayer.OnErrorListener listener = errorListenerRef.get();
                if (listener != null) {
                    listener.onError(mediaPlayer, ERROR_FILE_NOT_EXIST, 0);
                }
            }
            createMediaPlayer();
            errorCode = 1;
            Logger.e(TAG, "AudioMediaPlayer prepare: " + e.getMessage(), e);
        } catch (Exception e) {
            if (errorListenerRef != null && mediaPlayer != null) {
                MediaPlayer.OnErrorListener listener = errorListenerRef.get();
                if (listener != null) {
                    listener.onError(mediaPlayer, ERROR_UNKNOW, 0);
                }
            }
            createMediaPlayer();
            errorCode = 2;
            Logger.e(TAG, "AudioMediaPlayer prepare: " + e.getMessage(), e);
        }
        return errorCode;
    }

    /**
     * Returns true unless stopping threw, in which case the player is rebuilt. State becomes IDLE
     * in every case, and pendingSeek is cleared in finally.
     */
    public boolean stop() {
        boolean result = false;
        Logger.i(TAG, "stop");

        // Written under the lock that the progress runnable holds for its re-post check.
        synchronized (this) {
            state = IDLE;
        }
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            handler.removeCallbacks(progressRunnable);
            result = true;
        } catch (Exception e) {
            createMediaPlayer();
            Logger.e(TAG, "AudioMediaPlayer stop: " + e.getMessage(), e);
        } finally {
            pendingSeek = -1;
        }
        return result;
    }

    /**
     * Detaches and forgets the current player at once, leaving mediaPlayer null, and hands the
     * actual MediaPlayer.release() to a ReleaseThread. prepare and prepareAsync rebuild a player
     * when the field is null.
     */
    public void release(){
        Logger.i(TAG, "release");
        state = IDLE;
        MediaPlayer cachePlayer = mediaPlayer;
        try{
            final ReleaseThread releaseThread = new ReleaseThread(String.valueOf(System.currentTimeMillis()), cachePlayer);
            handler.removeCallbacks(progressRunnable);
            if(this.mediaPlayer != null){
                try {
                    // stop() can throw IllegalStateException depending on the player's state; it
                    // is logged and the release continues.
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    LogUtil.w(TAG, e);
                }
                // Listeners are cleared so late events from the player being released do not reach
                // this instance.
                this.mediaPlayer.setOnPreparedListener(null);
                this.mediaPlayer.setOnCompletionListener(null);
                this.mediaPlayer.setOnErrorListener(null);
            }
            pendingSeek = -1;
            mediaPlayer = null;
            releaseThread.start();
        }catch (Exception e){
            LogUtil.w(TAG, e);
        }
    }

    /**
     * Runs release() on a new thread for each call so the caller does not wait for it. The thread
     * is named with its creation time, while threadName is only used as the log tag.
     */
    class ReleaseThread extends Thread {
        final String threadName = "ReleaseThread";
        MediaPlayer player;

        public ReleaseThread(String name, MediaPlayer player) {
            super(name);
            this.player = player;
        }

        @Override
        public void run(){
            if(player != null) {
                LogUtil.d(threadName, "player release.");
                try {
                    player.release();
                    LogUtil.d(threadName, "player release end.");
                } catch (Exception e) {
                    LogUtil.e(threadName, "release error!", e);
                } finally {
                    player = null;
                }
            }
        }
    }

    public void resume() {
        Logger.i(TAG, "resume");
        // The progress chain stopped at the first tick after pause(), since it requires PLAYING
        // or RESUME. This call posts it again.
        state = RESUME;
        try {
            if(mediaPlayer != null){
                mediaPlayer.start();
                handler.removeCallbacks(progressRunnable);
                handler.post(progressRunnable);
            }
        } catch (Exception e) {
            Logger.e(TAG,"AudioMediaPlayer resume: " + e.getMessage(), e);
        }
    }

    /**
     * The progress chain is not removed here; its next tick sees PAUSE and stops without
     * re-posting. onPaused is reported only if pausing did not throw.
     */
    public void pause() {
        Logger.i(TAG, "pause");
        state = PAUSE;
        try {
            if(mediaPlayer != null){
                mediaPlayer.pause();
            }
            if (callback != null) {
                callback.onPaused();
            }
        } catch (Exception e) {
            Logger.e(TAG,"AudioMediaPlayer pause: " + e.getMessage(), e);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListenerRef = new WeakReference<>(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListenerRef = new WeakReference<>(listener);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListenerRef = new WeakReference<>(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListenerRef = new WeakReference<>(listener);
    }


    /**
     * Both getters return 0 when no player exists, for example after release().
     */
    public double getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public double getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Ignored while state is IDLE, which covers the time before start and after stop or release;
     * exceptions are only printed.
     */
    public void seekTo(int time) {
        try {
            if (mediaPlayer != null && (state == PAUSE || state == PLAYING || state == RESUME)) {
                mediaPlayer.seekTo(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public boolean isPlaying(){
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    /**
     * Returns true only in PLAYING or RESUME. The first allowed tick after start also requires
     * isPlaying(); a true result is cached in isPlayingChecked, but a false one ends the chain
     * because the runnable then returns without re-posting.
     */
    private boolean canReportProgress() {
        boolean result = true;
        if (state != PLAYING && state != RESUME) {
            result = false;
        } else if (!isPlayingChecked) {
            isPlayingChecked = isPlaying();
            if (!isPlayingChecked) {
                result = false;
            }
        }
        return result;
    }

    public boolean isPause(){
        return state == PAUSE;
    }

    public int getState(){
        return state;
    }
}
