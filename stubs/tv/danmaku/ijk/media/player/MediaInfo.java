// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): called members only; playback is handed on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

/** Which player and codecs play a source. */
public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mAudioDecoder;
}
