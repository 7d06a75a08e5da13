package com.soldelix.tonot.app.glassmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.glassbind.SearchGlassFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper.BluetoothState;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonot.uibase.confirm.ConfirmFragment;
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
 * From the app's start: bound glasses connect when the glass tab opens; when the glasses drop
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
        // Binding and then disconnecting leaves the app with a bound device but no link, so the
        // connection awaited below is the one opening the tab makes.
        GlassTestHost.bind();
        DeviceManager.getInstance().disconnect();

        Activity main = GlassTestHost.startApp();
        MainScreen.tap(main.findViewById(R.id.tab_glass));
        // The take-photo button serves as the sign that the connected page is shown.
        GlassTestHost.await(() -> DeviceManager.getInstance().isConnected() && main.findViewById(R.id.btn_take_photo) != null, 20);

        TextView name = main.findViewById(R.id.tv_glass_name);
        assertEquals(GlassesStandIn.NAME, name.getText().toString());

        // The glasses drop the link: the tab turns to the disconnected page, which connects again.
        EventBus.getDefault().register(this);
        glasses.dropLink();
        GlassTestHost.await(() -> states.contains(BluetoothState.STATE_IDLE), 10);
        // indexOf returns the first occurrence or -1, so this holds once a connected state was
        // recorded after the first idle one and fails while none has been.
        GlassTestHost.await(() -> states.indexOf(BluetoothState.STATE_CONNECTED) > states.indexOf(BluetoothState.STATE_IDLE), 20);
        GlassTestHost.await(() -> main.findViewById(R.id.btn_take_photo) != null, 10);
        EventBus.getDefault().unregister(this);
    }

    /**
     * "Change" lists the bound glasses; their button follows the link and connects them;
     * "Connect other glasses", confirmed, disconnects them and opens the search.
     */
    @Test
    public void changeListsTheGlassesConnectsThemAndSwitchesToSearch() throws Exception {
        GlassesStandIn glasses = GlassTestHost.start();
        MainActivity main = MainScreen.openOnGlassTab();
        // The change link must be present and shown, because tap asserts the view is shown before
        // clicking it.
        GlassTestHost.await(() -> main.findViewById(R.id.tv_change_glass) != null && main.findViewById(R.id.tv_change_glass).isShown(), 20);
        MainScreen.tap(main.findViewById(R.id.tv_change_glass));
        GlassListFragment list = MainScreen.find(main.getSupportFragmentManager(), GlassListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.glass_list_view);
        GlassTestHost.await(() -> rows.getChildCount() == 1, 5);
        TextView name = rows.getChildAt(0).findViewById(R.id.textview_title);
        Button connect = rows.getChildAt(0).findViewById(R.id.button_connect);
        assertEquals(GlassesStandIn.NAME, name.getText().toString());
        assertEquals(main.getString(R.string.str_glass_connected), connect.getText().toString());
        // While linked the button reads connected and is disabled; after the drop it must turn
        // enabled with the connect label before it can be tapped.
        assertFalse(connect.isEnabled());

        glasses.dropLink();
        GlassTestHost.await(() -> connect.isEnabled() && main.getString(R.string.str_connect).equals(connect.getText().toString()), 10);
        MainScreen.tap(connect);
        GlassTestHost.await(() -> DeviceManager.getInstance().isConnected()
                && main.getString(R.string.str_glass_connected).equals(connect.getText().toString()), 20);

        MainScreen.tap(list.getView().findViewById(R.id.btn_add_glass));
        ConfirmFragment ask = MainScreen.find(main.getSupportFragmentManager(), ConfirmFragment.class);
        // Connecting other glasses first asks for confirmation, and its positive button accepts
        // it.
        MainScreen.tap(ask.getView().findViewById(R.id.btn_positive));
        GlassTestHost.await(() -> !DeviceManager.getInstance().isConnected()
                && MainScreen.find(main.getSupportFragmentManager(), SearchGlassFragment.class) != null, 10);
        SearchGlassFragment search = MainScreen.find(main.getSupportFragmentManager(), SearchGlassFragment.class);
        GlassTestHost.await(() -> ((RecyclerView) search.getView().findViewById(R.id.rv_device_list)).getChildCount() == 1, 20);
    }

    /**
     * A copy-on-write list, since events may be added on the thread that posts them while the
     * await conditions read the list.
     */
    private final List<BluetoothState> states = new CopyOnWriteArrayList<>();

    /**
     * Called for each GATT state event while registered; records the new state in arrival order.
     */
    @Subscribe
    public void onGattState(GattStateEvent event) {
        states.add(event.newState);
    }
}
