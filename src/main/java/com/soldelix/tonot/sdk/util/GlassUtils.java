/*
 * Static helpers shared by the SDK: Bluetooth availability, string and file operations that accept
 * null, capture times and durations read from photo and video files, and keeping the Android media
 * store in step with written or deleted files. Most helpers report failure through their result
 * (false, zero or no action) rather than by throwing. getVideoDuration is the exception: it
 * declares IOException and can also throw on unreadable metadata. The media store helpers take the
 * application context from GlassCore.getAppContext().
 */
package com.soldelix.tonot.sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.googlecode.mp4parser.authoring.Track;
import com.soldelix.tonot.sdk.core.GlassCore;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GlassUtils {
    public static final String TAG = "GlassUtils";

    /**
     * Whether a link to the glasses can be opened now: Bluetooth is on.
     */
    public static boolean isConnectable() {
        // Currently the only condition checked is whether Bluetooth is enabled.
        return isBluetoothEnabled();
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter gives false.
        if (adapter == null) {
            return false;
        }
        return adapter.isEnabled();
    }

    /**
     * Returns true if string is null or has zero length.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * closeQuietly
     *
     * @param closeable a closeable object to close.
     */
    public static boolean closeQuietly(Closeable closeable) {
        // A null argument counts as success. Only IOException turns into false; other exceptions
        // from close propagate.
        try {
            if (closeable != null) {
                closeable.close();
            }
            return true;
        } catch (IOException ioe) {
            return false;
        }
    }

    /**
     * delete file
     *
     * @return delete result
     */
    public static boolean deleteFile(File file) {
        // A null file returns true because there is nothing to delete; otherwise the result is
        // File.delete's, false on failure with no exception.
        boolean ret = true;
        if (file != null) {
            ret = file.delete();
            Logger.info(TAG, "delete file %s, result: %b", file.getPath(), ret);
        }
        return ret;
    }

    /**
     * rename file
     *
     * @return rename result
     */
    public static boolean renameFile(File fromFile, File toFile) {
        boolean ret = true;
        if (fromFile != null) {
            // A null source returns true without touching the file system; otherwise the result is
            // File.renameTo's, false on failure.
            ret = fromFile.renameTo(toFile);
            Logger.debug(TAG, "rename file %s -> %s, result: %b", fromFile.getAbsolutePath(), toFile.getAbsolutePath(), ret);
        }
        return ret;
    }

    /**
     * @param parent   parent
     * @param children children
     * @return return join path
     */
    public static String joinPath(String parent, String children) {
        // Example: joinPath("/sdcard/a", "b.jpg") gives "/sdcard/a/b.jpg". A relative parent is
        // resolved against the process working directory.
        return new File(parent, children).getAbsolutePath();
    }

    /**
     * 返回时长(毫秒)
     */
    public static int getVideoDuration(String file) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int durationInt = 0;
        try {
            retriever.setDataSource(file);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing duration metadata leaves the result at 0; non-numeric text makes parseInt
            // throw NumberFormatException.
            if (duration != null) {
                durationInt = Integer.parseInt(duration);
            }
        } finally {
            // Runs in finally so the native retriever is released even when setDataSource throws.
            retriever.release();
        }
        return durationInt;
    }

    public static boolean ensureDirectory(String path) {
        final File dir = new File(path);
        // An existing plain file at the path gives false and is left as it is. Otherwise mkdirs
        // also creates missing parents and reports whether creation succeeded.
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    public static long getImageDateTime(String file) {
        long timestamp = 0;
        try {
            ExifInterface exif = new ExifInterface(file);
            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (dateTime != null) {
                // EXIF DateTime uses colons in the date part as well. The formatter has no zone
                // set, so the text is read in the device's default time zone.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
                Date date = sf.parse(dateTime);
                timestamp = date.getTime();
            }
        } catch (IOException e) {
            // A missing or unreadable file and unparsable date text both leave the result at 0.
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }


    public static long getVideoCreationDate(String file) {
        try {
            // Parses the MP4 box structure of the whole file. Any exception, a missing file
            // included, ends in the log line below and a result of 0.
            List<Track> list = com.googlecode.mp4parser.authoring.container.mp4.MovieCreator.build(file).getTracks();
            if (list != null && list.size() > 0) {
                // Uses the creation time of the last track only.
                Date date = list.get(list.size() - 1).getTrackMetaData().getCreationTime();
                if (date != null) {
                    return date.getTime();
                }
            }

        } catch (Exception e) {
            Logger.info(TAG, "get VideoCreationDate failed");
        }
        return 0;
    }

    public static void scanMedia(String path, boolean isVideo) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The MIME type comes from the extension alone ("video/mp4" or "image/jpeg"). The scan
        // runs asynchronously, and the null callback means no completion notice.
        MediaScannerConnection.scanFile(GlassCore.getAppContext(),
                new String[]{path},
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(isVideo ? "mp4" : "jpg")}, null);
    }

    public static void deleteMedia(String path, boolean isVideo) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ContentResolver cr = GlassCore.getAppContext().getContentResolver();
        if (isVideo) {
            // Removes media store rows whose path column equals path exactly; the path must match
            // as stored for a row to go.
            cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
        } else {
            cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
        }
    }

    public static boolean isValidPort(int port) {
        // Example: 0 and 65536 give false, while 1 and 65535 give true.
        return port > 0 && port <= 65535;
    }
}
