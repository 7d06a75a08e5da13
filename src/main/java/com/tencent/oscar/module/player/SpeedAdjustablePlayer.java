package com.tencent.oscar.module.player;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Music player whose speed is set with setSpeed and applied when playback starts. MusicPlayer
 * calls resetPrepared() before each start; a later prepareAsync() then prepares the source again,
 * and a seek asked for while preparing is made once the player is prepared.
 */
class SpeedAdjustablePlayer extends IjkMediaPlayer {
    private String path;
    private boolean prepared;
    private boolean reprepare;
    private long pendingSeek = -1;
    private float speed = 1f;

    /** Lets the next prepareAsync() start over from the data source, even on a prepared player. */
    void resetPrepared() {
        reprepare = prepared;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.path = path;
        prepared = false;
        reprepare = false;
        super.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        if (reprepare) {
            super.reset();
            try {
                super.setDataSource(path);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        reprepare = false;
        prepared = false;
        super.prepareAsync();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek >= 0) {
                super.seekTo(pendingSeek);
                pendingSeek = -1;
            }
            if (listener != null) {
                listener.onPrepared(this);
            }
        });
    }

    @Override
    public void seekTo(long msec) {
        if (prepared) {
            super.seekTo(msec);
        } else {
            pendingSeek = msec;
        }
    }

    @Override
    public void start() {
        super.start();
        super.setSpeed(speed);
    }
}
