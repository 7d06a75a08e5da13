/*
 * Holds four strings for a push message (title, alert, pushtype and schema) and serializes them as
 * JCE tags 0 to 3. All four are optional: writeTo leaves out any null field, and readFrom accepts
 * a stream that lacks any of the tags.
 */
package CALNEBEX;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stPushContent extends JceStruct {
    private static final long serialVersionUID = 0;
    @Nullable
    public String title = "";
    @Nullable
    public String alert = "";
    @Nullable
    public String pushtype = "";
    @Nullable
    public String schema = "";

    public stPushContent() {
    }

    public stPushContent(String title) {
        this.title = title;
    }

    public stPushContent(String title, String alert) {
        this.title = title;
        this.alert = alert;
    }

    public stPushContent(String title, String alert, String pushtype) {
        this.title = title;
        this.alert = alert;
        this.pushtype = pushtype;
    }

    public stPushContent(String title, String alert, String pushtype, String schema) {
        this.title = title;
        this.alert = alert;
        this.pushtype = pushtype;
        this.schema = schema;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // These tag numbers must match readFrom's; swapping two here without changing readFrom
        // would decode each string into the other field.
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.alert != null) {
            jceOutputStream.write(this.alert, 1);
        }
        if (this.pushtype != null) {
            jceOutputStream.write(this.pushtype, 2);
        }
        if (this.schema != null) {
            jceOutputStream.write(this.schema, 3);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // No read is required, so a payload carrying only tag 0 still decodes; this is why the
        // fields are @Nullable and writeTo guards each one.
        this.title = jceInputStream.readString(0, false);
        this.alert = jceInputStream.readString(1, false);
        this.pushtype = jceInputStream.readString(2, false);
        this.schema = jceInputStream.readString(3, false);
    }
}
