/*
 * Reads the calling app's PackageInfo and manifest meta-data through PackageManager. Each result
 * is kept in a volatile static field that is filled once under the class lock with double-checked
 * locking. The fetch methods accept any package name, do no caching and return null on failure.
 */
package com.tencent.component.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PackageUtils {
	private PackageUtils() {
	}

	/**
	 * The context is used only until a non-null result is cached; a null result is not stored, so
	 * each later call queries again.
	 */
	public static PackageInfo getPackageInfo(final Context context) {
		if (cachedPackageInfo == null) {
			synchronized (PackageUtils.class) {
				if (cachedPackageInfo == null) {
					cachedPackageInfo = fetchPackageInfo(context,
							context.getPackageName());
				}
			}
		}
		return cachedPackageInfo;
	}

	public static PackageInfo fetchPackageInfo(final Context context,
			final String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}

	public static Bundle getMetaData(final Context context) {
		if (cachedMetaData == null) {
			synchronized (PackageUtils.class) {
				if (cachedMetaData == null) {
					cachedMetaData = fetchMetaData(context,
							context.getPackageName());
				}
			}
		}
		// Returns a copy, so a caller that modifies the Bundle cannot change the cached one.
		return cachedMetaData != null ? new Bundle(cachedMetaData) : null;
	}

	public static Bundle fetchMetaData(final Context context,
			final String packageName) {
		Bundle metaData = null;
		// For the app's own package, the ApplicationInfo already held by the context is tried
		// first; other packages, or a null metaData there, fall through to a PackageManager query
		// with GET_META_DATA.
		final ApplicationInfo applicationInfo = packageName.equals(context
				.getPackageName()) ? context.getApplicationInfo() : null;
		if (applicationInfo != null) {
			metaData = applicationInfo.metaData;
		}
		if (metaData == null) {
			try {
				final ApplicationInfo fetchedApplicationInfo = context
						.getPackageManager().getApplicationInfo(packageName,
								PackageManager.GET_META_DATA);
				if (fetchedApplicationInfo != null) {
					metaData = fetchedApplicationInfo.metaData;
				}
			} catch (final Throwable e) {
			}
		}
		return metaData;
	}

	private volatile static PackageInfo cachedPackageInfo;

	private volatile static Bundle cachedMetaData;
}
