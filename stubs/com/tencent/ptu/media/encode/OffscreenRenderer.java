// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.media.encode;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.record.RecordCallback;
import com.tencent.ptu.xffects.effects.EffectSaver;
import com.tencent.ptu.xffects.effects.RenderWare;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Saves the clips to a file off screen, on its own thread. With no renderer to draw the effects,
 * a video is the clips' video samples joined in order with MediaExtractor and MediaMuxer, and a
 * picture (.jpg) is the first clip's first frame.
 */
public class OffscreenRenderer {
    private final RenderWare renderWare = new RenderWare();
    private final Handler handler;
    private String output;
    private int width, height;
    private EffectSaver.SaveListener listener;
    private EffectSaver.FilterProvider filterProvider;
    private List<Material> materials;
    private RecordCallback recordCallback;

    public OffscreenRenderer() {
        HandlerThread thread = new HandlerThread("OffscreenRenderer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public RenderWare getRenderWare() {
        return renderWare;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void setOutput(String path, int width, int height) {
        this.output = path;
        this.width = width;
        this.height = height;
    }

    public void setSaveListener(EffectSaver.SaveListener listener) {
        this.listener = listener;
    }

    public void setFilterProvider(EffectSaver.FilterProvider provider) {
        this.filterProvider = provider;
    }

    public void setRecordCallback(boolean enabled, RecordCallback callback) {
        this.recordCallback = callback;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public void prepareVideo() {
        if (listener != null) listener.onProgress(0);
    }

    /** Writes the first clip's first frame as a JPEG. */
    public void saveImage() throws IOException {
        if (materials == null || materials.isEmpty()) throw new IOException("no material");
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            Material m = materials.get(0);
            r.setDataSource(m.getPath());
            Bitmap frame = r.getFrameAtTime(m.getStartTime() * 1000);
            if (frame == null) throw new IOException("no frame in " + m.getPath());
            try (OutputStream out = new FileOutputStream(output)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } finally {
            r.release();
        }
        if (listener != null) listener.onCompleted();
    }

    /** Joins the clips' video into the output, reporting progress 0..100. */
    public void start() throws IOException {
        if (materials == null || materials.isEmpty()) throw new IOException("no material");
        long total = 0;
        for (Material m : materials) total += Math.max(0, m.getDuration());
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int track = -1;
        long offsetUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(4 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (Material m : materials) {
                MediaExtractor ex = new MediaExtractor();
                try {
                    ex.setDataSource(m.getPath());
                    int src = videoTrack(ex);
                    if (src < 0) continue;
                    ex.selectTrack(src);
                    if (track < 0) {
                        MediaFormat format = ex.getTrackFormat(src);
                        track = muxer.addTrack(format);
                        muxer.setOrientationHint(m.getRotation());
                        muxer.start();
                    }
                    long startUs = m.getStartTime() * 1000, endUs = m.getEndTime() * 1000;
                    ex.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    long first = -1, last = 0;
                    int size;
                    while ((size = ex.readSampleData(buffer, 0)) >= 0) {
                        long t = ex.getSampleTime();
                        if (t > endUs) break;
                        if (first < 0) first = t;
                        info.set(0, size, offsetUs + t - first, ex.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME);
                        muxer.writeSampleData(track, buffer, info);
                        last = t - first;
                        ex.advance();
                    }
                    offsetUs += Math.max(last + 33_000, (m.getEndTime() - m.getStartTime()) * 1000);
                } finally {
                    ex.release();
                }
                if (listener != null && total > 0) listener.onProgress((int) Math.min(100, offsetUs / 10 / total));
            }
            if (track < 0) throw new IOException("no video track in the materials");
        } finally {
            try {
                if (track >= 0) muxer.stop();
            } finally {
                muxer.release();
            }
        }
        if (listener != null) {
            listener.onProgress(100);
            listener.onCompleted();
        }
    }

    private static int videoTrack(MediaExtractor ex) {
        for (int i = 0; i < ex.getTrackCount(); i++) {
            String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) return i;
        }
        return -1;
    }
}
