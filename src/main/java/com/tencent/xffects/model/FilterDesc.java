package com.tencent.xffects.model;

/**
 * A video filter: its id and name, its thumbnail, which PTFilter it uses (type) with its effect
 * index, and, for a filter package on disk, where it lies and what its config says.
 */
public class FilterDesc
{
  public String filterId;
  public boolean visible;
  public String name;
  public int imageRes;
  public int type;
  /** values[0] is the effect index, values[1] the flag. */
  public int[] values;
  public String path;
  public float defaultAlpha;
  public float adjustValue;
  public String desc;
  public String bop;
  public int style;
  public String extraData;
  public String extraData2;

  public FilterDesc(String filterId, boolean visible, String name, int imageRes, int type, int effectIndex, int flag,
      String path, float defaultAlpha, float adjustValue, String desc)
  {
    this.filterId = filterId;
    this.visible = visible;
    this.name = name;
    this.imageRes = imageRes;
    this.type = type;
    this.values = new int[] { effectIndex, flag };
    this.path = path;
    this.defaultAlpha = defaultAlpha;
    this.adjustValue = adjustValue;
    this.desc = desc;
  }
}
