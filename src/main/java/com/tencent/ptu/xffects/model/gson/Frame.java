/*
 * Rectangle read from JSON as x, y, width and height floats; any missing key reads as 0.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

public class Frame {
    @SerializedName("x")
    public float x;

    @SerializedName("y")
    public float y;

    @SerializedName("width")
    public float width;

    @SerializedName("height")
    public float height;

}
