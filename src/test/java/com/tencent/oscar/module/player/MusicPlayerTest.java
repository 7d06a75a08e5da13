/*
 * Two Robolectric tests of audio playback against media that the framework shadows are told to
 * fake. The first test gives the MusicPlayer instance a path with a known duration and records its
 * callback events and progress ticks. It then advances the main looper by simulated time and
 * checks the event order across a pause and a second start. The second test prepares an M4aPlayer,
 * finds its play thread by name, stops the player without ever starting it, and checks that the
 * thread ends.
 */
package com.tencent.oscar.module.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.oscar.module.audio.player.M4aPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Music preview: once started, the player's progress ticks reach the callback with a moving position. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @After
    public void tearDown() {
        // This runs after each test, including a failed one, so the player a test started is
        // stopped before the next test uses getInstance again.
        MusicPlayer.getInstance().stop();
    }

    @Test
    public void progressTicksReachTheCallback() throws Exception {
        SdkContext.setApplication(RuntimeEnvironment.getApplication());
        String path = "/sdcard/music/song.m4a";
        // Registers a 30000 ms duration and a 100 ms preparation delay for the path, so the
        // prepared callback reports 30000 only after simulated time passes 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(30000, 100));

        // events keeps the order of state callbacks as text, and ticks keeps each progress report
        // as {position, duration}.
        List<String> events = new ArrayList<>();
        List<int[]> ticks = new ArrayList<>();
        MusicPlayer player = MusicPlayer.getInstance();
        player.setDataSource(path);
        player.setCallback(new MusicPlayer.PlaybackCallback() {
            // onPreparing adds "preparing", so the exact list asserted below also requires that
            // this callback is not called.
            @Override public void onPreparing() { events.add("preparing"); }
            @Override public void onPrepared(int duration) { events.add("prepared " + duration); }
            // Buffering reports are not recorded, so any number of them leaves the asserted lists
            // unchanged.
            @Override public void onBuffering(int percent) { }
            @Override public void onPlayStart() { events.add("start"); }
            @Override public void onProgress(int progress, int duration) { ticks.add(new int[]{progress, duration}); }
            @Override public void onPaused() { events.add("paused"); }
            @Override public void onError(int... extra) { events.add("error"); }
            @Override public void onCompleted() { events.add("completed"); }
        });
        player.start();
        // Runs the main-looper work due within one second of simulated time: the 100 ms
        // preparation, the start and the periodic progress posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[prepared 30000, start]", events.toString());
        assertTrue(player.isPlaying());
        assertTrue("ticks: " + ticks.size(), ticks.size() >= 3);
        int[] last = ticks.get(ticks.size() - 1);
        assertEquals(30000, last[1]);
        // The last position must have moved past 0 and cannot exceed the 1000 ms of simulated time
        // advanced.
        assertTrue("position " + last[0], last[0] > 0 && last[0] <= 1000);

        // Paused and played again: the callback hears the new start.
        player.pause();
        // A start after pause must call onPlayStart again, and the list grows by "paused, start"
        // with no second "prepared".
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[prepared 30000, start, paused, start]", events.toString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void m4aPlayerStoppedBeforeStartEndsItsPlayThread() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String path = new File(dir, "song.m4a").getPath();
        // Registers one AAC stereo 44100 Hz track of 4000 zero bytes for the path with the
        // extractor shadow; no file is written there.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[4000]);
        M4aPlayer player = new M4aPlayer(path, new File(dir, "song.pcm").getPath(), 0, true);
        // The search below runs straight after prepare returns, so prepare must already have
        // started the play thread.
        player.prepare(info -> { });
        Thread playThread = null;
        // Scans all live JVM threads for the name prefix; if several match, the last one found is
        // kept.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("KaraM4aPlayer-PlayThread-") && t.isAlive()) {
                playThread = t;
            }
        }
        assertNotNull(playThread);

        // stop comes without any start, so the waiting thread must end within the 2000 ms join or
        // the isAlive check fails.
        player.stop();
        playThread.join(2000);
        assertFalse("play thread still parked", playThread.isAlive());
    }
}
