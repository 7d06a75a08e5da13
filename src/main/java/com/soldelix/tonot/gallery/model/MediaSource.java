package com.soldelix.tonot.gallery.model;

import java.util.List;

/**
 * Where the gallery's media come from. Implementations are registered by scheme in
 * MediaSourceRegistry and built with their public no-arg constructor.
 */
public interface MediaSource {
    /**
     * @param id        album path, or null for every album
     * @param mediaType 1 pictures, 2 videos, 3 both
     */
    List<GalleryItem.MediaItem> listMedia(String id, int mediaType);

    void deleteMedia(List<GalleryItem.MediaItem> items);

    /**
     * Removes the media that are not usable, such as files whose import did not finish.
     */
    void clearMedia();
}
