package com.tencent.ptu.xffects.effects.layer.text;

import java.util.ArrayList;
import java.util.List;

/** One text line of a wording effect and its animations. */
public class LineModel {
    public int index;
    public final List<AnimateModel> animates = new ArrayList<>();
}
