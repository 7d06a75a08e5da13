/*
 * Starts the MTA statistics service with the application context and two fixed strings.
 */
package com.tencent.oscar.app.step;

import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.app.startup.StartupStep;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.stat.StatService;

/**
 * 初始化 MTA 统计服务
 */
public class StatInitStep extends StartupStep {
    private static final String TAG = StatInitStep.class.getSimpleName();

    @Override
    public void execute() {

        // An Exception is logged here under this class's tag, so only a non-Exception Throwable
        // reaches StartupStep.run's generic handler.
        try {
            StatService.startStatService(ActivityLifecycleDispatcher.get().getApplicationContext(), "YOUR_MTA_APP_KEY", "3.4.2");
        } catch (Exception e) {
            Logger.e(TAG, "MTA init error", e);
        }
    }
}
