// Stand-in for the karaoke audio SDK (com.tencent.karaoke): called members only.
package com.tencent.karaoke.common.media.audiofx;

/** Pitch shifting; off, so the sound passes unchanged. */
public class PitchShift {
    private boolean enabled;

    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /** Copies in to out unchanged; returns the bytes written. */
    public int process(byte[] in, int size, byte[] out, int outSize) {
        int n = Math.min(size, outSize);
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }

    public void release() { }
}
