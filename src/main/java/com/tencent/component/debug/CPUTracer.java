/*
 * Samples per-thread CPU usage by running top on a tracer looper thread, parses its output into
 * records, and routes them to a toast, logcat, a dated file and registered monitors. install posts
 * the first delayed message; each handled message runs performTrace and reschedules while the
 * tracer stays installed, and uninstall removes the pending message. Three predicates indexed by
 * TYPE_* decide which records reach each sink; by default they match this process at 20% or 10%
 * CPU. Monitor additions and removals go through runOnTracerThread instead of touching the map
 * directly. The header column layout is learned on the first parse and reused by later dumps.
 */
package com.tencent.component.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;
import android.util.StringBuilderPrinter;
import android.widget.Toast;

import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.DateUtils;
import com.tencent.component.utils.IOUtils;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.ParseUtils;
import com.tencent.component.utils.ParamLazy;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracer to dump or record CPU exception.
 */
public final class CPUTracer extends BaseTracer {

	private static final String TAG = "CPUTracer";

	private static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String DUMP_FILE_DIR = "cpu";
	private static final String DUMP_FILE_SUFFIX = ".txt";

	public static final int TYPE_NOTIFY = 0;
	public static final int TYPE_LOGCAT = 1;
	public static final int TYPE_LOGFILE = 2;
	private static final int TYPE_LENGTH = 3;

	/**
	 * Runs top once, listing threads, sorted by CPU, and limited to 20 rows.
	 */
	private static final String[] TOP_COMMANDS = new String[] { "top", "-t", "-s", "cpu", "-n", "1", "-m", "20" };

	/**
	 * Matched against the upper-cased header tokens stored in mColumnIndex.
	 */
	private static final String COLUMN_PROC = "PROC";
	private static final String COLUMN_THREAD = "THREAD";
	private static final String COLUMN_PID = "PID";
	private static final String COLUMN_TID = "TID";
	private static final String COLUMN_CPU_USAGE = "CPU%";

	private final TraceHandler mHandler = new TraceHandler();

	/**
	 * Maps column position to header name; it is filled from the first header line seen and never
	 * cleared, so later dumps reuse that layout.
	 */
	private final HashMap<Integer, String> mColumnIndex = new HashMap<Integer, String>();

	/**
	 * Makes repeated install or uninstall calls idempotent, so duplicate trace messages are never
	 * queued.
	 */
	private final AtomicBoolean mInstalled = new AtomicBoolean(false);

	/**
	 * Read whenever a trace is scheduled, so setInterval takes effect from the next scheduling.
	 */
	private long mTraceInterval = 30 * 1000; // 30s
	private final Tracer.Predicate<CPURecord>[] mTracePredicates;
	private final HashMap<Tracer.Monitor<CPURecord>, Tracer.Predicate<CPURecord>> mMonitors;

	private CPUTracer(Context context) {
		super(context, TAG, DUMP_FILE_DIR);
		// notify to user
		mTracePredicates = new Tracer.Predicate[TYPE_LENGTH];
		// Thresholds are fractions: 0.2f means 20% because parsePercent divides percentage text by
		// 100.
		mTracePredicates[TYPE_NOTIFY] = new CPUPredicate(android.os.Process.myPid(), 0.2f);
		// write to logcat
		mTracePredicates[TYPE_LOGCAT] = new CPUPredicate(android.os.Process.myPid(), 0.1f);
		// write to logfile
		mTracePredicates[TYPE_LOGFILE] = new CPUPredicate(android.os.Process.myPid(), 0.1f);

		// Maps each monitor to its predicate; a null predicate lets every record through.
		mMonitors = new HashMap<Tracer.Monitor<CPURecord>, Tracer.Predicate<CPURecord>>();
	}

	/**
	 * Install cpu tracer.
	 */
	public void install() {
		// Only the call that flips the flag from false to true schedules a trace.
		if (!mInstalled.getAndSet(true)) {
			scheduleTrace();
		}
	}

	/**
	 * Uninstall cpu tracer.
	 * <p>
	 * It'll cancel all the trace job if uninstalled.
	 */
	public void uninstall() {
		// Only a pending message is removed; a trace already running finishes, then sees the flag
		// cleared and does not reschedule.
		if (mInstalled.getAndSet(false)) {
			cancelTrace();
		}
	}

	/**
	 * Add cpu monitor.
	 *
	 * @param monitor   Monitor to listen cpu info.
	 * @param predicate Predicate, accept all cpu records if predicate is null.
	 */
	public void addMonitor(final Tracer.Monitor<CPURecord> monitor, final Tracer.Predicate<CPURecord> predicate) {
		if (monitor == null) {
			throw new IllegalArgumentException("Monitor can NOT be null.");
		}
		// Only the map mutation is deferred to the tracer thread; a null monitor is rejected right
		// away on the caller's thread.
		runOnTracerThread(new Runnable() {

			@Override
			public void run() {
				// put replaces the predicate of a monitor that was already added.
				mMonitors.put(monitor, predicate);
			}

		});
	}

	/**
	 * Remove cpu monitor.
	 *
	 * @param monitor The monitor to be removed.
	 */
	public void removeMonitor(final Tracer.Monitor<CPURecord> monitor) {
		if (monitor == null) {
			throw new IllegalArgumentException("Monitor can NOT be null.");
		}
		runOnTracerThread(new Runnable() {

			@Override
			public void run() {
				mMonitors.remove(monitor);
			}

		});
	}

	/**
	 * Set cpu trace interval, which will be effective in next time.
	 *
	 * @param interval Interval in milliseconds.
	 */
	public void setInterval(long interval) {
		mTraceInterval = interval;
	}

	/**
	 * Set trace predicate, the predicate must NOT be null.
	 *
	 * @param type      Predicate type, which must be {@link #TYPE_NOTIFY}, {@link #TYPE_LOGCAT} or {@link #TYPE_LOGFILE}.
	 * @param predicate Cpu record predicate.
	 */
	public void setPredicate(int type, Tracer.Predicate<CPURecord> predicate) {
		if (type < 0 || type >= mTracePredicates.length) {
			throw new IllegalArgumentException("Invalid type " + type);
		}
		if (predicate == null) {
			throw new IllegalArgumentException("Predicate can NOT be null.");
		}
		mTracePredicates[type] = predicate;
	}

	/**
	 * Dump process cpu info corresponding to the predicate.
	 *
	 * @param predicate Dump predicate.
	 * @return String dump info.
	 */
	public String dump(Tracer.Predicate<CPURecord> predicate) {
		StringBuilder sb = new StringBuilder();
		dump(predicate, new StringBuilderPrinter(sb));
		return sb.toString();
	}

	/**
	 * Runs top synchronously on the caller's thread; titles are always printed, while records are
	 * printed only if the predicate is null or accepts them.
	 */
	public void dump(Tracer.Predicate<CPURecord> predicate, Printer printer) {
		CPUDump dump = dumpCPU();
		for (String title : dump.titles) {
			printer.println(title);
		}
		for (CPURecord record : dump.records) {
			if (predicate == null || predicate.test(record)) {
				printer.println(record.toString());
			}
		}
	}

	/**
	 * Schedule cpu trace job.
	 */
	private void scheduleTrace() {
		// Scheduling happens again only after performTrace returns, so the interval is measured
		// from the end of one trace to the start of the next.
		mHandler.sendEmptyMessageDelayed(TraceHandler.WHAT_TRACE, mTraceInterval);
	}

	/**
	 * Cancel cpu trace job.
	 */
	private void cancelTrace() {
		mHandler.removeMessages(TraceHandler.WHAT_TRACE);
	}

	/**
	 * Trace cpu info using predicates.
	 */
	private void performTrace() {
		final CPUDump dump = dumpCPU();

		StringBuilder sb = null;
		// Toast text is collected only for debuggable packages; otherwise notifyPrinter stays null
		// and writeString ignores it.
		if (DebugConfig.isPackageDebuggable(getContext())) {
			sb = new StringBuilder();
		}

		// The file name is the current date as yyyy-MM-dd plus ".txt", giving one log file per
		// calendar day.
		String logfile = DateUtils.formatDate(DATE_PATTERN) + DUMP_FILE_SUFFIX;

		StringBuilderPrinter notifyPrinter = sb != null ? new StringBuilderPrinter(sb) : null;
		Tracer.LogcatPrinter logcatPrinter = new Tracer.LogcatPrinter(Log.WARN, TAG);
		File dumpFile = generateDumpFile(logfile);
		// When generateDumpFile returns null, file output is skipped because writeString ignores
		// null printers.
		Tracer.FilePrinter filePrinter = (dumpFile != null) ? new Tracer.FilePrinter(dumpFile, true) : null;
		try {
			int writedLogcatCount = 0;
			int writedFileCount = 0;
			for (CPURecord record : dump.records) {
				String msg = record.toString();
				// notify printer
				if (mTracePredicates[TYPE_NOTIFY].test(record)) {
					writeString(notifyPrinter, msg);
				}
				// logcat printer
				if (mTracePredicates[TYPE_LOGCAT].test(record)) {
					// The post-increment makes the header block fire only before the first
					// matching record of each trace.
					if (writedLogcatCount++ == 0) {
						writeString(logcatPrinter, "cpu issues occur in " + getContext().getPackageName());
						for (String title : dump.titles) {
							writeString(logcatPrinter, title);
						}
					}
					writeString(logcatPrinter, msg);
				}
				// file printer
				if (mTracePredicates[TYPE_LOGFILE].test(record)) {
					if (writedFileCount++ == 0) {
						// Each file section starts with a blank line and the current date,
						// followed by the top title lines.
						writeString(filePrinter, "\n");
						writeString(filePrinter, DateUtils.getDate());
						for (String title : dump.titles) {
							writeString(filePrinter, title);
						}
					}
					writeString(filePrinter, msg);
				}
			}
		} finally {
			// Both printers are closed even when a predicate throws.
			IOUtils.closeSilently(logcatPrinter);
			IOUtils.closeSilently(filePrinter);
		}
		// A toast appears only if at least one record matched the notify predicate.
		if (sb != null && sb.length() > 0) {
			ToastUtils.show(getContext(), "cpu issues occur in " + getContext().getPackageName() + "\n\n" + sb.toString(), Toast.LENGTH_LONG);
		}
		// Monitors are called on the current thread, once per record their predicate accepts.
		if (!mMonitors.isEmpty()) {
			for (CPURecord record : dump.records) {
				for (Map.Entry<Tracer.Monitor<CPURecord>, Tracer.Predicate<CPURecord>> entry : mMonitors.entrySet()) {
					if (entry.getValue() == null || entry.getValue().test(record)) {
						entry.getKey().onMonitor(record);
					}
				}
			}
		}
	}

	/**
	 * Dump cpu info.
	 *
	 */
	private CPUDump dumpCPU() {
		// Parses top output into title lines and records. On IOException it returns whatever was
		// parsed so far, possibly nothing.
		Process process = null;
		CPUDump dump = new CPUDump();
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec(TOP_COMMANDS);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			// line number, starts with zero.
			int ln = -1;
			// title's line number
			int tln = -1;

			while ((line = reader.readLine()) != null) {
				// The labeled block lets break LatchLine act as a continue for the current line,
				// while the plain break further down leaves the whole read loop.
				LatchLine:
				{
					ln++;

					// Empty lines still advance ln but are neither titles nor records.
					if (TextUtils.isEmpty(line)) {
						break LatchLine;
					}

					// The first line containing "PID" marks the header; the summary lines before
					// it and the header itself are kept as titles.
					if (tln == -1 && line.contains(COLUMN_PID)) {
						// found title's line
						tln = ln;
					}

					if (tln == -1 || ln <= tln) {
						dump.titles.add(line);
					}

					if (tln == -1) {// miss title line
						break LatchLine;
					}

					StringTokenizer tokenizer = new StringTokenizer(line, " ");
					if (ln == tln) { // should be title line
						if (mColumnIndex.isEmpty()) { // handle title column index
							for (int i = 0; tokenizer.hasMoreTokens(); i++) {
								String column = tokenizer.nextToken();
								mColumnIndex.put(i, column.toUpperCase(Locale.getDefault()));
							}
						}
					} else if (ln > tln) { // should be info line
						if (mColumnIndex.isEmpty()) {
							// A header was found but no columns were recorded, so reading stops.
							break; // empty title line(s).
						}
						CPURecord record = new CPURecord(line);
						int index = 0;
						while (tokenizer.hasMoreTokens()) {
							// Tokens past the known columns map to null and are ignored.
							String column = mColumnIndex.get(index++);
							String value = tokenizer.nextToken();
							if (column == null) {
								// no such column
							} else if (COLUMN_PID.equals(column)) {
								// An unparsable PID or TID becomes -1, which isLegalRecord
								// rejects.
								record.pid = ParseUtils.parseInt(value, -1);
							} else if (COLUMN_TID.equals(column)) {
								record.tid = ParseUtils.parseInt(value, -1);
							} else if (COLUMN_CPU_USAGE.equals(column)) {
								// For example, "35%" becomes 0.35.
								record.cpu = parsePercent(value, -1f);
							} else if (COLUMN_PROC.equals(column)) {
								record.process = value;
							} else if (COLUMN_THREAD.equals(column)) {
								record.thread = value;
							}
						}
						// add record
						if (isLegalRecord(record)) {
							dump.records.add(record);
						}
					}
				}
			}
		} catch (IOException e) {
			LogUtil.i(TAG, "fail to dump cpu: " + e.getMessage());
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Throwable e) {
				}
			}
			IOUtils.closeSilently(reader);
		}
		return dump;
	}

	private boolean isLegalRecord(CPURecord record) {
		// Rows without a parsable PID and TID are dropped.
		return record.pid != -1 && record.tid != -1;
	}

	@SuppressLint("HandlerLeak")
	final class TraceHandler extends Handler {

		public TraceHandler() {
			// Messages are handled on the looper returned by Tracer.getTracerLooper, so
			// performTrace and monitor callbacks run there.
			super(Tracer.getTracerLooper());
		}

		public static final int WHAT_TRACE = 0;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WHAT_TRACE:
					performTrace();
					if (mInstalled.get()) {
						scheduleTrace();
					}
					break;
				default:
					break;
			}
		}

	}

	public static class CPUPredicate implements Tracer.Predicate<CPURecord> {

		private final int pid;
		private final float standard;

		public CPUPredicate(int pid, float standard) {
			this.pid = pid;
			this.standard = standard;
		}

		@Override
		public boolean test(CPURecord object) {
			// A pid of -1 matches any process. With a standard of 0.1, a record parsed from "12%"
			// (0.12) passes, while a record whose CPU failed to parse (-1) fails any non-negative
			// standard.
			return (pid == -1 || pid == object.pid) && standard <= object.cpu;
		}

	}

	private static void writeString(Printer printer, String msg) {
		if (printer != null) {
			printer.println(msg);
		}
	}

	private static float parsePercent(String percent, float _default) {
		if (!TextUtils.isEmpty(percent)) {
			float div = 1.0f;
			// A trailing '%' marks a percentage, so "12%" gives 12 / 100 = 0.12; text without it,
			// such as "0.12", is taken as a fraction and divided by 1.
			if (percent.charAt(percent.length() - 1) == '%') {
				percent = percent.substring(0, percent.length() - 1);
				div = 100.0f;
			}
			try {
				return Float.parseFloat(percent) / div;
			} catch (NumberFormatException e) {
			}
		}
		return _default;
	}

	static final class CPUDump {

		/**
		 * titles holds the lines up to and including the header; records holds the parsed rows
		 * after it.
		 */
		final List<String> titles = new ArrayList<String>();
		final List<CPURecord> records = new ArrayList<CPURecord>();

	}

	/**
	 * CPU 使用率记录
	 */
	public static final class CPURecord {

		/**
		 * The raw line is kept so that toString reproduces top's row exactly as printed.
		 */
		private final String raw;

		/**
		 * 进程ID
		 */
		public int pid;
		/**
		 * 线程ID
		 */
		public int tid;
		/**
		 * 进程名称
		 */
		public String process;
		/**
		 * 线程名称
		 */
		public String thread;
		/**
		 * 占用CPU百分比
		 */
		public float cpu;

		CPURecord(String raw) {
			this.raw = raw;
		}

		@Override
		public String toString() {
			return raw;
		}

	}

	private static final ParamLazy<CPUTracer, Context> sSingleton = new ParamLazy<CPUTracer, Context>() {

		@Override
		protected CPUTracer create(Context context) {
			return new CPUTracer(context);
		}

	};

	/**
	 * Returns the tracer held by sSingleton, which is built through create with the given context.
	 */
	public static CPUTracer getInstance(Context context) {
		return sSingleton.get(context);
	}

}
