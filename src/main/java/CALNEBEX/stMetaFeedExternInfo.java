/*
 * Carries extra per-feed attributes as a tagged JCE struct with twelve optional fields on tags 0
 * to 11. writeTo emits each field under its tag and skips reference fields that are null. readFrom
 * reads the same tags back in the same ascending order, so the two methods must keep an identical
 * tag-to-field mapping. Nested maps and structs are decoded against static prototype instances
 * shared by every object of the class, and the static initializer seeds each prototype map with
 * one sample entry. The constructor chain fills the first N fields in declaration order and leaves
 * the rest at their defaults.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stMetaFeedExternInfo extends JceStruct
{
  private static final long serialVersionUID = 0L;
  /**
   * Prototype maps handed to the stream when decoding tags 0 and 2. The static block at the end
   * adds one entry to each, giving the stream a key and a value to model decoded entries on. They
   * are static, so every instance shares them.
   */
  static Map<String, String> cache_mpEx = new HashMap();
  static Map<String, stShareInfo> cache_activity_share_info = new HashMap();
  /**
   * Prototype structs for tags 3, 6 and 8. readFrom passes these rather than the instance fields,
   * so a struct already held in a field is not used as the fallback.
   */
  static stActTogetherInfo cache_actTogetherInfo = new stActTogetherInfo();
  static stFeedAdsInfo cache_feedAdsInfo = new stFeedAdsInfo();
  static stRcmdConcernHint cache_concernHint = new stRcmdConcernHint();

  /**
   * Tag 0. It stays null unless set or decoded, and while it is null writeTo leaves tag 0 out.
   */
  @Nullable
  public Map<String, String> mpEx = null;
  public int visible_type = 0;

  @Nullable
  public Map<String, stShareInfo> activity_share_info = null;

  @Nullable
  public stActTogetherInfo actTogetherInfo = null;
  public int danger_marker = 0;

  /**
   * Tag 5. It starts as an empty string rather than null, so a freshly built object writes tag 5
   * unless rowkey is explicitly set to null.
   */
  @Nullable
  public String rowkey = "";

  @Nullable
  public stFeedAdsInfo feedAdsInfo = null;
  public long clarifyScore = 0L;

  @Nullable
  public stRcmdConcernHint concernHint = null;
  public int reward_num = 0;
  public int subtitle_flag = 0;
  public int upload_lyric_flag = 0;

  /**
   * Leaves every field at its declared default, for instance before readFrom fills it.
   */
  public stMetaFeedExternInfo()
  {
  }

  /**
   * Each constructor in this chain assigns its arguments to the leading fields in declaration
   * order and leaves the later fields at their defaults. For example, new
   * stMetaFeedExternInfo(map, 2) gives visible_type 2, rowkey "" and reward_num 0. Maps and
   * structs are stored by reference, so later changes made by the caller show through.
   */
  public stMetaFeedExternInfo(Map<String, String> mpEx)
  {
    this.mpEx = mpEx;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker, String rowkey)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
    this.rowkey = rowkey;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker, String rowkey, stFeedAdsInfo feedAdsInfo)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
    this.rowkey = rowkey;
    this.feedAdsInfo = feedAdsInfo;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker, String rowkey, stFeedAdsInfo feedAdsInfo, long clarifyScore)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
    this.rowkey = rowkey;
    this.feedAdsInfo = feedAdsInfo;
    this.clarifyScore = clarifyScore;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker, String rowkey, stFeedAdsInfo feedAdsInfo, long clarifyScore, stRcmdConcernHint concernHint)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
    this.rowkey = rowkey;
    this.feedAdsInfo = feedAdsInfo;
    this.clarifyScore = clarifyScore;
    this.concernHint = concernHint;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker, String rowkey, stFeedAdsInfo feedAdsInfo, long clarifyScore, stRcmdConcernHint concernHint, int reward_num)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
    this.rowkey = rowkey;
    this.feedAdsInfo = feedAdsInfo;
    this.clarifyScore = clarifyScore;
    this.concernHint = concernHint;
    this.reward_num = reward_num;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker, String rowkey, stFeedAdsInfo feedAdsInfo, long clarifyScore, stRcmdConcernHint concernHint, int reward_num, int subtitle_flag)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
    this.rowkey = rowkey;
    this.feedAdsInfo = feedAdsInfo;
    this.clarifyScore = clarifyScore;
    this.concernHint = concernHint;
    this.reward_num = reward_num;
    this.subtitle_flag = subtitle_flag;
  }

  public stMetaFeedExternInfo(Map<String, String> mpEx, int visible_type, Map<String, stShareInfo> activity_share_info, stActTogetherInfo actTogetherInfo, int danger_marker, String rowkey, stFeedAdsInfo feedAdsInfo, long clarifyScore, stRcmdConcernHint concernHint, int reward_num, int subtitle_flag, int upload_lyric_flag)
  {
    this.mpEx = mpEx;
    this.visible_type = visible_type;
    this.activity_share_info = activity_share_info;
    this.actTogetherInfo = actTogetherInfo;
    this.danger_marker = danger_marker;
    this.rowkey = rowkey;
    this.feedAdsInfo = feedAdsInfo;
    this.clarifyScore = clarifyScore;
    this.concernHint = concernHint;
    this.reward_num = reward_num;
    this.subtitle_flag = subtitle_flag;
    this.upload_lyric_flag = upload_lyric_flag;
  }

  /**
   * Fills the fields tag by tag, with every tag marked optional. For the int and long fields the
   * current value is passed as the fallback, so an absent tag leaves that field unchanged;
   * reward_num stays 5 if tag 9 is missing. Strings, maps and structs are instead replaced by
   * whatever the stream returns for their tag.
   */
  public void readFrom(JceInputStream stream)
  {
    // The raw Map result is cast without any runtime check of entry types, so those types depend
    // on what the stream decodes against cache_mpEx.
    this.mpEx = ((Map)stream.read(cache_mpEx, 0, false));
    this.visible_type = stream.read(this.visible_type, 1, false);
    this.activity_share_info = ((Map)stream.read(cache_activity_share_info, 2, false));
    this.actTogetherInfo = ((stActTogetherInfo)stream.read(cache_actTogetherInfo, 3, false));
    this.danger_marker = stream.read(this.danger_marker, 4, false);
    this.rowkey = stream.readString(5, false);
    this.feedAdsInfo = ((stFeedAdsInfo)stream.read(cache_feedAdsInfo, 6, false));
    this.clarifyScore = stream.read(this.clarifyScore, 7, false);
    this.concernHint = ((stRcmdConcernHint)stream.read(cache_concernHint, 8, false));
    this.reward_num = stream.read(this.reward_num, 9, false);
    this.subtitle_flag = stream.read(this.subtitle_flag, 10, false);
    this.upload_lyric_flag = stream.read(this.upload_lyric_flag, 11, false);
  }

  /**
   * Writes the fields in ascending tag order. A null reference field leaves its tag out of the
   * output. The five int fields and clarifyScore are always written, even when they are zero.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.mpEx != null)
      stream.write(this.mpEx, 0);
    stream.write(this.visible_type, 1);
    if (this.activity_share_info != null)
      stream.write(this.activity_share_info, 2);
    if (this.actTogetherInfo != null)
      stream.write(this.actTogetherInfo, 3);
    stream.write(this.danger_marker, 4);
    if (this.rowkey != null)
      stream.write(this.rowkey, 5);
    if (this.feedAdsInfo != null)
      stream.write(this.feedAdsInfo, 6);
    stream.write(this.clarifyScore, 7);
    if (this.concernHint != null)
      stream.write(this.concernHint, 8);
    stream.write(this.reward_num, 9);
    stream.write(this.subtitle_flag, 10);
    stream.write(this.upload_lyric_flag, 11);
  }

  /**
   * Gives each prototype map one entry, String to String and String to stShareInfo, so decoding
   * tags 0 and 2 has a sample key and value. It runs once at class initialisation, after the
   * static field initialisers above.
   */
  static
  {
    cache_mpEx.put("", "");
    cache_activity_share_info.put("", new stShareInfo());
  }
}
