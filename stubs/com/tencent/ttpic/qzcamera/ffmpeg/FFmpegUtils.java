// Stand-in for the ffmpeg library the camera module runs: the cut, join and merge jobs are done by
// copying samples with android.media.MediaExtractor and MediaMuxer (no re-encoding); a command is
// an ffmpeg-style string "-ss <s> -t <s> -i <in> [-vn|-an] <out>", split at spaces.
package com.tencent.ttpic.qzcamera.ffmpeg;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FFmpegUtils {
    private static final String TAG = "FFmpegUtils";

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    public static String cropAudioCommand(String in, String out, long startMs, long endMs) {
        return "-y -ss " + seconds(startMs) + " -t " + seconds(endMs - startMs) + " -i " + in + " -vn " + out;
    }

    public static String cropVideoCommand(String in, String out, long startMs, long endMs) {
        return "-y -ss " + seconds(startMs) + " -t " + seconds(endMs - startMs) + " -i " + in + " " + out;
    }

    /** Runs a cut command made by cropAudioCommand or cropVideoCommand. */
    public static boolean runCommand(String cmd) {
        if (cmd == null) return false;
        String[] a = cmd.trim().split(" +");
        double ss = 0, t = -1;
        String in = null;
        boolean video = true, audio = true;
        for (int i = 0; i < a.length - 1; i++) {
            switch (a[i]) {
                case "-ss": ss = Double.parseDouble(a[++i]); break;
                case "-t": t = Double.parseDouble(a[++i]); break;
                case "-i": in = a[++i]; break;
                case "-vn": video = false; break;
                case "-an": audio = false; break;
                default: break;
            }
        }
        if (in == null) return false;
        long startUs = (long) (ss * 1e6);
        return copy(Collections.singletonList(in), a[a.length - 1], video, audio, startUs, t < 0 ? -1 : startUs + (long) (t * 1e6));
    }

    public static boolean concatVideo(List<String> inputs, String out) {
        return inputs != null && !inputs.isEmpty() && copy(inputs, out, true, true, 0, -1);
    }

    public static boolean getAudioFromMp4(String in, String out) {
        return copy(Collections.singletonList(in), out, false, true, 0, -1);
    }

    /** The sound of in from start to end (an end not after the start: to its end). */
    public static boolean getAudioReginFromMp4(String in, String out, long startMs, long endMs) {
        return copy(Collections.singletonList(in), out, false, true, startMs * 1000, endMs > startMs ? endMs * 1000 : -1);
    }

    /** The sound of in from start to end, in its own format (nothing is re-encoded). */
    public static boolean transcodeAudio(String in, long startMs, long endMs, String out) {
        return getAudioReginFromMp4(in, out, startMs, endMs);
    }

    /** The picture of video with the sound of audio. */
    public static boolean mergeVideoAndAudio(String video, String audio, String out) {
        MediaMuxer muxer = null;
        MediaExtractor v = new MediaExtractor(), s = new MediaExtractor();
        try {
            v.setDataSource(video);
            s.setDataSource(audio);
            int vt = track(v, "video/"), at = track(s, "audio/");
            if (vt < 0) return false;
            muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int mv = muxer.addTrack(v.getTrackFormat(vt));
            int ma = at < 0 ? -1 : muxer.addTrack(s.getTrackFormat(at));
            muxer.start();
            // The sound ends with the picture.
            long end = write(v, vt, muxer, mv, 0, -1, 0);
            if (ma >= 0) write(s, at, muxer, ma, 0, end, 0);
            muxer.stop();
            return true;
        } catch (Exception e) {
            new File(out).delete();
            return false;
        } finally {
            v.release();
            s.release();
            if (muxer != null) try { muxer.release(); } catch (Exception ignored) { }
        }
    }

    /** Saves the frame at timeMs as a JPEG. */
    public static boolean snapFromVAtTime(String video, long timeMs, String out) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(video);
            Bitmap frame = r.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) return false;
            try (OutputStream o = new FileOutputStream(out)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }

    /** Nothing runs in the background between jobs, so there is nothing to stop. */
    public static void destroy() {
    }

    private static int track(MediaExtractor ex, String prefix) {
        for (int i = 0; i < ex.getTrackCount(); i++) {
            String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) return i;
        }
        return -1;
    }

    /**
     * Appends the chosen tracks of the inputs one after another into out, each from startUs to
     * endUs (-1: to its end). The track formats are those of the first input.
     */
    static boolean copy(List<String> inputs, String out, boolean video, boolean audio, long startUs, long endUs) {
        MediaMuxer muxer = null;
        try {
            long offset = 0;
            int mv = -1, ma = -1;
            for (String in : inputs) {
                MediaExtractor ex = new MediaExtractor();
                try {
                    ex.setDataSource(in);
                    int vt = video ? track(ex, "video/") : -1, at = audio ? track(ex, "audio/") : -1;
                    if (muxer == null) {
                        if (vt < 0 && at < 0) return false;
                        muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                        if (vt >= 0) mv = muxer.addTrack(ex.getTrackFormat(vt));
                        if (at >= 0) ma = muxer.addTrack(ex.getTrackFormat(at));
                        muxer.start();
                    }
                    long last = 0;
                    if (vt >= 0 && mv >= 0) last = Math.max(last, write(ex, vt, muxer, mv, startUs, endUs, offset));
                    if (at >= 0 && ma >= 0) last = Math.max(last, write(ex, at, muxer, ma, startUs, endUs, offset));
                    offset = last + 1;
                } finally {
                    ex.release();
                }
            }
            if (muxer == null) return false;
            muxer.stop();
            return true;
        } catch (Exception e) {
            new File(out).delete();
            return false;
        } finally {
            if (muxer != null) try { muxer.release(); } catch (Exception ignored) { }
        }
    }

    /** Copies one track's samples in [startUs, endUs], shifted to start at offsetUs; returns the last time written. */
    private static long write(MediaExtractor ex, int t, MediaMuxer muxer, int m, long startUs, long endUs, long offsetUs) {
        ex.selectTrack(t);
        ex.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        ByteBuffer buf = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long last = offsetUs;
        while (true) {
            int size = ex.readSampleData(buf, 0);
            long pts = ex.getSampleTime();
            if (size < 0 || (endUs >= 0 && pts > endUs)) break;
            long at = Math.max(0, pts - startUs) + offsetUs;
            int flags = (ex.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, size, at, flags);
            muxer.writeSampleData(m, buf, info);
            last = at;
            ex.advance();
        }
        ex.unselectTrack(t);
        return last;
    }
}
