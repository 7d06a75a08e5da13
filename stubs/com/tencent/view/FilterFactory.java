// Stand-in for the closed image/GL SDK: called members only; it draws nothing.
package com.tencent.view;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;

/** The SDK's built-in filters by number; here each is a pass-through filter. */
public class FilterFactory {
    public static BaseFilter createFilter(int filterType) {
        BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
        filter.setEffectIndex(filterType);
        return filter;
    }
}
