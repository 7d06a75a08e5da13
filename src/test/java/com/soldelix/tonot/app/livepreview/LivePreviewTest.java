package com.soldelix.tonot.app.livepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonotweishi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J11: live preview from the glasses. The page joins the glasses over the phone's hotspot, starts
 * the local RTMP server, asks the glasses to push, and shows the stream while it runs; when the
 * push stops it offers to retry. The glasses may also turn the start down.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewTest {
    private GlassesStandIn glasses;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        DeviceManager.getInstance().disconnect();
        glasses = GlassesStandIn.get();
        glasses.start();
        glasses.password = null;
        glasses.silent = false;
        glasses.refuseLive = false;
        DeviceManager.getInstance().bind(GlassesStandIn.ADDRESS);
        await(() -> DeviceManager.getInstance().isConnected());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        glasses.stopLive();
        LQPlayer.StopServer();
    }

    @Test
    public void showsTheGlassesStreamAndOffersRetryWhenItStops() throws Exception {
        LiveDisplayBaseFragment live = openLivePage();
        View mask = live.getView().findViewById(R.id.layout_mask);
        View loading = live.getView().findViewById(R.id.layout_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        await(() -> mask.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertTrue(LQPlayer.IsServerStarted());

        glasses.stopLive();
        await(() -> mask.getVisibility() == View.VISIBLE);
        await(() -> dialogTitle(live) != null);
        assertEquals(activity.getString(R.string.str_rtmp_disconnect_title), dialogTitle(live));
    }

    @Test
    public void aStartTheGlassesRefuseShowsTheFailure() throws Exception {
        glasses.refuseLive = true;
        LiveDisplayBaseFragment live = openLivePage();
        await(() -> dialogTitle(live) != null);
        assertEquals(activity.getString(R.string.str_rtmp_start_live_failed), dialogTitle(live));
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.layout_mask).getVisibility());
    }

    /** Opens the page the glasses' "live preview" entry opens and answers its hotspot step. */
    private LiveDisplayBaseFragment openLivePage() throws Exception {
        LiveApConnectFragment live = new LiveApConnectFragment();
        live.setRootFragInScreen(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        idle();
        // The hotspot step: the glasses are on the phone's hotspot, reachable at 127.0.0.1.
        Fragment step = live.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        assertTrue(step instanceof ApConnectFragment);
        Bundle answer = new Bundle();
        answer.putString("ip_address", "127.0.0.1");
        answer.putInt("tcp_channel_port", GlassesStandIn.TCP_PORT);
        ((AppFragment) step).setResult(Activity.RESULT_OK, answer);
        ((AppFragment) step).finish();
        idle();
        return live;
    }

    private static String dialogTitle(AppFragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            View v = f.getView();
            TextView title = v == null ? null : v.findViewById(R.id.tv_prompt_dialog_title);
            if (title != null) {
                return title.getText().toString();
            }
        }
        return null;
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
