package com.tencent.xffects.model;

import java.io.Serializable;

/**
 * A filter applied to part of a video, from begin to end in milliseconds.
 */
public class FilterClip implements Serializable
{
  public FilterDesc filterDesc;
  public int begin;
  public int end;

  public FilterClip(FilterDesc filterDesc, int begin, int end)
  {
    this.filterDesc = filterDesc;
    this.begin = begin;
    this.end = end;
  }
}
