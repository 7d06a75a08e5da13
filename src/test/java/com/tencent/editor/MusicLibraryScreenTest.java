/*
 * Opens the music library screen against a local VideoCloudServer and checks how the service's
 * categories are laid out. The first category becomes the only tab, labelled "Recommended", and
 * the remaining two fill the category grid. The server is started with the app before each test
 * and stopped after it.
 */
package com.tencent.editor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.music.MaterialLibraryTabActivity;
import com.tencent.cloudstub.VideoCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The music library screen shows the service's first category as its tab and the others in the category grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicLibraryScreenTest {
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
    public void categoriesBecomeTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialLibraryTabActivity.class).putExtra("VIDEO_DURATION", 15000);
        MaterialLibraryTabActivity activity = Robolectric.buildActivity(MaterialLibraryTabActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        android.support.v7.widget.RecyclerView grid = activity.findViewById(R.id.music_category_recyclerView);
        // The categories arrive from the server off the main thread, so the test idles the main
        // looper and sleeps 100 ms up to 100 times (about 10 s) until the grid has an adapter.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // One tab plus two grid entries accounts for three categories.
        assertEquals(1, tabs.getTabCount());
        android.widget.TextView first = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_text);
        assertEquals("Recommended", first.getText().toString());
        assertEquals(2, ((com.tencent.MicroVisionDemo.music.vm.MusicCategoryAdapter) grid.getAdapter()).getItemCount());
    }
}
