/*
 * Holds one bubble record as a JCE struct: text, start and end times, a type, an id and a nested
 * topic, under tags 0 to 5. writeTo and readFrom must use the same tag for each field, because the
 * tag is what pairs a written value with the field it is read back into. Null reference fields are
 * left out on write, and every field is read as optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

// @class 泡泡类
public final class stMetaBubble extends JceStruct {

    private static final long serialVersionUID = 0L;
    /**
     * Sample instance passed to the reader for tag 5 so it can decode the nested struct as
     * stMetaTopic. One copy is shared by every stMetaBubble.
     */
    static stMetaTopic cache_bubbleTopic = new stMetaTopic();
    // @member: bubblecopywrite	泡泡文案
    @Nullable
    public String bubblecopywrite = "";

    // @member: start_time	出现时间
    public long start_time = 0L;

    // @member: end_time	结束时间
    public long end_time = 0L;

    // @member: bubbletype	泡泡类型
    public int bubbletype = 0;

    // @member: bubbleId	泡泡ID
    @Nullable
    public String bubbleId = "";

    // @member: bubbleTopic	泡泡话题
    @Nullable
    public stMetaTopic bubbleTopic = null;

    /**
     * Each constructor sets a leading run of fields in declaration order, and later fields keep
     * their defaults. A null string passed in stays null, and writeTo then skips it.
     */
    public stMetaBubble() {

    }

    public stMetaBubble(String bubblecopywrite) {
        this.bubblecopywrite = bubblecopywrite;
    }

    public stMetaBubble(String bubblecopywrite, long start_time) {
        this.bubblecopywrite = bubblecopywrite;
        this.start_time = start_time;
    }

    public stMetaBubble(String bubblecopywrite, long start_time, long end_time) {
        this.bubblecopywrite = bubblecopywrite;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public stMetaBubble(String bubblecopywrite, long start_time, long end_time, int bubbletype) {
        this.bubblecopywrite = bubblecopywrite;
        this.start_time = start_time;
        this.end_time = end_time;
        this.bubbletype = bubbletype;
    }

    public stMetaBubble(String bubblecopywrite, long start_time, long end_time, int bubbletype, String bubbleId) {
        this.bubblecopywrite = bubblecopywrite;
        this.start_time = start_time;
        this.end_time = end_time;
        this.bubbletype = bubbletype;
        this.bubbleId = bubbleId;
    }

    public stMetaBubble(String bubblecopywrite, long start_time, long end_time, int bubbletype, String bubbleId, stMetaTopic bubbleTopic) {
        this.bubblecopywrite = bubblecopywrite;
        this.start_time = start_time;
        this.end_time = end_time;
        this.bubbletype = bubbletype;
        this.bubbleId = bubbleId;
        this.bubbleTopic = bubbleTopic;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string gets no tag on the wire, so the reader sees that field as absent.
        if (null != bubblecopywrite) {
            _os.write(bubblecopywrite, 0);
        }
        // Primitive fields are written unconditionally, so a zero start or end time is still sent
        // under its tag.
        _os.write(start_time, 1);
        _os.write(end_time, 2);
        _os.write(bubbletype, 3);
        if (null != bubbleId) {
            _os.write(bubbleId, 4);
        }
        if (null != bubbleTopic) {
            _os.write(bubbleTopic, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All reads pass false, so no tag is required. For numeric fields the current value is the
        // fallback, so a missing tag leaves the field unchanged; for example, start_time stays 0L
        // on a new object.
        bubblecopywrite = _is.readString(0, false);
        start_time = _is.read(start_time, 1, false);
        end_time = _is.read(end_time, 2, false);
        bubbletype = _is.read(bubbletype, 3, false);
        bubbleId = _is.readString(4, false);
        bubbleTopic = (stMetaTopic) _is.read(cache_bubbleTopic, 5, false);
    }

}
