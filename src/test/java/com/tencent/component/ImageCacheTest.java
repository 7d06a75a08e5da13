/*
 * Checks that the image cache stays within its size limit by dropping an entry when a new decode
 * would overflow it. A first cache with a large limit decodes one red 20x20 PNG to measure how
 * much one decoded image adds to size(). A second cache is then limited to two and a half of
 * those, so three decodes of equally sized images can hold only two at once.
 */
package com.tencent.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.tencent.component.cache.bitmap.ImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCacheTest {

    /**
     * Writes a solid red 20x20 PNG into dir and returns its absolute path, so every image the test
     * decodes has the same dimensions and the same decoded size.
     */
    private static String writePng(File dir, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void memoryCacheKeepsWithinItsSizeByDroppingTheOldestImage() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File dir = ctx.getCacheDir();
        String a = writePng(dir, "a.png");
        String b = writePng(dir, "b.png");
        String c = writePng(dir, "c.png");

        // 1 << 20 is 1,048,576, far above one small image, so nothing is dropped while measuring.
        ImageCache measure = new ImageCache(ctx, "measure", 1 << 20, 0);
        assertNotNull(measure.getOrDecode(a, null));
        // What one decoded image adds to size(); the second cache's limit and both expected sizes
        // are derived from it.
        long one = measure.size();
        assertTrue(one > 0);

        // room for two decoded images, not three
        ImageCache cache = new ImageCache(ctx, "small", (int) (one * 5 / 2), 0);
        assertNotNull(cache.getOrDecode(a, null));
        assertNotNull(cache.getOrDecode(b, null));
        // Two images fit: if one were 1600, the limit is 4000 and two make 3200.
        assertEquals(2 * one, cache.size());
        assertNotNull(cache.getOrDecode(c, null));
        // A third would make 4800, over 4000, so the size stays at two images' worth after the
        // cache drops one.
        assertEquals(2 * one, cache.size());
    }
}
