/*
 * Holds one music's identity, download source and location, playback range, lyric and list state.
 * Three constructors fill it from different service structs, and each takes a different subset of
 * fields, so which fields are set depends on where the object came from. writeToParcel and the
 * Parcel constructor handle the same 21 fields in the same order, and a new field must be added at
 * the same position in both. Equality and hashing use the id alone.
 */
package com.tencent.ttpic.qzcamera.data;

import CALNEBEX.stLyricInfo;
import CALNEBEX.stMetaMaterial;
import CALNEBEX.stMusicFullInfo;
import VelvaVel.stMusicMaterial;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

/**
 * One piece of music from the music library: where its package comes from and lies, the part
 * chosen to play, its lyric and its state in the lists.
 */
public class MusicMaterialMetaData implements Parcelable
{
  public static final int STATE_NORMAL = 0;
  public static final int STATE_SELECTED = 4;

  public String id;
  public String name;
  public String title;
  public String desc;
  public String singerName;
  public String thumbUrl;
  public String packageUrl;
  public String path;
  public String categoryId;
  public int version;
  public int miniSptVersion;
  public String type;
  public int startTime;
  public int endTime;
  public int audioDuration;
  public int isCollected;
  public int feedNum;
  public int state;
  public int mFromDataType;
  public String lyric;
  public String lyricFormat;
  /**
   * Not written to the parcel, so a copy rebuilt from a Parcel starts with an empty list.
   */
  public ArrayList<HighlightIndex> highlightIndexes = new ArrayList<HighlightIndex>();

  public MusicMaterialMetaData()
  {
  }

  /**
   * Takes only id, name, thumbUrl and packageUrl from the generic material struct. title,
   * singerName, audioDuration and the lyric stay null or zero.
   */
  public MusicMaterialMetaData(stMetaMaterial m)
  {
    id = m.id;
    name = m.name;
    thumbUrl = m.thumbUrl;
    packageUrl = m.packageUrl;
  }

  /**
   * A music as the search and lyric services describe it; the file to fetch is its play URL.
   */
  public MusicMaterialMetaData(stMusicFullInfo m)
  {
    id = m.id;
    name = m.name;
    title = m.name;
    singerName = m.singer;
    thumbUrl = m.thumbUrl;
    packageUrl = m.playUrl;
    audioDuration = m.duration;
    // Fills lyric and lyricFormat from the struct, or clears both when it has no lyric info.
    setLyricInfo(m.lyricInfo);
  }

  /**
   * A music of a music library category.
   */
  public MusicMaterialMetaData(stMusicMaterial m)
  {
    id = m.id;
    name = m.name;
    // title repeats name, as in the stMusicFullInfo constructor. audioDuration and the lyric stay
    // unset here.
    title = m.name;
    singerName = m.singer;
    thumbUrl = m.thumbUrl;
    packageUrl = m.packageUrl;
  }

  /**
   * Takes the lyric and its format; null clears both.
   */
  public void setLyricInfo(stLyricInfo info)
  {
    lyric = info == null ? null : info.lyric;
    lyricFormat = info == null ? null : info.lyricFormat;
  }

  protected MusicMaterialMetaData(Parcel in)
  {
    id = in.readString();
    name = in.readString();
    title = in.readString();
    desc = in.readString();
    singerName = in.readString();
    thumbUrl = in.readString();
    packageUrl = in.readString();
    path = in.readString();
    categoryId = in.readString();
    version = in.readInt();
    miniSptVersion = in.readInt();
    type = in.readString();
    startTime = in.readInt();
    endTime = in.readInt();
    audioDuration = in.readInt();
    isCollected = in.readInt();
    feedNum = in.readInt();
    state = in.readInt();
    mFromDataType = in.readInt();
    lyric = in.readString();
    lyricFormat = in.readString();
  }

  /**
   * The downloaded audio file of this music: "<path>/<id>.m4a", or null while nothing is
   * downloaded.
   */
  public static String getSelectedMusicPath(MusicMaterialMetaData data)
  {
    // For example, path "/sdcard/music" with id "123" gives "/sdcard/music/123.m4a". A null data,
    // path or id returns null rather than a partial path.
    if (data == null || data.path == null || data.id == null)
      return null;
    return data.path + File.separator + data.id + ".m4a";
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
    out.writeString(title);
    out.writeString(desc);
    out.writeString(singerName);
    out.writeString(thumbUrl);
    out.writeString(packageUrl);
    out.writeString(path);
    out.writeString(categoryId);
    out.writeInt(version);
    out.writeInt(miniSptVersion);
    out.writeString(type);
    out.writeInt(startTime);
    out.writeInt(endTime);
    out.writeInt(audioDuration);
    out.writeInt(isCollected);
    out.writeInt(feedNum);
    out.writeInt(state);
    out.writeInt(mFromDataType);
    out.writeString(lyric);
    out.writeString(lyricFormat);
  }

  public static final Creator<MusicMaterialMetaData> CREATOR = new Creator<MusicMaterialMetaData>()
  {
    @Override
    public MusicMaterialMetaData createFromParcel(Parcel in)
    {
      return new MusicMaterialMetaData(in);
    }

    @Override
    public MusicMaterialMetaData[] newArray(int size)
    {
      return new MusicMaterialMetaData[size];
    }
  };

  @Override
  public boolean equals(Object o)
  {
    // True when both ids are the same non-null string, whatever the other fields hold. This
    // matches hashCode, which also uses only the id.
    return o instanceof MusicMaterialMetaData && id != null && id.equals(((MusicMaterialMetaData)o).id);
  }

  @Override
  public int hashCode()
  {
    return id == null ? 0 : id.hashCode();
  }

  @Override
  public String toString()
  {
    return "MusicMaterialMetaData[" + id + ", " + name + "]";
  }

  /**
   * A run of characters to highlight in a search result.
   */
  public static class HighlightIndex
  {
    /**
     * start is the index of the first highlighted character, and len is how many characters follow
     * from there.
     */
    public int start;
    public int len;

    public HighlightIndex(int start, int len)
    {
      this.start = start;
      this.len = len;
    }
  }
}
