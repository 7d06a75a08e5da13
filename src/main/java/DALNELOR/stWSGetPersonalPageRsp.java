/*
 * Carries a reply message made of a profile struct, two lists of stMetaFeed with their own flags
 * and context strings, several optional entrance structs, and assorted flags, numbers and strings.
 * writeTo serializes each field under a fixed JCE tag from 0 to 17, and readFrom reads the same
 * tags back in the same order, so both methods and the peer must agree on every tag number and
 * type. Only tag 0 is read as required. Reference fields other than profile are left out of the
 * output when null. The static cache objects are shared templates that tell the decoder which
 * struct or list element type to build for a tag.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaPersonItem;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Extends JceStruct so the JCE input and output streams can call writeTo and readFrom on it;
 * instances are mutable holders whose fields are all public and set directly or through the
 * constructors.
 */
public final class stWSGetPersonalPageRsp extends JceStruct {

  private static final long serialVersionUID = 0L;

  /**
   * Shared by every instance and passed to the decoder only to name the struct type for tag 0;
   * because it is static, nothing should change it for one particular message.
   */
  static stMetaPersonItem cache_profile = new stMetaPersonItem();
  @Nullable
  public stMetaPersonItem profile = null;

  /**
   * Sample list for tag 1. A static block below adds one stMetaFeed to it, because generic type
   * arguments are erased at run time and an empty list could not tell the decoder what element
   * type to build.
   */
  static ArrayList<stMetaFeed> cache_feeds = new ArrayList<>();
  @Nullable
  public java.util.ArrayList<stMetaFeed> feeds = null;

  /**
   * A primitive, so writeTo always emits it at tag 2, even when it is 0.
   */
  public byte is_finished = 0;

  @Nullable
  public String attach_info = "";

  @Nullable
  public String darenDailyUrl = "";

  public int relationship = 0;

  /**
   * Assigned in a static block further down instead of here; static initializers run in source
   * order during class initialization, so it is filled before any readFrom call can use it.
   */
  static ArrayList<stMetaFeed> cache_praises;
  @Nullable
  public java.util.ArrayList<stMetaFeed> praises = null; // 点赞视频列表

  @Nullable
  public String attach_info_praise = ""; // 请求拉取点赞视频列表上下文

  public byte is_finished_praise = 0; // 点赞视频列表是否拉取完成

  static int cache_type;
  public int type = 0;

  public byte is_show_fortune = 0; // 个人页是否显示大神的运势

  @Nullable
  public String prompt_fortune = ""; // 个人页被”祝福大师“图标的文案

  @Nullable
  public String fortune_jump_url = ""; // 个人页被”祝福大师“图标的跳转url

  /**
   * Template struct for tag 13, created in a static block below; the templates at tags 14 and 15
   * follow the same pattern.
   */
  static stBonusEntrance cache_entrance;
  @Nullable
  public stBonusEntrance entrance = null; // 红包入口

  static StarRankingEntrance cache_star_ranking_entrance;
  @Nullable
  public StarRankingEntrance star_ranking_entrance = null; // 明星识人入口

  static stScoreTask cache_scoreTask;
  @Nullable
  public stScoreTask scoreTask = null; // 积分任务入口

  public int likeVideoAuthority = 0; // author的点赞视频权限

  @Nullable
  public String scoreInfoH5Link = ""; //积分明细入口的H5

  /**
   * Leaves every field at its initializer: null for the lists and structs, empty strings for the
   * text fields and zero for the numbers, ready for readFrom to fill.
   */
  public stWSGetPersonalPageRsp() {

  }

  /**
   * The telescoping constructors that follow each take the fields in declaration order, one more
   * than the constructor before. Any field not passed keeps its initial value, so type stays 0
   * unless the ten-argument or a longer form is used.
   */
  public stWSGetPersonalPageRsp(stMetaPersonItem profile) {
    this.profile = profile;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds) {
    this.profile = profile;
    // Stores the caller's list reference, so later changes to that list are visible through this
    // object and get serialized by writeTo.
    this.feeds = feeds;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune, String prompt_fortune) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
    this.prompt_fortune = prompt_fortune;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune, String prompt_fortune, String fortune_jump_url) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
    this.prompt_fortune = prompt_fortune;
    this.fortune_jump_url = fortune_jump_url;
  }

  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune, String prompt_fortune, String fortune_jump_url, stBonusEntrance entrance) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
    this.prompt_fortune = prompt_fortune;
    this.fortune_jump_url = fortune_jump_url;
    this.entrance = entrance;
  }
  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune, String prompt_fortune, String fortune_jump_url, stBonusEntrance entrance,StarRankingEntrance star_ranking_entrance) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
    this.prompt_fortune = prompt_fortune;
    this.fortune_jump_url = fortune_jump_url;
    this.entrance = entrance;
    this.star_ranking_entrance = star_ranking_entrance;
  }
  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune, String prompt_fortune, String fortune_jump_url, stBonusEntrance entrance,StarRankingEntrance star_ranking_entrance,stScoreTask scoreTask ) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
    this.prompt_fortune = prompt_fortune;
    this.fortune_jump_url = fortune_jump_url;
    this.entrance = entrance;
    this.star_ranking_entrance = star_ranking_entrance;
    this.scoreTask = scoreTask;
  }
  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune, String prompt_fortune, String fortune_jump_url, stBonusEntrance entrance
      ,StarRankingEntrance star_ranking_entrance,stScoreTask scoreTask, int likeVideoAuthority ) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
    this.prompt_fortune = prompt_fortune;
    this.fortune_jump_url = fortune_jump_url;
    this.entrance = entrance;
    this.star_ranking_entrance = star_ranking_entrance;
    this.scoreTask = scoreTask;
    this.likeVideoAuthority = likeVideoAuthority;
  }
  /**
   * Widest form, setting all eighteen serialized fields. Passing null for any reference argument
   * other than profile makes writeTo omit that tag, so the reader sees the tag as absent rather
   * than empty.
   */
  public stWSGetPersonalPageRsp(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds,
      byte is_finished, String attach_info, String darenDailyUrl, int relationship,
      ArrayList<stMetaFeed> praises, String attach_info_praise, byte is_finished_praise, int type,
      byte is_show_fortune, String prompt_fortune, String fortune_jump_url, stBonusEntrance entrance
      ,StarRankingEntrance star_ranking_entrance,stScoreTask scoreTask, int likeVideoAuthority
      ,String scoreInfoH5Link) {
    this.profile = profile;
    this.feeds = feeds;
    this.is_finished = is_finished;
    this.attach_info = attach_info;
    this.darenDailyUrl = darenDailyUrl;
    this.relationship = relationship;
    this.praises = praises;
    this.attach_info_praise = attach_info_praise;
    this.is_finished_praise = is_finished_praise;
    this.type = type;
    this.is_show_fortune = is_show_fortune;
    this.prompt_fortune = prompt_fortune;
    this.fortune_jump_url = fortune_jump_url;
    this.entrance = entrance;
    this.star_ranking_entrance = star_ranking_entrance;
    this.scoreTask = scoreTask;
    this.likeVideoAuthority = likeVideoAuthority;
    this.scoreInfoH5Link = scoreInfoH5Link;
  }




  /**
   * Emits tags in ascending order from 0 to 17. Primitive fields are always written. References
   * are written only when non-null. For example, a reply with praises == null produces no tag 6,
   * and the reading side then treats tag 6 as absent.
   */
  @Override
  public void writeTo(JceOutputStream _os) {
    // Written without a null check, unlike every other reference field in this method.
    _os.write(profile, 0);
    if (null != feeds) {
      _os.write(feeds, 1);
    }
    _os.write(is_finished, 2);
    if (null != attach_info) {
      _os.write(attach_info, 3);
    }
    if (null != darenDailyUrl) {
      _os.write(darenDailyUrl, 4);
    }
    _os.write(relationship, 5);
    // The praised-video list goes under tag 6, separate from the feeds at tag 1, and its context
    // string and flag follow at tags 7 and 8.
    if (null != praises) {
      _os.write(praises, 6);
    }
    if (null != attach_info_praise) {
      _os.write(attach_info_praise, 7);
    }
    _os.write(is_finished_praise, 8);
    _os.write(type, 9);
    _os.write(is_show_fortune, 10);
    if (null != prompt_fortune) {
      _os.write(prompt_fortune, 11);
    }
    if (null != fortune_jump_url) {
      _os.write(fortune_jump_url, 12);
    }
    if (null != entrance) {
      _os.write(entrance, 13);
    }
    if (null != star_ranking_entrance) {
      _os.write(star_ranking_entrance, 14);
    }
    if (null != scoreTask) {
      _os.write(scoreTask, 15);
    }
    // Written unconditionally, like the other int and byte fields.
    _os.write(likeVideoAuthority, 16);
    if (null != scoreInfoH5Link) {
      _os.write(scoreInfoH5Link, 17);
    }


  }

  static {
    // One sample element gives the decoder the element type for tag 1; the element's own contents
    // play no part in decoding.
    cache_feeds.add(new stMetaFeed());
  }

  static {
    // Same template pattern as cache_feeds, used for the praised-video list at tag 6.
    cache_praises = new ArrayList<>();
    cache_praises.add(new stMetaFeed());
  }
  static {
    cache_type = 0;
  }
  static {
    // Template struct instances for tags 13 to 15; each static block runs once, when the class is
    // initialized.
    cache_entrance = new stBonusEntrance();
  }
  static {
    cache_star_ranking_entrance = new StarRankingEntrance();
  }
  static {
    cache_scoreTask = new stScoreTask();
  }

  /**
   * Reads the tags in the same order writeTo writes them. For primitive tags, the current field
   * value is passed as the fallback returned when that tag is missing. A fresh object therefore
   * gets 0 for an absent tag 2, 5, 8, 9, 10 or 16, while a reused object keeps its previous value.
   */
  @Override
  public void readFrom(JceInputStream _is) {
    // Tag 0 is the only one read as required, so the JCE decoder treats a message without a
    // profile as a decode failure instead of leaving profile null.
    profile = (stMetaPersonItem) _is.read(cache_profile, 0, true);

    // Unchecked cast: the decoder builds the list from the sample in cache_feeds, so the element
    // type comes from that sample and not from the declared generic type.
    feeds = (java.util.ArrayList<stMetaFeed>) _is.read(cache_feeds, 1, false);

    is_finished = _is.read(is_finished, 2, false);

    attach_info = _is.readString(3, false);

    darenDailyUrl = _is.readString(4, false);

    relationship = _is.read(relationship, 5, false);

    // Decoded the same way as feeds, with cache_praises supplying the stMetaFeed element type.
    praises = (java.util.ArrayList<stMetaFeed>) _is.read(cache_praises, 6, false);

    attach_info_praise = _is.readString(7, false);

    is_finished_praise = _is.read(is_finished_praise, 8, false);

    type = _is.read(type, 9, false);

    is_show_fortune = _is.read(is_show_fortune, 10, false);

    prompt_fortune = _is.readString(11, false);

    fortune_jump_url = _is.readString(12, false);

    // Struct tags 13 to 15 are optional, and the static templates serve only to name the type to
    // decode.
    entrance = (stBonusEntrance) _is.read(cache_entrance, 13, false);

    star_ranking_entrance = (StarRankingEntrance) _is.read(cache_star_ranking_entrance, 14, false);

    scoreTask = (stScoreTask) _is.read(cache_scoreTask, 15, false);

    // Like the other primitives, this keeps its current value when tag 16 is missing.
    likeVideoAuthority = _is.read(likeVideoAuthority, 16, false);

    scoreInfoH5Link = _is.readString(17, false);

  }
}
