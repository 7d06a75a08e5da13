package com.soldelix.tonot.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.GalleryPageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.gallery.MediaStoreStandIn;
import com.soldelix.tonot.gallery.util.TimeFormatUtils;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonotweishi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * On the main screen's gallery tab, the media imported from the glasses show as thumbnails;
 * a picture is previewed, the video played, and a multi-selection deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {
    /**
     * The surface size handed to the player's texture listener in both playback steps.
     */
    private static final int W = 1080;
    private static final int H = 1920;

    /** The glasses hold two photos and a video; the media sync imports them. */
    static List<MediaFile> importFromGlasses(GlassesStandIn glasses) throws Exception {
        synchronized (glasses.files) {
            glasses.photos.clear();
            glasses.videos.clear();
            glasses.files.clear();
            for (String name : new String[]{"IMG_1001.jpg", "IMG_1002.jpg"}) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // Each photo is a real 80x60 JPEG compressed from a blank bitmap, so the pager can
                // decode it; the video is 4096 zero bytes, and the shadows below supply its frame
                // and duration.
                Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                glasses.photos.add(name);
                glasses.files.put(name, jpeg.toByteArray());
            }
            glasses.videos.add("VID_1003.mp4");
            glasses.files.put("VID_1003.mp4", new byte[4096]);
        }
        glasses.token = "token-" + System.nanoTime();
        DeviceManager.getInstance().bindDevice(GlassesStandIn.NAME, "serial", GlassesStandIn.ADDRESS, glasses.token, GlassesStandIn.CERTIFICATE);
        final List<Object> listed = new ArrayList<>();
        GlassCore.getClientManager().startSyncWithAddress("127.0.0.1", (list, repeated) -> listed.add(list));
        GlassTestHost.await(() -> !listed.isEmpty(), 15);
        GlassCore.getClientManager().resumeSync();
        // Three stored files means both photos and the video were downloaded, and their raw paths
        // can be used.
        GlassTestHost.await(() -> GlassCore.getBleCore().getAllFiles().size() == 3, 15);
        return GlassCore.getBleCore().getAllFiles();
    }

    /** The pager's page at position, found where the pager lays it out. */
    static View page(GalleryViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first TextureView under root, or null.
     */
    private static TextureView textureOf(View root) {
        if (root instanceof TextureView) {
            return (TextureView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextureView t = textureOf(((ViewGroup) root).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void showsThumbnailsPreviewsPlaysAndDeletesASelection() throws Exception {
        List<MediaFile> imported = importFromGlasses(GlassTestHost.start());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (MediaFile m : imported) {
            // The record with media type 2 is handled as the video; its frame at time 0 feeds the
            // thumbnail, and its 3000 ms duration is what the player must report.
            if (m.getMediaType() == 2) {
                ShadowMediaMetadataRetriever.addFrame(m.getRawPath(), 0, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(m.getRawPath()))),
                        new ShadowMediaPlayer.MediaInfo(3000, 0));
            }
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        AppConfigStore.getInstance().setInt(279, 1); // the quick-start guide was seen on an earlier start
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GalleryPageFragment gallery = MainScreen.galleryPage(activity);
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.rl_main_fragment);
        ThumbPreviewFragment thumbs = (ThumbPreviewFragment) gallery.getChildFragmentManager().findFragmentById(R.id.rl_gallery_root_container);

        // Thumbnails: three cells, each with its thumbnail drawn (the placeholder hidden).
        RecyclerView grid = thumbs.getView().findViewById(R.id.thumb_preview_list_view);
        GlassTestHost.await(() -> grid.getAdapter().getItemCount() == 3, 10);
        // Waits until three cells are laid out and none still shows its placeholder, which means
        // every thumbnail has been drawn.
        GlassTestHost.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).findViewById(R.id.media_placeholder).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return grid.getChildCount() == 3;
        }, 10);
        ThumbPreviewAdapter cells = (ThumbPreviewAdapter) grid.getAdapter();
        // One video among three items, so if item 0 is the video, item 1 is a photo.
        int photo = cells.getItem(0).isVideo() ? 1 : 0;
        int video = -1;
        // The index of the last video item; with one video that is the only one. The taps below
        // use grid children by this index, which matches adapter positions while all three cells
        // sit in view from the first.
        for (int i = 0; i < cells.getItemCount(); i++) {
            if (cells.getItem(i).isVideo()) {
                video = i;
            }
        }

        // Picture preview: a tap opens the pager on that picture, decoded.
        MainScreen.tap(grid.getChildAt(photo));
        GlassTestHost.await(() -> main.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container) instanceof GalleryPreviewFragment, 5);
        GalleryPreviewFragment preview = (GalleryPreviewFragment) main.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        GalleryViewPager pager = preview.getView().findViewById(R.id.image_previews);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(photo, pager.getCurrentItem());
        // The page counts as decoded once its zoom view holds a bitmap.
        GlassTestHost.await(() -> page(pager, photo) != null
                && ((GalleryZoomSafeImageView) page(pager, photo).findViewById(R.id.civ_crop_image_view)).mBitmap != null, 10);

        // Video playback: the video's page has a play button; the player plays once its surface is up.
        pager.setCurrentItem(video, false);
        // A final copy, because video is reassigned in the loop above and cannot be read inside
        // the lambda.
        final int videoPage = video;
        GlassTestHost.await(() -> page(pager, videoPage) != null, 5);
        View play = page(pager, video).findViewById(R.id.iv_video_play_btn);
        assertEquals(View.VISIBLE, play.getVisibility());
        MainScreen.tap(play);
        GlassTestHost.await(() -> preview.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container) instanceof GalleryVideoFragment, 5);
        GalleryVideoFragment player = (GalleryVideoFragment) preview.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        GlassTestHost.await(() -> textureOf(player.getView()) != null, 5);
        // Texture name 0 with the W by H size; the player starts only after this callback.
        textureOf(player.getView()).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), W, H);
        // 3000 is the duration registered for the video above.
        GlassTestHost.await(() -> player.videoPlayer.getDuration() == 3000 && player.videoPlayer.isPlayWhenReady(), 5);
        // Closing the player and then the preview empties the main fragment's content container,
        // which the multi-select step needs to find its confirm dialog there.
        player.finish(false);
        preview.finish(false);
        GlassTestHost.await(() -> main.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container) == null, 5);

        // Multi-select and delete: both photos go from the grid, the media store and the phone.
        MainScreen.tap(gallery.getView().findViewById(R.id.iv_multi_choice));
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < cells.getItemCount(); i++) {
            if (!cells.getItem(i).isVideo()) {
                photos.add(cells.getItem(i).getRawPath());
                // Tapping a cell in multi-choice mode selects it instead of opening the preview.
                MainScreen.tap(grid.getChildAt(i));
            }
        }
        assertEquals(2, cells.getSelectedCount());
        View toolbar = main.getView().findViewById(R.id.fl_confirm_container);
        GlassTestHost.await(() -> toolbar.findViewById(R.id.iv_delete) != null, 5);
        MainScreen.tap(toolbar.findViewById(R.id.iv_delete));
        // The confirm dialog opens in the emptied content container; its positive button starts
        // the delete.
        GlassTestHost.await(() -> main.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container) != null, 5);
        MainScreen.tap(main.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container).getView().findViewById(R.id.btn_positive));
        // The delete counts as done when one grid item and one stored file remain and the media
        // store has received both photo paths.
        GlassTestHost.await(() -> cells.getItemCount() == 1 && GlassCore.getBleCore().getAllFiles().size() == 1
                && MediaStoreStandIn.deleted.containsAll(photos), 10);
        assertTrue(cells.getItem(0).isVideo());
        for (String path : photos) {
            assertFalse(new File(path).exists());
        }
    }

    /** A playing video's bar and time move on once a second while the main loop runs. */
    @Test
    public void playingVideoShowsItsProgress() throws Exception {
        for (MediaFile m : importFromGlasses(GlassTestHost.start())) {
            if (m.getMediaType() == 2) {
                ShadowMediaMetadataRetriever.addFrame(m.getRawPath(), 0, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(m.getRawPath()))),
                        new ShadowMediaPlayer.MediaInfo(5000, 0));
            }
        }
        // Robolectric's default media shadows are left alone here apart from the 5000 ms duration
        // registered for the video above.
        MainActivity activity = MainScreen.open().get();
        GalleryPageFragment gallery = MainScreen.galleryPage(activity);
        ThumbPreviewFragment thumbs = (ThumbPreviewFragment) gallery.getChildFragmentManager().findFragmentById(R.id.rl_gallery_root_container);
        RecyclerView grid = thumbs.getView().findViewById(R.id.thumb_preview_list_view);
        GlassTestHost.await(() -> grid.getChildCount() == 3, 10);
        ThumbPreviewAdapter cells = (ThumbPreviewAdapter) grid.getAdapter();
        // Picks the first video among the three cells.
        int video = cells.getItem(0).isVideo() ? 0 : cells.getItem(1).isVideo() ? 1 : 2;
        MainScreen.tap(grid.getChildAt(video));
        GalleryPreviewFragment preview = MainScreen.find(activity.getSupportFragmentManager(), GalleryPreviewFragment.class);
        GalleryViewPager pager = preview.getView().findViewById(R.id.image_previews);
        View play = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge matches the pager's scroll position is the one in view,
            // that is, the tapped video's page.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                play = pager.getChildAt(i).findViewById(R.id.iv_video_play_btn);
            }
        }
        MainScreen.tap(play);
        GalleryVideoFragment player = MainScreen.find(activity.getSupportFragmentManager(), GalleryVideoFragment.class);
        // The host's part: Robolectric has no display, so the player's surface comes up here.
        textureOf(player.getView()).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), W, H);
        GlassTestHost.await(() -> player.videoPlayer.isShowing(), 5);

        SeekBar bar = player.getView().findViewById(R.id.gallery_video_progress);
        TextView time = player.getView().findViewById(R.id.gallery_video_time_begin);
        // Task by task, so a poller that never lets the clock move fails here rather than hanging.
        for (int i = 0; i < 1000 && bar.getProgress() < 2000; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Below 3000, so the bar moved by whole-second ticks and did not jump ahead; the time
        // label must show the same 2000.
        assertTrue(bar.getProgress() >= 2000 && bar.getProgress() < 3000);
        assertEquals(TimeFormatUtils.formatTime(2000), time.getText().toString());
    }

    /** A landscape photo's thumbnail fills its square cell, cropped at the centre (no mirrored bands). */
    @Test
    public void landscapeThumbnailFillsItsCell() {
        BitmapShaderPaint paint = new BitmapShaderPaint();
        // A 100 by 100 cell with a 200 by 100 bitmap: scaling the height to fit gives factor 1,
        // the width overflows by 100, and centring shifts it left by 50, so the bitmap is drawn
        // from -50 to 150 and its two edges are cut off.
        RectF cell = new RectF(0, 0, 100, 100);
        paint.setBitmapCentered(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), cell);
        Matrix m = new Matrix();
        paint.getShader().getLocalMatrix(m);
        RectF drawn = new RectF(0, 0, 200, 100);
        m.mapRect(drawn);
        assertEquals(new RectF(-50, 0, 150, 100), drawn);
    }
}
