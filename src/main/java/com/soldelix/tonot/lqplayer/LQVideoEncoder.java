/*
 * Wraps an Android MediaCodec H.264 encoder for the native side. After init succeeds, each frame
 * goes through getInputBuffer, then the caller fills that buffer, then queueInputBuffer with a
 * millisecond timestamp. encodeFrame then drains all ready output into the native FrameEncoded,
 * each buffer with a type code. The dequeued input index is held between the two input calls, so
 * those calls must alternate.
 */
package com.soldelix.tonot.lqplayer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class LQVideoEncoder {
    // encode video only
    private MediaCodec codec = null;
    /**
     * -1 means no input buffer is held; getInputBuffer sets it, and queueInputBuffer consumes it
     * and resets it.
     */
    private int inputBufferIndex = -1;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public boolean init(int width, int height, int fps, int bps, int gop) {
        final String MIME_TYPE = "video/avc"; // H.264 Advanced Video

        // Only the first encoder that lists video/avc is inspected; its color formats decide
        // whether an encoder is created at all.
        MediaCodecInfo codecInfo = findEncoderInfo(MIME_TYPE);
        if (null == codecInfo) {
            Log.e("LQVideoEncoder", "get codec info null");
            return false;
        }

        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MIME_TYPE);
        // Creates the codec only if semi-planar YUV 4:2:0 is listed, since that is the color
        // format the configuration below requests.
        for (int i = 0; i < capabilities.colorFormats.length; ++i) {
            if (capabilities.colorFormats[i] != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                continue;
            }

            try {
                codec = MediaCodec.createEncoderByType(MIME_TYPE);
            } catch (IOException e) {
                Log.e("LQVideoEncoder", "create encoder error " + e.toString());
                codec = null;
                return false;
            }
            break;
        }

        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bps);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // The platform reads the key frame interval in seconds.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, gop);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            Log.e("LQVideoEncoder", "configure encoder error " + e.toString());
            // codec stays null when no encoder supports the semi-planar color format
            if (codec != null) {
                codec.release();
            }
            codec = null;
            return false;
        }

        try {
            codec.start();
        } catch (Exception e) {
            Log.e("LQVideoEncoder", "start encoder error " + e.toString());
            codec.release();
            codec = null;
            return false;
        }
        return true;
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                Log.e("LQVideoEncoder", "stop encoder error " + e.toString());
            }
            codec.release();
        }
    }

    public ByteBuffer getInputBuffer() {
        // A negative timeout makes dequeueInputBuffer wait until an input buffer is free.
        final long TIMEOUT_US = -1;

        ByteBuffer buffer = null;
        inputBufferIndex = codec.dequeueInputBuffer(TIMEOUT_US);
        if (inputBufferIndex >= 0) {
            buffer = codec.getInputBuffers()[inputBufferIndex];
            buffer.clear();
        } else {
            inputBufferIndex = -1;
        }
        return buffer;
    }

    public void queueInputBuffer(int size, long pts) {
        if (inputBufferIndex >= 0) {
            // The offset is always 0; the pts argument is in milliseconds and is scaled to
            // microseconds, so 40 becomes 40000.
            codec.queueInputBuffer(inputBufferIndex, 0, size, pts * 1000, 0);
            inputBufferIndex = -1;
        } else {
            Log.e("LQVideoEncoder", "input buffer index error");
        }
    }

    public void encodeFrame(long ctx) {
        // Each dequeue waits at most 20 ms; the loop ends at the first result below zero, which
        // covers both a timeout and the codec's info codes.
        final long TIMEOUT_US = 20000;

        ByteBuffer[] outputBuffers = codec.getOutputBuffers();
        int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        while (outputBufferIndex >= 0) {
            boolean keyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;

            // Converts microseconds back to milliseconds, so 1500000 becomes 1500.
            long pts = bufferInfo.presentationTimeUs / 1000;
            ByteBuffer obuffer = outputBuffers[outputBufferIndex];
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // sps/pps
                FrameEncoded(ctx, obuffer, bufferInfo.size, pts, 5);
            } else {
                // Key frames are sent with type 2 and other frames with type 3.
                FrameEncoded(ctx, obuffer, bufferInfo.size, pts, keyFrame ? 2 : 3);
            }

            // The buffer goes back to the codec as soon as FrameEncoded returns.
            codec.releaseOutputBuffer(outputBufferIndex, false);
            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        }
    }

    /**
     * Scans the platform codec list in order and returns the first encoder whose supported types
     * match the mime type ignoring case, or null if none does.
     */
    private static MediaCodecInfo findEncoderInfo(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            for (String type : codecInfo.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    public static native void Init();
    private static native void FrameEncoded(long ctx, ByteBuffer buffer, int size, long pts, int type);
}
