package com.tencent.ptu.xffects.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * The hidden-config step: it decodes nothing and hands the bytes on
     * unchanged, read into a stream of their own so the source can be closed.
     */
    public static InputStream decode(InputStream in) throws IOException {
        return new ByteArrayInputStream(toByteArray(in));
    }
}
