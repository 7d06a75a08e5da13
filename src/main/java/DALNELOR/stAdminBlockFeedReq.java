/*
 * Carries a feed id string and an integer type as JCE tags 0 and 1.
 */
package DALNELOR;

public final class stAdminBlockFeedReq extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public String feed_id = "";

    public int type = 0;

    public stAdminBlockFeedReq() {
    }

    public stAdminBlockFeedReq(String feed_id) {
        this.feed_id = feed_id;
    }

    public stAdminBlockFeedReq(String feed_id, int type) {
        this.feed_id = feed_id;
        this.type = type;
    }

    /**
     * feed_id is written with no null check, so it must be set before writeTo. type is written
     * even when it is 0.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        os.write(feed_id, 0);
        os.write(type, 1);
    }

    /**
     * Tag 0 is read as required, so decoding fails when the feed id is absent; type is optional.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.feed_id = is.readString(0, true);
        this.type = is.read(type, 1, false);
    }

    private static final long serialVersionUID = 0L;

}
