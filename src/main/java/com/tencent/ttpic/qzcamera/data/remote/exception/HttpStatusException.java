package com.tencent.ttpic.qzcamera.data.remote.exception;

/**
 * The server answered with an error status, or there is no network.
 */
public class HttpStatusException extends Exception
{
  public HttpStatusException(String message)
  {
    super(message);
  }
}
