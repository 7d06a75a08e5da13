package com.soldelix.tonot.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File sizes, digests, zipping and clearing folders.
 */
public class FileUtils {

    /** The size in bytes, 0 for a missing file. */
    public static long getFileSize(String path) {
        File f = new File(path);
        return f.isFile() ? f.length() : 0;
    }

    public static String getFileMd5(String path) {
        return digest(path, "MD5");
    }

    public static String getFileSha1(String path) {
        return digest(path, "SHA-1");
    }

    /** Lower-case hex digest of the file, or null when it cannot be read. */
    private static String digest(String path, String algorithm) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Zips the files that exist into zipPath, each under its own name. True when the zip was
     * written.
     */
    public static boolean zip(String[] files, String zipPath) throws IOException {
        File out = new File(zipPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(out))) {
            byte[] buf = new byte[8192];
            for (String path : files) {
                File f = new File(path);
                if (!f.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        zos.write(buf, 0, n);
                    }
                }
                zos.closeEntry();
            }
        }
        return true;
    }

    /** Deletes everything inside the folder and keeps the folder. */
    public static void clearDir(String dir) {
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                clearDir(c.getPath());
            }
            c.delete();
        }
    }
}
