/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.source;

import java.util.List;

/** A source lists the clips it plays, in order. */
public interface MediaSource {
    final class Clip {
        public final android.net.Uri uri;
        public final java.util.Map<String, String> headers;
        public final long startMs;
        /** Negative: to the end of the file. */
        public final long endMs;
        public final ExtractorMediaSource.EventListener listener;

        public Clip(android.net.Uri uri, java.util.Map<String, String> headers, long startMs, long endMs, ExtractorMediaSource.EventListener listener) {
            this.uri = uri;
            this.headers = headers;
            this.startMs = startMs;
            this.endMs = endMs;
            this.listener = listener;
        }
    }

    void collectClips(List<Clip> clips);

    default void releaseSource() {
    }
}
