/*
 * Holds a hint setting, made of an int flag, two int second values and two strings, and serializes
 * them as JCE tags 0 to 4. The three ints are always written; the strings are skipped when null.
 * readFrom reads every tag as optional and keeps the current int values when a tag is absent.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stRcmdConcernHint extends JceStruct {
    private static final long serialVersionUID = 0;
    /**
     * The code places no bounds on these ints and no ordering between beginSecond and endSecond;
     * writeTo sends them exactly as set.
     */
    public int enableHint = 0;
    public int beginSecond = 0;
    public int endSecond = 0;
    @Nullable
    public String thumbnail = "";
    @Nullable
    public String hint = "";

    public stRcmdConcernHint() {
    }

    public stRcmdConcernHint(int enableHint) {
        this.enableHint = enableHint;
    }

    public stRcmdConcernHint(int enableHint, int beginSecond) {
        this.enableHint = enableHint;
        this.beginSecond = beginSecond;
    }

    public stRcmdConcernHint(int enableHint, int beginSecond, int endSecond) {
        this.enableHint = enableHint;
        this.beginSecond = beginSecond;
        this.endSecond = endSecond;
    }

    public stRcmdConcernHint(int enableHint, int beginSecond, int endSecond, String thumbnail) {
        this.enableHint = enableHint;
        this.beginSecond = beginSecond;
        this.endSecond = endSecond;
        this.thumbnail = thumbnail;
    }

    /**
     * Each constructor sets a leading run of the five fields in declaration order; the fields it
     * leaves out keep their defaults of 0 or "".
     */
    public stRcmdConcernHint(int enableHint, int beginSecond, int endSecond, String thumbnail, String hint) {
        this.enableHint = enableHint;
        this.beginSecond = beginSecond;
        this.endSecond = endSecond;
        this.thumbnail = thumbnail;
        this.hint = hint;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.enableHint, 0);
        jceOutputStream.write(this.beginSecond, 1);
        jceOutputStream.write(this.endSecond, 2);
        if (this.thumbnail != null) {
            jceOutputStream.write(this.thumbnail, 3);
        }
        if (this.hint != null) {
            jceOutputStream.write(this.hint, 4);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The field itself is the default: new stRcmdConcernHint(1, 3, 8) reading a stream that
        // holds only tag 2 = 10 ends with enableHint 1, beginSecond 3 and endSecond 10.
        this.enableHint = jceInputStream.read(this.enableHint, 0, false);
        this.beginSecond = jceInputStream.read(this.beginSecond, 1, false);
        this.endSecond = jceInputStream.read(this.endSecond, 2, false);
        this.thumbnail = jceInputStream.readString(3, false);
        this.hint = jceInputStream.readString(4, false);
    }
}
