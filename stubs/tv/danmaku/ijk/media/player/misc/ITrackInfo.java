// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): called members only; playback is handed on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    int getTrackType();
    String getLanguage();
}
