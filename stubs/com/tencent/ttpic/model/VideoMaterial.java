// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.model;

/** What a video effect package declares. */
public class VideoMaterial {
    private final boolean hasAudio;
    private final int arParticleType;

    public VideoMaterial(boolean hasAudio, int arParticleType) {
        this.hasAudio = hasAudio;
        this.arParticleType = arParticleType;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public int getArParticleType() {
        return arParticleType;
    }
}
