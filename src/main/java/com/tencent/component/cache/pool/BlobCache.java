/*
 * Stores each blob as a file named by the hex form of its hash, in a folder per version. put
 * writes through a temporary file and then trims. lookup reads the file whole and updates its
 * time, so trim, which deletes by oldest modification time, drops the least recently used blobs
 * first.
 */
package com.tencent.component.cache.pool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of byte blobs keyed by a 64-bit hash: one file per blob in a folder per version,
 * bounded in entries and bytes; the oldest blobs are dropped first when a put goes over.
 */
public class BlobCache {

    public static class Entry {
        public long hash;
        public byte[] buffer;
        public int length;
    }

    private final File mDir;
    private final int mMaxEntries;
    private final long mMaxBytes;

    /**
     * reset deletes only the files in this version's folder. The folder is then made if missing,
     * and an IOException means it could not be.
     */
    public BlobCache(String path, int maxEntries, int maxBytes, boolean reset, int version) throws IOException {
        mDir = new File(path, "v" + version);
        mMaxEntries = maxEntries;
        mMaxBytes = maxBytes;
        if (reset) {
            clear();
        }
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            throw new IOException("cannot create " + mDir);
        }
    }

    private File fileOf(long hash) {
        return new File(mDir, Long.toHexString(hash));
    }

    /** Fills entry.buffer (reused when large enough) and entry.length; false when there is no blob. */
    public boolean lookup(Entry entry) throws IOException {
        File f = fileOf(entry.hash);
        if (!f.isFile()) {
            return false;
        }
        int length = (int) f.length();
        // The caller's buffer is reused when it is big enough, which saves allocation on repeated
        // lookups. entry.length, not buffer.length, tells how many bytes are valid.
        byte[] buffer = entry.buffer != null && entry.buffer.length >= length ? entry.buffer : new byte[length];
        FileInputStream in = new FileInputStream(f);
        try {
            int read = 0;
            while (read < length) {
                int n = in.read(buffer, read, length - read);
                if (n < 0) {
                    throw new IOException("blob truncated: " + f);
                }
                read += n;
            }
        } finally {
            in.close();
        }
        // Updating the time marks the blob as recently used, so trim keeps it longer.
        f.setLastModified(System.currentTimeMillis());
        entry.buffer = buffer;
        entry.length = length;
        return true;
    }

    public void put(long hash, byte[] data) throws IOException {
        // A blob larger than the whole byte limit is skipped without error.
        if (data.length > mMaxBytes) {
            return;
        }
        File f = fileOf(hash);
        // Writing to a .tmp file first means the blob's own name only ever points at a complete
        // file.
        File tmp = new File(mDir, f.getName() + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        if (!tmp.renameTo(f)) {
            tmp.delete();
            throw new IOException("cannot write " + f);
        }
        trim();
    }

    private void trim() {
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Example: with a limit of 3 entries and 5 files under the byte limit, the loop below
        // deletes the two oldest files when both deletes succeed, then stops at a count of 3.
        if (files.length <= mMaxEntries && total <= mMaxBytes) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int count = files.length;
        for (File f : files) {
            if (count <= mMaxEntries && total <= mMaxBytes) {
                break;
            }
            total -= f.length();
            if (f.delete()) {
                count--;
            }
        }
    }

    private void clear() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
