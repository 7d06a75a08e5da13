// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioUtils {
    /** A sound of an effect, played by android.media.MediaPlayer. */
    public static class Player {
        public MediaPlayer mediaPlayer;
    }

    public static void destroyPlayer(Player player) {
        if (player != null && player.mediaPlayer != null) {
            player.mediaPlayer.release();
            player.mediaPlayer = null;
        }
    }

    /** Sets the music stream's volume. */
    public static void setVolume(Context context, int volume) {
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
