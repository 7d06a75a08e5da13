/*
 * Sends analytics events along two paths. Custom key-value events go to StatServiceImpl after
 * initStatConfig has applied send settings and the current user id. Action and stat maps are
 * wrapped in a ReportEvent and handed to a ComponentRegistry. Each public method runs the work
 * directly when called off the main thread and otherwise posts it to a named handler thread, so
 * reporting never runs on the main thread.
 */
package com.tencent.oscar.prefs;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.component.utils.ParamLazy;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.registry.ComponentRegistry;
import com.tencent.oscar.report2.ReportEvent;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ReportUtils {

    /**
     * Holder for the registry that stat and action events are reported to; getReporter passes null
     * because create ignores its Void argument.
     */
    private static final ParamLazy<ComponentRegistry, Void> sReporterHolder = new ParamLazy<ComponentRegistry, Void>() {
        @Override
        protected ComponentRegistry create(Void args) {
            return createRegistry(args);
        }

        protected ComponentRegistry createRegistry(Void args) {
            return new ComponentRegistry();
        }
    };

    private static ComponentRegistry getReporter() {
        return sReporterHolder.get(null);
    }

    public static void reportCustomEvent(final String event, final Properties properties) {
        // Off the main thread the event is sent on the caller's thread; on the main thread it is
        // posted, so both the stat call and its config writes run on Report_HandlerThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            reportCustomEventSync(event, properties);
        } else {
            HandlerThreadFactory.getHandlerThread("Report_HandlerThread")
                    .post(() -> reportCustomEventSync(event, properties));
        }
    }

    private static void reportCustomEventSync(String event, Properties properties) {
        initStatConfig();
        Context application = ActivityLifecycleDispatcher.get().getApplicationContext();
        StatServiceImpl.trackCustomKVEvent(application, event, properties, null);
    }

    public static void statReport(final Map<String, String> map) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            reportStatMap(map);
        } else {
            // Posts to a handler thread with the same name that reportAction uses, which differs
            // from the one custom events use.
            HandlerThreadFactory.getHandlerThread("Client_Report_HandlerThread")
                    .post(() -> reportStatMap(map));
        }
    }

    private static void reportStatMap(final Map<String, String> map) {
        ReportEvent event = new ReportEvent(map);
        getReporter().report(event);
    }

    public static void reportAction(final String actiontype, final String subactiontype, final String reserves) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            reportActionSync(actiontype, subactiontype, reserves);
        } else {
            HandlerThreadFactory.getHandlerThread("Client_Report_HandlerThread")
                    .post(() -> reportActionSync(actiontype, subactiontype, reserves));
        }
    }

    private static void reportActionSync(final String actiontype, final String subactiontype, final String reserves) {
        // Builds the three-key map used for action events; a null argument is stored as a null
        // value, since HashMap allows null values.
        Map<String, String> map = new HashMap<>();
        map.put("actiontype", actiontype);
        map.put("subactiontype", subactiontype);
        map.put("reserves", reserves);

        ReportEvent event = new ReportEvent(map);
        getReporter().report(event);
    }

    private static void initStatConfig() {
        // Runs before every custom event, so these settings are applied again each time: periodic
        // sending every 5 minutes with smart reporting on.
        StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
        StatConfig.setSendPeriodMinutes(5);
        StatConfig.setEnableSmartReporting(true);
        // Prefers the active account id and falls back to the anonymous id when the active one is
        // null or empty.
        String id = !TextUtils.isEmpty(ActivityLifecycleDispatcher.get().getActiveAccountId()) ?
                ActivityLifecycleDispatcher.get().getActiveAccountId() :
                ActivityLifecycleDispatcher.get().getAnonymousAccountId();
        String preId = StatConfig.getCustomUserId(ActivityLifecycleDispatcher.get().getApplicationContext());
        // Writes the custom user id only when it differs from the stored one, for example when
        // login switches from the anonymous id to an account id; a null id leaves the stored id as
        // it is.
        if (id != null && !id.equals(preId)) {
            Logger.i("StatUtils", "set MTA id:" + id + " preId:" + preId);
            StatConfig.setCustomUserId(ActivityLifecycleDispatcher.get().getApplicationContext(), id);
        }
    }
}
