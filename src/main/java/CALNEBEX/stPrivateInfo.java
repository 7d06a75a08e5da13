/*
 * Holds three personal strings (phone_num, name, id_num) encoded as JCE tags 0, 1 and 2. Each is
 * written only when non-null and read back as optional, so any subset of them can be sent.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stPrivateInfo extends JceStruct {
    private static final long serialVersionUID = 0;
    @Nullable
    public String phone_num = "";
    @Nullable
    public String name = "";
    @Nullable
    public String id_num = "";

    public stPrivateInfo() {
    }

    public stPrivateInfo(String phone_num) {
        this.phone_num = phone_num;
    }

    public stPrivateInfo(String phone_num, String name) {
        this.phone_num = phone_num;
        this.name = name;
    }

    public stPrivateInfo(String phone_num, String name, String id_num) {
        this.phone_num = phone_num;
        this.name = name;
        this.id_num = id_num;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is skipped rather than written, which yields a message without that tag;
        // readFrom accepts this because none of its reads is required.
        if (this.phone_num != null) {
            jceOutputStream.write(this.phone_num, 0);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        if (this.id_num != null) {
            jceOutputStream.write(this.id_num, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads follow the same tag numbers as writeTo: phone_num 0, name 1, id_num 2.
        this.phone_num = jceInputStream.readString(0, false);
        this.name = jceInputStream.readString(1, false);
        this.id_num = jceInputStream.readString(2, false);
    }
}
