/*
 * Holds five optional strings and one int and converts them to and from the JCE tagged binary
 * format under fixed tags 0 to 5. writeTo and readFrom must keep the same tag for each field,
 * because tags, not field positions, pair written values with fields. Null strings are left out
 * when writing, and readFrom accepts a stream that is missing any tag.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TabConfItem extends JceStruct {

    private static final long serialVersionUID = 0L;

    /**
     * Each constructor fills a leading run of fields in tag order, from none up to all six, and
     * leaves the rest at their initial values.
     */
    public TabConfItem() {
    }

    public TabConfItem(@Nullable String name) {
        this.name = name;
    }

    public TabConfItem(@Nullable String name, @Nullable String rankType) {
        this.name = name;
        this.rankType = rankType;
    }

    public TabConfItem(@Nullable String name, @Nullable String rankType, @Nullable String info) {
        this.name = name;
        this.rankType = rankType;
        this.info = info;
    }

    public TabConfItem(@Nullable String name, @Nullable String rankType, @Nullable String info, int contentType) {
        this.name = name;
        this.rankType = rankType;
        this.info = info;
        this.contentType = contentType;
    }

    public TabConfItem(@Nullable String name, @Nullable String rankType, @Nullable String info, int contentType, @Nullable String tabId) {
        this.name = name;
        this.rankType = rankType;
        this.info = info;
        this.contentType = contentType;
        this.tabId = tabId;
    }

    public TabConfItem(@Nullable String name, @Nullable String rankType, @Nullable String info, int contentType, @Nullable String tabId, @Nullable String type) {
        this.name = name;
        this.rankType = rankType;
        this.info = info;
        this.contentType = contentType;
        this.tabId = tabId;
        this.type = type;
    }

    @Nullable
    public String name = "";

    @Nullable
    public String rankType = "";

    @Nullable
    public String info = "";

    public int contentType = 0;

    @Nullable
    public String tabId = "";

    @Nullable
    public String type = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != name) {
            _os.write(name, 0);
        }
        if (null != rankType) {
            _os.write(rankType, 1);
        }
        if (null != info) {
            _os.write(info, 2);
        }
        // contentType is a primitive with no null case, so tag 3 is the one tag that is always
        // written.
        _os.write(contentType, 3);
        if (null != tabId) {
            _os.write(tabId, 4);
        }
        if (null != type) {
            _os.write(type, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Strings are read with no default argument, so an absent tag does not fall back to the
        // field's initial value the way contentType does.
        this.name = _is.readString(0, false);
        this.rankType = _is.readString(1, false);
        this.info = _is.readString(2, false);
        // The current value is passed as the default, so a stream without tag 3 keeps it; an item
        // built with contentType 7 and read from such a stream still holds 7.
        this.contentType = _is.read(this.contentType, 3, false);
        this.tabId = _is.readString(4, false);
        this.type = _is.readString(5, false);
    }
}
