/*
 * Bundles a profile struct, a list of feed structs, a string and an int flag, and encodes them as
 * JCE tags 0 to 3. The two static templates let readFrom decode the nested struct and the list's
 * element type. writeTo skips null object fields but always writes is_finished. All tags are read
 * as optional, so a partial message still decodes without error.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stPersonFeed extends JceStruct {
    private static final long serialVersionUID = 0;
    /**
     * Templates passed to readFrom: cache_profile tells the decoder which struct type tag 0 holds,
     * and cache_feeds tells it the list element type. Both are static and shared by every
     * instance.
     */
    static stMetaPersonItem cache_profile = new stMetaPersonItem();
    static ArrayList<stMetaFeed> cache_feeds = new ArrayList<>();
    @Nullable
    public stMetaPersonItem profile = null;
    @Nullable
    public ArrayList<stMetaFeed> feeds = null;
    @Nullable
    public String attach_info = "";
    public int is_finished = 0;

    static {
        // A list template with no element would give the decoder no element type, so one default
        // stMetaFeed is added once here.
        cache_feeds.add(new stMetaFeed());
    }

    public stPersonFeed() {
    }

    public stPersonFeed(stMetaPersonItem profile) {
        this.profile = profile;
    }

    public stPersonFeed(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds) {
        this.profile = profile;
        this.feeds = feeds;
    }

    public stPersonFeed(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds, String attach_info) {
        this.profile = profile;
        this.feeds = feeds;
        this.attach_info = attach_info;
    }

    public stPersonFeed(stMetaPersonItem profile, ArrayList<stMetaFeed> feeds, String attach_info, int is_finished) {
        this.profile = profile;
        this.feeds = feeds;
        this.attach_info = attach_info;
        this.is_finished = is_finished;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.profile != null) {
            jceOutputStream.write(this.profile, 0);
        }
        if (this.feeds != null) {
            jceOutputStream.write(this.feeds, 1);
        }
        if (this.attach_info != null) {
            jceOutputStream.write(this.attach_info, 2);
        }
        // is_finished is a primitive, so it is always written, even when it is 0.
        jceOutputStream.write(this.is_finished, 3);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // read returns a plain Object built from the template, hence the casts; is_finished
        // further down falls back to its current value when tag 3 is absent.
        this.profile = (stMetaPersonItem) jceInputStream.read(cache_profile, 0, false);
        this.feeds = (ArrayList) jceInputStream.read(cache_feeds, 1, false);
        this.attach_info = jceInputStream.readString(2, false);
        this.is_finished = jceInputStream.read(this.is_finished, 3, false);
    }
}
