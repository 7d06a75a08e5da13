/*
 * Wraps one MediaPlayerImpl in a small state machine that plays a video onto a Surface, loops
 * inside an optional millisecond region and reports state changes, progress and clamped video size
 * to listeners. A play path and a surface must both be set, and whichever comes second triggers
 * prepare. prepare releases any old player, builds a new one, attaches listeners and starts async
 * preparation. onPrepared then records duration and size, applies a pending seek and starts
 * playback if start was called earlier. start, pause and seekTo reach the player only in playable
 * states, but start and pause always record the target state.
 */
package com.tencent.xffects.effects;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Surface;

import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.video.MediaPlayerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放器
 * <p/>
 */
public class VideoPlayer {

    private IMediaPlayer player;

    protected static final int STATE_ERROR = -1;
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    protected static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSED = 4;
    protected static final int STATE_PLAYBACK_COMPLETED = 5;
    protected static final int STATE_SEEKING = 6;

    /**
     * Current state, changed in this class only through setState so listeners hear of it;
     * targetState holds what callers asked for while the player is not ready yet.
     */
    protected int state = STATE_IDLE;
    // desired state to put player into.
    protected int targetState = STATE_IDLE;
    /**
     * When true, completion seeks to regionStart and starts again.
     */
    private boolean looping = true;
    private PlayerListener playerListener;
    private boolean muted = false;
    /**
     * Cleared by the first start that reaches a playable player and never set again, so the seek
     * to regionStart at start happens once per instance.
     */
    private boolean needsInitialSeek = true;
    private Context context;
    private Surface surface;
    private Uri playUri;
    private Subscription prepareSubscription;
    private int duration;
    /**
     * Region in milliseconds; looping inside it happens only while regionEnd is greater than
     * regionStart, so the default 0 and 0 plays the whole video.
     */
    private int regionStart;
    private int regionEnd;
    private int videoWidth;
    private int videoHeight;
    private SizeListener sizeListener;
    private String secondaryPath;
    /**
     * Longest side in pixels when size limiting is on.
     */
    private int maxSize = 960;
    private boolean sizeLimited = false;
    private FrameFilter frameFilter;
    /**
     * Boxed so that null means no volume was ever set; a set value is applied again to each new
     * player in ensurePlayer.
     */
    private Float volume;
    /**
     * Seek requested at prepare time, applied in onPrepared and then reset to 0; a value of 0 or
     * less means no seek.
     */
    private long pendingSeek;

    public VideoPlayer(Context context, SizeListener sizeListener) {
        this.context = context;
        this.sizeListener = sizeListener;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        XffectsLog.d("XMediaPlayer", "need setVolume:" + volume);
        if (player != null) {
            XffectsLog.d("XMediaPlayer", "do setVolume:" + volume);
            player.setVolume(volume, volume);
        }
    }

    public void setPlayRegion(int start, int end) {
        this.regionStart = start;
        this.regionEnd = end;
    }

    public void seekToRegionStart() {
        if (player != null) {
            // Unlike seekTo, this calls the player whenever one exists, whatever its state.
            player.seekTo(regionStart);
        }
    }

    public void ensurePlayer() {
        if (player == null) {
            // Only this method creates the player, so the MediaPlayerImpl casts elsewhere always
            // hold.
            MediaPlayerImpl p = new MediaPlayerImpl();
            player = p;
            if (volume != null) {
                player.setVolume(volume, volume);
            }
        }

        // The surface is attached only if it is still valid; an invalid one is not passed to the
        // player.
        if (surface != null && surface.isValid()) {
            player.setSurface(surface);
        }
    }

    public void setPlayPath(String path, long seek) {
        this.playUri = Uri.parse(path);
        // Without a surface nothing is prepared yet; setSurface prepares later from position 0, so
        // the seek given here is not kept in that case.
        if (this.surface != null) {
            prepare(null, seek);
        }
    }

    public void setPlayPath(String path, List<String> frames, long seek) {
        this.playUri = Uri.parse(path);
        if (this.surface != null) {
            prepare(frames, seek);
        }
    }

    public void setPlayPath(String mainPath, String secondaryPath, long seek) {
        this.playUri = Uri.parse(mainPath);
        this.secondaryPath = secondaryPath;
        if (this.surface != null) {
            prepare(null, seek);
        }
    }

    public void prepare(List<String> paths, long seek) {
        // Releases any current player, so each prepare works on a fresh one; if a player existed,
        // state is IDLE afterwards.
        stop();
        ensurePlayer();

        pendingSeek = seek;
        if (paths != null && !paths.isEmpty() || seek <= 1000) {
        }

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
        setupListeners();

        // In the seeking state the paths are set after a 100 ms timer instead of at once. An
        // earlier timer still pending is cancelled first, so only the latest request prepares.
        if (state == STATE_SEEKING) {
            cancelPrepare();
            prepareSubscription = Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.trampoline())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ((MediaPlayerImpl) player).setPaths(playUri.toString(), secondaryPath);
                            player.prepareAsync();
                        }
                    });
        } else {
            // If setting the paths throws, prepare returns without preparing and without entering
            // the preparing state.
            try {
                ((MediaPlayerImpl) player).setPaths(playUri.toString(), secondaryPath);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            player.prepareAsync();
        }
        // Reached in both branches, so listeners get onPreparing whether preparation is immediate
        // or delayed.
        setState(STATE_PREPARING);
    }

    private void setupListeners() {
        if (player != null) {
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int frameworkErr, int implErr) {
                    XffectsLog.i("XMediaPlayer", "onError, what:" + frameworkErr + ",extra:" + implErr);
                    setState(STATE_ERROR);
                    targetState = STATE_ERROR;
                    return false;
                }
            });

            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    XffectsLog.i("XMediaPlayer", "onPrepared");

                    // Duration is stored before setState, so the onPrepared callback reports the
                    // real length.
                    duration = (int) mp.getDuration();
                    setState(STATE_PREPARED);
                    int width = mp.getVideoWidth();
                    int height = mp.getVideoHeight();

                    // A width or height of 0 keeps the previous size and sends no size callback.
                    if (width > 0 && height > 0) {
                        videoWidth = width;
                        videoHeight = height;
                        clampSize();

                        if (sizeListener != null) {
                            sizeListener.onSizeChanged(videoWidth, videoHeight);
                        }
                    }

                    // The seek runs before the start below, so playback begins at the requested
                    // position.
                    if (pendingSeek > 0) {
                        mp.seekTo(pendingSeek);
                        pendingSeek = 0;
                    }

                    // Starts now only if start was called while still preparing.
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            });

            ((MediaPlayerImpl) player).setProgressListener(new MediaPlayerImpl.ProgressListener() {
                @Override
                public void onProgress(int p) {
                    if (playerListener != null) {
                        playerListener.onProgress(p, duration);
                    }
                    // Example: with region 2000 to 5000, progress 5000 seeks back to 2000; with
                    // regionEnd 0 this check never fires.
                    if (regionEnd > regionStart && p >= regionEnd) {
                        seekTo(regionStart);
                        setState(STATE_PLAYING);
                    }
                }
            });

            player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int varWidth, int flashHeight) {

                }
            });

            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    setState(STATE_PLAYBACK_COMPLETED);
                    XffectsLog.d("XMediaPlayer", "onCompletion: loop " + looping);
                    // seekTo works here because the completed state counts as playable.
                    if (looping) {
                        seekTo(regionStart);
                        start();
                    }
                }
            });
        }
    }

    private void cancelPrepare() {
        if (prepareSubscription != null && !prepareSubscription.isUnsubscribed()) {
            prepareSubscription.unsubscribe();
            prepareSubscription = null;
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (playUri != null) {
            prepare(null, 0);
        }
    }

    public boolean isPlayable() {
        // Only error, idle and preparing count as not playable, so prepared, playing, paused,
        // completed and seeking all allow player calls.
        return player != null && state != STATE_ERROR
                && state != STATE_IDLE
                && state != STATE_PREPARING;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPosition() {
        // Returns 0 while the player cannot answer, for example while preparing.
        return isPlayable() ? (int) player.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isPlayable() && player.isPlaying();
    }

    public boolean isComplete() {
        return state == STATE_PLAYBACK_COMPLETED;
    }

    public void start() {
        // When not playable only targetState changes, and onPrepared calls start again once
        // preparation ends.
        if (isPlayable()) {
            try {
                XffectsLog.i("XMediaPlayer", "startPLAY");

                try {
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            setState(STATE_PLAYING);

            if (needsInitialSeek) {
                if (regionStart > 0) {
                    player.seekTo(regionStart);
                }
                needsInitialSeek = false;
            }
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isPlayable()) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setState(STATE_PAUSED);
        }
        // Recorded even when not playable, so a pause before preparation ends keeps onPrepared
        // from starting playback.
        targetState = STATE_PAUSED;
    }

    public void seekTo(int ms) {
        if (isPlayable()) {
            XffectsLog.d("XMediaPlayer", "seekTo: " + ms);
            player.seekTo(ms);
        }
    }

    public void stop() {
        // Releases the player entirely; playing again needs prepare, which creates a new one.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            setState(STATE_IDLE);
            targetState = STATE_IDLE;
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    private void setState(int state) {
        XffectsLog.i("XMediaPlayer", "setCurrentState:" + state);
        this.state = state;

        if (playerListener != null) {
            // Paused and seeking have no case, so listeners get no callback for them; idle is
            // ignored as well.
            switch (this.state) {
                case STATE_IDLE:
                    break;
                case STATE_PREPARING:
                    playerListener.onPreparing();
                    break;
                case STATE_PREPARED:
                    playerListener.onPrepared(duration);
                    break;
                case STATE_ERROR:
                    playerListener.onError();
                    break;
                case STATE_PLAYING:
                    playerListener.onPlayStart();
                    break;
                case STATE_PLAYBACK_COMPLETED:
                    playerListener.onCompleted();
                    break;
            }
        }
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Releases the player if the object is collected without stop being called.
        stop();
    }

    public void setSizeLimited(boolean sizeLimited) {
        this.sizeLimited = sizeLimited;
        // Clamps the current size at once and reports it; turning the limit off leaves the size as
        // it is until the next onPrepared reads the real size.
        if (this.sizeLimited) {
            clampSize();

            if (sizeListener != null) {
                sizeListener.onSizeChanged(videoWidth, videoHeight);
            }
        }
    }

    public boolean isSizeLimited() {
        return sizeLimited;
    }

    /**
     * Example: 1920x1080 with max 960 becomes 960x540. Equal width and height above max become
     * max x max.
     */
    private void clampSize() {
        // Second example: 720x1280 with max 960 becomes 540x960, since 720 * 960 / 1280 = 540;
        // integer division drops any fraction.
        if (sizeLimited) {
            XffectsLog.d("XMediaPlayer", "width: " + videoWidth + ", height: " + videoHeight + ", max: " + maxSize);
            if (videoHeight > videoWidth) {
                if (videoHeight > maxSize) {
                    videoWidth = videoWidth * maxSize / videoHeight;
                    videoHeight = maxSize;
                }
            } else if (videoWidth >= videoHeight) {
                if (videoWidth > maxSize) {
                    videoHeight = videoHeight * maxSize / videoWidth;
                    videoWidth = maxSize;
                }
            }
        }
    }

    public void setFrameFilter(FrameFilter frameFilter) {
        this.frameFilter = frameFilter;
    }

    public interface PlayerListener {
        void onPreparing();

        void onPrepared(int dur);

        void onPlayStart();

        void onCompleted();

        void onError();

        void onProgress(int p, int duration);
    }

    public interface FrameFilter {
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }
}
