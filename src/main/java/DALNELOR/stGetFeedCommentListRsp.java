/*
 * Carries one page of comments for a feed between Jce streams: writeTo serialises the seven fields
 * under tags 0 to 6, and readFrom restores them from the same tags, so the two methods must keep
 * their tag numbers in step. attach_info, comments and is_finished are read as required, and the
 * other four tags are optional. The two static prototype lists are built once when the class loads
 * and are shared by every instance.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stGetFeedCommentListRsp extends JceStruct {

    private static final long serialVersionUID = 0L;

    @Nullable
    public String attach_info = "";

    @Nullable
    public java.util.ArrayList<CALNEBEX.stMetaComment> comments = null;

    /**
     * Starts true, and readFrom passes the current value in for tag 2, so a new object shows true
     * until the stream or a constructor sets it.
     */
    public boolean is_finished = true;

    /**
     * Tag 3 is optional on read; the current field is passed in as the value to keep when the tag
     * is missing, which is 0 on a new object.
     */
    public int total_comment_num = 0;

    @Nullable
    public String feed_id = "";

    public int isGetAll = 0;

    @Nullable
    public java.util.ArrayList<stMetaExternPlatformInfo> externPlatformInfos = null;

    public stGetFeedCommentListRsp() {
    }

    /**
     * Each constructor below sets a longer leading run of the fields in declaration order and
     * leaves the rest at their initialisers; for example, the three-argument form keeps
     * total_comment_num at 0, isGetAll at 0 and externPlatformInfos at null.
     */
    public stGetFeedCommentListRsp(String attach_info) {
        this.attach_info = attach_info;
    }

    public stGetFeedCommentListRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaComment> comments) {
        this.attach_info = attach_info;
        this.comments = comments;
    }

    public stGetFeedCommentListRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaComment> comments, boolean is_finished) {
        this.attach_info = attach_info;
        this.comments = comments;
        this.is_finished = is_finished;
    }

    public stGetFeedCommentListRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaComment> comments, boolean is_finished, int total_comment_num) {
        this.attach_info = attach_info;
        this.comments = comments;
        this.is_finished = is_finished;
        this.total_comment_num = total_comment_num;
    }

    public stGetFeedCommentListRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaComment> comments, boolean is_finished, int total_comment_num, String feed_id) {
        this.attach_info = attach_info;
        this.comments = comments;
        this.is_finished = is_finished;
        this.total_comment_num = total_comment_num;
        this.feed_id = feed_id;
    }

    public stGetFeedCommentListRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaComment> comments, boolean is_finished, int total_comment_num, String feed_id, int isGetAll) {
        this.attach_info = attach_info;
        this.comments = comments;
        this.is_finished = is_finished;
        this.total_comment_num = total_comment_num;
        this.feed_id = feed_id;
        this.isGetAll = isGetAll;
    }

    public stGetFeedCommentListRsp(String attach_info, java.util.ArrayList<CALNEBEX.stMetaComment> comments, boolean is_finished, int total_comment_num, String feed_id, int isGetAll, java.util.ArrayList<stMetaExternPlatformInfo> externPlatformInfos) {
        this.attach_info = attach_info;
        this.comments = comments;
        this.is_finished = is_finished;
        this.total_comment_num = total_comment_num;
        this.feed_id = feed_id;
        this.isGetAll = isGetAll;
        this.externPlatformInfos = externPlatformInfos;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 3 and 5 are written with no null check; only feed_id and externPlatformInfos
        // are skipped when null, which leaves their tags out of the stream.
        _os.write(this.attach_info, 0);
        _os.write(this.comments, 1);
        _os.write(this.is_finished, 2);
        _os.write(this.total_comment_num, 3);
        if (null != this.feed_id) {
            _os.write(this.feed_id, 4);
        }
        _os.write(this.isGetAll, 5);
        if (null != this.externPlatformInfos) {
            _os.write(this.externPlatformInfos, 6);
        }
    }

    // Prototype lists that tell the Jce reader the element type
    static java.util.ArrayList<CALNEBEX.stMetaComment> cache_comments = new java.util.ArrayList<CALNEBEX.stMetaComment>();

    static {
        // Runs once at class load, so cache_comments already holds its element before any readFrom
        // passes it to the reader.
        CALNEBEX.stMetaComment comment = new CALNEBEX.stMetaComment();
        cache_comments.add(comment);
    }


    /**
     * Same pattern for tag 6, kept as its own list because the element type differs from that of
     * tag 1.
     */
    static java.util.ArrayList<stMetaExternPlatformInfo> cache_externPlatformInfos = new java.util.ArrayList<stMetaExternPlatformInfo>();

    static {
        stMetaExternPlatformInfo info = new stMetaExternPlatformInfo();
        cache_externPlatformInfos.add(info);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The required flag marks which tags must be present: true for tags 0 to 2, false for tags
        // 3 to 6.
        this.attach_info = _is.readString(0, true);

        this.comments = (java.util.ArrayList<CALNEBEX.stMetaComment>) _is.read(cache_comments, 1, true);

        this.is_finished = _is.read(this.is_finished, 2, true);

        this.total_comment_num = _is.read(this.total_comment_num, 3, false);

        // Tag 4 is optional here, in step with writeTo, which omits feed_id when it is null.
        this.feed_id = _is.readString(4, false);

        this.isGetAll = _is.read(this.isGetAll, 5, false);

        // The explicit cast restores the typed list from the reader's result, and generics erasure
        // leaves the element type unchecked at run time.
        this.externPlatformInfos = (java.util.ArrayList<stMetaExternPlatformInfo>) _is.read(cache_externPlatformInfos, 6, false);
    }
}
