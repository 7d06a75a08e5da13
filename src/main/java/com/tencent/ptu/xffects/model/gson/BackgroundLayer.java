/*
 * Background layer read from JSON: a type and a file name, plus the frame rectangle it inherits.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;

public class BackgroundLayer extends LayerBase {
    @SerializedName("type")
    public String type;

    @SerializedName("file")
    public String file;
}
