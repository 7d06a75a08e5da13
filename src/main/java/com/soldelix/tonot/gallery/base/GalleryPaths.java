/*
 * Holds the app's files directory path, resolved once on first access.
 */
package com.soldelix.tonot.gallery.base;

import com.soldelix.tonot.gallery.model.GalleryContext;

public interface GalleryPaths {
    String filesDirPath = GalleryContext.getContext().getFilesDir().getAbsolutePath();
}
