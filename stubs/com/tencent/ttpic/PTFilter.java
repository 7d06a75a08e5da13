// Stand-in for the closed image/GL SDK: called members only; it draws nothing.
package com.tencent.ttpic;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;

/** A filter of the picture SDK made by id, lookup table or curve; it holds a BaseFilter that draws nothing. */
public class PTFilter {
    /** Filters added on top of the built-in ids, with their lookup tables. */
    public enum ExtendedFilterEnum {
        MIC_POST_SHANHUJIAO(2001, "shanhujiao.png"),
        MIC_POST_XIANDAI(2002, "xiandai.png"),
        MIC_POST_MEIWEI(2003, "meiwei.png"),
        MIC_POST_XINXIAN(2004, "xinxian.png");

        public final int id;
        public final String lut;

        ExtendedFilterEnum(int id, String lut) {
            this.id = id;
            this.lut = lut;
        }
    }

    /** The filter that blends its input with the original by an adjustable amount. */
    public static class PTAlphaFilter extends PTFilter {
    }

    private BaseFilter filter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

    public static PTFilter createCopyFilter() {
        return new PTFilter();
    }

    public static PTFilter createById(int filterId, int effectIndex) {
        PTFilter f = new PTFilter();
        f.filter.setEffectIndex(effectIndex);
        return f;
    }

    public static PTFilter createByLut(String lutPath) {
        return new PTFilter();
    }

    public static PTFilter createCurve2D(String curve) {
        return new PTFilter();
    }

    public BaseFilter getFilter() {
        return filter;
    }

    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    public void init() {
    }

    public void destroy() {
        if (filter != null) filter.ClearGLSL();
    }
}
