/*
 * Registers the FileCache singleton as CacheService's cache and only then asks that same instance
 * to open asynchronously.
 */
package com.tencent.oscar.app.step;

import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.oscar.base.cache.api.CacheService;
import com.tencent.oscar.cache.FileCache;

public class ConfigInitStep extends StartupStep {

    private static final String TAG = ConfigInitStep.class.getSimpleName();

    @Override
    public void execute() {
        CacheService.setCache(FileCache.getInstance());
        FileCache.getInstance().openCacheAsync();
    }
}
