// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.util;

import com.tencent.ttpic.model.VideoMaterial;

import java.io.File;

public class VideoTemplateParser {
    /**
     * Reads what a material directory holds: it has audio when an audio file lies in it; the
     * particle type is 2 when it holds a particle template (a .pex file), else 0.
     */
    public static VideoMaterial parseVideoMaterial(String dir) {
        boolean audio = false;
        int particle = 0;
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                String n = f.getName().toLowerCase();
                if (n.endsWith(".mp3") || n.endsWith(".m4a") || n.endsWith(".wav") || n.endsWith(".aac")) audio = true;
                if (n.endsWith(".pex")) particle = 2;
            }
        }
        return new VideoMaterial(dir, audio, particle);
    }
}
