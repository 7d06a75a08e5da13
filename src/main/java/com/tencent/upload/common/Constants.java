package com.tencent.upload.common;

/**
 * Constants of the upload transport.
 */
public class Constants
{
  /** Why a request over a connection failed. */
  public enum RequestError
  {
    CONNECT_FAILED,
    SEND_FAILED,
    TIMEOUT,
    INVALID_RESPONSE
  }
}
