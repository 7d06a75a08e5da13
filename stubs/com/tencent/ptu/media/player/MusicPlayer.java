// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.media.player;

import android.media.MediaPlayer;

import java.io.IOException;

/** Background music of a preview, on android.media.MediaPlayer. */
public class MusicPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private boolean completed;

    public MusicPlayer() {
        player.setOnCompletionListener(mp -> completed = true);
    }

    public void reset() {
        player.reset();
        prepared = false;
        completed = false;
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepare() throws IOException {
        player.prepare();
        prepared = true;
    }

    public void play() {
        if (prepared) {
            completed = false;
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) player.pause();
    }

    public void seekTo(int ms) {
        if (prepared) player.seekTo(ms);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void release() {
        player.release();
        prepared = false;
    }
}
