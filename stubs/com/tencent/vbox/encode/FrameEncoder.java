// Stand-in for the closed vbox codec library (com.tencent.vbox): called members only. It has no
// encoder: it counts the frames handed to it and writes no file.
package com.tencent.vbox.encode;

/** Encodes the frames of a texture, one by one with their times (ms), into params.outputPath. */
public class FrameEncoder {
    private final EncodeParams params;
    private int frames;
    private long lastTime = -1;

    public FrameEncoder(EncodeParams params) {
        this.params = params;
    }

    public void encodeFrame(int texture, long timeMs) {
        if (timeMs < lastTime) {
            throw new IllegalArgumentException("frame time goes back: " + timeMs + " < " + lastTime);
        }
        lastTime = timeMs;
        frames++;
    }

    public int getFrameCount() {
        return frames;
    }

    public void stop() {
    }
}
