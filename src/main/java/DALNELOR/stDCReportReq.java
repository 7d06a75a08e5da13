/*
 * Builds a data report request: an id string plus a list of report items, encoded under required
 * JCE tags 0 and 1.
 */
package DALNELOR;

import CALNEBEX.stMetaReportDataItem;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stDCReportReq extends JceStruct {
    private static final long serialVersionUID = 0L;
    /**
     * Template for decoding tag 1. The one element added in the static block tells the JCE reader
     * what element type the list holds. It is not the decoded result.
     */
    static ArrayList<stMetaReportDataItem> cache_data = new ArrayList<>();
    @Nullable
    public String dcid = "";  // 数据上报ID
    @Nullable
    public ArrayList<stMetaReportDataItem> data = null;

    static {
        stMetaReportDataItem stmetareportdataitem = new stMetaReportDataItem();
        cache_data.add(stmetareportdataitem);
    }

    public stDCReportReq() {


    }

    public stDCReportReq(String dcid) {

        this.dcid = dcid;
    }

    public stDCReportReq(String dcid, ArrayList<stMetaReportDataItem> data) {

        this.dcid = dcid;
        this.data = data;
    }


    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.dcid, 0);
        jceOutputStream.write(this.data, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are required, so a stream missing either one makes the read fail.
        this.dcid = jceInputStream.readString(0, true);
        this.data = (ArrayList) jceInputStream.read(cache_data, 1, true);
    }
}
