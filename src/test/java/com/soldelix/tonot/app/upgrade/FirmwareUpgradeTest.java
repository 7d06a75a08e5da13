/*
 * Drives firmware upgrades against GlassTestHost's glasses and the FOTA server. setUp starts both,
 * stores the server's base URL under the SERVER key, and picks a rom.bin path in the files
 * directory. It also deletes any ROM at the check screen's download path, so each test starts with
 * none downloaded; tearDown finishes the host. Two tests go through the app's screens, waiting on
 * the button text to change between download and install, then fake the Wi-Fi join the app asks
 * for so the upload can reach the glasses. The third calls RomUploader directly with a listener
 * that records the outcome.
 */
package com.soldelix.tonot.app.upgrade;

import static com.soldelix.tonot.sdk.GlassTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.WifiAssignManager;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.standin.FotaServer;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonotweishi.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The firmware screens check, download, upload and install a newer ROM, from the main screen's
 * prompt and from the manage screen's firmware row; and an upload the glasses refuse ends in failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    /**
     * Tests set its firmware version and upload refusal, and read its version after an upload.
     */
    private GlassesStandIn glasses;
    /**
     * A ROM path outside the download directory, used only by the direct-upload test.
     */
    private File romFile;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        glasses = GlassTestHost.start();
        FotaServer.get().start();
        com.beltefen.iot_libs.h.a_2.putString(com.beltefen.iot_libs.h.a_2.SERVER, FotaServer.BASE_URL);
        romFile = new File(app.getFilesDir(), "rom.bin");
        // The parent directories are created and any earlier ROM is removed. This way the first
        // screen test must download, while the second writes its own ROM.
        new File(CheckVersionFragment.romUpgradeDir).getParentFile().mkdirs();
        new File(CheckVersionFragment.romUpgradeDir).delete();
    }

    @After
    public void tearDown() throws Exception {
        GlassTestHost.finish();
    }

    private UploadResult upload(File file) throws Exception {
        UploadResult result = new UploadResult();
        // The upload runs asynchronously to the loopback address. done turns nonzero on either
        // outcome, so the wait ends on success and failure alike.
        new RomUploader().upload("127.0.0.1", file.getPath(), result);
        GlassTestHost.await(() -> result.done.get() != 0, 20);
        return result;
    }

    /** The host's radio: the phone joins the network the app asked for and says so. */
    private static void joinRequestedNetwork() throws Exception {
        // The hotspot helper is a singleton held in a nested holder class; reflection reaches its
        // private Wi-Fi manager to see the network the app configured.
        Field instance = Class.forName(WifiAssignManager.class.getName() + "$SingletonHolder").getField("INSTANCE");
        instance.setAccessible(true);
        Field field = WifiAssignManager.class.getDeclaredField("wifiManager");
        field.setAccessible(true);
        WifiManager wifi = (WifiManager) field.get(instance.get(null));
        // Waits until the app has added a network configuration, which is how its join request
        // shows up.
        GlassTestHost.await(() -> !wifi.getConfiguredNetworks().isEmpty(), 20);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiConfiguration stores the SSID in quotes; they are removed so the connection info
        // reports the bare name.
        shadowOf(info).setSSID(wifi.getConfiguredNetworks().get(0).SSID.replace("\"", ""));
        shadowOf(wifi).setConnectionInfo(info);
        // A connected network-state broadcast carrying the Wi-Fi info is sent, so receivers in the
        // app see the phone as joined.
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED));
        joined.putExtra(WifiManager.EXTRA_WIFI_INFO, info);
        RuntimeEnvironment.getApplication().sendBroadcast(joined);
    }

    /**
     * From the app's start: the main screen offers the FOTA server's newer ROM, the check screen
     * downloads it, uploads it to the glasses over their hotspot and ends on the finished page.
     */
    @Test
    public void firmwareCheckDownloadUploadEndsOnFinishedPage() throws Exception {
        // The glasses start on 1.0.0; the last assertion checks that this field changed to the
        // server's newest version.
        glasses.firmwareVersion = "1.0.0";
        GlassTestHost.bind();
        Application app = RuntimeEnvironment.getApplication();
        Activity main = GlassTestHost.startApp();
        // The app sees the newer ROM the glasses' check found and offers it on the main screen.
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), main.getString(R.string.str_go_upgrade_now)) != null, 30);
        MainScreen.tap(withText(main.getWindow().getDecorView(), main.getString(R.string.str_go_upgrade_now)));
        // The download step is given an active Wi-Fi connection and Wi-Fi turned on.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);

        // The same button first shows the download label once the check is done, then the install
        // label once the ROM is downloaded. Each tap is made only after its label appears.
        GlassTestHost.await(() -> main.findViewById(R.id.btn_operate_quick) != null
                && main.getString(R.string.str_download_quick).contentEquals(((TextView) main.findViewById(R.id.btn_operate_quick)).getText()), 30);
        MainScreen.tap(main.findViewById(R.id.btn_operate_quick));
        GlassTestHost.await(() -> main.getString(R.string.str_install_quick).contentEquals(((TextView) main.findViewById(R.id.btn_operate_quick)).getText()), 30);
        MainScreen.tap(main.findViewById(R.id.btn_operate_quick));
        // The join is faked after the install tap, because the app must first request the glasses'
        // network before the upload can start.
        joinRequestedNetwork();

        GlassTestHost.await(() -> main.findViewById(R.id.tv_upgrade_finish_title) != null, 30);
        assertEquals(main.getString(R.string.str_upgrade_started), ((TextView) main.findViewById(R.id.tv_upgrade_finish_title)).getText().toString());
        // The glasses' version equal to the server's newest proves the ROM was uploaded and
        // applied.
        assertEquals(FotaServer.get().newestVersion, glasses.firmwareVersion);
    }

    /**
     * From the glasses' manage screen: its firmware row opens the check page, which offers the
     * newer ROM already downloaded for install and ends on the finished page.
     */
    @Test
    public void manageFirmwareRowInstallsTheDownloadedRom() throws Exception {
        glasses.firmwareVersion = "1.0.0";
        // The server's ROM is written to the download path in advance, so the check screen offers
        // install at once and skips the download step.
        Files.write(new File(CheckVersionFragment.romUpgradeDir).toPath(), FotaServer.get().rom);
        GlassTestHost.bind();
        Activity main = GlassTestHost.startApp();
        // The user puts off the main screen's upgrade prompt and opens the manage screen.
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), main.getString(R.string.str_go_upgrade_now)) != null, 30);
        // Cancelling the prompt leaves the main screen in place so the glass tab can be opened.
        MainScreen.tap(withText(main.getWindow().getDecorView(), main.getString(R.string.str_cancel)));
        MainScreen.tap(main.findViewById(R.id.tab_glass));
        GlassTestHost.await(() -> main.findViewById(R.id.text_glass_manage) != null, 20);
        MainScreen.tap(main.findViewById(R.id.text_glass_manage));
        // The firmware row tells of the newer firmware.
        GlassTestHost.await(() -> withText(main.getWindow().getDecorView(), main.getString(R.string.str_rom_version_has_new)) != null, 20);
        // The firmware row takes the tap on its whole list row, found from its title text.
        MainScreen.tap(GlassTestHost.listRow(withText(main.getWindow().getDecorView(), main.getString(R.string.str_firmware_update))));

        GlassTestHost.await(() -> main.findViewById(R.id.btn_operate_quick) != null
                && main.getString(R.string.str_install_quick).contentEquals(((TextView) main.findViewById(R.id.btn_operate_quick)).getText()), 30);
        // The tips text must name the server's newest version through the str_new_version_checked
        // format.
        assertEquals(main.getString(R.string.str_new_version_checked, FotaServer.get().newestVersion), ((TextView) main.findViewById(R.id.tv_rom_version_tips)).getText().toString());
        MainScreen.tap(main.findViewById(R.id.btn_operate_quick));
        joinRequestedNetwork();
        GlassTestHost.await(() -> main.findViewById(R.id.tv_upgrade_finish_title) != null, 30);
        assertEquals(main.getString(R.string.str_upgrade_started), ((TextView) main.findViewById(R.id.tv_upgrade_finish_title)).getText().toString());
        assertEquals(FotaServer.get().newestVersion, glasses.firmwareVersion);
    }

    @Test
    public void uploadTheGlassesRefuseFails() throws Exception {
        GlassTestHost.bind();
        // The ROM goes to the separate rom.bin path and the glasses are set to refuse, so only the
        // uploader's failure path runs.
        Files.write(romFile.toPath(), FotaServer.get().rom);
        glasses.refuseUpload = true;
        // Refused, the uploader calls onFailure, which sets done to 2 and leaves succeeded false.
        assertFalse(upload(romFile).succeeded);
    }

    private static class UploadResult implements RomUploader.UploadListener {
        /**
         * 0 while the upload runs, 1 after success, 2 after failure; it is written by the
         * callbacks and polled by the test's wait.
         */
        final AtomicInteger done = new AtomicInteger();
        /**
         * Volatile, so the value set in a callback is visible to the test once done is seen.
         */
        volatile boolean succeeded;

        @Override
        public void onUploadProgress(long current, long total) {
        }

        @Override
        public void onSuccess() {
            // succeeded is written before done, so a reader that sees done equal to 1 also sees
            // succeeded true.
            succeeded = true;
            done.set(1);
        }

        @Override
        public void onFailure() {
            done.set(2);
        }
    }
}
