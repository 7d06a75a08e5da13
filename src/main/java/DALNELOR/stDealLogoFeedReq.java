/*
 * Serializes a two-string request, a feed id and a logo wording, at JCE tags 0 and 1.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stDealLogoFeedReq extends JceStruct {
    private static final long serialVersionUID = 0;
    @Nullable
    public String feed_id = "";
    @Nullable
    public String logoWording = "";

    public stDealLogoFeedReq() {
    }

    public stDealLogoFeedReq(String feed_id) {
        this.feed_id = feed_id;
    }

    public stDealLogoFeedReq(String feed_id, String logoWording) {
        this.feed_id = feed_id;
        this.logoWording = logoWording;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Either string is omitted from the output when null. Both tags are read back as optional,
        // so an omitted field decodes through readString without an error.
        if (this.feed_id != null) {
            jceOutputStream.write(this.feed_id, 0);
        }
        if (this.logoWording != null) {
            jceOutputStream.write(this.logoWording, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.feed_id = jceInputStream.readString(0, false);
        this.logoWording = jceInputStream.readString(1, false);
    }
}
