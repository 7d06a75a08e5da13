/*
 * Keeps File handles in an LRU cache whose entry weight is the file's length in bytes, read once
 * when the handle is put. When an entry leaves the cache by eviction, removal or replacement with
 * a different file, the old file is deleted from disk; replacing a key with an equal File keeps
 * it. A non-positive max size turns every operation into a no-op, with get returning null and size
 * returning 0.
 */
package com.tencent.component.cache.file;

import com.tencent.component.utils.Assertions;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.cache.LruCache;

import java.io.File;

class FileCacheImpl implements FileCache {

    private final long maxSize;
    private LruCache<String, FileEntry> cache;

    public FileCacheImpl(long maxSize) {
        this.maxSize = maxSize <= 0 ? 0 : maxSize;
        // The LRU cache gets capacity 1 in the disabled case, but it is never used then because
        // every method checks maxSize > 0.
        this.cache = new LruCache<String, FileEntry>(maxSize <= 0 ? 1 : maxSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, FileEntry oldValue,
                    FileEntry newValue) {
                onEntryRemoved(evicted, key, oldValue, newValue);
            }

            @Override
            protected long sizeOf(String key, FileEntry value) {
                return entrySize(key, value);
            }

            protected long entrySize(String key, FileEntry value) {
                // The length is taken when the entry is created, so a file that grows or shrinks
                // later keeps its old weight.
                return value.size;
            }

            protected void onEntryRemoved(boolean evicted, String key, FileEntry oldValue,
                    FileEntry newValue) {
                // 删除悬空的文件
                if (null != oldValue
                        && (null == newValue || !newValue.file.equals(oldValue.file))) {
                    // Skipped when the new entry holds an equal File, so re-putting the same file
                    // under its key does not delete it.
                    FileCacheImpl.this.deleteFile(oldValue.file);
                }

                if (null != oldValue) {
                    LogUtil.d("FileCache", oldValue.file + " is removed due to "
                            + (evicted ? "auto evict" : "manuel delete"));
                }
            }
        };
    }

    @Override
    public File get(String key) {
        File file = null;
        if (maxSize > 0) {
            FileEntry entry = cache.get(key);
            file = (null != entry) ? entry.file : null;
        }

        return file;
    }

    @Override
    public void put(String key, File file) {
        if (maxSize > 0) {
            cache.put(key, new FileEntry(file));
        }
    }

    @Override
    public void remove(String key) {
        if (maxSize > 0) {
            cache.remove(key);
        }
    }

    @Override
    public void trimToSize(long size) {
        if (maxSize > 0) {
            // A size of 0 or less trims to 0, evicting every entry and deleting every file.
            cache.trimToSize(size <= 0 ? 0 : size);
        }
    }

    @Override
    public long size() {
        // Reports the summed entry weights in bytes, as computed by sizeOf.
        return maxSize > 0 ? cache.size() : 0;
    }

    @Override
    public long maxSize() {
        return maxSize;
    }

    protected long getFileSize(File f) {
        // A null handle weighs 0, and File.length also returns 0 for a missing file.
        return (f != null) ? f.length() : 0;
    }

    private void deleteFile(File file) {
        if (null != file) {
            FileUtils.delete(file);
        }
    }

    final class FileEntry {
        final File file;
        final long size;

        FileEntry(File file) {
            // A null file fails this assertion, so put never stores a null handle.
            Assertions.assertTrue(null != file);
            this.file = file;
            this.size = getFileSize(file);
        }
    }
}
