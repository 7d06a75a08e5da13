package com.tencent.upload.network.address;

/**
 * Where an address came from: 1 optimum route, 2 host, 3 cached, 4 built-in, 5 built-in backup.
 */
public class CarrierType
{
  public static class Printer
  {
    private static final String[] NAMES = { "unknown", "optimum", "host", "cached", "default", "backup" };

    public static String print(int type)
    {
      return type >= 0 && type < NAMES.length ? NAMES[type] : "carrier(" + type + ")";
    }
  }
}
