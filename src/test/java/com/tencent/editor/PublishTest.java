/*
 * Checks that one publish task ends with a feed stored by a local stub cloud server. Each test
 * starts that server and signs in first, and the server is stopped afterwards. The test writes a
 * stub video file and a JPEG cover, then passes their paths and a description to
 * PublishFacade.createTask in a Bundle. Because the work finishes asynchronously, the test polls
 * the server. It then asserts a single feed carrying the description, a stored video file and a
 * stored cover.
 */
package com.tencent.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import CALNEBEX.stMetaFeed;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.MicrovisionSDK.media.PublishFacade;
import com.tencent.cloudstub.VideoCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Publishing uploads cover and video, sends NewPostFeed and the service keeps the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishTest {
    /**
     * Shared by setUp, the test and tearDown; replaced with a fresh server before each test.
     */
    private VideoCloudServer server;

    @Before
    public void setUp() throws Exception {
        server = EditorTestHost.startCloud();
        EditorTestHost.signIn();
    }

    @After
    public void tearDown() {
        // Stopping it after every test keeps one test's server and stored feeds from reaching the
        // next.
        server.stop();
    }

    @Test
    public void feedComesBackWithUploadedCoverAndVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A mounted card with room, where the encoder writes its output.
        EditorTestHost.camera();
        File video = new File(app.getCacheDir(), "final.mp4");
        // Only a few header bytes are written; the test never needs playable content, because the
        // final path below names this same file.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File cover = new File(app.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH", video.getPath());
        bundle.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH", cover.getPath());
        bundle.putString("desc", "first clip");
        // The video the editor already made (so the encoder is not run again).
        bundle.putString("M_FINAL_PATH", video.getPath());
        // Only the task's creation is checked here; the upload and feed request complete later,
        // hence the polling loop.
        assertNotNull(PublishFacade.createTask(bundle));

        // At most 200 rounds of 100 ms, about 20 s, and the loop ends early once a feed arrives;
        // each round drains the main looper so callbacks posted there can run.
        for (int i = 0; i < 200 && server.getFeeds().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Exactly one feed is required, so a feed sent twice fails here as surely as none.
        assertEquals(1, server.getFeeds().size());
        stMetaFeed feed = server.getFeeds().get(0);
        assertEquals("first clip", feed.wording);
        assertNotNull(server.getFile(feed.video.file_id));
        String coverUrl = feed.images.get(0).url;
        // The cover is looked up by the last path segment of its URL, so a URL ending in
        // "/files/abc" is checked as file "abc".
        assertNotNull(server.getFile(coverUrl.substring(coverUrl.lastIndexOf('/') + 1)));
    }
}
