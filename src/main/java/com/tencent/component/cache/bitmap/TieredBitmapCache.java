/*
 * Caches Resource values by CacheKey in three tiers: a map of weak references that get and remove
 * consult, plus optional strong and soft LRU caches that keep resources reachable. put writes to
 * every enabled tier. Once neither LRU keeps a resource reachable and the garbage collector clears
 * its weak reference, cleanUpQueue drops the stale mapping; put, get, remove and removeMatching
 * each run it first.
 */
package com.tencent.component.cache.bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import com.tencent.component.image.animation.Resource;
import com.tencent.component.utils.cache.LruCache;

final class TieredBitmapCache implements BitmapCache {

	private final LruCache<CacheKey, StrongEntry<CacheKey>> strongCache;

	private final LruCache<CacheKey, SoftEntry<CacheKey>> softCache;

	private final HashMap<CacheKey, WeakEntry<CacheKey>> entries = new HashMap<CacheKey, WeakEntry<CacheKey>>();

	/**
	 * Only WeakEntry instances are registered here, which makes the cast in cleanUpQueue hold.
	 */
	private ReferenceQueue<Resource> queue = new ReferenceQueue<Resource>();

	public TieredBitmapCache(int maxStrongSize, int maxSoftSize) {
		// the soft tier is never smaller than the strong tier
		if (maxStrongSize > 0 && maxSoftSize > 0 && maxSoftSize < maxStrongSize) {
			// Example: strong 10 and soft 4 becomes soft 10; a non-positive limit leaves that tier
			// null, and every method then skips it.
			maxSoftSize = maxStrongSize;
		}
		this.strongCache = maxStrongSize > 0 ? new LruCache<CacheKey, StrongEntry<CacheKey>>(maxStrongSize) {
			@Override
			protected long sizeOf(CacheKey key, StrongEntry<CacheKey> value) {
				return entrySize(key, value);
			}

			protected long entrySize(CacheKey key, StrongEntry<CacheKey> entry) {
				// Sizes are the Resource.size() values captured when the entry was built.
				return entry.mSize;
			}
		} : null;
		this.softCache = maxSoftSize > 0 ? new LruCache<CacheKey, SoftEntry<CacheKey>>(maxSoftSize) {
			@Override
			protected long sizeOf(CacheKey key, SoftEntry<CacheKey> value) {
				return entrySize(key, value);
			}

			protected long entrySize(CacheKey key, SoftEntry<CacheKey> entry) {
				return entry.mSize;
			}
		} : null;
	}

	public long size() {
		// Reports the strong tier only, and 0 when that tier is disabled.
		return strongCache != null ? strongCache.size() : 0;
	}

	public long maxSize() {
		return strongCache != null ? strongCache.maxSize() : 0;
	}

	// drops the entries whose resources have been garbage collected
	private void cleanUpQueue() {
		WeakEntry<CacheKey> cleared;
		while ((cleared = (WeakEntry<CacheKey>) queue.poll()) != null) {
			// The identity check stops a reference left over from an earlier put of the same key
			// from deleting the newer mapping.
			if (entries.get(cleared.key) == cleared) {
				entries.remove(cleared.key);
			}
		}
	}

	public synchronized void put(CacheKey key, Resource value) {
		cleanUpQueue();
		if (value == null) {
			return;
		}
		if (value.isRecycled()) {
			return;
		}
		entries.put(key, new WeakEntry<CacheKey>(key, value, queue));
		if (strongCache != null) {
			strongCache.put(key, new StrongEntry<CacheKey>(key, value));
		}
		if (softCache != null) {
			softCache.put(key, new SoftEntry<CacheKey>(key, value));
		}
	}

	public synchronized Resource get(CacheKey key) {
		cleanUpQueue();
		WeakEntry<CacheKey> entry = entries.get(key);
		Resource val = entry != null ? entry.get() : null;
		// Touching the tiers only refreshes LRU recency; a resource already evicted from them is
		// still returned from the weak index but is not re-added.
		if (val != null && strongCache != null) {
			strongCache.get(key);
		}
		if (val != null && softCache != null) {
			softCache.get(key);
		}
		return val;
	}

	public synchronized Resource remove(CacheKey key) {
		cleanUpQueue();
		WeakEntry<CacheKey> entry = entries.remove(key);
		Resource value = entry != null ? entry.get() : null;
		if (value != null && strongCache != null) {
			strongCache.remove(key);
		}
		if (value != null && softCache != null) {
			softCache.remove(key);
		}
		return value;
	}

	public synchronized void removeMatching(CacheKey key, KeyMatcher<CacheKey> matcher) {
		cleanUpQueue();
		Iterator<CacheKey> it = entries.keySet().iterator();
		while (it.hasNext()) {
			CacheKey k = it.next();
			// The given key goes first and each stored key second; removing through the iterator
			// avoids a ConcurrentModificationException.
			if (matcher.matches(key, k)) {
				it.remove();
				if (strongCache != null) {
					strongCache.remove(k);
				}
				if (softCache != null) {
					softCache.remove(k);
				}
			}
		}
	}

	public synchronized void trimToSize(long size) {
		if (strongCache != null) {
			// Both tiers get the same limit; the weak index is left to cleanUpQueue.
			strongCache.trimToSize(size);
		}
		if (softCache != null) {
			softCache.trimToSize(size);
		}
	}

	public synchronized void clear() {
		entries.clear();
		// A fresh queue means references registered before the clear are never polled.
		queue = new ReferenceQueue<Resource>();
		if (strongCache != null) {
			strongCache.evictAll();
		}
		if (softCache != null) {
			softCache.evictAll();
		}
	}

	static final class WeakEntry<K> extends WeakReference<Resource> {
		final int mSize;
		final K key;

		public WeakEntry(K key, Resource value, ReferenceQueue<Resource> queue) {
			super(value, queue);
			this.key = key;
			mSize = value.size();
		}

	}

	static final class StrongEntry<K> {
		final int mSize;
		final K key;
		/**
		 * This hard reference keeps the resource, and so its weak entry, alive while the entry
		 * sits in the strong LRU.
		 */
		final Resource bitmap;

		public StrongEntry(K key, Resource value) {
			this.key = key;
			this.bitmap = value;
			mSize = value.size();
		}

	}

	static final class SoftEntry<K> extends SoftReference<Resource> {
		final int mSize;
		final K key;

		public SoftEntry(K key, Resource value) {
			// put uses this form, so soft entries are never enqueued anywhere.
			this(key, value, null);
		}

		public SoftEntry(K key, Resource value, ReferenceQueue<Resource> queue) {
			super(value, queue);
			this.key = key;
			mSize = value.size();
		}

	}

}
