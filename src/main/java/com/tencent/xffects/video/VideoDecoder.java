/*
 * Decodes one video track with MediaCodec onto a Surface, one frame per decodeNextFrame call.
 * prepare loads the frame timestamps and opens the extractor and codec. Each decodeNextFrame steps
 * frameIndex and pumps input and output until one frame is rendered, end of stream arrives, a
 * timeout hits or the thread is interrupted. An optional time range seeks once before decoding and
 * cuts input at endTime; reverse mode seeks backwards through the timestamps and mirrors
 * presentation times against the duration.
 */
package com.tencent.xffects.video;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.utils.MediaUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoDecoder {
    private final String TAG = VideoDecoder.class.getSimpleName();

    private String path;
    private Surface surface;
    private MediaExtractor extractor;
    private MediaCodec codec;
    /**
     * Once true, no more input is queued until openDecoder clears it.
     */
    private boolean inputEos = false;
    /**
     * Stepped before each decode, so the first forward frame uses index 1; getProgress and the
     * logs rely on this.
     */
    private int frameIndex = 0;
    private int frameCount;
    private ByteBuffer[] inputBuffers;
    private int outputIndex;
    private MediaCodec.BufferInfo bufferInfo;
    private List<Long> frameTimestamps;
    private boolean reverse;
    /**
     * Time of the last rendered frame; older output is dropped, which keeps rendered times
     * non-decreasing.
     */
    private long presentationTime = 0;

    private DecodeListener listener;
    private int width, height;
    private long durationUs;

    private boolean hasSeekRange = false;
    /**
     * In microseconds like extractor sample times; endTime applies only with hasSeekRange, while
     * startTime always filters output.
     */
    private long startTime = 0, endTime = 0;

    public VideoDecoder(String path, Surface surface) {
        bufferInfo = new MediaCodec.BufferInfo();
        reverse = false;
        this.path = path;
        this.surface = surface;
    }

    public long getPresentationTime() {
        return presentationTime;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setListener(DecodeListener listener) {
        this.listener = listener;
    }

    public void setTimeRange(long startTime, long endTime) {
        hasSeekRange = true;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public interface DecodeListener {
        void onEndOfStream();
    }

    public void prepare() throws Exception {
        List<Long> timestamps = new ArrayList<Long>();
        MediaUtils.loadFrameTimestamps(path, timestamps, true);
        frameTimestamps = timestamps;
        frameCount = frameTimestamps.size();
        XffectsLog.i(TAG, "total " + frameCount + " frames, startTime: " + startTime + ", endTime: " + endTime);
        seekToStart();
    }

    public int getProgress() {
        // For example, 4 frames at frameIndex 1 give 0.5, which is 50 both forward and reverse;
        // reverse at frameIndex 0 gives 75.
        float fraction = (float) (frameIndex + 1) / frameCount;
        return !reverse ? (int) (fraction * 100.0f) : (int) (100.0f - fraction * 100.0f);
    }

    private void seekToStart() throws Exception {
        openDecoder();
        if (reverse) {
            // Reverse starts at the next-to-last timestamp: with 10 frames, frameIndex becomes 8,
            // and the extractor goes to the sync sample before that time and advances one sample.
            // Forward mode leaves frameIndex unchanged, so a reset mid-run restarts the extractor
            // from the beginning.
            frameIndex = frameTimestamps.size() - 1;
            long timestamp = frameTimestamps.get(--frameIndex);
            extractor.seekTo(timestamp, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            extractor.advance();
        }
    }

    public void decodeNextFrame() {
        if (!reverse) {
            frameIndex++;
        } else {
            frameIndex--;
        }
        refreshFrame();
    }

    /**
     * Only IllegalStateException triggers the reset; other exceptions from the codec propagate
     * directly.
     */
    private void refreshFrame() {
        try {
            decodeUntilFrame();
        } catch (IllegalStateException e) { // 处理异常
            XffectsLog.e(TAG, "refresh frame error", e);

            // 释放解码器
            releaseCodec();
            // 解码器重置
            try {
                seekToStart();
            } catch (Exception e1) {
                XffectsLog.e(e1);
            }

            // Retried once after the reset; a second failure reaches the caller.
            decodeUntilFrame();
        }
    }

    private void decodeUntilFrame() {
        // After release both are null, so a late call returns with no frame and no error.
        if (extractor == null || codec == null) {
            XffectsLog.e(TAG, "refreshFrame failed, extractor or decoder null");
            return;
        }

        boolean isEnd = false;
        // Counts every INFO_TRY_AGAIN_LATER in this call; the 101st ends the call without a frame,
        // after at least about one second of 10 ms output waits.
        int timeoutCount = 0;

        // The range seek happens once per opened extractor; releaseCodec clears seeked, so a reset
        // seeks again.
        if (hasSeekRange && !seeked) {
            extractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            seeked = true;
        }

        for (; ; ) {
            // Thread.interrupted also clears the flag; the call then ends without a frame.
            if (Thread.interrupted()) {
                isEnd = true;
                break;
            }

            // 开始解码流程
            if (!inputEos) {
                int inputIndex = codec.dequeueInputBuffer(10000);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    // A negative frameIndex, reached in reverse past the first frame, sends end of
                    // stream instead of reading a sample.
                    int chunkSize = frameIndex < 0 ? -1 : extractor.readSampleData(inputBuffer, 0);
                    if (chunkSize < 0) {
                        XffectsLog.d(TAG, "extractor read sample to EOS");
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputEos = true;
                    } else {
                        long sampleTime = extractor.getSampleTime();

                        // A sample at or past endTime is not queued; end of stream is sent in its
                        // place.
                        if (hasSeekRange && sampleTime >= endTime) {
                            codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEos = true;
                        }

                        if (!inputEos) {
                            if (!reverse) {
                                codec.queueInputBuffer(inputIndex, 0, chunkSize, sampleTime, 0);
                                extractor.advance();
                            } else { // 表示视频反转播放时
                                // Reverse times are mirrored so they rise as decoding walks back:
                                // duration 10,000,000 and sample 9,960,000 give 40,000. The
                                // extractor then moves to the sync sample before the current
                                // frame's timestamp and steps one sample on.
                                codec.queueInputBuffer(inputIndex, 0, chunkSize, durationUs - sampleTime, 0);
                                long timestamp = frameTimestamps.get(frameIndex);
                                extractor.seekTo(timestamp, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                extractor.advance();
                            }
                        }
                        XffectsLog.d(TAG, "getSampleTime: " + sampleTime);
                    }
                }
            }

            outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
            // End of stream reached on the output side
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                if (listener != null) listener.onEndOfStream();
                break;
            }
            // 根据缓存区索引获取解码数据
            switch (outputIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    timeoutCount++;
                    if (timeoutCount > 100) {
                        isEnd = true;
                        XffectsLog.e(TAG, "freshFrame dequeueOutputBuffer timed out! eos = " + inputEos);
                    }
                    break;
                default:
                    // Frames before the start time or older than the last shown one are dropped
                    if (bufferInfo.presentationTimeUs >= startTime && bufferInfo.presentationTimeUs >= presentationTime) {
                        codec.releaseOutputBuffer(outputIndex, true);
                        presentationTime = bufferInfo.presentationTimeUs;
                        isEnd = true;
                        XffectsLog.d(TAG, "give out  frame" + (frameIndex + 1));
                    } else {
                        XffectsLog.e(TAG, "throw frame in " + (frameIndex + 1) + ", fresh " + bufferInfo.presentationTimeUs / 1000 + "ms");
                        codec.releaseOutputBuffer(outputIndex, false);
                    }
                    break;
            }

            if (isEnd) {
                return;
            }
        }
    }

    boolean seeked = false;

    /**
     * Opens the first video track; if there is none, codec stays null and codec.start throws,
     * which is logged and rethrown.
     */
    private void openDecoder() throws Exception {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    width = format.getInteger(MediaFormat.KEY_WIDTH);
                    height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    durationUs = format.getLong(MediaFormat.KEY_DURATION);

                    codec = MediaCodec.createDecoderByType(mime);
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                    codec.configure(format, surface, null, 0);
                    break;
                }
            }
            codec.start();
            inputBuffers = codec.getInputBuffers();
            // Cleared so that a reopened codec accepts input again after an earlier end of stream.
            inputEos = false;
        } catch (Exception e) {
            XffectsLog.e(e);
            throw e;
        }
    }

    /**
     * Unlike release, this keeps the Surface so seekToStart can reopen onto it, and it clears
     * seeked so the range seek repeats.
     */
    private void releaseCodec() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        seeked = false;
    }

    /**
     * Errors from stop are printed and ignored so the codec is still released; the Surface is
     * released too, so this decoder cannot be reopened.
     */
    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
