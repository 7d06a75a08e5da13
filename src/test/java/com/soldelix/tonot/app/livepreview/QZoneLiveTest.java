package com.soldelix.tonot.app.livepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.soldelix.cloud.AccountCloudServer;
import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.common.events.login.QQLoginEvent;
import com.soldelix.tonot.common.events.login.QQLogoutEvent;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.share.login.QQLoginActivity;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J12: QZone live. After a QQ sign-in the page creates a live channel, joins the glasses over the
 * hotspot, takes their stream and publishes it to the channel; stopping closes the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class QZoneLiveTest {
    private GlassesStandIn glasses;
    private AccountCloudServer cloud;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = AccountCloudServer.start();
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
        EventBus.getDefault().post(new QQLogoutEvent());
    }

    @Test
    public void signsInCreatesTheChannelPublishesAndStops() throws Exception {
        // The glasses page's "QZone live" entry: sign in to QQ first, then open the live page.
        boolean[] signedIn = new boolean[1];
        EventBus.getDefault().post(new QQLoginEvent(activity, true, new ShareCallback() {
            @Override
            public void onLoginSuccess(String openId, String accessToken) {
                signedIn[0] = true;
            }

            @Override
            public void onLoginFailure() {
            }

            @Override
            public void onLoginCancel() {
            }
        }));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(QQLoginActivity.class, login).setup();
        await(() -> signedIn[0]);

        QZoneLiveFragment live = new QZoneLiveFragment();
        live.setRootFragInScreen(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        idle();
        View root = live.getView();
        ((EditText) root.findViewById(R.id.edit_live_describe)).setText("On the glasses");
        root.findViewById(R.id.start_live).performClick();
        idle();
        // First live: the mobile data notice, confirmed.
        topChild(live).getView().findViewById(R.id.btn_positive).performClick();
        idle();

        // The channel is made; the hotspot step comes next.
        await(() -> topChild(live) instanceof ApConnectFragment);
        String channel = cloud.lastChannel();
        assertEquals(0, cloud.framesReceived(channel));
        Bundle answer = new Bundle();
        answer.putString("ip_address", "127.0.0.1");
        answer.putInt("tcp_channel_port", GlassesStandIn.TCP_PORT);
        AppFragment step = (AppFragment) topChild(live);
        step.setResult(Activity.RESULT_OK, answer);
        step.finish();
        idle();

        View mask = root.findViewById(R.id.layout_mask);
        await(() -> mask.getVisibility() == View.INVISIBLE);
        await(() -> cloud.framesReceived(channel) > 3);
        assertTrue(cloud.isReceiving(channel));

        // Stop: back asks first, OK ends the live and closes the channel.
        live.onBack();
        idle();
        topChild(live).getView().findViewById(R.id.btn_positive).performClick();
        idle();
        await(() -> cloud.framesReceived(channel) == -1);
        await(() -> !cloud.isReceiving(channel));
        assertFalse(LQPlayer.IsServerStarted());
    }

    private static Fragment topChild(AppFragment page) {
        return page.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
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
