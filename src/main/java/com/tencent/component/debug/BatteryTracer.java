/*
 * Collects battery statistics by having BatteryUtils.dumpBattery print comma separated lines, and
 * parses each line into per-uid BatteryItem records held in a BatteryStats. install checks dump
 * permission and posts a delayed message to a handler on Tracer.getTracerLooper(). Each handled
 * message runs performTrace and posts the next one while the installed flag stays set. A trace
 * sends matching items to a toast, logcat and a dated file, each channel with its own predicate,
 * and then to registered monitors. The dump methods run the same parse once on the caller's thread
 * and print to a given Printer.
 */
package com.tencent.component.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;
import android.util.StringBuilderPrinter;
import android.widget.Toast;

import com.tencent.component.debug.Tracer.FilePrinter;
import com.tencent.component.debug.Tracer.LogcatPrinter;
import com.tencent.component.debug.Tracer.Monitor;
import com.tencent.component.debug.Tracer.Predicate;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.DateUtils;
import com.tencent.component.utils.IOUtils;
import com.tencent.component.utils.ParseUtils;
import com.tencent.component.utils.ParamLazy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The constructor is private, so instances come only from getInstance through sSingleton.
 */
public final class BatteryTracer extends BaseTracer {

    private static final String TAG = "BatteryTracer";

    private static final String DUMP_FILE_DIR = "battery";
    private static final String DUMP_FILE_SUFFIX = ".txt";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Unit names indexed by how many times formatSize divided by 1024; that index is capped at the
     * last entry, GB.
     */
    private static final String[] SIZE_UNIT_NAME = {"Bytes", "KB", "MB", "GB"};

    /**
     * Section names compared with the fourth comma separated field of each stats line in
     * parseStat; a line with any other name is ignored.
     */
    private static final String SECTION_UID = "uid";
    private static final String SECTION_PWS = "pws";
    private static final String SECTION_APK = "apk";
    private static final String SECTION_PR = "pr";
    private static final String SECTION_NT = "nt";
    private static final String SECTION_WL = "wl";
    private static final String SECTION_PWI = "pwi";

    /**
     * Default share of battery capacity, 20%, that the app's own uid must reach before any of the
     * three trace channels reports it.
     */
    private static final float DEFAULT_POWER_RATIO = 0.2f;

    /**
     * Indexes into mTracePredicates that choose the reporting channel for setPredicate: toast,
     * logcat or dump file.
     */
    public static final int TYPE_NOTIFY = 0x0;
    public static final int TYPE_LOGCAT = 0x1;
    public static final int TYPE_LOGFILE = 0x2;

    /**
     * Count of TYPE_ values, which sizes mTracePredicates; a new type needs this raised as well.
     */
    private static final int TYPE_LENGTH = 3;

    /**
     * Returns the singleton instance, creating it for the given {@link Context} on first use.
     *
     * @param context The context.
     * @return The singleton instance.
     */
    public static BatteryTracer getInstance(Context context) {
        return sSingleton.get(context);
    }

    /**
     * Matches items of a uid (or any uid if -1) whose drained power ratio reaches a threshold.
     */
    public static class BatteryPredicate implements Predicate<BatteryItem> {

        /**
         * A uid of -1 matches any uid.
         */
        final int uid;
        /**
         * Minimum ratio. It stays 0 unless drainedRatio is called, so such a predicate matches
         * every item whose ratio is not negative.
         */
        float powerDrainedRatio;

        public BatteryPredicate() {
            this(-1);
        }

        public BatteryPredicate(int uid) {
            this.uid = uid;
        }

        /**
         * Returns this so it can be chained after the constructor, as the tracer's constructor
         * does.
         */
        public BatteryPredicate drainedRatio(float ratio) {
            this.powerDrainedRatio = ratio;
            return this;
        }

        @Override
        public boolean test(BatteryItem item) {
            // Example: with uid 10050 and ratio 0.2, an item of uid 10050 at 0.25 matches, one at
            // 0.1 does not, and an item of any other uid never matches.
            return (uid == -1 || uid == item.uid) && (powerDrainedRatio <= item.powerDrainedRatio);
        }
    }

    /**
     * To represent a wakelock item.
     */
    public static final class WakeLockItem {

        public final String name;
        public long fullTime;
        public int fullCount;
        public long partialTime;
        public int partialCount;
        public long windowTime;
        public int windowCount;

        WakeLockItem(String name) {
            this.name = name;
        }

        /**
         * Sums the three kinds of wake lock time; dumpBatteryStats adds this into
         * BatteryItem.wakeLockTime.
         */
        public long totalTime() {
            return fullTime + partialTime + windowTime;
        }

        public int totalCount() {
            return fullCount + partialCount + windowCount;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            // One line per wake lock, printed indented under its BatteryItem by
            // BatteryItem.toString.
            sb.append(name).append(": ")
                    .append("full ").append(formatElapsedTime(fullTime)).append(" (").append(fullCount).append(')')
                    .append(", partial ").append(formatElapsedTime(partialTime)).append(" (").append(partialCount).append(')')
                    .append(", window ").append(formatElapsedTime(windowTime)).append(" (").append(windowCount).append(')');
            return sb.toString();
        }
    }

    /**
     * To represent a package item.
     */
    public static final class PackageItem {

        public final String pkgName;
        /**
         * Display label from PackageManager, or null when the lookup failed; BatteryItem.toString
         * then shows pkgName instead.
         */
        public String label;

        PackageItem(String pkg) {
            pkgName = pkg;
        }
    }

    /**
     * To represent a battery item.
     */
    public static final class BatteryItem {
        /**
         * Keyed by uid in BatteryStats.itemsMap; name is taken from PackageManager.getNameForUid
         * when the uid section for that uid is first seen.
         */
        public final int uid;
        public final String name;
        public final List<PackageItem> pkgs;
        public final List<String> procs;
        public final List<WakeLockItem> wakeLocks;
        /**
         * Power drained in mAH
         */
        public float powerDrained;
        /**
         * Share of battery capacity, filled in by dumpBatteryStats after parsing; it stays 0 when
         * the total drained power is not positive.
         */
        public float powerDrainedRatio;
        /**
         * Sum of two time fields from every pr line for this uid, so it covers all of the uid's
         * processes; toString prints it as milliseconds.
         */
        public long cpuTime;
        /**
         * Time spent running in the foreground
         */
        public long cpuForegroundTime;
        public long mobileBytesRecv;
        public long mobileBytesSent;
        public long wifiBytesRecv;
        public long wifiBytesSent;
        /**
         * Largest value seen in the first field of this uid's apk lines, not a sum.
         */
        public int wakeups;
        /**
         * wakeLockTime and wakeLockCount are totals over wakeLocks added by dumpBatteryStats;
         * parsing alone leaves them 0.
         */
        public long wakeLockTime;
        public int wakeLockCount;

        BatteryItem(int uid, String name) {
            this.uid = uid;
            this.name = name;
            this.pkgs = new ArrayList<PackageItem>();
            this.procs = new ArrayList<String>();
            this.wakeLocks = new ArrayList<WakeLockItem>();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append(uid).append(" (").append(name).append("):\n");
            // The ratio is shown as a percentage with two decimals, so 0.1234 prints as 12.34%.
            sb.append('\t').append("Power drained: ")
                    .append(powerDrained).append("mAh ").append('(')
                    .append(String.format(Locale.getDefault(), "%.2f%%", powerDrainedRatio * 100f)).append(')')
                    .append('\n');
            sb.append('\t').append("CPU time: ").append(formatElapsedTime(cpuTime)).append('\n');
            sb.append('\t').append("CPU foreground time: ").append(formatElapsedTime(cpuForegroundTime)).append('\n');
            // Mobile and wifi bytes are merged into one figure per direction.
            sb.append('\t').append("Bytes received: ").append(formatSize(mobileBytesRecv + wifiBytesRecv)).append('\n');
            sb.append('\t').append("Bytes sent: ").append(formatSize(mobileBytesSent + wifiBytesSent)).append('\n');
            sb.append('\t').append("Wakeups: ").append(wakeups).append('\n');
            sb.append('\t').append("Wake lock: ").append(formatElapsedTime(wakeLockTime)).append(" (").append(wakeLockCount).append(')').append('\n');
            for (WakeLockItem wakeLock : wakeLocks) {
                sb.append("\t\t").append(wakeLock.toString()).append('\n');
            }

            if (!pkgs.isEmpty()) {
                sb.append('\t').append("Packages: ");
                int index = 0;
                for (PackageItem pkg : pkgs) {
                    // The first entry gets no separator and later ones a leading comma, e.g. "A,
                    // B, C".
                    sb.append((index++ == 0) ? "" : ", ").append(!TextUtils.isEmpty(pkg.label) ? pkg.label : pkg.pkgName);
                }
                sb.append('\n');
            }
            if (!procs.isEmpty()) {
                sb.append('\t').append("Processes: ");
                int index = 0;
                for (String proc : procs) {
                    sb.append((index++ == 0) ? "" : ", ").append(proc);
                }
                sb.append('\n');
            }
            return sb.toString();
        }
    }

    /**
     * To represent the whole battery stats.
     */
    public static final class BatteryStats {
        /**
         * Battery capacity in mAH
         */
        public float powerCapacity;
        /**
         * Total drained power from the pws line, parsed with a fallback of -1; it stays 0 if no
         * pws line is seen.
         */
        public float powerDrained;
        /**
         * items and itemsMap hold the same BatteryItem objects: items keeps the order for output
         * and sorting, and itemsMap finds an item by uid for the section parsers.
         */
        public final List<BatteryItem> items;
        public final Map<Integer, BatteryItem> itemsMap;

        BatteryStats() {
            this.items = new ArrayList<BatteryItem>();
            this.itemsMap = new HashMap<Integer, BatteryItem>();
        }

        String toSummary() {
            StringBuilder sb = new StringBuilder(32);
            // Capacity first, then total drained power.
            sb.append("Power: ").append(powerCapacity).append("mAh").append(", ").append(powerDrained).append("mAh");
            return sb.toString();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(1024);
            sb.append(toSummary()).append('\n').append('\n');
            for (BatteryItem item : items) {
                sb.append(item.toString()).append('\n');
            }
            return sb.toString();
        }
    }

    @SuppressLint("HandlerLeak")
    final class TraceHandler extends Handler {
        public static final int WHAT_TRACE = 0x0;

        TraceHandler() {
            // Bound to the shared tracer looper, so performTrace runs there and not on the thread
            // that called install.
            super(Tracer.getTracerLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_TRACE: {
                    performTrace();
                    // Rescheduling only while installed ends the loop after uninstall: a trace
                    // already running finishes but posts no successor.
                    if (mInstalled.get()) {
                        scheduleTrace();
                    }
                    break;
                }
            }
        }
    }

    private final TraceHandler mHandler = new TraceHandler();
    /**
     * Delay in ms between traces, 30 s by default. scheduleTrace reads it, so a change applies
     * only from the next posting.
     */
    private long mTraceInterval;
    /**
     * Guards against scheduling twice: install and uninstall act only when getAndSet actually
     * flips it.
     */
    private final AtomicBoolean mInstalled = new AtomicBoolean(false);
    /**
     * One predicate per TYPE_ index, always non-null because setPredicate rejects null.
     */
    private final Predicate<BatteryItem>[] mTracePredicates;
    /**
     * Maps each monitor to its predicate, and a null predicate lets every item through. The map is
     * changed only from Runnables given to runOnTracerThread and is read in performTrace.
     */
    private final HashMap<Monitor<BatteryItem>, Predicate<BatteryItem>> mMonitors;
    /**
     * Root flag from the first successful install, reused for every periodic dump.
     */
    private boolean mTryGrantRoot;

    private BatteryTracer(Context context) {
        super(context, TAG, DUMP_FILE_DIR);
        mTraceInterval = 30000L;
        mTracePredicates = new Predicate[TYPE_LENGTH];
        mMonitors = new HashMap<Monitor<BatteryItem>, Predicate<BatteryItem>>();

        // The app's own uid, so by default the three channels report only this app's item.
        int uid = context.getApplicationInfo().uid;
        mTracePredicates[TYPE_NOTIFY] = new BatteryPredicate(uid).drainedRatio(DEFAULT_POWER_RATIO);
        mTracePredicates[TYPE_LOGCAT] = new BatteryPredicate(uid).drainedRatio(DEFAULT_POWER_RATIO);
        mTracePredicates[TYPE_LOGFILE] = new BatteryPredicate(uid).drainedRatio(DEFAULT_POWER_RATIO);
    }

    public boolean install() {
        return install(false);
    }

    /**
     * Permission is checked on every call, even when already installed. A later call with a
     * different tryGrantRoot returns true but does not change mTryGrantRoot.
     */
    public boolean install(boolean tryGrantRoot) {
        if (!BatteryUtils.grantDumpPermission(getContext(), tryGrantRoot)) {
            return false;
        } else if (!mInstalled.getAndSet(true)) {
            mTryGrantRoot = tryGrantRoot;
            // The first trace runs one interval after install, not at once.
            scheduleTrace();
        }
        return true;
    }

    public void uninstall() {
        // Only the call that clears the flag removes the pending message, so a repeated uninstall
        // does nothing.
        if (mInstalled.getAndSet(false)) {
            cancelTrace();
        }
    }

    /**
     * Registering the same monitor again replaces its predicate, since the map keeps one entry per
     * monitor.
     */
    public void addMonitor(final Monitor<BatteryItem> monitor, final Predicate<BatteryItem> predicate) {
        if (null == monitor) {
            throw new IllegalArgumentException("Monitor can NOT be null.");
        }
        runOnTracerThread(new Runnable() {

            @Override
            public void run() {
                mMonitors.put(monitor, predicate);
            }
        });
    }

    public void removeMonitor(final Monitor<BatteryItem> monitor) {
        if (null == monitor) {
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
     * The value is not checked, and a message that is already posted keeps its old delay.
     */
    public void setInterval(long intervalMs) {
        mTraceInterval = intervalMs;
    }

    public void setPredicate(int type, Predicate<BatteryItem> predicate) {
        // type must be TYPE_NOTIFY, TYPE_LOGCAT or TYPE_LOGFILE.
        if (type < 0 || type >= mTracePredicates.length) {
            throw new RuntimeException("Invalid type " + type);
        }
        if (null == predicate) {
            throw new IllegalArgumentException("Predicate can NOT be null.");
        }
        mTracePredicates[type] = predicate;
    }

    public String dump(Predicate<BatteryItem> predicate) {
        return dump(predicate, false);
    }

    public String dump(Predicate<BatteryItem> predicate, boolean tryGrantRoot) {
        StringBuilder sb = new StringBuilder();
        // Collects all printed lines into sb so the whole dump comes back as one string.
        dump(predicate, new StringBuilderPrinter(sb), tryGrantRoot);
        return sb.toString();
    }

    public void dump(Predicate<BatteryItem> predicate, Printer printer) {
        dump(predicate, printer, false);
    }

    /**
     * Dumps and parses stats synchronously on the calling thread. It prints the summary and a
     * blank line, then each accepted item in descending power order; a null predicate prints every
     * item.
     */
    public void dump(Predicate<BatteryItem> predicate, Printer printer, boolean tryGrantRoot) {
        BatteryStats stats = dumpBatteryStats(tryGrantRoot);
        printer.println(stats.toSummary());
        printer.println("");
        for (BatteryItem item : stats.items) {
            if (null == predicate || predicate.test(item)) {
                printer.println(item.toString());
            }
        }
    }

    private void scheduleTrace() {
        // Posts WHAT_TRACE after mTraceInterval ms; the handler posts again after each trace,
        // which forms the periodic loop.
        mHandler.sendEmptyMessageDelayed(TraceHandler.WHAT_TRACE, mTraceInterval);
    }

    private void cancelTrace() {
        mHandler.removeMessages(TraceHandler.WHAT_TRACE);
    }

    private void performTrace() {
        BatteryStats stats = dumpBatteryStats(mTryGrantRoot);
        StringBuilder sb = new StringBuilder();

        // Toast text is collected only when the package is debuggable. Otherwise sbLogger is null,
        // writeString skips it, and sb stays empty, so no toast appears.
        StringBuilderPrinter sbLogger = DebugConfig.isPackageDebuggable(getContext()) ? new StringBuilderPrinter(sb) : null;
        LogcatPrinter logger = new LogcatPrinter(Log.WARN, TAG);
        FilePrinter fileLogger = null;

        // The file name is the current date plus .txt, so traces on the same day use the same
        // name. When generateDumpFile gives null, fileLogger stays null and file output is
        // skipped.
        File dumpFile = generateDumpFile(DateUtils.formatCurrentDate(DATE_PATTERN) + DUMP_FILE_SUFFIX);
        if (null != dumpFile) {
            fileLogger = new FilePrinter(dumpFile, true);
        }
        try {
            int logcatBatteryItemCount = 0;
            int fileLoggerBatteryItemCount = 0;
            for (BatteryItem item : stats.items) {
                String str = item.toString();

                if (mTracePredicates[TYPE_NOTIFY].test(item)) {
                    writeString(sbLogger, str);
                }
                if (mTracePredicates[TYPE_LOGCAT].test(item)) {
                    // Header lines go out once, just before the first matching item, so a trace
                    // with no match writes nothing to logcat.
                    if (logcatBatteryItemCount++ == 0) {
                        writeString(logger, "battery issues occur in " + getContext().getPackageName());
                        writeString(logger, stats.toSummary());
                    }
                    writeString(logger, str);
                }
                if (mTracePredicates[TYPE_LOGFILE].test(item)) {
                    // The same once-only header for the file starts with a blank line and the
                    // current date, which separates one trace from the next.
                    if (fileLoggerBatteryItemCount++ == 0) {
                        writeString(fileLogger, "\n");
                        writeString(fileLogger, DateUtils.getDate());
                        writeString(fileLogger, stats.toSummary());
                    }
                    writeString(fileLogger, str);
                }
            }
        } finally {
            // Closed in finally so both printers are released even if a predicate or printer
            // throws.
            IOUtils.closeSilently(logger);
            IOUtils.closeSilently(fileLogger);
        }
        if (sb.length() > 0) {
            ToastUtils.show(getContext(), "battery issues occur in " + getContext().getPackageName() + "\n\n" + sb.toString(), Toast.LENGTH_LONG);
        }
        // Each item is offered to each monitor whose predicate accepts it, or to every monitor
        // with a null predicate. This runs after the printers are closed.
        if (!mMonitors.isEmpty()) {
            for (BatteryItem item : stats.items) {
                for (Map.Entry<Monitor<BatteryItem>, Predicate<BatteryItem>> entry : mMonitors.entrySet()) {
                    if (null == entry.getValue() || entry.getValue().test(item)) {
                        entry.getKey().onMonitor(item);
                    }
                }
            }
        }
    }

    private BatteryStats dumpBatteryStats(boolean tryGrantRoot) {
        final BatteryStats stats = new BatteryStats();
        // Each line that dumpBattery prints is parsed right away into stats through parseStat.
        if (BatteryUtils.dumpBattery(getContext(), new Printer() {

            @Override
            public void println(String line) {
                parseStat(stats, line);
            }
        }, 1, tryGrantRoot)) {
            // Post-processing runs only when dumpBattery reports success; otherwise ratios and
            // wake lock totals stay 0 and items keep their parse order.
            for (BatteryItem item : stats.items) {
                // Ratio is the item's drain over total capacity. With a capacity of 3000 mAh and
                // an item drain of 300 mAh it is 0.1, below the default 0.2 threshold.
                item.powerDrainedRatio = stats.powerDrained <= 0f ? 0f : item.powerDrained / stats.powerCapacity;
                for (WakeLockItem wakeLockItem : item.wakeLocks) {
                    item.wakeLockTime += wakeLockItem.totalTime();
                    item.wakeLockCount += wakeLockItem.totalCount();
                }
            }
            // Highest drain first, which is the order both trace and dump output use.
            Collections.sort(stats.items, SORT_BY_POWER);
        }
        return stats;
    }

    /**
     * Parses one comma separated stats line: column 1 holds the uid, column 3 the section name.
     */
    private void parseStat(BatteryStats stats, String str) {
        if (!TextUtils.isEmpty(str)) {
            // StringTokenizer returns no empty tokens, so positions count only the non-empty
            // fields of a line.
            final StringTokenizer tokenizer = new StringTokenizer(str, ",\n\r");
            int index = 0;
            int uid = -1;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                switch (index++) {
                    case 1:
                        uid = ParseUtils.parseInt(token, -1);
                        break;
                    case 3:
                        // The same tokenizer is handed on, so each section parser sees the fields
                        // after the section name, starting at its own index 0.
                        if (SECTION_UID.equals(token)) {
                            parseUID(stats, tokenizer);
                        } else if (SECTION_PWS.equals(token)) {
                            parsePWS(stats, tokenizer);
                        } else if (SECTION_PWI.equals(token)) {
                            // Every parser except parseUID looks the uid up in itemsMap and drops
                            // the line if no item exists, so a uid's uid lines must come before
                            // its other lines.
                            parsePWI(stats, uid, tokenizer);
                        } else if (SECTION_APK.equals(token)) {
                            parseAPK(stats, uid, tokenizer);
                        } else if (SECTION_PR.equals(token)) {
                            parsePR(stats, uid, tokenizer);
                        } else if (SECTION_NT.equals(token)) {
                            parseNT(stats, uid, tokenizer);
                        } else if (SECTION_WL.equals(token)) {
                            parseWL(stats, uid, tokenizer);
                        }
                        // The line is finished once the section field has been handled, matched or
                        // not; a line with fewer than four fields changes nothing.
                        return;
                }
            }
        }
    }

    /**
     * Reads the uid and package name that follow the section name and stops after two fields. It
     * is the only parser that creates BatteryItems, and several uid lines for one uid add several
     * packages to one item.
     */
    private void parseUID(BatteryStats stats, StringTokenizer tokenizer) {
        int index = 0;
        int uid = -1;
        String pkgName = null;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            switch (index++) {
                case 0:
                    uid = ParseUtils.parseInt(token, -1);
                    break;
                case 1:
                    pkgName = token;
                    break;
            }
            if (index == 2) {
                break;
            }
        }
        // Lines whose uid falls back to -1 or that have no package name are dropped.
        if (uid != -1 && !TextUtils.isEmpty(pkgName)) {
            BatteryItem item = stats.itemsMap.get(uid);
            if (null == item) {
                item = new BatteryItem(uid, getContext().getPackageManager().getNameForUid(uid));
                stats.itemsMap.put(uid, item);
                stats.items.add(item);
            }
            PackageItem pkgItem = new PackageItem(pkgName);
            // Lookup failures, such as a package that is not installed, are swallowed and leave
            // label null.
            try {
                ApplicationInfo info = getContext().getPackageManager().getApplicationInfo(pkgName, 0);
                CharSequence label = getContext().getPackageManager().getApplicationLabel(info);
                pkgItem.label = null != label ? label.toString() : null;
            } catch (Throwable ignored) {
            }
            item.pkgs.add(pkgItem);
        }
    }

    /**
     * Reads the capacity and then the drained power, and returns after the second field; a later
     * pws line overwrites both.
     */
    private void parsePWS(BatteryStats stats, StringTokenizer tokenizer) {
        int index = 0;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            switch (index++) {
                case 0:
                    stats.powerCapacity = ParseUtils.parseFloat(token, -1f);
                    break;
                case 1:
                    stats.powerDrained = ParseUtils.parseFloat(token, -1f);
                    return;
            }
        }
    }

    /**
     * Adds the second field after the section name to the item's drain, so several pwi lines for
     * one uid accumulate.
     */
    private void parsePWI(BatteryStats stats, int uid, StringTokenizer tokenizer) {
        BatteryItem item = stats.itemsMap.get(uid);
        if (null != item) {
            int index = 0;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                switch (index++) {
                    case 1:
                        item.powerDrained += ParseUtils.parseFloat(token, 0f);
                        return;
                }
            }
        }
    }

    /**
     * Keeps the maximum of the first field across this uid's apk lines, e.g. values 3 and 7 leave
     * 7.
     */
    private void parseAPK(BatteryStats stats, int uid, StringTokenizer tokenizer) {
        BatteryItem item = stats.itemsMap.get(uid);
        if (null != item) {
            int index = 0;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                switch (index++) {
                    case 0:
                        item.wakeups = Math.max(item.wakeups, ParseUtils.parseInt(token, 0));
                        return;
                }
            }
        }
    }

    /**
     * Each pr line adds one process name and its times: fields 1 and 2 both go into cpuTime, and
     * field 3 into cpuForegroundTime. Example: fields 2000 and 500 add 2500 to cpuTime.
     */
    private void parsePR(BatteryStats stats, int uid, StringTokenizer tokenizer) {
        BatteryItem item = stats.itemsMap.get(uid);
        if (null != item) {
            int index = 0;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                switch (index++) {
                    case 0:
                        item.procs.add(token);
                        break;
                    case 1:
                    case 2:
                        item.cpuTime += ParseUtils.parseLong(token, 0L);
                        break;
                    case 3:
                        item.cpuForegroundTime += ParseUtils.parseLong(token, 0L);
                        return;
                }
            }
        }
    }

    /**
     * The four counters are read in the order mobile received, mobile sent, wifi received, wifi
     * sent, and each is summed across nt lines.
     */
    private void parseNT(BatteryStats stats, int uid, StringTokenizer tokenizer) {
        BatteryItem item = stats.itemsMap.get(uid);
        if (null != item) {
            int index = 0;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                switch (index++) {
                    case 0:
                        item.mobileBytesRecv += ParseUtils.parseLong(token, 0L);
                        break;
                    case 1:
                        item.mobileBytesSent += ParseUtils.parseLong(token, 0L);
                        break;
                    case 2:
                        item.wifiBytesRecv += ParseUtils.parseLong(token, 0L);
                        break;
                    case 3:
                        item.wifiBytesSent += ParseUtils.parseLong(token, 0L);
                        return;
                }
            }
        }
    }

    /**
     * Builds one WakeLockItem per wl line from the name and the fields at positions 1, 3, 4, 6, 7
     * and 9, and stops after position 9; positions 2, 5 and 8 are skipped.
     */
    private void parseWL(BatteryStats stats, int uid, StringTokenizer tokenizer) {
        BatteryItem item = stats.itemsMap.get(uid);
        if (null != item) {
            WakeLockItem wakeLock = null;

            int index = 0;
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                switch (index++) {
                    case 0:
                        wakeLock = new WakeLockItem(token);
                        break;
                    case 1:
                        assert (null != wakeLock);
                        wakeLock.fullTime = ParseUtils.parseLong(token, 0L);
                        break;
                    case 3:
                        assert (null != wakeLock);
                        wakeLock.fullCount = ParseUtils.parseInt(token, 0);
                        break;
                    case 4:
                        assert (null != wakeLock);
                        wakeLock.partialTime = ParseUtils.parseLong(token, 0L);
                        break;
                    case 6:
                        assert (null != wakeLock);
                        wakeLock.partialCount = ParseUtils.parseInt(token, 0);
                        break;
                    case 7:
                        assert (null != wakeLock);
                        wakeLock.windowTime = ParseUtils.parseLong(token, 0L);
                        break;
                    case 9:
                        assert (null != wakeLock);
                        wakeLock.windowCount = ParseUtils.parseInt(token, 0);
                        break;
                }
                if (index == 10) {
                    break;
                }
            }
            // A line with no fields after the section name adds nothing.
            if (null != wakeLock) {
                item.wakeLocks.add(wakeLock);
            }
        }
    }

    private static final Comparator<BatteryItem> SORT_BY_POWER = new Comparator<BatteryItem>() {

        @Override
        public int compare(BatteryItem lhs, BatteryItem rhs) {
            // Negating Float.compare orders by powerDrained descending, e.g. 300 comes before 120.
            return -Float.compare(lhs.powerDrained, rhs.powerDrained);
        }
    };

    /**
     * Accepts a null printer, as performTrace passes for the toast and file outputs when they are
     * off.
     */
    private static void writeString(Printer printer, String str) {
        if (null != printer) {
            printer.println(str);
        }
    }

    /**
     * Example: 3723456 ms gives ms 456 and 3723 s, so h 1, s 123, m 2, s 3, which prints
     * "1h2m3s456ms".
     */
    private static String formatElapsedTime(long elapsedMs) {
        long d = elapsedMs;

        long ms = d % 1000L;
        d /= 1000L;
        long s = d;
        // Hours come from whole seconds; seconds are then cut to the remainder before minutes are
        // taken from them.
        long h = d / 3600L;
        if (h > 0L) {
            s = s - h * 3600L;
        }
        long m = s / 60L;
        if (m > 0L) {
            s = s - m * 60L;
        }

        // Leading zero units are dropped, e.g. 61000 ms prints 1m1s0ms and 456 ms prints 456ms.
        return h > 0L ? String.format(Locale.getDefault(), "%dh%dm%ds%dms", h, m, s, ms)
                : m > 0L ? String.format(Locale.getDefault(), "%dm%ds%dms", m, s, ms)
                : s > 0L ? String.format(Locale.getDefault(), "%ds%dms", s, ms)
                : String.format(Locale.getDefault(), "%dms", ms);
    }

    private static String formatSize(long size) {
        double s = size;
        double d = size;
        int i = 0;
        // Divides while the result stays above 1, so exactly 1024 bytes stays 1024.000Bytes and
        // 1536 becomes 1.500KB.
        while ((d = d / 1024d) > 1d) {
            s = d;
            ++i;
        }

        // Beyond GB the index is walked back to GB and the value is scaled up, e.g. 2 TB reaches i
        // 4 and then prints 2048.000GB.
        int n = i - (SIZE_UNIT_NAME.length - 1);
        while (n-- > 0) {
            s = s * 1024d;
            --i;
        }
        return String.format(Locale.getDefault(), "%.3f" + SIZE_UNIT_NAME[i], s);
    }

    /**
     * Creates the tracer from the Context passed to getInstance.
     */
    private static final ParamLazy<BatteryTracer, Context> sSingleton = new ParamLazy<BatteryTracer, Context>() {

        @Override
        protected BatteryTracer create(Context param) {
            return new BatteryTracer(param);
        }
    };
}
