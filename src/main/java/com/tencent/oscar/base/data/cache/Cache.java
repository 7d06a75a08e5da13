package com.tencent.oscar.base.data.cache;

/** A store of files by key. */
public interface Cache {
    void putFile(String key, String path);

    void getFile(String key, String path);

    boolean contains(String key);
}
