/*
 * Holds one topic record as public fields and converts it to and from the JCE tagged binary format
 * by extending JceStruct. writeTo emits each field under a fixed tag from 0 to 31 and skips any
 * reference field that is null. readFrom decodes the same tags back into the fields and treats
 * every tag as optional. The static cache_ objects at the end are type samples that readFrom hands
 * to the stream when decoding the list, the map and the three nested structures. The constructors
 * only prefill a leading run of fields in tag order, and callers may equally assign the public
 * fields directly before calling writeTo.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 话题
public final class stMetaTopic extends JceStruct {
    /**
     * Constant version identifier that Java serialization compares when restoring a serialized
     * instance; keeping it fixed keeps earlier serialized instances readable.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Tag 0. It starts as the empty string, so a freshly built instance still writes this tag. It
     * holds null only after an explicit assignment, or when readFrom stores what readString
     * returns for a missing tag 0.
     */
    @Nullable
    public String id = "";
    /**
     * Tag 1. Like every String field here, it is written only while non-null, so setting it to
     * null drops tag 1 from the output instead of sending an empty value.
     */
    @Nullable
    public String name = "";
    /**
     * thumbUrl1, thumbUrl2 and thumbUrl3 take tags 2, 3 and 4 in that order, and the constructors
     * fill them in that same order.
     */
    @Nullable
    public String thumbUrl1 = "";
    @Nullable
    public String thumbUrl2 = "";
    @Nullable
    public String thumbUrl3 = "";
    /**
     * Tag 5, the last of the six leading String fields before the first primitive field.
     */
    @Nullable
    public String detail = "";
    /**
     * Tag 6. writeTo emits this int even when it is zero, because a primitive has no null state
     * that could be skipped.
     */
    public int createtime = 0;
    /**
     * feedlist_time_id and feedlist_hot_id take tags 7 and 8; both are optional strings with
     * empty-string defaults.
     */
    @Nullable
    public String feedlist_time_id = "";
    @Nullable
    public String feedlist_hot_id = "";
    /**
     * Tag 9. It is null by default, so unlike the String fields it is absent from the output until
     * a list is assigned. An empty but non-null list is still written.
     */
    @Nullable
    public ArrayList<String> material_ids = null;
    /**
     * Tag 10. It is stored and transmitted as a plain int; no bit operations are applied to it
     * anywhere in this class.
     */
    public int mask = 0;
    public int type = 0;
    /**
     * Tag 12. This String-to-String map is null by default and is then omitted by writeTo.
     */
    @Nullable
    public Map<String, String> reserve = null;
    /**
     * Tag 13, always written.
     */
    public int view_num = 0;
    /**
     * start_time and end_time take tags 14 and 15 as longs; nothing in this class checks that
     * start_time is not after end_time.
     */
    public long start_time = 0L;
    public long end_time = 0L;
    /**
     * Tag 16, an int copied through unchanged.
     */
    public int appVersion = 0;
    /**
     * workNum at tag 17 and likeNum at tag 18 are ints, while lplaynum at tag 30 is a long, so
     * only lplaynum can hold values above Integer.MAX_VALUE.
     */
    public int workNum = 0;
    public int likeNum = 0;
    /**
     * Tag 19. This nested JCE structure is null by default. readFrom decodes it using cache_person
     * as the type sample.
     */
    @Nullable
    public stMetaPerson person = null;
    /**
     * Tag 20, an optional string.
     */
    @Nullable
    public String feed_id = "";
    /**
     * Tag 21. pendant_material_id_ios at tag 24 is a separate string, and the two are encoded
     * independently of each other.
     */
    @Nullable
    public String pendant_material_id = "";
    /**
     * Tag 22 holds this id string, while tag 23 holds the full stMetaMaterial in music_info; no
     * code here ties one to the other.
     */
    @Nullable
    public String music_material_id = "";
    /**
     * Tag 23. It is null by default and is decoded with cache_music_info as the type sample.
     */
    @Nullable
    public stMetaMaterial music_info = null;
    /**
     * Tag 24, written only while non-null.
     */
    @Nullable
    public String pendant_material_id_ios = "";
    /**
     * Tag 25, written only while non-null.
     */
    @Nullable
    public String media_material_url = "";
    /**
     * bubble_start_time and bubble_end_time take tags 26 and 27 as longs and are always written.
     * bubble_copywrite at tag 28 is written only while non-null.
     */
    public long bubble_start_time = 0L;
    public long bubble_end_time = 0L;
    @Nullable
    public String bubble_copywrite = "";
    /**
     * Tag 29. It is kept as a long and passed through unchanged in both directions.
     */
    public long rgbcolor = 0L;
    /**
     * Tag 30, a long that is always written.
     */
    public long lplaynum = 0L;
    /**
     * Tag 31, the highest tag, decoded with cache_qqMusicInfo as its type sample. A new field
     * needs an unused tag number, applied identically in both writeTo and readFrom.
     */
    @Nullable
    public stMusicFullInfo qqMusicInfo = null;

    /**
     * Leaves every field at its declared default. With these defaults, writeTo emits all String
     * tags as empty strings and every primitive tag as zero, but omits tags 9, 12, 19, 23 and 31,
     * because those fields start as null.
     */
    public stMetaTopic() {
    }

    /**
     * Sets only id. A null argument is stored as is, so tag 0 would then be left out of the
     * encoded form.
     */
    public stMetaTopic(final String id) {
        this.id = id;
    }

    /**
     * Each longer constructor repeats all the assignments of the previous one and adds the next
     * field in tag order, so this one covers tags 0 and 1. No constructor delegates to another, so
     * a change to how a field is set must be made in every constructor that covers it.
     */
    public stMetaTopic(final String id, final String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Covers tags 0 to 2. For example, new stMetaTopic("t1", "n", "u") leaves thumbUrl2, thumbUrl3
     * and detail as empty strings, and mask, view_num and the other primitives at zero.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
    }

    /**
     * Covers tags 0 to 3.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
    }

    /**
     * Covers tags 0 to 4, all three thumbnail strings.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
    }

    /**
     * Covers tags 0 to 5, all six leading String fields.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
    }

    /**
     * The first constructor that takes a primitive: createtime at tag 6.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
    }

    /**
     * Covers tags 0 to 7.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
    }

    /**
     * Covers tags 0 to 8.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
    }

    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list
     * appear in what writeTo emits for tag 9.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
    }

    /**
     * Adds mask at tag 10.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
    }

    /**
     * Adds type at tag 11.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
    }

    /**
     * Keeps the map argument by reference, as with material_ids; a null map leaves tag 12 out of
     * the output.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
    }

    /**
     * Adds view_num at tag 13.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
    }

    /**
     * Adds start_time at tag 14 with no check against any other field.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
    }

    /**
     * Adds end_time at tag 15; the time pair is stored exactly as passed.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * Adds appVersion at tag 16.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
    }

    /**
     * Adds workNum at tag 17.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
    }

    /**
     * Adds likeNum at tag 18, completing the run of ints and longs from tag 13 to tag 18.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
    }

    /**
     * Takes the nested person structure by reference; passing null leaves tag 19 out of the
     * output.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
    }

    /**
     * Adds feed_id at tag 20.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
    }

    /**
     * Adds pendant_material_id at tag 21.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
    }

    /**
     * Adds music_material_id at tag 22.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
    }

    /**
     * Adds music_info at tag 23 by reference; it is not checked against music_material_id.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
    }

    /**
     * Adds pendant_material_id_ios at tag 24.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
    }

    /**
     * Adds media_material_url at tag 25.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios,
                       final String media_material_url) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
        this.media_material_url = media_material_url;
    }

    /**
     * Adds bubble_start_time at tag 26.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios,
                       final String media_material_url, final long bubble_start_time) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
        this.media_material_url = media_material_url;
        this.bubble_start_time = bubble_start_time;
    }

    /**
     * Adds bubble_end_time at tag 27.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios,
                       final String media_material_url, final long bubble_start_time,
                       final long bubble_end_time) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
        this.media_material_url = media_material_url;
        this.bubble_start_time = bubble_start_time;
        this.bubble_end_time = bubble_end_time;
    }

    /**
     * Adds bubble_copywrite at tag 28.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios,
                       final String media_material_url, final long bubble_start_time,
                       final long bubble_end_time, final String bubble_copywrite) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
        this.media_material_url = media_material_url;
        this.bubble_start_time = bubble_start_time;
        this.bubble_end_time = bubble_end_time;
        this.bubble_copywrite = bubble_copywrite;
    }

    /**
     * Adds rgbcolor at tag 29.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios,
                       final String media_material_url, final long bubble_start_time,
                       final long bubble_end_time, final String bubble_copywrite,
                       final long rgbcolor) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
        this.media_material_url = media_material_url;
        this.bubble_start_time = bubble_start_time;
        this.bubble_end_time = bubble_end_time;
        this.bubble_copywrite = bubble_copywrite;
        this.rgbcolor = rgbcolor;
    }

    /**
     * Adds lplaynum at tag 30.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios,
                       final String media_material_url, final long bubble_start_time,
                       final long bubble_end_time, final String bubble_copywrite,
                       final long rgbcolor, final long lplaynum) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
        this.media_material_url = media_material_url;
        this.bubble_start_time = bubble_start_time;
        this.bubble_end_time = bubble_end_time;
        this.bubble_copywrite = bubble_copywrite;
        this.rgbcolor = rgbcolor;
        this.lplaynum = lplaynum;
    }

    /**
     * The full form, covering all 32 fields from tag 0 to tag 31. Its arguments follow exactly the
     * order in which writeTo assigns tags, so a new field belongs at the end of this list and in a
     * new longest constructor.
     */
    public stMetaTopic(final String id, final String name, final String thumbUrl1,
                       final String thumbUrl2, final String thumbUrl3, final String detail,
                       final int createtime, final String feedlist_time_id,
                       final String feedlist_hot_id, final ArrayList<String> material_ids,
                       final int mask, final int type, final Map<String, String> reserve,
                       final int view_num, final long start_time, final long end_time,
                       final int appVersion, final int workNum, final int likeNum,
                       final stMetaPerson person, final String feed_id,
                       final String pendant_material_id, final String music_material_id,
                       final stMetaMaterial music_info, final String pendant_material_id_ios,
                       final String media_material_url, final long bubble_start_time,
                       final long bubble_end_time, final String bubble_copywrite,
                       final long rgbcolor, final long lplaynum,
                       final stMusicFullInfo qqMusicInfo) {
        this.id = id;
        this.name = name;
        this.thumbUrl1 = thumbUrl1;
        this.thumbUrl2 = thumbUrl2;
        this.thumbUrl3 = thumbUrl3;
        this.detail = detail;
        this.createtime = createtime;
        this.feedlist_time_id = feedlist_time_id;
        this.feedlist_hot_id = feedlist_hot_id;
        this.material_ids = material_ids;
        this.mask = mask;
        this.type = type;
        this.reserve = reserve;
        this.view_num = view_num;
        this.start_time = start_time;
        this.end_time = end_time;
        this.appVersion = appVersion;
        this.workNum = workNum;
        this.likeNum = likeNum;
        this.person = person;
        this.feed_id = feed_id;
        this.pendant_material_id = pendant_material_id;
        this.music_material_id = music_material_id;
        this.music_info = music_info;
        this.pendant_material_id_ios = pendant_material_id_ios;
        this.media_material_url = media_material_url;
        this.bubble_start_time = bubble_start_time;
        this.bubble_end_time = bubble_end_time;
        this.bubble_copywrite = bubble_copywrite;
        this.rgbcolor = rgbcolor;
        this.lplaynum = lplaynum;
        this.qqMusicInfo = qqMusicInfo;
    }

    /**
     * Encodes the fields into _os in ascending tag order from 0 to 31. Reference fields are
     * guarded by null checks and skipped when null, while ints and longs are written
     * unconditionally. The tag numbers here must stay identical to those in readFrom, or values
     * will not round-trip and data already encoded with the old numbers will decode into different
     * fields.
     */
    @Override
    public void writeTo(final JceOutputStream _os) {
        // A null id emits nothing for tag 0, rather than an empty string. readFrom tolerates the
        // gap because it reads tag 0 as optional.
        if (null != this.id) {
            _os.write(this.id, 0);
        }
        if (null != this.name) {
            _os.write(this.name, 1);
        }
        if (null != this.thumbUrl1) {
            _os.write(this.thumbUrl1, 2);
        }
        if (null != this.thumbUrl2) {
            _os.write(this.thumbUrl2, 3);
        }
        if (null != this.thumbUrl3) {
            _os.write(this.thumbUrl3, 4);
        }
        if (null != this.detail) {
            _os.write(this.detail, 5);
        }
        // createtime has no null check, so a value of zero is still encoded under tag 6.
        _os.write(this.createtime, 6);
        if (null != this.feedlist_time_id) {
            _os.write(this.feedlist_time_id, 7);
        }
        if (null != this.feedlist_hot_id) {
            _os.write(this.feedlist_hot_id, 8);
        }
        // The whole list goes out under the single tag 9; an empty but non-null list is still
        // written.
        if (null != this.material_ids) {
            _os.write(this.material_ids, 9);
        }
        // mask and type follow with no guards, at tags 10 and 11.
        _os.write(this.mask, 10);
        _os.write(this.type, 11);
        // The map is written as one value under tag 12, together with all of its entries.
        if (null != this.reserve) {
            _os.write(this.reserve, 12);
        }
        // Tags 13 to 18 are all primitives, so they are always present in the output whatever
        // their values.
        _os.write(this.view_num, 13);
        _os.write(this.start_time, 14);
        _os.write(this.end_time, 15);
        _os.write(this.appVersion, 16);
        _os.write(this.workNum, 17);
        _os.write(this.likeNum, 18);
        // The nested person structure is written under tag 19 only when it is set.
        if (null != this.person) {
            _os.write(this.person, 19);
        }
        if (null != this.feed_id) {
            _os.write(this.feed_id, 20);
        }
        if (null != this.pendant_material_id) {
            _os.write(this.pendant_material_id, 21);
        }
        if (null != this.music_material_id) {
            _os.write(this.music_material_id, 22);
        }
        // music_info at tag 23 is independent of music_material_id at tag 22; either one may be
        // present without the other.
        if (null != this.music_info) {
            _os.write(this.music_info, 23);
        }
        if (null != this.pendant_material_id_ios) {
            _os.write(this.pendant_material_id_ios, 24);
        }
        if (null != this.media_material_url) {
            _os.write(this.media_material_url, 25);
        }
        // The bubble times at tags 26 and 27 are always written, even when bubble_copywrite at tag
        // 28 is null and skipped.
        _os.write(this.bubble_start_time, 26);
        _os.write(this.bubble_end_time, 27);
        if (null != this.bubble_copywrite) {
            _os.write(this.bubble_copywrite, 28);
        }
        // rgbcolor and lplaynum are longs at tags 29 and 30 and are never skipped.
        _os.write(this.rgbcolor, 29);
        _os.write(this.lplaynum, 30);
        // Tag 31 is the last one written; qqMusicInfo is skipped when null, so the output may end
        // at tag 30.
        if (null != this.qqMusicInfo) {
            _os.write(this.qqMusicInfo, 31);
        }
    }

    /**
     * Decodes tags 0 to 31 from _is into the fields, in the same order that writeTo uses. Every
     * read passes false for the required flag, so input that lacks a tag is accepted instead of
     * rejected. An example is bytes whose producer left the reference fields null. Every reference
     * field is assigned the stream's result whether or not its tag was found.
     */
    @Override
    public void readFrom(final JceInputStream _is) {
        // String reads take no fallback argument, so when tag 0 is missing the stream's own result
        // for an absent tag replaces the previous id.
        this.id = _is.readString(0, false);

        this.name = _is.readString(1, false);

        this.thumbUrl1 = _is.readString(2, false);

        this.thumbUrl2 = _is.readString(3, false);

        this.thumbUrl3 = _is.readString(4, false);

        this.detail = _is.readString(5, false);

        // Primitive reads pass the field's current value as the fallback for an absent tag. On a
        // freshly constructed instance that value is 0, so a missing tag 6 leaves createtime at 0.
        this.createtime = _is.read(this.createtime, 6, false);

        this.feedlist_time_id = _is.readString(7, false);

        this.feedlist_hot_id = _is.readString(8, false);

        // cache_material_ids is passed as a sample whose single String element tells the stream
        // which element type to decode for tag 9. The result is then cast back to
        // ArrayList<String>.
        this.material_ids = (ArrayList<String>) _is.read(cache_material_ids, 9, false);

        // mask and type keep their current values when tags 10 and 11 are missing.
        this.mask = _is.read(this.mask, 10, false);

        this.type = _is.read(this.type, 11, false);

        // The map sample, with one empty key and one empty value, indicates String keys and String
        // values for tag 12.
        this.reserve = (Map<String, String>) _is.read(cache_reserve, 12, false);

        // Tags 13 to 18 follow the same fallback rule. For instance, an instance whose view_num
        // was set to 5 before readFrom still holds 5 if the input has no tag 13.
        this.view_num = _is.read(this.view_num, 13, false);

        this.start_time = _is.read(this.start_time, 14, false);

        this.end_time = _is.read(this.end_time, 15, false);

        this.appVersion = _is.read(this.appVersion, 16, false);

        this.workNum = _is.read(this.workNum, 17, false);

        this.likeNum = _is.read(this.likeNum, 18, false);

        // cache_person supplies the structure type for tag 19, and the result is cast to
        // stMetaPerson.
        this.person = (stMetaPerson) _is.read(cache_person, 19, false);

        // Tags 20, 21 and 22 are plain optional strings, each read in the same way as tag 0.
        this.feed_id = _is.readString(20, false);

        this.pendant_material_id = _is.readString(21, false);

        this.music_material_id = _is.readString(22, false);

        // Tag 23 is decoded with cache_music_info as the sample structure and cast to
        // stMetaMaterial.
        this.music_info = (stMetaMaterial) _is.read(cache_music_info, 23, false);

        this.pendant_material_id_ios = _is.readString(24, false);

        this.media_material_url = _is.readString(25, false);

        // The long reads for tags 26, 27, 29 and 30 use the same current-value fallback as the int
        // reads.
        this.bubble_start_time = _is.read(this.bubble_start_time, 26, false);

        this.bubble_end_time = _is.read(this.bubble_end_time, 27, false);

        // Tag 28 sits between the two bubble time longs and rgbcolor, which preserves the
        // ascending tag sequence used by writeTo.
        this.bubble_copywrite = _is.readString(28, false);

        this.rgbcolor = _is.read(this.rgbcolor, 29, false);

        this.lplaynum = _is.read(this.lplaynum, 30, false);

        // Tag 31 is read last, using cache_qqMusicInfo. Because it is optional, input that ends
        // after tag 30 is still accepted.
        this.qqMusicInfo = (stMusicFullInfo) _is.read(cache_qqMusicInfo, 31, false);
    }

    /**
     * Type sample for the tag 9 list in readFrom. It is shared by every instance, and no code in
     * this class modifies it after static initialization.
     */
    static ArrayList<String> cache_material_ids;
    /**
     * Type sample for the tag 12 map, likewise shared across all instances.
     */
    static Map<String, String> cache_reserve;

    static {
        // Static initializers run when the class is initialized, before any constructor or
        // readFrom call can execute. The samples are therefore ready even though they are declared
        // after the methods that use them.
        cache_material_ids = new ArrayList<String>();
        // The single empty-string element is what marks the list's element type as String; an
        // empty list would carry no element from which to take that type.
        cache_material_ids.add("");

        // This HashMap is used only as a sample; its one entry marks both the key type and the
        // value type as String.
        cache_reserve = new HashMap<String, String>();
        cache_reserve.put("", "");
    }

    /**
     * Sample structure for tag 19, built once with stMetaPerson's no-argument constructor.
     */
    static stMetaPerson cache_person;

    static {
        // Created during class initialization, so initializing stMetaTopic also initializes
        // stMetaPerson.
        cache_person = new stMetaPerson();
    }

    /**
     * Sample structure for tag 23.
     */
    static stMetaMaterial cache_music_info;

    static {
        // Built once and then passed to the stream on every readFrom call.
        cache_music_info = new stMetaMaterial();
    }

    /**
     * Sample structure for tag 31.
     */
    static stMusicFullInfo cache_qqMusicInfo;

    static {
        // Each of the three structure samples is set up in its own static block. The blocks run in
        // textual order, after the list and map samples have been filled.
        cache_qqMusicInfo = new stMusicFullInfo();
    }
}
