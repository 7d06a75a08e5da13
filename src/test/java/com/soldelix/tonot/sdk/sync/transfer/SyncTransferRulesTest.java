package com.soldelix.tonot.sdk.sync.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.sync.MediaFileSyncManager;
import com.soldelix.tonot.standin.GlassesStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The transfers the big-picture viewer and the import's view model rest on, against the glasses
 * stand-in: the fetch of one picture, and what an import run tells its progress listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTransferRulesTest {
    private final GlassesStandIn glasses = GlassesStandIn.get();
    private MediaFileSyncManager sync;

    @Before
    public void setUp() throws Exception {
        GlassTestHost.start();
        synchronized (glasses.files) {
            glasses.photos.clear();
            glasses.videos.clear();
            glasses.files.clear();
        }
        glasses.token = "token-" + System.nanoTime();
        DeviceManager.getInstance().bindDevice(GlassesStandIn.NAME, "serial", GlassesStandIn.ADDRESS, glasses.token, GlassesStandIn.CERTIFICATE);
        sync = GlassCore.getClientManager();
    }

    /**
     * The glasses have one new photo and the phone has listed it. The media store outlives a test,
     * so each test names its own photo.
     */
    private void listPhoto(String name) throws Exception {
        synchronized (glasses.files) {
            glasses.photos.add(name);
            glasses.files.put(name, "picture".getBytes());
        }
        List<Object> listed = new CopyOnWriteArrayList<>();
        sync.startSyncWithAddress("127.0.0.1", (list, repeated) -> listed.add(list));
        GlassTestHost.await(() -> !listed.isEmpty(), 15);
        assertEquals(1, ((List<?>) listed.get(0)).size());
    }

    private static MediaFile pending(String name) {
        for (MediaFile m : GlassCore.getBleCore().getPendingFiles()) {
            if (name.equals(m.getFileName())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void fetchedPictureIsKeptAndRecordedAsImported() throws Exception {
        listPhoto("IMG_3001.jpg");
        List<String> paths = new CopyOnWriteArrayList<>();
        SyncTask task = sync.startFetch(pending("IMG_3001.jpg"), new SyncCallback() {
            @Override
            public void onFetchFailed(String lastError) {
                paths.add("failed: " + lastError);
            }

            @Override
            public void onFetchSucceeded(String fullPath, String displayPath) {
                paths.add(fullPath);
            }
        });
        task.start();
        GlassTestHost.await(() -> !paths.isEmpty(), 15);

        MediaFile record = GlassCore.getBleCore().getMediaFile(task.getMediaId());
        assertEquals(2, record.getSyncState());
        assertEquals(record.getRawPath(), paths.get(0));
        assertArrayEquals("picture".getBytes(), Files.readAllBytes(new File(paths.get(0)).toPath()));
    }

    @Test
    public void importRunTellsItsCountAndItsEnd() throws Exception {
        listPhoto("IMG_3002.jpg");
        List<String> heard = new CopyOnWriteArrayList<>();
        SyncEvents.SyncProgressListener listener = new SyncEvents.SyncProgressListener() {
            @Override
            public void onTotalCount(int totalCount) {
                heard.add("total " + totalCount);
            }

            @Override
            public void onProgress(long transferredBytes, float progress) {
            }

            @Override
            public void onAllLoaded() {
                heard.add("all loaded");
            }
        };
        sync.addSyncProgressListener(listener);
        try {
            sync.resumeSync();
            GlassTestHost.await(() -> heard.contains("all loaded"), 15);
        } finally {
            sync.removeSyncProgressListener(listener);
        }
        assertEquals("total 1", heard.get(0));
        assertTrue(glasses.photos.isEmpty());
    }
}
