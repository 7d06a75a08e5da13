/*
 * Response holding a list of stWsActivityWidget records at JCE tag 0. writeTo skips a null list,
 * and readFrom decodes the list using a one-element template.
 */
package DALNELOR;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWsGetActivityWidgetRsp extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Seeded in the static block with one default stWsActivityWidget so the reader knows the
     * element type, and each list element is then decoded as that class.
     */
    static ArrayList<stWsActivityWidget> cache_vecWidgets = new ArrayList();
    @Nullable
    public ArrayList<stWsActivityWidget> vecWidgets = null;

    public stWsGetActivityWidgetRsp() {
    }

    public stWsGetActivityWidgetRsp(ArrayList<stWsActivityWidget> vecWidgets) {
        this.vecWidgets = vecWidgets;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vecWidgets != null) {
            jceOutputStream.write(this.vecWidgets, 0);
        }
    }

    static {
        cache_vecWidgets.add(new stWsActivityWidget());
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.vecWidgets = (ArrayList) jceInputStream.read(cache_vecWidgets, 0, false);
    }
}
