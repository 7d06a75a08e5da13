// Stand-in for the JCE/WUP library (com.qq.taf.jce): the base class of every protocol struct.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * A struct writes each field under its own tag and reads it back by tag. The head of a field
 * holds its tag and one of the wire types below.
 */
public abstract class JceStruct implements Serializable {
    private static final long serialVersionUID = 0L;

    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte LONG = 3;
    public static final byte FLOAT = 4;
    public static final byte DOUBLE = 5;
    public static final byte STRING1 = 6;
    public static final byte STRING4 = 7;
    public static final byte MAP = 8;
    public static final byte LIST = 9;
    public static final byte STRUCT_BEGIN = 10;
    public static final byte STRUCT_END = 11;
    public static final byte ZERO_TAG = 12;
    public static final byte SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** The struct's own fields, without an enclosing head, in UTF-8. */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
