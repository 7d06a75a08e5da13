/*
 * Carries an attach_info string, a feed id, an operation-type string and an integer mask as JCE
 * tags 0 to 3. All four tags are optional on read, and each string is written only when it is
 * non-null.
 */
package DALNELOR;

public final class stAdminSetFeedMaskReq extends com.qq.taf.jce.JceStruct {

    @android.support.annotation.Nullable
    public String attach_info = "";

    @android.support.annotation.Nullable
    public String feedid = "";

    @android.support.annotation.Nullable
    public String opType = "";

    /**
     * This plain int is always sent at tag 3, even when it is 0.
     */
    public int mask = 0;

    public stAdminSetFeedMaskReq() {
    }

    public stAdminSetFeedMaskReq(String attach_info) {
        this.attach_info = attach_info;
    }

    public stAdminSetFeedMaskReq(String attach_info, String feedid) {
        this.attach_info = attach_info;
        this.feedid = feedid;
    }

    public stAdminSetFeedMaskReq(String attach_info, String feedid, String opType) {
        this.attach_info = attach_info;
        this.feedid = feedid;
        this.opType = opType;
    }

    public stAdminSetFeedMaskReq(String attach_info, String feedid, String opType, int mask) {
        this.attach_info = attach_info;
        this.feedid = feedid;
        this.opType = opType;
        this.mask = mask;
    }

    /**
     * Each string is skipped when null, so a sender can leave out any of tags 0 to 2. mask is
     * always sent.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream os) {
        if (null != attach_info) {
            os.write(attach_info, 0);
        }
        if (null != feedid) {
            os.write(feedid, 1);
        }
        if (null != opType) {
            os.write(opType, 2);
        }
        os.write(mask, 3);
    }

    /**
     * A missing mask keeps its current value. The three string fields are overwritten by whatever
     * readString returns.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream is) {
        this.attach_info = is.readString(0, false);
        this.feedid = is.readString(1, false);
        this.opType = is.readString(2, false);
        this.mask = is.read(mask, 3, false);
    }

    private static final long serialVersionUID = 0L;

}
