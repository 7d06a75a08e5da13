/*
 * Response struct with a result code, a message, a list of TabConfItem tabs and an update time,
 * serialized with JCE tags 0 to 3. Every field is read as optional, and each primitive read passes
 * the field's current value as the fallback, so a missing ret or updateTime keeps its current
 * value, 0 on a new instance. msg and tabs are written only when non-null, while ret and
 * updateTime are always written.
 */
package DALRANO;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWsTabConfRsp extends JceStruct {

    public int ret = 0;

    @Nullable
    public String msg = "";

    @Nullable
    public ArrayList<TabConfItem> tabs = null;

    public long updateTime = 0L;

    public stWsTabConfRsp() {
    }

    public stWsTabConfRsp(int ret) {
        this.ret = ret;
    }

    public stWsTabConfRsp(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public stWsTabConfRsp(int ret, String msg, ArrayList<TabConfItem> tabs) {
        this.ret = ret;
        this.msg = msg;
        this.tabs = tabs;
    }

    public stWsTabConfRsp(int ret, String msg, ArrayList<TabConfItem> tabs, long updateTime) {
        this.ret = ret;
        this.msg = msg;
        this.tabs = tabs;
        this.updateTime = updateTime;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(ret, 0);

        if (null != msg) {
            jceOutputStream.write(msg, 1);
        }

        if (null != tabs) {
            jceOutputStream.write(tabs, 2);
        }

        jceOutputStream.write(updateTime, 3);
    }

    private static final long serialVersionUID = 0L;

    /**
     * One sample TabConfItem, added in the static block below, tells readFrom what element type to
     * decode for tag 2.
     */
    static ArrayList<TabConfItem> cache_tabs = new ArrayList<>();

    static {
        cache_tabs.add(new TabConfItem());
    }

    public void readFrom(JceInputStream jceInputStream) {
        ret = jceInputStream.read(ret, 0, false);

        msg = jceInputStream.readString(1, false);

        tabs = (ArrayList<TabConfItem>) jceInputStream.read(cache_tabs, 2, false);

        updateTime = jceInputStream.read(updateTime, 3, false);
    }

}
