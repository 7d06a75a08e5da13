package com.soldelix.tonot.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app counts as in the foreground while one of its activities is started (the bind screens
 * cancel a bind left in the background).
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {

    @Test
    public void theAppIsInTheForegroundWhileAnActivityIsStarted() {
        // The host's part: Android creates the manifest's content providers at launch.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        assertFalse(LQApplication.isAppOnForeground());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LQApplication.isAppOnForeground());
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(LQApplication.isAppOnForeground());
    }
}
