/*
 * Reads the database version from the app's manifest meta-data, with 1 as the default when it is
 * absent, and caches it for CacheDatabaseHelper.
 */
package com.tencent.component.cache.database;

import android.content.Context;
import android.os.Bundle;

import com.tencent.component.utils.PackageUtils;

@Deprecated
public class DbVersion
{
	private static final String META_DATA_DB_VERSION = "com.tencent.component.cache.database.version";
	private static volatile int cachedVersion;

	static int getDatabaseVersion(Context context)
	{
		// 0 marks "not read yet", so a meta-data value of 0 is never cached and is read again on
		// every call.
		if (cachedVersion != 0)
		{
			return cachedVersion;
		}

		synchronized (DbVersion.class)
		{
			if (cachedVersion != 0)
			{
				return cachedVersion;
			}

			Bundle bundle = PackageUtils.getMetaData(context);

			// A null bundle or a missing key gives 1.
			int version = getIntOrDefault(bundle, META_DATA_DB_VERSION, 1);
			cachedVersion = version;

			return version;
		}
	}

	private static int getIntOrDefault(Bundle bundle, String key, int defaultValue)
	{
		int value = defaultValue;
		if (bundle != null)
		{
			value = bundle.getInt(key, defaultValue);
		}
		return value;
	}
}
