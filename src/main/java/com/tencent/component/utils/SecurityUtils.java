/*
 * Computes message digests of strings and files with a named algorithm, handing the hashing to
 * HashUtils.MessageDigester. The plain methods return null for null input, missing files or
 * failures, and log the exception. The OrThrow variants pass NoSuchAlgorithmException and
 * IOException on to the caller.
 */
package com.tencent.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

public final class SecurityUtils {

    public static String md5(final String s) {
        return digest(s, "MD5");
    }

    public static String digest(final String s, final String algorithm) {
        String digest = null;
        if (s != null) {
            try {
                digest = digestOrThrow(s, algorithm);
            } catch (final NoSuchAlgorithmException e) {
                LogUtil.i("SecurityUtils", "fail to digest " + s + " with " + algorithm, e);
            }
        }
        return digest;
    }

    public static String digestOrThrow(final String s, final String algorithm)
            throws NoSuchAlgorithmException {
        return s == null ? null : new HashUtils.MessageDigester(algorithm).digestString(s);
    }

    public static String md5OfFile(final File file) {
        return digestFile(file, "MD5");
    }

    public static String digestFile(final File file, final String algorithm) {
        String digest = null;
        // Missing paths and directories yield null without any log entry.
        if (file != null && file.exists() && file.isFile()) {
            try {
                digest = digestFileOrThrow(file, algorithm);
            } catch (final IOException e) {
                LogUtil.i("SecurityUtils", "fail to digest " + file + " with " + algorithm, e);
            } catch (final NoSuchAlgorithmException e) {
                LogUtil.i("SecurityUtils", "fail to digest " + file + " with " + algorithm, e);
            }
        }
        return digest;
    }

    public static String digestFileOrThrow(final File file, final String algorithm) throws IOException,
            NoSuchAlgorithmException {
        // Unlike digestFile, this does no existence check, so a missing file throws
        // FileNotFoundException from FileInputStream; a null file returns null.
        String digest = null;
        if (file != null) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                digest = new HashUtils.MessageDigester(algorithm).digestStream(is);
            } finally {
                // The stream is closed whether or not digesting failed; an error while closing is
                // dropped, so it cannot replace the digest result or the exception already in
                // flight.
                if (is != null) {
                    try {
                        is.close();
                    } catch (final IOException e) {
                        // ignore
                    }
                }
            }
        }
        return digest;
    }

    /**
     * Returns whatever HashUtils.ByteChecksum.checksum computes for the array.
     */
    public static long hashBytes(final byte[] bytes) {
        return HashUtils.ByteChecksum.checksum(bytes);
    }
}
