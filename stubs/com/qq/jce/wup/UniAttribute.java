// Stand-in for the JCE/WUP library (com.qq.jce.wup): named values, each kept with its type name.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Each value is stored encoded at tag 0, under its name and its class name, so get(name) can
 * rebuild it as the same class. A value is decoded when it is read.
 */
public class UniAttribute {
    protected HashMap<String, HashMap<String, byte[]>> data = new HashMap<>();
    protected final HashMap<String, Object> cache = new HashMap<>();
    protected String encodeName = "UTF-8";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void put(String name, JceStruct value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put needs a name and a value");
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        HashMap<String, byte[]> typed = new HashMap<>();
        typed.put(value.getClass().getName(), os.toByteArray());
        data.put(name, typed);
        cache.remove(name);
    }

    public Object get(String name) {
        return get(name, true, UniAttribute.class.getClassLoader());
    }

    /**
     * The value stored under name, as the class its type name gives (loaded through loader), or
     * null when there is none. With keep, the decoded value is kept and given again on the next get.
     */
    public Object get(String name, boolean keep, ClassLoader loader) {
        if (cache.containsKey(name)) {
            return cache.get(name);
        }
        HashMap<String, byte[]> typed = data.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> entry = typed.entrySet().iterator().next();
        JceStruct proto;
        try {
            Class<?> cls = Class.forName(entry.getKey(), true, loader);
            proto = (JceStruct) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new JceDecodeException("value " + name + " has type " + entry.getKey() + ", not a struct class: " + e);
        }
        JceInputStream is = new JceInputStream(entry.getValue());
        is.setServerEncoding(encodeName);
        Object value = is.read(proto, 0, true);
        if (keep) {
            cache.put(name, value);
        }
        return value;
    }
}
