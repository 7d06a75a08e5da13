/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the clips of a media source one after the other with one MediaPlayer per clip; each clip
 * is a window. Callbacks come on the main thread.
 */
public class SimpleExoPlayer implements ExoPlayer {
    public interface VideoListener {
        default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        default void onRenderedFirstFrame() {
        }
    }

    static final long TIME_UNSET = Long.MIN_VALUE + 1;
    static final int INDEX_UNSET = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final List<MediaSource.Clip> clips = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int window;
    private long pendingPositionMs;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private Surface surface;
    private float volume = 1f;
    private PlaybackParameters parameters;
    private Format videoFormat;

    private final Runnable clipWatcher = new Runnable() {
        @Override
        public void run() {
            MediaSource.Clip clip = currentClip();
            if (clip != null && prepared && clip.endMs >= 0 && mediaPlayer.getCurrentPosition() >= clip.endMs) {
                advance();
            } else if (prepared && mediaPlayer.isPlaying()) {
                // The clip end is checked only every 50 ms, so playback may run up to about that
                // long past endMs before moving on, unlike ExoPlayer's exact clipping.
                handler.postDelayed(this, 50);
            }
        }
    };

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void prepare(MediaSource source) {
        clips.clear();
        source.collectClips(clips);
        final Timeline timeline = new Timeline(clips.size());
        for (Player.EventListener l : listeners) {
            l.onTimelineChanged(timeline, null);
        }
        openWindow(0, 0);
    }

    private MediaSource.Clip currentClip() {
        return window >= 0 && window < clips.size() ? clips.get(window) : null;
    }

    private void openWindow(int index, long positionMs) {
        releasePlayer();
        window = index;
        pendingPositionMs = positionMs;
        final MediaSource.Clip clip = currentClip();
        if (clip == null) {
            setState(clips.isEmpty() ? STATE_IDLE : STATE_ENDED);
            return;
        }
        setState(STATE_BUFFERING);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(context, clip.uri, clip.headers);
        } catch (Exception e) {
            fail(clip, e);
            return;
        }
        player.setSurface(surface);
        player.setVolume(volume, volume);
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            videoFormat = new Format(mp.getVideoWidth(), mp.getVideoHeight());
            // Like ExoPlayer, a picture size is reported only once it is known.
            for (VideoListener l : videoListeners) {
                // Unlike ExoPlayer, rotation is always reported as 0 and the pixel ratio as 1,
                // whatever the video holds.
                if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) l.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight(), 0, 1f);
            }
            applyParameters();
            mp.seekTo((int) (clip.startMs + pendingPositionMs));
            setState(STATE_READY);
            if (playWhenReady) {
                start();
            }
            for (VideoListener l : videoListeners) {
                // Called right after preparing, even before anything is drawn or with no surface
                // set, while ExoPlayer calls it once a frame is rendered.
                l.onRenderedFirstFrame();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                advance();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                fail(clip, new java.io.IOException("MediaPlayer error " + what + "/" + extra));
            }
            return true;
        });
        player.prepareAsync();
    }

    private void fail(MediaSource.Clip clip, Exception e) {
        releasePlayer();
        if (clip.listener != null) {
            clip.listener.onLoadError(e instanceof java.io.IOException ? (java.io.IOException) e : new java.io.IOException(e));
        }
        ExoPlaybackException error = new ExoPlaybackException("can't play " + clip.uri, e);
        for (Player.EventListener l : listeners) {
            l.onPlayerError(error);
        }
        setState(STATE_IDLE);
    }

    private void advance() {
        handler.removeCallbacks(clipWatcher);
        if (window + 1 < clips.size()) {
            openWindow(window + 1, 0);
            for (Player.EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
        } else {
            if (prepared && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            setState(STATE_ENDED);
        }
    }

    private void start() {
        mediaPlayer.start();
        handler.removeCallbacks(clipWatcher);
        handler.post(clipWatcher);
    }

    private void setState(int newState) {
        state = newState;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    public int getPlaybackState() {
        return state;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && state == STATE_READY) {
            if (playWhenReady) {
                start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void seekTo(long positionMs) {
        seekTo(window, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        MediaSource.Clip clip = currentClip();
        if (windowIndex == window && prepared && clip != null) {
            mediaPlayer.seekTo((int) (clip.startMs + Math.max(0, positionMs)));
            if (state == STATE_ENDED) {
                setState(STATE_READY);
                if (playWhenReady) {
                    start();
                }
            }
        } else if (windowIndex == window && clip != null) {
            pendingPositionMs = Math.max(0, positionMs);
        } else {
            // An index outside the clips opens no player and ends in STATE_ENDED, or STATE_IDLE
            // with no clips, where ExoPlayer throws IllegalSeekPositionException.
            openWindow(windowIndex, Math.max(0, positionMs));
        }
        for (Player.EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            // Both are sent at once, before MediaPlayer has finished the seek, while ExoPlayer
            // reports onSeekProcessed only after the seek is handled.
            l.onSeekProcessed();
        }
    }

    public long getCurrentPosition() {
        MediaSource.Clip clip = currentClip();
        if (!prepared || clip == null) {
            return pendingPositionMs;
        }
        return Math.max(0, mediaPlayer.getCurrentPosition() - clip.startMs);
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public long getDuration() {
        MediaSource.Clip clip = currentClip();
        if (!prepared || clip == null) {
            return TIME_UNSET;
        }
        long end = clip.endMs >= 0 ? Math.min(clip.endMs, mediaPlayer.getDuration()) : mediaPlayer.getDuration();
        return Math.max(0, end - clip.startMs);
    }

    public int getCurrentWindowIndex() {
        return window;
    }

    public int getPreviousWindowIndex() {
        return window > 0 ? window - 1 : INDEX_UNSET;
    }

    public int getNextWindowIndex() {
        return window + 1 < clips.size() ? window + 1 : INDEX_UNSET;
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        setVideoSurface(holder == null ? null : holder.getSurface());
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        this.parameters = parameters;
        applyParameters();
        for (Player.EventListener l : listeners) {
            l.onPlaybackParametersChanged(parameters);
        }
    }

    private void applyParameters() {
        if (prepared && parameters != null) {
            try {
                // Where MediaPlayer rejects these values they are dropped without notice, yet
                // listeners still get onPlaybackParametersChanged.
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(parameters.speed).setPitch(parameters.pitch));
            } catch (Exception e) {
                // speed not supported by this player
            }
        }
    }

    public void stop() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    public void release() {
        releasePlayer();
        listeners.clear();
        videoListeners.clear();
        state = STATE_IDLE;
    }

    private void releasePlayer() {
        handler.removeCallbacks(clipWatcher);
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
        prepared = false;
    }
}
