/*
 * Carries a response made of a list of stMetaFeed entries plus a string, serialized to and from
 * JCE tags 0 and 1. readFrom decodes the list by handing the reader the shared static template
 * cache_feedList.
 */
package DALNELOR;

import CALNEBEX.stMetaFeed;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSWeeklyEssenceFeedRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Type template for decoding tag 0. The single stMetaFeed added in the static block tells the
     * reader what element type the list holds; being static, it is shared by every instance.
     */
    static ArrayList<stMetaFeed> cache_feedList = new ArrayList();
    @Nullable
    public String attach_info = "";
    @Nullable
    public ArrayList<stMetaFeed> feedList = null;

    public stWSWeeklyEssenceFeedRsp() {
    }

    public stWSWeeklyEssenceFeedRsp(ArrayList<stMetaFeed> feedList) {
        this.feedList = feedList;
    }

    public stWSWeeklyEssenceFeedRsp(ArrayList<stMetaFeed> feedList, String attach_info) {
        this.feedList = feedList;
        this.attach_info = attach_info;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.feedList != null) {
            jceOutputStream.write(this.feedList, 0);
        }
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 1);
        }
    }

    static {
        cache_feedList.add(new stMetaFeed());
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The false flag marks tag 0 as optional, and the decoded object is cast back to a list.
        this.feedList = (ArrayList) jceInputStream.read(cache_feedList, 0, false);
        this.attach_info = jceInputStream.readString(1, false);
    }
}
