/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

/** Plays its sources one after the other, each as its own window. */
public final class DynamicConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public synchronized void addMediaSource(MediaSource source) {
        sources.add(source);
    }

    @Override
    public synchronized void collectClips(List<Clip> clips) {
        for (MediaSource source : sources) {
            source.collectClips(clips);
        }
    }

    @Override
    public synchronized void releaseSource() {
        sources.clear();
    }
}
