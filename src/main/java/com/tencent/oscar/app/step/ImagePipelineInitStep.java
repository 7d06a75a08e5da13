/*
 * Configures and starts Fresco from the application context. It sizes the bitmap memory cache from
 * the app's memory class, supplies those fixed params through a Supplier, plugs in a custom
 * network fetcher and a no-op trim registry, then builds the config and calls Fresco.initialize.
 */
package com.tencent.oscar.app.step;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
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
        final int memClass = activityManager.getMemoryClass();
        Logger.d(TAG, "memClass: " + memClass);
        // The budget in MB is a quarter of the memory class, or an eighth with the low-memory flag
        // set when the class is 128 or less; memClass 256 gives 64 MB, 128 gives 16 MB, and
        // integer division floors, so 36 gives 4.
        int MemoryCacheParams_MAX_CACHE_SIZE = (memClass / 4);
        if (memClass <= 128) {
            MemoryCacheParams_MAX_CACHE_SIZE = (memClass / 8);
            LifePlayApplication.LOW_IMAGE_MEM_CACHE = true;
        }
        // 1048576 = 1 MB
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                MemoryCacheParams_MAX_CACHE_SIZE * 1048576,
                512,
                MemoryCacheParams_MAX_CACHE_SIZE * 1048576,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
        // Always returns the same params object, so the cache limits never change after this step:
        // the eviction queue gets the same byte budget as the cache, entries are capped at 512,
        // and the last two limits are unbounded.
        final Supplier<MemoryCacheParams> mMemoryCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            public MemoryCacheParams get() {
                return memoryCacheParams;
            }
        };

        NoOpMemoryTrimmableRegistry mInstance = NoOpMemoryTrimmableRegistry.getInstance();
        // The registered trimmable ignores every trim event, and the same no-op registry instance
        // is handed to the builder below.
        mInstance.registerMemoryTrimmable(new MemoryTrimmable() {
            public void trim(MemoryTrimType trimType) {
            }
        });

        ImagePipelineConfig.Builder imagePipelineConfigBuilder = ImagePipelineConfig.newBuilder(ActivityLifecycleDispatcher.get().getApplicationContext())
                .setDownsampleEnabled(true)
                .setNetworkFetcher(new QzoneDownloaderNetworkFetcher(ActivityLifecycleDispatcher.get().getApplicationContext()))
                .setBitmapMemoryCacheParamsSupplier(mMemoryCacheParamsSupplier)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true);
        // The config is built only here, after every builder option above has been set.
        Fresco.initialize(ActivityLifecycleDispatcher.get().getApplicationContext(),
                imagePipelineConfigBuilder.build());
    }
}
