package com.soldelix.tonot.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Environment;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.soldelix.tonot.app.main.GalleryPageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.app.main.MainFragment;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonotweishi.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * J8: from the main screen, the new media on the glasses are imported over Wi-Fi; they land in the
 * gallery and are deleted on the glasses.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportJobTest {

    private static GalleryPageFragment galleryPage(MainActivity activity) throws Exception {
        GalleryPageFragment[] page = new GalleryPageFragment[1];
        GlassTestHost.await(() -> {
            Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.rl_main_fragment);
            if (main instanceof MainFragment) {
                for (Fragment f : main.getChildFragmentManager().getFragments()) {
                    if (f instanceof GalleryPageFragment && f.getView() != null) {
                        page[0] = (GalleryPageFragment) f;
                    }
                }
            }
            return page[0] != null;
        }, 10);
        return page[0];
    }

    /** The host's radio: the phone joins the network the app asked for and says so. */
    private static void joinRequestedNetwork(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        GlassTestHost.await(() -> !wifi.getConfiguredNetworks().isEmpty(), 20);
        WifiConfiguration requested = wifi.getConfiguredNetworks().get(0);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(requested.SSID.replace("\"", ""));
        shadowOf(wifi).setConnectionInfo(info);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED));
        joined.putExtra(WifiManager.EXTRA_WIFI_INFO, info);
        context.sendBroadcast(joined);
    }

    @Test
    public void importsOverTheGlassesHotspot() throws Exception {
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
        GalleryPageFragment page = galleryPage(activity);

        // The glasses report new media; the page offers the import.
        TextView operation = page.getView().findViewById(R.id.tv_operation);
        GlassTestHost.await(() -> operation.getVisibility() == View.VISIBLE
                && app.getString(R.string.str_import_immediately).contentEquals(operation.getText()), 30);
        operation.performClick();

        joinRequestedNetwork(activity);
        TextView tips = page.getView().findViewById(R.id.tv_main_tips);
        GlassTestHost.await(() -> app.getString(R.string.str_medias_import_complete, 2).contentEquals(tips.getText()), 30);
        assertEquals(2, GlassCore.getBleCore().getAllFiles().size());
        for (MediaFile m : GlassCore.getBleCore().getAllFiles()) {
            assertTrue(new File(m.getRawPath()).isFile());
        }
        assertTrue(glasses.photos.isEmpty() && glasses.videos.isEmpty());
    }
}
