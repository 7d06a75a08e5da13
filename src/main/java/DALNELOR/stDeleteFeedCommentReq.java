/*
 * Requests deletion of a comment: a feed id string at tag 0 and a comment struct at tag 1, both
 * required on read.
 */
package DALNELOR;

import CALNEBEX.stMetaComment;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDeleteFeedCommentReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Shared prototype passed to the reader so it knows to decode tag 1 as this comment type.
     * readFrom casts the result back.
     */
    static stMetaComment cache_comment = new stMetaComment();
    @Nullable
    public String feed_id = "";
    @Nullable
    public stMetaComment comment = null;

    public stDeleteFeedCommentReq() {
    }

    public stDeleteFeedCommentReq(String feed_id) {
        this.feed_id = feed_id;
    }

    public stDeleteFeedCommentReq(String feed_id, stMetaComment comment) {
        this.feed_id = feed_id;
        this.comment = comment;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.feed_id, 0);
        jceOutputStream.write(this.comment, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.feed_id = jceInputStream.readString(0, true);
        this.comment = (stMetaComment) jceInputStream.read(cache_comment, 1, true);
    }
}
