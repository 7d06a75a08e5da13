/*
 * Runs a tiling fragment shader read from a raw resource and passes it the material's bounds as
 * four float uniforms.
 */
package com.tencent.ptu.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.soldelix.tonotweishi.R;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.utils.ResourceUtils;

/**
 * Desc: 平铺滤镜
 */

public class TileFilter extends BaseFilter {

    public TileFilter(){
        // The shader text is read again on every construction, so the context from AppEnvironment
        // must already be available.
        super(ResourceUtils.readRawText(
                AppEnvironment.getAppContext(),
                R.raw.tile_fragment_shader));
    }

    @Override
    public void ApplyGLSLFilter(){
        super.ApplyGLSLFilter();
    }

    /**
     * 依次为素材图在x、y方向上的最小与最大边界值
     */
    public void setBounds(float xStart, float xEnd, float yStart, float yEnd){
        // Arguments map in order to x_min, x_max, y_min and y_max, with no check that each start
        // is below its end.
        addParam(new Param.FloatParam("x_min", xStart));
        addParam(new Param.FloatParam("x_max", xEnd));
        addParam(new Param.FloatParam("y_min", yStart));
        addParam(new Param.FloatParam("y_max", yEnd));
    }

}
