// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.decoder;

import com.tencent.vtool.SoftVideoDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the video decoders of running transitions by id. It decodes no frames: a decoder knows
 * its video's size, rotation and range, and a requested frame counts as decoded when the file
 * could be read.
 */
public class DecoderManager {
    public static final int MSG_DECODE_FAILED = 1;
    private static final DecoderManager INSTANCE = new DecoderManager();
    private final Map<String, VideoDecoder> decoders = new HashMap<>();
    private final Map<String, DecoderCallback> callbacks = new HashMap<>();
    private MessageCallback messageCallback;

    public static DecoderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addDecoder(String id, VideoDecoder decoder) {
        decoders.put(id, decoder);
    }

    public synchronized void removeDecoder(String id) {
        decoders.remove(id);
        callbacks.remove(id);
    }

    public synchronized void startDecoder(String id) {
        VideoDecoder d = decoders.get(id);
        if (d != null) d.started = true;
    }

    public synchronized void setCallback(String id, DecoderCallback callback) {
        callbacks.put(id, callback);
    }

    /** Told when a requested frame cannot be decoded. */
    public synchronized void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    public synchronized void setFrameInterval(String id, long interval) {
        VideoDecoder d = decoders.get(id);
        if (d != null) d.frameInterval = interval;
    }

    /** Moves the decoder one frame interval on, within its range. */
    public synchronized void requestFrame(String id) {
        VideoDecoder d = decoders.get(id);
        if (d != null && d.started) {
            d.position = Math.min(d.end, d.position + Math.max(1, d.frameInterval));
            d.decoded = d.width > 0 && d.height > 0;
            if (!d.decoded && messageCallback != null) messageCallback.onMessage(MSG_DECODE_FAILED, d.path);
        }
    }

    public synchronized boolean isFrameDecoded(String id) {
        VideoDecoder d = decoders.get(id);
        return d != null && d.decoded;
    }

    public synchronized void destroy() {
        decoders.clear();
        callbacks.clear();
    }

    public static class VideoDecoder {
        private final String id;
        private final String path;
        private final int texture;
        private final long start;
        private final long end;
        private final int width, height, rotation;
        private long position;
        private long frameInterval = 33;
        private boolean started;
        private boolean decoded;

        public VideoDecoder(String path, int texture, long start, long end) {
            this.id = path + "#" + texture + "#" + start;
            this.path = path;
            this.texture = texture;
            SoftVideoDecoder info = new SoftVideoDecoder(path);
            this.width = info.getWidth();
            this.height = info.getHeight();
            this.rotation = info.getRotation();
            this.start = start;
            this.end = end > start ? end : info.getDuration();
            this.position = start;
            info.release();
        }

        public String getId() {
            return id;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getRotation() {
            return rotation;
        }

        public long getPosition() {
            return position;
        }
    }

    public static class DecoderCallback {
        public final String id;

        public DecoderCallback(String id) {
            this.id = id;
        }
    }
}
