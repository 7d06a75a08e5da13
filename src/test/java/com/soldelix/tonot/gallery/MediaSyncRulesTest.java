package com.soldelix.tonot.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.sync.DeleteFileScene;
import com.soldelix.tonot.sdk.sync.MediaFileSyncManager;
import com.soldelix.tonot.standin.GlassesStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the import rests on: media sync against the glasses stand-in's HTTP server, with the
 * SDK as the app's start (LQApplication) set it up.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSyncRulesTest {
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
        // The listing, download and resume calls in every test go through this manager.
        sync = GlassCore.getClientManager();
    }

    /**
     * Lists the name among the photos and stores its bytes; listing a name without bytes, as the
     * failure test does, makes the download fail.
     */
    private void putPhoto(String name, String content) {
        synchronized (glasses.files) {
            glasses.photos.add(name);
            glasses.files.put(name, content.getBytes());
        }
    }

    /** Lists the glasses' files, then downloads the pending ones; returns the list callback's answer. */
    private List<Object> syncAll() throws Exception {
        // The callback adds the listed files and then the repeated count, so two entries mean it
        // has run once; index 1 is the repeated count.
        final List<Object> answer = new ArrayList<>();
        assertTrue(sync.startSyncWithAddress("127.0.0.1", (list, repeated) -> {
            answer.add(list);
            answer.add(repeated);
        }));
        GlassTestHost.await(() -> answer.size() == 2, 15);
        sync.resumeSync();
        // Ends when the sync is idle and any file still pending has state 3, the state the failure
        // test expects for a file that could not be downloaded.
        GlassTestHost.await(() -> !sync.isBusy() && GlassCore.getBleCore().getPendingFiles().stream().allMatch(m -> m.getSyncState() == 3), 15);
        return answer;
    }

    /**
     * Looks among up to 100 pending records first, then among all stored files; null when the name
     * is in neither.
     */
    private MediaFile record(String name) {
        for (MediaFile m : GlassCore.getBleCore().queryPendingMedias(100)) {
            if (name.equals(m.getFileName())) {
                return m;
            }
        }
        for (MediaFile m : GlassCore.getBleCore().getAllFiles()) {
            if (name.equals(m.getFileName())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void filesAlreadyImportedAreNotFetchedTwice() throws Exception {
        putPhoto("IMG_0001.jpg", "first");
        syncAll();
        MediaFile first = record("IMG_0001.jpg");
        // State 2 is what every test here expects for a file whose download succeeded, and its
        // removal from the glasses' list follows.
        assertEquals(2, first.getSyncState());
        assertTrue(glasses.photos.isEmpty());

        // The glasses list the same name again (with other bytes) next to a new photo.
        putPhoto("IMG_0001.jpg", "second");
        putPhoto("IMG_0002.jpg", "new");
        List<Object> answer = syncAll();
        // One repeated name: IMG_0001.jpg, already imported in the first round.
        assertEquals(1, answer.get(1));
        // The bytes on the phone are still the first round's, so the repeated name was not
        // downloaded over the stored file.
        assertArrayEquals("first".getBytes(), Files.readAllBytes(new File(first.getRawPath()).toPath()));
        assertEquals(2, record("IMG_0002.jpg").getSyncState());
        assertTrue("the duplicate is cleared from the glasses", glasses.photos.isEmpty());
    }

    @Test
    public void moreThanTenPendingFilesAreAllImported() throws Exception {
        // Twelve photos, IMG_0410.jpg to IMG_0421.jpg, since "IMG_04" + 10 gives "IMG_0410".
        for (int i = 10; i < 22; i++) {
            putPhoto("IMG_04" + i + ".jpg", "photo-" + i);
        }
        syncAll();
        for (int i = 10; i < 22; i++) {
            assertEquals(2, record("IMG_04" + i + ".jpg").getSyncState());
        }
        assertTrue(glasses.photos.isEmpty());
    }

    @Test
    public void failedDownloadIsMarkedFailedAndTheSyncGoesOn() throws Exception {
        putPhoto("IMG_0101.jpg", "ok-1");
        synchronized (glasses.files) {
            glasses.photos.add("IMG_0102.jpg"); // listed, but the glasses can't serve it
        }
        putPhoto("IMG_0103.jpg", "ok-3");
        syncAll();
        // The files before and after the failure both succeed, so one failed download does not
        // stop the rest of the batch.
        assertEquals(2, record("IMG_0101.jpg").getSyncState());
        assertEquals(3, record("IMG_0102.jpg").getSyncState());
        assertEquals(2, record("IMG_0103.jpg").getSyncState());
        assertTrue("a failed file stays on the glasses", glasses.photos.contains("IMG_0102.jpg"));
        assertFalse(glasses.photos.contains("IMG_0103.jpg"));
    }

    @Test
    public void deleteAnsweredWithAFailureResultIsAFailure() throws Exception {
        final List<Boolean> results = new ArrayList<>();
        MediaFile probe = new MediaFile();
        probe.setName("IMG_0301.jpg"); // not on the glasses: they answer result 1
        probe.setType(1);
        new DeleteFileScene("127.0.0.1", probe, (file, success) -> results.add(success)).start();
        GlassTestHost.await(() -> !results.isEmpty(), 15);
        assertFalse(results.get(0));
    }

    @Test
    public void deleteRefusedByTheGlassesKeepsTheImport() throws Exception {
        putPhoto("IMG_0201.jpg", "kept");
        final List<Object> listed = new ArrayList<>();
        // Only the listing phase runs here; the download waits for resumeSync below, after the
        // delete has been refused.
        sync.startSyncWithAddress("127.0.0.1", (list, repeated) -> listed.add(list));
        GlassTestHost.await(() -> !listed.isEmpty(), 15);
        glasses.token = "changed"; // the glasses now refuse the phone's commands

        final List<Boolean> results = new ArrayList<>();
        MediaFile probe = new MediaFile();
        probe.setName("IMG_0201.jpg");
        probe.setType(1);
        new DeleteFileScene("127.0.0.1", probe, (file, success) -> results.add(success)).start();
        GlassTestHost.await(() -> !results.isEmpty(), 15);
        assertFalse(results.get(0));

        sync.resumeSync();
        // Polls until the record exists with state 2; the download still imports the file with its
        // bytes after the token change.
        GlassTestHost.await(() -> record("IMG_0201.jpg") != null && record("IMG_0201.jpg").getSyncState() == 2, 15);
        MediaFile imported = record("IMG_0201.jpg");
        assertNotNull(imported.getRawPath());
        assertArrayEquals("kept".getBytes(), Files.readAllBytes(new File(imported.getRawPath()).toPath()));
        assertTrue("the refused file is still on the glasses", glasses.photos.contains("IMG_0201.jpg"));
    }
}
