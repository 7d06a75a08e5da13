package com.tencent.xffects.model.filter;

/**
 * The "filter" part of a filter package's config: its style and the two data files it names.
 */
public class FilterConfig
{
  public int style;
  public String extraData;
  public String extraData2;
}
