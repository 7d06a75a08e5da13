package com.tencent.editor;

import static com.soldelix.tonot.app.MainScreen.tap;
import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.trim.TrimVideoActivity;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSlider;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.oscar.module.selector.LocalAlbumActivity;
import com.tencent.oscar.module.selector.TinLocalImageInfo;
import com.tencent.ttpic.qzcamera.widget.VideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** One video picked in the album is trimmed on its own screen; the album keeps it selected with the trimmed range. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrimOneVideoTest.PhonePlayer.class)
public class TrimOneVideoTest {

    /** The phone's player knows the clip's picture size once prepared. */
    @Implements(MediaPlayer.class)
    public static class PhonePlayer extends ShadowMediaPlayer {
        @Implementation @Override protected int getVideoWidth() { return 640; }
        @Implementation @Override protected int getVideoHeight() { return 360; }
    }

    static void touch(RangeSlider slider, int action, float x) {
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, slider.getHeight() / 2f, 0));
    }

    /** The album with one 5 s clip, which the user taps; the album starts the trim screen. */
    static LocalAlbumActivity albumWithTheClipTapped() throws Exception {
        AlbumPickerTest.mediaStore(1, "mp4", "video/mp4");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media0.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(clip).toString()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        idle();
        RecyclerView grid = album.findViewById(R.id.album_select_list);
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.local_album_selector_item_photo));
        return album;
    }

    /** The trim screen for the album's intent, its laid-out video view given its surface by the window. */
    static ActivityController<TrimVideoActivity> trimScreen(Intent toTrim) throws Exception {
        ActivityController<TrimVideoActivity> screen = Robolectric.buildActivity(TrimVideoActivity.class, toTrim).setup();
        idle();
        TrimVideoActivity trim = screen.get();
        SurfaceView video = trim.findViewById(R.id.videoView);
        for (SurfaceHolder.Callback c : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(video.getHolder());
        idle();
        return screen;
    }

    /** The right thumb is dragged to 80% of the strip: 4 s of the 5 s clip. */
    static void cutToFourSeconds(TrimVideoActivity trim) throws Exception {
        RangeSlider slider = ((RangeSliderLayout) trim.findViewById(R.id.video_bar)).getRangeSlider();
        float to = slider.getThumbWidth() * 1.5f + 0.8f * slider.getMaxSelectionLength();
        touch(slider, MotionEvent.ACTION_DOWN, slider.getRangeRight() + slider.getThumbWidth() / 2f);
        touch(slider, MotionEvent.ACTION_MOVE, to);
        touch(slider, MotionEvent.ACTION_UP, to);
        idle();
    }

    @Test
    public void oneVideoIsTrimmedAndKeptSelected() throws Exception {
        LocalAlbumActivity album = albumWithTheClipTapped();
        Intent toTrim = shadowOf(album).getNextStartedActivity();
        assertEquals(TrimVideoActivity.class.getName(), toTrim.getComponent().getClassName());

        TrimVideoActivity trim = trimScreen(toTrim).get();
        // The tip under the strip shows the selection's length from the start: the whole 5 s clip.
        assertTrue(((TextView) trim.findViewById(R.id.video_tip)).getText().toString().endsWith("05"));
        cutToFourSeconds(trim);
        tap(trim.findViewById(R.id.btn_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        Intent result = shadowOf(trim).getResultIntent();
        assertEquals(0, result.getLongExtra("START_TIME", -1));
        assertEquals(4000, result.getLongExtra("END_TIME", -1), 100);

        // Back in the album the clip is selected with the trimmed range, ready for the done button.
        shadowOf(album).receiveResult(toTrim, Activity.RESULT_OK, result);
        idle();
        assertEquals(1, album.getSelectSize());
        TinLocalImageInfo picked = album.getSelectedImages().get(0);
        assertEquals(result.getLongExtra("END_TIME", -1), picked.mTrimEnd);
        assertTrue(album.findViewById(R.id.btn_done).isEnabled());
    }

    /** Playback paused halfway through the trimmed range and resumed still stops at the range's end. */
    @Test
    public void resumedPlaybackStopsAtTheTrimEnd() throws Exception {
        LocalAlbumActivity album = albumWithTheClipTapped();
        ActivityController<TrimVideoActivity> screen = trimScreen(shadowOf(album).getNextStartedActivity());
        TrimVideoActivity trim = screen.get();
        // The range is cut to 0..4 s of the 5 s clip, and playback keeps to it.
        cutToFourSeconds(trim);
        VideoPlayer player = trim.findViewById(R.id.videoView);
        for (int i = 0; i < 40 && (player.getCurrentPosition() < 2000 || player.getCurrentPosition() > 3000); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The user leaves midway and comes back: the rest of the range plays, then it starts over.
        screen.pause().resume();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("position " + player.getCurrentPosition(), player.getCurrentPosition() <= 4100);
        }
    }
}
