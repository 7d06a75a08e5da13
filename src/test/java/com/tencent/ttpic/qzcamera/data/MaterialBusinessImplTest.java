/*
 * Robolectric tests of the music catalogue calls against a local VideoCloudServer. Each test
 * starts a server, points the editor.cloud.url system property at it and runs
 * LifePlayApplication's set-up on the test application. Each test then waits on a
 * CompletableFuture that the result callback completes. One test checks the categories and one
 * category's music against the server's catalogue; the other makes one request fail and expects
 * null.
 */
package com.tencent.ttpic.qzcamera.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.cloudstub.VideoCloudServer;
import com.tencent.oscar.app.LifePlayApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialBusinessImplTest
{
  private VideoCloudServer server;

  @Before
  public void setUp() throws Exception
  {
    // Each test gets a fresh server, so a failNext in one test cannot reach another.
    server = new VideoCloudServer().start();
    // Points the client at this test's server, and is set before the application set-up below
    // runs.
    System.setProperty("editor.cloud.url", server.url());
    Application app = RuntimeEnvironment.getApplication();
    // The same Robolectric application is passed for both arguments.
    new LifePlayApplication().onCreate(app, app);
  }

  @After
  public void tearDown()
  {
    server.stop();
  }

  @Test
  public void categoriesAndTheirMusicAreWhatTheServerSent() throws Exception
  {
    CompletableFuture<List<MusicCategoryMetaData>> categories = new CompletableFuture<>();
    // The future carries the list back from the callback, and get waits at most 10 seconds,
    // failing with a timeout instead of hanging.
    MaterialBusinessImpl.getInstance().getMusicCategoryList(7, (id, list) -> categories.complete(list));
    List<MusicCategoryMetaData> cats = categories.get(10, TimeUnit.SECONDS);
    assertEquals(3, cats.size());
    assertEquals("tuijian", cats.get(0).id);
    assertEquals("Recommended", cats.get(0).name);

    CompletableFuture<MusicCategoryMetaData> music = new CompletableFuture<>();
    MaterialBusinessImpl.getInstance().getMusicListByCategory("calm", 8, (id, c) -> music.complete(c));
    MusicCategoryMetaData calm = music.get(10, TimeUnit.SECONDS);
    // Builds "id/name/singer" strings for the catalogue's calm entries in catalogue order, so the
    // equality check below also catches reordered, missing or extra music.
    List<String> expected = new ArrayList<>();
    for (VideoCloudServer.Music m : server.getCatalogue())
      if (m.category.equals("calm"))
        expected.add(m.id + "/" + m.name + "/" + m.singer);
    List<String> got = new ArrayList<>();
    for (MusicMaterialMetaData m : calm.materials)
    {
      got.add(m.id + "/" + m.name + "/" + m.singerName);
      // Each package URL must point at this server, for example beginning with url + "/music/m1."
      // for id m1.
      assertTrue(m.packageUrl.startsWith(server.url() + "/music/" + m.id + "."));
    }
    assertEquals(expected, got);
  }

  @Test
  public void failedRequestGivesNull() throws Exception
  {
    // Fails the next single GetMaterialByCategory request with code -1 and "busy", and the
    // callback must then get null instead of a category.
    server.failNext("GetMaterialByCategory", 1, -1, "busy");
    CompletableFuture<MusicCategoryMetaData> music = new CompletableFuture<>();
    MaterialBusinessImpl.getInstance().getMusicListByCategory("calm", 9, (id, c) -> music.complete(c));
    assertNull(music.get(10, TimeUnit.SECONDS));
  }
}
