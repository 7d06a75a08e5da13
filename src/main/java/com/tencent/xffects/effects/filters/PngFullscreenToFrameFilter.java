/*
 * Builds a filter from the single raw shader resource png_fullscreen_to_frame; both
 * ApplyGLSLFilter overloads run onPrepare before handing off to the base class.
 */
package com.tencent.xffects.effects.filters;

import com.tencent.filter.BaseFilter;
import com.soldelix.tonotweishi.R;
import com.tencent.xffects.utils.CollectionUtils;

public class PngFullscreenToFrameFilter extends BaseFilter {
	public PngFullscreenToFrameFilter(){
		super(CollectionUtils.readRawResource(R.raw.png_fullscreen_to_frame));
	}

	@Override
	public void ApplyGLSLFilter(boolean OESTexture, float width, float height) {
		onPrepare();
		super.ApplyGLSLFilter(OESTexture, width, height);
	}

	@Override
	public void ApplyGLSLFilter() {
		onPrepare();
		super.ApplyGLSLFilter();
	}

	private void onPrepare() {
		
	}
}
