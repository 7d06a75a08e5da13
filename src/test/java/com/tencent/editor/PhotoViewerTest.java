/*
 * Drives the photo viewer screen end to end under Robolectric. A small JPEG is written to the
 * cache directory and wrapped as a one-item image list in the launch intent. The activity is built
 * through setup, and the main looper is drained. The test then checks that the pager holds one
 * page showing a MultiTransformImageView. Tapping the confirm button must return RESULT_OK with
 * the selected flag set and leave the activity finishing.
 */
package com.tencent.editor;

import static com.soldelix.tonot.app.MainScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.module.selector.TinLocalImageInfo;
import com.tencent.oscar.module.selector.viewer.MultiTransformImageView;
import com.tencent.oscar.module.selector.viewer.SimplePhotoViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo viewer pages the photo it is given and answers that it was picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewerTest {
    @Test
    public void showsThePhotoAndAnswersSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config swaps in a plain Application, so the app's own setup is run here by hand
        // against it before any screen is built.
        new LifePlayApplication().onCreate(app, app);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 bitmap compressed as JPEG at quality 90 gives the viewer a decodable
            // file at the path it is handed.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TinLocalImageInfo info = TinLocalImageInfo.fromPath(photo.getPath());
        ArrayList<TinLocalImageInfo> list = new ArrayList<>();
        list.add(info);
        // The list holds exactly one image, so the adapter count of 1 asserted below follows from
        // this intent alone.
        Intent intent = new Intent(app, SimplePhotoViewerActivity.class).putParcelableArrayListExtra("LOCAL_TINLOCALIMAGEINFO_INFO", list);

        SimplePhotoViewerActivity activity = Robolectric.buildActivity(SimplePhotoViewerActivity.class, intent).setup().get();
        // Runs the tasks posted while the activity was set up, so the pager has its adapter and
        // first page in place before it is inspected.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.image_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // getChildAt(0) only finds a view once the pager has created its first page; a null child
        // would fail the instanceof check.
        assertTrue(pager.getChildAt(0) instanceof MultiTransformImageView);

        tap(activity.findViewById(R.id.cut_yes));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The default of false means a result intent that lacks the extra fails the test rather
        // than passing.
        assertTrue(Shadows.shadowOf(activity).getResultIntent().getBooleanExtra(SimplePhotoViewerActivity.EXTRA_IS_SELECTED, false));
        assertTrue(activity.isFinishing());
    }
}
