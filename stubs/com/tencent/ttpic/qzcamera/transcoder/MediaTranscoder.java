// Stand-in for the video transcoder: a job copies the input's video (and sound, when the strategy
// keeps it) within the strategy's trim range (a range with no end after its start runs to the end)
// into the output with MediaExtractor/MediaMuxer; size, crop ratio and bit rate are not applied (no
// re-encoding). Jobs run one at a time in the background.
package com.tencent.ttpic.qzcamera.transcoder;

import com.tencent.ttpic.qzcamera.ffmpeg.FFmpegUtils;
import com.tencent.ttpic.qzcamera.transcoder.format.OutputFormatStrategy;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaTranscoder {
    public interface Listener {
        void onTranscodeProgress(double progress);
        void onTranscodeCompleted();
        void onTranscodeCanceled();
        void onTranscodeFailed(Exception e);
    }

    private static final MediaTranscoder INSTANCE = new MediaTranscoder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    public Future<Void> transcodeVideo(String in, String out, float ratio, OutputFormatStrategy strategy, Listener listener)
            throws IOException {
        if (in == null || !new File(in).isFile()) throw new IOException("no input " + in);
        return executor.submit(() -> {
            listener.onTranscodeProgress(0);
            if (Thread.currentThread().isInterrupted()) {
                listener.onTranscodeCanceled();
                return null;
            }
            long endMs = strategy.trimEndMs <= strategy.trimStartMs ? 24L * 3600 * 1000 : strategy.trimEndMs;
            String cmd = FFmpegUtils.cropVideoCommand(in, out, strategy.trimStartMs, endMs);
            if (!strategy.audioEnabled) cmd = "-an " + cmd;
            if (FFmpegUtils.runCommand(cmd)) {
                listener.onTranscodeProgress(1);
                listener.onTranscodeCompleted();
            } else {
                listener.onTranscodeFailed(new IOException("cannot copy " + in));
            }
            return null;
        });
    }
}
