/*
 * Carries a string, an optional list of stWealthRunRecord and a boolean through JCE encoding at
 * tags 0, 1 and 2. Constructors take the fields as a prefix in tag order, defaulting records to
 * null and is_finished to true. readFrom treats only tag 0 as required and decodes the list
 * through a shared static sample.
 */
package DALNELOR;

import CALNEBEX.stWealthRunRecord;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class stGetWealthRunWaterRsp extends JceStruct
{
    private static final long serialVersionUID = 0L;
    static ArrayList<stWealthRunRecord> cache_records = new ArrayList<stWealthRunRecord>();
@Nullable
public String attach_info;
@Nullable
public ArrayList<stWealthRunRecord> records;
public boolean is_finished;
    static
    {
        // One blank record gives the decoder the list's element type. The list is shared by all
        // instances and used only as a sample.
        cache_records.add(new stWealthRunRecord());
    }

    public stGetWealthRunWaterRsp()
    {
        attach_info = "";
        records = null;
        is_finished = true;
    }

    public stGetWealthRunWaterRsp(String attach_info)
    {
        records = null;
        is_finished = true;
        this.attach_info = attach_info;
    }

    public stGetWealthRunWaterRsp(String attach_info, ArrayList<stWealthRunRecord> records)
    {
        is_finished = true;
        this.attach_info = attach_info;
        this.records = records;
    }

    public stGetWealthRunWaterRsp(String attach_info, ArrayList<stWealthRunRecord> records, boolean is_finished)
    {
        this.attach_info = attach_info;
        this.records = records;
        this.is_finished = is_finished;
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(attach_info, 0);
        // A null list is left out, and the decoder accepts the missing tag 1 because readFrom
        // reads it as optional.
        if (records != null)
        {
            jceoutputstream.write(records, 1);
        }
        jceoutputstream.write(is_finished, 2);
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        attach_info = jceinputstream.readString(0, true);
        records = (ArrayList<stWealthRunRecord>)jceinputstream.read(cache_records, 1, false);
        // A missing tag 2 keeps the current value, which is true after the default constructor.
        is_finished = jceinputstream.read(is_finished, 2, false);
    }
}
