/*
 * Registers three Recorder subscribers on the EventCenter singleton. It checks that a posted event
 * reaches only the subscriber registered for its name and number, on the thread its ThreadMode
 * asks for, and that the event stops reaching a subscriber once it is unregistered. Recorder notes
 * which of its four handler methods ran, with the event's what, its params and the thread.
 */
package com.tencent.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventCenterTest
{
  static class Recorder implements EventSubscriber
  {
    final List<String> got = new ArrayList<String>();
    volatile Thread thread;
    /**
     * Opened by the first event, so the test thread can wait for a delivery made on another
     * thread.
     */
    final CountDownLatch latch = new CountDownLatch(1);

    private void record(String mode, Event e)
    {
      // Entries read mode:what:params, so a main-thread delivery of what 0 with params song gives
      // main:0:song.
      got.add(mode + ":" + e.what + ":" + e.params);
      thread = Thread.currentThread();
      latch.countDown();
    }

    public void eventPostThread(Event e)
    {
      record("post", e);
    }

    public void eventMainThread(Event e)
    {
      record("main", e);
    }

    public void eventBackgroundThread(Event e)
    {
      record("background", e);
    }

    public void eventAsync(Event e)
    {
      record("async", e);
    }
  }

  @Test
  public void eventReachesOnlyItsSubscriberOnTheAskedThread() throws Exception
  {
    EventCenter center = EventCenter.getInstance();
    Recorder music = new Recorder();
    Recorder other = new Recorder();
    Recorder worker = new Recorder();
    center.register(music, ThreadMode.MainThread, new DataSource("EVENT_MUSIC_SELECTED"), 0);
    // Same name as music but registered with 1; an event posted with what 0 is expected to skip
    // it.
    center.register(other, ThreadMode.MainThread, new DataSource("EVENT_MUSIC_SELECTED"), 1);
    center.register(worker, ThreadMode.BackgroundThread, new DataSource("EVENT_PLAY_START"), 0);
    try
    {
      // From a worker thread, a main-thread subscriber is reached through the main looper.
      Thread poster = new Thread(() -> center.post("EVENT_MUSIC_SELECTED", 0, "song"));
      poster.start();
      poster.join();
      // Posted from another thread, the main-thread delivery is only queued on the main looper
      // until idleMainLooper runs it.
      assertTrue(music.got.isEmpty());
      ShadowLooper.idleMainLooper();
      assertEquals(List.of("main:0:song"), music.got);
      assertSame(Looper.getMainLooper().getThread(), music.thread);
      assertTrue(other.got.isEmpty());

      // From the main thread, a background subscriber runs on another thread.
      center.post("EVENT_PLAY_START", 0, 5L);
      // The background delivery runs on its own thread, so the latch is awaited for up to 5
      // seconds.
      assertTrue(worker.latch.await(5, TimeUnit.SECONDS));
      assertEquals(List.of("background:0:5"), worker.got);
      assertNotSame(Looper.getMainLooper().getThread(), worker.thread);

      center.unregister(music);
      center.post("EVENT_MUSIC_SELECTED", 0, "again");
      assertEquals(1, music.got.size());
    }
    finally
    {
      // Unregistering in finally keeps these recorders off the shared singleton for later tests,
      // even when an assertion fails.
      center.unregister(music);
      center.unregister(other);
      center.unregister(worker);
    }
  }
}
