/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

/** Plays the part of a source between two times given in microseconds (end C.TIME_END_OF_SOURCE = Long.MIN_VALUE or 0 for the whole rest). */
public final class ClippingMediaSource implements MediaSource {
    private final MediaSource source;
    private final long startUs;
    private final long endUs;

    public ClippingMediaSource(MediaSource source, long startPositionUs, long endPositionUs) {
        this.source = source;
        this.startUs = startPositionUs;
        this.endUs = endPositionUs;
    }

    @Override
    public void collectClips(List<Clip> clips) {
        List<Clip> inner = new ArrayList<>();
        source.collectClips(inner);
        for (Clip clip : inner) {
            long end = endUs > 0 ? endUs / 1000 : -1;
            clips.add(new Clip(clip.uri, clip.headers, startUs / 1000, end, clip.listener));
        }
    }
}
