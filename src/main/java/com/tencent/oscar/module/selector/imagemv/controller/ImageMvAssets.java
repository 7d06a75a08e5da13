package com.tencent.oscar.module.selector.imagemv.controller;

import com.tencent.effect.model.MaterialInfo;

/**
 * ImageMv资源
 */

public class ImageMvAssets {
  /**
   * Each call returns a new object, so a caller can keep or change it without affecting later
   * calls or other callers.
   */
  public static MaterialInfo getDushimanbuAsset(){
    return new MaterialInfo("assets://video/vtDushimanbu", "vtDushimanbu");
  }
  public static MaterialInfo getKongshanxinyuAsset(){
    return new MaterialInfo("assets://video/vtKongshanxinyu", "vtKongshanxinyu");
  }
  public static MaterialInfo getFenlizhuanchangAsset(){
    return new MaterialInfo("assets://video/vtFenlizhuanchang", "vtFenlizhuanchang");
  }
  public static MaterialInfo getSigeAsset(){
    return new MaterialInfo("assets://video/vtSige", "vtSige");
  }
  public static MaterialInfo getJiuAsset(){
    return new MaterialInfo("assets://video/vtJiuge", "vtJiuge");
  }
  public static MaterialInfo getJiheyunlvAsset(){
    return new MaterialInfo("assets://video/vtJiheyunlv", "vtJiheyunlv");
  }
  public static MaterialInfo getSlideHorizontalAsset(){
    return new MaterialInfo("assets://video/vtSlideHorizontal", "vtSlideHorizontal");
  }
  public static MaterialInfo getSlideVerticalAsset(){
    return new MaterialInfo("assets://video/vtSlideVertical", "vtSlideVertical");
  }
}
