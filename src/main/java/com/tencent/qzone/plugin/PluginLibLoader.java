/*
 * Loads one native library into the process at most once and records the outcome in the static
 * sLoadState, which both loading methods read and write. loadLibrary looks for lib<name>.so in a
 * plugin folder under the app's data directory and falls back to the system library path;
 * loadLibraryFromPath loads an explicit file with no fallback.
 */
package com.tencent.qzone.plugin;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PluginLibLoader
{
    public static final int ERROR_PARAMETER = -1;
    public static final int ERROR_FILE_NOT_FOUND = -2;
    public static final int ERROR_LOAD_LIB = -3;
    private static final String sDefaultPluginDir = Environment.getDataDirectory() + "/data/com.tencent.mobileqq/app_lib/QzoneVideoPlugin/";
    /**
     * Starts at -4, which none of the error constants use, so the first call always attempts a
     * load. After a success (0), every later call of either method returns 0 without loading,
     * while a failure code allows a retry.
     */
    public static int sLoadState = -4;

    /**
     * For example "foo" becomes "libfoo.so".
     */
    public static String getLibFileName(String libName)
    {
        return "lib" + libName + ".so";
    }

    public static String getPluginDir(Context context)
    {
        String retString = null;
        if (context == null)
            retString = sDefaultPluginDir;
        else
        {
            // The parent of the files directory is the app's data directory, so the plugin folder
            // sits beside files/.
            File dataDir = context.getFilesDir();
            if (dataDir != null)
                retString = dataDir.getParent() + "/app_lib/QzoneVideoPlugin/";
            else
                retString = sDefaultPluginDir;
        }

        return retString;
    }

    public static int loadLibrary(String libName, Context context)
    {
        if (sLoadState == 0)
            return sLoadState; // loaded

        if (libName == null)
        {
            sLoadState = ERROR_PARAMETER;
            return sLoadState;
        }
        int retResult = 0;
        String pluginDir = getPluginDir(context);
        String fullPath = pluginDir + getLibFileName(libName);
        File libFile = new File(fullPath);
        if (!libFile.exists())
            retResult = ERROR_FILE_NOT_FOUND;
        else
        {
            retResult = ERROR_LOAD_LIB;
            try
            {
                System.load(fullPath);
                retResult = 0;
            }
            catch (UnsatisfiedLinkError ule) {
            }
        }

        // Fall back to the system library path
        if (retResult != 0)
        {
            try
            {
                System.loadLibrary(libName);
                retResult = 0;
            }
            catch (UnsatisfiedLinkError e) {
            }
        }

        sLoadState = retResult;
        return sLoadState;
    }

    public static int loadLibraryFromPath(String fullPath)
    {
        if (sLoadState == 0)
            return sLoadState; // loaded

        if (fullPath == null)
        {
            sLoadState = ERROR_PARAMETER;
            return sLoadState;
        }
        int retResult = 0;
        File libFile = new File(fullPath);
        if (!libFile.exists())
            retResult = ERROR_FILE_NOT_FOUND;
        else
        {
            retResult = ERROR_LOAD_LIB;
            try
            {
                System.load(fullPath);
                retResult = 0;
            }
            catch (UnsatisfiedLinkError e) {
            }
        }

        sLoadState = retResult;
        return sLoadState;
    }
}
