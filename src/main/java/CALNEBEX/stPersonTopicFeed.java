/*
 * Wraps a single list of topic feed items as JCE tag 0. The list is written only when it is
 * non-null and is read back as optional, using a static one-element template list.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stPersonTopicFeed extends JceStruct {
    private static final long serialVersionUID = 0;
    static ArrayList<stTopicFeedItem> cache_feedList = new ArrayList<>();
    @Nullable
    public ArrayList<stTopicFeedItem> feedList = null;

    static {
        // This single default stTopicFeedItem is what tells the decoder the list's element type;
        // the list is built once and shared by all instances.
        cache_feedList.add(new stTopicFeedItem());
    }

    public stPersonTopicFeed() {
    }

    public stPersonTopicFeed(ArrayList<stTopicFeedItem> feedList) {
        this.feedList = feedList;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.feedList != null) {
            jceOutputStream.write(this.feedList, 0);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The raw ArrayList result is cast back; an absent tag 0 is not an error.
        this.feedList = (ArrayList) jceInputStream.read(cache_feedList, 0, false);
    }
}
