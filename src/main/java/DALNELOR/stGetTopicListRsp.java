/*
 * Response with attach_info, a list of stMetaTopic and a completion flag at JCE tags 0, 1 and 2;
 * all three are required on read and all are written unconditionally.
 */
package DALNELOR;

import CALNEBEX.stMetaTopic;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetTopicListRsp
        extends JceStruct
{
    private static final long serialVersionUID = 0L;
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stMetaTopic> topics = null;
    /**
     * Starts true, but tag 2 is required in readFrom, so a decoded object always takes this value
     * from the stream.
     */
    public boolean is_finished = true;
    static ArrayList<stMetaTopic> cache_topics = new ArrayList();

    public stGetTopicListRsp() {}

    public stGetTopicListRsp(String attach_info)
    {
        this.attach_info = attach_info;
    }

    public stGetTopicListRsp(String attach_info, ArrayList<stMetaTopic> topics)
    {
        this.attach_info = attach_info;
        this.topics = topics;
    }

    public stGetTopicListRsp(String attach_info, ArrayList<stMetaTopic> topics, boolean is_finished)
    {
        this.attach_info = attach_info;
        this.topics = topics;
        this.is_finished = is_finished;
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // Each read passes true as the required flag, so a message missing any of the three tags
        // fails to decode with the library's exception rather than keeping the defaults.
        this.attach_info = stream.readString(0, true);
        this.topics = ((ArrayList)stream.read(cache_topics, 1, true));
        this.is_finished = stream.read(this.is_finished, 2, true);
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // There are no null checks here, so attach_info and topics are expected to be set before
        // encoding; the empty constructor leaves topics null.
        stream.write(this.attach_info, 0);
        stream.write(this.topics, 1);
        stream.write(this.is_finished, 2);
    }

    static
    {
        cache_topics.add(new stMetaTopic());
    }
}
