/*
 * Holds the fields of one new-post request and converts them to and from the Jce tagged binary
 * format. Callers fill the public fields directly, or through a constructor that takes a leading
 * run of them in tag order. writeTo emits each field under a fixed tag from 0 to 23, and readFrom
 * pulls those same tags back into this object. The static cache_ prototypes are built once when
 * the class loads. readFrom hands them to the stream so it knows which struct, list or map type to
 * produce for each tag. Because both methods share the tag numbers, a change to one must be made
 * in the other too.
 */
package DALNELOR;

import CALNEBEX.stActTogetherInfo;
import CALNEBEX.stMetaCover;
import CALNEBEX.stMetaFeedExternInfo;
import CALNEBEX.stMetaGeoInfo;
import CALNEBEX.stMetaInteraction;
import CALNEBEX.stMetaOrnament;
import CALNEBEX.stMetaReportDataItem;
import CALNEBEX.stMetaTopic;
import CALNEBEX.stMetaUgcImage;
import CALNEBEX.stMetaUgcVideoSeg;
import CALNEBEX.stMetaVideoOrnament;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends JceStruct so the Jce streams can call writeTo and readFrom on it, or nest it inside
 * another struct. All 24 data fields are public and mutable. Nothing in the shown methods
 * synchronises access, so writing and reading one instance from two threads at once is not
 * coordinated here.
 */
public final class stNewPostFeedReq extends JceStruct {

	private static final long serialVersionUID = 0L;
	/**
	 * Prototype for tag 2. readFrom passes it to the stream as the type sample for video. Because
	 * it is static, this one object serves every instance and every read.
	 */
	static stMetaUgcVideoSeg cache_video;
	/**
	 * Sample list for tag 3. The static block puts one stMetaUgcImage in it, which lets the stream
	 * learn the element type of ugc_images.
	 */
	static ArrayList<stMetaUgcImage> cache_ugc_images;
	/**
	 * Sample map for tag 4. It holds a single entry from Integer 0 to an empty string, which gives
	 * readFrom the key and value types of reserve.
	 */
	static Map<Integer, String> cache_reserve;
	/**
	 * Sample list for tag 5, holding one stMetaReportDataItem as the element type for data.
	 */
	static ArrayList<stMetaReportDataItem> cache_data;
	/**
	 * Prototype for tag 9, used only as the type argument when readFrom fills topic.
	 */
	static stMetaTopic cache_topic;
	/**
	 * Prototype for tag 11 (video_cover). It is shared static state like the other cache_ fields,
	 * so all instances use the same object.
	 */
	static stMetaCover cache_video_cover;
	static stMetaGeoInfo cache_geoInfo;
	static stMetaInteraction cache_interaction;
	static stMetaOrnament cache_ornament;
	/**
	 * Sample list for tag 18, holding one stMetaVideoOrnament so readFrom can rebuild
	 * video_ornaments with that element type.
	 */
	static ArrayList<stMetaVideoOrnament> cache_video_ornaments;
	static stMetaFeedExternInfo cache_extern_info;
	static stActTogetherInfo cache_actTogetherInfo;
	/**
	 * Tag 0. It is written on every call to writeTo, even when it is 0, because an int has no null
	 * state to skip.
	 */
	public int type;
	/**
	 * Tag 1. It starts as an empty string, and writeTo still sends that. Only a null value makes
	 * writeTo leave the tag out.
	 */
	@Nullable
	public String wording;
	/**
	 * Tag 2. It is null by default, so writeTo emits nothing for it until a caller or readFrom
	 * sets it.
	 */
	@Nullable
	public stMetaUgcVideoSeg video;
	/**
	 * Tag 3. The constructors store the list reference as passed, without copying. Changes the
	 * caller makes to that list before writeTo therefore appear in the output.
	 */
	@Nullable
	public ArrayList<stMetaUgcImage> ugc_images;
	/**
	 * Tag 4, keyed by Integer with String values. It is null by default, so the tag is absent
	 * unless this map is set.
	 */
	@Nullable
	public Map<Integer, String> reserve;
	/**
	 * Tag 5, a list of report items. As with the other lists, an empty list is still written,
	 * while null omits the tag.
	 */
	@Nullable
	public ArrayList<stMetaReportDataItem> data;
	@Nullable
	public String desc;
	@Nullable
	public String material_id;
	/**
	 * Tag 8. It is held separately from the topic struct at tag 9. Each is written on its own null
	 * check, and nothing here keeps the two consistent with each other.
	 */
	@Nullable
	public String topic_id;
	@Nullable
	public stMetaTopic topic;
	/**
	 * Tag 10. It is an int like type, so writeTo always sends it, with 0 as the default.
	 */
	public int is_sync_qzone;
	@Nullable
	public stMetaCover video_cover;
	@Nullable
	public stMetaGeoInfo geoInfo;
	@Nullable
	public String material_desc;
	@Nullable
	public String material_thumburl;
	@Nullable
	public String music_id;
	@Nullable
	public stMetaInteraction interaction;
	@Nullable
	public stMetaOrnament ornament;
	@Nullable
	public ArrayList<stMetaVideoOrnament> video_ornaments;
	@Nullable
	public stMetaFeedExternInfo extern_info;
	/**
	 * Tag 20. It is a primitive int and is written on every call, with 0 when never set.
	 */
	public int hadMancheked;
	@Nullable
	public stActTogetherInfo actTogetherInfo;
	/**
	 * Tag 22. It is a long, always written, with 0L by default.
	 */
	public long music_begin_time;
	/**
	 * Tag 23. writeTo sends both music times as they are, and no check between begin and end is
	 * made in this class.
	 */
	public long music_end_time;

	/**
	 * Gives every field its default: 0 for the three ints and two longs, an empty string for the
	 * seven String fields, and null for the eight structs, three lists and one map. readFrom
	 * assigns all 24 fields, so an object made here can be filled entirely from a stream.
	 */
	public stNewPostFeedReq() {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
	}

	/**
	 * Applies the same defaults, then sets type. Every longer constructor repeats the full reset
	 * and then assigns its parameters in tag order, so any field after the last parameter keeps
	 * its default. For example, with type 5 the written output differs from a no-argument object
	 * only at tag 0.
	 */
	public stNewPostFeedReq(int type) {
		// The reset sets type to 0 first. The assignment from the parameter at the end of the
		// block is the one that takes effect.
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
	}

	/**
	 * Adds wording at tag 1. Passing null replaces the empty-string default, and writeTo then
	 * leaves tag 1 out of the output.
	 */
	public stNewPostFeedReq(int type, String wording) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
	}

	/**
	 * Adds video at tag 2. The reference is stored as given, and a null argument leaves the tag
	 * absent, the same as the default.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
	}

	/**
	 * Adds ugc_images at tag 3. An empty list passed here is still written as tag 3, while null
	 * omits it, so readers can tell the two apart.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
	}

	/**
	 * Adds reserve at tag 4. The map is stored by reference, so entries the caller adds later are
	 * included when writeTo runs.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
	}

	/**
	 * Adds data at tag 5. All earlier parameters keep their tag positions 0 to 4.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
	}

	/**
	 * Adds desc at tag 6. It is the second String parameter, and its position alone decides which
	 * tag it lands in.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
	}

	/**
	 * Adds material_id at tag 7. Swapping this argument with desc or topic_id still compiles, but
	 * it would put the value under the wrong tag.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
	}

	/**
	 * Adds topic_id at tag 8. The topic struct at tag 9 stays null here, so writeTo sends the id
	 * string without any topic struct.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
	}

	/**
	 * Adds topic at tag 9. The integer flag at tag 10 is still 0 from the reset and is written as
	 * 0.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
	}

	/**
	 * Adds is_sync_qzone at tag 10. Any int passed here, including 0 or a negative number, is
	 * written unchanged.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
	}

	/**
	 * Adds video_cover at tag 11. The struct is stored by reference and serialised only at writeTo
	 * time.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
	}

	/**
	 * Adds geoInfo at tag 12. material_desc and the two String fields after it remain empty and
	 * are still written.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
	}

	/**
	 * Adds material_desc at tag 13. It is the first of three consecutive String parameters, at
	 * tags 13 to 15.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
	}

	/**
	 * Adds material_thumburl at tag 14. music_id keeps its empty default and goes out at tag 15.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
	}

	/**
	 * Adds music_id at tag 15. The struct parameters that follow (tags 16, 17 and 19) stay null,
	 * as does the list at tag 18, and none of them is written.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
	}

	/**
	 * Adds interaction at tag 16. Leaving it null is allowed and simply drops tag 16 from the
	 * output.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
	}

	/**
	 * Adds ornament at tag 17. This is a single struct, distinct from the video_ornaments list at
	 * tag 18.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction,
			stMetaOrnament ornament) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
		this.ornament = ornament;
	}

	/**
	 * Adds video_ornaments at tag 18. The list is stored by reference, not copied.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction,
			stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
		this.ornament = ornament;
		this.video_ornaments = video_ornaments;
	}

	/**
	 * Adds extern_info at tag 19. hadMancheked is still 0 and is always written at tag 20.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction,
			stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, stMetaFeedExternInfo extern_info) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
		this.ornament = ornament;
		this.video_ornaments = video_ornaments;
		this.extern_info = extern_info;
	}

	/**
	 * Adds hadMancheked at tag 20. The reset gives 0 first, and then the argument replaces it.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction,
			stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, stMetaFeedExternInfo extern_info,
			int hadMancheked) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
		this.ornament = ornament;
		this.video_ornaments = video_ornaments;
		this.extern_info = extern_info;
		this.hadMancheked = hadMancheked;
	}

	/**
	 * Adds actTogetherInfo at tag 21. Both music times remain 0L and are still written at tags 22
	 * and 23.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction,
			stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, stMetaFeedExternInfo extern_info,
			int hadMancheked, stActTogetherInfo actTogetherInfo) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
		this.ornament = ornament;
		this.video_ornaments = video_ornaments;
		this.extern_info = extern_info;
		this.hadMancheked = hadMancheked;
		this.actTogetherInfo = actTogetherInfo;
	}

	/**
	 * Adds music_begin_time at tag 22. music_end_time keeps 0L from the reset. For example, a
	 * begin of 3000 is written with an end of 0, since no relation between the two is enforced.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction,
			stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, stMetaFeedExternInfo extern_info,
			int hadMancheked, stActTogetherInfo actTogetherInfo, long music_begin_time) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
		this.ornament = ornament;
		this.video_ornaments = video_ornaments;
		this.extern_info = extern_info;
		this.hadMancheked = hadMancheked;
		this.actTogetherInfo = actTogetherInfo;
		this.music_begin_time = music_begin_time;
	}

	/**
	 * Sets all 24 fields. Positional order equals tag order 0 to 23. Swapping two arguments of the
	 * same type, such as two of the seven Strings or the two longs, compiles but writes each value
	 * under the other's tag.
	 */
	public stNewPostFeedReq(int type, String wording, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> ugc_images,
			Map<Integer, String> reserve, ArrayList<stMetaReportDataItem> data, String desc, String material_id,
			String topic_id, stMetaTopic topic, int is_sync_qzone, stMetaCover video_cover, stMetaGeoInfo geoInfo,
			String material_desc, String material_thumburl, String music_id, stMetaInteraction interaction,
			stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, stMetaFeedExternInfo extern_info,
			int hadMancheked, stActTogetherInfo actTogetherInfo, long music_begin_time, long music_end_time) {
		this.type = 0;
		this.wording = "";
		this.video = null;
		this.ugc_images = null;
		this.reserve = null;
		this.data = null;
		this.desc = "";
		this.material_id = "";
		this.topic_id = "";
		this.topic = null;
		this.is_sync_qzone = 0;
		this.video_cover = null;
		this.geoInfo = null;
		this.material_desc = "";
		this.material_thumburl = "";
		this.music_id = "";
		this.interaction = null;
		this.ornament = null;
		this.video_ornaments = null;
		this.extern_info = null;
		this.hadMancheked = 0;
		this.actTogetherInfo = null;
		this.music_begin_time = 0L;
		this.music_end_time = 0L;
		this.type = type;
		this.wording = wording;
		this.video = video;
		this.ugc_images = ugc_images;
		this.reserve = reserve;
		this.data = data;
		this.desc = desc;
		this.material_id = material_id;
		this.topic_id = topic_id;
		this.topic = topic;
		this.is_sync_qzone = is_sync_qzone;
		this.video_cover = video_cover;
		this.geoInfo = geoInfo;
		this.material_desc = material_desc;
		this.material_thumburl = material_thumburl;
		this.music_id = music_id;
		this.interaction = interaction;
		this.ornament = ornament;
		this.video_ornaments = video_ornaments;
		this.extern_info = extern_info;
		this.hadMancheked = hadMancheked;
		this.actTogetherInfo = actTogetherInfo;
		this.music_begin_time = music_begin_time;
		this.music_end_time = music_end_time;
	}

	/**
	 * Writes fields in ascending tag order from 0 to 23. The five primitive fields are written
	 * every time. Each of the other 19 is written only when it is non-null. For example, a
	 * no-argument object produces 12 tags: 0, 1, 6, 7, 8, 10, 13, 14, 15, 20, 22 and 23, with all
	 * seven strings empty.
	 */
	public void writeTo(JceOutputStream _os) {
		// Written unconditionally, because a primitive cannot be null.
		_os.write(this.type, 0);
		// Only null is skipped. An empty string passes this check and is still written under tag
		// 1.
		if (null != this.wording) {
			_os.write(this.wording, 1);
		}

		// The nested struct is written as a Jce struct under tag 2, and only when it has been set.
		if (null != this.video) {
			_os.write(this.video, 2);
		}

		// Written as a Jce list of its elements. An empty list still produces tag 3.
		if (null != this.ugc_images) {
			_os.write(this.ugc_images, 3);
		}

		// Written as a Jce map of Integer keys to String values under tag 4.
		if (null != this.reserve) {
			_os.write(this.reserve, 4);
		}

		if (null != this.data) {
			_os.write(this.data, 5);
		}

		if (null != this.desc) {
			_os.write(this.desc, 6);
		}

		if (null != this.material_id) {
			_os.write(this.material_id, 7);
		}

		if (null != this.topic_id) {
			_os.write(this.topic_id, 8);
		}

		// The topic struct goes under tag 9, independent of whether topic_id at tag 8 was written.
		if (null != this.topic) {
			_os.write(this.topic, 9);
		}

		// Placed between tags 9 and 11 so the tags go out in ascending order. It is written
		// whatever its value.
		_os.write(this.is_sync_qzone, 10);
		if (null != this.video_cover) {
			_os.write(this.video_cover, 11);
		}

		if (null != this.geoInfo) {
			_os.write(this.geoInfo, 12);
		}

		if (null != this.material_desc) {
			_os.write(this.material_desc, 13);
		}

		if (null != this.material_thumburl) {
			_os.write(this.material_thumburl, 14);
		}

		if (null != this.music_id) {
			_os.write(this.music_id, 15);
		}

		if (null != this.interaction) {
			_os.write(this.interaction, 16);
		}

		if (null != this.ornament) {
			_os.write(this.ornament, 17);
		}

		// The list is written under tag 18, after the single ornament struct at tag 17.
		if (null != this.video_ornaments) {
			_os.write(this.video_ornaments, 18);
		}

		if (null != this.extern_info) {
			_os.write(this.extern_info, 19);
		}

		// Unconditional, like the other primitives. Its 0 default is still sent.
		_os.write(this.hadMancheked, 20);
		if (null != this.actTogetherInfo) {
			_os.write(this.actTogetherInfo, 21);
		}

		// Both music times are written every time, so a reader always finds tags 22 and 23 in
		// output from this method.
		_os.write(this.music_begin_time, 22);
		_os.write(this.music_end_time, 23);
	}

	/**
	 * Reads tags 0 to 23 in the same order writeTo emits them. Every read passes false as the
	 * required flag, so a stream missing a tag is not treated as an error here. Every field is
	 * reassigned from the stream call's result.
	 */
	public void readFrom(JceInputStream _is) {
		// For primitive reads, the current field value is passed in as the fallback. An absent tag
		// 0 therefore leaves type as it was before the call.
		this.type = _is.read(this.type, 0, false);
		// readString takes no fallback argument. Unlike type, wording's previous value is not what
		// is kept when tag 1 is missing, and the @Nullable on the field covers whatever comes
		// back.
		this.wording = _is.readString(1, false);
		// cache_video tells the stream which struct type to build for tag 2. The result is cast to
		// stMetaUgcVideoSeg.
		this.video = (stMetaUgcVideoSeg) _is.read(cache_video, 2, false);
		// The raw ArrayList cast relies on the sample element in cache_ugc_images for the element
		// type. No compile-time check confirms the elements are stMetaUgcImage.
		this.ugc_images = (ArrayList) _is.read(cache_ugc_images, 3, false);
		// The map type comes from the Integer-to-String sample in cache_reserve, and the result is
		// cast to the raw Map.
		this.reserve = (Map) _is.read(cache_reserve, 4, false);
		// The element type for data comes from the single stMetaReportDataItem in cache_data.
		this.data = (ArrayList) _is.read(cache_data, 5, false);
		this.desc = _is.readString(6, false);
		this.material_id = _is.readString(7, false);
		this.topic_id = _is.readString(8, false);
		// Tag 9 uses the cache_topic prototype. topic_id, read just before it from tag 8, is
		// handled separately.
		this.topic = (stMetaTopic) _is.read(cache_topic, 9, false);
		// The current is_sync_qzone is passed as the fallback, so it is kept when tag 10 is
		// absent.
		this.is_sync_qzone = _is.read(this.is_sync_qzone, 10, false);
		this.video_cover = (stMetaCover) _is.read(cache_video_cover, 11, false);
		this.geoInfo = (stMetaGeoInfo) _is.read(cache_geoInfo, 12, false);
		this.material_desc = _is.readString(13, false);
		this.material_thumburl = _is.readString(14, false);
		this.music_id = _is.readString(15, false);
		this.interaction = (stMetaInteraction) _is.read(cache_interaction, 16, false);
		this.ornament = (stMetaOrnament) _is.read(cache_ornament, 17, false);
		// The list is rebuilt using the one-element sample in cache_video_ornaments to type its
		// entries.
		this.video_ornaments = (ArrayList) _is.read(cache_video_ornaments, 18, false);
		this.extern_info = (stMetaFeedExternInfo) _is.read(cache_extern_info, 19, false);
		// hadMancheked keeps its present value if tag 20 is missing, the same as the other int
		// fields.
		this.hadMancheked = _is.read(this.hadMancheked, 20, false);
		this.actTogetherInfo = (stActTogetherInfo) _is.read(cache_actTogetherInfo, 21, false);
		// Both longs pass their current values as fallbacks. An object from the no-argument
		// constructor keeps 0L for any of tags 22 or 23 that is absent.
		this.music_begin_time = _is.read(this.music_begin_time, 22, false);
		this.music_end_time = _is.read(this.music_end_time, 23, false);
	}

	static {
		// Runs once, when the class is loaded, so the prototypes exist before any readFrom call.
		// The eight struct prototypes are default-constructed.
		cache_video = new stMetaUgcVideoSeg();
		cache_ugc_images = new ArrayList();
		// One element is enough for the stream to learn the list's element type. readFrom uses
		// this list only as a type sample.
		cache_ugc_images.add(new stMetaUgcImage());
		cache_reserve = new HashMap();
		// A single entry from Integer 0 to an empty string supplies both the key type and the
		// value type for tag 4.
		cache_reserve.put(Integer.valueOf(0), "");
		cache_data = new ArrayList();
		// One stMetaReportDataItem serves as the element sample for tag 5.
		cache_data.add(new stMetaReportDataItem());
		cache_topic = new stMetaTopic();
		cache_video_cover = new stMetaCover();
		cache_geoInfo = new stMetaGeoInfo();
		cache_interaction = new stMetaInteraction();
		cache_ornament = new stMetaOrnament();
		cache_video_ornaments = new ArrayList();
		// One stMetaVideoOrnament is the element sample for tag 18.
		cache_video_ornaments.add(new stMetaVideoOrnament());
		cache_extern_info = new stMetaFeedExternInfo();
		// This is the last prototype, for tag 21. After this line, all twelve cache_ fields are
		// non-null.
		cache_actTogetherInfo = new stActTogetherInfo();
	}
}
