package com.tencent.ttpic.qzcamera.data;

import CALNEBEX.stMetaCategory;

import java.util.ArrayList;

/**
 * A music library category and the music listed in it.
 */
public class MusicCategoryMetaData
{
  public String id;
  public String name;
  public String thumbUrl;
  public long rgbColor;
  public long timestamp;
  public ArrayList<MusicMaterialMetaData> materials = new ArrayList<MusicMaterialMetaData>();

  public MusicCategoryMetaData()
  {
  }

  public MusicCategoryMetaData(stMetaCategory category)
  {
    this(category.id, category.name);
    this.timestamp = category.timestamp;
  }

  public MusicCategoryMetaData(String id, String name)
  {
    this.id = id;
    this.name = name;
  }
}
