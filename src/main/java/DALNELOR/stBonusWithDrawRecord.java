/*
 * Serializes a withdrawal record of an int time, a long number and a string id under JCE tags 0, 1
 * and 2. readFrom mirrors the tag order used by writeTo.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stBonusWithDrawRecord extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * This is an int, unlike the long get_time in the bonus info record, so it cannot hold values
     * above Integer.MAX_VALUE.
     */
    public int withdraw_time = 0;
    public long number = 0L;
    @Nullable
    public String id = "";

    public stBonusWithDrawRecord() {
    }

    public stBonusWithDrawRecord(int withdraw_time) {
        this.withdraw_time = withdraw_time;
    }

    public stBonusWithDrawRecord(int withdraw_time, long number) {
        this.withdraw_time = withdraw_time;
        this.number = number;
    }

    public stBonusWithDrawRecord(int withdraw_time, long number, String id) {
        this.withdraw_time = withdraw_time;
        this.number = number;
        this.id = id;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.withdraw_time, 0);
        jceOutputStream.write(this.number, 1);
        // The id is last and optional: it is written only when non-null, while both numbers are
        // always emitted.
        if (this.id != null) {
            jceOutputStream.write(this.id, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.withdraw_time = jceInputStream.read(this.withdraw_time, 0, false);
        this.number = jceInputStream.read(this.number, 1, false);
        this.id = jceInputStream.readString(2, false);
    }
}
