/*
 * Builds chooser intents that share one or more images or videos. The path variants first turn
 * files into FileProvider content Uris. An empty Uri list yields null instead of an intent. Every
 * intent carries the read-Uri-permission flag so the chosen app can open the shared content.
 */
package com.soldelix.tonot.gallery.util;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.util.MiscUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Share intent for share media
 */
public class ShareIntents {

    /**
     * A single Uri uses ACTION_SEND with a single stream extra. More than one uses
     * ACTION_SEND_MULTIPLE with the whole list. The MIME type is fixed as image/jpg whatever the
     * files are. The returned chooser shows the given title.
     */
    public static Intent createImageShareIntent(String title, ArrayList<Uri> imageUris) {
        if(MiscUtils.isEmptyCollection(imageUris)) {
            return null;
        } else {
            Intent intent = new Intent();
            if(imageUris.size() > 1) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);//ArrayList<? extends Parcelable> 必须是android的parcelable
            } else {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
            }
            intent.setType("image/jpg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, title);
            return chooser;
        }
    }

    public static Intent createVideoShareIntent(String title, ArrayList<Uri> videoUris) {
        if(MiscUtils.isEmptyCollection(videoUris)) {
            return null;
        } else {
            Intent intent = new Intent();
            if(videoUris.size() > 1) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris);//ArrayList<? extends Parcelable> 必须是android的parcelable
            } else {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, videoUris.get(0));
            }
            intent.setType("video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, title);
            return chooser;
        }
    }

    /**
     * Paths are converted by toUriList, and an empty path list becomes null before reaching the
     * Uri variant.
     */
    public static Intent createImageShareIntentFromPaths(String title, ArrayList<String> imageFilePaths) {
        return createImageShareIntent(title, toUriList(imageFilePaths));
    }

    public static Intent createVideoShareIntentFromPaths(String title, ArrayList<String> videoFilePaths) {
        return createVideoShareIntent(title, toUriList(videoFilePaths));
    }

    /**
     * Each path becomes a content Uri of the app's FileProvider, without any existence check.
     */
    private static ArrayList<Uri> toUriList(ArrayList<String> paths) {
        // Empty input maps to null rather than to an empty list.
        if(MiscUtils.isEmptyCollection(paths)) {
            return null;
        } else {
            ArrayList<Uri> uriArrayList = new ArrayList<>(paths.size());
            for (String path : paths) {
                // Uses the fixed provider authority. getUriForFile throws IllegalArgumentException
                // for a file outside the provider's configured paths, which aborts the whole list.
                uriArrayList.add(FileProvider.getUriForFile(AppContext.getInstance().getAppContext(),
                        "com.soldelix.tonotweishi.fileprovider", new File(path)));
            }
            return uriArrayList;
        }
    }
}
