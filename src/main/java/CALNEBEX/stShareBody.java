/*
 * Holds three share strings (title, desc and image_url) encoded as JCE tags 0, 1 and 2. Each one
 * is written only when non-null and read back as optional.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stShareBody extends JceStruct {
    private static final long serialVersionUID = 0;
    /**
     * The fields start as "", so a freshly built body writes all three tags; setting one to null
     * drops its tag from the output.
     */
    @Nullable
    public String title = "";
    @Nullable
    public String desc = "";
    @Nullable
    public String image_url = "";

    public stShareBody() {
    }

    public stShareBody(String title) {
        this.title = title;
    }

    public stShareBody(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public stShareBody(String title, String desc, String image_url) {
        this.title = title;
        this.desc = desc;
        this.image_url = image_url;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.desc != null) {
            jceOutputStream.write(this.desc, 1);
        }
        if (this.image_url != null) {
            jceOutputStream.write(this.image_url, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The reads use the same tags, in order, as writeTo, and none of them is required.
        this.title = jceInputStream.readString(0, false);
        this.desc = jceInputStream.readString(1, false);
        this.image_url = jceInputStream.readString(2, false);
    }
}
