package com.tencent.oscar.app;

import android.app.Application;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.MicrovisionSDK.auth.UserToken;
import com.tencent.MicrovisionSDK.runtime.CloudReportService;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.app.startup.StepFactory;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's start-up, created by the weishieditor plug-in inside the host application: hands
 * the application and the user provider to the SDK and runs the start-up steps. It also keeps the
 * signed-in user of the video service.
 */
public class LifePlayApplication extends ActivityLifecycleDispatcher {
    private static final String TAG = "LifePlayApplication";
    public static boolean LOW_IMAGE_MEM_CACHE = false;

    private static User currUser;
    private static UserToken userToken;
    private static HandlerThread reportThread;
    private final List<String> traces = new ArrayList<>();

    public void onCreate(Application app, Context base) {
        application = app;
        SdkContext.setApplication(app);
        SdkContext.setInfoProvider(new UserProvider());
        CloudReportService.install();
        // Each step catches its own failure, so one failing step never stops the others.
        for (int id : StepFactory.allStepIds) {
            StepFactory.createStep(id).run();
        }
        // The editor's filter list (nothing else fills it).
        com.tencent.ttpic.qzcamera.data.local.LocalDataInitializer.initStaticData();
        Logger.i(TAG, "editor started");
    }

    /** Remembers the last screens' life-cycle steps for crash notes. */
    public void addTrace(String trace) {
        synchronized (traces) {
            traces.add(trace);
            if (traces.size() > 50) traces.remove(0);
        }
    }

    public static LifePlayApplication getAccountManager() {
        return (LifePlayApplication) get();
    }

    public static User getCurrUser() {
        return currUser;
    }

    public static UserToken getUserToken() {
        return userToken;
    }

    /** Signs the given account in to the editor. */
    public static void setCurrUser(User user, UserToken token) {
        currUser = user;
        userToken = token;
    }

    public static void removeInfoOfCurrUser() {
        currUser = null;
        userToken = null;
    }

    public static synchronized Looper getReportLooper() {
        if (reportThread == null) {
            reportThread = new HandlerThread("report");
            reportThread.start();
        }
        return reportThread.getLooper();
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(get().getApplicationContext());
    }
}
