package com.soldelix.tonot.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.standin.GlassesStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the glasses tests: the glasses stand-in and waiting for what the app does.
 */
public final class GlassTestHost {
    private GlassTestHost() {
    }

    /**
     * The app's start (LQApplication) has started the SDK; this drops any link an earlier test left
     * and turns the glasses stand-in on with its settings back to plain.
     */
    public static GlassesStandIn start() throws Exception {
        DeviceManager.getInstance().disconnect();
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

    /** Binds the glasses stand-in and waits until the link is up. */
    public static void bind() throws Exception {
        DeviceManager.getInstance().bind(GlassesStandIn.ADDRESS);
        await(() -> DeviceManager.getInstance().isConnected(), 20);
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end, 5);
    }
}
