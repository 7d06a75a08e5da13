package com.tencent.ttpic.qzcamera.data.remote.exception;

/**
 * The storage has no room for the download.
 */
public class SdCardFullException extends Exception
{
  public SdCardFullException(String message)
  {
    super(message);
  }
}
