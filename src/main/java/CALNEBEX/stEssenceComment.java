/*
 * Wraps an optional list of stMetaComment entries as JCE tag 0. A null list is left out on write,
 * and reads are decoded against a static one-element sample list.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stEssenceComment extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * 评论列表
     */
    @Nullable
    public ArrayList<stMetaComment> vecComments = null;

    public stEssenceComment() {
    }

    public stEssenceComment(ArrayList<stMetaComment> vecComments) {
        this.vecComments = vecComments;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != vecComments) {
            _os.write(vecComments, 0);
        }
    }

    /**
     * The lone empty stMetaComment is a type sample for readFrom, not data; it is shared across
     * all instances and must keep exactly that element type.
     */
    static ArrayList<stMetaComment> vecCommentsCache = new ArrayList<stMetaComment>();

    static {
        vecCommentsCache.add(new stMetaComment());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        vecComments = (ArrayList<stMetaComment>) _is.read(vecCommentsCache, 0, false);
    }
}
