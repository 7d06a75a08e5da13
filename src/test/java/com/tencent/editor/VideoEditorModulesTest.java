/*
 * Exercises the editor's cut, cover and music modules by tapping the editor's own buttons on a 10
 * s clip. setUp starts the stub cloud, signs in, and registers the clip's duration with the media
 * player shadow. It then opens the editor and hands its TextureView a surface by calling the
 * listener directly. Each test drags sliders or seek bars with synthetic touch sequences and
 * confirms. It then reads the outcome from EditorFacade's position, playing state and property
 * bundle, or from the saved file's length. PhoneFrames encodes a frame's time in its width, so a
 * thumbnail's source second can be read back from the bitmap.
 */
package com.tencent.editor;

import static com.soldelix.tonot.app.MainScreen.tap;
import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSlider;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.MicrovisionSDK.media.EditorFacade;
import com.tencent.cloudstub.VideoCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;

/** The editor's cut, cover and volume modules, each opened from the editor's own buttons on a 10 s video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoEditorModulesTest {
    /**
     * Stopped in tearDown; the tests rely on it only through the editor's own calls.
     */
    private VideoCloudServer server;
    /**
     * Reassigned in cutRangeReachesTheSavedFile when a second editor is opened on a different
     * file.
     */
    private VideoLiteEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        server = EditorTestHost.startCloud();
        EditorTestHost.signIn();
        File video = EditorTestHost.clip();
        // The 10000 ms duration must be registered before the editor opens, so its player sees a
        // 10 s clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        editor = EditorTestHost.openEditor(video);
        // The host's part: a drawing window hands the editor's video view its surface.
        TextureView view = (TextureView) ((ViewGroup) editor.findViewById(R.id.editor_contain)).getChildAt(0);
        // No window draws here, so the first child of the container is given its surface by hand
        // at 64x48; the idle below lets the editor act on it.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 48);
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The phone's frame reader: a frame's width in pixels is 1 + the second of the video it shows. */
    @Implements(MediaMetadataRetriever.class)
    public static class PhoneFrames extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            // Width is 1 plus the whole seconds, e.g. 9_500_000 us gives 1 + 9 = 10 px; the added
            // 1 keeps the width above zero, which createBitmap requires, for frames before 1 s.
            return Bitmap.createBitmap(1 + (int) (timeUs / 1_000_000), 100, Bitmap.Config.ARGB_8888);
        }
    }

    /**
     * One down, one move and one up at the same y, timed 0, 50 and 100 ms apart, so the view sees
     * a single jump from fromX to toX.
     */
    private static void drag(View v, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void cutRangeBoundsThePlayback() throws Exception {
        tap(editor.findViewById(R.id.module_cut));
        idle();
        View cut = editor.findViewById(R.id.cut_video_module_container);
        RangeSlider slider = ((RangeSliderLayout) cut.findViewById(R.id.cut_video_bar)).getRangeSlider();
        // Both thumbs are pulled in by a quarter of the strip: about 2.5 s to 7.5 s.
        int quarter = slider.getWidth() / 4;
        // The drag starts 7 px outside the range's left edge, aiming at the left thumb, and moves
        // it right by a quarter.
        drag(slider, slider.getRangeLeft() - 7, slider.getRangeLeft() - 7 + quarter, 5);
        idle();
        // Mirrors the left drag: 7 px beyond the right edge, moved left by a quarter.
        drag(slider, slider.getRangeRight() + 7, slider.getRangeRight() + 7 - quarter, 5);
        idle();
        tap(cut.findViewById(R.id.cut_yes));
        // Six idle rounds, each checking that playback stays within 2000 to 8000 ms, a band a
        // little wider than the expected 2.5 to 7.5 s.
        for (int i = 0; i < 6; i++) {
            idle();
            long position = EditorFacade.getCurrentPosition();
            assertTrue("position " + position, position >= 2000 && position <= 8000);
        }
        // Playback must still be running after the rounds, so staying in range by stopping would
        // not pass.
        assertTrue(EditorFacade.isPlaying());
    }

    /** The cut strip's ten thumbnails show the whole 10 s video: the last is a frame from its end. */
    @Test
    @Config(shadows = PhoneFrames.class)
    public void cutStripShowsTheWholeVideo() throws Exception {
        tap(editor.findViewById(R.id.module_cut));
        idle();
        RangeSliderLayout bar = editor.findViewById(R.id.cut_video_module_container).findViewById(R.id.cut_video_bar);
        // The view at adapter position 10 is checked; a missing drawable or one that is not a
        // BitmapDrawable leaves frame null, which fails with "none".
        ImageView last = (ImageView) bar.getRecyclerView().getLayoutManager().findViewByPosition(10);
        Bitmap frame = last.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) last.getDrawable()).getBitmap() : null;
        // Width minus 1 is the frame's second, e.g. a 10 px frame reads as 9 s and passes, while
        // an 8 px one reads as 7 s and fails.
        assertTrue("frame at " + (frame == null ? "none" : (frame.getWidth() - 1) + " s"), frame != null && frame.getWidth() - 1 >= 8);
    }

    /** A slider thumb view shows the drawable it is made with. */
    @Test
    public void thumbViewShowsItsDrawable() throws Exception {
        // The class is looked up by name and its (Context, int, Drawable) constructor is reached
        // by reflection, then made accessible.
        Constructor<?> thumbView = Class.forName("com.tencent.MicroVisionDemo.widget.videorangeslider.ThumbView")
                .getDeclaredConstructor(Context.class, int.class, Drawable.class);
        thumbView.setAccessible(true);
        Drawable thumb = editor.getDrawable(R.drawable.skin_btn_upload_cut);
        // assertSame requires the very instance passed in, not an equal copy.
        assertSame(thumb, ((ImageView) thumbView.newInstance(editor, 30, thumb)).getDrawable());
    }

    /** The cut confirmed in the editor is the saved file's length. */
    @Test
    @Config(shadows = MultiTrimTest.PhoneExtractor.class)
    public void cutRangeReachesTheSavedFile() throws Exception {
        // The returned directory is passed to save at the end, where the edited file is written.
        File camera = EditorTestHost.camera();
        // A 10 s video with picture and sound (a byte a millisecond each), opened in the editor.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ten.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        // The path is registered with MultiTrimTest's extractor shadow before its tracks are
        // added.
        MultiTrimTest.PhoneExtractor.known.add(video.getPath());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), MediaFormat.createVideoFormat("video/avc", 64, 48), new byte[10000]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[10000]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The editor opened in setUp is finished, and a second is opened on this file and given
        // its surface the same way.
        editor.finish();
        editor = EditorTestHost.openEditor(video);
        TextureView view = (TextureView) ((ViewGroup) editor.findViewById(R.id.editor_contain)).getChildAt(0);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 48);
        idle();

        tap(editor.findViewById(R.id.module_cut));
        idle();
        View cut = editor.findViewById(R.id.cut_video_module_container);
        RangeSlider slider = ((RangeSliderLayout) cut.findViewById(R.id.cut_video_bar)).getRangeSlider();
        // Both thumbs are pulled in by a quarter of the strip: 2.5 s to 7.5 s.
        float quarter = slider.getMaxSelectionLength() / 4;
        // The drag starts half a thumb outside the range edge, on the thumb's centre, and moves it
        // inward by a quarter.
        drag(slider, slider.getRangeLeft() - slider.getThumbWidth() / 2f, slider.getRangeLeft() - slider.getThumbWidth() / 2f + quarter, 5);
        idle();
        drag(slider, slider.getRangeRight() + slider.getThumbWidth() / 2f, slider.getRangeRight() + slider.getThumbWidth() / 2f - quarter, 5);
        idle();
        tap(cut.findViewById(R.id.cut_yes));
        idle();
        File saved = EditorTestHost.save(editor, camera);
        // 5 s of picture and 5 s of sound.
        assertEquals(2 * 5000, saved.length(), 200);
    }

    @Test
    public void coverFramePickedFromTheTimeBar() throws Exception {
        // The cover button sits in the top bar reached through the next button, so this tap comes
        // first.
        tap(editor.findViewById(R.id.btn_next));
        idle();
        tap(editor.findViewById(R.id.top_bar_video_cover));
        idle();
        View cover = editor.findViewById(R.id.cover_module_container);
        View timeBar = cover.findViewById(R.id.cover_timebar);
        // The time bar is dragged from x = 20 to its middle; on a 10 s clip the middle is near 5
        // s, checked below as 4000 to 6000 ms.
        drag(timeBar, 20, timeBar.getWidth() / 2f, 10);
        idle();
        tap(cover.findViewById(R.id.cut_yes));
        idle();
        tap(editor.findViewById(R.id.btn_save));
        idle();
        // Read after the save tap, so the bundle holds what the cover module confirmed.
        Bundle edit = EditorFacade.getPropertyBundle();
        long coverTime = edit.getLong("cover_time", -1);
        assertTrue("cover at " + coverTime, coverTime >= 4000 && coverTime <= 6000);
        // The cover path must name a file that has already been written with content.
        assertTrue(new File(edit.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH")).length() > 0);
    }

    @Test
    public void originalAndMusicVolumeReachTheEditor() throws Exception {
        tap(editor.findViewById(R.id.module_music));
        idle();
        // A recommended music picked (the music slider takes touches only then), then both sliders dragged.
        tap(((RecyclerView) editor.findViewById(R.id.music_list)).getChildAt(2));
        idle();
        // Each pair is a seek bar id and its target in tenths; the drag lands at paddingLeft +
        // tenths/10 of the track between the paddings, e.g. 3 gives 30% along.
        for (int[] bar : new int[][]{{R.id.audio_original_seekbar, 3}, {R.id.audio_music_seekbar, 8}}) {
            SeekBar seek = editor.findViewById(bar[0]);
            drag(seek, seek.getPaddingLeft(), seek.getPaddingLeft() + bar[1] / 10f * (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()), seek.getHeight() / 2f);
        }
        tap(editor.findViewById(R.id.music_btn_ok));
        idle();
        Bundle edit = EditorFacade.getPropertyBundle();
        // The dragged 3 and 8 tenths must come back as 0.3 and 0.8 in the editor's bundle, within
        // 0.01.
        assertEquals(0.3f, edit.getFloat("video_volume"), 0.01f);
        assertEquals(0.8f, edit.getFloat("music_volume"), 0.01f);
    }
}
