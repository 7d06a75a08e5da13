/*
 * Abstract origin of an image, named by a path string: create() picks a file, asset or drawable
 * subclass from the path's prefix, and each subclass opens its own InputStream. Equality and
 * hashing go through id(), which is the path except for files, where the size and modification
 * time at construction are appended. That lets caches keyed by a source tell a changed file apart
 * from the old one.
 */
package com.tencent.component.cache.bitmap;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.component.utils.Assertions;
import com.tencent.component.utils.ParseUtils;
import com.tencent.component.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ImageSource {

    protected final String mPath;
    
    ImageSource(String path) {
        // Paths must be non-empty; create() relies on this as well when it reads the first
        // character.
        Assertions.assertTrue(!TextUtils.isEmpty(path));
        this.mPath = path;
    }

    public String getPath() {
        return this.mPath;
    }

    /**
     * Used by equals and hashCode, so subclasses that override it change cache identity.
     */
    public String id() {
        return this.mPath;
    }

    public String toString() {
        return this.mPath;
    }

    public int hashCode() {
        return id().hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || !(other instanceof ImageSource)) {
            return false;
        }
        return id().equals(((ImageSource) other).id());
    }

    public static ImageSource create(Context context, String path) {
        // Paths beginning with the file separator or '.' skip the prefix checks and become file
        // sources.
        final char firstChar = path.charAt(0);
        if (firstChar != File.separatorChar && firstChar != '.') {
            if (StringUtils.startsWith(path, "asset://")) {
                String name = path.substring("asset://".length());
                return new AssetImageSource(context, path, name);
            }
            if (StringUtils.startsWith(path, "drawable://")) {
                String id = path.substring("drawable://".length());
                // Parsed with 0 as the second argument; a zero id fails the DrawableImageSource
                // constructor's assertion.
                int resId = ParseUtils.parseInt(id, 0);
                return new DrawableImageSource(context, path, resId);
            }
        }
        // Any other string, including one with an unknown scheme, is treated as a file path.
        return new FileImageSource(path);
    }

    /**
     * Builds a string that create() maps back to an AssetImageSource.
     */
    public static String assetUri(String assetName) {
        return "asset://" + assetName;
    }

    public static String drawableUri(int resId) {
        return "drawable://" + resId;
    }

    public abstract InputStream openStream() throws IOException;

    public static final class FileImageSource extends ImageSource {

        private final String mId;

        FileImageSource(String fileName) {
            super(fileName);
            // The id is fixed at construction; if the file does not exist, the id is just the
            // path.
            StringBuilder builder = new StringBuilder(fileName);
            File file = new File(fileName);
            if (file.exists()) {
                builder.append('-').append(file.length());
                builder.append('-').append(file.lastModified());
            }
            mId = builder.toString();
        }

        @Override
        public String id() {
            return mId;
        }

        @Override
        public InputStream openStream() throws IOException {
            // Opens a new stream on each call, and the caller must close it.
            return new FileInputStream(this.mPath);
        }
    }

    public static final class AssetImageSource extends ImageSource {

        private final Context mContext;
        private final String assetName;

        /**
         * name is the full prefixed string, used as path and id, and assetName is the part after
         * the prefix.
         */
        AssetImageSource(Context context, String name, String assetName) {
            super(name);
            Assertions.assertTrue(!TextUtils.isEmpty(assetName));
            this.mContext = context;
            this.assetName = assetName;
        }

        @Override
        public InputStream openStream() throws IOException {
            return mContext.getAssets().open(this.assetName);
        }
    }

    public static final class DrawableImageSource extends ImageSource {

        private final Context mContext;
        private final int resId;

        DrawableImageSource(Context context, String name, int resId) {
            super(name);
            Assertions.assertTrue(resId != 0);
            this.mContext = context;
            this.resId = resId;
        }

        @Override
        public InputStream openStream() throws IOException {
            return mContext.getResources().openRawResource(this.resId);
        }
    }
}
