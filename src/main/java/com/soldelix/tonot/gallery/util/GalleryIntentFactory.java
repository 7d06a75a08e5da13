package com.soldelix.tonot.gallery.util;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Share intents from file paths, built by ShareIntents; null for an empty list.
 */
public class GalleryIntentFactory {
    public static Intent createImageShareIntent(String title, List<String> paths) {
        return paths == null ? null : ShareIntents.createImageShareIntentFromPaths(title, new ArrayList<>(paths));
    }

    public static Intent createVideoShareIntent(String title, List<String> paths) {
        return paths == null ? null : ShareIntents.createVideoShareIntentFromPaths(title, new ArrayList<>(paths));
    }

    /**
     * Picks the video intent when the first path is an mp4, mov or 3gp file, else the picture one.
     */
    public static Intent createShareIntent(String title, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        String path = String.valueOf(paths.get(0)).toLowerCase(Locale.ENGLISH);
        boolean video = path.endsWith(".mp4") || path.endsWith(".mov") || path.endsWith(".3gp");
        return video ? createVideoShareIntent(title, paths) : createImageShareIntent(title, paths);
    }
}
