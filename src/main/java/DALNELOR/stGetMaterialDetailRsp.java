/*
 * Holds a material-detail response: the material, a total feed count, a paging attach_info, the
 * feeds, a finished flag and friend feeds, under JCE tags 0 to 5. Static cache objects are built
 * once and act as type templates that readFrom hands to the stream for the struct and list tags.
 * writeTo emits the same tags in ascending order. It leaves out null references but always writes
 * the int and the boolean.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaMaterial;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetMaterialDetailRsp
  extends JceStruct
{
  /**
   * Each prototype list holds a single default stMetaFeed so the reader knows the element type of
   * tags 3 and 5. The lists are static, so every instance shares them, and this class only passes
   * them to read.
   */
  static ArrayList<stMetaFeed> cache_feeds = new ArrayList();
  static ArrayList<stMetaFeed> cache_friendFeeds;
  static stMetaMaterial cache_material = new stMetaMaterial();
  private static final long serialVersionUID = 0L;
  @Nullable
  public String attach_info = "";
  @Nullable
  public ArrayList<stMetaFeed> feeds = null;
  /**
   * Defaults to true, so a fresh response decoded without tag 4 reports itself finished.
   */
  public boolean is_finished = true;
  @Nullable
  public ArrayList<stMetaFeed> friendFeeds = null;
  @Nullable
  public stMetaMaterial material = null;
  public int total_feed_num = 0;
  
  static
  {
    stMetaFeed feed = new stMetaFeed();
    cache_feeds.add(feed);
    cache_friendFeeds = new ArrayList();
    stMetaFeed friendFeed = new stMetaFeed();
    cache_friendFeeds.add(friendFeed);
  }
  
  public stGetMaterialDetailRsp() {}
  
  public stGetMaterialDetailRsp(stMetaMaterial material)
  {
    this.material = material;
  }
  
  public stGetMaterialDetailRsp(stMetaMaterial material, int total_feed_num)
  {
    this.material = material;
    this.total_feed_num = total_feed_num;
  }
  
  public stGetMaterialDetailRsp(stMetaMaterial material, int total_feed_num, String attach_info)
  {
    this.material = material;
    this.total_feed_num = total_feed_num;
    this.attach_info = attach_info;
  }
  
  public stGetMaterialDetailRsp(stMetaMaterial material, int total_feed_num, String attach_info, ArrayList<stMetaFeed> feeds)
  {
    this.material = material;
    this.total_feed_num = total_feed_num;
    this.attach_info = attach_info;
    this.feeds = feeds;
  }
  
  public stGetMaterialDetailRsp(stMetaMaterial material, int total_feed_num, String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished)
  {
    this.material = material;
    this.total_feed_num = total_feed_num;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
  }
  
  public stGetMaterialDetailRsp(stMetaMaterial material, int total_feed_num, String attach_info, ArrayList<stMetaFeed> feeds, boolean is_finished, ArrayList<stMetaFeed> friendFeeds)
  {
    this.material = material;
    this.total_feed_num = total_feed_num;
    this.attach_info = attach_info;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.friendFeeds = friendFeeds;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Every tag is optional here. The primitive reads pass the current field value, which is kept
    // when that tag is missing. The list results come back through raw ArrayList casts.
    this.material = ((stMetaMaterial)stream.read(cache_material, 0, false));
    this.total_feed_num = stream.read(this.total_feed_num, 1, false);
    this.attach_info = stream.readString(2, false);
    this.feeds = ((ArrayList)stream.read(cache_feeds, 3, false));
    this.is_finished = stream.read(this.is_finished, 4, false);
    this.friendFeeds = ((ArrayList)stream.read(cache_friendFeeds, 5, false));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // A null material, attach_info, feeds or friendFeeds is left out of the encoding entirely, so
    // the receiver sees that tag as absent.
    if (this.material != null) {
      stream.write(this.material, 0);
    }
    stream.write(this.total_feed_num, 1);
    if (this.attach_info != null) {
      stream.write(this.attach_info, 2);
    }
    if (this.feeds != null) {
      stream.write(this.feeds, 3);
    }
    stream.write(this.is_finished, 4);
    if (this.friendFeeds != null) {
      stream.write(this.friendFeeds, 5);
    }
  }
}
