package com.tencent.component.debug;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Printer;
import android.util.StringBuilderPrinter;

import com.tencent.component.utils.IOUtils;
import com.tencent.component.utils.RootUtils;
import com.tencent.component.utils.SystemPropertiesUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Static helpers that dump logcat and the latest ANR trace into a Printer. Failures are reported
 * through the return value, never thrown.
 */
public final class DebugUtils {
	private static final String[] LOGCAT_COMMAND = { "logcat", "-d", "-v", "time" };
	private DebugUtils() {
		// prevent being instantiated.
	}

	/**
	 * Dump the logcat, optionally granting the READ_LOGS permission on devices after Jelly Bean (API
	 * level 16).
	 * 
	 * @param context
	 * @return the logs
	 */
	public static String dumpLogcat(Context context, boolean grantPermission) {
		return dumpLogcat(context, -1, grantPermission);
	}

	/**
	 * Dump the logcat, optionally granting the READ_LOGS permission on devices after Jelly Bean (API
	 * level 16).
	 * 
	 * @param context
	 * @param limit
	 *            the maximum number of character or {@code -1} to get all the logs.
	 * @return the logs
	 */
	public static String dumpLogcat(Context context, int limit, boolean grantPermission) {
		StringBuilder logs = new StringBuilder();
		// On failure the partial output is discarded and an empty string is returned. dumpANRTrace
		// returns null in the same case.
		return dumpLogcat(context, new StringBuilderPrinter(logs), limit, grantPermission) ? logs.toString() : "";
	}

	/**
	 * Dump the logcat, optionally granting the READ_LOGS permission on devices after Jelly Bean (API
	 * level 16).
	 * 
	 * @param context
	 * @param p
	 * @return {@code true} if get the logs successfully, {@code false} otherwise.
	 */
	public static boolean dumpLogcat(Context context, Printer p, boolean grantPermission) {
		return dumpLogcat(context, p, -1, grantPermission);
	}

	/**
	 * Dump the logcat, optionally granting the READ_LOGS permission on devices after Jelly Bean (API
	 * level 16).
	 * 
	 * @param context
	 * @param p
	 * @param limit
	 *            the maximum number of character or {@code -1} to get all the logs.
	 * @return {@code true} if get the logs successfully, {@code false} otherwise.
	 */
	public static boolean dumpLogcat(Context context, Printer p, int limit, boolean grantPermission) {
		Process process = null;
		BufferedReader reader = null;
		boolean success = true;
		try {
			String[] cmd = LOGCAT_COMMAND;
			// The grant is tried only on API 16 and above, and only when the permission is
			// missing. Its outcome is not checked, so logcat runs either way.
			if (Build.VERSION.SDK_INT >= 16 && grantPermission) {
				if (context.checkCallingOrSelfPermission(android.Manifest.permission.READ_LOGS) != PackageManager.PERMISSION_GRANTED) {
					RootUtils.runAsRootSucceeds("pm", "grant", context.getPackageName(), android.Manifest.permission.READ_LOGS);
				}
			}
			// "-d" makes logcat dump its buffer and exit, so the read loop ends at end of stream.
			process = Runtime.getRuntime().exec(cmd);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			int length = 0;
			String line;
			while ((line = reader.readLine()) != null) {

				// The limit is checked before each line, so output can overshoot it by up to one
				// line. With limit 100 and 60-character lines, two lines (120 characters) are
				// printed. Line terminators are not counted.
				if (limit < 0 || length < limit) {
					p.println(line);
					length += line.length();
				} else {
					break;
				}
			}
		} catch (Throwable e) {
			// Any failure yields false, but lines already printed stay in the Printer.
			success = false;
		} finally {
			IOUtils.closeSilently(reader);
			// Destroying the process also stops logcat when reading broke off at the limit.
			destroySilently(process);
		}

		return success;
	}

	/**
	 * Dump the latest ANR trace. It might need to execute a system command and rely on ROOT
	 * permission when the trace file is not readable.
	 * 
	 * @return the trace, null if failed
	 */
	public static String dumpANRTrace(boolean needRootEnvelope) {
		return dumpANRTrace(-1, needRootEnvelope);
	}

	/**
	 * Dump the latest ANR trace. It might need to execute a system command and rely on ROOT
	 * permission when the trace file is not readable.
	 * 
	 * @param limit
	 *            the maximum number of character or {@code -1} to get all the ANR trace.
	 * @return the trace
	 */
	public static String dumpANRTrace(int limit, boolean needRootEnvelope) {
		StringBuilder sb = new StringBuilder();
		if (dumpANRTrace(new StringBuilderPrinter(sb), limit, needRootEnvelope)) {
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Dump the latest ANR trace. It might need to execute a system command and rely on ROOT
	 * permission when the trace file is not readable.
	 * 
	 * @param p
	 * @return {@code true} if dump successfully, {@code false} otherwise.
	 */
	public static boolean dumpANRTrace(Printer p, boolean needRootEnvelope) {
		return dumpANRTrace(p, -1, needRootEnvelope);
	}

	/**
	 * Dump the latest ANR trace. It might need to execute a system command and rely on ROOT
	 * permission when the trace file is not readable.
	 * 
	 * @param p
	 * @param limit
	 *            the maximum number of character or {@code -1} to get all the ANR trace.
	 * @return {@code true} if dump successfully, {@code false} otherwise.
	 */
	public static boolean dumpANRTrace(Printer p, int limit, boolean needRootEnvelope) {
		boolean success = false;
		File anrTraceFile = getANRTraceFile();
		if (anrTraceFile != null && anrTraceFile.exists()) {
			Process process = null;
			BufferedReader reader = null;

			try {
				InputStream is = null;
				// Root is used only when the file is unreadable, the caller allows it and the
				// device is rooted. Otherwise the file is opened directly, and an unreadable file
				// makes the open throw and the method return false.
				if (!anrTraceFile.canRead() && needRootEnvelope && RootUtils.isRooted()) {
					process = RootUtils.exec("cat", anrTraceFile.getAbsolutePath());
					is = process.getInputStream();
					reader = new BufferedReader(new InputStreamReader(is));
				} else {
					is = new FileInputStream(anrTraceFile);
					reader = new BufferedReader(new InputStreamReader(is));
				}

				String line;
				int length = 0;
				while ((line = reader.readLine()) != null) {
					if (limit < 0 || length < limit) {
						length += line.length();
						p.println(line);
					} else {
						break;
					}
				}
				// Reaching the end of the trace and hitting the limit both count as success, even
				// when nothing was printed.
				success = true;
			} catch (Throwable e) {
				success = false;
			} finally {
				IOUtils.closeSilently(reader);
				destroySilently(process);
			}
		}

		return success;
	}

	public static File getANRTraceFile() {
		File file = null;
		// The path from the system property takes precedence. An unset or empty value falls back
		// to anr/traces.txt under the data directory.
		String path = SystemPropertiesUtils.getSystemProperty("dalvik.vm.stack-trace-file", null);
		if (TextUtils.isEmpty(path)) {
			path = Environment.getDataDirectory().getAbsolutePath() + "/anr/traces.txt";
		}
		if (!TextUtils.isEmpty(path)) {
			file = new File(path);
		}

		return file;
	}

	/**
	 * ＠see {@link DebugConfig#isPackageDebuggable(Context)}
	 * 
	 * @param context
	 * @return {@code true} if be attached by the debugger and is allowed to be debugged; {@code false}
	 *         otherwise.
	 */
	public static boolean isDebuggerConnected(Context context) {
		// Both conditions must hold, so a debugger attached to a non-debuggable package reports
		// false.
		return DebugConfig.isPackageDebuggable(context) && Debug.isDebuggerConnected();
	}

	/**
	 * Destroy failures are swallowed so cleanup in finally never replaces the method's result.
	 */
	private static void destroySilently(Process process) {
		if (process != null) {
			try {
				process.destroy();
			} catch (Throwable e) {}
		}
	}
}
