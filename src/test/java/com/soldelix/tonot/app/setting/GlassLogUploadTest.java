package com.soldelix.tonot.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonotweishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * J15: the log upload page reads the glasses' log (readlogs.cgi) over the hotspot, zips it with
 * the app's logs and hands the zip to the share chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassLogUploadTest {

    @Test
    public void zipsTheAppAndGlassesLogsAndOpensTheShareChooser() throws Exception {
        DeviceManager.getInstance().disconnect();
        GlassesStandIn glasses = GlassesStandIn.get();
        glasses.start();
        glasses.password = null;
        glasses.silent = false;
        DeviceManager.getInstance().bind(GlassesStandIn.ADDRESS);
        await(() -> DeviceManager.getInstance().isConnected());
        File appLog = new File(AppConstants.LOG_DIR, "app.log");
        appLog.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(appLog)) {
            out.write("app started\n".getBytes());
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GlassLogUploadFragment page = new GlassLogUploadFragment();
        page.setRootFragInScreen(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();

        // The hotspot step: the glasses answer at 127.0.0.1.
        Fragment step = page.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        assertTrue(step instanceof ApConnectFragment);
        Bundle answer = new Bundle();
        answer.putString("ip_address", "127.0.0.1");
        ((AppFragment) step).setResult(Activity.RESULT_OK, answer);
        ((AppFragment) step).finish();
        idle();
        TextView tips = page.getView().findViewById(R.id.tv_sync_main_tips);
        await(() -> activity.getString(R.string.str_log_sync_finish_title).equals(tips.getText().toString()));

        page.getView().findViewById(R.id.btn_upload).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Map<String, String> entries = new HashMap<>();
        try (ZipFile file = new ZipFile(zip.getPath())) {
            for (ZipEntry e : java.util.Collections.list(file.entries())) {
                try (InputStream in = file.getInputStream(e)) {
                    entries.put(new File(e.getName()).getName(), new String(in.readAllBytes()));
                }
            }
        }
        assertEquals("app started\n", entries.get("app.log"));
        assertTrue(entries.get("Lq_rom_log").startsWith("glasses log, firmware"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
