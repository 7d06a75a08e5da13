/*
 * Carries one bonus entrance record across the JCE wire format. writeTo emits each field under a
 * fixed numeric tag and readFrom reads the same tags back, so the two methods must stay in step.
 * The overloaded constructors fill a leading prefix of the fields and leave the rest at their
 * declared defaults.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stBonusEntrance extends JceStruct {
    private static final long serialVersionUID = 0L;
    public byte entrance_mask = 0;
    @Nullable
    public String entrance_title = "";
    @Nullable
    public String jump_url = "";
    /**
     * Defaults to 1 rather than 0. An instance built by a shorter constructor carries 1, and so
     * does one read from a stream that lacks tag 3, because the read falls back to this value.
     */
    public int blink_mask = 1;
    public int shoot_tips = 0;

    public stBonusEntrance() {
    }

    public stBonusEntrance(byte entrance_mask) {
        this.entrance_mask = entrance_mask;
    }

    public stBonusEntrance(byte entrance_mask, String entrance_title) {
        this.entrance_mask = entrance_mask;
        this.entrance_title = entrance_title;
    }

    public stBonusEntrance(byte entrance_mask, String entrance_title, String jump_url) {
        this.entrance_mask = entrance_mask;
        this.entrance_title = entrance_title;
        this.jump_url = jump_url;
    }

    public stBonusEntrance(byte entrance_mask, String entrance_title, String jump_url, int blink_mask) {
        this.entrance_mask = entrance_mask;
        this.entrance_title = entrance_title;
        this.jump_url = jump_url;
        this.blink_mask = blink_mask;
    }

    public stBonusEntrance(byte entrance_mask, String entrance_title, String jump_url, int blink_mask, int shoot_tips) {
        this.entrance_mask = entrance_mask;
        this.entrance_title = entrance_title;
        this.jump_url = jump_url;
        this.blink_mask = blink_mask;
        this.shoot_tips = shoot_tips;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.entrance_mask, 0);
        // The two strings are written only when non-null. The primitive fields at tags 0, 3 and 4
        // are always written.
        if (this.entrance_title != null) {
            jceOutputStream.write(this.entrance_title, 1);
        }
        if (this.jump_url != null) {
            jceOutputStream.write(this.jump_url, 2);
        }
        jceOutputStream.write(this.blink_mask, 3);
        jceOutputStream.write(this.shoot_tips, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional. The numeric reads pass the field's current value as the
        // fallback for a missing tag.
        this.entrance_mask = jceInputStream.read(this.entrance_mask, 0, false);
        this.entrance_title = jceInputStream.readString(1, false);
        this.jump_url = jceInputStream.readString(2, false);
        this.blink_mask = jceInputStream.read(this.blink_mask, 3, false);
        this.shoot_tips = jceInputStream.read(this.shoot_tips, 4, false);
    }
}
