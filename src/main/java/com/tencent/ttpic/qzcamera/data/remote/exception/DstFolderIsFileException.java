package com.tencent.ttpic.qzcamera.data.remote.exception;

/**
 * The download folder is a file.
 */
public class DstFolderIsFileException extends Exception
{
  public DstFolderIsFileException(String message)
  {
    super(message);
  }
}
