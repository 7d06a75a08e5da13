/*
 * Files live as name(key).index in a subfolder per app version; an Editor writes .tmp files, and
 * commit renames them into place and then trims, deleting the oldest files by modification time
 * until the total fits maxSize. get touches the files it finds, so reads count as recent use.
 */
package com.tencent.oscar.base.data.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-capped cache of files in one directory: each key holds valueCount files; an entry
 * becomes visible when its editor commits; the least recently used entries go when the cap is
 * passed.
 */
public class DiskCache {
    private final File dir;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File dir, int valueCount, long maxSize) {
        this.dir = dir;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskCache open(File dir, int appVersion, int valueCount, long maxSize, int maxFileCount) throws IOException {
        // Each appVersion gets its own subfolder, so files written by another version are not
        // seen.
        File d = new File(dir, "v" + appVersion);
        if (!d.isDirectory() && !d.mkdirs()) throw new IOException("cannot create " + d);
        return new DiskCache(d, Math.max(1, valueCount), maxSize);
    }

    private File file(String key, int index, boolean tmp) {
        return new File(dir, name(key) + "." + index + (tmp ? ".tmp" : ""));
    }

    private static String name(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            // The key becomes 32 hex digits of its MD5, a fixed-length file name whatever the key
            // holds; a byte 0x0a adds "0a".
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(key.hashCode());
        }
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    /** The entry's files, or null when it has none. */
    public Snapshot get(String key) {
        for (int i = 0; i < valueCount; i++) {
            // An entry counts only when all valueCount files exist.
            if (!file(key, i, false).exists()) return null;
        }
        // Touching the files moves them back in trim's oldest-first order.
        for (int i = 0; i < valueCount; i++) file(key, i, false).setLastModified(System.currentTimeMillis());
        return new Snapshot(key);
    }

    private synchronized void trim() {
        // .tmp files are left out, so unfinished writes neither count toward the size nor get
        // deleted.
        File[] files = dir.listFiles((d, n) -> !n.endsWith(".tmp"));
        if (files == null) return;
        long size = 0;
        for (File f : files) size += f.length();
        // E.g. files of 40, 30 and 50 bytes, oldest first, with maxSize 60: the total is 120, the
        // first deletion leaves 80, the second 50, and then the loop stops.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(file(key, index, true));
        }

        public void commit() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                File tmp = file(key, i, true);
                // A missing .tmp is skipped, so an edit may replace only some files; a failed
                // rename throws before trim.
                if (tmp.exists() && !tmp.renameTo(file(key, i, false))) throw new IOException("commit failed for " + key);
            }
            trim();
        }
    }

    public final class Snapshot {
        private final String key;

        Snapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(file(key, index, false));
        }
    }
}
