package com.soldelix.tonot.app.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beltefen.iot_libs.d.h;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.download.DownloadCallback;
import com.soldelix.tonot.sdk.download.RomDownloader;
import com.soldelix.tonot.sdk.sync.fota.UpdateModule;
import com.soldelix.tonot.sdk.sync.fota.VersionCheckTask;
import com.soldelix.tonot.standin.FotaServer;
import com.soldelix.tonot.standin.GlassesStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J7: the firmware check asks the FOTA server through the glasses' device info, the ROM is
 * downloaded, uploaded to the glasses over their Wi-Fi and installed; and an upload the glasses
 * refuse ends in failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    private GlassesStandIn glasses;
    private File romFile;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        glasses = GlassTestHost.start();
        FotaServer.get().start();
        com.beltefen.iot_libs.h.a_2.putString(com.beltefen.iot_libs.h.a_2.SERVER, FotaServer.BASE_URL);
        romFile = new File(app.getFilesDir(), "rom.bin");
    }

    private UploadResult upload(File file) throws Exception {
        UploadResult result = new UploadResult();
        new RomUploader().upload("127.0.0.1", file.getPath(), result);
        GlassTestHost.await(() -> result.done.get() != 0, 20);
        return result;
    }

    @Test
    public void newFirmwareIsFoundDownloadedUploadedAndInstalled() throws Exception {
        glasses.firmwareVersion = "1.0.0";
        GlassTestHost.bind();

        AtomicReference<h> found = new AtomicReference<>();
        UpdateModule.getInstance(RuntimeEnvironment.getApplication()).registerVersionCallback(new VersionCheckTask.VersionCallback() {
            @Override
            public void onVersionReceived(String version) {
            }

            @Override
            public void onSuccess(h romInfo) {
                found.set(romInfo);
            }

            @Override
            public void onFailure(BleException e) {
            }
        });
        GlassTestHost.await(() -> found.get() != null, 30);
        h rom = found.get();
        assertEquals(FotaServer.get().newestVersion, rom.versionName);

        AtomicReference<String> saved = new AtomicReference<>();
        new RomDownloader(romFile.getParent()).download(rom.fe, romFile.getName(), new DownloadCallback() {
            @Override
            public void onDownloadSucceed(String fileUrl, String savePath) {
                saved.set(savePath);
            }

            @Override
            public void onDownloadProgress(float percent) {
            }

            @Override
            public void onFailed(String fileUrl) {
                saved.set("");
            }
        });
        GlassTestHost.await(() -> saved.get() != null, 20);
        assertArrayEquals(FotaServer.get().rom, Files.readAllBytes(romFile.toPath()));

        assertTrue(upload(romFile).succeeded);

        AtomicInteger state = new AtomicInteger(99);
        new Thread(() -> UpdateModule.getInstance(RuntimeEnvironment.getApplication()).requestUpgrade(rom, new UpdateModule.UpgradeCallback() {
            @Override
            public void onState(int s) {
                state.set(s);
            }

            @Override
            public void onProgress(long progress, long max) {
            }
        })).start();
        GlassTestHost.await(() -> state.get() != 99, 20);
        assertEquals(0, state.get());
        assertEquals(rom.versionName, glasses.firmwareVersion);
    }

    @Test
    public void uploadTheGlassesRefuseFails() throws Exception {
        GlassTestHost.bind();
        Files.write(romFile.toPath(), FotaServer.get().rom);
        glasses.refuseUpload = true;
        assertFalse(upload(romFile).succeeded);
    }

    private static class UploadResult implements RomUploader.UploadListener {
        final AtomicInteger done = new AtomicInteger();
        volatile boolean succeeded;

        @Override
        public void onProgress2(long current, long total) {
        }

        @Override
        public void onSuccess() {
            succeeded = true;
            done.set(1);
        }

        @Override
        public void onFailure() {
            done.set(2);
        }
    }
}
