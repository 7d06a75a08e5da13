// Stand-in for the closed image/GL SDK: called members only; it draws nothing.
package com.tencent.filter.ttpic;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;

/** A colour lookup-table filter; its table comes as the "inputImageTexture2" parameter. */
public class GPUImageLookupFilter extends BaseFilter {
    public GPUImageLookupFilter() {
        super(GLSLRender.FILTER_SHADER_NONE);
    }
}
