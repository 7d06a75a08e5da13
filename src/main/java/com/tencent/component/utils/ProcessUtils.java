/*
 * Identifies the current process and checks process importance. It lists running app processes
 * from ActivityManager, keeping those with this app's uid and, when the app declares a
 * sharedUserId, only those that list its package. The process name and the main-process flag are
 * computed once and cached in volatile fields behind separate locks; the importance checks rescan
 * the list on every call.
 */
package com.tencent.component.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {

	public static String getProcessName(final Context context) {
		if (processNameCache != null) {
			return processNameCache;
		}
		synchronized (processNameLock) {
			if (processNameCache != null) {
				return processNameCache;
			}
			final String processName = findCurrentProcessName(context);
			// A null name is stored too, but the null checks above treat it as absent, so a failed
			// lookup is retried on the next call.
			processNameCache = processName;
			return processName;
		}
	}

	public static boolean isMainProcess(final Context context) {
		if (mainProcessCache != null) {
			return mainProcessCache.booleanValue();
		}
		synchronized (mainProcessLock) {
			if (mainProcessCache != null) {
				return mainProcessCache.booleanValue();
			}
			final String processName = getProcessName(context);
			// Returns false without caching, so a later call can still succeed once the name is
			// found.
			if (processName == null) {
				return false;
			}
			// The main process is the one whose name equals the default processName in the
			// application's ApplicationInfo.
			final boolean result = processName.equals(context
					.getApplicationInfo().processName);
			mainProcessCache = Boolean.valueOf(result);
			return result;
		}
	}

	public static boolean hasForegroundOrVisibleProcess(final Context context) {
		final List<RunningAppProcessInfo> list = getRunningProcesses(context);
		if (list != null) {
			for (RunningAppProcessInfo info : list) {
				final int importance = info.importance;
				if (importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						|| importance == 150
						|| importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unused")
	public static boolean hasForegroundProcess(final Context context) {
		final List<RunningAppProcessInfo> list = getRunningProcesses(context);
		if (list != null) {
			for (RunningAppProcessInfo info : list) {
				final int importance = info.importance;
				if (importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						|| importance == 150) {
					return true;
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unused")
	public static boolean hasVisibleProcess(final Context context) {
		final List<RunningAppProcessInfo> list = getRunningProcesses(context);
		if (list != null) {
			for (RunningAppProcessInfo info : list) {
				if (info.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					return true;
				}
			}
		}
		return false;
	}

	private static List<RunningAppProcessInfo> getRunningProcesses(
			Context context) {
		final PackageInfo packageInfo = PackageUtils
				.getPackageInfo(context);
		// With a sharedUserId, several packages can run under one uid, so the package filter keeps
		// only processes that list this package; otherwise null leaves that filter off.
		final String packageName = packageInfo != null
				&& !TextUtils.isEmpty(packageInfo.sharedUserId) ? context
				.getPackageName() : null;
		// A pid of 0 disables the pid filter, so every process of this app is returned.
		return filterRunningProcesses(context, android.os.Process.myUid(),
				packageName, 0);
	}

	/**
	 * Returns the running processes, dropping those that do not match the
	 * given uid, pid or package. A zero uid or pid, or an empty package name,
	 * disables that filter.
	 */
	private static List<RunningAppProcessInfo> filterRunningProcesses(
			Context context, int uid, String packageName, int pid) {
		final ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningAppProcessInfo> procs = am.getRunningAppProcesses();
		if (procs != null
				&& (uid != 0 || pid != 0 || !TextUtils
						.isEmpty(packageName))) {
			// Filters are tried in the order uid, pid, package, and one mismatch removes the entry
			// from the list in place; a process with a null pkgList passes the package filter.
			for (final Iterator<RunningAppProcessInfo> it = procs.iterator(); it
					.hasNext();) {
				final RunningAppProcessInfo info = it.next();
				if (uid != 0 && info.uid != uid) {
					it.remove();
				} else if (pid != 0 && info.pid != pid) {
					it.remove();
				} else if (!TextUtils.isEmpty(packageName)
						&& info.pkgList != null
						&& !Arrays.asList(info.pkgList).contains(packageName)) {
					it.remove();
				}
			}
		}
		return procs;
	}

	private static String findCurrentProcessName(Context context) {
		final int pid = android.os.Process.myPid();
		final List<RunningAppProcessInfo> list = getRunningProcesses(context);
		if (list != null) {
			for (RunningAppProcessInfo info : list) {
				// Example: if myPid is 4321, the first entry with pid 4321 supplies the name; if
				// none matches, null is returned.
				if (info != null && info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	private static volatile String processNameCache;
	private static final Object processNameLock = new Object();
	private static volatile Boolean mainProcessCache;
	private static final Object mainProcessLock = new Object();
	private static final int[] EMPTY_INT_ARRAY = new int[0];
}
