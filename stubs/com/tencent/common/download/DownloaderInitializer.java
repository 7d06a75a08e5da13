// Stand-in for the internal "common" library's downloader (com.tencent.common.download): keeps the
// application context the downloads run in; the downloads themselves go through plain HTTP.
package com.tencent.common.download;

import android.content.Context;

public class DownloaderInitializer {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
