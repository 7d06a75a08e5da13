/*
 * Stores bitmaps on disk as JPEG bytes appended to 25 data files of up to about 2 MiB each, and
 * keeps an in-memory map from each key to the file, offset and length of its bytes, saved to an
 * index file. create reads the last written file number from shared preferences, loads the index,
 * then opens every data file. putBitmap writes to the first file under the size limit; when all
 * are full, it wipes the file after the last one written and reuses it. getBitmap seeks to the
 * recorded offset and decodes the bytes, and drops any entry that fails. sync and quit write the
 * index and the file number back, and if a data file fails to open, every later put and get only
 * logs and returns.
 */
package com.soldelix.tonot.gallery.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.util.VideoScaleCalculator;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.winom.olog.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Disk cache storing JPEG-compressed bitmaps in rotating data files with an index file
public class DiskCache {
    File cacheDir;
    /**
     * Position i holds the open file named getDataFileName(i); the list is null after an open
     * failure, which turns putBitmap and getBitmap into logged no-ops.
     */
    List<RandomAccessFile> dataFiles;
    /**
     * Number of the data file last appended to; saveSuffix persists it, and getWritableSuffix uses
     * it to choose which file to wipe next.
     */
    int currentSuffix;
    /**
     * Each key maps to the file, offset and length of its latest bytes; bytes from an earlier put
     * of the same key stay in their file with nothing pointing to them.
     */
    SparseArray<IndexNode> indexNodes; // save index data in memory
    /**
     * Starts true so the first sync always writes; putBitmap sets it again after each successful
     * write.
     */
    boolean dirty = true;

    /**
     * The directory must be non-null; a failed mkdirs is only logged, so a missing directory first
     * shows up when the RandomAccessFile opens throw.
     */
    DiskCache(File dir) {
        if (dir == null) {
            throw new IllegalArgumentException("save dir is null");
        } else {
            if (!dir.isDirectory()) {
                boolean result = dir.mkdirs();
                AppLogger.d("GalleryDiskCache", "dir[%s] not exist, try to create it, result[%B]", dir.getAbsolutePath(), result);
            }

            cacheDir = dir;
            indexNodes = new SparseArray<>();
        }
    }

    /**
     * Replaces the map with the nodes read from cache.idx; a missing or zero-length file returns
     * early and leaves the map as it was, which is empty when called from create.
     */
    void loadIndex() {
        File indexCachePath = new File(cacheDir, "cache.idx");
        if (!indexCachePath.exists() || indexCachePath.length() == 0L) {
            AppLogger.d("GalleryDiskCache", "index file is not exist or empty file");
            return;
        }

        IndexFile indexFile = new IndexFile();

        try {
            indexFile.read(indexCachePath);
        } catch (Exception e) {
            AppLogger.e("GalleryDiskCache", "load index file error", e);
            // If the index cannot be read, it is discarded and the fresh IndexFile leaves the map
            // empty, so nothing already on disk is found through it.
            resetIndex(-1);
            indexFile = new IndexFile();
        }

        this.indexNodes.clear();
        if (!MiscUtils.isEmptyCollection(indexFile.nodes)) {
            Iterator iterator = indexFile.nodes.iterator();

            while (iterator.hasNext()) {
                IndexNode node = (IndexNode) iterator.next();
                // A key that appears twice in the file keeps its last node.
                this.indexNodes.put(node.key, node);
            }
        }
    }

    /**
     * A non-negative suffix reopens only that slot and keeps each list position equal to its file
     * number; any other call builds a new list of all 25 files. Mode rw creates a missing file, so
     * a deleted file comes back empty.
     */
    synchronized void openDataFiles(int suffix) {
        try {
            if (suffix >= 0 && dataFiles != null) {
                RandomAccessFile dataFile = new RandomAccessFile(new File(cacheDir, getDataFileName(suffix)), "rw");
                dataFiles.remove(suffix);
                dataFiles.add(suffix, dataFile);
            } else {
                dataFiles = new ArrayList<>();

                for (int i = 0; i < 25; ++i) {
                    RandomAccessFile dataFile = new RandomAccessFile(new File(cacheDir, getDataFileName(i)), "rw");
                    dataFiles.add(dataFile);
                }
            }
        } catch (Exception e) {
            AppLogger.e("GalleryDiskCache", "create data file error", e);
            // If any file fails to open, the files already in the list are closed and the list is
            // dropped, which leaves the cache inert until a later openDataFiles(-1) succeeds.
            closeDataFiles();
            dataFiles = null;
        }
    }

    //重新设置Index索引，删除硬盘中存储的图片
    void resetIndex(int suffix) {
        // Does nothing while no files are open. A suffix below zero wipes the whole cache. Any
        // other suffix drops only the nodes stored in that file, writes the trimmed index at once,
        // then closes and deletes that one file and leaves the closed handle in its slot for
        // openDataFiles to replace.
        if (dataFiles != null && dataFiles.size() > 0) {
            SparseArray newIndexNodes;
            int i;
            IndexNode node;

            //删除cache.idx索引文件
            if (suffix < 0) {
                GlassUtils.deleteFile(new File(cacheDir, "cache.idx"));
                indexNodes.clear();
            } else {

                newIndexNodes = new SparseArray();

                for (i = 0; i < indexNodes.size(); ++i) {
                    node = indexNodes.valueAt(i);
                    if (node.dataFileIndex != suffix) {
                        newIndexNodes.put(indexNodes.keyAt(i), node);
                    }

                    AppLogger.v("GalleryDiskCache", "indexNode " + node);
                }

                indexNodes = newIndexNodes;
                saveIndex();
            }

            if (suffix < 0) {
                closeDataFiles();
                //删除cache.data0~cache.data24所有图片缓存文件,最大50M
                for (i = 0; i < 25; ++i) {
                    GlassUtils.deleteFile(new File(cacheDir, getDataFileName(i)));
                }
            } else {
                closeQuietly(this.dataFiles.get(suffix));
                GlassUtils.deleteFile(new File(cacheDir, getDataFileName(suffix)));
            }

        }
    }

    /**
     * Wipes and then reopens the same file, so it is usable again. Example: suffix 3 drops every
     * node whose dataFileIndex is 3, deletes cache.data3 and puts an empty cache.data3 back at
     * position 3.
     */
    void resetIndexAndData(int suffix) {
        AppLogger.d("GalleryDiskCache", "sam reset Index and Data: %d", suffix);
        resetIndex(suffix);
        openDataFiles(suffix);
    }

    /**
     * Logs and swallows close failures so that cleanup loops go on to the remaining files.
     */
    static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                AppLogger.e("GalleryDiskCache", "want close %s fail: %s", c.getClass().getName(), e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * The order matters. loadSuffix reads preferences through GalleryContext, which must be
     * initialized first or getContext returns null, and the index is loaded before the files are
     * opened.
     */
    public static DiskCache create(File cacheDir) {
        DiskCache glassCache = new DiskCache(cacheDir);
        glassCache.loadSuffix();
        glassCache.loadIndex();
        glassCache.openDataFiles(-1); //打开目录下的所有文件
        return glassCache;
    }

    /**
     * Saving the index and then closing and reopening all files replaces every RandomAccessFile in
     * the list; after the first call, nothing happens unless a put has succeeded since the last
     * sync.
     */
    public void sync() {
        if (dirty) {
            dirty = false;
            saveIndex();
            closeDataFiles();
            openDataFiles(-1);
            saveSuffix();
        }
    }

    //GalleryBitmapCache的diskCache.quit方法在释放时调用
    public void quit() {
        // Unlike sync, this writes every time and leaves the files closed rather than reopening
        // them.
        saveIndex();
        closeDataFiles();
        saveSuffix();
    }

    /**
     * Rebuilds the whole node list from the map on each call; inserting at the front reverses the
     * map's ascending key order. A write error is only logged.
     */
    void saveIndex() {
        IndexFile indexFile = new IndexFile();

        for (int i = 0; i < indexNodes.size(); ++i) {
            IndexNode node = indexNodes.valueAt(i);
            indexFile.nodes.add(0, node);
        }

        File indexPath = new File(cacheDir, "cache.idx");

        try {
            indexFile.write(indexPath);
        } catch (Exception e) {
            AppLogger.e("GalleryDiskCache", "save index data error", e);
        }
    }

    /**
     * Closes the files but keeps them in the list; openDataFiles replaces them with open ones.
     */
    synchronized void closeDataFiles() {
        if (dataFiles != null && dataFiles.size() > 0) {
            Iterator iterator = dataFiles.iterator();
            while (iterator.hasNext()) {
                RandomAccessFile dataFile = (RandomAccessFile) iterator.next();
                closeQuietly(dataFile);
            }
        }
    }

    /**
     * Returns -1 when no files are open. When every file has reached the limit, it moves to the
     * file after currentSuffix and wraps to 0 after 24: with currentSuffix 24, every entry in
     * cache.data is dropped and the file is recreated empty.
     */
    int getWritableSuffix() {
        int suffix = -1;
        if (dataFiles != null && dataFiles.size() > 0) {
            suffix = findWritableSuffix();
            if (suffix < 0) {
                AppLogger.d("GalleryDiskCache", "check Data Size currentSuffix: %d", currentSuffix);
                int nextSuffix = (currentSuffix + 1 < 25) ? currentSuffix + 1 : 0;
                resetIndexAndData(nextSuffix);
                suffix = nextSuffix;
            }
        }
        return suffix;
    }

    /**
     * Encodes the bitmap as a quality-100 JPEG and appends the bytes to the chosen file. The map
     * entry is updated and the cache marked dirty only after the write succeeds, and the index
     * file itself is written later by sync or quit.
     */
    public void putBitmap(int key, Bitmap value) {
        if (dataFiles != null && dataFiles.size() > 0) {
            if (value == null) {
                AppLogger.e("GalleryDiskCache", "put bmp, value error: null");
            } else {
                AppLogger.d("GalleryDiskCache", "put bmp key[%d] size[%d, %d]", key, value.getWidth(), value.getHeight());
                //先获取可写数据文件的下标
                int suffix = getWritableSuffix();
                if (suffix < 0) {
                    AppLogger.e("GalleryDiskCache", "put bmp, file suffix < 0");
                    return;
                }

                //从缓存的索引节点中获取indexNode,如果获取不到新建一个
                IndexNode indexNode = indexNodes.get(key);
                if (indexNode == null) {
                    indexNode = new IndexNode();
                    indexNode.key = key;
                }

                ByteArrayOutputStream out = new ByteArrayOutputStream();

                try {
                    //把bitmap转换成stream
                    value.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    AppLogger.e("GalleryDiskCache", "compress bmp error:%s", e.getMessage());
                    closeQuietly(out);
                    return;
                } catch (OutOfMemoryError oe) {
                    AppLogger.e("GalleryDiskCache", "write data error:%s", oe.getMessage());
                    return;
                }

                try {
                    RandomAccessFile dataFile = dataFiles.get(suffix);
                    //数据追加到文件末尾，记录偏移、文件下标和长度
                    indexNode.dataOffset = dataFile.length();
                    indexNode.dataFileIndex = suffix;
                    indexNode.length = out.size();
                    byte[] e = out.toByteArray();
                    // The offset is taken from the length before writing, so seeking there turns
                    // the write into an append that starts exactly at the recorded offset.
                    dataFile.seek(indexNode.dataOffset);
                    dataFile.write(e);
                    // Remembers where the last write went so that rotation continues from this
                    // file.
                    currentSuffix = suffix;
                } catch (Exception e) {
                    AppLogger.e("GalleryDiskCache", "write data error:%s", e.getMessage());
                    // A failed write drops every entry stored in that file, deletes the file and
                    // opens a new empty one in its place.
                    resetIndexAndData(suffix);
                    return;
                } catch (OutOfMemoryError oe) {
                    resetIndexAndData(suffix);
                    AppLogger.e("GalleryDiskCache", "write data error:%s", oe.getMessage());
                    return;
                } finally {
                    closeQuietly(out);
                }
                dirty = true;
                indexNodes.put(key, indexNode);
            }
        } else {
            AppLogger.e("GalleryDiskCache", "want to put bitmap, but data file is null");
        }
    }

    /**
     * Returns null when no files are open or the key is unknown. A read exception or a null decode
     * result removes the key from the map, so later calls return null without reading the disk,
     * while the bytes stay in the file.
     */
    public Bitmap getBitmap(int key) {
        if (dataFiles != null && dataFiles.size() > 0) {
            //从内存中获取该key值的索引节点
            IndexNode indexNode = indexNodes.get(key);
            if (indexNode == null) {
                return null;
            } else {
                int bufferLen = indexNode.length;
                byte[] buffer = new byte[bufferLen];

                try {
                    AppLogger.d("GalleryDiskCache", "read data, beg pos %d, length %d", indexNode.dataOffset, bufferLen);
                    RandomAccessFile dataFile = dataFiles.get(indexNode.dataFileIndex);
                    dataFile.seek(indexNode.dataOffset);
                    dataFile.read(buffer, 0, bufferLen);
                } catch (Exception e) {
                    AppLogger.w("GalleryDiskCache", "read data fail, key[%d]: %s", key, e.getMessage());
                    indexNodes.remove(key);
                    return null;
                }

                Bitmap decodeBmp = VideoScaleCalculator.decodeBitmap(buffer);

                if (decodeBmp != null) {
                    AppLogger.d("GalleryDiskCache", "get bitmap from disk cache ok, wh[%d, %d]", decodeBmp.getWidth(), decodeBmp.getHeight());
                } else {
                    indexNodes.remove(key);
                }

                return decodeBmp;
            }
        } else {
            AppLogger.e("GalleryDiskCache", "want to get bitmap, but data file is null");
            return null;
        }
    }

    /**
     * File 0 gets no number: 0 gives cache.data, 1 gives cache.data1 and 24 gives cache.data24.
     */
    public String getDataFileName(int index) {
        StringBuilder sb = new StringBuilder("cache.data");
        sb.append(index == 0 ? "" : "" + index);
        return sb.toString();
    }

    /**
     * Scans the files in order and returns the first one shorter than 2 MiB (2097152 bytes), so a
     * lower-numbered file with room wins over currentSuffix. Returns -1 when all are full or a
     * length query throws, and 0 when no files are open.
     */
    public synchronized int findWritableSuffix() {
        int index = -1;
        if (dataFiles != null && dataFiles.size() > 0) {
            try {
                for (RandomAccessFile dataFile : dataFiles) {
                    index++;
                    //判断文件是否超出大小2M，如果没有超出将切换到该文件进行写入
                    if (dataFile.length() < 2097152L) {
                        return index;
                    }
                }
            } catch (IOException e) {
                String log = "get file size failed, errMsg: ";
                AppLogger.e("GalleryDiskCache", log + "%s", e.getMessage());
            }
            return -1;
        }
        return 0;
    }

    public int loadSuffix() {
        currentSuffix = GalleryContext.getContext().getSharedPreferences(
                GalleryContext.getPrefsName(), Context.MODE_PRIVATE).getInt("com.lemon.faceu.gallery.cache.suffix", 0);
        return currentSuffix;
    }

    public void saveSuffix() {
        GalleryContext.getContext().getSharedPreferences(
                GalleryContext.getPrefsName(), Context.MODE_PRIVATE).edit().putInt("com.lemon.faceu.gallery.cache.suffix", currentSuffix).commit();
    }

}
