/*
 * Turns the glasses' media records, read from GlassCore's BLE core, into gallery items, and
 * deletes them. listMedia chooses photo, video or all files by album path or media type, then maps
 * them through toMediaItems. Deletion first marks ids as deleted in the core. It then removes each
 * file on io-scheduler threads, so the delete calls return before any file is gone. clearMedia
 * marks every record and then lets deleteAllMedia read the marked ids back and delete them.
 */
package com.soldelix.tonot.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.util.IOUtils;
import com.soldelix.tonot.gallery.model.GalleryItem;
import com.soldelix.tonot.gallery.model.MediaSource;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonotweishi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GlassMediasSource implements MediaSource {
    /**
     * Both albums get localized names and 0 at construction; listMedia compares their path field
     * with the requested id.
     */
    private GalleryItem.ItemNode photosAlbum;
    private GalleryItem.ItemNode videosAlbum;

    public GlassMediasSource() {
        Context context = AppContext.getInstance().getAppContext();
        this.photosAlbum = new GalleryItem.ItemNode(context.getString(R.string.str_gallery_album_name_photos), 0);
        this.videosAlbum = new GalleryItem.ItemNode(context.getString(R.string.str_gallery_album_name_videos), 0);
    }

    @Override
    public List<GalleryItem.MediaItem> listMedia(String id, int mediaType) {
        List<MediaFile> mediaFiles;
        // The photo branch is tested first, so a photo type wins over a video album id: id equal
        // to the videos path with mediaType 1 still returns photo files.
        if (this.photosAlbum.path.equals(id) || 1 == mediaType) {
            mediaFiles = GlassCore.getBleCore().getPhotoFiles();
        } else if (this.videosAlbum.path.equals(id) || 2 == mediaType) {
            mediaFiles = GlassCore.getBleCore().getVideoFiles();
        } else {
            mediaFiles = GlassCore.getBleCore().getAllFiles();
        }
        return toMediaItems(mediaFiles);
    }

    @Override
    public void deleteMedia(List<GalleryItem.MediaItem> items) {
        if (items != null && !items.isEmpty()) {
            List<Long> ids = new ArrayList<>(items.size());
            for (GalleryItem.MediaItem item : items) {
                ids.add(Long.valueOf(item.id));
            }
            // Marking comes before the asynchronous file removal; these marks are what
            // deleteAllMedia later reads back through getMarkedDeletedIds.
            GlassCore.getBleCore().markDeleted(ids);
            deleteMediaByIds(ids);
        }
    }

    /**
     * Reading the marked ids also runs on an io thread, so the caller never blocks; the returned 0
     * is not used.
     */
    public void deleteAllMedia() {
        Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return deleteAllIds();
            }

            public Integer deleteAllIds() {
                List<Long> ids = GlassCore.getBleCore().getMarkedDeletedIds();
                deleteMediaByIds(ids);
                return 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void clearMedia() {
        // The order matters: everything must be marked before deleteAllMedia collects the marked
        // ids, or some records would not be included.
        GlassCore.getBleCore().markAllDeleted();
        deleteAllMedia();
    }

    @SuppressLint("CheckResult")
    private void deleteMediaByIds(List<Long> ids) {
        // Each id is emitted in list order and handled one after another on an io worker, so the
        // files are deleted in sequence, not in parallel.
        Observable.from(ids).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long id) {
                deleteById(id);
            }

            public void deleteById(Long id) {
                GlassMediasSource.this.deleteMediaById(id.longValue());
            }
        });
    }

    private void deleteMediaById(long id) {
        MediaFile file = GlassCore.getBleCore().getMediaFile(id, true);
        if (file != null) {
            // The raw file goes first; the media-store call then gets the same path, with true
            // only for media type 2.
            IOUtils.deletePath(file.getRawPath());
            // The record is removed only after the raw file is deleted and dropped from the media store.
            // An id with no MediaFile removes nothing.
            GlassUtils.deleteMedia(file.getRawPath(), file.getMediaType() == 2);
            com.winom.olog.Logger.i("GlassMediasSource", "delete media id is [%d] : %b", Long.valueOf(id), Boolean.valueOf(GlassCore.getBleCore().removeMediaFile(id)));
        }
    }

    private List<GalleryItem.MediaItem> toMediaItems(@NonNull List<MediaFile> files) {
        List<GalleryItem.MediaItem> items = new ArrayList<>();
        for (MediaFile file : files) {
            // Any media type other than 1 is emitted as type 2, so unknown types appear as the
            // second kind; the sync state is passed for both of the last two arguments.
            if (file.getMediaType() == 1) {
                items.add(GalleryItem.MediaItem.create(1, file.getId(), file.getRawPath(), file.getThumbPath(), file.getCreationTime(), file.getDuration(), file.getSyncState(), file.getSyncState()));
            } else {
                items.add(GalleryItem.MediaItem.create(2, file.getId(), file.getRawPath(), file.getThumbPath(), file.getCreationTime(), file.getDuration(), file.getSyncState(), file.getSyncState()));
            }
        }
        return items;
    }
}
