/*
 * Drives the album picker against a media store the test fills itself. mediaStore writes small
 * files to the cache directory, records one row per file in the static rows cursor, and registers
 * PhoneMedia under the "media" authority. Every query then returns a fresh cursor copied from
 * those rows. mediaStore must run before the album reads the store, and each call replaces the
 * rows of the previous one. One test goes from the main screen's gallery tab through the editor
 * button to the album and counts its items; the other taps ten photos and expects only nine to be
 * selected.
 */
package com.tencent.editor;

import static com.soldelix.tonot.app.MainScreen.tap;
import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.module.selector.LocalAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * From the app's start: the gallery tab shows the editor button, the button opens the local
 * album, which lists the phone's media; the picker's count limit holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
    /**
     * The order of these columns is the order of the values in each row that mediaStore adds.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION};

    /** The phone's media store holding count files of the given kind. */
    static void mediaStore(int count, String ext, String mime) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (int i = 0; i < count; i++) {
            File f = new File(app.getCacheDir(), "media" + i + "." + ext);
            // Four bytes, matching the SIZE column, so every listed path names an existing file.
            Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
            // The row values are path, date added and date modified (1000 + i, so no two rows
            // share a date), MIME type, size 4, width 640, height 360 and duration 5000.
            cursor.addRow(new Object[]{f.getPath(), 1000 + i, 1000 + i, mime, 4, 640, 360, 5000});
        }
        // Set before the provider is registered, since query reads rows on every call.
        rows = cursor;
        // "media" is the MediaStore authority, so the album's queries on MediaStore URIs reach
        // PhoneMedia.
        Robolectric.buildContentProvider(PhoneMedia.class).create("media");
    }

    /**
     * Shared by mediaStore and PhoneMedia; it holds only the rows of the latest mediaStore call.
     */
    private static MatrixCursor rows;

    /** The phone's media store as the album reads it. */
    public static class PhoneMedia extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and order and returns every row in COLUMNS order. The
         * result is a new cursor, so a caller that closes or moves it leaves rows as it was.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor copy = new MatrixCursor(COLUMNS);
            // Rewinds first because the same rows cursor serves every query and would otherwise
            // still sit past its last row.
            for (rows.moveToPosition(-1); rows.moveToNext(); ) {
                Object[] row = new Object[COLUMNS.length];
                // Every value is copied as a string; MatrixCursor parses it back when a caller
                // reads it as a number.
                for (int c = 0; c < COLUMNS.length; c++) row[c] = rows.getString(c);
                copy.addRow(row);
            }
            return copy;
        }
        /**
         * Reads are the only operations the album needs, so type, insert, delete and update do
         * nothing.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void editorButtonOpensTheAlbumWithThePhonesVideos() throws Exception {
        // Sets up the process lifecycle owner before the main screen opens, as that provider would
        // in a running app.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        mediaStore(3, "mp4", "video/mp4");
        Activity main = MainScreen.open().get();
        tap(main.findViewById(R.id.tab_gallery));
        // Lets the tab switch settle for one second of looper time before the editor button is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View editor = main.findViewById(R.id.iv_weishi_editor);
        assertEquals(View.VISIBLE, editor.getVisibility());
        tap(editor);
        // Robolectric records the activity the button started but does not launch it, so the album
        // is built from this intent below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalAlbumActivity.class.getName(), next.getComponent().getClassName());

        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, next).setup().get();
        idle();
        RecyclerView grid = album.findViewById(R.id.album_select_list);
        // Three videos in the store give three grid items.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void atMostNinePhotosArePicked() throws Exception {
        mediaStore(10, "jpg", "image/jpeg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalAlbumActivity.class).putExtra("EXTRA_MEDIA_TYPE", 1);
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class, intent).setup().get();
        idle();
        RecyclerView grid = album.findViewById(R.id.album_select_list);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Scrolls to each position before tapping, because findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        for (int i = 0; i < 10; i++) {
            grid.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            tap(holder.itemView.findViewById(R.id.local_album_selector_item_check_container));
            idle();
        }
        // Ten taps, but the selection stops at nine, so the tenth tap is refused.
        assertEquals(9, album.getSelectSize());
        assertTrue(album.getSelectedImages().size() == 9);
    }
}
