// Stand-in for the TIFF decoder (org.beyka.tiffbitmapfactory, native): called members only. It
// hands the file to BitmapFactory, which reads the formats Android knows and gives null for TIFF.
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class TiffBitmapFactory {
    public static Bitmap decodePath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
