package com.soldelix.tonot.app;

import android.app.Application;
import android.util.Log;

import com.soldelix.tonot.app.crash.CrashHandler;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.core.DataCenter;
import com.soldelix.tonot.common.plugin.ModulePlugin;
import com.soldelix.tonot.gallery.base.MediaSourceRegistry;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.umeng.analytics.MobclickAgent;

import skin.support.SkinCompatManager;

/**
 * The glasses app's Application: sets up the shared layer once at launch (context holder, config
 * store, crash handler, skins, analytics), starts the glasses SDK with the app's event receiver,
 * registers the glasses' media source for the gallery and starts the plug-ins.
 */
public class LQApplication extends Application {
    private static final String TAG = "LQApplication";
    /** The plug-ins, started in this order through {@link ModulePlugin#init()}. */
    private static final String[] PLUGINS = {
            "com.soldelix.tonot.plugin.weishieditor.Plugin",
            "com.soldelix.tonot.plugin.externalshare.Plugin",
    };
    private static boolean started;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.initialize(this);
        DataCenter.getInstance().init(this);
        AppConfigStore.initialize();
        CrashHandler.getInstance().init();
        SkinCompatManager.init(this);
        MobclickAgent.init(this);

        startOnce();
    }

    /**
     * The glasses SDK's scanner and version checker refuse a second start, so the SDK, the media
     * source and the plug-ins are started once per process; a test host creates an Application for
     * each test in the same process.
     */
    private void startOnce() {
        if (started) {
            return;
        }
        started = true;
        GlassCore.init(this, new LqGlassEventReceiver(), AppConstants.MEDIA_DIR);
        MediaSourceRegistry.register("gallery_source_glass", GlassMediasSource.class);
        initPlugins();
    }

    private void initPlugins() {
        for (String name : PLUGINS) {
            try {
                ((ModulePlugin) Class.forName(name).newInstance()).init();
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "plug-in not in this build: " + name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot start plug-in " + name, e);
            }
        }
    }

    /**
     * True while any activity of the app is started.
     */
    public static boolean isAppOnForeground() {
        return DataCenter.getInstance().isInForeground();
    }
}
