/*
 * Holds a music category and its list of music, and can be passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order: id, name,
 * thumbUrl, rgbColor, timestamp, then the typed list of materials. That list is rebuilt through
 * MusicMaterialMetaData.CREATOR.
 */
package com.tencent.ttpic.qzcamera.data;

import CALNEBEX.stMetaCategory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A music library category and the music listed in it.
 */
public class MusicCategoryMetaData implements Parcelable
{
  public String id;
  public String name;
  public String thumbUrl;
  public long rgbColor;
  public long timestamp;
  /**
   * Created empty with every instance, so callers can add music without a null check. The Parcel
   * constructor fills this same list.
   */
  public ArrayList<MusicMaterialMetaData> materials = new ArrayList<MusicMaterialMetaData>();

  public MusicCategoryMetaData()
  {
  }

  /**
   * Takes only id, name and timestamp from the service struct. thumbUrl and rgbColor stay unset.
   */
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

  protected MusicCategoryMetaData(Parcel in)
  {
    id = in.readString();
    name = in.readString();
    thumbUrl = in.readString();
    rgbColor = in.readLong();
    timestamp = in.readLong();
    in.readTypedList(materials, MusicMaterialMetaData.CREATOR);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeString(id);
    out.writeString(name);
    out.writeString(thumbUrl);
    out.writeLong(rgbColor);
    out.writeLong(timestamp);
    out.writeTypedList(materials);
  }

  public static final Creator<MusicCategoryMetaData> CREATOR = new Creator<MusicCategoryMetaData>()
  {
    @Override
    public MusicCategoryMetaData createFromParcel(Parcel in)
    {
      return new MusicCategoryMetaData(in);
    }

    @Override
    public MusicCategoryMetaData[] newArray(int size)
    {
      return new MusicCategoryMetaData[size];
    }
  };
}
