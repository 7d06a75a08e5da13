/*
 * Holds one recommended-topics response and moves it through the JCE tagged format. writeTo emits
 * each field under a fixed tag, 0 through 9, and readFrom reads the same tags back in the same
 * order, so the two methods and any peer reading this data must agree on every number. The static
 * cache_ fields are shared by all instances and only tell readFrom which list element or struct
 * type to build. The constructors differ only in how many leading fields they take, and each field
 * left out keeps the default set by the no-argument one.
 */
package DALNELOR;

import CALNEBEX.stMetaBanner;
import CALNEBEX.stMetaBannerList;
import CALNEBEX.stMetaBubble;
import CALNEBEX.stMetaPerson;
import CALNEBEX.stMetaTopicAndFeed;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSGetRecommendTopicRsp extends JceStruct {
	private static final long serialVersionUID = 0L;
	/**
	 * Type templates for readFrom. The static block below gives each list template one element, so
	 * the reader can tell what to build for tags 2, 3 and 7, and the struct templates do the same
	 * for tags 4, 5, 8 and 9. They are shared across instances and never written out, so nothing
	 * should change them.
	 */
	static ArrayList<stMetaTopicAndFeed> cache_topicFeedList = new ArrayList<stMetaTopicAndFeed>();
	static ArrayList<stMetaPerson> cache_talentList;
	static stMetaBannerList cache_banner;
	static stMetaBubble cache_bubble;
	static ArrayList<stMetaTopicAndFeed> cache_hotSearchTopic;
	static stMetaBanner cache_actTogetherBanner;
	static stMetaBannerList cache_smallBanner;
	@Nullable
	public String attach_info;
	/**
	 * Defaults to true, and readFrom passes the current value as the fallback, so a message
	 * without tag 1 leaves it at whatever was set before the read.
	 */
	public boolean is_finished;
	@Nullable
	public ArrayList<stMetaTopicAndFeed> topicFeedList;
	@Nullable
	public ArrayList<stMetaPerson> talentList;
	@Nullable
	public stMetaBannerList banner;
	@Nullable
	public stMetaBubble bubble;
	/**
	 * Always written under tag 6, even at 0, because a primitive has no null to skip on.
	 */
	public int forbid_rank;
	@Nullable
	public ArrayList<stMetaTopicAndFeed> hotSearchTopic;
	@Nullable
	public stMetaBanner actTogetherBanner;
	@Nullable
	public stMetaBannerList smallBanner;

	/**
	 * Sets the defaults that every other constructor restores first: attach_info empty,
	 * is_finished true, forbid_rank 0 and every object field null, so a default instance writes
	 * only tags 0, 1 and 6.
	 */
	public stWSGetRecommendTopicRsp() {
		attach_info = "";
		is_finished = true;
		topicFeedList = null;
		talentList = null;
		banner = null;
		bubble = null;
		forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
	}

	/**
	 * Like each longer constructor, this resets all fields to the defaults and then copies the
	 * leading arguments. A null attach_info is accepted and just drops tag 0 from writeTo.
	 */
	public stWSGetRecommendTopicRsp(String attach_info) {
		this.attach_info = "";
		is_finished = true;
		topicFeedList = null;
		talentList = null;
		banner = null;
		bubble = null;
		forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished) {
		this.attach_info = "";
		this.is_finished = true;
		topicFeedList = null;
		talentList = null;
		banner = null;
		bubble = null;
		forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		talentList = null;
		banner = null;
		bubble = null;
		forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList, ArrayList<stMetaPerson> talentList) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		this.talentList = null;
		banner = null;
		bubble = null;
		forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
		this.talentList = talentList;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList, ArrayList<stMetaPerson> talentList, stMetaBannerList banner) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		this.talentList = null;
		this.banner = null;
		bubble = null;
		forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
		this.talentList = talentList;
		this.banner = banner;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList, ArrayList<stMetaPerson> talentList, stMetaBannerList banner, stMetaBubble bubble) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		this.talentList = null;
		this.banner = null;
		this.bubble = null;
		forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
		this.talentList = talentList;
		this.banner = banner;
		this.bubble = bubble;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList, ArrayList<stMetaPerson> talentList, stMetaBannerList banner, stMetaBubble bubble, int forbid_rank) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		this.talentList = null;
		this.banner = null;
		this.bubble = null;
		this.forbid_rank = 0;
		hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
		this.talentList = talentList;
		this.banner = banner;
		this.bubble = bubble;
		this.forbid_rank = forbid_rank;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList, ArrayList<stMetaPerson> talentList, stMetaBannerList banner, stMetaBubble bubble, int forbid_rank, ArrayList<stMetaTopicAndFeed> hotSearchTopic) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		this.talentList = null;
		this.banner = null;
		this.bubble = null;
		this.forbid_rank = 0;
		this.hotSearchTopic = null;
		actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
		this.talentList = talentList;
		this.banner = banner;
		this.bubble = bubble;
		this.forbid_rank = forbid_rank;
		this.hotSearchTopic = hotSearchTopic;
	}

	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList, ArrayList<stMetaPerson> talentList, stMetaBannerList banner, stMetaBubble bubble, int forbid_rank, ArrayList<stMetaTopicAndFeed> hotSearchTopic, stMetaBanner actTogetherBanner) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		this.talentList = null;
		this.banner = null;
		this.bubble = null;
		this.forbid_rank = 0;
		this.hotSearchTopic = null;
		this.actTogetherBanner = null;
		smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
		this.talentList = talentList;
		this.banner = banner;
		this.bubble = bubble;
		this.forbid_rank = forbid_rank;
		this.hotSearchTopic = hotSearchTopic;
		this.actTogetherBanner = actTogetherBanner;
	}

	/**
	 * Takes every field in tag order, 0 through 9. For example, new stWSGetRecommendTopicRsp("a",
	 * false, null, null, null, null, 3, null, null, null) writes only tags 0, 1 and 6.
	 */
	public stWSGetRecommendTopicRsp(String attach_info, boolean is_finished, ArrayList<stMetaTopicAndFeed> topicFeedList, ArrayList<stMetaPerson> talentList, stMetaBannerList banner, stMetaBubble bubble, int forbid_rank, ArrayList<stMetaTopicAndFeed> hotSearchTopic, stMetaBanner actTogetherBanner, stMetaBannerList smallBanner) {
		this.attach_info = "";
		this.is_finished = true;
		this.topicFeedList = null;
		this.talentList = null;
		this.banner = null;
		this.bubble = null;
		this.forbid_rank = 0;
		this.hotSearchTopic = null;
		this.actTogetherBanner = null;
		this.smallBanner = null;
		this.attach_info = attach_info;
		this.is_finished = is_finished;
		this.topicFeedList = topicFeedList;
		this.talentList = talentList;
		this.banner = banner;
		this.bubble = bubble;
		this.forbid_rank = forbid_rank;
		this.hotSearchTopic = hotSearchTopic;
		this.actTogetherBanner = actTogetherBanner;
		this.smallBanner = smallBanner;
	}

	/**
	 * Writes fields in ascending tag order. Null references are skipped, while the boolean and the
	 * int are written unconditionally.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (attach_info != null)
			_os.write(attach_info, 0);
		_os.write(is_finished, 1);
		if (topicFeedList != null)
			_os.write(topicFeedList, 2);
		if (talentList != null)
			_os.write(talentList, 3);
		if (banner != null)
			_os.write(banner, 4);
		if (bubble != null)
			_os.write(bubble, 5);
		_os.write(forbid_rank, 6);
		if (hotSearchTopic != null)
			_os.write(hotSearchTopic, 7);
		if (actTogetherBanner != null)
			_os.write(actTogetherBanner, 8);
		if (smallBanner != null)
			_os.write(smallBanner, 9);
	}

	/**
	 * Reads the tags in the order writeTo wrote them, and the false flag marks each one optional.
	 * Primitive reads take the current field value as the fallback, and object reads take the
	 * matching cache_ template, so each cast holds only while the template type matches its field
	 * type.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		attach_info = _is.readString(0, false);
		is_finished = _is.read(is_finished, 1, false);
		topicFeedList = (ArrayList<stMetaTopicAndFeed>) _is.read(cache_topicFeedList, 2, false);
		talentList = (ArrayList<stMetaPerson>) _is.read(cache_talentList, 3, false);
		banner = (stMetaBannerList) _is.read(cache_banner, 4, false);
		bubble = (stMetaBubble) _is.read(cache_bubble, 5, false);
		forbid_rank = _is.read(forbid_rank, 6, false);
		hotSearchTopic = (ArrayList<stMetaTopicAndFeed>) _is.read(cache_hotSearchTopic, 7, false);
		actTogetherBanner = (stMetaBanner) _is.read(cache_actTogetherBanner, 8, false);
		smallBanner = (stMetaBannerList) _is.read(cache_smallBanner, 9, false);
	}

	static {
		// Gives each list template one element, which is what tells the reader the element type;
		// the struct templates are plain default instances.
		cache_topicFeedList.add(new stMetaTopicAndFeed());
		cache_talentList = new ArrayList<stMetaPerson>();
		cache_talentList.add(new stMetaPerson());
		cache_banner = new stMetaBannerList();
		cache_bubble = new stMetaBubble();
		cache_hotSearchTopic = new ArrayList<stMetaTopicAndFeed>();
		cache_hotSearchTopic.add(new stMetaTopicAndFeed());
		cache_actTogetherBanner = new stMetaBanner();
		cache_smallBanner = new stMetaBannerList();
	}
}
