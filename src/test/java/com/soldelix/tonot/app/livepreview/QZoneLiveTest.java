package com.soldelix.tonot.app.livepreview;

import static com.soldelix.tonot.app.MainScreen.find;
import static com.soldelix.tonot.app.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.soldelix.cloud.AccountCloudServer;
import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.events.login.QQLogoutEvent;
import com.soldelix.tonot.gallery.ShadowPhoneHotspot;
import com.soldelix.tonot.lqplayer.LQPlayer;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.share.ShareManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * QZone live from the glasses page. The entry signs in to QQ first (the QQ SDK stand-in),
 * then the page creates a live channel (the channel stand-in), joins the glasses over the
 * hotspot, takes their stream and publishes it to the channel; stopping closes the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneHotspot.class)
public class QZoneLiveTest {
    private GlassesStandIn glasses;
    private AccountCloudServer cloud;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        cloud = AccountCloudServer.start();
        EventBus.getDefault().post(new QQLogoutEvent());
        ShareManager.getInstance().getQqShareHelper().logoutAndClear(RuntimeEnvironment.getApplication());
        glasses = GlassTestHost.start();
        glasses.refuseLive = false;
        ShadowPhoneHotspot.enabled = true;
        main = MainScreen.openOnGlassTab();
    }

    @After
    public void tearDown() {
        LQPlayer.StopServer();
        glasses.stopLive();
        EventBus.getDefault().post(new QQLogoutEvent());
    }

    @Test
    public void signsInCreatesTheChannelPublishesAndStops() throws Exception {
        // Not signed in: the entry opens the QQ sign-in first, and the live page after it.
        MainScreen.openPage(main, R.id.qzone_live, QZoneLiveFragment.class);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(QQLoginActivity.class, login).setup();
        GlassTestHost.await(() -> find(main.getSupportFragmentManager(), QZoneLiveFragment.class) != null, 20);
        QZoneLiveFragment live = find(main.getSupportFragmentManager(), QZoneLiveFragment.class);

        View root = live.getView();
        EditText describe = root.findViewById(R.id.edit_live_describe);
        // Pasting over the whole 60-character description keeps all of the new text.
        describe.setText("On the glasses, a walk along the river at dawn with friends!");
        describe.getText().replace(0, describe.length(), "Live from the glasses: the bridge, the boats and the old town");
        assertEquals("Live from the glasses: the bridge, the boats and the old town", describe.getText().toString());
        describe.setText("On the glasses");
        MainScreen.tap(root.findViewById(R.id.start_live));
        // First live: the mobile data notice, confirmed.
        MainScreen.tap(topChild(live).getView().findViewById(R.id.btn_positive));

        // The channel is made; the hotspot step comes next.
        GlassTestHost.await(() -> topChild(live) instanceof ApConnectFragment, 20);
        String channel = cloud.lastChannel();
        assertEquals(0, cloud.framesReceived(channel));
        MainScreen.answerHotspotStep(main);

        View mask = root.findViewById(R.id.layout_mask);
        GlassTestHost.await(() -> mask.getVisibility() == View.INVISIBLE, 20);
        GlassTestHost.await(() -> cloud.framesReceived(channel) > 3, 20);
        assertTrue(cloud.isReceiving(channel));

        // Stop: the page's Back asks first, OK ends the live and closes the channel.
        MainScreen.tap(root.findViewById(R.id.icon_back));
        MainScreen.tap(topChild(live).getView().findViewById(R.id.btn_positive));
        GlassTestHost.await(() -> cloud.framesReceived(channel) == -1, 20);
        GlassTestHost.await(() -> !cloud.isReceiving(channel), 20);
        assertFalse(LQPlayer.IsServerStarted());
    }

    private static Fragment topChild(AppFragment page) {
        idle();
        return page.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
    }
}
