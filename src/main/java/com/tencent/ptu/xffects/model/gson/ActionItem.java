/*
 * Holds one action read from JSON by Gson, with one field for every key that any kind of action
 * may carry, so a given action fills only the keys it uses. A key missing from the JSON leaves its
 * field at the Java default: numbers read as 0, flags as false, and strings and lists as null. The
 * nested lists hold layer, shader parameter, text line and grid cell entries.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionItem {
    @SerializedName("filter_fid")
    public String filterFid;

    @SerializedName("horizontally")
    public boolean horizontally;

    @SerializedName("vertically")
    public boolean vertically;

    @SerializedName("copy")
    public boolean copy;

    @SerializedName("red")
    public int red;

    @SerializedName("green")
    public int green;

    @SerializedName("blue")
    public int blue;

    /**
     * The singular JSON key "layer" fills a list. Like the other list fields, it stays null rather
     * than empty when the key is absent, so callers must check it before looping.
     */
    @SerializedName("layer")
    public List<LayerItem> layers;

    @SerializedName("frequency")
    public int frequency;

    @SerializedName("repeat_time")
    public int repeatTime;

    @SerializedName("trans_range")
    public int transRange;

    @SerializedName("repeat")
    public boolean repeat;

    @SerializedName("amplitude")
    public float amplitude;

    @SerializedName("delay")
    public float delay;

    @SerializedName("blend_audio")
    public String blendAudio;

    @SerializedName("blend_type")
    public String blendType;

    /**
     * The begin and end coordinate and value pairs read as 0 when absent, so a missing end looks
     * the same as an explicit 0.
     */
    @SerializedName("x_begin")
    public float xBegin;
    @SerializedName("y_begin")
    public float yBegin;
    @SerializedName("x_end")
    public float xEnd;
    @SerializedName("y_end")
    public float yEnd;
    @SerializedName("value_begin")
    public float valueBegin;
    @SerializedName("value_end")
    public float valueEnd;
    @SerializedName("mask_video")
    public String maskVideo;
    @SerializedName("alpha_mask")
    public String alphaMask;

    @SerializedName("fragment_shader")
    public String fragmentShader;
    @SerializedName("parameter")
    public List<ShaderParam> parameters;

    @SerializedName("alpha")
    public float alpha;

    @SerializedName("begin")
    public float begin;

    @SerializedName("end")
    public float end;

    @SerializedName("line")
    public List<LineItem> lines;

    @SerializedName("name")
    public String name;

    @SerializedName("index")
    public int index;

    @SerializedName("animated")
    public int animated;

    @SerializedName("weight")
    public float weight;

    @SerializedName("grid")
    public List<GridCell> grids;

    @SerializedName("alpha_begin")
    public float alphaBegin;
    @SerializedName("alpha_end")
    public float alphaEnd;
}
