package com.tencent.component.network.module.cache.file;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Where downloads are stored: one folder, final and temporary (".tmp", or ".part" for a resumable
 * part) names under it. Registered files past the capacity are deleted, oldest first.
 */
public class FileCacheService {
    private final File mDir;
    private final int mCapacity;
    private final LinkedHashSet<String> mFiles = new LinkedHashSet<String>();

    public FileCacheService(File dir, int capacity) {
        mDir = dir;
        mCapacity = capacity;
    }

    public String getPath(String fileName) {
        return new File(mDir, fileName).getAbsolutePath();
    }

    public String getTmpPath(String fileName, boolean part) {
        return new File(mDir, fileName + (part ? ".part" : ".tmp")).getAbsolutePath();
    }

    public synchronized void registerFile(String fileName) {
        mFiles.remove(fileName);
        mFiles.add(fileName);
        Iterator<String> it = mFiles.iterator();
        while (mFiles.size() > mCapacity && it.hasNext()) {
            new File(mDir, it.next()).delete();
            it.remove();
        }
    }
}
