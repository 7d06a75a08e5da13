/*
 * Produces a hex string fingerprint of a file, used as the upload task's md5. Files under 204800
 * bytes get a full MD5 digest read through a memory-mapped channel. Larger files get the hex form
 * of 32 bytes sampled at four evenly spaced offsets, which is not a digest. Read and digest
 * failures are swallowed and leave an empty string, which getFileMd5 turns into null; a null file
 * also gives null.
 */
package com.tencent.MicrovisionSDK.publish.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHashUtils {

  private static final char[] HEX_CHARS =
      new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  /**
   * 获取file的MD5（按照特殊策略）
   */
  public static String getFileMd5(File file) {
    if (file == null) {
      return null;
    }
    // For example, a 150000-byte file is hashed in full, while a 1000000-byte file is sampled.
    String hashString = file.length() < 204800
        ? computeFullMd5(file)
        : computeSampledMd5(file);
    return "".equals(hashString)?null:hashString;
  }

  /**
   * byte转16进制字符串
   */
  private static String toHexString(byte[] bytes) {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (int i = 0; i < bytes.length; ++i) {
      // Masking with 0xF0 and 0x0F keeps negative bytes from giving negative indexes. Byte 0xA7
      // becomes "a7", and a 16-byte digest gives 32 characters.
      sb.append(HEX_CHARS[(bytes[i] & 0xF0) >>> 4]);
      sb.append(HEX_CHARS[bytes[i] & 0x0F]);
    }
    return sb.toString();
  }

  /**
   * 计算整个文件的md5
   */
  private static String computeFullMd5(File file) {
    FileInputStream fileInputStream = null;
    String md5String = "";
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.reset();
      fileInputStream = new FileInputStream(file);
      // Maps the whole file read-only, so the digest covers every byte from offset 0 to
      // file.length().
      MappedByteBuffer byteBuffer =
          fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
      messageDigest.update(byteBuffer);
      byte[] bytes = messageDigest.digest();
      md5String = toHexString(bytes);
    } catch (NoSuchAlgorithmException e) {
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
    } finally {
      if (fileInputStream != null) {
        try {
          fileInputStream.close();
        } catch (IOException e) {
        }
      }
    }
    return md5String;
  }

  /**
   * 大于100字节的文件按一定的间隔取32个字节，转成16进制串；否则计算整个文件的md5
   */
  private static String computeSampledMd5(File file) {
    FileInputStream fileInputStream = null;
    if (null != file && file.exists()) {
      String md5String = "";
      long fileSize = file.length();
      // From getFileMd5 the file has at least 204800 bytes, so this branch is the one taken there.
      if (fileSize > 100) {
        long startOffset = fileSize / 5;
        final byte[] buffer = new byte[32];
        try {
          fileInputStream = new FileInputStream(file);
          fileInputStream.skip(startOffset);
          // Worked example for 1000000 bytes, with every skip and read completing in full:
          // startOffset is 200000, and bytes 200000–200007, 400000–400007, 600000–600007 and
          // 800000–800007 fill the buffer, giving 64 hex characters.
          for (int i = 0; i < 4; i++) {
            fileInputStream.read(buffer, i * 8, 8);
            long skipByte = startOffset - 8;
            fileInputStream.skip(skipByte);
          }
          md5String = toHexString(buffer);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
          if (fileInputStream != null) {
            try {
              fileInputStream.close();
            } catch (IOException e) {
            }
          }
        }
      } else {
        try {
          MessageDigest digest = MessageDigest.getInstance("MD5");
          digest.reset();
          fileInputStream = new FileInputStream(file);
          ByteBuffer byteBuffer =
              fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
          digest.update(byteBuffer);
          byte[] b = digest.digest();
          md5String = toHexString(b);
        } catch (NoSuchAlgorithmException e) {
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
          if (fileInputStream != null) {
            try {
              fileInputStream.close();
            } catch (IOException e) {
            }
          }
        }
      }
      return md5String;
    } else {
      return "";
    }
  }
}
