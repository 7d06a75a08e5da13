package com.tencent.xffects.base.codec;

/**
 * The hidden-text step of filter configs: it decodes nothing and hands the
 * text on unchanged.
 */
public class StringCodec
{
  public static CharSequence decode(CharSequence text)
  {
    return text;
  }
}
