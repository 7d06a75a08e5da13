/*
 * Pairs a filter id, read from the filter_fid key, with a begin value.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

public class FilterRef {
    @SerializedName("filter_fid")
    public String filterId;
    @SerializedName("begin")
    public float begin;
}
