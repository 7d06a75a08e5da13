/*
 * Carries a request message of two strings, a request type, two byte flags, a string map and a
 * string list, each under a fixed JCE tag from 0 to 6. writeTo and readFrom use matching tags.
 * Every tag is optional on read, and null references are left out of the output. The static cache
 * map and list each hold one sample entry so the decoder can learn their key, value and element
 * types.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stWSGetPindaoFeedListReq extends JceStruct {

  private static final long serialVersionUID = 0L;

  @Nullable
  public String attach_info = "";

  /**
   * Defaults to 15 and is always written. Because readFrom passes the current value as the
   * fallback, it stays 15 when tag 1 is absent.
   */
  public int request_type = 15;

  public byte isrefresh = 0;

  public byte isfirst = 0;

  @Nullable
  public String channel_info = "";

  static Map<String, String> cache_request_ext = new HashMap<String, String>();
  @Nullable
  public java.util.Map<String, String> request_ext = null;

  static java.util.ArrayList<String> cache_local_feeds = new ArrayList<String>();
  @Nullable
  public java.util.ArrayList<String> local_feeds = null;

  /**
   * Keeps every initializer: request_type at 15, and null request_ext and local_feeds, which
   * writeTo then omits.
   */
  public stWSGetPindaoFeedListReq() {

  }

  /**
   * Each longer constructor adds the next field in declaration order; any field not passed keeps
   * its initializer.
   */
  public stWSGetPindaoFeedListReq(String attach_info) {
    this.attach_info = attach_info;
  }

  public stWSGetPindaoFeedListReq(String attach_info, int request_type) {
    this.attach_info = attach_info;
    this.request_type = request_type;
  }

  public stWSGetPindaoFeedListReq(String attach_info, int request_type, byte isrefresh) {
    this.attach_info = attach_info;
    this.request_type = request_type;
    this.isrefresh = isrefresh;
  }

  public stWSGetPindaoFeedListReq(String attach_info, int request_type, byte isrefresh,
      byte isfirst) {
    this.attach_info = attach_info;
    this.request_type = request_type;
    this.isrefresh = isrefresh;
    this.isfirst = isfirst;
  }

  public stWSGetPindaoFeedListReq(String attach_info, int request_type, byte isrefresh, byte isfirst,
      String channel_info) {
    this.attach_info = attach_info;
    this.request_type = request_type;
    this.isrefresh = isrefresh;
    this.isfirst = isfirst;
    this.channel_info = channel_info;
  }

  public stWSGetPindaoFeedListReq(String attach_info, int request_type, byte isrefresh, byte isfirst,
      String channel_info, java.util.Map<String, String> request_ext) {
    this.attach_info = attach_info;
    this.request_type = request_type;
    this.isrefresh = isrefresh;
    this.isfirst = isfirst;
    this.channel_info = channel_info;
    // The map and list are stored by reference, so later changes by the caller affect what writeTo
    // sends.
    this.request_ext = request_ext;
  }

  public stWSGetPindaoFeedListReq(String attach_info, int request_type, byte isrefresh, byte isfirst,
      String channel_info, java.util.Map<String, String> request_ext, ArrayList<String> local_feeds) {
    this.attach_info = attach_info;
    this.request_type = request_type;
    this.isrefresh = isrefresh;
    this.isfirst = isfirst;
    this.channel_info = channel_info;
    this.request_ext = request_ext;
    this.local_feeds = local_feeds;

  }


  /**
   * Writes tags 0 to 6 in order. request_type and both flags are always emitted; strings and
   * collections only when non-null.
   */
  @Override
  public void writeTo(JceOutputStream _os) {
    if (null != attach_info) {
      _os.write(attach_info, 0);
    }
    _os.write(request_type, 1);
    _os.write(isrefresh, 2);
    _os.write(isfirst, 3);
    if (null != channel_info) {
      _os.write(channel_info, 4);
    }
    if (null != request_ext) {
      _os.write(request_ext, 5);
    }
    if (null != local_feeds) {
      _os.write(local_feeds, 6);
    }
  }

  static {
    // The single sample entry tells the decoder the map's key and value types; only those String
    // types matter, not the entry's contents.
    cache_request_ext.put("", "");
  }

  static {
    // Sample element that tells the decoder the list at tag 6 holds Strings.
    cache_local_feeds.add("");
  }

  /**
   * Every tag is read as optional, so a message with no tags leaves the numeric fields at their
   * current values.
   */
  @Override
  public void readFrom(JceInputStream _is) {
    attach_info = _is.readString(0, false);

    request_type = _is.read(request_type, 1, false);

    isrefresh = _is.read(isrefresh, 2, false);

    isfirst = _is.read(isfirst, 3, false);

    channel_info = _is.readString(4, false);

    // Unchecked cast; the decoded map's key and value types follow the sample in
    // cache_request_ext.
    request_ext = (java.util.Map<String, String>) _is.read(cache_request_ext, 5, false);

    local_feeds = (java.util.ArrayList<String>) _is.read(cache_local_feeds, 6, false);

  }
}
