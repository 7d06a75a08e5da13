/*
 * Describes one activity feed entry as JCE tags 0 to 8. It holds an id string, two long ids, a
 * video, a cover photo, like and view counters, a liked flag and the posting user. Each
 * constructor overload takes one more leading field in declaration order and leaves the rest at
 * their defaults. writeTo always emits the numeric fields and skips null strings and nested
 * structs. readFrom reads every tag as optional and decodes the nested video, cover and user
 * through shared static templates.
 */
package DALNELOR;

public final class stActivityFeed extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public String feed_id = "";

    public long uin = 0L;

    public long shareid = 0L;

    @android.support.annotation.Nullable
    public stActivityVideo video = null;

    @android.support.annotation.Nullable
    public stActivityPhoto cover = null;

    public int like_num = 0;

    public int view_num = 0;

    /**
     * Kept as a byte and encoded at tag 7; the default 0 is written like any other value.
     */
    public byte has_like = 0;

    @android.support.annotation.Nullable
    public stActivityUser user = null;

    /**
     * With no arguments, feed_id stays empty, the three nested structs stay null and all numbers
     * stay 0.
     */
    public stActivityFeed() {
    }

    public stActivityFeed(String feed_id) {
        this.feed_id = feed_id;
    }

    public stActivityFeed(String feed_id, long uin) {
        this.feed_id = feed_id;
        this.uin = uin;
    }

    /**
     * Each overload sets a prefix of the nine fields in order. This three-argument form, for
     * example, sets feed_id, uin and shareid and leaves video, cover and user null and the
     * counters at 0.
     */
    public stActivityFeed(String feed_id, long uin, long shareid) {
        this.feed_id = feed_id;
        this.uin = uin;
        this.shareid = shareid;
    }

    public stActivityFeed(String feed_id, long uin, long shareid, stActivityVideo video) {
        this.feed_id = feed_id;
        this.uin = uin;
        this.shareid = shareid;
        this.video = video;
    }

    public stActivityFeed(String feed_id, long uin, long shareid, stActivityVideo video, stActivityPhoto cover) {
        this.feed_id = feed_id;
        this.uin = uin;
        this.shareid = shareid;
        this.video = video;
        this.cover = cover;
    }

    public stActivityFeed(String feed_id, long uin, long shareid, stActivityVideo video, stActivityPhoto cover, int like_num) {
        this.feed_id = feed_id;
        this.uin = uin;
        this.shareid = shareid;
        this.video = video;
        this.cover = cover;
        this.like_num = like_num;
    }

    public stActivityFeed(String feed_id, long uin, long shareid, stActivityVideo video, stActivityPhoto cover, int like_num, int view_num) {
        this.feed_id = feed_id;
        this.uin = uin;
        this.shareid = shareid;
        this.video = video;
        this.cover = cover;
        this.like_num = like_num;
        this.view_num = view_num;
    }

    public stActivityFeed(String feed_id, long uin, long shareid, stActivityVideo video, stActivityPhoto cover, int like_num, int view_num, byte has_like) {
        this.feed_id = feed_id;
        this.uin = uin;
        this.shareid = shareid;
        this.video = video;
        this.cover = cover;
        this.like_num = like_num;
        this.view_num = view_num;
        this.has_like = has_like;
    }

    public stActivityFeed(String feed_id, long uin, long shareid, stActivityVideo video, stActivityPhoto cover, int like_num, int view_num, byte has_like, stActivityUser user) {
        this.feed_id = feed_id;
        this.uin = uin;
        this.shareid = shareid;
        this.video = video;
        this.cover = cover;
        this.like_num = like_num;
        this.view_num = view_num;
        this.has_like = has_like;
        this.user = user;
    }

    /**
     * Tags follow declaration order, 0 through 8, and must match readFrom. Numeric fields are
     * written even when they are zero. A null feed_id, video, cover or user is simply omitted.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != feed_id) {
            os.write(feed_id, 0);
        }
        os.write(uin, 1);
        os.write(shareid, 2);
        if (null != video) {
            os.write(video, 3);
        }
        if (null != cover) {
            os.write(cover, 4);
        }
        os.write(like_num, 5);
        os.write(view_num, 6);
        os.write(has_like, 7);
        if (null != user) {
            os.write(user, 8);
        }
    }

    /**
     * These static templates are shared by all instances. readFrom passes them to is.read only to
     * say which struct type to decode at tags 3, 4 and 8.
     */
    static stActivityVideo cache_video = new stActivityVideo();
    static stActivityPhoto cache_cover = new stActivityPhoto();
    static stActivityUser cache_user = new stActivityUser();

    /**
     * Every tag is optional. For the numeric fields, the current value is passed as the default.
     * On a fresh object, a missing like_num therefore stays 0.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.feed_id = is.readString(0, false);
        this.uin = is.read(uin, 1, false);
        this.shareid = is.read(shareid, 2, false);
        this.video = (stActivityVideo) is
                .read(cache_video, 3, false);
        this.cover = (stActivityPhoto) is
                .read(cache_cover, 4, false);
        this.like_num = is.read(like_num, 5, false);
        this.view_num = is.read(view_num, 6, false);
        this.has_like = is.read(has_like, 7, false);
        this.user = (stActivityUser) is.read(cache_user, 8, false);
    }

    private static final long serialVersionUID = 0L;
}
