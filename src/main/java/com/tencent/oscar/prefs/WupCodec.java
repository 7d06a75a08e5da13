/*
 * Converts Jce structs to and from byte arrays using UTF-8 string encoding. Encoding writes the
 * struct into a JceOutputStream whose exception handler logs illegal-argument errors and stores
 * the latest message in a static field under the class lock. Decoding creates a fresh instance
 * through the class's no-argument constructor and fills it from the buffer.
 */
package com.tencent.oscar.prefs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.OnIllegalArgumentException;
import com.tencent.oscar.base.utils.Logger;

import java.nio.ByteBuffer;

/**
 * wup 编解吗
 */
public class WupCodec {

    static private String lastEncodeError = null;

    public static byte[] encodeWup(JceStruct object) {
        if (object == null) {
            return null;
        }
        JceOutputStream oos = new JceOutputStream();
        oos.setServerEncoding("UTF-8");
        oos.setExceptionHandler(new OnIllegalArgumentException() {
            @Override
            public void onException(IllegalArgumentException ex, ByteBuffer bs, int oldLen, int newLen) {
                Logger.e("WUPTOOL", "IllegalArgumentException bs = " + bs + " oldLen = " + oldLen + " newLen = " + newLen, ex);
                synchronized (WupCodec.class) {
                    // Each later error overwrites this message, so it holds only the most recent
                    // one.
                    lastEncodeError = " IllegalArgumentException bs = " + bs + " oldLen = " + oldLen + " newLen = " + newLen;
                }
            }
        });
        object.writeTo(oos);
        return oos.toByteArray();
    }

    public static <T extends JceStruct> T decodeWup(Class<T> cls, byte[] buffer) {
        T resultHead = null;
        // Returns null for a null or empty buffer and for any failure, including a class without
        // an accessible no-argument constructor, so callers must check the result.
        if (buffer != null && buffer.length > 0) {
            try {
                T head = cls.newInstance();
                JceInputStream in = new JceInputStream(buffer);
                in.setServerEncoding("UTF-8");
                head.readFrom(in);
                resultHead = head;
            } catch (Exception e) {
                Logger.e("WupTool", "decodeWup error, class[" + cls.getSimpleName() + "], err : " + e.getMessage());
                resultHead = null;
            }
        }
        return resultHead;
    }

}
