/*
 * A widget record of five fields, encoded to JCE tags 0 to 4 in the order type, widgetCoverUrl,
 * position, widgetInternal, schemaUrl, which is also the order in which the constructors add
 * parameters. It serves as the element type of the widget list in stWsGetActivityWidgetRsp, whose
 * static template holds one default instance of this class.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class stWsActivityWidget extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Shared static template telling readFrom which class to build for the nested struct at tag 2.
     */
    static stWsWidgetPosition cache_position = new stWsWidgetPosition();
    @Nullable
    public String schemaUrl = "";
    @Nullable
    public stWsWidgetPosition position = null;
    public int type = 0;
    @Nullable
    public String widgetCoverUrl = "";
    public int widgetInternal = 0;

    public stWsActivityWidget() {
    }

    public stWsActivityWidget(int type) {
        this.type = type;
    }

    public stWsActivityWidget(int type, String widgetCoverUrl) {
        this.type = type;
        this.widgetCoverUrl = widgetCoverUrl;
    }

    public stWsActivityWidget(int type, String widgetCoverUrl, stWsWidgetPosition position) {
        this.type = type;
        this.widgetCoverUrl = widgetCoverUrl;
        this.position = position;
    }

    public stWsActivityWidget(int type, String widgetCoverUrl, stWsWidgetPosition position, int widgetInternal) {
        this.type = type;
        this.widgetCoverUrl = widgetCoverUrl;
        this.position = position;
        this.widgetInternal = widgetInternal;
    }

    public stWsActivityWidget(int type, String widgetCoverUrl, stWsWidgetPosition position, int widgetInternal, String schemaUrl) {
        this.type = type;
        this.widgetCoverUrl = widgetCoverUrl;
        this.position = position;
        this.widgetInternal = widgetInternal;
        this.schemaUrl = schemaUrl;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // type comes first at tag 0 and, being an int, is written on every call.
        jceOutputStream.write(this.type, 0);
        if (this.widgetCoverUrl != null) {
            jceOutputStream.write(this.widgetCoverUrl, 1);
        }
        if (this.position != null) {
            jceOutputStream.write(this.position, 2);
        }
        // widgetInternal is likewise always written, so tags 0 and 3 appear even in an all-default
        // widget, while tags 1, 2 and 4 drop out when null.
        jceOutputStream.write(this.widgetInternal, 3);
        if (this.schemaUrl != null) {
            jceOutputStream.write(this.schemaUrl, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Int reads fall back to the current value when their tag is missing, so a new widget
        // keeps 0.
        this.type = jceInputStream.read(this.type, 0, false);
        this.widgetCoverUrl = jceInputStream.readString(1, false);
        this.position = (stWsWidgetPosition) jceInputStream.read(cache_position, 2, false);
        this.widgetInternal = jceInputStream.read(this.widgetInternal, 3, false);
        this.schemaUrl = jceInputStream.readString(4, false);
    }
}
