/*
 * Passes position and duration reports from the M4aPlayerProxy to MusicPlayer.dispatchProgress,
 * which hands them to the current callback in place of the 40 ms timer.
 */
package com.tencent.oscar.module.player;

final class PlayerProgressForwarder implements M4aPlayerProxy.ProgressListener {
    public static M4aPlayerProxy.ProgressListener create(MusicPlayer playerSingleton) {
        return new PlayerProgressForwarder(playerSingleton);
    }

    private final MusicPlayer player;

    private PlayerProgressForwarder(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override // com.tencent.oscar.module.player.M4aPlayerProxy.ProgressListener
    public void onProgress(int currentPosition, int duration) {
        this.player.dispatchProgress(currentPosition, duration);
    }
}
