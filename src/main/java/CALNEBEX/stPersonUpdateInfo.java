/*
 * Holds two int fields and a string, serialized as JCE tags 0, 1 and 2. The ints are always
 * written, while the string is skipped when null, and readFrom treats every tag as optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stPersonUpdateInfo extends JceStruct {
    private static final long serialVersionUID = 0;
    public int flag = 0;
    @Nullable
    public String tip = "";
    public int num = 0;

    public stPersonUpdateInfo() {
    }

    public stPersonUpdateInfo(int flag) {
        this.flag = flag;
    }

    public stPersonUpdateInfo(int flag, String tip) {
        this.flag = flag;
        this.tip = tip;
    }

    public stPersonUpdateInfo(int flag, String tip, int num) {
        this.flag = flag;
        this.tip = tip;
        this.num = num;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.flag, 0);
        if (this.tip != null) {
            jceOutputStream.write(this.tip, 1);
        }
        jceOutputStream.write(this.num, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes the field's current value as the default, so a missing tag leaves
        // it unchanged; for example, a fresh object reading a stream that carries only tag 2 = 5
        // ends with flag 0 and num 5.
        this.flag = jceInputStream.read(this.flag, 0, false);
        this.tip = jceInputStream.readString(1, false);
        this.num = jceInputStream.read(this.num, 2, false);
    }
}
