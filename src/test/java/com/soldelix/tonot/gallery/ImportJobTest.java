package com.soldelix.tonot.gallery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.GalleryPageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.app.main.WifiAssignManager;
import com.soldelix.tonot.sdk.util.HotspotModes;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonotweishi.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * From the main screen, the new media on the glasses are imported over Wi-Fi, first with the
 * phone on the glasses' hotspot, then with the glasses on the phone's hotspot (after the user enters
 * its name and password); they land in the gallery and are deleted on the glasses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPhoneHotspot.class)
public class ImportJobTest {

    /**
     * The Wi-Fi the app's hotspot helper talks to. The helper is a process-wide singleton, so in a
     * test run it keeps the Wi-Fi service of the first test's application.
     */
    private static WifiManager assignedWifi() throws Exception {
        return (WifiManager) helperField("wifiManager");
    }

    private static Object helperField(String name) throws Exception {
        Field instance = Class.forName(WifiAssignManager.class.getName() + "$SingletonHolder").getField("INSTANCE");
        instance.setAccessible(true);
        Field field = WifiAssignManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(instance.get(null));
    }

    /** The host's radio: the phone joins the network the app asked for and says so. */
    private static void joinRequestedNetwork(Context context) throws Exception {
        WifiManager wifi = assignedWifi();
        wifi.setWifiEnabled(true);
        GlassTestHost.await(() -> !wifi.getConfiguredNetworks().isEmpty(), 20);
        WifiConfiguration requested = wifi.getConfiguredNetworks().get(0);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(requested.SSID.replace("\"", ""));
        shadowOf(wifi).setConnectionInfo(info);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED));
        joined.putExtra(WifiManager.EXTRA_WIFI_INFO, info);
        ((Context) helperField("mContext")).sendBroadcast(joined);
    }

    @Test
    public void importsOverTheGlassesHotspotThenThePhoneHotspot() throws Exception {
        GlassesStandIn glasses = GlassTestHost.start();
        synchronized (glasses.files) {
            glasses.photos.clear();
            glasses.videos.clear();
            glasses.files.clear();
            glasses.photos.add("IMG_2001.jpg");
            glasses.files.put("IMG_2001.jpg", "photo".getBytes());
            glasses.videos.add("VID_2002.mp4");
            glasses.files.put("VID_2002.mp4", "video".getBytes());
        }
        GlassTestHost.bind();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        AppConfigStore.getInstance().setInt(279, 1); // the quick-start guide was seen on an earlier start
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GalleryPageFragment page = MainScreen.galleryPage(activity);

        // The glasses report new media; the page offers the import.
        TextView operation = page.getView().findViewById(R.id.tv_operation);
        GlassTestHost.await(() -> operation.getVisibility() == View.VISIBLE
                && app.getString(R.string.str_import_immediately).contentEquals(operation.getText()), 30);
        MainScreen.tap(operation);
        // The folder tabs keep their place while the import hides the select button.
        assertTrue(page.getView().findViewById(R.id.tl_folder_container).getWidth() > 0);

        joinRequestedNetwork(activity);
        TextView tips = page.getView().findViewById(R.id.tv_main_tips);
        GlassTestHost.await(() -> app.getString(R.string.str_medias_import_complete, 2).contentEquals(tips.getText()), 30);
        assertTrue(imported("IMG_2001.jpg") && imported("VID_2002.mp4"));
        assertTrue(glasses.photos.isEmpty() && glasses.videos.isEmpty());
        MainScreen.tap(operation);

        // The phone has left the glasses' hotspot; the user turns the phone's hotspot on and
        // chooses it for imports.
        shadowOf(assignedWifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        synchronized (glasses.files) {
            glasses.photos.add("IMG_2003.jpg");
            glasses.files.put("IMG_2003.jpg", "photo 3".getBytes());
        }
        ShadowPhoneHotspot.enabled = true;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        GlassCore.getClientManager().setConnectMode(HotspotModes.HotspotMode.MODE_MOBILE_HOTSPOT);
        GlassTestHost.await(() -> operation.getVisibility() == View.VISIBLE
                && app.getString(R.string.str_import_immediately).contentEquals(operation.getText()), 30);
        MainScreen.tap(operation);

        MainScreen.answerHotspotStep(activity);
        GlassTestHost.await(() -> app.getString(R.string.str_medias_import_complete, 1).contentEquals(tips.getText()), 30);
        assertTrue(imported("IMG_2003.jpg"));
        assertTrue(glasses.photos.isEmpty());
    }

    /** Whether the gallery holds the glasses' file, downloaded to the phone. */
    private static boolean imported(String name) {
        for (MediaFile m : GlassCore.getBleCore().getAllFiles()) {
            if (name.equals(m.getFileName()) && new File(m.getRawPath()).isFile()) {
                return true;
            }
        }
        return false;
    }
}
