package com.tencent.upload.common;

/**
 * Address checks for the route code.
 */
public class NetworkUtils
{
  /**
   * True for a dotted IPv4 address with four parts of 0 to 255.
   */
  public static boolean isValidIp(String ip)
  {
    if (ip == null)
      return false;
    String[] parts = ip.split("\\.", -1);
    if (parts.length != 4)
      return false;
    for (String p : parts)
    {
      if (p.isEmpty() || p.length() > 3)
        return false;
      for (int i = 0; i < p.length(); i++)
        if (!Character.isDigit(p.charAt(i)))
          return false;
      if (Integer.parseInt(p) > 255)
        return false;
    }
    return true;
  }
}
