/*
 * Checks the SDK's link to the glasses that GlassTestHost.start readies before each test. It
 * covers long messages split and joined both ways, a pushed Wi-Fi reason that is kept, replies
 * matched to requests, silent requests timing out, a wrong bind password being refused, a TCP
 * reconnect made once, and a reply that beats its send. Results arrive as return values, EventBus
 * events or local broadcasts, and GlassTestHost.await runs the main looper while polling for them.
 */
package com.soldelix.tonot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.common.events.glass.BindResultEvent;
import com.soldelix.tonot.sdk.channel.TcpChannel;
import com.soldelix.tonot.sdk.event.GlassSystemStatusEvent;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.framework.SyncData;
import com.soldelix.tonot.sdk.sync.QuerySystemStatusScene;
import com.soldelix.tonot.sdk.sync.SequenceSyncModule;
import com.soldelix.tonot.sdk.sync.WifiConnectScene;
import com.soldelix.tonot.standin.GlassesStandIn;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the glasses jobs rest on, over the BLE link to the glasses stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassLinkTest {
    /**
     * Fresh for each test from GlassTestHost.start, which also resets its password, silent and
     * refusal flags.
     */
    private GlassesStandIn glasses;
    /**
     * Copy-on-write because onBindResult may run on the posting thread while the test thread polls
     * the list.
     */
    private final List<BindResultEvent> bindResults = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBindResult(BindResultEvent event) {
        bindResults.add(event);
    }

    @Before
    public void setUp() throws Exception {
        glasses = GlassTestHost.start();
        // Must follow GlassTestHost.start: that call replaces EventBus's default instance, so
        // registering earlier would subscribe this test to the dropped bus and bindResults would
        // stay empty.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void longMessageIsFragmentedAndReassembledBothWays() throws Exception {
        GlassTestHost.bind();
        StringBuilder ssid = new StringBuilder();
        // 120 pieces of the form net-i/ give 10×6 + 90×7 + 20×8 = 850 characters, far more than
        // one BLE packet, so both the request and the echoed reply must be split and joined again.
        for (int i = 0; i < 120; i++) {
            ssid.append("net-").append(i).append('/');
        }
        GlassWifiConnectStateEvent answer = new WifiConnectScene(ssid.toString(), "secret").requestWifiConnect();
        assertEquals(ssid.toString(), answer.ssid);
        assertEquals("127.0.0.1", answer.password);
    }

    @Test
    public void pushedWifiConnectStateKeepsItsReason() throws Exception {
        GlassTestHost.bind();
        List<GlassWifiConnectStateEvent> events = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getParcelableExtra("broadcast_data"));
            }
        }, new IntentFilter("action.wifi.connect.state"));
        SyncData push = new SyncData("wifi");
        push.putInt("type", 11);
        push.putString("ssid", "home");
        push.putInt("reason", 1); // wrong password
        glasses.send(push);
        // LocalBroadcastManager hands broadcasts to receivers through the main looper, which await
        // keeps running; the wait fails after 10 seconds.
        GlassTestHost.await(() -> !events.isEmpty(), 10);
        assertEquals(1, events.get(0).reason);
    }

    @Test
    public void repliesMatchTheirRequestsAndUnansweredRequestsTimeOut() throws Exception {
        GlassTestHost.bind();
        glasses.battery = 42;
        GlassSystemStatusEvent status = new QuerySystemStatusScene().querySystemStatus();
        assertEquals(42, status.batteryLevel);

        glasses.silent = true;
        long start = System.currentTimeMillis();
        try {
            new QuerySystemStatusScene().querySystemStatus();
            fail("an unanswered request must time out");
        } catch (BleException e) {
            assertEquals(BleErrorCode.TIMEOUT, e.getErrorCode());
            // The request must block for at least 19 seconds before TIMEOUT is thrown, so a
            // shorter timeout fails here.
            assertTrue(System.currentTimeMillis() - start >= 19000);
        }
    }

    @Test
    public void wrongPasswordFailsTheBind() throws Exception {
        // The glasses hold the MD5 of 1234 while the phone offers the MD5 of 9999, so the digests
        // differ.
        glasses.password = GlassesStandIn.md5("1234".getBytes());
        DeviceManager.getInstance().bindWithPassword(GlassesStandIn.ADDRESS, GlassesStandIn.md5("9999".getBytes()));
        GlassTestHost.await(() -> !bindResults.isEmpty(), 20);
        assertFalse(bindResults.get(0).success);
        assertEquals(-3, bindResults.get(0).reason);
        assertFalse(DeviceManager.getInstance().isConnected());
    }

    /** Connecting again replaces the side channel's link once; the old link's end asks no reconnect. */
    @Test
    public void aSecondConnectMakesOneNewLink() throws Exception {
        List<Socket> accepted = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free loopback port, with a backlog of 8; getLocalPort
        // reads the chosen one.
        ServerSocket server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    accepted.add(server.accept());
                }
            } catch (Exception e) {
                // closed
            }
        });
        acceptor.start();
        TcpChannel channel = new TcpChannel((connected, ble) -> { }, data -> { });
        channel.connect("127.0.0.1", server.getLocalPort());
        GlassTestHost.await(() -> accepted.size() == 1, 10);
        channel.connect("127.0.0.1", server.getLocalPort());
        // Gives the channel time to open a third link if the old link's closing started a
        // reconnect; with one, accepted would end at 3, not 2.
        Thread.sleep(4000);
        channel.stop();
        server.close();
        assertEquals(2, accepted.size());
    }

    /** A reply that comes back before the send has returned still reaches its request. */
    @Test
    public void aReplyFasterThanTheSendIsKept() throws Exception {
        // The overridden sendData calls onDataReceived itself before returning, so the reply is
        // handed in while sendRequest is still inside the send.
        SequenceSyncModule module = new SequenceSyncModule("fast", RuntimeEnvironment.getApplication()) {
            @Override
            public boolean sendData(SyncData data) {
                SyncData reply = new SyncData("fast");
                // Copying the request's sequence number is what pairs the reply with its request;
                // a missing number gives -1.
                reply.putInt("data_sequence_for_req", data.getInt("data_sequence_for_req", -1));
                reply.putString("answer", "at once");
                onDataReceived(reply);
                return true;
            }
        };
        long start = System.currentTimeMillis();
        assertEquals("at once", module.sendRequest(new SyncData("fast")).getString("answer"));
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
