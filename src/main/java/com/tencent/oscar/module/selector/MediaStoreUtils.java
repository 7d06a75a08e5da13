/*
 * Reads image or video entries from the device's external MediaStore and turns each row into a
 * TinLocalImageInfo for the selector. queryLocalMedia asks queryCursor for a cursor, maps every
 * row through buildMediaInfo and then closes the cursor. The cursor is filtered by media type (and
 * for images by four MIME types) and sorted newest modification first. Type 1 is treated as an
 * image and gets a fixed 3000 ms clip, while any other type reads its duration from the video
 * column. isSupportedType separately checks an item's MIME string against the image MIME list or
 * the video suffix list.
 */
package com.tencent.oscar.module.selector;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.oscar.base.utils.Logger;

import java.util.ArrayList;

public class MediaStoreUtils {
    // The "DISTINCT " prefix on the first column makes the query return one row per file path.
    private static final String[] IMAGE_PROJECTION = {"DISTINCT "
            + MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE};

    /**
     * Same columns as the image projection plus DURATION, which buildMediaInfo reads for every
     * non-image type.
     */
    private static final String[] VIDEO_PROJECTION = {"DISTINCT "
            + MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Video.VideoColumns.LATITUDE,
            MediaStore.Video.VideoColumns.LONGITUDE,
            MediaStore.Video.VideoColumns.DURATION};


    /**
     * Four entries, one per '?' placeholder in the image selection built in queryCursor, so the
     * count must stay equal to the placeholders; isSupportedType reuses the same list.
     */
    private static final String[] IMAGE_MIME_TYPES = {"image/jpeg", "image/jpg", "image/bmp", "image/png"};
/**
 * Matched as substrings of the MIME type in isSupportedType, so a type such as video/mp4 passes.
 */
public static final  String[] VIDEO_SUFFIXES = {"mp4" , "3gp"};

    private static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");

    private static final String[] BUCKET_PROJECTION = {
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATA
    };

    private static final String[] DISTINCT_DATA_PROJECTION = {"DISTINCT " + MediaStore
            .Files.FileColumns.DATA};

    /**
     * Returns null when the cursor is null, closed or empty, or when the query fails before the
     * list exists. An exception while reading rows is swallowed and the rows read so far are
     * returned. Rows whose path yields no info are skipped, so the list can be shorter than the
     * cursor count.
     */
    @Nullable
    public static ArrayList<TinLocalImageInfo> queryLocalMedia(Context context, int type) {
        Cursor cursor = null;
        ArrayList<TinLocalImageInfo> Medias = null;
        try {
            cursor = queryCursor(context,type);
            if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                Medias = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    TinLocalImageInfo image = buildMediaInfo(cursor, type);
                    if (image != null) {
                        Medias.add(image);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The cursor from queryCursor is owned here, so it is closed on every path, including
            // after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return Medias;
    }

    /**
     * Reads one row at the cursor's current position, so the cursor must come from the projection
     * that matches type: getColumnIndexOrThrow throws on a missing column, and that exception
     * reaches queryLocalMedia's catch.
     */
    @Nullable
    private static TinLocalImageInfo buildMediaInfo(@NonNull Cursor cursor, int type) {
        TinLocalImageInfo mediaInfo = TinLocalImageInfo.fromPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
        if (mediaInfo == null) {
            return null;
        }
        mediaInfo.mType = type;
        // Images get a fixed 3000 ms duration trimmed to its full length; the image projection has
        // no DURATION column, so reading it here would throw.
        if(type == 1 ){
            mediaInfo.mDuration =  3000L ;
            mediaInfo.mTrimStart = 0;
            mediaInfo.mTrimEnd =   3000L;
        }
        else {
            // A 12000 ms video gets trim 0 to 12000, i.e. the whole clip.
            mediaInfo.mDuration =  cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
            mediaInfo.mTrimStart = 0;
            mediaInfo.mTrimEnd = mediaInfo.mDuration;
        }
        mediaInfo.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
        mediaInfo.mWidth = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH));
        mediaInfo.mHeight = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT));

        return mediaInfo;
    }

    /**
     * Returns a cursor the caller must close, or null if the query throws (the error is logged).
     * type is compared directly with the MEDIA_TYPE column, so 1 selects images and 3 selects
     * videos. For 3 the selection is only size>0 and media_type=3 with no arguments; for 1 it adds
     * an OR over four MIME placeholders bound to IMAGE_MIME_TYPES.
     */
    public static Cursor queryCursor(Context context, int type) {
        Cursor cursor;
        try {
            boolean isImage = (type==1);
            String[] projection = isImage ? IMAGE_PROJECTION : VIDEO_PROJECTION;

             String selection = MediaStore.MediaColumns.SIZE + ">0" + " and " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + type;
            String[] selectionArgs = null;
            if (isImage) {
                selection += " and (" + MediaStore.MediaColumns.MIME_TYPE + "=? or" +
                        " " + MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE +
                        "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=?)";
                selectionArgs = IMAGE_MIME_TYPES;
            }
            cursor = context.getContentResolver().query(CONTENT_URI, projection, selection, selectionArgs, MediaStore
                    .Files.FileColumns.DATE_MODIFIED + " DESC");
        } catch (Throwable e1) {
            Logger.w("MediaStoreUtils", e1.toString());
                    cursor = null;
        }

        return cursor;
    }


    /**
     * Returns false for items that are neither image nor video. The test is a substring match on
     * mimeType, which must be non-null: image/png matches, image/gif does not.
     */
    public static boolean isSupportedType(TinLocalImageInfo medias) {
        String[] types =  medias.isImage() ? IMAGE_MIME_TYPES : medias.isVideo() ? VIDEO_SUFFIXES : null;
        if(types == null) {
            return false;
        }
        for(String type : types) {
            if(medias.mimeType.contains(type))
                return true;
        }
        return false;

    }
}
