// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): called members only; playback is handed on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
    private final String text;

    public IjkTimedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
