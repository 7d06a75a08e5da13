/*
 * Holds one record of 61 public fields and moves it to and from the Jce tagged stream format,
 * binding each field to a fixed tag from 0 to 60 in declaration order. Fields are filled directly
 * or through a ladder of constructors, each taking one more field from that same ordered list.
 * writeTo emits every primitive field and every non-null reference field in ascending tag order.
 * readFrom visits the same tags and reassigns every field, decoding nested structs, lists and maps
 * against static template objects built once when the class is initialized. Both methods must keep
 * the same tag for each field, or values land in the wrong fields after a round trip.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Final, so no subclass can add fields around the fixed tag layout. State is public and
 * unsynchronized: readFrom assigns its 61 fields one after another, so another thread looking at
 * the same instance meanwhile can see some fields already replaced and others still old. Instances
 * are plain carriers; no method here checks or links the values of different fields.
 */
public final class stMetaFeed extends JceStruct {
    /**
     * This is the name Java serialization looks up when comparing stream compatibility; pinned to
     * 0, it stays the same whatever fields are later added, removed or retyped.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Tag 0, and the first argument of every constructor that takes any. It starts as an empty
     * string rather than null, so even a no-argument instance writes this tag; only an explicit
     * null, through a constructor argument or a direct assignment, makes writeTo skip it.
     */
    @Nullable
    public String id = "";
    /**
     * Tag 1. Follows the same string rules as id: empty by default and written, skipped only while
     * null. readFrom replaces it with whatever readString returns for tag 1, so the empty default
     * plays no part in decoding.
     */
    @Nullable
    public String wording = "";
    /**
     * Tag 2 and the first primitive field. writeTo has no null check for it, so it is written even
     * at its default 0, and readFrom passes the current value into read as its first argument.
     */
    public int type = 0;
    /**
     * Tag 3, the last field before the first nested struct; the four-argument constructor ends
     * here, so every overload up to that one takes only Strings and ints.
     */
    @Nullable
    public String poster_id = "";
    /**
     * Tag 4, the first struct field and the first field whose default is null, so a default
     * instance leaves tag 4 out entirely. readFrom decodes it against the static cache_poster
     * template.
     */
    @Nullable
    public stMetaPerson poster = null;
    /**
     * Tag 5. Null by default and skipped by writeTo while null; read back with cache_video as its
     * template.
     */
    @Nullable
    public stMetaUgcVideoSeg video = null;
    /**
     * Tag 6, a list field. writeTo skips it only when null; an empty but non-null list still goes
     * to the stream. The reader is given cache_images, which holds one stMetaUgcImage sample
     * element.
     */
    @Nullable
    public ArrayList<stMetaUgcImage> images = null;
    /**
     * Tag 7, a list of strings. Its template cache_ugc_video_ids holds a single String sample,
     * standing for the element type.
     */
    @Nullable
    public ArrayList<String> ugc_video_ids = null;
    /**
     * Tag 8, last of the three list fields in the opening block of tags; read through
     * cache_ugc_videos.
     */
    @Nullable
    public ArrayList<stMetaUgcVideo> ugc_videos = null;
    /**
     * Tag 9, an int. Like every primitive field here it is written unconditionally, so an unset
     * value and an explicit 0 look the same on the wire.
     */
    public int createtime = 0;
    /**
     * Tag 10. Stored and transported as a plain int; this class applies no bit operations to it
     * and never combines it with desc_mask.
     */
    public int mask = 0;
    /**
     * Tag 11, an int, written with no condition.
     */
    public int score = 0;
    /**
     * Tag 12, the fourth int in a row after createtime, mask and score; the thirteen-argument
     * constructor is the first that sets it.
     */
    public int ding_count = 0;
    /**
     * Tag 13, a string sitting between two runs of ints, so in writeTo its write is wrapped in a
     * null check while the neighbouring tags 12 and 14 are not.
     */
    @Nullable
    public String commentlist_id = "";
    /**
     * Tag 14. Stored independently of the comments list at tag 15; nothing in this class ties this
     * number to that list's size, in either direction.
     */
    public int total_comment_num = 0;
    /**
     * Tag 15, a list read through cache_comments. Null by default, so a fresh instance sends no
     * tag 15 at all.
     */
    @Nullable
    public ArrayList<stMetaComment> comments = null;
    /**
     * Tag 16, a string, empty by default and therefore written unless set to null.
     */
    @Nullable
    public String material_id = "";
    /**
     * Tag 17, first settable through the eighteen-argument constructor; written whenever non-null.
     */
    @Nullable
    public String material_desc = "";
    /**
     * Tag 18, a string; written whenever non-null, including when empty.
     */
    @Nullable
    public String ding_hash_id = "";
    /**
     * Tag 19. An int, not a boolean, so any value passes through unchanged; this class does not
     * restrict it to 0 or 1.
     */
    public int is_ding = 0;
    /**
     * Tag 20, an int, always written.
     */
    public int playNum = 0;
    /**
     * Tag 21, a string; a null value is the only case in which writeTo omits it.
     */
    @Nullable
    public String character_id = "";
    /**
     * Tag 22. Separate from flowerNumDb at tag 35; the class never copies one into the other or
     * compares them.
     */
    public int flower_num = 0;
    /**
     * Tag 23, an int written unconditionally, directly after flower_num.
     */
    public int send_flower_num = 0;
    /**
     * Tag 24, an int; like is_ding, no range check is applied on the way in or out.
     */
    public int rich_flag = 0;
    /**
     * Tag 25. Held as a plain string; this class does not parse, trim or validate it before
     * writing.
     */
    @Nullable
    public String video_url = "";
    /**
     * Tag 26, a string, empty by default.
     */
    @Nullable
    public String material_thumburl = "";
    /**
     * Tag 27, an int written unconditionally; the last primitive before the two map fields.
     */
    public int platform = 0;
    /**
     * Tag 28, a map from Integer to String. Its template cache_reserve carries one entry, an
     * Integer key with a String value, so the reader is given both the key and the value type.
     */
    @Nullable
    public Map<Integer, String> reserve = null;
    /**
     * Tag 29, a map from Integer to VideoSpecUrl read through cache_video_spec_urls; keys are not
     * checked against any range in this class.
     */
    @Nullable
    public Map<Integer, VideoSpecUrl> video_spec_urls = null;
    /**
     * Tag 30, a struct, null by default; read against cache_share_info.
     */
    @Nullable
    public stShareInfo share_info = null;
    /**
     * Tag 31, a struct read against cache_feedGift; skipped while null.
     */
    @Nullable
    public stFeedGiftList feedGift = null;
    /**
     * Tag 32, a list of stMetaPerson, the same element type as poster but with its own template
     * list cache_giftRank and its own tag.
     */
    @Nullable
    public ArrayList<stMetaPerson> giftRank = null;
    /**
     * Tag 33. Held apart from the topic struct at tag 34; the class does not check that the two
     * agree.
     */
    @Nullable
    public String topic_id = "";
    /**
     * Tag 34, a struct read through cache_topic.
     */
    @Nullable
    public stMetaTopic topic = null;
    /**
     * Tag 35, an int written unconditionally.
     */
    public int flowerNumDb = 0;
    /**
     * Tag 36, a list read through cache_flowerRank; null by default and then skipped.
     */
    @Nullable
    public ArrayList<stFlowerRankItem> flowerRank = null;
    /**
     * Tag 37. Distinct from feed_desc_withat at tag 46; both are written independently and neither
     * is derived from the other.
     */
    @Nullable
    public String feed_desc = "";
    /**
     * Tag 38, an int, and the only primitive between tags 36 and 44, so it is the one field in
     * that stretch written with no null check.
     */
    public int desc_mask = 0;
    /**
     * Tag 39, a string, empty by default.
     */
    @Nullable
    public String shieldId = "";
    /**
     * Tag 40, a struct read through cache_video_cover.
     */
    @Nullable
    public stMetaCover video_cover = null;
    /**
     * Tag 41, a struct read through cache_geoInfo; null by default.
     */
    @Nullable
    public stMetaGeoInfo geoInfo = null;
    /**
     * Tag 42, a string; kept separately from music_info at tag 59 with no link between them here.
     */
    @Nullable
    public String music_id = "";
    /**
     * Tag 43. Shares its type with recg_bgm, but each has its own template and its own tag, so
     * changing either tag in only one of writeTo and readFrom would cross the two values.
     */
    @Nullable
    public stMetaVideoBGM video_bgm = null;
    /**
     * Tag 44, the second stMetaVideoBGM field, read through cache_recg_bgm rather than
     * cache_video_bgm.
     */
    @Nullable
    public stMetaVideoBGM recg_bgm = null;
    /**
     * Tag 45, an int written unconditionally.
     */
    public int enable_real_rcmd = 0;
    /**
     * Tag 46, a string, empty by default and written unless null.
     */
    @Nullable
    public String feed_desc_withat = "";
    /**
     * Tag 47, a string, handled exactly like feed_desc_withat just before it.
     */
    @Nullable
    public String feed_recommend_reason = "";
    /**
     * Tag 48, a struct read through cache_interaction.
     */
    @Nullable
    public stMetaInteraction interaction = null;
    /**
     * Tag 49, a single struct; the list field video_ornaments at tag 50 is a separate value with a
     * different element type.
     */
    @Nullable
    public stMetaOrnament ornament = null;
    /**
     * Tag 50, a list read through cache_video_ornaments; null by default.
     */
    @Nullable
    public ArrayList<stMetaVideoOrnament> video_ornaments = null;
    /**
     * Tag 51, an int, always written; the last primitive before the long fields at 57 and 58.
     */
    public int have_text = 0;
    /**
     * Tag 52, a struct read through cache_extern_info.
     */
    @Nullable
    public stMetaFeedExternInfo extern_info = null;
    /**
     * Tag 53, a struct read through cache_starRanking.
     */
    @Nullable
    public stMetaStarRanking starRanking = null;
    /**
     * Tag 54, a list of stMetaTag; despite the name, it is one ordinary field with no bearing on
     * the numeric wire tags used throughout this class.
     */
    @Nullable
    public ArrayList<stMetaTag> tags = null;
    /**
     * Tag 55, a string kept alongside the collection struct at tag 56 without any consistency
     * check.
     */
    @Nullable
    public String collectionId = "";
    /**
     * Tag 56, a struct read through cache_collection.
     */
    @Nullable
    public stMetaCollection collection = null;
    /**
     * Tag 57, the first of two long fields. writeTo uses the long overload of write, and readFrom
     * gets the long overload of read because the field itself is passed in as the default
     * argument.
     */
    public long music_begin_time = 0;
    /**
     * Tag 58, a long. No check here that it is not less than music_begin_time.
     */
    public long music_end_time = 0;
    /**
     * Tag 59, a struct read through cache_music_info.
     */
    @Nullable
    public stMusicFullInfo music_info = null;
    /**
     * Tag 60, the highest tag. Adding a field after it would mean tag 61 in both writeTo and
     * readFrom, another constructor in the ladder and, for a struct, list or map, another static
     * template.
     */
    @Nullable
    public stHeader header = null;

    /**
     * Keeps every declared default: 17 empty strings, 18 zero numbers and 26 null references. This
     * is the natural blank target for readFrom, which overwrites all fields. Written out as is, it
     * produces 35 tags, skipping 4 through 8 and the other 21 struct, list and map tags.
     */
    public stMetaFeed() {

    }

    /**
     * Sets only id at tag 0; wording and every later field keep their defaults. A null argument
     * replaces the empty-string default, so writeTo then omits tag 0 even though a no-argument
     * instance would have written it.
     */
    public stMetaFeed(String id) {
        this.id = id;
    }

    /**
     * Sets tags 0 and 1. Example: new stMetaFeed("x", null) writes id and skips wording, while
     * type at tag 2 is still written as 0 because primitive fields are unconditional.
     */
    public stMetaFeed(String id, String wording) {
        this.id = id;
        this.wording = wording;
    }

    /**
     * Three arguments, tags 0 to 2. Example: new stMetaFeed("a", "b", 3) leaves poster_id as ""
     * and poster as null, so writeTo emits tags 0, 1, 2 and 3 but not 4.
     */
    public stMetaFeed(String id, String wording, int type) {
        this.id = id;
        this.wording = wording;
        this.type = type;
    }

    /**
     * Sets tags 0 to 3, every field before the first nested struct. All parameters are Strings or
     * ints, so nothing the caller can later change is retained; from the next overload on, caller
     * objects are stored by reference.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
    }

    /**
     * Five arguments ending at poster, tag 4. The stMetaPerson reference is stored as given, so
     * changes the caller makes to that object later appear in this feed and in what writeTo sends.
     * video at tag 5 stays null and is skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
    }

    /**
     * Tags 0 to 5, ending at video. Passing null for poster or video matches their defaults, so
     * the result equals what a shorter overload would build for those fields.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
    }

    /**
     * Seven arguments ending at images, tag 6. The list itself is kept, not copied: adding an
     * image to the caller's list after construction adds it to the list writeTo later sends, and
     * an empty list is sent rather than skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
    }

    /**
     * Tags 0 to 7. images and ugc_video_ids are both ArrayList parameters but with different
     * element types, so the compiler rejects them if swapped, unlike the runs of same-typed ints
     * further along.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
    }

    /**
     * Nine arguments, ending with ugc_videos at tag 8. The next field, createtime, is an int, so
     * with this overload tags 9 to 12 are still emitted, each as 0.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
    }

    /**
     * Ten arguments, tags 0 to 9. In every overload the argument count is one more than the
     * highest tag it sets; here createtime closes the list at tag 9, and commentlist_id at tag 13
     * is the next field that can be skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
    }

    /**
     * Tags 0 to 10. createtime and mask are adjacent int parameters, so exchanging them at a call
     * site compiles and silently stores each value in the other's field and under the other's tag.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
    }

    /**
     * Twelve arguments ending at score, tag 11. No argument is checked here or in any other
     * overload; negative values and zeros are stored exactly as passed.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
    }

    /**
     * Tags 0 to 12. The four trailing parameters, createtime, mask, score and ding_count, share
     * the int type, so only their position tells them apart at a call site.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
    }

    /**
     * Fourteen arguments ending at commentlist_id, tag 13, the first string after the int run.
     * Passing null here makes writeTo skip tag 13 while tags 9 to 12 around it are still written.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
    }

    /**
     * Tags 0 to 14. total_comment_num is taken as given; this overload does not accept a comments
     * list at all, so comments stays null and tag 15 is skipped whatever number is passed.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
    }

    /**
     * Sixteen arguments ending at the comments list, tag 15. The list is stored by reference; an
     * empty list and null differ on the wire, since writeTo sends tag 15 for the former and skips
     * it for the latter.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
    }

    /**
     * Tags 0 to 16, ending at material_id. Passing "" gives the same field value as the shorter
     * overload's default, and tag 16 is written either way; only null removes it.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
    }

    /**
     * Eighteen arguments; material_desc at tag 17 is the newest. It sits directly after
     * material_id, another String, so the two can be swapped at a call site without a compile
     * error.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
    }

    /**
     * Tags 0 to 18, ending at ding_hash_id, the third String parameter in a row after material_id
     * and material_desc, all three told apart only by position.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
    }

    /**
     * Twenty arguments ending at is_ding, tag 19, an int stored as passed, so values other than 0
     * and 1 are kept and transmitted unchanged.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
    }

    /**
     * Tags 0 to 20. playNum is the newest field; is_ding and playNum are adjacent ints, and
     * character_id after them keeps its empty default and is still written as tag 21.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
    }

    /**
     * Twenty-two arguments ending at character_id, tag 21. A null argument leaves the field null,
     * and writeTo then omits tag 21 while still writing tags 22 to 24 as zeros.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
    }

    /**
     * Tags 0 to 22, adding flower_num. flowerNumDb at tag 35 is a different field that this
     * overload leaves at 0, and it is written as 0.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
    }

    /**
     * Twenty-four arguments ending at send_flower_num, tag 23, directly after flower_num and of
     * the same int type, so argument order is the only thing keeping them apart.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
    }

    /**
     * Tags 0 to 24. rich_flag ends a run of three ints, flower_num, send_flower_num and rich_flag,
     * whose meaning is fixed only by parameter position.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
    }

    /**
     * Twenty-six arguments ending at video_url, tag 25. The string is stored unparsed; an empty
     * string is still written as tag 25, a null one is not.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
    }

    /**
     * Tags 0 to 26, adding material_thumburl, so video_url and material_thumburl form another pair
     * of adjacent String parameters that compile in either order.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
    }

    /**
     * Twenty-eight arguments ending at platform, tag 27, an int; reserve at tag 28 and
     * video_spec_urls at tag 29 stay null and are skipped by writeTo.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
    }

    /**
     * Tags 0 to 28, ending at the reserve map. The map is kept by reference, so later puts by the
     * caller change what is sent under tag 28; an empty map is still sent.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
    }

    /**
     * Thirty arguments ending at video_spec_urls, tag 29. Two map parameters sit side by side, but
     * their value types differ, so the compiler keeps them apart.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
    }

    /**
     * Tags 0 to 30, adding share_info. From here on most new parameters are structs or lists that
     * default to null, so each shorter overload leaves more tags out of the output.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
    }

    /**
     * Thirty-two arguments ending at feedGift, tag 31. Leaving it out through a shorter overload
     * and passing null here give the same field value and the same output.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
    }

    /**
     * Tags 0 to 32, adding giftRank, a list whose elements have the same type as the poster
     * argument; the two remain separate fields under tags 4 and 32.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
    }

    /**
     * Thirty-four arguments ending at topic_id, tag 33. The string is stored with no link to the
     * topic struct, which this overload does not take, so tag 34 is skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
    }

    /**
     * Tags 0 to 34, adding topic. topic_id and topic are both stored as passed; nothing here
     * checks that they refer to the same thing.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
    }

    /**
     * Thirty-six arguments ending at flowerNumDb, tag 35, set independently of flower_num at tag
     * 22 even though both are ints taken by the same call.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
    }

    /**
     * Tags 0 to 36, adding the flowerRank list, held by reference like every list parameter, so
     * caller changes after construction show up in writeTo.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
    }

    /**
     * Thirty-eight arguments ending at feed_desc, tag 37. feed_desc_withat at tag 46 keeps its
     * empty default and is therefore still written, as an empty string.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
    }

    /**
     * Tags 0 to 38, adding desc_mask, an int stored and sent as is; this class never combines it
     * with mask at tag 10.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
    }

    /**
     * Forty arguments ending at shieldId, tag 39. With video_cover and geoInfo left null, writeTo
     * sends tag 39, skips 40 and 41, then writes music_id's empty default at 42.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
    }

    /**
     * Tags 0 to 40, adding video_cover; the next field, geoInfo, stays null so tag 41 is skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
    }

    /**
     * Forty-two arguments ending at geoInfo, tag 41. Every struct parameter so far is stored by
     * reference, and this one is no different.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
    }

    /**
     * Tags 0 to 42, adding music_id. music_info at tag 59 is not derived from it and stays null.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
    }

    /**
     * Forty-four arguments ending at video_bgm, tag 43; recg_bgm, of the same type, stays null and
     * tag 44 is skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
    }

    /**
     * Tags 0 to 44. video_bgm and recg_bgm are adjacent parameters of the same type, so a swap at
     * a call site compiles and puts each value under the other's tag.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
    }

    /**
     * Forty-six arguments ending at enable_real_rcmd, tag 45, the only int among tags 39 to 50.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
    }

    /**
     * Tags 0 to 46, adding feed_desc_withat; feed_desc and this field are separate strings set by
     * separate arguments, with no copying between them.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
    }

    /**
     * Forty-eight arguments ending at feed_recommend_reason, tag 47, right after feed_desc_withat;
     * both are Strings, so order at the call site is the only safeguard.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
    }

    /**
     * Tags 0 to 48, adding interaction. ornament at tag 49 and video_ornaments at tag 50 stay null
     * and are skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
    }

    /**
     * Fifty arguments ending at ornament, tag 49; the video_ornaments list at tag 50 stays null,
     * while have_text at tag 51 is still written as 0.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
    }

    /**
     * Tags 0 to 50, adding the video_ornaments list, held by reference; an empty list here still
     * produces tag 50.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
    }

    /**
     * Fifty-two arguments ending at have_text, tag 51, an int stored as passed with no range
     * check.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
    }

    /**
     * Tags 0 to 52, adding extern_info. starRanking, tags and the later struct fields stay null
     * and are left out of the output.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
    }

    /**
     * Fifty-four arguments ending at starRanking, tag 53; the tags list at 54 stays null.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
    }

    /**
     * Tags 0 to 54, adding the tags list; despite its name it is one ordinary list field at wire
     * tag 54, stored by reference.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking, ArrayList<stMetaTag> tags) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
        this.tags = tags;
    }

    /**
     * Fifty-six arguments ending at collectionId, tag 55; collection at tag 56 stays null, so the
     * string is sent without its struct.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking, ArrayList<stMetaTag> tags, String collectionId) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
        this.tags = tags;
        this.collectionId = collectionId;
    }

    /**
     * Tags 0 to 56, adding collection; collectionId and collection are stored without any
     * consistency check between them.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking, ArrayList<stMetaTag> tags, String collectionId, stMetaCollection collection) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
        this.tags = tags;
        this.collectionId = collectionId;
        this.collection = collection;
    }

    /**
     * Fifty-eight arguments ending at music_begin_time, tag 57, a long; an int argument widens to
     * it automatically. music_end_time keeps 0 and is still written.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking, ArrayList<stMetaTag> tags, String collectionId, stMetaCollection collection, long music_begin_time) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
        this.tags = tags;
        this.collectionId = collectionId;
        this.collection = collection;
        this.music_begin_time = music_begin_time;
    }

    /**
     * Tags 0 to 58, adding music_end_time. Nothing checks that it is not less than
     * music_begin_time; a pair such as 5000 and 1000 is stored and sent unchanged.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking, ArrayList<stMetaTag> tags, String collectionId, stMetaCollection collection, long music_begin_time, long music_end_time) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
        this.tags = tags;
        this.collectionId = collectionId;
        this.collection = collection;
        this.music_begin_time = music_begin_time;
        this.music_end_time = music_end_time;
    }

    /**
     * Sixty arguments ending at music_info, tag 59; header stays null and tag 60 is skipped.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking, ArrayList<stMetaTag> tags, String collectionId, stMetaCollection collection, long music_begin_time, long music_end_time, stMusicFullInfo music_info) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
        this.tags = tags;
        this.collectionId = collectionId;
        this.collection = collection;
        this.music_begin_time = music_begin_time;
        this.music_end_time = music_end_time;
        this.music_info = music_info;
    }

    /**
     * The full form: sixty-one arguments, one per field, tags 0 to 60, so no declared default
     * survives unless the caller passes the same value. Fields are assigned in declaration order,
     * which is also tag order, so the parameter list doubles as a map of the wire layout.
     */
    public stMetaFeed(String id, String wording, int type, String poster_id, stMetaPerson poster, stMetaUgcVideoSeg video, ArrayList<stMetaUgcImage> images, ArrayList<String> ugc_video_ids, ArrayList<stMetaUgcVideo> ugc_videos, int createtime, int mask, int score, int ding_count, String commentlist_id, int total_comment_num, ArrayList<stMetaComment> comments, String material_id, String material_desc, String ding_hash_id, int is_ding, int playNum, String character_id, int flower_num, int send_flower_num, int rich_flag, String video_url, String material_thumburl, int platform, Map<Integer, String> reserve, Map<Integer, VideoSpecUrl> video_spec_urls, stShareInfo share_info, stFeedGiftList feedGift, ArrayList<stMetaPerson> giftRank, String topic_id, stMetaTopic topic, int flowerNumDb, ArrayList<stFlowerRankItem> flowerRank, String feed_desc, int desc_mask, String shieldId, stMetaCover video_cover, stMetaGeoInfo geoInfo, String music_id, stMetaVideoBGM video_bgm, stMetaVideoBGM recg_bgm, int enable_real_rcmd, String feed_desc_withat, String feed_recommend_reason, stMetaInteraction interaction, stMetaOrnament ornament, ArrayList<stMetaVideoOrnament> video_ornaments, int have_text, stMetaFeedExternInfo extern_info, stMetaStarRanking starRanking, ArrayList<stMetaTag> tags, String collectionId, stMetaCollection collection, long music_begin_time, long music_end_time, stMusicFullInfo music_info, stHeader header) {
        this.id = id;
        this.wording = wording;
        this.type = type;
        this.poster_id = poster_id;
        this.poster = poster;
        this.video = video;
        this.images = images;
        this.ugc_video_ids = ugc_video_ids;
        this.ugc_videos = ugc_videos;
        this.createtime = createtime;
        this.mask = mask;
        this.score = score;
        this.ding_count = ding_count;
        this.commentlist_id = commentlist_id;
        this.total_comment_num = total_comment_num;
        this.comments = comments;
        this.material_id = material_id;
        this.material_desc = material_desc;
        this.ding_hash_id = ding_hash_id;
        this.is_ding = is_ding;
        this.playNum = playNum;
        this.character_id = character_id;
        this.flower_num = flower_num;
        this.send_flower_num = send_flower_num;
        this.rich_flag = rich_flag;
        this.video_url = video_url;
        this.material_thumburl = material_thumburl;
        this.platform = platform;
        this.reserve = reserve;
        this.video_spec_urls = video_spec_urls;
        this.share_info = share_info;
        this.feedGift = feedGift;
        this.giftRank = giftRank;
        this.topic_id = topic_id;
        this.topic = topic;
        this.flowerNumDb = flowerNumDb;
        this.flowerRank = flowerRank;
        this.feed_desc = feed_desc;
        this.desc_mask = desc_mask;
        this.shieldId = shieldId;
        this.video_cover = video_cover;
        this.geoInfo = geoInfo;
        this.music_id = music_id;
        this.video_bgm = video_bgm;
        this.recg_bgm = recg_bgm;
        this.enable_real_rcmd = enable_real_rcmd;
        this.feed_desc_withat = feed_desc_withat;
        this.feed_recommend_reason = feed_recommend_reason;
        this.interaction = interaction;
        this.ornament = ornament;
        this.video_ornaments = video_ornaments;
        this.have_text = have_text;
        this.extern_info = extern_info;
        this.starRanking = starRanking;
        this.tags = tags;
        this.collectionId = collectionId;
        this.collection = collection;
        this.music_begin_time = music_begin_time;
        this.music_end_time = music_end_time;
        this.music_info = music_info;
        this.header = header;
    }

    /**
     * Emits fields in ascending tag order, 0 through 60. Primitive fields are written
     * unconditionally, reference fields only when non-null, so the set of tags on the wire depends
     * on which references are set; a default-constructed instance yields 35 of the 61 tags. Nested
     * structs, lists and maps are handed to the stream whole, leaving their inner encoding to the
     * stream and the nested types.
     */
    public void writeTo(JceOutputStream _os) {
        // Strings start as "" rather than null, so this check only skips tag 0 after someone
        // stores null through a constructor argument or a direct assignment.
        if (null != this.id) {
            _os.write(this.id, 0);
        }
        if (null != this.wording) {
            _os.write(this.wording, 1);
        }
        // An int cannot be null, so there is no check; a 0 here is written like any other value.
        _os.write(this.type, 2);
        if (null != this.poster_id) {
            _os.write(this.poster_id, 3);
        }
        // First struct tag. A null poster, the default, means tag 4 is absent from the output
        // rather than written as an empty struct.
        if (null != this.poster) {
            _os.write(this.poster, 4);
        }
        if (null != this.video) {
            _os.write(this.video, 5);
        }
        // The check is for null only: an empty list passes it and is still handed to the stream at
        // tag 6.
        if (null != this.images) {
            _os.write(this.images, 6);
        }
        if (null != this.ugc_video_ids) {
            _os.write(this.ugc_video_ids, 7);
        }
        if (null != this.ugc_videos) {
            _os.write(this.ugc_videos, 8);
        }
        // Four ints in a row, tags 9 to 12, each written with no condition, in the same ascending
        // order in which readFrom asks for them.
        _os.write(this.createtime, 9);
        _os.write(this.mask, 10);
        _os.write(this.score, 11);
        _os.write(this.ding_count, 12);
        // Same pattern as every other string: null skips tag 13, an empty string is still written.
        if (null != this.commentlist_id) {
            _os.write(this.commentlist_id, 13);
        }
        _os.write(this.total_comment_num, 14);
        // The comments list is written independently of total_comment_num just above; the two may
        // disagree on the wire.
        if (null != this.comments) {
            _os.write(this.comments, 15);
        }
        if (null != this.material_id) {
            _os.write(this.material_id, 16);
        }
        if (null != this.material_desc) {
            _os.write(this.material_desc, 17);
        }
        if (null != this.ding_hash_id) {
            _os.write(this.ding_hash_id, 18);
        }
        _os.write(this.is_ding, 19);
        _os.write(this.playNum, 20);
        if (null != this.character_id) {
            _os.write(this.character_id, 21);
        }
        _os.write(this.flower_num, 22);
        _os.write(this.send_flower_num, 23);
        _os.write(this.rich_flag, 24);
        if (null != this.video_url) {
            _os.write(this.video_url, 25);
        }
        if (null != this.material_thumburl) {
            _os.write(this.material_thumburl, 26);
        }
        _os.write(this.platform, 27);
        // Maps are written whole under one tag; a null map skips tag 28, while an empty map is
        // still written.
        if (null != this.reserve) {
            _os.write(this.reserve, 28);
        }
        if (null != this.video_spec_urls) {
            _os.write(this.video_spec_urls, 29);
        }
        // From tag 30 to 34, every field except topic_id is a struct or list, so a default
        // instance writes only tag 33 in this stretch.
        if (null != this.share_info) {
            _os.write(this.share_info, 30);
        }
        if (null != this.feedGift) {
            _os.write(this.feedGift, 31);
        }
        if (null != this.giftRank) {
            _os.write(this.giftRank, 32);
        }
        if (null != this.topic_id) {
            _os.write(this.topic_id, 33);
        }
        if (null != this.topic) {
            _os.write(this.topic, 34);
        }
        _os.write(this.flowerNumDb, 35);
        if (null != this.flowerRank) {
            _os.write(this.flowerRank, 36);
        }
        if (null != this.feed_desc) {
            _os.write(this.feed_desc, 37);
        }
        _os.write(this.desc_mask, 38);
        if (null != this.shieldId) {
            _os.write(this.shieldId, 39);
        }
        if (null != this.video_cover) {
            _os.write(this.video_cover, 40);
        }
        if (null != this.geoInfo) {
            _os.write(this.geoInfo, 41);
        }
        if (null != this.music_id) {
            _os.write(this.music_id, 42);
        }
        if (null != this.video_bgm) {
            _os.write(this.video_bgm, 43);
        }
        if (null != this.recg_bgm) {
            _os.write(this.recg_bgm, 44);
        }
        // The only unconditional write between tags 39 and 50.
        _os.write(this.enable_real_rcmd, 45);
        if (null != this.feed_desc_withat) {
            _os.write(this.feed_desc_withat, 46);
        }
        if (null != this.feed_recommend_reason) {
            _os.write(this.feed_recommend_reason, 47);
        }
        if (null != this.interaction) {
            _os.write(this.interaction, 48);
        }
        if (null != this.ornament) {
            _os.write(this.ornament, 49);
        }
        if (null != this.video_ornaments) {
            _os.write(this.video_ornaments, 50);
        }
        // have_text is written even when 0, so tag 51 is present in every output of this method.
        _os.write(this.have_text, 51);
        if (null != this.extern_info) {
            _os.write(this.extern_info, 52);
        }
        if (null != this.starRanking) {
            _os.write(this.starRanking, 53);
        }
        if (null != this.tags) {
            _os.write(this.tags, 54);
        }
        if (null != this.collectionId) {
            _os.write(this.collectionId, 55);
        }
        if (null != this.collection) {
            _os.write(this.collection, 56);
        }
        // The two long fields use the long overload of write and are written even when both are 0.
        _os.write(this.music_begin_time, 57);
        _os.write(this.music_end_time, 58);
        if (null != this.music_info) {
            _os.write(this.music_info, 59);
        }
        // Tag 60 closes the record; nothing is written after it.
        if (null != this.header) {
            _os.write(this.header, 60);
        }
    }

    /**
     * Template for tag 4. Like all cache fields it is static, so one object serves every instance
     * and every readFrom call on any thread; it is package-private, so other code in the same
     * package can reach it.
     */
    static stMetaPerson cache_poster = new stMetaPerson();

    /**
     * Created at its declaration, before the static block runs; template for tag 5.
     */
    static stMetaUgcVideoSeg cache_video = new stMetaUgcVideoSeg();

    /**
     * Also created at its declaration. The static block below adds its one sample element, which
     * works because static initializers run in textual order and this line comes first.
     */
    static ArrayList<stMetaUgcImage> cache_images = new ArrayList();

    /**
     * Declared without a value and filled in the static block; it stays null until class
     * initialization reaches that block.
     */
    static ArrayList<String> cache_ugc_video_ids;

    /**
     * Template list for tag 8, created and given its sample element in the static block.
     */
    static ArrayList<stMetaUgcVideo> cache_ugc_videos;

    /**
     * Template list for the comments field at tag 15.
     */
    static ArrayList<stMetaComment> cache_comments;

    /**
     * Template map for tag 28, given one Integer-to-String entry in the static block.
     */
    static Map<Integer, String> cache_reserve;

    /**
     * Template map for tag 29, with an Integer key and a VideoSpecUrl value.
     */
    static Map<Integer, VideoSpecUrl> cache_video_spec_urls;

    /**
     * The struct templates from here on are plain default instances with nothing set; readFrom
     * passes each one only for its own tag.
     */
    static stShareInfo cache_share_info;

    static stFeedGiftList cache_feedGift;

    /**
     * Template list for tag 32, holding one stMetaPerson sample as cache_poster does for tag 4,
     * but as a separate object.
     */
    static ArrayList<stMetaPerson> cache_giftRank;

    static stMetaTopic cache_topic;

    /**
     * Template list for tag 36.
     */
    static ArrayList<stFlowerRankItem> cache_flowerRank;

    static stMetaCover cache_video_cover;

    static stMetaGeoInfo cache_geoInfo;

    /**
     * cache_video_bgm and cache_recg_bgm are two separate objects of one type, one per tag, 43 and
     * 44.
     */
    static stMetaVideoBGM cache_video_bgm;

    static stMetaVideoBGM cache_recg_bgm;

    static stMetaInteraction cache_interaction;

    static stMetaOrnament cache_ornament;

    /**
     * Template list for tag 50.
     */
    static ArrayList<stMetaVideoOrnament> cache_video_ornaments;

    static stMetaFeedExternInfo cache_extern_info;

    static stMetaStarRanking cache_starRanking;

    /**
     * Template list for tag 54, with one stMetaTag sample.
     */
    static ArrayList<stMetaTag> cache_tags;

    static stMetaCollection cache_collection;

    static stMusicFullInfo cache_music_info;

    /**
     * Last of 26 templates, one for each non-string reference field; strings and primitives need
     * none, because readString and the numeric read overloads fix their types themselves.
     */
    static stHeader cache_header;

    static {
        // Static initializers and this block run in textual order, so cache_images, created at its
        // declaration, already exists here. Each template list gets exactly one sample element,
        // from which the reader can take the element type.
        cache_images.add(new stMetaUgcImage());
        // Lists with no declaration initializer are created here, each just before its sample is
        // added; putting an add before its list's creation would fail on a null list.
        cache_ugc_video_ids = new ArrayList();

        // A String sample gives the element type of the tag 7 list.
        cache_ugc_video_ids.add("");

        cache_ugc_videos = new ArrayList();

        cache_ugc_videos.add(new stMetaUgcVideo());
        cache_comments = new ArrayList();

        cache_comments.add(new stMetaComment());

        // Maps get one entry each; the key is a sample Integer for the key type, not a wire tag
        // number.
        cache_reserve = new HashMap();

        cache_reserve.put(Integer.valueOf(0), "");
        cache_video_spec_urls = new HashMap();

        // This entry supplies the Integer key type and the VideoSpecUrl value type for tag 29.
        cache_video_spec_urls.put(Integer.valueOf(0), new VideoSpecUrl());

        // From here the struct templates are single new objects, interleaved with the remaining
        // lists and their samples.
        cache_share_info = new stShareInfo();
        cache_feedGift = new stFeedGiftList();
        cache_giftRank = new ArrayList();

        cache_giftRank.add(new stMetaPerson());
        cache_topic = new stMetaTopic();
        cache_flowerRank = new ArrayList();

        cache_flowerRank.add(new stFlowerRankItem());
        cache_video_cover = new stMetaCover();
        cache_geoInfo = new stMetaGeoInfo();
        cache_video_bgm = new stMetaVideoBGM();
        cache_recg_bgm = new stMetaVideoBGM();
        cache_interaction = new stMetaInteraction();
        cache_ornament = new stMetaOrnament();
        cache_video_ornaments = new ArrayList();
        // Sample element for the tag 50 list, added straight after the list is created.
        cache_video_ornaments.add(new stMetaVideoOrnament());
        cache_extern_info = new stMetaFeedExternInfo();
        cache_starRanking = new stMetaStarRanking();
        cache_tags = new ArrayList();
        cache_tags.add(new stMetaTag());
        cache_collection = new stMetaCollection();
        cache_music_info = new stMusicFullInfo();
        // The final assignment, so once this block finishes none of the 26 templates is null.
        cache_header = new stHeader();
    }

    /**
     * Refills this instance from the stream, tag by tag in the same ascending order writeTo uses,
     * and assigns all 61 fields whether or not the stream carries each tag. Every call passes
     * false as the last argument, the same flag for every tag. Nested values come back from reads
     * given the static templates, which class initialization has created before any instance can
     * call this.
     */
    public void readFrom(JceInputStream _is) {
        // Strings are read with no fallback argument, so the empty-string default plays no part
        // here; the field takes whatever readString returns for tag 0.
        this.id = _is.readString(0, false);
        this.wording = _is.readString(1, false);
        // Numeric reads pass the field's current value as the first argument; if this instance is
        // reused, values left by an earlier read or constructor are what go in.
        this.type = _is.read(this.type, 2, false);
        this.poster_id = _is.readString(3, false);
        // cache_poster is the template for tag 4, and the cast to stMetaPerson matches the
        // template's own type.
        this.poster = ((stMetaPerson) _is.read(cache_poster, 4, false));
        this.video = ((stMetaUgcVideoSeg) _is.read(cache_video, 5, false));
        // The raw ArrayList cast is checked at run time only for the list class; element types are
        // erased, so a wrong element type would show up only where an element is used as
        // stMetaUgcImage.
        this.images = ((ArrayList) _is.read(cache_images, 6, false));
        this.ugc_video_ids = ((ArrayList) _is.read(cache_ugc_video_ids, 7, false));
        this.ugc_videos = ((ArrayList) _is.read(cache_ugc_videos, 8, false));
        this.createtime = _is.read(this.createtime, 9, false);
        this.mask = _is.read(this.mask, 10, false);
        this.score = _is.read(this.score, 11, false);
        this.ding_count = _is.read(this.ding_count, 12, false);
        // Tag 13 is read as a string between the int reads for tags 12 and 14, keeping the same
        // order as writeTo.
        this.commentlist_id = _is.readString(13, false);
        this.total_comment_num = _is.read(this.total_comment_num, 14, false);
        // Read against cache_comments, whose single stMetaComment sample stands for the element
        // type.
        this.comments = ((ArrayList) _is.read(cache_comments, 15, false));
        this.material_id = _is.readString(16, false);
        this.material_desc = _is.readString(17, false);
        this.ding_hash_id = _is.readString(18, false);
        this.is_ding = _is.read(this.is_ding, 19, false);
        this.playNum = _is.read(this.playNum, 20, false);
        this.character_id = _is.readString(21, false);
        this.flower_num = _is.read(this.flower_num, 22, false);
        this.send_flower_num = _is.read(this.send_flower_num, 23, false);
        this.rich_flag = _is.read(this.rich_flag, 24, false);
        this.video_url = _is.readString(25, false);
        this.material_thumburl = _is.readString(26, false);
        this.platform = _is.read(this.platform, 27, false);
        // Map tags are read against a one-entry template map; the raw Map cast leaves key and
        // value types unchecked, as with the list casts.
        this.reserve = ((Map) _is.read(cache_reserve, 28, false));
        this.video_spec_urls = ((Map) _is.read(cache_video_spec_urls, 29, false));
        this.share_info = ((stShareInfo) _is.read(cache_share_info, 30, false));
        this.feedGift = ((stFeedGiftList) _is.read(cache_feedGift, 31, false));
        // giftRank and poster both involve stMetaPerson, but each is read against its own
        // template, cache_giftRank here and cache_poster at tag 4.
        this.giftRank = ((ArrayList) _is.read(cache_giftRank, 32, false));
        this.topic_id = _is.readString(33, false);
        this.topic = ((stMetaTopic) _is.read(cache_topic, 34, false));
        this.flowerNumDb = _is.read(this.flowerNumDb, 35, false);
        this.flowerRank = ((ArrayList) _is.read(cache_flowerRank, 36, false));
        this.feed_desc = _is.readString(37, false);
        this.desc_mask = _is.read(this.desc_mask, 38, false);
        this.shieldId = _is.readString(39, false);
        this.video_cover = ((stMetaCover) _is.read(cache_video_cover, 40, false));
        this.geoInfo = ((stMetaGeoInfo) _is.read(cache_geoInfo, 41, false));
        this.music_id = _is.readString(42, false);
        // video_bgm and recg_bgm share a type but not a template; each tag reads against its own
        // cache object.
        this.video_bgm = ((stMetaVideoBGM) _is.read(cache_video_bgm, 43, false));
        this.recg_bgm = ((stMetaVideoBGM) _is.read(cache_recg_bgm, 44, false));
        this.enable_real_rcmd = _is.read(this.enable_real_rcmd, 45, false);
        this.feed_desc_withat = _is.readString(46, false);
        this.feed_recommend_reason = _is.readString(47, false);
        this.interaction = ((stMetaInteraction) _is.read(cache_interaction, 48, false));
        this.ornament = ((stMetaOrnament) _is.read(cache_ornament, 49, false));
        // Another raw-list read; the template's one stMetaVideoOrnament sample gives the element
        // type.
        this.video_ornaments = ((ArrayList) _is.read(cache_video_ornaments, 50, false));
        this.have_text = _is.read(this.have_text, 51, false);
        this.extern_info = ((stMetaFeedExternInfo) _is.read(cache_extern_info, 52, false));
        this.starRanking = ((stMetaStarRanking) _is.read(cache_starRanking, 53, false));
        // The tags field is read at wire tag 54 like any other list.
        this.tags = ((ArrayList) _is.read(cache_tags, 54, false));
        this.collectionId = _is.readString(55, false);
        this.collection = ((stMetaCollection) _is.read(cache_collection, 56, false));
        // The long overload of read is picked because music_begin_time is a long; the field's own
        // value is passed in as with the ints.
        this.music_begin_time = _is.read(this.music_begin_time, 57, false);
        this.music_end_time = _is.read(this.music_end_time, 58, false);
        this.music_info = ((stMusicFullInfo) _is.read(cache_music_info, 59, false));
        // Tag 60, the last one read, matching the last tag writeTo writes.
        this.header = ((stHeader) _is.read(cache_header, 60, false));
    }
}
