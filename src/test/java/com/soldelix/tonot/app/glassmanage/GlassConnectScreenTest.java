package com.soldelix.tonot.app.glassmanage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper.BluetoothState;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonotweishi.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J4 from the app's start: bound glasses connect when the glass tab opens; when the glasses drop
 * the link the tab shows them disconnected and connects them again.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassConnectScreenTest {
    @After
    public void tearDown() throws Exception {
        GlassTestHost.finish();
    }


    @Test
    public void boundGlassesConnectDropAndReconnect() throws Exception {
        GlassesStandIn glasses = GlassTestHost.start();
        GlassCore.getPrefs().clearCurrentDevice();
        GlassTestHost.bind();
        DeviceManager.getInstance().disconnect();

        Activity main = GlassTestHost.startApp();
        MainScreen.tap(main.findViewById(R.id.tab_glass));
        GlassTestHost.await(() -> DeviceManager.getInstance().isConnected() && main.findViewById(R.id.btn_take_photo) != null, 20);

        TextView name = main.findViewById(R.id.tv_glass_name);
        assertEquals(GlassesStandIn.NAME, name.getText().toString());

        // The glasses drop the link: the tab turns to the disconnected page, which connects again.
        EventBus.getDefault().register(this);
        glasses.dropLink();
        GlassTestHost.await(() -> states.contains(BluetoothState.STATE_IDLE), 10);
        GlassTestHost.await(() -> states.indexOf(BluetoothState.STATE_CONNECTED) > states.indexOf(BluetoothState.STATE_IDLE), 20);
        GlassTestHost.await(() -> main.findViewById(R.id.btn_take_photo) != null, 10);
        EventBus.getDefault().unregister(this);
    }

    private final List<BluetoothState> states = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onGattState(GattStateEvent event) {
        states.add(event.newState);
    }
}
