/*
 * Pairs a collection struct under tag 0 with a list of feeds under tag 1 for JCE serialization.
 * Both are optional and are skipped on write when null.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

//@class 收藏专辑
public final class stMetaCollectionInfo extends JceStruct
{

  private static final long serialVersionUID = 0L;
  /**
   * Static samples handed to the reader. cache_collection covers tag 0, and cache_feedList covers
   * tag 1 once the static block at the end adds one stMetaFeed to it.
   */
  static stMetaCollection cache_collection = new stMetaCollection();
  static ArrayList<stMetaFeed> cache_feedList;

  //@member: collection	收藏专辑
  @Nullable
  public stMetaCollection collection = null;

  //@member: feedList	收藏视频集
  @Nullable
  public ArrayList<stMetaFeed> feedList = null;

  public stMetaCollectionInfo()
  {

  }

  public stMetaCollectionInfo(stMetaCollection collection)
  {
    this.collection = collection;
  }

  public stMetaCollectionInfo(stMetaCollection collection, ArrayList<stMetaFeed> feedList)
  {
    this.collection = collection;
    this.feedList = feedList;
  }

  @Override
  public void writeTo(JceOutputStream _os)
  {
    if (null != collection) {
      _os.write(collection, 0);
    }
    if (null != feedList) {
      _os.write(feedList, 1);
    }
  }

  @Override
  public void readFrom(JceInputStream _is)
  {
    collection = (stMetaCollection) _is.read(cache_collection, 0, false);
    feedList = (ArrayList) _is.read(cache_feedList, 1, false);
  }

  /**
   * Static initializers run in textual order at class load, so this block runs after the field
   * initializers above. That is why cache_feedList is still null on first entry and gets created
   * here.
   */
  static
  {
    if (cache_feedList == null) {
      cache_feedList = new ArrayList();
    }
    stMetaFeed feed = new stMetaFeed();
    cache_feedList.add(feed);
  }
}
