package com.tencent.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.cloudstub.VideoCloudServer;
import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.module.account.WeishiLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** The host's part for the editor tests: the video service stand-in, the app's start and waiting for its work. */
final class EditorTestHost {
    private EditorTestHost() {
    }

    /** The app's start (LifePlayApplication). */
    static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        new LifePlayApplication().onCreate(app, app);
    }

    /** Starts the video service stand-in and the app's start pointed at it. */
    static VideoCloudServer startCloud() throws IOException {
        VideoCloudServer server = new VideoCloudServer().start();
        System.setProperty("editor.cloud.url", server.url());
        startApp();
        return server;
    }

    /** The sign-in screen signs in the local account. */
    static void signIn() {
        Robolectric.buildActivity(WeishiLoginActivity.class).setup();
    }

    /** Runs the main looper for 4 s of its time while the app's threads work. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** A mounted card with room: its camera folder, where the album's videos and the encoder's output go. */
    static File camera() {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        for (File f = camera; f != null; f = f.getParentFile()) {
            ShadowStatFs.registerStats(f, 100000, 50000, 50000);
        }
        return camera;
    }

    /** A local video file (an mp4 header) in the app's cache. */
    static File clip() throws IOException {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        return video;
    }

    /** The editor's next, then save: the one file saved to the camera folder. */
    static File save(VideoLiteEditorActivity editor, File camera) throws InterruptedException {
        MainScreen.tap(editor.findViewById(R.id.btn_next));
        idle();
        MainScreen.tap(editor.findViewById(R.id.btn_save));
        for (int i = 0; i < 10; i++) idle();
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        return saved[0];
    }

    /** The editor opened on a local video. */
    static VideoLiteEditorActivity openEditor(File video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiteEditorActivity.class)
                .putExtra("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH", video.getPath())
                .putExtra("local_video", true);
        return Robolectric.buildActivity(VideoLiteEditorActivity.class, intent).setup().get();
    }
}
