/*
 * Maps a scheme string to a MediaSource class and builds a fresh instance on each create call
 * through its public no-argument constructor. Registering a scheme again replaces the earlier
 * class; both methods lock the class.
 */
package com.soldelix.tonot.gallery.base;

import com.soldelix.tonot.gallery.model.MediaSource;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class MediaSourceRegistry {
    private static Map<String, Class<? extends MediaSource>> sources = new HashMap<>();

    public static synchronized void register(String scheme, Class<? extends MediaSource> source) {
        sources.put(scheme, source);
    }

    public static synchronized MediaSource create(String schema) throws Exception {
        // An unregistered scheme fails with a RuntimeException; reflection errors propagate as
        // checked exceptions.
        if (!sources.containsKey(schema)) {
            throw new RuntimeException("can't found MediaSource for " + schema);
        }

        Class<? extends MediaSource> clazz = sources.get(schema);
        Constructor<?> constructor = clazz.getConstructor();
        MediaSource mediaSource = (MediaSource) constructor.newInstance();
        return mediaSource;
    }
}
