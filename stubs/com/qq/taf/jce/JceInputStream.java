// Stand-in for the JCE/WUP library (com.qq.taf.jce): reads tagged fields.
package com.qq.taf.jce;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are read in rising tag order. A read skips fields with smaller tags and stops at a larger
 * tag or at the end of the struct: the tag is then absent, which throws when it is required, and
 * otherwise gives the passed value for numbers and null for the rest. Lists and maps take their
 * element types from the first element of the passed prototype.
 */
public class JceInputStream {
    private final ByteBuffer bs;
    private Charset charset = StandardCharsets.UTF_8;
    private int headTag;

    public JceInputStream(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes);
    }

    public JceInputStream(byte[] bytes, int offset) {
        this(bytes);
        bs.position(offset);
    }

    public void setServerEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    private int readHead() {
        int b = bs.get() & 0xFF;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = bs.get() & 0xFF;
        }
        return b & 0x0F;
    }

    /** Leaves the stream after the head of the field with this tag and gives its type, or -1. */
    private int findTag(int tag, boolean required) {
        try {
            while (bs.hasRemaining()) {
                int start = bs.position();
                int type = readHead();
                if (type == JceStruct.STRUCT_END || headTag > tag) {
                    bs.position(start);
                    break;
                }
                if (headTag == tag) {
                    return type;
                }
                skipField(type);
            }
        } catch (BufferUnderflowException e) {
            // A truncated buffer throws here even for an optional tag, whereas the JCE library
            // treats it as the tag being absent.
            throw new JceDecodeException("buffer ends inside a field before tag " + tag);
        }
        if (required) {
            throw new JceDecodeException("required tag " + tag + " is missing");
        }
        return -1;
    }

    private void skipField(int type) {
        switch (type) {
            case JceStruct.ZERO_TAG:
            case JceStruct.STRUCT_END:
                break;
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP:
            case JceStruct.LIST: {
                int n = read(0, 0, true) * (type == JceStruct.MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    skipField(readHead());
                }
                break;
            }
            case JceStruct.SIMPLE_LIST:
                readHead();
                skip(read(0, 0, true));
                break;
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    private void skip(int len) {
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("bad length " + len);
        }
        bs.position(bs.position() + len);
    }

    private void skipToStructEnd() {
        int type;
        while ((type = readHead()) != JceStruct.STRUCT_END) {
            skipField(type);
        }
    }

    private long readInteger(int tag, boolean required, long def, int widest) {
        int type = findTag(tag, required);
        if (type < 0) {
            return def;
        }
        switch (type) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                if (widest >= JceStruct.SHORT) return bs.getShort();
                break;
            case JceStruct.INT:
                if (widest >= JceStruct.INT) return bs.getInt();
                break;
            case JceStruct.LONG:
                if (widest >= JceStruct.LONG) return bs.getLong();
                break;
            default:
                break;
        }
        throw new JceDecodeException("type " + type + " at tag " + tag + " is not a number of type " + widest);
    }

    public boolean read(boolean b, int tag, boolean required) {
        return readInteger(tag, required, b ? 1 : 0, JceStruct.BYTE) != 0;
    }

    public byte read(byte b, int tag, boolean required) {
        return (byte) readInteger(tag, required, b, JceStruct.BYTE);
    }

    public short read(short n, int tag, boolean required) {
        return (short) readInteger(tag, required, n, JceStruct.SHORT);
    }

    public int read(int n, int tag, boolean required) {
        return (int) readInteger(tag, required, n, JceStruct.INT);
    }

    public long read(long n, int tag, boolean required) {
        return readInteger(tag, required, n, JceStruct.LONG);
    }

    public float read(float n, int tag, boolean required) {
        int type = findTag(tag, required);
        if (type < 0) return n;
        if (type == JceStruct.ZERO_TAG) return 0;
        if (type == JceStruct.FLOAT) return bs.getFloat();
        throw new JceDecodeException("type " + type + " at tag " + tag + " is not a float");
    }

    public double read(double n, int tag, boolean required) {
        int type = findTag(tag, required);
        if (type < 0) return n;
        if (type == JceStruct.ZERO_TAG) return 0;
        if (type == JceStruct.FLOAT) return bs.getFloat();
        if (type == JceStruct.DOUBLE) return bs.getDouble();
        throw new JceDecodeException("type " + type + " at tag " + tag + " is not a double");
    }

    public String readString(int tag, boolean required) {
        int type = findTag(tag, required);
        if (type < 0) return null;
        int len;
        if (type == JceStruct.STRING1) {
            len = bs.get() & 0xFF;
        } else if (type == JceStruct.STRING4) {
            len = bs.getInt();
        } else {
            throw new JceDecodeException("type " + type + " at tag " + tag + " is not a string");
        }
        int start = bs.position();
        skip(len);
        return new String(bs.array(), start, len, charset);
    }

    public byte[] read(byte[] proto, int tag, boolean required) {
        int type = findTag(tag, required);
        if (type < 0) return null;
        // Only the SIMPLE_LIST form is read here; the JCE library also reads a byte array written
        // as a LIST of single bytes.
        if (type != JceStruct.SIMPLE_LIST || readHead() != JceStruct.BYTE) {
            throw new JceDecodeException("type " + type + " at tag " + tag + " is not a byte array");
        }
        int len = read(0, 0, true);
        int start = bs.position();
        skip(len);
        byte[] out = new byte[len];
        System.arraycopy(bs.array(), start, out, 0, len);
        return out;
    }

    /** A new struct of the prototype's class, read from the struct at this tag. */
    public JceStruct read(JceStruct proto, int tag, boolean required) {
        int type = findTag(tag, required);
        if (type < 0) return null;
        if (type != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type " + type + " at tag " + tag + " is not a struct");
        }
        JceStruct s;
        try {
            s = proto.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + proto.getClass().getName() + ": " + e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    /** Reads a value shaped like the prototype: a boxed number, String, byte[], struct, list or map. */
    public Object read(Object proto, int tag, boolean required) {
        if (proto instanceof Boolean) return read(((Boolean) proto).booleanValue(), tag, required);
        if (proto instanceof Byte) return read(((Byte) proto).byteValue(), tag, required);
        if (proto instanceof Short) return read(((Short) proto).shortValue(), tag, required);
        if (proto instanceof Integer) return read(((Integer) proto).intValue(), tag, required);
        if (proto instanceof Long) return read(((Long) proto).longValue(), tag, required);
        if (proto instanceof Float) return read(((Float) proto).floatValue(), tag, required);
        if (proto instanceof Double) return read(((Double) proto).doubleValue(), tag, required);
        if (proto instanceof String) return readString(tag, required);
        if (proto instanceof byte[]) return read((byte[]) proto, tag, required);
        if (proto instanceof JceStruct) return read((JceStruct) proto, tag, required);
        if (proto instanceof List) return readList((List<?>) proto, tag, required);
        if (proto instanceof Map) return readMap((Map<?, ?>) proto, tag, required);
        // Arrays other than byte[] throw in this stub, while the JCE library also reads primitive
        // and object arrays.
        throw new JceDecodeException("cannot read a " + (proto == null ? "null" : proto.getClass().getName()));
    }

    private int readCount(int tag, boolean required, int wanted, boolean hasSample) {
        int type = findTag(tag, required);
        if (type < 0) return -1;
        if (type != wanted) {
            throw new JceDecodeException("type " + type + " at tag " + tag + " is not of type " + wanted);
        }
        int n = read(0, 0, true);
        if (n < 0 || (n > 0 && !hasSample)) {
            throw new JceDecodeException("cannot read " + n + " items at tag " + tag);
        }
        return n;
    }

    private ArrayList<Object> readList(List<?> proto, int tag, boolean required) {
        // With an empty prototype the JCE library gives an empty list at once. This stub still
        // looks the tag up, so a missing required tag or a nonempty field throws.
        int n = readCount(tag, required, JceStruct.LIST, !proto.isEmpty());
        if (n < 0) return null;
        ArrayList<Object> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(read(proto.get(0), 0, true));
        }
        return list;
    }

    private HashMap<Object, Object> readMap(Map<?, ?> proto, int tag, boolean required) {
        // For an empty prototype the JCE library likewise gives an empty map without reading,
        // where this stub reads the field.
        int n = readCount(tag, required, JceStruct.MAP, !proto.isEmpty());
        if (n < 0) return null;
        HashMap<Object, Object> map = new HashMap<>();
        if (n > 0) {
            Map.Entry<?, ?> sample = proto.entrySet().iterator().next();
            for (int i = 0; i < n; i++) {
                Object key = read(sample.getKey(), 0, true);
                map.put(key, read(sample.getValue(), 1, true));
            }
        }
        return map;
    }
}
