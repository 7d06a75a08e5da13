/*
 * Groups four optional string-to-string maps and an int flag and encodes them with JCE under tags
 * 0 to 4. writeTo skips any map that is null, and readFrom reads every tag as optional, so a
 * writer may leave out any map. The static cache maps are shared type templates: each holds one
 * entry with a String key and a String value, so the JCE reader knows what types to build for its
 * tag. The request classes nest this struct as a field and decode it through their own cached
 * instance.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class stBlackList extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * The constructors set the maps in tag order and take need_black last.
     */
    public stBlackList() {
    }

    public stBlackList(@Nullable Map<String, String> black_persons) {
        this.black_persons = black_persons;
    }

    public stBlackList(@Nullable Map<String, String> black_persons, @Nullable Map<String, String> black_feeds) {
        this.black_persons = black_persons;
        this.black_feeds = black_feeds;
    }

    public stBlackList(@Nullable Map<String, String> black_persons, @Nullable Map<String, String> black_feeds, @Nullable Map<String, String> black_cates) {
        this.black_persons = black_persons;
        this.black_feeds = black_feeds;
        this.black_cates = black_cates;
    }

    public stBlackList(@Nullable Map<String, String> black_persons, @Nullable Map<String, String> black_feeds, @Nullable Map<String, String> black_cates, @Nullable Map<String, String> black_tags) {
        this.black_persons = black_persons;
        this.black_feeds = black_feeds;
        this.black_cates = black_cates;
        this.black_tags = black_tags;
    }

    public stBlackList(@Nullable Map<String, String> black_persons, @Nullable Map<String, String> black_feeds, @Nullable Map<String, String> black_cates, @Nullable Map<String, String> black_tags, int need_black) {
        this.black_persons = black_persons;
        this.black_feeds = black_feeds;
        this.black_cates = black_cates;
        this.black_tags = black_tags;
        this.need_black = need_black;
    }

    @Nullable
    public Map<String, String> black_persons = null;

    @Nullable
    public Map<String, String> black_feeds = null;

    @Nullable
    public Map<String, String> black_cates = null;

    @Nullable
    public Map<String, String> black_tags = null;

    public int need_black = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != black_persons) {
            _os.write(black_persons, 0);
        }
        if (null != black_feeds) {
            _os.write(black_feeds, 1);
        }
        if (null != black_cates) {
            _os.write(black_cates, 2);
        }
        if (null != black_tags) {
            _os.write(black_tags, 3);
        }
        // need_black is written even when it is 0, because an int has no null state to skip.
        _os.write(need_black, 4);
    }

    /**
     * Template for tag 0, shared by every instance. It serves only to tell the reader the map's
     * key and value types.
     */
    static Map<String, String> cache_black_persons = new HashMap<String, String>();
    static {
        cache_black_persons.put("", "");
    }
    /**
     * These three templates are declared here but filled in the static blocks at the end of the
     * class. Java runs static initializers in textual order during class initialization, so all
     * four templates are ready before any readFrom call.
     */
    static Map<String, String> cache_black_feeds;
    static Map<String, String> cache_black_cates;
    static Map<String, String> cache_black_tags;

    @Override
    public void readFrom(JceInputStream _is) {
        // Each map tag is read with its own template, and the unchecked casts rely on those
        // templates holding String keys and values.
        this.black_persons = (Map<String, String>) _is.read(cache_black_persons, 0, false);
        this.black_feeds = (Map<String, String>) _is.read(cache_black_feeds, 1, false);
        this.black_cates = (Map<String, String>) _is.read(cache_black_cates, 2, false);
        this.black_tags = (Map<String, String>) _is.read(cache_black_tags, 3, false);
        // need_black keeps its current value when tag 4 is absent, so it stays 0 on a fresh
        // instance.
        this.need_black = _is.read(this.need_black, 4, false);
    }

    static {
        cache_black_feeds = new HashMap<String, String>();
        cache_black_feeds.put("", "");
    }

    static {
        cache_black_cates = new HashMap<String, String>();
        cache_black_cates.put("", "");
    }

    static {
        cache_black_tags = new HashMap<String, String>();
        cache_black_tags.put("", "");
    }
}
