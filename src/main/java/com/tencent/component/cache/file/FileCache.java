/*
 * Declares a keyed store of File handles with a byte budget: lookup, insert, removal, trimming and
 * size queries.
 */
package com.tencent.component.cache.file;

import java.io.File;

/**
 * 这是一个简单的文件句柄缓存，不检查文件是否真实存在，只管理文件句柄
 */
public interface FileCache {
    public File get(String key);

    public void put(String key, File file);

    public void remove(String key);

    public void trimToSize(long size);

    public long size();

    public long maxSize();
}
