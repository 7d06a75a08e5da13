/*
 * Response holding one optional list of stMetaGenerateTopic objects at JCE tag 0; writeTo leaves
 * the tag out when the list is null.
 */
package DALNELOR;

import CALNEBEX.stMetaGenerateTopic;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetSelfTopicListRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public ArrayList<stMetaGenerateTopic> topicList = null;
    /**
     * Gets one empty stMetaGenerateTopic in the static block, which tells the decoder which type
     * to build for every list item; it is shared by all instances.
     */
    static ArrayList<stMetaGenerateTopic> cache_topicList = new ArrayList();

    public stGetSelfTopicListRsp() {}

    public stGetSelfTopicListRsp(ArrayList<stMetaGenerateTopic> topicList)
    {
        this.topicList = topicList;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        this.topicList = ((ArrayList)stream.read(cache_topicList, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        if (this.topicList != null) {
            stream.write(this.topicList, 0);
        }
    }

    static
    {
        cache_topicList.add(new stMetaGenerateTopic());
    }
}
