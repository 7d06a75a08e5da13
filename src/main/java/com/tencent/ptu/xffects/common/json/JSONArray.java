package com.tencent.ptu.xffects.common.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Represents a JSON array. This class is used only for serializing
 * JSON values to string.
 */
public class JSONArray {
    /** The values in this array. */
    private final ArrayList<Object> values;

    /**
     * Creates a {@code JSONArray} with no values.
     */
    public JSONArray() {
        values = new ArrayList<Object>();
    }

    /**
     * Creates a new {@code JSONArray} by copying all values from the given
     * collection.
     *
     * @param copyFrom a collection whose values are wrapped before being added.
     */
    public JSONArray(Collection<?> copyFrom) {
        this();
        if (copyFrom != null) {
            for (Iterator<?> it = copyFrom.iterator(); it.hasNext();) {
                values.add(JSONObject.wrap(it.next()));
            }
        }
    }

    /**
     * Creates a new {@code JSONArray} with values from the given array.
     *
     */
    public JSONArray(Object array) throws JSONException {
        this();
        if (!array.getClass().isArray()) {
            throw new JSONException("JSONArray initial value should be a string or collection or array.");
        }
        int length = Array.getLength(array);
        for (int i = 0; i < length; ++i) {
            this.put(JSONObject.wrap(Array.get(array, i)));
        }
    }

    public int length() {
        return values.size();
    }

    /**
     * Stores the value as given. Unlike the constructors, it does not pass through
     * JSONObject.wrap.
     */
    public JSONArray put(Object value) {
        values.add(value);
        return this;
    }

    /**
     * Returns null instead of throwing when serialization fails.
     */
    @Override
    public String toString() {
        String result = null;

        try {
            result = toIndentedString(0);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Returns a string representation of this array. The output will contain
     * newlines and whitespace if {@code indentSpaces > 0}.
     */
    public String toIndentedString(int indentSpaces) throws JSONException {
        StringWriter stringWriter = new StringWriter();
        synchronized (stringWriter.getBuffer()) {
            return writeTo(stringWriter, indentSpaces, 0).toString();
        }
    }

    Writer writeTo(Writer writer, int indentSpaces, int indentLevel) throws JSONException {
        try {
            boolean needsComma = false;
            int length = this.length();
            writer.write('[');
            // A single element is written inline with no newline or indent, even when indentSpaces
            // > 0. For example, [5] stays on one line while two elements are split across lines.
            if (length == 1) {
                JSONObject.writeValue(writer, this.values.get(0), indentSpaces,
                        indentLevel);
            } else if (length != 0) {
                // Each nesting level adds indentSpaces. For example, level 2 with 2 spaces puts
                // elements at 4.
                final int newIndentLevel = indentLevel + indentSpaces;
                for (int i = 0; i < length; i++) {
                    if (needsComma) {
                        writer.write(',');
                    }
                    if (indentSpaces > 0) {
                        writer.write('\n');
                    }
                    JSONObject.indent(writer, newIndentLevel);
                    JSONObject.writeValue(writer,
                            this.values.get(i),
                            indentSpaces,
                            newIndentLevel);
                    needsComma = true;
                }
                if (indentSpaces > 0) {
                    writer.write('\n');
                }
                JSONObject.indent(writer, indentLevel);
            }
            writer.write(']');
            return writer;
        } catch (IOException e) {
            throw new JSONException(e);
        }
    }
}
