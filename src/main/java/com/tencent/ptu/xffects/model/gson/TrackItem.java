/*
 * Track entry read from JSON, with begin and end values for position, scale, angle and opacity,
 * and begin and end times given as strings of seconds. The times are parsed to milliseconds lazily
 * and then cached. The value -999999 marks a time that is not yet parsed or cannot be parsed.
 */
package com.tencent.ptu.xffects.model.gson;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class TrackItem {
    private long beginMillis = -999999L;
    private long endMillis = -999999L;

    @SerializedName("x_begin")
    public float xBegin;

    @SerializedName("y_begin")
    public float yBegin;

    /**
     * End values are boxed Float so that an absent key stays null, unlike the primitive begin
     * values, which read as 0.
     */
    @SerializedName("x_end")
    public Float xEnd;

    @SerializedName("y_end")
    public Float yEnd;

    @SerializedName("scale_begin")
    public float scaleBegin;

    @SerializedName("scale_end")
    public Float scaleEnd;

    @SerializedName("angle_begin")
    public float angleBegin;

    @SerializedName("angle_end")
    public Float angleEnd;

    @SerializedName("opacity_begin")
    public float opacityBegin;

    @SerializedName("opacity_end")
    public Float opacityEnd;

    @SerializedName("begin")
    public String beginValue;

    @SerializedName("end")
    public String endValue;

    @SerializedName("assetOffset")
    public int assetOffset;

    @SerializedName("refPart")
    public int refPart;

    /**
     * Parses only once; for example, "1.5" becomes 1500 ms by truncation. An empty value or one
     * containing "$" keeps -999999, and any other non-numeric string makes Float.valueOf throw
     * NumberFormatException.
     */
    public long getBeginTime() {
        if (isValidTime(beginValue) && beginMillis == -999999) {
            beginMillis = (long) (Float.valueOf(beginValue) * 1000.0f);
        }
        return beginMillis;
    }

    public long getEndTime() {
        if (isValidTime(endValue) && endMillis == -999999) {
            endMillis = (long) (Float.valueOf(endValue) * 1000.0f);
        }
        return endMillis;
    }

    // Empty values and values containing "$" are not parsed as times
    private boolean isValidTime(String time) {
        return !TextUtils.isEmpty(time) && !time.contains("$");
    }

    /**
     * Needs both strings to be valid; for example, begin "1.5" and end "4" give 2500. Otherwise it
     * returns -999999.
     */
    public long getDuration() {
        if (isValidTime(beginValue) && isValidTime(endValue)) {
            return getEndTime() - getBeginTime();
        }
        return -999999;
    }
}
