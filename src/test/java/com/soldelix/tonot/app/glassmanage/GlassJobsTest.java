/*
 * Exercises connect and disconnect, status, photo, video and the manage settings by calling
 * DeviceManager, the scene classes and PhotoSyncModule directly, then checking their return
 * values, the fields of the GlassesStandIn or the events posted on the default EventBus. setUp
 * starts the host, registers this object on the bus and binds; each @Subscribe method appends its
 * event to events, which sawState and saw scan while GlassTestHost.await polls them. tearDown
 * unregisters this object from the bus.
 */
package com.soldelix.tonot.app.glassmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.glass.RecordingStartedEvent;
import com.soldelix.tonot.common.events.glass.RecordingStoppedEvent;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper.BluetoothState;
import com.soldelix.tonot.sdk.event.GlassSystemStatusEvent;
import com.soldelix.tonot.sdk.event.Size;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.AdvanceDeviceInfo;
import com.soldelix.tonot.sdk.sync.GetAdvanceDeviceInfoScene;
import com.soldelix.tonot.sdk.sync.MediaCountScene;
import com.soldelix.tonot.sdk.sync.PhotoSyncModule;
import com.soldelix.tonot.sdk.sync.QuerySystemStatusScene;
import com.soldelix.tonot.sdk.sync.SetPasswordScene;
import com.soldelix.tonot.sdk.sync.SetSystemVolumeScene;
import com.soldelix.tonot.sdk.sync.SetVideoQualityScene;
import com.soldelix.tonot.sdk.sync.ShootModeScene;
import com.soldelix.tonot.standin.GlassesStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connect and disconnect, the glass functions and the manage page, as the glasses screens run them:
 * through the SDK's scenes and the app's event receiver, against the glasses stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassJobsTest {
    private GlassesStandIn glasses;
    /**
     * A CopyOnWriteArrayList because the subscribers can add from the thread that posts while the
     * test thread iterates in saw and sawState; each loop runs over a snapshot and cannot throw
     * ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * With the default thread mode EventBus calls this on the posting thread; like the two
     * handlers below, it only records the event.
     */
    @Subscribe
    public void onGattState(GattStateEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onRecordingStarted(RecordingStartedEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onRecordingStopped(RecordingStoppedEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        glasses = GlassTestHost.start();
        // Registered before bind(), so GattStateEvents posted while binding are captured too.
        EventBus.getDefault().register(this);
        GlassTestHost.bind();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans every recorded event from the first one, so a matching transition posted during
     * setUp's bind also counts; == works for the enum states.
     */
    private boolean sawState(BluetoothState from, BluetoothState to) {
        for (Object e : events) {
            if (e instanceof GattStateEvent && ((GattStateEvent) e).oldState == from && ((GattStateEvent) e).newState == to) {
                return true;
            }
        }
        return false;
    }

    /**
     * isInstance also matches subclasses of the given type.
     */
    private boolean saw(Class<?> type) {
        for (Object e : events) {
            if (type.isInstance(e)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void boundGlassesDisconnectAndConnectAgain() throws Exception {
        DeviceManager.getInstance().disconnect();
        // disconnect() is expected to post a CONNECTED to IDLE transition; isConnected() is
        // checked once that event has arrived.
        GlassTestHost.await(() -> sawState(BluetoothState.STATE_CONNECTED, BluetoothState.STATE_IDLE), 5);
        assertFalse(DeviceManager.getInstance().isConnected());

        DeviceManager.getInstance().connect();
        // The reconnection is given 20 to complete, while the transition it must have posted is
        // then awaited with 5.
        GlassTestHost.await(() -> DeviceManager.getInstance().isConnected(), 20);
        GlassTestHost.await(() -> sawState(BluetoothState.STATE_CONNECTING, BluetoothState.STATE_CONNECTED), 5);
        // After reconnecting, the device name must equal the name of the GlassesStandIn.
        assertEquals(GlassesStandIn.NAME, DeviceManager.getInstance().getDeviceName());
    }

    @Test
    public void glassFunctionsShowStatusTakePhotosAndRecord() throws Exception {
        glasses.battery = 64;
        glasses.charging = true;
        // The query returns its answer directly, so the values set just above are read back with
        // no await; the assertions show that storageTotal arrives in lastUpdateTime.
        GlassSystemStatusEvent status = new QuerySystemStatusScene().querySystemStatus();
        assertEquals(64, status.batteryLevel);
        assertTrue(status.screenOn);
        assertEquals(glasses.storageTotal, status.lastUpdateTime);

        // Size is used as a pair of counts: width holds the photos and height the videos, as the
        // assertions below show; for example 3x2 before becomes 4x2 after one photo and 4x3 after
        // one video.
        Size before = new MediaCountScene().queryMediaCount();
        // No await follows: the photo count is already one higher when switchToPhotoMode returns.
        PhotoSyncModule.getInstance().switchToPhotoMode();
        assertEquals(before.width + 1, new MediaCountScene().queryMediaCount().width);

        // The first call starts a recording and the second stops it; the start and stop events
        // arrive asynchronously and are awaited.
        PhotoSyncModule.getInstance().switchToVideoMode();
        GlassTestHost.await(() -> saw(RecordingStartedEvent.class), 5);
        // A status query made during the recording must still answer with a non-negative
        // timestamp.
        assertTrue(new QuerySystemStatusScene().querySystemStatus().timestamp >= 0);
        PhotoSyncModule.getInstance().switchToVideoMode();
        GlassTestHost.await(() -> saw(RecordingStoppedEvent.class), 5);
        assertEquals(before.height + 1, new MediaCountScene().queryMediaCount().height);
    }

    @Test
    public void manageSetsRemarkPasswordVolumeModeResolutionAndRemoves() throws Exception {
        // Writing the "bond_device_name" key is what getRemark() reads back.
        DeviceManager.getInstance().setString("bond_device_name", "My glasses", true);
        assertEquals("My glasses", DeviceManager.getInstance().getRemark());

        // sendPassword must return 0, and the glasses keep the md5 of the password's bytes rather
        // than the text; both sides call getBytes() the same way, so the bytes match.
        assertEquals(Integer.valueOf(0), new SetPasswordScene("5678").sendPassword());
        assertEquals(GlassesStandIn.md5("5678".getBytes()), glasses.password);

        // Each setting scene returns true on success; all three values are then read back together
        // through GetAdvanceDeviceInfoScene, where quality 1 comes back as "1080p".
        assertTrue(new SetSystemVolumeScene(70).execute());
        assertTrue(new ShootModeScene(0).execute());
        assertTrue(new SetVideoQualityScene(1).execute());
        AdvanceDeviceInfo info = new GetAdvanceDeviceInfoScene().requestDeviceInfo();
        assertEquals(70, info.systemVolume);
        assertEquals(0, info.videoMode);
        assertEquals("1080p", info.videoQuality);

        // Removal is checked on both sides: the glasses clear boundPhone, the link is down and no
        // bound device is left.
        DeviceManager.getInstance().removeCurrentGlass();
        GlassTestHost.await(() -> glasses.boundPhone == null && !DeviceManager.getInstance().isConnected(), 5);
        assertNull(DeviceManager.getInstance().getBoundDevice());
    }
}
