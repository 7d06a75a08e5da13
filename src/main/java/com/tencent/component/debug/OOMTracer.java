/*
 * Logs out-of-memory failures and writes an Android heap dump for each one into the tracer's "oom"
 * directory. getInstance returns the shared tracer from its ParamLazy holder. trace does nothing
 * until install is called, and uninstall turns it off again. In debuggable packages a toast is
 * also shown.
 */
package com.tencent.component.debug;

import android.content.Context;
import android.os.Debug;
import android.view.InflateException;

import com.tencent.component.utils.DateUtils;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.ParamLazy;
import com.tencent.component.utils.ToastUtils;

import java.io.File;

public final class OOMTracer extends BaseTracer {

    private static final String TAG = "OOMUtils";
    private static final String OOM_DIR = "oom";
    private static final String OOM_SUFFIX = ".hprof";
    private static final long DUMP_FILE_TTL = 1 * 24 * 60 * 60 * 1000l; // 1 days

    private static final long DUMP_FILE_TTL_DEBUGGABLE = 3 * 24 * 60 * 60 * 1000l; // 3 days

    private static final ParamLazy<OOMTracer, Context> sInstance = new ParamLazy<OOMTracer, Context>() {
        @Override
        protected OOMTracer create(Context context) {
            return new OOMTracer(context);
        }
    };

    private boolean mInstalled;

    private OOMTracer(Context context) {
        super(context, TAG, OOM_DIR);
        // Debuggable packages keep dumps for three days (259,200,000 ms), others for one day
        // (86,400,000 ms).
        setDumpTTL(DebugConfig.isPackageDebuggable(context) ? DUMP_FILE_TTL_DEBUGGABLE : DUMP_FILE_TTL);
    }

    public void install() {
        mInstalled = true;
    }

    public void uninstall() {
        mInstalled = false;
    }

    /**
     * Returns false when not installed, or when the throwable is null or not OOM-like.
     */
    public boolean trace(Throwable e) {
        if (!mInstalled) {
            return false;
        }

        return performAnalyze(e);
    }

    private boolean performAnalyze(Throwable e) {
        if (e == null || !isOOM(e)) return false;

        try {
            LogUtil.w(TAG, "OOM occurs in " + getContext().getPackageName(), e);
            // For an OutOfMemoryError the name is the formatted timestamp followed by
            // "#OutOfMemoryError.hprof".
            final File file = generateDumpFile(DateUtils.formatDate("yyyy-MM-dd_HH-mm-ss.SSS") + "#" + e.getClass().getSimpleName() + OOM_SUFFIX);
            // The dump is skipped when no file is returned or its parent directory cannot be
            // created.
            if (!(file == null || !FileUtils.mkdirs(file.getParentFile()))) {
                Debug.dumpHprofData(file.getAbsolutePath());
            }

            if (DebugConfig.isPackageDebuggable(getContext())) {
                ToastUtils.show(getContext(), "OOM occurs!!!");
            }
        } catch (Throwable th) {
            LogUtil.w(TAG, "fail to dump hprof", th);
        }

        // Returns true even if dumping threw, because the error was still recognized as OOM.
        return true;
    }

    public static boolean isOOM(Throwable th) {
        // InflateException counts alongside OutOfMemoryError, so inflation failures also trigger a
        // dump.
        return th != null && (th instanceof OutOfMemoryError || th instanceof InflateException);
    }

    public static OOMTracer getInstance(Context context) {
        return sInstance.get(context);
    }
}
