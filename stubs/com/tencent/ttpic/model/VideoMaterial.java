// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.model;

/** What a video effect package declares. */
public class VideoMaterial {
    private final boolean hasAudio;
    private final int arParticleType;
    private final String dataPath;

    public VideoMaterial(String dataPath, boolean hasAudio, int arParticleType) {
        this.dataPath = dataPath;
        this.hasAudio = hasAudio;
        this.arParticleType = arParticleType;
    }

    /** The directory the material was read from. */
    public String getDataPath() {
        return dataPath;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public int getArParticleType() {
        return arParticleType;
    }
}
