package com.tencent.d.timeline;

import static org.junit.Assert.assertEquals;

import com.tencent.ptu.xffects.common.ClipUtils;
import com.tencent.ptu.xffects.model.MediaItem;
import com.tencent.ptu.xffects.model.gson.TemplateConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image-MV playlist: photos share the MOMENTS length, repeated photos merge, the rest is trimmed. */
@RunWith(RobolectricTestRunner.class)
public class TimelineUtilsTest {
    @Test
    public void photosShareTheMomentsLengthAndRepeatsMerge() {
        List<MediaItem> picked = Arrays.asList(
                new MediaItem("/a.jpg", 2, 0, 0), new MediaItem("/a.jpg", 2, 0, 0), new MediaItem("/b.jpg", 2, 0, 0));

        List<MediaItem> clips = TimelineUtils.mergeAdjacentClips(
                TimelineUtils.normalizeClipDurations(picked, ClipUtils.ClipMode.MOMENTS.value));

        // 3 x 4000 ms > 10000 ms: each photo gets a third (3333 ms); the two /a.jpg in a row become one clip.
        assertEquals(2, clips.size());
        assertEquals(6666, clips.get(0).getDuration());
        assertEquals(3333, clips.get(1).getDuration());
        assertEquals(0, picked.get(0).getEnd()); // the picked items are left as they were

        List<MediaItem> trimmed = TimelineUtils.trimToDuration(clips, 9000);
        assertEquals(2334, trimmed.get(1).getDuration());
        assertEquals(9000, TimelineUtils.totalDuration(trimmed));
    }

    @Test(timeout = 20000)
    public void templateOfOnlyRepeatingBuiltInClipsStillTakesEachPick() {
        TemplateConfig intro = new TemplateConfig();
        intro.file = "intro.mp4";
        intro.repeat = true;
        List<MediaItem> out = TimelineUtils.insertDecodedClips(
                Arrays.asList(new MediaItem("/a.jpg", 2, 0, 0), new MediaItem("/b.jpg", 2, 0, 0)), Arrays.asList(intro), "/t");
        assertEquals(4, out.size());
        assertEquals("/b.jpg", out.get(3).getPath());
    }
}
