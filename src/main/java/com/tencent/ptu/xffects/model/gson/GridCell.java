/*
 * Bounds of one grid cell read from JSON, which can be turned into a ColorStop region.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.model.ColorStop;

public class GridCell {
    @SerializedName("x_min")
    public float xMin;

    @SerializedName("x_max")
    public float xMax;

    @SerializedName("y_min")
    public float yMin;

    @SerializedName("y_max")
    public float yMax;

    /**
     * Builds a new ColorStop on each call and copies the four bounds as they are, with no ordering
     * or range check, so an xMin above xMax passes straight through.
     */
    public ColorStop toRegion() {
        ColorStop region = new ColorStop();
        region.xMin = xMin;
        region.xMax = xMax;
        region.yMin = yMin;
        region.yMax = yMax;
        return region;
    }
}
