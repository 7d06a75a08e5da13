package com.soldelix.tonot.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.ble.scan.BleScanner;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.event.GlassSystemStatusEvent;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.GlassEventReceiver;
import com.soldelix.tonot.sdk.sync.QuerySystemStatusScene;
import com.soldelix.tonot.sdk.sync.WifiConnectScene;
import com.soldelix.tonot.standin.GlassesStandIn;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the glasses jobs rest on, over the BLE link to the glasses stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlassLinkTest {
    private final GlassesStandIn glasses = GlassesStandIn.get();
    private final List<Integer> bindFailures = new ArrayList<>();
    private final List<Boolean> bindSuccesses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        startSdk(RuntimeEnvironment.getApplication(), new GlassEventReceiver() {
            @Override
            protected void onBindSucceeded(boolean hasPassword) {
                bindSuccesses.add(hasPassword);
            }

            @Override
            protected void onGattStateChanged(BluetoothHelper.BluetoothState o, BluetoothHelper.BluetoothState n, int p, Object obj) {
            }

            @Override
            protected void onNeedUserConfirm() {
            }

            @Override
            protected void onRecordingStarted() {
            }

            @Override
            protected void onRecordingStopped() {
            }

            @Override
            protected void onBindFailed(int type) {
                bindFailures.add(type);
            }

            @Override
            protected void onReceiveSystemStatus(GlassSystemStatusEvent status) {
            }
        });
        glasses.start();
        glasses.password = null;
        glasses.silent = false;
    }

    /** GlassCore keeps its state in statics, which outlive Robolectric's per-test application. */
    static void startSdk(Application app, GlassEventReceiver receiver) throws Exception {
        Field f = BleScanner.class.getDeclaredField("instance");
        f.setAccessible(true);
        Constructor<BleScanner> c = BleScanner.class.getDeclaredConstructor();
        c.setAccessible(true);
        f.set(null, c.newInstance());
        DeviceManager.getInstance().disconnect();
        GlassCore.init2(app, receiver, app.getFilesDir().getPath());
    }

    static void await(BooleanSupplier condition, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in " + seconds + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private void bind() throws Exception {
        DeviceManager.getInstance().bind(GlassesStandIn.ADDRESS);
        await(() -> !bindSuccesses.isEmpty() || !bindFailures.isEmpty(), 20);
        assertEquals("failures " + bindFailures, 1, bindSuccesses.size());
        await(() -> DeviceManager.getInstance().isConnected(), 5);
    }

    @Test
    public void longMessageIsFragmentedAndReassembledBothWays() throws Exception {
        bind();
        StringBuilder ssid = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            ssid.append("net-").append(i).append('/');
        }
        GlassWifiConnectStateEvent answer = new WifiConnectScene(ssid.toString(), "secret").requestWifiConnect();
        assertEquals(ssid.toString(), answer.ssid);
        assertEquals("127.0.0.1", answer.password);
    }

    @Test
    public void repliesMatchTheirRequestsAndUnansweredRequestsTimeOut() throws Exception {
        bind();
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
            assertTrue(System.currentTimeMillis() - start >= 19000);
        }
    }

    @Test
    public void wrongPasswordFailsTheBind() throws Exception {
        glasses.password = GlassesStandIn.md5("1234".getBytes());
        DeviceManager.getInstance().bindWithPassword(GlassesStandIn.ADDRESS, GlassesStandIn.md5("9999".getBytes()));
        await(() -> !bindFailures.isEmpty(), 20);
        assertEquals(Integer.valueOf(-3), bindFailures.get(0));
        assertTrue(bindSuccesses.isEmpty());
    }
}
