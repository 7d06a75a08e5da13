// Stand-in for the JCE/WUP library (com.qq.jce.wup): a request or reply with servant, function and named values.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Layout: a 4-byte total length, then a struct holding the version (tag 1, value 2: typed values),
 * servant name (5), function name (6) and the named values (7, a map name -> {type -> bytes}
 * encoded at tag 0).
 */
public class UniPacket extends UniAttribute {
    private static final short VERSION = 2;
    private static final HashMap<String, HashMap<String, byte[]>> DATA_SAMPLE = new HashMap<>();
    static {
        HashMap<String, byte[]> typed = new HashMap<>();
        typed.put("", new byte[0]);
        DATA_SAMPLE.put("", typed);
    }

    private String servantName = "";
    private String funcName = "";

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public byte[] encode() {
        JceOutputStream values = new JceOutputStream();
        values.setServerEncoding(encodeName);
        values.write(data, 0);
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(VERSION, 1);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(values.toByteArray(), 7);
        byte[] body = os.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    /** Throws IllegalArgumentException or JceDecodeException (both unchecked) on a bad packet. */
    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4 || ByteBuffer.wrap(buffer).getInt() != buffer.length) {
            throw new IllegalArgumentException("not a whole packet");
        }
        JceInputStream is = new JceInputStream(buffer, 4);
        is.setServerEncoding(encodeName);
        servantName = is.readString(5, true);
        funcName = is.readString(6, true);
        JceInputStream vs = new JceInputStream(is.read(new byte[0], 7, true));
        vs.setServerEncoding(encodeName);
        cache.clear();
        data = (HashMap<String, HashMap<String, byte[]>>) vs.read(DATA_SAMPLE, 0, true);
    }
}
