/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties.get(String,
 * String) through reflection, looked up once when the class loads. If that lookup fails, every
 * read returns the default.
 */
package com.tencent.component.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SystemPropertiesUtils {

	public static String getSystemProperty(final String key,
			final String defaultValue) {

		// A null or empty key skips the lookup and returns defaultValue.
		return !TextUtils.isEmpty(key) ? readSystemProperty(key.toString(),
				defaultValue) : defaultValue;
	}

	private static String readSystemProperty(final String key,
			final String defaultValue) {
		String result = defaultValue;
		if (systemPropertiesClass != null && getPropertyMethod != null) {
			try {
				// get is static, so the receiver passed to invoke is ignored; any exception is
				// logged and leaves the default in place.
				result = (String) getPropertyMethod.invoke(
						systemPropertiesClass, key, defaultValue);
			} catch (Throwable e) {
				LogUtil.w("PropertyUtils", e);
			}
		}

		return result;
	}

	static {
		try {
			systemPropertiesClass = Class
					.forName("android.os.SystemProperties");
			getPropertyMethod = SystemPropertiesUtils.systemPropertiesClass.getDeclaredMethod("get",
					new Class[] { String.class, String.class });
		} catch (Throwable t) {
			LogUtil.w("PropertyUtils", t);
		}
	}

	/**
	 * These fields have no initializers, so the assignments made in the static block above are not
	 * overwritten.
	 */
	private static Class<?> systemPropertiesClass;
	private static Method getPropertyMethod;
}
