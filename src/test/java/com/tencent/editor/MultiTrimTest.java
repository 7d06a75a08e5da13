package com.tencent.editor;

import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.MotionEvent;
import android.widget.TextView;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSlider;
import com.tencent.MicroVisionDemo.widget.videorangeslider.RangeSliderLayout;
import com.tencent.oscar.module.selector.MultiTrimVideoActivity;
import com.tencent.oscar.module.selector.TinLocalImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** Two videos picked in the album are trimmed on the slider and joined into one file handed to the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MultiTrimTest.PhoneExtractor.class)
public class MultiTrimTest {

    /**
     * The phone's extractor also reads back what the muxer wrote: the file's bytes as one track. A track's samples
     * are 10 bytes, each a sync sample 10 ms long (a byte a millisecond), so a cut shows in the bytes kept; a seek
     * moves on to the sample that holds the time.
     */
    @Implements(MediaExtractor.class)
    public static class PhoneExtractor extends ShadowMediaExtractor {
        static final Set<String> known = new HashSet<>();
        private int sample;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            if (known.add(path)) {
                MediaFormat format = path.endsWith(".m4a") ? MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1)
                        : MediaFormat.createVideoFormat("video/avc", 540, 960);
                try {
                    addTrack(DataSource.toDataSource(path), format, Files.readAllBytes(new File(path).toPath()));
                } catch (java.io.IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected void selectTrack(int index) {
            super.selectTrack(index);
            sample = 0;
        }

        @Implementation
        @Override
        protected int readSampleData(ByteBuffer buffer, int offset) {
            ByteBuffer one = ByteBuffer.allocate(10);
            int size = super.readSampleData(one, 0);
            if (size > 0) {
                buffer.position(offset);
                buffer.put(one.array(), 0, size);
            }
            return size;
        }

        @Implementation
        @Override
        protected boolean advance() {
            sample++;
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() {
            return readSampleData(ByteBuffer.allocate(10), 0) < 0 ? -1 : sample * 10_000L;
        }

        @Implementation
        protected int getSampleFlags() {
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            while (getSampleTime() >= 0 && getSampleTime() + 10_000L <= timeUs) {
                advance();
            }
        }
    }

    /** A copy of the placeholder clip whose video and sound samples (4 s each) the phone's extractor reads. */
    private static TinLocalImageInfo clip(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getCacheDir(), name);
        try (InputStream in = app.getResources().openRawResource(R.raw.guide_video)) {
            Files.copy(in, f.toPath());
        }
        PhoneExtractor.known.add(f.getPath());
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 540, 960);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getPath()), video, new byte[4000]);
        MediaFormat sound = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getPath()), sound, new byte[4000]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        TinLocalImageInfo info = new TinLocalImageInfo();
        info.setPath(f.getPath());
        info.mDuration = 4000;
        info.mTrimEnd = 4000;
        info.mWidth = 540;
        info.mHeight = 960;
        return info;
    }

    /** The trim screen opened on two picked 4 s videos. */
    private static MultiTrimVideoActivity open() throws Exception {
        ArrayList<TinLocalImageInfo> picked = new ArrayList<>();
        picked.add(clip("a.mp4"));
        picked.add(clip("b.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiTrimVideoActivity.class)
                .putParcelableArrayListExtra("ugc_video", picked).putExtra("whole_video_duration", 8000L);
        MultiTrimVideoActivity trim = Robolectric.buildActivity(MultiTrimVideoActivity.class, intent).setup().get();
        idle();
        return trim;
    }

    /** Done: the joined file handed to the editor. */
    private static File done(MultiTrimVideoActivity trim) throws Exception {
        MainScreen.tap(trim.findViewById(R.id.cut_yes));
        idle();
        Intent editor = shadowOf(trim).getNextStartedActivity();
        File joined = new File(editor.getStringExtra("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH"));
        assertTrue(joined.isFile());
        return joined;
    }

    /** Drags the left thumb from its start to the given share of the strip. */
    private static void dragLeftThumbTo(MultiTrimVideoActivity trim, float share) throws Exception {
        RangeSlider slider = ((RangeSliderLayout) trim.findViewById(R.id.video_bar)).getRangeSlider();
        float to = slider.getThumbWidth() / 2f + share * slider.getMaxSelectionLength();
        TrimOneVideoTest.touch(slider, MotionEvent.ACTION_DOWN, slider.getRangeLeft() - slider.getThumbWidth() / 2f);
        TrimOneVideoTest.touch(slider, MotionEvent.ACTION_MOVE, to);
        TrimOneVideoTest.touch(slider, MotionEvent.ACTION_UP, to);
        idle();
    }

    @Test
    public void twoVideosAreJoinedIntoOne() throws Exception {
        // Both whole: 8 s of picture and 8 s of sound, 8000 bytes each.
        assertEquals(2 * 8000, done(open()).length(), 100);
    }

    @Test
    public void twoVideosAreTrimmedAndJoinedIntoOne() throws Exception {
        MultiTrimVideoActivity trim = open();
        // The left thumb is dragged to a quarter of the strip: the first 2 s of the 8 s are cut off.
        dragLeftThumbTo(trim, 0.25f);
        assertEquals("00:06", ((TextView) trim.findViewById(R.id.total_time)).getText().toString());
        // The joined file holds 6 s of picture and 6 s of sound: 6000 bytes each.
        assertEquals(2 * 6000, done(trim).length(), 100);
    }

    @Test
    public void aVideoCutOffWholeIsLeftOut() throws Exception {
        MultiTrimVideoActivity trim = open();
        // The left thumb past the first video: 4.4 s of the 8 s are cut off, all of a.mp4 among them.
        dragLeftThumbTo(trim, 0.55f);
        // Only the last 3.6 s of b.mp4: 3600 bytes of picture and 3600 of sound.
        assertEquals(2 * 3600, done(trim).length(), 100);
    }
}
