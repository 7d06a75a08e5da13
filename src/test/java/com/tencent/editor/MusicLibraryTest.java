package com.tencent.editor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.MicrovisionSDK.media.MaterialFacade;
import com.tencent.cloudstub.VideoCloudServer;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** J23's data: the music library's categories, a category's music and one music by id, from the service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicLibraryTest {
    private VideoCloudServer server;

    @Before
    public void setUp() throws Exception {
        server = EditorTestHost.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoriesThenTheirMusicThenOneMusic() throws Exception {
        CompletableFuture<List<MusicCategoryMetaData>> cats = new CompletableFuture<>();
        MaterialFacade.getMusicCategoryList(1, (id, list) -> cats.complete(list));
        List<MusicCategoryMetaData> categories = cats.get(10, TimeUnit.SECONDS);
        assertEquals(3, categories.size());
        assertEquals("tuijian", categories.get(0).id);

        CompletableFuture<MusicCategoryMetaData> music = new CompletableFuture<>();
        MaterialFacade.getMusicListByCategory("calm", 2, (id, category) -> music.complete(category));
        MusicCategoryMetaData calm = music.get(10, TimeUnit.SECONDS);
        VideoCloudServer.Music expected = server.getCatalogue().get(3);
        assertEquals("calm", expected.category);
        assertEquals(3, calm.materials.size());
        assertEquals(expected.id, calm.materials.get(0).id);

        CompletableFuture<MusicMaterialMetaData> one = new CompletableFuture<>();
        MaterialFacade.getMusicDataById(expected.id, 3, (id, m) -> one.complete(m));
        MusicMaterialMetaData m = one.get(10, TimeUnit.SECONDS);
        assertEquals(expected.name, m.name);
        assertEquals(server.url() + "/music/" + expected.id + ".mp3", m.packageUrl);
    }
}
