// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): called members only; playback is handed on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/** The ijkplayer API over android.media.MediaPlayer; options change nothing. */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer player = new MediaPlayer();
    private String dataSource;

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    /**
     * Speed goes through MediaPlayer's PlaybackParams, and any RuntimeException is dropped,
     * leaving the speed unchanged; ijkplayer sets the rate natively.
     */
    public void setSpeed(float speed) {
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (RuntimeException ignored) {
        }
    }

    @Override public void setDisplay(SurfaceHolder sh) { player.setDisplay(sh); }
    @Override public void setDataSource(Context context, Uri uri) throws IOException { dataSource = uri.toString(); player.setDataSource(context, uri); }
    @Override public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException { dataSource = uri.toString(); player.setDataSource(context, uri, headers); }
    @Override public void setDataSource(FileDescriptor fd) throws IOException { player.setDataSource(fd); }
    @Override public void setDataSource(String path) throws IOException { dataSource = path; player.setDataSource(path); }
    @Override public String getDataSource() { return dataSource; }
    @Override public void prepareAsync() { player.prepareAsync(); }
    @Override public void start() { player.start(); }
    @Override public void stop() { player.stop(); }
    @Override public void pause() { player.pause(); }
    @Override public void setScreenOnWhilePlaying(boolean screenOn) { player.setScreenOnWhilePlaying(screenOn); }
    @Override public int getVideoWidth() { return player.getVideoWidth(); }
    @Override public int getVideoHeight() { return player.getVideoHeight(); }
    @Override public boolean isPlaying() { return player.isPlaying(); }
    /**
     * The position is cut to int, so values above Integer.MAX_VALUE milliseconds wrap; ijkplayer
     * seeks with the full long.
     */
    @Override public void seekTo(long msec) { player.seekTo((int) msec); }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public long getDuration() { return player.getDuration(); }
    @Override public void release() { player.release(); }
    @Override public void reset() { player.reset(); }
    @Override public void setVolume(float l, float r) { player.setVolume(l, r); }
    @Override public int getAudioSessionId() { return player.getAudioSessionId(); }

    /**
     * Only the player name is set and both decoder fields stay null, while ijkplayer fills them.
     */
    @Override public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "android";
        return info;
    }

    @Override public void setLogEnabled(boolean enable) { }
    @Override public boolean isPlayable() { return true; }
    @Override public void setOnPreparedListener(OnPreparedListener l) { player.setOnPreparedListener(l == null ? null : mp -> l.onPrepared(this)); }
    @Override public void setOnCompletionListener(OnCompletionListener l) { player.setOnCompletionListener(l == null ? null : mp -> l.onCompletion(this)); }
    @Override public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { player.setOnBufferingUpdateListener(l == null ? null : (mp, p) -> l.onBufferingUpdate(this, p)); }
    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { player.setOnSeekCompleteListener(l == null ? null : mp -> l.onSeekComplete(this)); }
    /**
     * The sample aspect ratio is always reported as 1:1, as in getVideoSarNum and getVideoSarDen,
     * whereas ijkplayer reads it from the stream.
     */
    @Override public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { player.setOnVideoSizeChangedListener(l == null ? null : (mp, w, h) -> l.onVideoSizeChanged(this, w, h, 1, 1)); }
    @Override public void setOnErrorListener(OnErrorListener l) { player.setOnErrorListener(l == null ? null : (mp, w, e) -> l.onError(this, w, e)); }
    @Override public void setOnInfoListener(OnInfoListener l) { player.setOnInfoListener(l == null ? null : (mp, w, e) -> l.onInfo(this, w, e)); }
    @Override public void setOnTimedTextListener(OnTimedTextListener l) { player.setOnTimedTextListener(l == null ? null : (mp, t) -> l.onTimedText(this, new IjkTimedText(t == null ? null : t.getText()))); }
    @Override public void setAudioStreamType(int type) { player.setAudioStreamType(type); }
    @Override public void setKeepInBackground(boolean keep) { }
    @Override public int getVideoSarNum() { return 1; }
    @Override public int getVideoSarDen() { return 1; }
    @Override public void setWakeMode(Context context, int mode) { player.setWakeMode(context, mode); }
    @Override public void setLooping(boolean looping) { player.setLooping(looping); }
    @Override public boolean isLooping() { return player.isLooping(); }
    /**
     * Always empty, unlike ijkplayer, which lists the source's tracks.
     */
    @Override public ITrackInfo[] getTrackInfo() { return new ITrackInfo[0]; }
    @Override public void setSurface(Surface surface) { player.setSurface(surface); }

    @Override public void setDataSource(IMediaDataSource source) {
        player.setDataSource(new MediaDataSource() {
            @Override public int readAt(long position, byte[] buffer, int offset, int size) throws IOException { return source.readAt(position, buffer, offset, size); }
            @Override public long getSize() throws IOException { return source.getSize(); }
            @Override public void close() throws IOException { source.close(); }
        });
    }
}
