package com.tencent.upload.network.address;

/**
 * Servers for other files.
 */
public class GenericRequest extends BaseRequest
{
  @Override
  public int getServerCategory()
  {
    return 2;
  }
}
