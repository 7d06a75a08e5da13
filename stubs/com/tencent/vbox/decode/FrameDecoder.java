// Stand-in for the closed vbox codec library (com.tencent.vbox): called members only. It reads the
// video's size and frame list with MediaExtractor and has no decoder: no pixels reach the texture.
package com.tencent.vbox.decode;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.tencent.vbox.util.FrameUtils;

import java.io.IOException;
import java.util.List;

/** Decodes the frames of a video by index into a texture. */
public class FrameDecoder {
    private final List<Long> frames;
    private int width;
    private int height;
    private int texture;

    public FrameDecoder(String path) throws IOException {
        MediaExtractor ex = new MediaExtractor();
        try {
            ex.setDataSource(path);
            for (int i = 0; i < ex.getTrackCount(); i++) {
                MediaFormat f = ex.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    width = f.getInteger(MediaFormat.KEY_WIDTH);
                    height = f.getInteger(MediaFormat.KEY_HEIGHT);
                    break;
                }
            }
        } finally {
            ex.release();
        }
        frames = FrameUtils.getFrameTimestamps(path);
        if (frames == null) {
            throw new IOException("no video track in " + path);
        }
    }

    public void setOutputTexture(int texture) {
        this.texture = texture;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The index decoded, or -1 past the last frame. */
    public int decodeFrame(int index) {
        return index >= 0 && index < frames.size() ? index : -1;
    }

    public void release() {
    }
}
