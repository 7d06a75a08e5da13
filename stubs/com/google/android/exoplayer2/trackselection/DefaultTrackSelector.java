/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.trackselection;

/** MediaPlayer plays the file's default tracks. */
public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
