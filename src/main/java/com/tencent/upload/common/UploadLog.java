/*
 * Sends log calls to the logger given to UploadGlobals.init, or to android.util.Log when none is
 * set, which includes any call made before init. Every method prefixes the tag with "upload2: ",
 * so the tag "Configuration" appears as "upload2: Configuration". The logger is fetched again on
 * every call, so a logger set by a later init takes effect at once, with nothing cached here.
 */
package com.tencent.upload.common;

import com.tencent.upload.uinterface.UploadLogger;

/**
 * Upload组件的Log打印封装
 */
public class UploadLog
{
    public static void v(String tag, String message)
    {
        // Every method below follows the same pattern: fetch the logger, then choose where to
        // write. Only the level and the optional message or Throwable differ between them.
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.v("upload2: " + tag, message);
        }
        else
        {
            logger.v("upload2: " + tag, message);
        }
    }

    public static void d(String tag, String message)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.d("upload2: " + tag, message);
        }
        else
        {
            logger.d("upload2: " + tag, message);
        }
    }

    public static void i(String tag, String message)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.i("upload2: " + tag, message);
        }
        else
        {
            logger.i("upload2: " + tag, message);
        }
    }

    public static void i(String tag, String message, Throwable t)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.i("upload2: " + tag, message, t);
        }
        else
        {
            logger.i("upload2: " + tag, message, t);
        }
    }

    public static void w(String tag, String message)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.w("upload2: " + tag, message);
        }
        else
        {
            logger.w("upload2: " + tag, message);
        }
    }

    /**
     * This overload passes only the Throwable and no message text, so the output depends on how
     * the chosen logger prints a Throwable.
     */
    public static void w(String tag, Throwable t)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.w("upload2: " + tag, t);
        }
        else
        {
            logger.w("upload2: " + tag, t);
        }
    }

    public static void w(String tag, String message, Throwable t)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.w("upload2: " + tag, message, t);
        }
        else
        {
            logger.w("upload2: " + tag, message, t);
        }
    }

    public static void e(String tag, String message)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.e("upload2: " + tag, message);
        }
        else
        {
            logger.e("upload2: " + tag, message);
        }
    }

    public static void e(String tag, String message, Throwable t)
    {
        UploadLogger logger = UploadGlobals.getLogger();
        if (logger == null)
        {
            android.util.Log.e("upload2: " + tag, message, t);
        }
        else
        {
            logger.e("upload2: " + tag, message, t);
        }
    }
}
