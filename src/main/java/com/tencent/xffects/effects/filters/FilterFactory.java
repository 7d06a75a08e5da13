/*
 * Turns a FilterDesc into a ready BaseFilter, usually a GPUImageLookupFilter whose
 * "inputImageTexture2" is a lookup bitmap. Descs with visible false go through
 * StyleLoader.applyStyle and load their bitmap from disk. Visible descs must have a type listed in
 * filterIds: four types use fixed asset paths, and the rest resolve type to resource name to path
 * through filterResourceNames and resourcePaths. init must run before createFilter for that second
 * lookup to find anything. Any null result, including out-of-memory during decoding, is replaced
 * by a plain BaseFilter built on GLSLRender.FILTER_SHADER_NONE.
 */
package com.tencent.xffects.effects.filters;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.Param;
import com.tencent.filter.ttpic.GPUImageLookupFilter;
import com.tencent.ttpic.PTFilter;
import com.tencent.view.FilterDefault;
import com.tencent.xffects.context.AppContext;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.effects.StyleLoader;
import com.tencent.xffects.model.FilterDesc;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class FilterFactory {


  /**
   * Keyed by the resource names stored in filterResourceNames, not by type ids; only init fills
   * it.
   */
  static private HashMap<String, String> resourcePaths = new HashMap<String, String>();
	/**
	 * 目前支持的滤镜
	 */
	public static HashSet<Integer> filterIds = new HashSet<Integer>() {
		{
			add(0);
			add(1016);
			add(1061);
			add(1014);
			add(1065);
			add(282);
			add(289);
			add(5);
			add(288);
			add(283);
			add(215);
			add(252);
			add(PTFilter.ExtendedFilterEnum.MIC_POST_SHANHUJIAO.id);
			add(PTFilter.ExtendedFilterEnum.MIC_POST_XIANDAI.id);
			add(PTFilter.ExtendedFilterEnum.MIC_POST_MEIWEI.id);
			add(PTFilter.ExtendedFilterEnum.MIC_POST_XINXIAN.id);
			add(298);
			add(308);
			add(246);
			add(306);
			add(1017);
			add(1052);
			add(1053);
			add(1062);
			add(1064);
			add(1070);
			add(1071);
			add(1072);
			add(1073);
		}
	};

	/**
	 * Types mapped to "preInstall" have no entry in resourcePaths, so the default branch of
	 * createFilter finds no path and returns the lookup filter without a texture.
	 */
	public static HashMap<Integer, String> filterResourceNames = new HashMap<Integer, String>() {
		{
			put(0, "preInstall");
			put(1014, "filters/18CA9978-832A-452F-AE35-331B48417B61");
			put(282, "preInstall");
			put(289, "preInstall");
			put(1061, "filters/filter_qinshui.png");
			put(1016, "filters/96FDA0CA-9E92-4073-B832-E5CD7AC0FEBF");
			put(1065, "filters/filter_ruozhu.png");
			put(5, "preInstall");
			put(288, "preInstall");
			put(283, "preInstall");
			put(215, "preInstall");
			put(252, "preInstall");
			put(PTFilter.ExtendedFilterEnum.MIC_POST_SHANHUJIAO.id, "preInstall");
			put(PTFilter.ExtendedFilterEnum.MIC_POST_XIANDAI.id, "preInstall");
			put(PTFilter.ExtendedFilterEnum.MIC_POST_MEIWEI.id, "preInstall");
			put(PTFilter.ExtendedFilterEnum.MIC_POST_XINXIAN.id, "preInstall");
			put(298, "preInstall");
			put(308, "preInstall");
			put(246, "preInstall");
			put(306, "preInstall");
			put(1017, "res1_filter_785E");
			put(1052, "res1_filter16");
			put(1053, "res1_filter17");
			put(1062, "res1_filter_huaye");
			put(1064, "res1_filter_baihua");
			put(1070, "res1_filter_xinxue");
			put(1071, "res1_filter_liuli");
			put(1072, "res1_filter_mudan");
			put(1073, "res1_filter_menghuang");
		}
	};

	/**
	 * Calling it again only overwrites the same nine entries. Example: 1052 maps to
	 * "res1_filter16", which maps here to "filters/filter16.png".
	 */
	public static void init(){
    resourcePaths.put(filterResourceNames.get(1017), "filters/785EC0D3-01CA-40CD-AAF7-C222009C215F");
    resourcePaths.put(filterResourceNames.get(1052), "filters/filter16.png");
    resourcePaths.put(filterResourceNames.get(1053), "filters/filter17.png");
    resourcePaths.put(filterResourceNames.get(1062), "filters/filter_huaye.png");
    resourcePaths.put(filterResourceNames.get(1064), "filters/filter_baihua.png");
    resourcePaths.put(filterResourceNames.get(1070), "filters/filter_xinxue.png");
    resourcePaths.put(filterResourceNames.get(1071), "filters/filter_liuli.png");
    resourcePaths.put(filterResourceNames.get(1072), "filters/filter_mudan.png");
    resourcePaths.put(filterResourceNames.get(1073), "filters/filter_menghuang.png");
  }

	public static BaseFilter createFilter(FilterDesc desc) {
    // The library's static context is set before any decode call uses it.
    FilterDefault.main_Context = AppContext.getContext();
    // The flag is saved so it can be restored after each decode, and in the catch block if
    // decoding throws.
    boolean oldENABLE＿ASSERT = FilterDefault.ENABLE＿ASSERT;
    BaseFilter baseFilter = null;
    try {
      // Descs with visible false skip the filterIds check entirely.
      if (!desc.visible) {
        if (StyleLoader.applyStyle(desc)) {
          // Other styles, or an empty extraData2, leave baseFilter null and so get the fallback
          // filter.
          if ((desc.style == 2 || desc.style == 3) && !TextUtils.isEmpty(desc.extraData2) ) {
            baseFilter = new GPUImageLookupFilter();
            FilterDefault.ENABLE＿ASSERT = true;
            // The path joins three parts with the platform separator, e.g. path "/a", filterId
            // "x", extraData2 "lut.png" gives "/a/x/lut.png" on Android.
            Bitmap bitmap1 = FilterDefault.decodeBitmapOutside(
                    desc.path + File.separator + desc.filterId + File.separator + desc.extraData2);
            FilterDefault.ENABLE＿ASSERT = oldENABLE＿ASSERT;
            if (bitmap1 != null) {
              // The lookup bitmap is bound on texture unit 2 under the uniform
              // "inputImageTexture2".
              baseFilter.addParam(new Param.TextureBitmapParam("inputImageTexture2", bitmap1, GLES20.GL_TEXTURE2, true));
            } else {
              // A missing bitmap drops the lookup filter so the fallback is used.
              baseFilter = null;
            }
          }
        }
      }
      else if (filterIds.contains(desc.type)) {
        switch (desc.type) {
          case 1061:
            baseFilter = new GPUImageLookupFilter();
            // The assert flag is switched on only for the duration of the decode and restored
            // right after.
            FilterDefault.ENABLE＿ASSERT = true;
            Bitmap bitmap1 = FilterDefault.decodeBitmap("filters/filter_qinshui.png");
            FilterDefault.ENABLE＿ASSERT = oldENABLE＿ASSERT;
            baseFilter.addParam(new Param.TextureBitmapParam("inputImageTexture2", bitmap1, GLES20.GL_TEXTURE2, true));
            break;
          case 1014:
            baseFilter = new GPUImageLookupFilter();
            FilterDefault.ENABLE＿ASSERT = true;
            Bitmap bitmap2 = FilterDefault.decodeBitmap("filters/18CA9978-832A-452F-AE35-331B48417B61");
            FilterDefault.ENABLE＿ASSERT = oldENABLE＿ASSERT;
            baseFilter.addParam(new Param.TextureBitmapParam("inputImageTexture2", bitmap2, GLES20.GL_TEXTURE2, true));
            break;
          case 1016:
            baseFilter = new GPUImageLookupFilter();
            FilterDefault.ENABLE＿ASSERT = true;
            Bitmap bitmap3 = FilterDefault.decodeBitmap("filters/96FDA0CA-9E92-4073-B832-E5CD7AC0FEBF");
            FilterDefault.ENABLE＿ASSERT = oldENABLE＿ASSERT;
            baseFilter.addParam(new Param.TextureBitmapParam("inputImageTexture2", bitmap3, GLES20.GL_TEXTURE2, true));
            break;
          case 1065:
            baseFilter = new GPUImageLookupFilter();
            FilterDefault.ENABLE＿ASSERT = true;
            Bitmap bitmap = FilterDefault.decodeBitmap("filters/filter_ruozhu.png");
            FilterDefault.ENABLE＿ASSERT = oldENABLE＿ASSERT;
            baseFilter.addParam(new Param.TextureBitmapParam("inputImageTexture2", bitmap, GLES20.GL_TEXTURE2, true));
            break;
          default:
            GPUImageLookupFilter imageLoopkupfilter = new GPUImageLookupFilter();
            // an out-of-memory error while loading the lookup texture still yields the bare lookup filter
            baseFilter = imageLoopkupfilter;
            // Two-step lookup: with init done, 1070 gives "res1_filter_xinxue" and then
            // "filters/filter_xinxue.png"; 282 gives "preInstall" and then null.
            String filterPath = resourcePaths.get(filterResourceNames.get(desc.type));
            if (TextUtils.isEmpty(filterPath)) {
              Log.d("FilterPlus", "filterPath is null : " + desc.type);
              baseFilter = imageLoopkupfilter;
            } else {
              FilterDefault.ENABLE＿ASSERT = true;
              Bitmap bm = FilterDefault.decodeBitmap(filterPath);
              FilterDefault.ENABLE＿ASSERT = oldENABLE＿ASSERT;
              if (bm != null) {
                imageLoopkupfilter.addParam(new Param.TextureBitmapParam("inputImageTexture2", bm, GLES20.GL_TEXTURE2, true));
                baseFilter = imageLoopkupfilter;
              } else {
                // A decode that returns null discards the lookup filter, so the caller gets the
                // fallback instead.
                baseFilter = null;
								XffectsLog.e("FilterPlus", "generate bm null! : " + desc.type);
              }
            }
            break;
        }
      }
    } catch (OutOfMemoryError error) {
      // The error can occur between setting and restoring the flag, so it is restored here;
      // baseFilter keeps whatever was assigned before the throw.
      FilterDefault.ENABLE＿ASSERT = oldENABLE＿ASSERT;
      XffectsLog.e(error);
    }
    // Guarantees a non-null result for every input.
    if (baseFilter == null) {
      baseFilter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
    }
		return baseFilter;
	}
}
