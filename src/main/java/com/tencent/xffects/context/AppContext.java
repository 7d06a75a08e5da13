package com.tencent.xffects.context;

import android.content.Context;

import com.tencent.xffects.model.FilterDesc;

/**
 * The effects engine's link to the host app: its context and the adaptor through which the app
 * answers the engine's questions and takes its log.
 */
public class AppContext
{
  /** What the host app provides to the effects engine. */
  public interface Adaptor
  {
    boolean isDebugEnable();

    boolean canUseGaussianBlur();

    boolean isPlayerMediaCodecDisable();

    /** Hands on the bytes of a hidden effect asset. */
    byte[] drink(byte[] data);

    FilterDesc findEffectFilterByName(String name);

    String getFontPath(String fontName);

    long getCpuFrequency();

    String getSoftCodingProfile();

    void d(String tag, String msg);

    void d(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void v(String tag, String msg);

    void v(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    int getVideoCompressBitrate();

    int getVideoCompressFramerate();
  }

  private static Context context;
  private static Adaptor config;

  public static void initialize(Context appContext, Adaptor adaptor)
  {
    context = appContext == null ? null : appContext.getApplicationContext();
    config = adaptor;
  }

  public static Context getContext()
  {
    return context;
  }

  public static Adaptor getConfig()
  {
    return config;
  }
}
