// Stand-in for the closed image/GL SDK (com.tencent.ttpic): called members only; it draws nothing.
package com.tencent.ttpic.util;

public class VideoFilterUtil {
    /** How a filter's vertices are drawn. */
    public enum DRAW_MODE { TRIANGLE_STRIP, TRIANGLES, TRIANGLE_FAN }

    private static boolean blendMode;

    /** Turns alpha blending of the following draws on or off. */
    public static void setBlendMode(boolean enabled) {
        blendMode = enabled;
    }

    public static boolean isBlendMode() {
        return blendMode;
    }
}
