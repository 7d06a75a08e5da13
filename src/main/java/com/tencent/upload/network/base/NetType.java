/*
 * Integer codes for how an address is reached. Printer names TCP and HTTP and prints any other
 * code, 0 included, as NetType(n).
 */
package com.tencent.upload.network.base;

/**
 * How an address is reached.
 */
public class NetType
{
  public static final int UNKNOWN = 0;
  public static final int TCP = 1;
  public static final int HTTP = 2;

  public static class Printer
  {
    public static String print(int type)
    {
      switch (type)
      {
      case TCP:
        return "TCP";
      case HTTP:
        return "HTTP";
      default:
        return "NetType(" + type + ")";
      }
    }
  }
}
