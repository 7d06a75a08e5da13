/*
 * Draws a sticker through the raw fragment shader, controlled by the uniforms mixRate, left, top,
 * stickerWidth and stickerHeight. Each ApplyGLSLFilter overload first adds defaults of full mix
 * and a full-frame rect (0, 0, 1, 1), so any setRect or setMixRate call made before applying is
 * followed by those defaults.
 */
package com.tencent.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Param;
import com.soldelix.tonotweishi.R;
import com.tencent.xffects.utils.CollectionUtils;

public class StickerFilter extends BaseFilter {
	public StickerFilter(){
		super(CollectionUtils.readRawResource(R.raw.sticker_filter_fragment_shader));
	}

	@Override
	public void ApplyGLSLFilter(boolean OESTexture, float left, float top) {
		setDefaultParams();
		super.ApplyGLSLFilter(OESTexture, left, top);
	}

	@Override
	public void ApplyGLSLFilter() {
		setDefaultParams();
		super.ApplyGLSLFilter();
	}
	
	private void setDefaultParams() {
		setMixRate(1.0f);
		setRect(0, 0, 1, 1);
	}

	public void setRect(float left, float top, float width, float height) {
		addParam(new Param.FloatParam("left", left));
		// Only top is inverted before reaching the shader: top 0 becomes 1, 0.25 becomes 0.75;
		// left and both sizes pass through unchanged.
		addParam(new Param.FloatParam("top", 1 - top));
		addParam(new Param.FloatParam("stickerWidth", width));
		addParam(new Param.FloatParam("stickerHeight", height));
	}

	public void setMixRate(float mixRate) {
		// Clamps to the range 0 to 1, e.g. 1.5 becomes 1 and -0.2 becomes 0.
		if (mixRate < 0) {
			mixRate = 0;
		} else if (mixRate > 1) {
			mixRate = 1;
		}
		
		addParam(new Param.FloatParam("mixRate", mixRate));
	}
}
