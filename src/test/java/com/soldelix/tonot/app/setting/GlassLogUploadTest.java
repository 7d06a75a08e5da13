/*
 * Drives the glasses-log upload page end to end under Robolectric, with the phone's hotspot
 * reported on. The test starts and binds the test host, writes an app log file, then walks from
 * the settings tab to the upload page. It answers the hotspot prompt, waits for the sync to
 * finish, taps upload, and unpacks the zip carried by the share intent. The order matters: the app
 * log must exist before the page gathers logs, and the hotspot step must be answered before the
 * sync can finish.
 */
package com.soldelix.tonot.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.gallery.ShadowPhoneHotspot;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonotweishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The log upload page (settings tab) reads the glasses' log (readlogs.cgi) over the hotspot, zips it with
 * the app's logs and hands the zip to the share chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneHotspot.class)
public class GlassLogUploadTest {

    @Test
    public void zipsTheAppAndGlassesLogsAndOpensTheShareChooser() throws Exception {
        // The host is started and bound, and the hotspot flag set, before the activity opens,
        // because the page reads the glasses' log over that connection as soon as it shows.
        GlassTestHost.start();
        GlassTestHost.bind();
        ShadowPhoneHotspot.enabled = true;
        // The file holds one line ending in a newline, so its content can be matched exactly in
        // the zip later.
        File appLog = new File(AppConstants.LOG_DIR, "app.log");
        appLog.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(appLog)) {
            out.write("app started\n".getBytes());
        }

        MainActivity activity = MainScreen.open().get();
        MainScreen.tap(activity, R.id.tab_settings);
        MainScreen.tapPreference(MainScreen.find(activity.getSupportFragmentManager(), AppSettingFragment.class),
                R.string.key_glass_log_upload);
        GlassLogUploadFragment page = MainScreen.find(activity.getSupportFragmentManager(), GlassLogUploadFragment.class);
        // The page stops at a hotspot prompt until it is answered. The tips text changing to the
        // finish title is the sign the log read is done.
        MainScreen.answerHotspotStep(activity);
        TextView tips = page.getView().findViewById(R.id.tv_sync_main_tips);
        GlassTestHost.await(() -> activity.getString(R.string.str_log_sync_finish_title).equals(tips.getText().toString()), 20);

        MainScreen.tap(page.getView().findViewById(R.id.btn_upload));
        // The share chooser starts asynchronously after the tap, so the test polls the next
        // started activity before taking it.
        GlassTestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 20);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        Uri zip = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Map<String, String> entries = new HashMap<>();
        // Entries are keyed by base name only, so any folder prefix inside the zip is ignored; two
        // entries with the same base name would keep the last one read.
        try (ZipFile file = new ZipFile(zip.getPath())) {
            for (ZipEntry e : java.util.Collections.list(file.entries())) {
                try (InputStream in = file.getInputStream(e)) {
                    entries.put(new File(e.getName()).getName(), new String(in.readAllBytes()));
                }
            }
        }
        assertEquals("app started\n", entries.get("app.log"));
        // Only the prefix of the glasses' entry, named Lq_rom_log in the zip, is checked.
        assertTrue(entries.get("Lq_rom_log").startsWith("glasses log, firmware"));
    }


}
