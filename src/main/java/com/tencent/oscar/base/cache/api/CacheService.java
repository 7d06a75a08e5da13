package com.tencent.oscar.base.cache.api;

import com.tencent.oscar.base.data.cache.Cache;

/** Holds the app's file cache, set at start-up. */
public class CacheService {
    private static Cache cache;

    public static void setCache(Cache c) {
        cache = c;
    }

    public static Cache getCache() {
        return cache;
    }
}
