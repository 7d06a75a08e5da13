/*
 * Template settings read from JSON: size, background mode, file, repeat flag, z order, screen and
 * foreground layers, a photo duration, and three phases for in, show and out. A missing phase
 * stays null.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

public class TemplateConfig {
    @SerializedName("backgroundMode")
    public int backgroundMode;

    @SerializedName("file")
    public String file;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("repeat")
    public boolean repeat;

    @SerializedName("zIndex")
    public int zIndex;

    @SerializedName("screen")
    public LayerBase screen;

    @SerializedName("foreground")
    public ForegroundLayer foreground;

    @SerializedName("phase_in")
    public Phase phaseIn;

    @SerializedName("phase_show")
    public Phase phaseShow;

    @SerializedName("phase_out")
    public Phase phaseOut;

    @SerializedName("photoDuration")
    public float photoDuration;

    /**
     * Plain getter for the repeat flag, which is false when the key is absent.
     */
    public boolean isRepeat() {
        return repeat;
    }
}
