/*
 * Carries four string fields of one sub-item and converts them to and from the JCE tagged binary
 * format: writeTo emits them as tags 0 to 3 and readFrom reads the same tags back into the same
 * fields. Tags 0 and 1 are mandatory in both directions, while tags 2 and 3 are optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stPendantSubItem extends JceStruct {
    private static final long serialVersionUID = 0;
    @Nullable
    public String id = "";
    @Nullable
    public String thumbUrl = "";
    @Nullable
    public String name = "";
    @Nullable
    public String desc = "";

    public stPendantSubItem() {
    }

    public stPendantSubItem(String id) {
        this.id = id;
    }

    public stPendantSubItem(String id, String thumbUrl) {
        this.id = id;
        this.thumbUrl = thumbUrl;
    }

    public stPendantSubItem(String id, String thumbUrl, String name) {
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.name = name;
    }

    public stPendantSubItem(String id, String thumbUrl, String name, String desc) {
        this.id = id;
        this.thumbUrl = thumbUrl;
        this.name = name;
        this.desc = desc;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // id and thumbUrl are written with no null check, which pairs with readFrom requiring tags
        // 0 and 1.
        jceOutputStream.write(this.id, 0);
        jceOutputStream.write(this.thumbUrl, 1);
        // name and desc are left out when null, so the output then lacks tags 2 or 3; readFrom
        // accepts that because it reads them as optional.
        if (this.name != null) {
            jceOutputStream.write(this.name, 2);
        }
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 3);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag makes tags 0 and 1 required, so a stream without either of them makes the
        // read fail instead of returning.
        this.id = jceInputStream.readString(0, true);
        this.thumbUrl = jceInputStream.readString(1, true);
        this.name = jceInputStream.readString(2, false);
        this.desc = jceInputStream.readString(3, false);
    }
}
