package com.tencent.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.cloudstub.VideoCloudServer;
import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.module.account.WeishiLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** J22 and J25: the editor opens on a video; a filter and a recommended music are picked on its screen, then the video is saved to the album. A post the server refuses is reported on the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEditorTest {
    private VideoCloudServer server;

    @Before
    public void setUp() throws Exception {
        server = new VideoCloudServer().start();
        System.setProperty("editor.cloud.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // The JVM host has no native libraries for Fresco to load.
        com.facebook.soloader.SoLoader.setInTestMode();
        new LifePlayApplication().onCreate(app, app);
        Robolectric.buildActivity(WeishiLoginActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @Test
    public void filterAndRecommendedMusicPickedThenSavedToAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A mounted card with room, where the album's videos go.
        File camera = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (File f = camera; f != null; f = f.getParentFile()) {
            org.robolectric.shadows.ShadowStatFs.registerStats(f, 100000, 50000, 50000);
        }
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        // The clip's picture as the media framework reads it.
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                android.media.MediaFormat.createVideoFormat("video/avc", 64, 48), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        Intent intent = new Intent(app, VideoLiteEditorActivity.class)
                .putExtra("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH", video.getPath())
                .putExtra("local_video", true);
        VideoLiteEditorActivity editor = Robolectric.buildActivity(VideoLiteEditorActivity.class, intent).setup().get();
        idle();
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.module_filter).performClick();
        idle();
        RecyclerView filters = editor.findViewById(R.id.filter_list);
        filters.getChildAt(2).performClick();
        idle();
        assertEquals(View.VISIBLE, filters.getChildAt(2).findViewById(R.id.filter_item_cover_selected).getVisibility());
        editor.findViewById(R.id.filter_btn_ok).performClick();
        idle();

        editor.findViewById(R.id.module_music).performClick();
        idle();
        RecyclerView music = editor.findViewById(R.id.music_list);
        music.getChildAt(2).performClick();
        idle();
        assertEquals(View.VISIBLE, music.getChildAt(2).findViewById(R.id.recommend_music_item_cover_selected).getVisibility());
        editor.findViewById(R.id.music_btn_ok).performClick();
        idle();

        editor.findViewById(R.id.btn_next).performClick();
        idle();
        editor.findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 10; i++) idle();
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4") && saved[0].length() > 0);
    }

    @Test
    public void postRefusedByTheServerIsShownOnTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File camera = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (File f = camera; f != null; f = f.getParentFile()) {
            org.robolectric.shadows.ShadowStatFs.registerStats(f, 100000, 50000, 50000);
        }
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                android.media.MediaFormat.createVideoFormat("video/avc", 64, 48), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        Intent intent = new Intent(app, VideoLiteEditorActivity.class)
                .putExtra("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH", video.getPath())
                .putExtra("local_video", true);
        VideoLiteEditorActivity editor = Robolectric.buildActivity(VideoLiteEditorActivity.class, intent).setup().get();
        idle();
        server.failNext("NewPostFeed", 1, -1011, "refused");

        editor.findViewById(R.id.btn_next).performClick();
        idle();
        editor.findViewById(R.id.btn_done).performClick();
        Intent login = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(login, android.app.Activity.RESULT_OK, null);
        for (int i = 0; i < 10 && !"发布失败，请重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("发布失败，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("NewPostFeed", server.getRequests().get(server.getRequests().size() - 1));
        assertTrue(server.getFeeds().isEmpty());
        assertTrue(editor.findViewById(R.id.btn_done).isEnabled());
    }
}
