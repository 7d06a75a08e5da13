/*
 * Collects the media lists for types 1 and 2 one after another. Each list comes from a
 * ListFilesScene whose result returns to onFileListLoaded, which appends it and asks syncNextType
 * for the next type. When no type is left, items that GlassCore's BLE core reports as already
 * present are split off. The rest are sorted and written with updateMedias, and a DeleteFileScene
 * is started for each split-off item. The caller's listener hears once: with the kept list and 0
 * when nothing was split off, with the kept list and the delete-reply count once all replies are
 * in, or with null and 0 when a list fails.
 */
package com.soldelix.tonot.sdk.sync;

import android.support.annotation.NonNull;

import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllMediaSyncTask implements ListFilesScene.FileListListener {
    private String ipAddress;
    /**
     * Types still to list, taken from the front, so type 1 is always listed before type 2.
     */
    private List<Integer> pendingTypes;
    /**
     * Every listed item from all types so far; after the split it holds only the kept items.
     */
    private List<MediaFile> mediaItems;
    /**
     * Items taken out of mediaItems because they already exist; each one is handed to a
     * DeleteFileScene.
     */
    private List<MediaFile> duplicateItems;
    private ListFilesScene.FileListListener syncCallback;
    /**
     * Delete replies counted since clearDuplicateFiles began, whether the delete worked or not.
     */
    private int clearedCount;

    public AllMediaSyncTask(String ipAddress, ListFilesScene.FileListListener callback) {
        this.ipAddress = ipAddress;
        this.pendingTypes = new ArrayList<>();
        this.mediaItems = new ArrayList<>();
        this.syncCallback = callback;

        // This order is the listing order; the sync manager maps type 1 to the photos folder and
        // other types to videos.
        Collections.addAll(this.pendingTypes, new Integer[]{
                1,
                2
        });
    }

    public void start() {
        syncNextType();
    }

    @NonNull
    private List<MediaFile> extractDuplicates(List<MediaFile> items) {
        List<MediaFile> result;
        // A null list gives an empty result and nothing else.
        if (items == null) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();

            for (MediaFile item : items) {
                if (GlassCore.getBleCore().isMediaExists(item.getFileName())) {
                    result.add(item);
                }
            }

            // removeAll matches by equals, so every item equal to a found one leaves items; for
            // example, five items with two already present leave three in items and two in the
            // result.
            if (result.size() > 0) {
                items.removeAll(result);
            }
        }

        return result;
    }

    private void syncNextType() {
        if (pendingTypes.size() == 0) {
            // there isn't any pending type, sync finished
            Logger.info("HttpSceneSyncAllMediaList", "sync medias finished, count: %d", mediaItems.size());

            // The split happens before sorting and saving, so only new items reach updateMedias.
            duplicateItems = extractDuplicates(mediaItems);
            Collections.sort(mediaItems, new MediaFile.MediaItemComparator());
            Logger.info("HttpSceneSyncAllMediaList", "update %d medias to db", GlassCore.getBleCore().updateMedias(mediaItems, false));

            if (duplicateItems != null && duplicateItems.size() > 0) {
                clearDuplicateFiles();
            } else if (syncCallback != null) {
                syncCallback.onFileListLoaded(mediaItems, 0);
            }
        } else {
            // remove(0) both picks the next type and shrinks the queue, which lets the empty check
            // above end the chain.
            int mediaType = pendingTypes.remove(0);
            new ListFilesScene(ipAddress, mediaType, this).start();
        }
    }

    @Override
    public void onFileListLoaded(List<MediaFile> items, int total) {
        // A failed list stops the chain: the remaining types are not listed and nothing is saved.
        if (items == null) {
            if (syncCallback != null) {
                syncCallback.onFileListLoaded(null, 0);
            }

            Logger.error("HttpSceneSyncAllMediaList", "sync medias failed");
        } else {
            mediaItems.addAll(items);
            syncNextType();
        }
    }

    private void clearDuplicateFiles() {
        if (duplicateItems == null || duplicateItems.size() == 0) {
            return;
        }

        clearedCount = 0;
        int itemCount = duplicateItems.size();

        Logger.info("HttpSceneSyncAllMediaList", "has %d repeated file, clear first!", itemCount);

        for (int index = 0; index < itemCount; ++index) {
            MediaFile mediaFile = duplicateItems.get(index);
            if (null == mediaFile) {
                break;
            }

            new DeleteFileScene(ipAddress, duplicateItems.get(index), clearListener).start();
        }
    }

    private DeleteFileScene.DeleteFileListener clearListener = new DeleteFileScene.DeleteFileListener() {
        @Override
        public void onFileDeleted(MediaFile item, boolean success) {
            if (mediaItems == null) {
                return;
            }

            if (duplicateItems == null) {
                return;
            }

            ++clearedCount;
            // Fires only on the reply that brings the count up to the duplicate total; with 3
            // duplicates the third reply calls back with 3.
            if (clearedCount == duplicateItems.size() && syncCallback != null) {
                syncCallback.onFileListLoaded(mediaItems, clearedCount);
            }
        }
    };
}
