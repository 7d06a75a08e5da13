package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

/** One uniform a template's shader takes: its name and values. */
public class ShaderParam {
    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public float[] value;
}
