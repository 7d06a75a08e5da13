/*
 * Asks RouteConfig for the photo servers, which are category 0.
 */
package com.tencent.upload.network.address;

/**
 * Servers for photos.
 */
public class PhotoRequest extends BaseRequest
{
  @Override
  public int getServerCategory()
  {
    return 0;
  }
}
