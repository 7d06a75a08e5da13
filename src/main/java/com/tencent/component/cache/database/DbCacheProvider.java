/*
 * A process-wide registry that returns one DbCache per database name, table name and shared flag.
 * getCache reuses a live instance and builds a new one when none exists or the stored one is
 * closed. It registers a ChangeListener that DbCache calls when it closes. That listener removes
 * the cache from both maps, which are guarded by the cache map's lock.
 */
package com.tencent.component.cache.database;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.utils.Assertions;

import java.util.HashMap;

@Deprecated
public final class DbCacheProvider
{
	private static volatile DbCacheProvider instance;

	private final Context mContext;

	private final HashMap<String, CacheEntry> cache = new HashMap<String, CacheEntry>();
	/**
	 * A reverse map so the listener can find a closed cache's key.
	 */
	private final HashMap<DbCache, String> cacheKeys = new HashMap<DbCache, String>();

	private DbCache.ChangeListener changeListener = new DbCache.ChangeListener()
	{
		@Override
		public void onChanged(DbCache cache)
		{
			synchronized (DbCacheProvider.this.cache)
			{
				String key = cacheKeys.remove(cache);
				DbCacheProvider.this.cache.remove(key);
			}
		}
	};

	private DbCacheProvider(Context context)
	{
		mContext = context.getApplicationContext();
	}

	public <T extends DbCacheable> DbCache<T> getCache(Class<T> clazz, String dbName, String tableName)
	{
		return getCache(clazz, dbName, tableName, false);
	}

	public <T extends DbCacheable> DbCache<T> getCache(Class<T> clazz, String dbName, String tableName, boolean isCrossUidShared)
	{
		if (clazz == null)
		{
			throw new RuntimeException("Invalid DbCacheable class");
		}
		if (TextUtils.isEmpty(tableName))
		{
			throw new RuntimeException("Invalid table name: " + tableName);
		}

		if (dbName == null)
		{
			// A null and an empty database name therefore share one key.
			dbName = "";
		}

		synchronized (cache)
		{
			// Example: database "u", table "t", not shared gives "u_t_false". The flag only
			// changes the key; the DbCache is built the same way.
			String key = buildKey(dbName, tableName, isCrossUidShared);
			CacheEntry<T> entry = cache.get(key);
			// A closed entry is replaced by a new cache under the same key.
			if (entry == null || entry.cache.isClosed())
			{
				DbCache<T> c = new DbCache<T>(mContext, clazz, dbName, tableName);
				c.setChangeListener(changeListener);
				entry = new CacheEntry<T>(c, dbName, isCrossUidShared);
				cache.put(key, entry);
				cacheKeys.put(c, key);
			}
			return entry.cache;
		}
	}

	private static String buildKey(String dbName, String tableName, boolean isCrossUidShared)
	{
		return dbName + '_' + tableName + '_' + isCrossUidShared;
	}

	public static DbCacheProvider getInstance(Context context)
	{
		// Double-checked locking on the volatile field. The exception handler is initialized once,
		// with the first caller's context.
		if (instance == null)
		{
			synchronized (DbCacheProvider.class)
			{
				if (instance == null)
				{
					instance = new DbCacheProvider(context);
					DbCacheExceptionHandler.getInstance().init(context);
				}
			}
		}
		return instance;
	}

    final static class CacheEntry<T extends DbCacheable>
	{
		public final DbCache cache;
		public final String uid;
		public final boolean shared;

		public CacheEntry(DbCache cache, String uid, boolean shared)
		{
			Assertions.assertTrue(cache != null);
			this.cache = cache;
			this.uid = uid;
			this.shared = shared;
		}
	}
}
