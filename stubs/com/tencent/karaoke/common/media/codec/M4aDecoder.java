// Stand-in for the karaoke audio SDK (com.tencent.karaoke): called members only.
// Decoding is done by android.media.MediaExtractor and MediaCodec.
package com.tencent.karaoke.common.media.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.tencent.karaoke.common.media.M4AInformation;

import java.nio.ByteBuffer;

public class M4aDecoder extends AbstractM4aDecoder {
    private MediaExtractor extractor;
    private MediaCodec codec;
    private M4AInformation info;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private byte[] pending = new byte[0];
    private int pendingOffset;
    private boolean inputDone, outputDone;
    private int currentMs;

    @Override
    public int init(String path) {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    long us = f.containsKey(MediaFormat.KEY_DURATION) ? f.getLong(MediaFormat.KEY_DURATION) : 0;
                    info = new M4AInformation((int) (us / 1000), f.getInteger(MediaFormat.KEY_SAMPLE_RATE), f.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(f, null, null, 0);
                    codec.start();
                    return 0;
                }
            }
            return -1;
        } catch (Exception e) {
            release();
            return -2;
        }
    }

    @Override
    public M4AInformation getAudioInformation() {
        return info;
    }

    /** Fills out with up to size bytes of PCM; 0 at the end of the file, negative on failure. */
    @Override
    public int decodeData(int size, byte[] out) {
        if (codec == null) return -1;
        int written = 0;
        try {
            while (written < size) {
                if (pendingOffset < pending.length) {
                    int n = Math.min(size - written, pending.length - pendingOffset);
                    System.arraycopy(pending, pendingOffset, out, written, n);
                    pendingOffset += n;
                    written += n;
                    continue;
                }
                if (outputDone) break;
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buf = codec.getInputBuffer(in);
                        int n = extractor.readSampleData(buf, 0);
                        if (n < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, n, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int o = codec.dequeueOutputBuffer(bufferInfo, 10000);
                if (o >= 0) {
                    ByteBuffer buf = codec.getOutputBuffer(o);
                    pending = new byte[bufferInfo.size];
                    buf.position(bufferInfo.offset);
                    buf.get(pending);
                    pendingOffset = 0;
                    currentMs = (int) (bufferInfo.presentationTimeUs / 1000);
                    codec.releaseOutputBuffer(o, false);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) outputDone = true;
                } else if (inputDone && o == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    outputDone = true;
                }
            }
            return written;
        } catch (RuntimeException e) {
            return -3;
        }
    }

    @Override
    public int seekTo(int ms) {
        if (extractor == null) return -1;
        extractor.seekTo(ms * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        codec.flush();
        pending = new byte[0];
        pendingOffset = 0;
        inputDone = outputDone = false;
        currentMs = ms;
        return 0;
    }

    @Override
    public int getCurrentTime() {
        return currentMs;
    }

    @Override
    public int getDuration() {
        return info == null ? 0 : info.getDuration();
    }

    @Override
    public void release() {
        if (codec != null) try { codec.stop(); codec.release(); } catch (RuntimeException ignored) { }
        if (extractor != null) extractor.release();
        codec = null;
        extractor = null;
    }
}
