/*
 * Opens live preview from the glass tab and checks the page's state by reading two overlay views
 * and the title of any prompt among its child fragments. setUp starts the glasses with live pushes
 * allowed, sets ShadowPhoneHotspot's flag to on and opens the app on the glass tab; each test then
 * opens the page and answers its hotspot step. tearDown stops the LQPlayer server and the glasses'
 * push after every test.
 */
package com.soldelix.tonot.app.livepreview;

import static com.soldelix.tonot.app.MainScreen.find;
import static com.soldelix.tonot.app.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.gallery.ShadowPhoneHotspot;
import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonotweishi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Live preview from the glasses page. The page joins the glasses over the phone's hotspot,
 * starts the local RTMP server (the LQPlayer shadow), asks the glasses to push, and shows the
 * stream while it runs; when the push stops it offers to retry. The glasses may also turn the
 * start down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneHotspot.class)
public class LivePreviewTest {
    private GlassesStandIn glasses;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        glasses = GlassTestHost.start();
        // Set in every setUp; aStartTheGlassesRefuseShowsTheFailure sets it to true afterwards for
        // its own run.
        glasses.refuseLive = false;
        // A static flag read by the ShadowPhoneHotspot that @Config registers for this class.
        ShadowPhoneHotspot.enabled = true;
        main = MainScreen.openOnGlassTab();
    }

    @After
    public void tearDown() {
        // Being @After, it runs after a failed test too, so the server and the push are stopped in
        // every case.
        LQPlayer.StopServer();
        glasses.stopLive();
    }

    @Test
    public void showsTheGlassesStreamAndOffersRetryWhenItStops() throws Exception {
        LiveApConnectFragment live = openLivePreview();
        // The mask is visible while there is no stream and INVISIBLE while it plays; loading is
        // visible at first and INVISIBLE once the stream shows.
        View mask = live.getView().findViewById(R.id.layout_mask);
        View loading = live.getView().findViewById(R.id.layout_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The test checks for INVISIBLE exactly, not GONE, on both views.
        GlassTestHost.await(() -> mask.getVisibility() == View.INVISIBLE, 20);
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertTrue(LQPlayer.IsServerStarted());

        // Stopping the push from the glasses' side must make the mask visible again and open a
        // prompt titled str_rtmp_disconnect_title.
        glasses.stopLive();
        GlassTestHost.await(() -> mask.getVisibility() == View.VISIBLE, 20);
        // The prompt is awaited on its own after the mask, since the two changes are not checked
        // together.
        GlassTestHost.await(() -> dialogTitle(live) != null, 20);
        assertEquals(main.getString(R.string.str_rtmp_disconnect_title), dialogTitle(live));
    }

    @Test
    public void aStartTheGlassesRefuseShowsTheFailure() throws Exception {
        glasses.refuseLive = true;
        LiveApConnectFragment live = openLivePreview();
        GlassTestHost.await(() -> dialogTitle(live) != null, 20);
        assertEquals(main.getString(R.string.str_rtmp_start_live_failed), dialogTitle(live));
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.layout_mask).getVisibility());
    }

    /** The glasses page's "live preview" entry, then the hotspot step. */
    private LiveApConnectFragment openLivePreview() throws Exception {
        // Opens the page through the rtmp_preview entry and returns the LiveApConnectFragment that
        // entry shows.
        LiveApConnectFragment live = MainScreen.openPage(main, R.id.rtmp_preview, LiveApConnectFragment.class);
        MainScreen.answerHotspotStep(main);
        return live;
    }

    private static String dialogTitle(AppFragment page) {
        // Runs the main looper first so pending fragment transactions are done before the children
        // are listed.
        idle();
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            // A child without a view yet is skipped; when no child has the title view the method
            // returns null, which is what the awaits poll on.
            TextView title = f.getView() == null ? null : f.getView().findViewById(R.id.tv_prompt_dialog_title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
    }
}
