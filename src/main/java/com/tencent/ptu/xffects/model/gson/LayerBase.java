/*
 * Base for layers read from JSON, which gives each layer a frame rectangle.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

public class LayerBase {
    @SerializedName("frame")
    public Frame frame;

}
