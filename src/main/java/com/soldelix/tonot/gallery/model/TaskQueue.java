package com.soldelix.tonot.gallery.model;

import com.soldelix.tonot.gallery.base.MediaSourceRegistry;
import com.soldelix.tonot.gallery.util.GalleryQueryParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The gallery's queries: it keeps the current query parameters and runs listing, deleting and
 * purging against the media source their source type names, on the io scheduler.
 */
public class TaskQueue {
    private GalleryQueryParams queryParams = new GalleryQueryParams();
    private GalleryQueryParams cachedQueryParams;

    public TaskQueue() {
        queryParams.mediaType = 3;
    }

    public synchronized GalleryQueryParams getQueryParams() {
        return queryParams;
    }

    public synchronized void setQueryParams(GalleryQueryParams params) {
        if (params != null) {
            queryParams = params;
        }
    }

    public synchronized GalleryQueryParams getCachedQueryParams() {
        return cachedQueryParams;
    }

    public synchronized void cacheQueryParams(GalleryQueryParams params) {
        cachedQueryParams = params;
    }

    MediaSource openSource() throws Exception {
        return MediaSourceRegistry.create(getQueryParams().sourceType);
    }

    /**
     * Lists the album's media of the given type, newest first.
     */
    public Observable<List<GalleryItem.MediaItem>> queryMedia(final String album, final int mediaType) {
        return Observable.fromCallable(new Callable<List<GalleryItem.MediaItem>>() {
            @Override
            public List<GalleryItem.MediaItem> call() throws Exception {
                List<GalleryItem.MediaItem> items = new ArrayList<>(openSource().listMedia(album, mediaType));
                Collections.sort(items, Collections.reverseOrder());
                return items;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> deleteMediaItems(String album, final List<GalleryItem.MediaItem> items) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                openSource().deleteMedia(items);
                return true;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Drops the media that are not usable; runs on the calling thread.
     */
    public void purgeUnused() {
        try {
            openSource().clearMedia();
        } catch (Exception e) {
            android.util.Log.e("TaskQueue", "purge failed", e);
        }
    }
}
