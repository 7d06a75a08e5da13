/*
 * Dumps Android battery statistics in checkin format to a Printer, first by reflecting into hidden
 * framework classes and, if that fails, by running the dumpsys command. dumpBattery checks the
 * BATTERY_STATS and DUMP permissions, optionally granting them with a root "pm grant", before
 * trying either path. The reflective path resolves the service proxy, the parcel creator and the
 * API-level-specific dumpCheckinLocked method once under a class lock and caches them in static
 * fields. Both paths pass lines through the same exclude filter built from the options bits; the
 * reflective path feeds its output through BatteryWriter, which buffers characters and emits them
 * line by line.
 */
package com.tencent.component.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Printer;

import com.tencent.component.utils.IOUtils;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.RootUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class BatteryUtils {

	private static final String TAG = "BatteryUtils";

	private static final String SERVICE_NAME;
	private static final String[] DUMP_COMMANDS;
	private static final String[] PERMISSIONS;
	private static final String[] EMPTY_STRINGS = new String[0];

	/**
	 * BatteryStats状态
	 * 从充满时到现在
	 */
	public static final int BATTERY_SINCE_CHARGED = 1;
	/**
	 * BatteryStats状态
	 * 从上次拔下充电器到现在
	 */
	public static final int BATTERY_SINCE_UNPLUGGED = 1 << 1;

	static {
		// KitKat and later register the service as "batterystats", earlier releases as
		// "batteryinfo"; the same name serves both the dumpsys command and the ServiceManager
		// lookup.
		SERVICE_NAME = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? "batterystats" : "batteryinfo";
		// "--checkin" selects the comma-separated checkin format, which is what the ",l," and
		// ",u," keywords in createBatteryFilter match against.
		DUMP_COMMANDS = new String[] { "dumpsys", SERVICE_NAME, "--checkin" };
		// Both permissions are required; grantDumpPermission stops at the first one that is
		// missing and cannot be granted.
		PERMISSIONS = new String[] { android.Manifest.permission.BATTERY_STATS, android.Manifest.permission.DUMP };
	}

	private BatteryUtils() {
	}

	/**
	 * Dump battery info.
	 *
	 * @param context     Application context.
	 * @param printer     The printer for output.
	 * @param options     Filter options, see {@link #BATTERY_SINCE_CHARGED} and {@link #BATTERY_SINCE_UNPLUGGED}.
	 * @param obtainPerms If true, try to obtain the needed permissions by root.
	 * @return true if battery info is dumped. Otherwise, false.
	 */
	public static boolean dumpBattery(Context context, Printer printer, int options, boolean obtainPerms) {
		// Without the permissions neither dump path is attempted.
		if (!grantDumpPermission(context, obtainPerms)) {
			return false;
		}

		boolean succeeded = dumpBatteryWithReflect(context, printer, options);
		// The command path runs only when the reflective path returned false, which happens when
		// preparation fails or any reflective call throws.
		if (!succeeded) {
			succeeded = dumpBatteryWithCmd(context, printer, options);
		}
		return succeeded;
	}

	/**
	 * Checks each permission in turn; a missing one counts as granted when obtainPerms is true and
	 * the root "pm grant" command succeeds, without rechecking the permission afterwards. Returns
	 * true only if every permission was held or granted.
	 */
	public static boolean grantDumpPermission(Context context, boolean obtainPerms) {
		for (String perm : PERMISSIONS) {
			if (context.checkCallingOrSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
				if (obtainPerms && RootUtils.runAsRootSucceeds("pm", "grant", context.getPackageName(), perm)) {
					continue;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Fetches the statistics as marshalled bytes from the service proxy, rebuilds a
	 * BatteryStatsImpl from them through its CREATOR, and then calls the dumpCheckinLocked
	 * overload chosen in prepareBatteryReflectLocked. Any exception is logged and reported as
	 * false.
	 */
	private static boolean dumpBatteryWithReflect(Context context, Printer printer, int options) {
		if (prepareBatteryReflect(context)) {
			try {
				byte[] data = (byte[]) sMethodGetStatistics.invoke(sIBatteryStatsInstance);
				Parcel parcel = Parcel.obtain();
				Object batteryStats;
				try {
					parcel.unmarshall(data, 0, data.length);
					// unmarshall leaves the read position at the end, so it is rewound to 0 before
					// createFromParcel reads; the finally block recycles the parcel even when
					// creation throws.
					parcel.setDataPosition(0);
					batteryStats = sBatteryStatsImpl_CREATOR.createFromParcel(parcel);
				} finally {
					parcel.recycle();
				}

				// Only an initial capacity for the writer's buffer and the builder; both grow past
				// it for longer lines.
				final int REPORT_LINE_MAX_SIZE = 128;
				Filter<String> filter = createBatteryFilter(options);
				PrintWriter report = new PrintWriter(new BatteryWriter(filter, printer, REPORT_LINE_MAX_SIZE));
				List<ApplicationInfo> applications = context.getPackageManager().getInstalledApplications(0);
				// On Froyo and below the dump method takes no application list, so uid-to-package
				// lines are written here in checkin form; for example version 7, uid 10023 and
				// package com.example.app give "7,0,i,uid,10023,com.example.app".
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
					String checkinVer = Integer.toString(sBatteryStatsVersion);
					StringBuilder builder = new StringBuilder(REPORT_LINE_MAX_SIZE);
					for (ApplicationInfo application : applications) {
						builder.append(checkinVer).append(',')
								.append(0).append(',') // it is always zero.
								.append('i').append(',')
								.append("uid").append(',')
								.append(application.uid).append(',')
								.append(application.packageName);
						report.println(builder.toString());
						// Clears the builder so that each printed line holds exactly one
						// application.
						builder.setLength(0);
					}
					// Each argument list must match the parameter types resolved for the same SDK
					// range in prepareBatteryReflectLocked; the branches there and here have to
					// change together.
					sMethodDumpCheckinLocked.invoke(batteryStats, report, EMPTY_STRINGS);
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					sMethodDumpCheckinLocked.invoke(batteryStats, report, EMPTY_STRINGS, applications);
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
					sMethodDumpCheckinLocked.invoke(batteryStats, report, applications, false, false);
				} else {
					sMethodDumpCheckinLocked.invoke(batteryStats, context, report, applications, 0, 0);
				}
				return true;
			} catch (Exception e) {
				LogUtil.i(TAG, "fail to dump battery with reflect.", e);
			}
		}
		return false;
	}

	/**
	 * Runs dumpsys with the checkin arguments and prints each stdout line that passes the filter.
	 * Only IOException from exec or reading is caught; the finally block destroys the process and
	 * closes the reader on either outcome.
	 */
	private static boolean dumpBatteryWithCmd(Context context, Printer printer, int options) {
		Process process = null;
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec(DUMP_COMMANDS);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String line = null;

			Filter<String> filter = createBatteryFilter(options);
			while ((line = reader.readLine()) != null) {
				// A null filter means no lines are excluded, as returned by createBatteryFilter
				// when both or neither option bit is set.
				if (filter == null || filter.accept(line)) {
					printer.println(line);
				}
			}
			return true;
		} catch (IOException e) {
			LogUtil.i(TAG, "fail to dump battery with cmd.", e);
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Throwable ignored) {
				}
			}
			IOUtils.closeSilently(reader);
		}
		return false;
	}

	/**
	 * Filter interface.
	 */
	interface Filter<T> {

		/**
		 * Accept the object or not.
		 *
		 * @param object Object
		 * @return true if accept the object, otherwise false.
		 */
		public boolean accept(T object);

	}

	/**
	 * Prepare battery info dump with reflection.
	 */
	private static boolean prepareBatteryReflect(Context context) {
		// Double-checked locking: the volatile flag lets threads skip the lock once preparation
		// has succeeded, while a failed preparation leaves it false so later calls retry under the
		// lock.
		if (!sReflectPrepared) {
			synchronized (BatteryUtils.class) {
				if (!sReflectPrepared) {
					sReflectPrepared = prepareBatteryReflectLocked(context);
				}
			}
		}
		return sReflectPrepared;
	}

	/**
	 * The cached reflection fields are not volatile, but they are written before this flag is set
	 * to true, so a thread that reads true also sees them.
	 */
	private static volatile boolean sReflectPrepared = false;

	private static boolean prepareBatteryReflectLocked(Context context) {
		context = context.getApplicationContext();
		try {
			ClassLoader loader = context.getClassLoader();
			// load android.os.BatteryStats
			sBatteryStatsClass = loader.loadClass("android.os.BatteryStats");
			// get BATTERY_STATS_CHECKIN_VERSION
			Field verField = sBatteryStatsClass.getDeclaredField("BATTERY_STATS_CHECKIN_VERSION");
			// setAccessible allows reading the field even if it is not public; getInt(null) works
			// because the field is static.
			verField.setAccessible(true);
			sBatteryStatsVersion = verField.getInt(null);

			// android.os.ServiceManager#getService(String)
			Class<?> serviceManagerClass = loader.loadClass("android.os.ServiceManager");
			Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
			// For a static method the receiver passed to invoke is ignored; the call yields the
			// binder registered under SERVICE_NAME.
			IBinder batteryService = (IBinder) getServiceMethod.invoke(serviceManagerClass, SERVICE_NAME);
			// com.android.internal.app.IBatteryStats.Stub#asInterface(IBinder)
			Class<?> statServiceStubClass = loader.loadClass("com.android.internal.app.IBatteryStats$Stub");
			Method asInterfaceMethod = statServiceStubClass.getMethod("asInterface", IBinder.class);
			// asInterface wraps the binder in the proxy on which getStatistics is later invoked.
			sIBatteryStatsInstance = asInterfaceMethod.invoke(statServiceStubClass, batteryService);
			// com.android.internal.app.IBatteryStats#getStatistics(void)
			sMethodGetStatistics = loader.loadClass("com.android.internal.app.IBatteryStats").getMethod("getStatistics");
			// get BatteryStatsImpl static field
			Class<?> batteryStatsImplClass = loader.loadClass("com.android.internal.os.BatteryStatsImpl");
			Field creatorField = batteryStatsImplClass.getField("CREATOR");
			// getField finds only public fields; the object argument is ignored because CREATOR is
			// static.
			sBatteryStatsImpl_CREATOR = (Parcelable.Creator<?>) creatorField.get(batteryStatsImplClass);
			// android.os.BatteryStats#dumpCheckinLocked(...)
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				// dumpCheckinLocked(PrintWriter pw, String[] args)
				sMethodDumpCheckinLocked = sBatteryStatsClass.getMethod("dumpCheckinLocked", PrintWriter.class, String[].class);
			} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				sMethodDumpCheckinLocked = sBatteryStatsClass.getMethod("dumpCheckinLocked", PrintWriter.class, String[].class, List.class);
			} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				sMethodDumpCheckinLocked = sBatteryStatsClass.getMethod("dumpCheckinLocked", PrintWriter.class, List.class, boolean.class, boolean.class);
			} else {
				sMethodDumpCheckinLocked = sBatteryStatsClass.getMethod("dumpCheckinLocked",
						Context.class, PrintWriter.class, List.class, int.class, long.class);
			}
			// Reached only if every lookup succeeded; a missing class, field or method throws and
			// falls into the catch block.
			return true;
		} catch (Exception e) {
			LogUtil.i(TAG, "fail to prepare battery reflect.", e);
		}
		return false;
	}

	/**
	 * Reflected class field android.os.BatteryStats#BATTERY_STATS_CHECKIN_VERSION
	 */
	private static int sBatteryStatsVersion;
	/**
	 * Reflected class android.os.BatteryStats
	 */
	private static Class<?> sBatteryStatsClass;
	/**
	 * Reflected proxy instance for battery service.
	 */
	private static Object sIBatteryStatsInstance;
	/**
	 * Reflected method to get battery statistics.
	 * <code>com.android.internal.app.IBatteryStats#getStatistics(void)</code>
	 */
	private static Method sMethodGetStatistics;
	/**
	 * Reflected field com.android.internal.os.BatteryStatsImpl#CREATOR
	 */
	private static Parcelable.Creator<?> sBatteryStatsImpl_CREATOR;
	/**
	 * Reflected method to dump battery check in.
	 */
	private static Method sMethodDumpCheckinLocked;

	/**
	 * Excludes lines containing any of the keywords.
	 */
	static final class ExcludeFilter implements Filter<String> {

		private final String[] excludes;

		/**
		 * Create exclude filter with keywords.
		 *
		 * @param excludes Keywords.
		 */
		ExcludeFilter(String... excludes) {
			this.excludes = excludes;
		}

		@Override
		public boolean accept(String object) {
			// A null or empty keyword array accepts every line.
			if (excludes != null && excludes.length > 0) {
				for (String exclude : excludes) {
					// Empty keywords are skipped because contains would match them in any line; a
					// null line would throw here.
					if (!TextUtils.isEmpty(exclude) && object.contains(exclude)) {
						return false;
					}
				}
			}
			return true;
		}

	}

	/**
	 * Writer adapter that collects characters until a written chunk ends with '\n', then passes
	 * the buffered text through the filter to the printer.
	 */
	static final class BatteryWriter extends Writer {

		private final Filter<String> filter;
		private final Printer printer;
		private final StringBuilder sb;

		/**
		 * Battery print writer.
		 *
		 * @param printer .
		 * @param maxSize Initial buffer size.
		 */
		public BatteryWriter(Printer printer, int maxSize) {
			this(null, printer, maxSize);
		}

		/**
		 * Battery print writer.
		 *
		 * @param filter  Line string filter.
		 * @param printer .
		 * @param maxSize .
		 */
		public BatteryWriter(Filter<String> filter, Printer printer, int maxSize) {
			this.filter = filter;
			this.printer = printer;
			// maxSize is only the initial capacity, not a cap on line length.
			this.sb = new StringBuilder(maxSize);
		}

		@Override
		public void close() throws IOException {
			// Closing just flushes pending text; the printer itself is left open.
			this.flush();
		}

		@Override
		public void flush() throws IOException {
			String msg = sb.toString();
			// The filter sees the whole buffered text, including its trailing newline.
			if (filter == null || filter.accept(msg)) {
				printer.println(msg);
			}
			// The buffer is cleared whether or not the text was accepted.
			reset();
		}

		@Override
		public void write(char[] buffer, int offset, int count) throws IOException {
			sb.append(buffer, offset, count);
			// Only the last character of each chunk is checked, so write("a\nb") keeps "a\nb"
			// buffered until a later chunk ends with '\n'.
			if (count > 0 && '\n' == buffer[offset + count - 1]) {
				flush();
			}
		}

		private void reset() {
			sb.setLength(0);
		}

	}

	/**
	 * Create standardized battery filter.
	 */
	private static Filter<String> createBatteryFilter(int options) {
		ArrayList<String> excludes = new ArrayList<String>(2);
		// A set bit keeps its section, and the filter then excludes the section whose bit is
		// clear. For options 1 (since charged), charged is false and unpluged is true, so ",u,"
		// lines are dropped. For options 3, nothing is excluded, and options 0 disables filtering
		// entirely.
		final boolean filter = (options & (BATTERY_SINCE_UNPLUGGED | BATTERY_SINCE_CHARGED)) != 0; // filter activated or not.
		final boolean charged = (options & BATTERY_SINCE_CHARGED) == 0;
		final boolean unpluged = (options & BATTERY_SINCE_UNPLUGGED) == 0;
		if (filter) {
			// exclude ",l," lines.
			if (charged) {
				excludes.add(",l,");
			}
			// exclude ",u," lines.
			if (unpluged) {
				excludes.add(",u,");
			}
		}

		// Returns null rather than an empty filter; both callers treat null as accepting every
		// line.
		return excludes.isEmpty() ? null : new ExcludeFilter(excludes.toArray(new String[excludes.size()]));
	}

}
