/*
 * Holds one record of an int opId, begin and end times, a version, a status, a string map, a list
 * of string maps and a language string, and converts it to and from the JCE tagged binary format.
 * writeTo emits the fields under tags 0 to 7, and readFrom decodes the same tags in the same
 * order, using static sample collections to learn the element types. Tags 0 to 5 are always
 * written and are required on read, while tags 6 and 7 are written only when non-null and are
 * optional on read.
 */
package VelvaVel;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class stOpData extends JceStruct
{
    private static final long serialVersionUID = 0L;
    public int opId = 0;
    public long timeBegin = 0;
    public long timeEnd = 0;
    public int version = 0;
    public int status = 0;

    @Nullable
    public Map<String, String> data = null;

    @Nullable
    public ArrayList<Map<String, String>> datas = null;

    @Nullable
    public String language = "";

    public stOpData()
    {
    }

    /**
     * Each longer constructor sets one more leading field, and omitted fields keep their declared
     * defaults, so stOpData(5, 100L) leaves timeEnd, version and status at 0 and language as the
     * empty string.
     */
    public stOpData(int opId)
    {
        this.opId = opId;
    }

    public stOpData(int opId, long timeBegin)
    {
        this.opId = opId;
        this.timeBegin = timeBegin;
    }

    public stOpData(int opId, long timeBegin, long timeEnd)
    {
        this.opId = opId;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
    }

    public stOpData(int opId, long timeBegin, long timeEnd, int version)
    {
        this.opId = opId;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.version = version;
    }

    public stOpData(int opId, long timeBegin, long timeEnd, int version, int status)
    {
        this.opId = opId;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.version = version;
        this.status = status;
    }

    public stOpData(int opId, long timeBegin, long timeEnd, int version, int status, Map<String, String> data)
    {
        this.opId = opId;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.version = version;
        this.status = status;
        this.data = data;
    }

    public stOpData(int opId, long timeBegin, long timeEnd, int version, int status, Map<String, String> data, ArrayList<Map<String, String>> datas)
    {
        this.opId = opId;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.version = version;
        this.status = status;
        this.data = data;
        this.datas = datas;
    }

    public stOpData(int opId, long timeBegin, long timeEnd, int version, int status, Map<String, String> data, ArrayList<Map<String, String>> datas, String language)
    {
        this.opId = opId;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.version = version;
        this.status = status;
        this.data = data;
        this.datas = datas;
        this.language = language;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Tags must match those in readFrom; primitives are always written, so a default 0 is
        // still sent and decodes back as 0.
        _os.write(opId, 0);
        _os.write(timeBegin, 1);
        _os.write(timeEnd, 2);
        _os.write(version, 3);
        _os.write(status, 4);
        _os.write(data, 5);
        // A null list leaves tag 6 out of the stream, which readFrom accepts because it reads that
        // tag as optional.
        if (null != datas) {
            _os.write(datas, 6);
        }
        if (null != language) {
            _os.write(language, 7);
        }
    }

    // Sample values that tell the JCE reader the element types to decode.
    static Map<String, String> dataCache = new HashMap<String, String>();
    static {
        dataCache.put("", "");
    }
    static ArrayList<Map<String, String>> datasCache = new ArrayList<Map<String, String>>();
    static {
        Map<String, String> map = new HashMap<String, String>();
        map.put("", "");
        datasCache.add(map);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each primitive read passes the current field value as its default, and the true flag
        // makes the tag mandatory.
        opId = _is.read(opId, 0, true);
        timeBegin = _is.read(timeBegin, 1, true);
        timeEnd = _is.read(timeEnd, 2, true);
        version = _is.read(version, 3, true);
        status = _is.read(status, 4, true);
        // The sample map only tells the reader to build a String-to-String map; the decoded map
        // replaces the field.
        data = (Map<String, String>) _is.read(dataCache, 5, true);
        datas = (ArrayList<Map<String, String>>) _is.read(datasCache, 6, false);
        // readString takes no default, so the declared initial value of language is not used as a
        // fallback.
        language = _is.readString(7, false);
    }
}
