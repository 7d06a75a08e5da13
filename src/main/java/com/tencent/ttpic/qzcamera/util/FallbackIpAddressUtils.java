package com.tencent.ttpic.qzcamera.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The host's own address when no network interface gives one.
 */
public class FallbackIpAddressUtils
{
  public static String getIpAddress()
  {
    try
    {
      return InetAddress.getLocalHost().getHostAddress();
    }
    catch (UnknownHostException e)
    {
      return null;
    }
  }
}
