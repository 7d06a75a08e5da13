/*
 * Holds a response as a JCE record with a string cursor at tag 0 and two lists of stMetaPerson at
 * tags 1 and 2. The lists are decoded through static prototype lists and encoded back under the
 * same tags.
 */
package DALNELOR;

import CALNEBEX.stMetaPerson;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetInRankingtStarListRsp
  extends JceStruct
{
  private static final long serialVersionUID = 0L;
  /**
   * These are one-element prototypes. The stream takes each list's element type from its first
   * entry, so the static block adds an stMetaPerson to each before any readFrom can use them.
   */
  static ArrayList<stMetaPerson> cache_followed_stars = new ArrayList();
  static ArrayList<stMetaPerson> cache_in_ranking_stars = new ArrayList();
  @Nullable
  public String attach_info;
  @Nullable
  public ArrayList<stMetaPerson> followed_stars;
  @Nullable
  public ArrayList<stMetaPerson> in_ranking_stars;
  
  static
  {
    cache_followed_stars.add(new stMetaPerson());
    cache_in_ranking_stars.add(new stMetaPerson());
  }
  
  public stWSGetInRankingtStarListRsp()
  {
    this.attach_info = "";
    this.followed_stars = null;
    this.in_ranking_stars = null;
  }
  
  /**
   * Each constructor resets all three fields and then sets a leading subset in tag order. Lists
   * passed in are stored as the same references.
   */
  public stWSGetInRankingtStarListRsp(String attach_info)
  {
    this.attach_info = "";
    this.followed_stars = null;
    this.in_ranking_stars = null;
    this.attach_info = attach_info;
  }
  
  public stWSGetInRankingtStarListRsp(String attach_info, ArrayList<stMetaPerson> followed_stars)
  {
    this.attach_info = "";
    this.followed_stars = null;
    this.in_ranking_stars = null;
    this.attach_info = attach_info;
    this.followed_stars = followed_stars;
  }
  
  public stWSGetInRankingtStarListRsp(String attach_info, ArrayList<stMetaPerson> followed_stars, ArrayList<stMetaPerson> in_ranking_stars)
  {
    this.attach_info = "";
    this.followed_stars = null;
    this.in_ranking_stars = null;
    this.attach_info = attach_info;
    this.followed_stars = followed_stars;
    this.in_ranking_stars = in_ranking_stars;
  }
  
  /**
   * All three tags are optional, so a payload missing either list decodes without error and leaves
   * that field as the stream returns it.
   */
  public void readFrom(JceInputStream stream)
  {
    this.attach_info = stream.readString(0, false);
    this.followed_stars = ((ArrayList)stream.read(cache_followed_stars, 1, false));
    this.in_ranking_stars = ((ArrayList)stream.read(cache_in_ranking_stars, 2, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    if (this.attach_info != null) {
      stream.write(this.attach_info, 0);
    }
    // Null lists are skipped, so an empty list and a null list encode differently: only a non-null
    // list, even an empty one, writes its tag.
    if (this.followed_stars != null) {
      stream.write(this.followed_stars, 1);
    }
    if (this.in_ranking_stars != null) {
      stream.write(this.in_ranking_stars, 2);
    }
  }
}
