package com.tencent.oscar.module.audio.player;

/**
 * May fire on the play thread, or on the caller's thread when the player has stopped.
 */
public interface SeekListener {

	/**
	 * Called to indicate the completion of a seek operation.
	 */
	void onSeekComplete();
}
