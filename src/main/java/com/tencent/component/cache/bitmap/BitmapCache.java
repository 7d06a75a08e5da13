/*
 * Defines a size-bounded cache of Resource values keyed by CacheKey, with trimming, clearing and
 * bulk removal of the keys that a caller-supplied KeyMatcher selects.
 */
package com.tencent.component.cache.bitmap;

import com.tencent.component.image.animation.Resource;

public interface BitmapCache {

	public abstract void put(CacheKey key, Resource value);

	public abstract Resource get(CacheKey key);

	public abstract Resource remove(CacheKey key);

	public abstract void removeMatching(CacheKey key, KeyMatcher<CacheKey> matcher);

	public abstract void trimToSize(long size);

	public abstract void clear();

	public abstract long size();

	public abstract long maxSize();

	public static interface KeyMatcher<V> {
		public boolean matches(V key1, V key2);
	}

}
