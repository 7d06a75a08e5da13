package com.tencent.editor;

import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.soldelix.tonotweishi.R;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/** J20: two videos picked in the album are trimmed and joined into one file handed to the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MultiTrimTest.PhoneExtractor.class)
public class MultiTrimTest {

    /** The phone's extractor also reads back what the muxer wrote: the file's bytes as one track. */
    @Implements(MediaExtractor.class)
    public static class PhoneExtractor extends ShadowMediaExtractor {
        private static final Set<String> known = new HashSet<>();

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
    }

    /** A copy of the placeholder clip whose video and sound samples the phone's extractor reads. */
    private static TinLocalImageInfo clip(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File f = new File(app.getCacheDir(), name);
        try (InputStream in = app.getResources().openRawResource(R.raw.guide_video)) {
            Files.copy(in, f.toPath());
        }
        PhoneExtractor.known.add(f.getPath());
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 540, 960);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getPath()), video, new byte[1000]);
        MediaFormat sound = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.getPath()), sound, new byte[100]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TinLocalImageInfo info = new TinLocalImageInfo();
        info.setPath(f.getPath());
        info.mDuration = 1000;
        info.mTrimEnd = 1000;
        info.mWidth = 540;
        info.mHeight = 960;
        return info;
    }

    @Test
    public void twoVideosAreJoinedIntoOne() throws Exception {
        ArrayList<TinLocalImageInfo> picked = new ArrayList<>();
        picked.add(clip("a.mp4"));
        picked.add(clip("b.mp4"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiTrimVideoActivity.class)
                .putParcelableArrayListExtra("ugc_video", picked).putExtra("whole_video_duration", 2000L);
        MultiTrimVideoActivity trim = Robolectric.buildActivity(MultiTrimVideoActivity.class, intent).setup().get();
        idle();
        trim.findViewById(R.id.cut_yes).performClick();
        idle();

        Intent editor = shadowOf(trim).getNextStartedActivity();
        File joined = new File(editor.getStringExtra("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH"));
        assertTrue(joined.isFile());
        // The joined file holds both clips' picture and sound samples (1100 bytes each).
        assertEquals(2 * 1100, joined.length(), 200);
    }
}
