/*
 * Sniffs a file's container type from at most its first 12 bytes and maps it to a TYPE_ constant.
 * Any type other than TYPE_UNKNOWN counts as decodable.
 */
package com.tencent.component.cache.bitmap.format;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a file's type from its first bytes. The decodable types are the video containers the
 * video thumbnail decoder reads (MP4/3GP/MOV, Matroska/WebM, AVI, FLV).
 */
public final class FileTypeHelper {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_MP4 = 1;
    public static final int TYPE_MKV = 2;
    public static final int TYPE_AVI = 3;
    public static final int TYPE_FLV = 4;

    public static final class FileInfo {
        public final int fileType;

        FileInfo(int fileType) {
            this.fileType = fileType;
        }
    }

    private FileTypeHelper() {
    }

    /** Null when the file cannot be read. */
    public static FileInfo getFileInfo(String path) {
        if (path == null) {
            return null;
        }
        // read may return fewer bytes than asked, so the loop continues until 12 bytes are in or
        // the stream ends. n counts the valid bytes, and a shorter file leaves the rest zero.
        byte[] head = new byte[12];
        int n = 0;
        try (InputStream in = new FileInputStream(path)) {
            int r;
            while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
                n += r;
            }
        } catch (IOException e) {
            // A missing or unreadable file gives null rather than TYPE_UNKNOWN.
            return null;
        }
        return new FileInfo(typeOf(head, n));
    }

    public static boolean isDecodableType(int fileType) {
        return fileType != TYPE_UNKNOWN;
    }

    /**
     * Each test checks n first, so a short file never matches on unread zeros. The first match
     * wins: for example, "ftyp" at offsets 4 to 7 means MP4 whatever the first four bytes are.
     */
    private static int typeOf(byte[] h, int n) {
        if (n >= 8 && h[4] == 'f' && h[5] == 't' && h[6] == 'y' && h[7] == 'p') {
            return TYPE_MP4;
        }
        if (n >= 4 && (h[0] & 0xff) == 0x1a && (h[1] & 0xff) == 0x45 && (h[2] & 0xff) == 0xdf && (h[3] & 0xff) == 0xa3) {
            return TYPE_MKV;
        }
        if (n >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F' && h[8] == 'A' && h[9] == 'V' && h[10] == 'I') {
            return TYPE_AVI;
        }
        if (n >= 3 && h[0] == 'F' && h[1] == 'L' && h[2] == 'V') {
            return TYPE_FLV;
        }
        return TYPE_UNKNOWN;
    }
}
