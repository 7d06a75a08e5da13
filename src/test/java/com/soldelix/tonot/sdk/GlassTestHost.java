package com.soldelix.tonot.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.app.splash.SplashActivity;
import com.soldelix.tonot.ble.scan.BleScanner;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.fota.VersionCheckTask;
import com.soldelix.tonot.standin.GlassesStandIn;

import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonot.share.ShareCore;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the glasses tests: the glasses stand-in and waiting for what the app does.
 */
public final class GlassTestHost {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private GlassTestHost() {
    }

    /**
     * The app's start (LQApplication) has started the SDK; this drops any link an earlier test left
     * and turns the glasses stand-in on with its settings back to plain.
     */
    public static GlassesStandIn start() throws Exception {
        // The user has allowed the app to use Bluetooth.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        finish();
        DeviceManager.getInstance().disconnect();
        // The Wi-Fi helper was made once per process with the first test's application; it takes
        // this test's Wi-Fi service.
        Class<?> holder = Class.forName("com.soldelix.tonot.app.main.WifiAssignManager$SingletonHolder");
        Field instance = holder.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object wifiAssign = instance.get(null);
        Field wifiContext = wifiAssign.getClass().getDeclaredField("mContext");
        wifiContext.setAccessible(true);
        wifiContext.set(wifiAssign, RuntimeEnvironment.getApplication());
        Field wifiManager = wifiAssign.getClass().getDeclaredField("wifiManager");
        wifiManager.setAccessible(true);
        wifiManager.set(wifiAssign, RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE));
        // A version check an earlier test left running ends with a timer on the main looper, which
        // Robolectric empties between tests; the check is no longer running.
        Field checking = VersionCheckTask.class.getDeclaredField("checking");
        checking.setAccessible(true);
        checking.set(VersionCheckTask.getInstance(), false);
        // Screens of earlier tests are never destroyed and stay subscribed to the default bus: the
        // bus is made anew, with the app's glasses event receiver on it as the start left it.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field receiver = GlassCore.class.getDeclaredField("eventReceiver");
        receiver.setAccessible(true);
        if (receiver.get(null) != null) {
            EventBus.getDefault().register(receiver.get(null));
        }
        // The sign-in and share hub the start registered (the externalshare plug-in) goes on it too.
        EventBus.getDefault().register(ShareCore.getInstance());
        // What a binding stored in an earlier test is forgotten.
        GlassCore.getPrefs().getDevicePrefs(GlassesStandIn.ADDRESS).edit().clear().commit();
        GlassCore.getPrefs().clearCurrentDevice();
        // The app's scanner was started once per process, with the first test's adapter; Robolectric
        // gives each test a new one, which is the one the glasses advertise to.
        Field adapter = BleScanner.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        adapter.set(BleScanner.getInstance(), BluetoothAdapter.getDefaultAdapter());
        Field scanning = BleScanner.class.getDeclaredField("scanning");
        scanning.setAccessible(true);
        scanning.set(BleScanner.getInstance(), false);
        // Local broadcasts an earlier test left queued are delivered now, before this test listens.
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end, 5);
        GlassesStandIn glasses = GlassesStandIn.get();
        glasses.start();
        glasses.password = null;
        glasses.silent = false;
        glasses.refuseBind = false;
        glasses.confirmOnGlasses = false;
        glasses.refuseUpload = false;
        return glasses;
    }

    /**
     * Lets the screens' queued work run and turns butterknife's click debouncing back on: its
     * re-enabling task is queued on the main looper, which Robolectric empties between tests.
     */
    public static void finish() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The screens a test opened are closed, so they no longer act on later tests' events.
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already past that state
            }
        }
        OPENED.clear();
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in " + seconds + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The shown text view under root with the text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (a preference takes the tap on its whole row) that holds the view. */
    public static View listRow(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Binds the glasses stand-in and waits until the link is up. */
    public static void bind() throws Exception {
        DeviceManager.getInstance().bind(GlassesStandIn.ADDRESS);
        await(() -> DeviceManager.getInstance().isConnected(), 20);
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end, 5);
    }

    /** The start as a returning user meets it: the launcher's splash opens the main screen. */
    public static Activity startApp() {
        // The host's part: the app is in the foreground while its screens are shown.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppConfigStore.getInstance().setInt(278, 2);
        AppConfigStore.getInstance().setInt(279, 1);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        OPENED.add(splashController);
        Activity splash = splashController.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        OPENED.add(mainController);
        Activity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

}
