/*
 * Text line animation read from JSON and converted into LineModel and AnimateModel objects. A line
 * holds an index and a list of Animate entries. Each Animate holds a name, a begin and end time,
 * and optional begin and end TextSpec blocks with position, color, scale and font size.
 * LineItem.toModel converts each Animate, in list order, through Animate.toModel. The fields are
 * package-private, and Gson still fills them through reflection.
 */
package com.tencent.ptu.xffects.model.gson;

import com.google.gson.annotations.SerializedName;
import com.tencent.ptu.xffects.effects.layer.text.AnimateModel;
import com.tencent.ptu.xffects.effects.layer.text.LineModel;

import java.util.List;

public class LineItem {
    @SerializedName("index")
    int index;

    @SerializedName("animate")
    List<Animate> animates;

    /**
     * Color channels as floats, which the model copies into a four-slot array in red, green, blue,
     * alpha order.
     */
    public static class ColorSpec {
        @SerializedName("red")
        float red;
        @SerializedName("green")
        float green;
        @SerializedName("blue")
        float blue;
        @SerializedName("alpha")
        float alpha;
    }

    public static class Position {
        @SerializedName("x")
        float posX;
        @SerializedName("y")
        float posY;
    }

    public static class FontSpec {
        @SerializedName("size")
        float size;
    }

    /**
     * Reads its value from a size key, the same as FontSpec, but it is used as a scale factor.
     */
    public static class ScaleSpec {
        @SerializedName("size")
        float size;
    }

    public static class TextSpec {
        @SerializedName("position")
        Position position;
        @SerializedName("color")
        ColorSpec color;
        @SerializedName("scale")
        ScaleSpec scale;
        @SerializedName("font")
        FontSpec font;
    }

    public static class Animate {
        @SerializedName("begin")
        float begin;
        @SerializedName("end")
        float end;
        @SerializedName("name")
        String name;
        @SerializedName("begin_para")
        TextSpec beginPara;
        @SerializedName("end_para")
        TextSpec endPara;

        /**
         * Copies the name and times, then each part of beginPara and endPara that is present. An
         * absent part leaves the AnimateModel default in place, except scale, which becomes 1.0
         * whenever its para exists without a scale block. If a para is itself null, none of its
         * parts is set, not even the 1.0 scale. The model's color arrays must already hold at
         * least four slots and its position arrays at least two.
         */
        public AnimateModel toModel() {
            AnimateModel model = new AnimateModel();
            model.name = name;
            model.begin = begin;
            model.end = end;
            if (beginPara != null) {
                if (beginPara.font != null) {
                    model.beginFontSize = beginPara.font.size;
                }
                if (beginPara.scale != null) {
                    model.beginScale = beginPara.scale.size;
                } else {
                    model.beginScale = 1.0f;
                }
                if (beginPara.color != null) {
                    model.beginColor[0] = beginPara.color.red;
                    model.beginColor[1] = beginPara.color.green;
                    model.beginColor[2] = beginPara.color.blue;
                    model.beginColor[3] = beginPara.color.alpha;
                }
                if (beginPara.position != null) {
                    model.beginPosition[0] = beginPara.position.posX;
                    model.beginPosition[1] = beginPara.position.posY;
                }
            }
            if (endPara != null) {
                if (endPara.font != null) {
                    model.endFontSize = endPara.font.size;
                }
                if (endPara.scale != null) {
                    model.endScale = endPara.scale.size;
                } else {
                    model.endScale = 1.0f;
                }
                if (endPara.color != null) {
                    model.endColor[0] = endPara.color.red;
                    model.endColor[1] = endPara.color.green;
                    model.endColor[2] = endPara.color.blue;
                    model.endColor[3] = endPara.color.alpha;
                }
                if (endPara.position != null) {
                    model.endPosition[0] = endPara.position.posX;
                    model.endPosition[1] = endPara.position.posY;
                }
            }
            return model;
        }
    }

    /**
     * A null animates list yields a model with no entries instead of an error. The model's own
     * animates list must already exist, because entries are added to it.
     */
    public LineModel toModel() {
        LineModel model = new LineModel();
        model.index = index;
        if (animates != null) {
            for (Animate animate : animates) {
                model.animates.add(animate.toModel());
            }
        }
        return model;
    }
}
