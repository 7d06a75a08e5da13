/*
 * Plain JUnit tests with no Robolectric runner. One test writes a zlib-deflated filter.dat holding
 * JSON into a temporary package folder and checks that StyleLoader.loadStyle reads style and
 * extraData from it. The other test checks that a copy of a FilterIdEffect hands back the very
 * filter it was built from.
 */
package com.tencent.xffects.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.effects.layer.FilterIdEffect;
import com.tencent.xffects.model.FilterDesc;
import com.tencent.xffects.model.filter.FilterConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/** A filter package holding only the zlib-packed filter.dat gives its config. */
public class StyleLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsPackedFilterDat() throws Exception {
        File dir = tmp.newFolder("f1");
        // DeflaterOutputStream writes the zlib format, not gzip, and closing it finishes the
        // compressed data before the loader reads the file.
        try (OutputStream out = new DeflaterOutputStream(new FileOutputStream(new File(dir, "filter.dat")))) {
            out.write("{\"filter\":{\"style\":3,\"extraData\":\"lut.png\"}}".getBytes(StandardCharsets.UTF_8));
        }
        // The desc carries "f1" and the temporary root, and loadStyle must reach
        // root/f1/filter.dat from them for the asserts to hold.
        FilterDesc desc = new FilterDesc("f1", false, "f1", 0, 0, 0, 0, tmp.getRoot().getPath(), 1f, 0f, null);

        FilterConfig config = StyleLoader.loadStyle(desc);

        assertEquals(3, config.style);
        assertEquals("lut.png", config.extraData);
    }

    @Test
    public void copyOfEffectBuiltFromFilterKeepsIt() {
        BaseFilter filter = new BaseFilter("f");

        // assertSame requires the copy to return the same BaseFilter object rather than build a
        // new one.
        assertSame(filter, new FilterIdEffect(filter).copy().createFilter(0, 0));
    }
}
