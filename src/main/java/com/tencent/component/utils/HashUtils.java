/*
 * MessageDigester wraps one MessageDigest for a named algorithm and renders results as lowercase
 * hex; ByteChecksum folds bytes into a 64-bit FNV-1a value.
 */
package com.tencent.component.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests as lowercase hex and a 64-bit checksum of bytes.
 */
public class HashUtils
{
  public static class MessageDigester
  {
    /**
     * digest() resets this object after each result, so one instance can go on to the next string
     * or stream.
     */
    private final MessageDigest digest;

    public MessageDigester(String algorithm) throws NoSuchAlgorithmException
    {
      digest = MessageDigest.getInstance(algorithm);
    }

    public String digestString(String s)
    {
      return hex(digest.digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    public String digestStream(InputStream in) throws IOException
    {
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
        digest.update(buf, 0, n);
      return hex(digest.digest());
    }

    private static String hex(byte[] bytes)
    {
      StringBuilder sb = new StringBuilder(bytes.length * 2);
      for (byte b : bytes)
        sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
      return sb.toString();
    }
  }

  /** 64-bit FNV-1a. */
  public static class ByteChecksum
  {
    public static long checksum(byte[] data)
    {
      long h = 0xcbf29ce484222325L;
      for (byte b : data)
      {
        // Masking with 0xff keeps negative bytes from sign-extending: byte -1 XORs in 255, not all
        // 64 bits set.
        h ^= b & 0xff;
        h *= 0x100000001b3L;
      }
      return h;
    }
  }
}
