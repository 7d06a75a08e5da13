/*
 * Drives the app from its start to the glass tab and checks each job by polling the screen or the
 * fields of the GlassesStandIn until the expected change shows. The test starts the host, clears
 * any current device kept in the prefs, sets the glasses' values, binds and only then opens the
 * app, so the first status the tab receives already carries those values. tearDown finishes the
 * host after each run.
 */
package com.soldelix.tonot.app.glassmanage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonotweishi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app's start: with the glasses bound, the glass tab shows their battery and storage
 * from the glasses' answer, takes a photo and starts and stops a recording.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassFunctionScreenTest {
    @After
    public void tearDown() throws Exception {
        // As an @After method this runs after the test even when an assertion has failed, so the
        // host started in the test is finished in every case.
        GlassTestHost.finish();
    }


    @Test
    public void glassTabShowsStatusTakesPhotoAndRecords() throws Exception {
        GlassesStandIn glasses = GlassTestHost.start();
        // Cleared before bind(), so the device the app starts with is the one bound on the next
        // lines.
        GlassCore.getPrefs().clearCurrentDevice();
        // Set before bind() and startApp(), so the glasses answer with 77 from the first status
        // query; the expected text below formats it as the string "77".
        glasses.battery = 77;
        glasses.charging = false;
        GlassTestHost.bind();
        Activity main = GlassTestHost.startApp();
        MainScreen.tap(main.findViewById(R.id.tab_glass));

        GlassTestHost.await(() -> {
            // The view can be null until the glass tab's page is inflated, which is why the lambda
            // checks for null before reading it.
            TextView power = main.findViewById(R.id.tv_power_status);
            return power != null && main.getString(R.string.str_glass_power, "77").equals(power.getText().toString());
        }, 20);
        TextView storage = main.findViewById(R.id.tv_storage_status);
        // storageTotal is divided by 1024 three times to get the number the format string expects;
        // for example 34359738368 gives 32.0.
        float freeGb = (glasses.storageTotal - 0) / 1024f / 1024f / 1024f;
        // Only the first two characters of the expected and the shown text are compared; a text
        // shorter than two characters would throw StringIndexOutOfBoundsException here.
        assertEquals(main.getString(R.string.str_glass_storage, freeGb).substring(0, 2), storage.getText().toString().substring(0, 2));

        // The count is taken before the tap, so the wait below requires exactly one new photo.
        int photos = glasses.photos.size();
        MainScreen.tap(main.findViewById(R.id.btn_take_photo));
        GlassTestHost.await(() -> glasses.photos.size() == photos + 1, 10);

        int videos = glasses.videos.size();
        // A tap on a disabled view does nothing, so the test waits until the button is enabled
        // before tapping it.
        GlassTestHost.await(() -> main.findViewById(R.id.btn_take_video).isEnabled(), 10);
        MainScreen.tap(main.findViewById(R.id.btn_take_video));
        GlassTestHost.await(() -> glasses.recording, 10);
        TextView record = main.findViewById(R.id.btn_take_video);
        // The same button's label starts with "Recording" while recording; the next tap on that
        // button stops the recording.
        GlassTestHost.await(() -> record.getText().toString().startsWith("Recording"), 10);
        MainScreen.tap(main.findViewById(R.id.btn_take_video));
        // Requires both that recording has ended and that exactly one video was added since the
        // count taken before the first tap.
        GlassTestHost.await(() -> !glasses.recording && glasses.videos.size() == videos + 1, 10);
    }
}
