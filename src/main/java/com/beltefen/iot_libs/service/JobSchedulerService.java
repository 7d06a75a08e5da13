/*
 * A periodic Android job that reconnects MQTT when the stored config flag asks for it, starts a
 * report through OtaService when UpdateChecker has pending items, and starts a version check at
 * most once every three days. A one-thread executor ends the job 30 seconds later and asks for a
 * reschedule while MQTT is still disconnected or items remain pending.
 */
package com.beltefen.iot_libs.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.beltefen.iot_libs.MqttConnection;
import com.beltefen.iot_libs.data.UpdateChecker;
import com.beltefen.iot_libs.prefs.PreferenceStore;
import com.beltefen.log.LogUtil;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定时上报，定时检测升级
 */
public class JobSchedulerService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("JobSchedulerService", "onCreate() ");
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        LogUtil.d("JobSchedulerService", "onStartJob() ");
        //MQTT 未连接时重连
        if (PreferenceStore.getBoolean("config_mqtt_connect", false)) {
            if (!MqttConnection.isConnected()) {
                MqttConnection.connect();
            }
        }
        if (getPendingCount() != 0) {
            OtaService.startAction("action_report");
        }

        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledThreadPoolExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                //MQTT 仍未连接时重新调度
                if (PreferenceStore.getBoolean("config_mqtt_connect", false)) {
                    if (!MqttConnection.isConnected()) {
                        // Passing true asks the system to run the job again later instead of
                        // ending the cycle here.
                        jobFinished(params, true);
                        return;
                    }
                }
                //状态处理
                if (getPendingCount() == 0) {
                    jobFinished(params, false);
                } else {
                    jobFinished(params, true);
                }
            }
        }, 30L, TimeUnit.SECONDS);
        // The delayed task still runs after shutdown, and then the thread ends.
        scheduledThreadPoolExecutor.shutdown();

        //版本定时检测逻辑，间隔3天
        if ((System.currentTimeMillis() - PreferenceStore.getLong("spf_static_check_version_cycle", -1L)) >= 259200000L) {
            // 259200000 ms is 3 × 86,400,000 ms. With no stored time the default of -1 makes the
            // difference large enough, so the first run always starts a check.
            PreferenceStore.putLong("spf_static_check_version_cycle", System.currentTimeMillis());
            OtaService.startAction("action_static_check_version");
        }
        // True keeps the job open until the delayed task calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LogUtil.d("JobSchedulerService", "onStopJob() ");
        // False means a job stopped by the system is not rescheduled from here.
        return false;
    }

    public int getPendingCount() {
        return UpdateChecker.getInstance(this).getPendingCount();
    }

}
