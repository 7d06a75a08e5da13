/*
 * Pairs a feed id with a person id as JCE strings on tags 0 and 1. A null value is left out of the
 * stream, and readFrom reads both tags back as optional strings.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stFrequenceLimitFeed extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * Feed的id
     */
    @Nullable
    public String feedid = "";

    /**
     * 对应人Id
     */
    @Nullable
    public String personid = "";

    public stFrequenceLimitFeed() {
    }

    /**
     * Fields not passed keep the empty-string default, so new stFrequenceLimitFeed("f") still
     * writes an empty personid on tag 1.
     */
    public stFrequenceLimitFeed(String feedid) {
        this.feedid = feedid;
    }

    public stFrequenceLimitFeed(String feedid, String personid) {
        this.feedid = feedid;
        this.personid = personid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != feedid) {
            _os.write(feedid, 0);
        }
        if (null != personid) {
            _os.write(personid, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.feedid = _is.readString(0, false);
        this.personid = _is.readString(1, false);
    }
}
