package com.tencent.ttpic.qzcamera.util;

import java.util.Locale;

/**
 * The language the app runs in, as "zh-Hans", "zh-Hant" or the language code.
 */
public class LocaleUtils
{
  public static String getApplicationLanguage()
  {
    Locale l = Locale.getDefault();
    if ("zh".equals(l.getLanguage()))
      return "TW".equals(l.getCountry()) || "HK".equals(l.getCountry()) ? "zh-Hant" : "zh-Hans";
    return l.getLanguage();
  }
}
