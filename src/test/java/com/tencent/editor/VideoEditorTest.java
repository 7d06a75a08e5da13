package com.tencent.editor;

import static com.soldelix.tonot.app.MainScreen.tap;
import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldelix.tonot.uibase.confirm.ConfirmFragment;
import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.cloudstub.VideoCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The editor opens on a video; a filter and a recommended music are picked on its screen, then the video is saved to the album. A post the server refuses is reported on the editor; with no network the editor asks before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEditorTest {
    private VideoCloudServer server;
    private File camera;

    @Before
    public void setUp() throws Exception {
        server = EditorTestHost.startCloud();
        EditorTestHost.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A mounted card with room (where the album's videos go), and the editor opened on a clip. */
    private VideoLiteEditorActivity openEditor() throws Exception {
        camera = EditorTestHost.camera();
        File video = EditorTestHost.clip();
        // The clip's picture as the media framework reads it.
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(video.getPath()),
                android.media.MediaFormat.createVideoFormat("video/avc", 64, 48), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        VideoLiteEditorActivity editor = EditorTestHost.openEditor(video);
        idle();
        return editor;
    }

    @Test
    public void filterAndRecommendedMusicPickedThenSavedToAlbum() throws Exception {
        VideoLiteEditorActivity editor = openEditor();
        assertFalse(editor.isFinishing());

        tap(editor.findViewById(R.id.module_filter));
        idle();
        RecyclerView filters = editor.findViewById(R.id.filter_list);
        tap(filters.getChildAt(2));
        idle();
        assertEquals(View.VISIBLE, filters.getChildAt(2).findViewById(R.id.filter_item_cover_selected).getVisibility());
        tap(editor.findViewById(R.id.filter_btn_ok));
        idle();

        tap(editor.findViewById(R.id.module_music));
        idle();
        RecyclerView music = editor.findViewById(R.id.music_list);
        tap(music.getChildAt(2));
        idle();
        assertEquals(View.VISIBLE, music.getChildAt(2).findViewById(R.id.recommend_music_item_cover_selected).getVisibility());
        tap(editor.findViewById(R.id.music_btn_ok));
        idle();

        File saved = EditorTestHost.save(editor, camera);
        assertTrue(saved.getName().endsWith(".mp4") && saved.length() > 0);
    }

    @Test
    public void postRefusedByTheServerIsShownOnTheEditor() throws Exception {
        VideoLiteEditorActivity editor = openEditor();
        server.failNext("NewPostFeed", 1, -1011, "refused");

        tap(editor.findViewById(R.id.btn_next));
        idle();
        tap(editor.findViewById(R.id.btn_done));
        Intent login = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(login, android.app.Activity.RESULT_OK, null);
        for (int i = 0; i < 10 && !"发布失败，请重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) idle();
        assertEquals("发布失败，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("NewPostFeed", server.getRequests().get(server.getRequests().size() - 1));
        assertTrue(server.getFeeds().isEmpty());
        assertTrue(editor.findViewById(R.id.btn_done).isEnabled());
    }

    /** One tap on "done" opens one sign-in; the button waits for its answer and takes taps again after a cancel. */
    @Test
    public void doneWaitsForTheSignIn() throws Exception {
        VideoLiteEditorActivity editor = openEditor();
        tap(editor.findViewById(R.id.btn_next));
        idle();
        tap(editor.findViewById(R.id.btn_done));
        assertFalse(editor.findViewById(R.id.btn_done).isEnabled());
        Intent login = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(editor.findViewById(R.id.btn_done).isEnabled());
    }

    @Test
    public void publishWithoutNetworkIsAskedAboutOnTheEditor() throws Exception {
        VideoLiteEditorActivity editor = openEditor();
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        tap(editor.findViewById(R.id.btn_next));
        idle();
        tap(editor.findViewById(R.id.btn_done));
        // The notice opens in the screen's popup layer; nothing is signed in or sent.
        Fragment notice = editor.getSupportFragmentManager().findFragmentById(R.id.fl_popup_windows_container);
        assertTrue(notice instanceof ConfirmFragment);
        assertTrue(notice.getView().isShown());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
