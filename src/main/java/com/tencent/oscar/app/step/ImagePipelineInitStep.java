package com.tencent.oscar.app.step;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.d.k;
import com.facebook.common.g.b_2;
import com.facebook.common.g.d_2;
import com.facebook.imagepipeline.c.s;
import com.facebook.imagepipeline.e.h;
import com.tencent.common.download.QzoneDownloaderNetworkFetcher;
import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.oscar.base.utils.Logger;

public class ImagePipelineInitStep extends StartupStep {

    private static final String TAG = ImagePipelineInitStep.class.getSimpleName();

    @Override
    public void execute() {
        ActivityManager activityManager = (ActivityManager) ActivityLifecycleDispatcher.get().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The budget scales with the memory class, which is in MB. For 256, the limit is 256/4 =
        // 64 MB.
        final int memClass = activityManager.getMemoryClass();
        Logger.d(TAG, "memClass: " + memClass);
        int MemoryCacheParams_MAX_CACHE_SIZE = (memClass / 4);
        // The boundary is inclusive: 128 gives 128/8 = 16 MB and marks the low image cache flag.
        // 96 gives 12 MB.
        if (memClass <= 128) {
            MemoryCacheParams_MAX_CACHE_SIZE = (memClass / 8);
            LifePlayApplication.LOW_IMAGE_MEM_CACHE = true;
        }
        // 1048576 = 1 MB
        final s memoryCacheParams = new s(
                MemoryCacheParams_MAX_CACHE_SIZE * 1048576,
                512,
                MemoryCacheParams_MAX_CACHE_SIZE * 1048576,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
        // Always hands out the same parameter object built above.
        final k<s> mMemoryCacheParamsSupplier = new k<s>() {
            public s get() {
                return memoryCacheParams;
            }
        };

        d_2 mInstance = d_2.em();
        mInstance.a(new b_2() {
        });

        // The application context is used for every call, and the network fetcher is
        // QzoneDownloaderNetworkFetcher.
        h.a_2 imagePipelineConfigBuilder = h.G(ActivityLifecycleDispatcher.get().getApplicationContext())
                .E(true)
                .a(new QzoneDownloaderNetworkFetcher(ActivityLifecycleDispatcher.get().getApplicationContext()))
                .c(mMemoryCacheParamsSupplier)
                .a(d_2.em())
                .F(true);
        com.facebook.drawee.a.a.b_2.a(ActivityLifecycleDispatcher.get().getApplicationContext(),
                imagePipelineConfigBuilder.ie());
    }
}
