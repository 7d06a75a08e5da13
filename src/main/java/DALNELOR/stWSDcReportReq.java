/*
 * Wraps a list of report items as JCE tag 0. A null list is left out on write, and readFrom
 * decodes tag 0 as optional.
 */
package DALNELOR;

import CALNEBEX.stWSMetaReportItem;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stWSDcReportReq extends JceStruct {
    private static final long serialVersionUID = 0L;

    @Nullable
    public ArrayList<stWSMetaReportItem> data = null;

    public stWSDcReportReq() {
    }

    public stWSDcReportReq(ArrayList<stWSMetaReportItem> data) {
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.data) {
            _os.write(this.data, 0);
        }
    }

    /**
     * A one-element template list whose sample stWSMetaReportItem tells the stream which struct
     * type to decode for each list element. It is static and shared by every read.
     */
    static ArrayList<stWSMetaReportItem> cache_data;

    static {
        cache_data = new ArrayList<>();
        stWSMetaReportItem value = new stWSMetaReportItem();
        cache_data.add(value);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.data = (ArrayList<stWSMetaReportItem>) _is.read(cache_data, 0, false);
    }
}
