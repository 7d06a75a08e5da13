/*
 * Supplies the value writing used by JSONArray. wrap normalises a value before it is stored, and
 * writeValue chooses the output by type, recursing into JSONArray.writeTo for arrays and into
 * itself for map entries. quote escapes every string and key.
 */
package com.tencent.ptu.xffects.common.json;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Writes JSON values for {@link JSONArray}: null, strings, numbers, booleans, arrays and maps. */
public class JSONObject {
    /** Collections and arrays become JSONArray; maps, strings, numbers and booleans stay; others become their text. */
    public static Object wrap(Object o) {
        // Characters and maps are kept as they are. writeValue later quotes a Character as a
        // one-letter string.
        if (o == null || o instanceof JSONArray || o instanceof String || o instanceof Number
                || o instanceof Boolean || o instanceof Character || o instanceof Map) {
            return o;
        }
        if (o instanceof Collection) return new JSONArray((Collection<?>) o);
        // Goes through the JSONArray array constructor, which wraps each element in turn, so
        // nested arrays become nested JSONArrays.
        if (o.getClass().isArray()) return new JSONArray(o);
        return o.toString();
    }

    static void indent(Writer writer, int indent) throws IOException {
        for (int i = 0; i < indent; i++) writer.write(' ');
    }

    static void writeValue(Writer writer, Object value, int indentSpaces, int indentLevel) throws IOException {
        if (value == null) {
            writer.write("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            writer.write(value.toString());
        } else if (value instanceof JSONArray) {
            ((JSONArray) value).writeTo(writer, indentSpaces, indentLevel);
        } else if (value instanceof Map) {
            writer.write('{');
            boolean comma = false;
            // Maps are always written on one line, with no newline or indent even when
            // indentSpaces > 0. Keys pass through String.valueOf, so a null key is written as
            // "null" in quotes.
            for (Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<?, ?> e = it.next();
                if (comma) writer.write(',');
                quote(writer, String.valueOf(e.getKey()));
                writer.write(':');
                writeValue(writer, wrap(e.getValue()), indentSpaces, indentLevel);
                comma = true;
            }
            writer.write('}');
        } else {
            quote(writer, value.toString());
        }
    }

    private static void quote(Writer w, String s) throws IOException {
        w.write('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': w.write("\\\""); break;
                case '\\': w.write("\\\\"); break;
                case '\n': w.write("\\n"); break;
                case '\r': w.write("\\r"); break;
                case '\t': w.write("\\t"); break;
                default:
                    if (c < 0x20) w.write(String.format("\\u%04x", (int) c));
                    else w.write(c);
            }
        }
        w.write('"');
    }
}
