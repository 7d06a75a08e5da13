/*
 * Exercises the music library from both ends. One test reads categories, songs and a single song
 * straight from MaterialFacade. The others start in the editor: openLibrary opens its music panel
 * and the library, and useAndReturn taps "Use" and hands the library's result back to the editor.
 * The editor, toLibrary and library fields carry state from openLibrary to useAndReturn, so
 * openLibrary must run first in each of those tests. Each test has its own local server. Every
 * media source the player is given reports 15 s, and PhonePlayer reports -1 for the duration until
 * a source has been set.
 */
package com.tencent.editor;

import static com.soldelix.tonot.app.MainScreen.tap;
import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.MicroVisionDemo.music.CategoryDetailActivity;
import com.tencent.MicroVisionDemo.music.MaterialLibraryTabActivity;
import com.tencent.MicroVisionDemo.music.SearchActivity;
import com.tencent.MicroVisionDemo.music.vm.CutMusicBar;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.EasyRecyclerView;
import com.tencent.MicrovisionSDK.media.EditorFacade;
import com.tencent.MicrovisionSDK.media.MaterialFacade;
import com.tencent.cloudstub.VideoCloudServer;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The music library's data from the service; and from the editor's music panel, "Music library" opens the
 * library, where a song picked in a category or found by search is used and becomes the editor's music; "No music"
 * takes it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MusicLibraryTest.PhonePlayer.class)
public class MusicLibraryTest {
    /** The phone's player knows no duration before it is given a source (the host's player has none to read). */
    @Implements(MediaPlayer.class)
    public static class PhonePlayer extends ShadowMediaPlayer {
        /**
         * Before any source has been set there is no media info, so the duration is -1 rather than
         * whatever the parent shadow would return.
         */
        @Implementation @Override protected int getDuration() { return getMediaInfo() == null ? -1 : super.getDuration(); }
    }

    /**
     * Started per test; its catalogue supplies the expected song ids and names.
     */
    private VideoCloudServer server;
    /**
     * The editor that openLibrary opens; useAndReturn delivers the library's result to it.
     */
    private VideoLiteEditorActivity editor;
    /**
     * The intent the editor started the library with; receiveResult needs it to match the pending
     * request, so it is replaced whenever the library is opened again.
     */
    private Intent toLibrary;
    /**
     * Kept as a controller so a test can pause the library and read its finishing state and
     * result.
     */
    private ActivityController<MaterialLibraryTabActivity> library;

    @Before
    public void setUp() throws Exception {
        // Starts the server and points the app at it before any screen or facade call.
        server = EditorTestHost.startCloud();
        // The host's media player plays any music it is given as a 15 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each facade call reports through a callback, which completes a future that is read with a 10
     * s limit.
     */
    @Test
    public void categoriesThenTheirMusicThenOneMusic() throws Exception {
        CompletableFuture<List<MusicCategoryMetaData>> cats = new CompletableFuture<>();
        MaterialFacade.getMusicCategoryList(1, (id, list) -> cats.complete(list));
        List<MusicCategoryMetaData> categories = cats.get(10, TimeUnit.SECONDS);
        assertEquals(3, categories.size());
        assertEquals("tuijian", categories.get(0).id);

        CompletableFuture<MusicCategoryMetaData> music = new CompletableFuture<>();
        MaterialFacade.getMusicListByCategory("calm", 2, (id, category) -> music.complete(category));
        MusicCategoryMetaData calm = music.get(10, TimeUnit.SECONDS);
        // Catalogue entry 3 is the first "calm" song, so it heads that category's list.
        VideoCloudServer.Music expected = server.getCatalogue().get(3);
        assertEquals("calm", expected.category);
        assertEquals(3, calm.materials.size());
        assertEquals(expected.id, calm.materials.get(0).id);

        CompletableFuture<MusicMaterialMetaData> one = new CompletableFuture<>();
        MaterialFacade.getMusicDataById(expected.id, 3, (id, m) -> one.complete(m));
        MusicMaterialMetaData m = one.get(10, TimeUnit.SECONDS);
        assertEquals(expected.name, m.name);
        // The download URL is the server URL plus "/music/", the id and ".mp3".
        assertEquals(server.url() + "/music/" + expected.id + ".mp3", m.packageUrl);
    }

    @Test
    public void songPickedInACategoryBecomesTheEditorsMusic() throws Exception {
        openLibrary();
        RecyclerView categories = library.get().findViewById(R.id.music_category_recyclerView);
        tap(categories.getChildAt(0));
        // The category screen's start is read from the application's shadow, not from the
        // library's.
        Intent toDetail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Android pauses the library under the category screen it opens.
        library.pause();
        idle();
        // Built by hand from the recorded intent, since Robolectric does not launch it.
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, toDetail).setup().get();
        idle();
        // The second row (child 1) of "calm" is the second calm song, catalogue entry 4.
        VideoCloudServer.Music song = server.getCatalogue().get(4);
        assertEquals("calm", song.category);
        RecyclerView songs = ((EasyRecyclerView) detail.findViewById(R.id.recyclerView)).getRecyclerView();
        tap(songs.getChildAt(1));
        idle();

        useAndReturn(detail, song);
        // After "Use", the category screen closes along with the library.
        assertTrue(detail.isFinishing());

        // The clip's picture and the song's sound as the media framework reads them; the video saved from the editor.
        File camera = EditorTestHost.camera();
        // After the song is used, the bundle holds the clip's path and the downloaded music's
        // path.
        Bundle edit = EditorFacade.getPropertyBundle();
        // The picture and the sound are filled with different bytes (1 and 2) so their order in
        // the saved file can be checked.
        byte[] picture = new byte[3000], sound = new byte[2000];
        Arrays.fill(picture, (byte) 1);
        Arrays.fill(sound, (byte) 2);
        // Registers tracks for exactly these paths so the media framework reads known samples from
        // them.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(edit.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH")),
                MediaFormat.createVideoFormat("video/avc", 64, 48), picture);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(edit.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH")),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), sound);
        tap(editor.findViewById(R.id.music_btn_ok));
        idle();
        File saved = EditorTestHost.save(editor, camera);
        // The saved file's samples: the clip's picture, then the song's sound.
        byte[] both = Arrays.copyOf(picture, picture.length + sound.length);
        System.arraycopy(sound, 0, both, picture.length, sound.length);
        // 3000 picture bytes followed by 2000 sound bytes make the 5000 bytes expected in the
        // saved file.
        assertArrayEquals(both, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void songFoundBySearchBecomesTheEditorsMusic() throws Exception {
        openLibrary();
        tap(library.get().findViewById(R.id.btn_search));
        // The library starts the search screen for a result; it is built from that recorded
        // intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(library.get()).getNextStartedActivityForResult().intent).setup().get();
        idle();
        EditText words = search.findViewById(R.id.search_title);
        words.setText("river");
        // Sends the search as the keyboard's search key would.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // Catalogue entry 5 is expected as the first result for "river".
        VideoCloudServer.Music song = server.getCatalogue().get(5);
        RecyclerView results = ((EasyRecyclerView) search.findViewById(R.id.search_result_list)).getRecyclerView();
        assertEquals(song.name, ((TextView) results.getChildAt(0).findViewById(R.id.music_item_name)).getText().toString());
        assertEquals(song.singer, ((TextView) results.getChildAt(0).findViewById(R.id.music_item_singer)).getText().toString());
        tap(results.getChildAt(0));
        idle();

        useAndReturn(search, song);
        assertTrue(search.isFinishing());
        // The panel's second row, "No music", takes the song off again.
        tap(((RecyclerView) editor.findViewById(R.id.music_list)).getChildAt(1));
        // With no music, the editor's bundle has no music id.
        assertNull(EditorFacade.getPropertyBundle().getString("music_id"));
    }

    /** The music bar's start and end are lengths: a phone in India shows 65 s as 01:05 too. */
    @Test
    public void musicBarTimesDoNotFollowTheTimeZone() {
        // The default zone is saved and restored in the finally block so later tests run in the
        // zone they started with.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // 65000 ms is 65 s, which is 1 min 5 s, shown as "01:05" in any zone.
            assertEquals("01:05", CutMusicBar.formatTime(65000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void libraryOpenedAgainMovesTheMarkToTheNewPick() throws Exception {
        openLibrary();
        // The second song of the library's own tab is catalogue entry 1.
        tap(librarySongs().getChildAt(1));
        idle();
        useAndReturn(library.get(), server.getCatalogue().get(1));

        // Opened again from the panel, the library marks the editor's song; another pick takes the mark.
        tap(((RecyclerView) editor.findViewById(R.id.music_list)).getChildAt(0));
        // The new intent replaces toLibrary, and a new controller replaces library, so a later
        // result would go through the reopened screen.
        toLibrary = shadowOf(editor).getNextStartedActivityForResult().intent;
        library = Robolectric.buildActivity(MaterialLibraryTabActivity.class, toLibrary).setup();
        idle();
        RecyclerView songs = librarySongs();
        // Row 1 is marked because it holds the song the editor already uses.
        assertEquals(View.VISIBLE, songs.getChildAt(1).findViewById(R.id.music_item_selected).getVisibility());
        tap(songs.getChildAt(0));
        idle();
        assertEquals(View.VISIBLE, songs.getChildAt(0).findViewById(R.id.music_item_selected).getVisibility());
        // Picking row 0 moves the mark, so only one row shows it.
        assertEquals(View.GONE, songs.getChildAt(1).findViewById(R.id.music_item_selected).getVisibility());
    }

    /** The songs of the library's own tab. */
    private RecyclerView librarySongs() {
        // The list sits inside the view pager; searching there picks the tab's list and not
        // another screen's.
        return ((EasyRecyclerView) library.get().findViewById(R.id.music_list_viewpager).findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The editor on a clip, its music panel, and the panel's first row: the music library. */
    private void openLibrary() throws Exception {
        // The editor is opened on a small mp4 file in the app's cache.
        editor = EditorTestHost.openEditor(EditorTestHost.clip());
        idle();
        tap(editor.findViewById(R.id.module_music));
        RecyclerView panel = editor.findViewById(R.id.music_list);
        assertEquals("Music library", ((TextView) panel.getChildAt(0).findViewById(R.id.recommend_music_item_text)).getText().toString());
        tap(panel.getChildAt(0));
        // The library is started for a result; its intent is kept in toLibrary so the result can
        // be routed back later.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(260, started.requestCode);
        toLibrary = started.intent;
        // setup drives the library through create, start and resume.
        library = Robolectric.buildActivity(MaterialLibraryTabActivity.class, toLibrary).setup();
        idle();
    }

    /** Taps "Use" on the screen's music bar; the library closes with the song and the editor takes it. */
    private void useAndReturn(Activity screen, VideoCloudServer.Music song) throws Exception {
        // After the tap, the library closes with the song as its result.
        tap(screen.findViewById(R.id.btn_use_song));
        // Up to five idle rounds, each 4 s of looper time, stopping as soon as the library is
        // finishing.
        for (int i = 0; i < 5 && !library.get().isFinishing(); i++) idle();
        assertTrue(library.get().isFinishing());
        // Robolectric does not return results by itself, so the library's result code and intent
        // are passed to the editor as if the library had returned them.
        shadowOf(editor).receiveResult(toLibrary, shadowOf(library.get()).getResultCode(), shadowOf(library.get()).getResultIntent());
        idle();
        Bundle edit = EditorFacade.getPropertyBundle();
        assertEquals(song.id, edit.getString("music_id"));
        // The used song's file has been fetched and is not empty.
        assertTrue(new File(edit.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH")).length() > 0);
        // The panel lists the song first after its two fixed rows, picked.
        RecyclerView panel = editor.findViewById(R.id.music_list);
        assertEquals(song.name, ((TextView) panel.getChildAt(2).findViewById(R.id.recommend_music_item_text)).getText().toString());
    }
}
