package com.tencent.editor;

import static com.soldelix.tonot.app.MainScreen.tap;
import static com.tencent.editor.EditorTestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.support.v7.widget.RecyclerView;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.module.selector.LocalAlbumActivity;
import com.tencent.oscar.module.selector.TinLocalImageInfo;
import com.tencent.oscar.module.selector.imagemv.ImageMvActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Photos picked in the album's Pictures tab open the image MV screen with its templates; the templates are
 * hidden assets not in the repo, so choosing one ends on the screen's preprocess-failed toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageMvTest {

    @Before
    public void setUp() {
        EditorTestHost.startApp();
    }

    @Test
    public void pickedPhotosOpenTheTemplatesAndAMissingTemplateFails() throws Exception {
        // The album takes at least three photos for a photo video.
        AlbumPickerTest.mediaStore(3, "jpg", "image/jpeg");
        LocalAlbumActivity album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().get();
        idle();
        tap(album.findViewById(R.id.album_tab_photos));
        idle();
        RecyclerView grid = album.findViewById(R.id.album_select_list);
        for (int i = 0; i < 3; i++) {
            tap(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.local_album_selector_item_check_container));
            idle();
        }
        tap(album.findViewById(R.id.btn_done));
        idle();

        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(ImageMvActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<TinLocalImageInfo> photos = next.getParcelableArrayListExtra(ImageMvActivity.KEY_MEDIA_PATH);
        assertEquals(3, photos.size());
        assertEquals(album.getSelectedImages().get(0).getPath(), photos.get(0).getPath());

        // The phone draws with OpenGL ES 2.0, which the MV preview requires.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) album.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        ImageMvActivity mv = Robolectric.buildActivity(ImageMvActivity.class, next).setup().get();
        idle();
        RecyclerView templates = mv.findViewById(R.id.template_selector);
        // Slide across, slide down, geometry, split screen, fade, blur (grids need 4 or 9 photos).
        assertEquals(6, templates.getAdapter().getItemCount());
        // The screen has already tried its default (first) template once on opening.
        int toasts = ShadowToast.shownToastCount();
        tap(templates.findViewHolderForAdapterPosition(0).itemView);
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(mv.getString(R.string.image2mv_preprocess_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
