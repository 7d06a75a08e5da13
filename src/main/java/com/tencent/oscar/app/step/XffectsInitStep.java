/*
 * Initializes the effects module by passing the application context and an adaptor to
 * AppContext.initialize. The adaptor answers the module's queries: debug state comes from the
 * package's debuggable flag, and compression bitrate and framerate come from the current
 * VideoParams instance. Its logging methods forward to Logger, and the remaining lookups return
 * fixed values.
 */
package com.tencent.oscar.app.step;

import com.tencent.component.debug.DebugConfig;
import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.oscar.base.VideoParams;
import com.tencent.oscar.base.utils.Coffee;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.xffects.context.AppContext;
import com.tencent.xffects.model.FilterDesc;

/**
 * 初始化特效模块
 */
public class XffectsInitStep extends StartupStep {

    private static final String TAG = XffectsInitStep.class.getSimpleName();
    /**
     * As a field initializer this runs on construction, so the adaptor exists before execute hands
     * it on.
     */
    private AppContext.Adaptor xffectsAdaptor = new AppContext.Adaptor() {

        @Override
        public boolean isDebugEnable() {
            return DebugConfig.isPackageDebuggable(ActivityLifecycleDispatcher.get().getApplicationContext());
        }

        @Override
        public boolean canUseGaussianBlur() {
            // Fixed answers: blur is always allowed, and MediaCodec playback is never reported as
            // disabled.
            return true;
        }

        @Override
        public boolean isPlayerMediaCodecDisable() {
            return false;
        }

        @Override
        public byte[] drink(byte[] isOpen) {
            // Passes the bytes straight to Coffee.drink and returns its result.
            return Coffee.drink(isOpen);
        }

        @Override
        public FilterDesc findEffectFilterByName(String name) {
            // Always null, as are the font path and soft-coding profile lookups, and the CPU
            // frequency is reported as 0.
            return null;
        }

        @Override
        public String getFontPath(String fontName) {
            return null;
        }

        @Override
        public long getCpuFrequency() {
            return 0L;
        }

        @Override
        public String getSoftCodingProfile() {
            return null;
        }

        @Override
        public void d(String tag, String msg) {
            Logger.d(tag, msg);
        }

        @Override
        public void d(String tag, String msg, Throwable tr) {
            Logger.d(tag, msg, tr);
        }

        @Override
        public void e(String tag, String msg) {
            Logger.e(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            Logger.e(tag, msg, tr);
        }

        @Override
        public void i(String tag, String msg) {
            Logger.i(tag, msg);
        }

        @Override
        public void i(String tag, String msg, Throwable tr) {
            Logger.i(tag, msg, tr);
        }

        @Override
        public void v(String tag, String msg) {
            Logger.v(tag, msg);
        }

        @Override
        public void v(String tag, String msg, Throwable tr) {
            Logger.v(tag, msg, tr);
        }

        @Override
        public void w(String tag, String msg) {
            Logger.w(tag, msg);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            Logger.w(tag, msg, tr);
        }

        @Override
        public int getVideoCompressBitrate() {
            // Reads through VideoParams.getInstance() on every call, so it reflects whichever
            // instance is set at call time, which ReporterInitStep assigns.
            return VideoParams.getInstance().getVideoCompressBitrate();
        }

        @Override
        public int getVideoCompressFramerate() {
            return VideoParams.getInstance().getVideoCompressFramerate();
        }
    };

    @Override
    public void execute() {
        AppContext.initialize(ActivityLifecycleDispatcher.get().getApplicationContext(), xffectsAdaptor);
    }
}
