/*
 * Holds a response as a JCE record with eight fields, each bound to a fixed tag from 0 to 7: a
 * string cursor, a list of stMetaFeed, a finished flag, a String-to-Integer map, a byte flag, a
 * list of stMetaPerson, a description string and an stShareInfo. The constructors fill these
 * fields in tag order. readFrom decodes each tag by passing the matching static cache_ prototype
 * to the stream, and writeTo encodes the fields back under the same numbers. Both methods must
 * keep the same tag numbers, or a record will not survive a round trip.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaPerson;
import CALNEBEX.stShareInfo;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSGetFrdFeedListRsp
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  /**
   * These static prototypes are shared by every instance. readFrom passes them to the stream so it
   * knows which element, key and value types to build for tags 1, 3, 5 and 7.
   */
  static ArrayList<stMetaFeed> cache_feeds = new ArrayList();
  static Map<String, Integer> cache_followinfo;
  static ArrayList<stMetaPerson> cache_recommendPersons;
  static stShareInfo cache_shareInfo = new stShareInfo();
  @Nullable
  public String attach_info;
  public byte clearcache;
  @Nullable
  public ArrayList<stMetaFeed> feeds;
  @Nullable
  public Map<String, Integer> followinfo;
  public boolean is_finished;
  @Nullable
  public String recommendDesc;
  @Nullable
  public ArrayList<stMetaPerson> recommendPersons;
  @Nullable
  public stShareInfo shareInfo;
  
  /**
   * Each container prototype gets one sample entry because the stream takes the element type from
   * the first entry. The map entry fixes String keys and Integer values for tag 3. This block must
   * run before any readFrom, which class initialisation ensures.
   */
  static
  {
    cache_feeds.add(new stMetaFeed());
    cache_followinfo = new HashMap();
    cache_followinfo.put("", Integer.valueOf(0));
    cache_recommendPersons = new ArrayList();
    cache_recommendPersons.add(new stMetaPerson());
  }
  
  /**
   * The defaults are empty strings for the two text fields, null for every container and for
   * shareInfo, true for is_finished and 0 for clearcache.
   */
  public stWSGetFrdFeedListRsp()
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
  }
  
  /**
   * Each longer constructor first resets all eight fields to the defaults and then overwrites the
   * leading ones in tag order. For example, the three-argument form sets attach_info, feeds and
   * is_finished and leaves followinfo through shareInfo at null, 0 or an empty string.
   */
  public stWSGetFrdFeedListRsp(String attach_info)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
  }
  
  public stWSGetFrdFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
    this.feeds = feeds;
  }
  
  public stWSGetFrdFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
  }
  
  public stWSGetFrdFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.followinfo = followinfo;
  }
  
  public stWSGetFrdFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.followinfo = followinfo;
    this.clearcache = clearcache;
  }
  
  public stWSGetFrdFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache, ArrayList<stMetaPerson> recommendPersons)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.followinfo = followinfo;
    this.clearcache = clearcache;
    this.recommendPersons = recommendPersons;
  }
  
  public stWSGetFrdFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache, ArrayList<stMetaPerson> recommendPersons, String recommendDesc)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.followinfo = followinfo;
    this.clearcache = clearcache;
    this.recommendPersons = recommendPersons;
    this.recommendDesc = recommendDesc;
  }
  
  /**
   * The lists, map and share info passed in are stored as the same references, so later changes by
   * the caller show up in this record.
   */
  public stWSGetFrdFeedListRsp(String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, Map<String, Integer> followinfo, byte clearcache, ArrayList<stMetaPerson> recommendPersons, String recommendDesc, stShareInfo shareInfo)
  {
    this.attach_info = "";
    this.feeds = null;
    this.is_finished = true;
    this.followinfo = null;
    this.clearcache = 0;
    this.recommendPersons = null;
    this.recommendDesc = "";
    this.shareInfo = null;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.followinfo = followinfo;
    this.clearcache = clearcache;
    this.recommendPersons = recommendPersons;
    this.recommendDesc = recommendDesc;
    this.shareInfo = shareInfo;
  }
  
  /**
   * Every tag is read as optional, so a payload missing any field still decodes. For the boolean
   * at tag 2 and the byte at tag 4, the current field value is passed in as the fallback, which
   * keeps the constructor defaults of true and 0 when those tags are absent.
   */
  public void readFrom(JceInputStream stream)
  {
    this.attach_info = stream.readString(0, false);
    // The cast is needed because the stream returns a value typed only by the prototype it was
    // given.
    this.feeds = ((ArrayList)stream.read(cache_feeds, 1, false));
    this.is_finished = stream.read(this.is_finished, 2, false);
    this.followinfo = ((Map)stream.read(cache_followinfo, 3, false));
    this.clearcache = stream.read(this.clearcache, 4, false);
    this.recommendPersons = ((ArrayList)stream.read(cache_recommendPersons, 5, false));
    this.recommendDesc = stream.readString(6, false);
    this.shareInfo = ((stShareInfo)stream.read(cache_shareInfo, 7, false));
  }
  
  /**
   * Reference fields are written only when non-null, so a null field is absent from the output and
   * decodes as missing. An empty list or string is still written. The boolean at tag 2 and the
   * byte at tag 4 are written every time.
   */
  public void writeTo(JceOutputStream stream)
  {
    if (this.attach_info != null) {
      stream.write(this.attach_info, 0);
    }
    if (this.feeds != null) {
      stream.write(this.feeds, 1);
    }
    stream.write(this.is_finished, 2);
    if (this.followinfo != null) {
      stream.write(this.followinfo, 3);
    }
    stream.write(this.clearcache, 4);
    if (this.recommendPersons != null) {
      stream.write(this.recommendPersons, 5);
    }
    if (this.recommendDesc != null) {
      stream.write(this.recommendDesc, 6);
    }
    if (this.shareInfo != null) {
      stream.write(this.shareInfo, 7);
    }
  }
}
