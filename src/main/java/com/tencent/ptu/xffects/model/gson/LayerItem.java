/*
 * One animated layer entry read from JSON, with begin and end pairs for position, scale and alpha
 * over a begin-to-end time span, and a conversion to EffectParams.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.model.EffectParams;

public class LayerItem {
    @SerializedName("position")
    public String position;

    @SerializedName("degree")
    public float degree;

    @SerializedName("scale")
    public float scale;

    @SerializedName("alpha")
    public float alpha;

    @SerializedName("begin")
    public float begin;

    @SerializedName("end")
    public float end;

    @SerializedName("x_begin")
    public float xBegin;

    @SerializedName("x_end")
    public float xEnd;

    @SerializedName("y_begin")
    public float yBegin;

    @SerializedName("y_end")
    public float yEnd;

    @SerializedName("scale_begin")
    public float scaleBegin;

    @SerializedName("scale_end")
    public float scaleEnd;

    @SerializedName("alpha_begin")
    public float alphaBegin;

    @SerializedName("alpha_end")
    public float alphaEnd;

    /**
     * This field has no annotation but is not transient, so Gson fills it from a JSON key named
     * label.
     */
    public String label;

    /**
     * Copies the begin and end pairs and converts begin and end from seconds to milliseconds by
     * truncation; for example, 1.25 gives 1250. The position, degree, scale, alpha and label
     * fields are not carried over.
     */
    public EffectParams toModel() {
        EffectParams params = new EffectParams();
        params.scaleBegin = scaleBegin;
        params.scaleEnd = scaleEnd;
        params.alphaBegin = alphaBegin;
        params.alphaEnd = alphaEnd;
        params.xBegin = xBegin;
        params.xEnd = xEnd;
        params.yBegin = yBegin;
        params.yEnd = yEnd;
        params.beginTime = (long) (begin * 1000f);
        params.endTime = (long) (end * 1000f);
        return params;
    }
}
