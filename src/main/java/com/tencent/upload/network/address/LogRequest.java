/*
 * Asks RouteConfig for the log servers, which are category 3.
 */
package com.tencent.upload.network.address;

/**
 * Servers for logs.
 */
public class LogRequest extends BaseRequest
{
  @Override
  public int getServerCategory()
  {
    return 3;
  }
}
