/*
 * Identifies a reply to delete by three strings, the feed, comment and reply ids, carried at JCE
 * tags 0, 1 and 2. writeTo and readFrom use the same tag for each.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDelCommentReplyReq extends JceStruct {
    private static final long serialVersionUID = 0;
    @Nullable
    public String feed_id = "";
    @Nullable
    public String commentId = "";
    @Nullable
    public String replyId = "";

    public stDelCommentReplyReq() {
    }

    public stDelCommentReplyReq(String feed_id) {
        this.feed_id = feed_id;
    }

    public stDelCommentReplyReq(String feed_id, String commentId) {
        this.feed_id = feed_id;
        this.commentId = commentId;
    }

    public stDelCommentReplyReq(String feed_id, String commentId, String replyId) {
        this.feed_id = feed_id;
        this.commentId = commentId;
        this.replyId = replyId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null strings are skipped rather than written, so any subset of the three ids may appear
        // on the wire.
        if (this.feed_id != null) {
            jceOutputStream.write(this.feed_id, 0);
        }
        if (this.commentId != null) {
            jceOutputStream.write(this.commentId, 1);
        }
        if (this.replyId != null) {
            jceOutputStream.write(this.replyId, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are read as optional, so decoding succeeds even when a writer skipped
        // null fields.
        this.feed_id = jceInputStream.readString(0, false);
        this.commentId = jceInputStream.readString(1, false);
        this.replyId = jceInputStream.readString(2, false);
    }
}
