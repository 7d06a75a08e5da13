/* Stand-in for ExoPlayer 2 (not on Maven Central): the members the gallery and the editor call, playing through android.media.MediaPlayer. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.List;

/** One media file (local path or http address) played whole. */
public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
        void onLoadError(IOException error);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, null, null, null);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final EventListener listener;

    /**
     * extractorsFactory and eventHandler are ignored; onLoadError comes from the player's
     * callbacks rather than through eventHandler as in ExoPlayer.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory, Handler eventHandler, EventListener listener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.listener = listener;
    }

    @Override
    public void collectClips(List<Clip> clips) {
        clips.add(new Clip(uri, dataSourceFactory == null ? null : dataSourceFactory.getHeaders(), 0, -1, listener));
    }
}
