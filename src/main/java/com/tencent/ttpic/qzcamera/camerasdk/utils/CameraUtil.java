/*
 * Static helpers for an Android camera screen built on the legacy android.hardware.Camera API.
 * They cover capability checks on Camera.Parameters, bitmap decoding, rotation, mirroring and JPEG
 * re-encoding, display and sensor orientation math, picking preview, picture and frame-rate
 * settings from the driver's supported lists, and building output file paths. The size pickers
 * share the CandidateSize holder and the ASPECT_TOLERANCE constants, and most of them sort the
 * caller's list in place before indexing into it. Bitmap helpers hand ownership along:
 * rotateBitmap (when asked), rotateAndMirror and bmpToByteArray (when asked) recycle their input,
 * so callers should keep only the returned reference. Picture naming and private-directory
 * creation keep shared static state in pictureSequence, lastPictureTimestamp and fileLock.
 */
package com.tencent.ttpic.qzcamera.camerasdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.UidProvider;
import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.camerabase.CameraAttrs;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.camerasdk.CameraManager;
import com.tencent.ttpic.qzcamera.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CameraUtil {
    public static final String ACTION_OPEN_BROWSER_TO_PICK = "action_open_browser_to_pick";
    public static final String ACTION_TTPIC_IMAGE_CAPTURE = "com.tencent.ttpic.action.IMAGE_CAPTURE";
    public static final String ACTION_NEW_PICTURE = "android.hardware.action.NEW_PICTURE";
    public static final String EXTRAS_CAMERA_FACING = "android.intent.extras.CAMERA_FACING";
    public static final String FALSE = "false";
    public static final String KEY_RETURN_DATA = "return-data";
    public static final String RECORDING_HINT = "recording-hint";
    public static final String TRUE = "true";
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_PATH_MUTE = "video_path_mute";
    public static final String VIDEO_PATH_UNMUTE = "video_path_unmute";
    public static final String VIDEO_FILTER_FLAG_ID = "video_filter_flag_id";
    public static final String VIDEO_DURATION = "video_duration";
    public static final String VIDEO_MATERIAL_ID = "video_material_id";
    public static final String CURRENT_CAMERA_MODE = "current_camera_mode";
    public static final String KEY_PHOTO_LIST = "key_photo_list";
    public static final String KEY_BOTTOM_HEIGHT = "key_bottom_height";
    /**
     * These match the continuous autofocus focus-mode strings that Camera.Parameters uses for
     * pictures and for video.
     */
    public static final String FOCUS_MODE_CONTINUOUS_PICTURE = "continuous-picture";
    public static final String FOCUS_MODE_CONTINUOUS_VIDEO = "continuous-video";
    public static final String PHOTO_PATH = "photo_path";
    public static Context mContext;
    public static final String KEY_DELETE_ALL = "key_do_delete_all";
    public static final String KEY_DELETE_COUNT = "key_delete_count";
    public static final String KEY_FROM_MODULE_NAME = "from_module_name";
    public static final String VALUE_FROM_MODULE_COSFUN = "from_module_cosfun";
    public static final String VALUE_FROM_MODULE_PLAY_STICKER = "from_module_play_sticker";
    public static final String KEY_INVOKE_BY_TOP_IN = "invoke_by_top_in";
    private static final String TAG = CameraUtil.class.getSimpleName();
    public static final int ORIENTATION_HYSTERESIS = 5;
    private static String deviceModel;
    private static String targetDeviceModel;
    /**
     * The quoted 'IMG' is literal text ahead of the date and time to the second; one
     * SimpleDateFormat instance serves every call to generatePictureFileName.
     */
    private static final SimpleDateFormat pictureNameFormat;
    /**
     * Monitor held by generatePrivateFileName while it deletes or creates a directory, so
     * concurrent callers do not interleave those two file operations.
     */
    private static final Object fileLock;
    /**
     * Counts pictures already named within the second held in lastPictureTimestamp; reset to 0
     * whenever a new second begins.
     */
    private static int pictureSequence;
    private static long lastPictureTimestamp;

    static {
        pictureNameFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        fileLock = new Object();
    }

    private CameraUtil() {
    }

    /**
     * Only logs the argument; nothing is stored, and mContext is not assigned here.
     */
    public static void initialize(Context context) {
        LogUtils.d(TAG, "[initialize] + BEGIN, context = " + context);
        LogUtils.d(TAG, "[initialize] + END");
    }

    public static boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported; List.indexOf matches with equals, so a null value
        // would match a null entry.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    public static boolean isFlashModeSupported(String flashMode, List<String> supportedFlashModeList) {
        return supportedFlashModeList == null ? false : supportedFlashModeList.indexOf(flashMode) >= 0;
    }

    public static boolean isAutoExposureLockSupported(Camera.Parameters params) {
        // The driver reports this capability as a string parameter; only the exact text "true"
        // passes, so a missing key or null params gives false.
        return params == null ? false : "true".equals(params.get("auto-exposure-lock-supported"));
    }

    public static boolean isAutoWhiteBalanceLockSupported(Camera.Parameters params) {
        return params == null ? false : "true".equals(params.get("auto-whitebalance-lock-supported"));
    }

    public static boolean isVideoSnapshotSupported(Camera.Parameters params) {
        return params == null ? false : "true".equals(params.get("video-snapshot-supported"));
    }

    public static boolean isMeteringAreaSupported(Camera.Parameters params) {
        // Needs the ApiHelper flag and at least one metering area from the driver; the
        // short-circuit means a null params is never dereferenced.
        return ApiHelper.HAS_CAMERA_METERING_AREA  && params != null && params.getMaxNumMeteringAreas() > 0;
    }

    public static boolean isFocusAreaSupported(Camera.Parameters params) {
        // Focus areas are treated as usable only when the driver also lists the "auto" focus mode,
        // on top of a positive area count.
        return ApiHelper.HAS_CAMERA_FOCUS_AREA && params != null && params.getMaxNumFocusAreas() > 0
                && isSupported("auto", CameraApi.getSupportedFocusModes(params));
    }

    /**
     * Return exif rotate bmp
     * @param fileName
     * @return if bmp is error, return null.
     */
    public static Bitmap getExifRotateBmp(String fileName, int targetWidth, int targetHeight) {
        LogUtils.d(TAG, "[getExifRotateBmp] + BEGIN, PATH = " + fileName + ", reqWidth = " + targetWidth + ", reqHeight = " + targetHeight);
        long start = System.currentTimeMillis();
        File file = new File(fileName);

        // A missing file returns null before any decoding work is done.
        if (!file.exists()) {
            return (Bitmap) null;
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the bounds into outWidth and outHeight without
                // allocating pixels, so the sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileName, options);
                LogUtils.d(TAG, "[getExifRotateBmp] origin width = " + options.outWidth + ", height = " + options.outHeight);
                // For example, 4000x3000 with a request of 1080x1920: width exceeds height, so
                // inSampleSize = round(3000 / 1920) = 2, which decodes about 2000x1500.
                options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
                LogUtils.d(TAG, "[getExifRotateBmp] options.inSampleSize = " + options.inSampleSize);
                options.inJustDecodeBounds = false;
                Bitmap dstBmp = null;
                try {
                    dstBmp = BitmapFactory.decodeFile(fileName, options);
                } catch (OutOfMemoryError oom) { //try one more time
                    // Doubling the sample size quarters the pixel count for the single retry. A
                    // second OutOfMemoryError is an Error, not an Exception, so the outer catch
                    // does not take it and it reaches the caller.
                    options.inSampleSize *= 2;
                    dstBmp = BitmapFactory.decodeFile(fileName, options);
                }
                if (dstBmp == null) {
                    dstBmp = null;
                } else {
                    LogUtils.d(TAG, "[getExifRotateBmp] after inSampleSize.width = " + dstBmp.getWidth() + ", height = " + dstBmp.getHeight());
                    //get exif rotate degree.
                    int rotateDegree = 0;
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(fileName);
                        if (exif != null) {
                            // EXIF orientation values 3, 6 and 8 ask for 180, 90 and 270 degree
                            // clockwise turns; any other value, including the default 0 for a
                            // missing tag, leaves the bitmap as decoded.
                            int orientation = exif.getAttributeInt("Orientation", 0);
                            switch(orientation) {
                                case 3:
                                    rotateDegree = 180;
                                    break;
                                case 6:
                                    rotateDegree = 90;
                                    break;
                                case 8:
                                    rotateDegree = 270;
                                    break;
                                default:
                                    rotateDegree = 0;
                            }
                        }
                    } catch (Exception e) {
                        //ignore.
                    }
                    if (rotateDegree != 0) {
                        // rotate recycles dstBmp whenever it builds a new bitmap, so the reference
                        // is replaced at once; on OutOfMemoryError it returns dstBmp unrotated.
                        dstBmp = rotate(dstBmp, rotateDegree);
                    }
                    LogUtils.d(TAG, "[getExifRotateBmp] exif degree = " + rotateDegree + ", bitmap size = " + dstBmp.getWidth() + " * " + dstBmp.getHeight());

                    LogUtils.i(TAG, "[getExifRotateBmp] + End, dstBmp = " + dstBmp);
                }
                return dstBmp;
            } catch (Exception e) {
                LogUtils.e(TAG, "Error in decode bitmap", e);
                return (Bitmap) null;
            }
        }
    }

    /**
     * Returns null for a null or already recycled input and when rotation runs out of memory; 0
     * and 360 return the same object without copying. The input is recycled only when recycle is
     * true and a distinct bitmap was produced, and on OutOfMemoryError it stays untouched.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation, boolean recycle) {
        LogUtils.i(TAG, "[rotateBitmap] + Begin");
        long start = System.currentTimeMillis();
        Bitmap dstBmp = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (rotation == 0 || rotation == 360) {
                dstBmp = bitmap;
            } else {
                Matrix matrix = new Matrix();
                // The turn is about the bitmap's center and createBitmap sizes its output to the
                // transformed bounds, so turning 400x300 by 90 degrees gives a 300x400 bitmap.
                matrix.setRotate((float) rotation, (float) bitmap.getWidth() / 2.0F,
                        (float) bitmap.getHeight() / 2.0F);
                try {
                    dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (recycle && bitmap != dstBmp) {
                        tryRecycle(bitmap);
                        LogUtils.d(TAG, "[rotate] recycle old bitmap");
                    }
                } catch (OutOfMemoryError e) {
                    LogUtils.e(TAG, "OutOfMemoryError. ", e);
                }
            }
        }
        LogUtils.i(TAG, "[rotateBitmap] + End, dstBmp = " + dstBmp);
        return dstBmp;
    }

    public static Bitmap rotate(Bitmap b, int degrees) {
        return rotateAndMirror(b, degrees, false);
    }

    public static Bitmap rotateAndMirror(Bitmap b, int degrees, boolean isMirror) {
        // With no angle and no mirror, or a null bitmap, b is returned as is with no copy.
        if ((degrees != 0 || isMirror) && b != null) {
            Matrix m = new Matrix();
            if (isMirror) {
                m.postScale(-1.0F, 1.0F);
                // The angle is normalized into 0..359 only when mirroring, so -90 becomes 270; any
                // angle that is not a right angle then throws IllegalArgumentException.
                degrees = (degrees + 360) % 360;
                switch(degrees) {
                    case 0:
                    case 180:
                        // The translation that follows the flip uses the width for 0 and 180 and
                        // the height for 90 and 270, the axes that swap under those turns.
                        m.postTranslate((float)b.getWidth(), 0.0F);
                        break;
                    case 90:
                    case 270:
                        m.postTranslate((float)b.getHeight(), 0.0F);
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid degrees=" + degrees);
                }
            }

            if (degrees != 0) {
                // Rotation is added after the flip, about the original center; a zero angle skips
                // it, so a pure mirror uses only the flip.
                m.postRotate((float)degrees, (float)b.getWidth() / 2.0F, (float)b.getHeight() / 2.0F);
            }

            try {
                Bitmap rotated = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                // Ownership moves to the result: when a new bitmap is created the input is
                // recycled, so callers must drop their old reference. On OutOfMemoryError the
                // input comes back unchanged, without the requested turn or mirror.
                if (b != rotated) {
                    b.recycle();
                    b = rotated;
                }
            } catch (OutOfMemoryError oom) {
                return b;
            }
        }

        return b;
    }

    /**
     * Decodes the JPEG, turns it by rotation, flips it horizontally and re-encodes it at quality
     * 95. srcData itself is returned when decoding, rotating or encoding produces nothing, and a
     * null srcData throws at the length read.
     */
    public static byte[] mirrorJpegData(byte[] srcData, int rotation) {
        Bitmap tmpBitmap;
        try {
            tmpBitmap = BitmapFactory.decodeByteArray(srcData, 0, srcData.length);
            if (rotation != 0) {
                // rotateBitmap recycles the decoded bitmap when it makes a turned copy and catches
                // its own OutOfMemoryError, returning null, which sends the method to the srcData
                // fallback below.
                tmpBitmap = rotateBitmap(tmpBitmap, rotation, true);
            }
        } catch (OutOfMemoryError oom) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The retry decodes at half width and height, so the mirrored JPEG is then smaller
            // than the input.
            options.inSampleSize = 2;
            tmpBitmap = BitmapFactory.decodeByteArray(srcData, 0, srcData.length, options);
            if (rotation != 0) {
                tmpBitmap = rotateBitmap(tmpBitmap, rotation, true);
            }
        }

        if (tmpBitmap != null) {
            Matrix m = new Matrix();
            m.postScale(-1.0F, 1.0F);
            // A scale of -1 on x with no filtering gives the horizontal flip; the unflipped bitmap
            // is recycled right after because the flip is a separate bitmap.
            Bitmap mirrorBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), m, false);
            tryRecycle(tmpBitmap);
            // bmpToByteArray recycles mirrorBitmap after encoding; if it returns null the
            // unmirrored source bytes are returned instead.
            byte[] data = bmpToByteArray(mirrorBitmap, true);
            return data != null?data:srcData;
        } else {
            return srcData;
        }
    }

    /**
     * A second call on the same bitmap sees isRecycled and returns false without doing anything.
     */
    public static boolean tryRecycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Encodes to JPEG at quality 95 in memory; a null or recycled bitmap gives null. With
     * needRecycle true the bitmap is unusable once this returns.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output);
            byte[] result = output.toByteArray();

            try {
                output.close();
            } catch (Exception e) {
                LogUtils.e(e);
            }

            if (needRecycle) {
                bitmap.recycle();
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Rounds the raw factor up to a power of two while it is at most 8, and to a multiple of 8
     * above that. For example 3 becomes 4, 5 becomes 8, and 10 becomes (10 + 7) / 8 * 8 = 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateSampleSizeFromBounds(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
                ;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int calculateSampleSizeFromBounds(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = (double) options.outWidth;
        double h = (double) options.outHeight;
        // lowerBound is the smallest factor that keeps width * height / factor² within the pixel
        // budget; upperBound is the largest that keeps both sides at least minSideLength. A
        // negative limit turns that bound off (1 and 128 respectively).
        int lowerBound = maxNumOfPixels < 0?1:(int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));
        int upperBound = minSideLength < 0?128:(int) Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        // When the two limits conflict, the pixel budget wins. For 4000x3000 with maxNumOfPixels
        // 1,000,000 and minSideLength -1: ceil(sqrt(12)) = 4, upperBound is 128, and 4 is
        // returned.
        if (upperBound < lowerBound) {
            return lowerBound;
        } else if (maxNumOfPixels < 0 && minSideLength < 0) {
            return 1;
        } else {
            return minSideLength < 0?lowerBound:upperBound;
        }
    }

    /**
     * Samples only when a side exceeds the request, and rounds to the nearest integer rather than
     * a power of two. Landscape images use height over reqHeight and others width over reqWidth;
     * for example 1080x1920 with a 540x960 request gives round(1080 / 540) = 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * Independent of orientation: the short side is compared with reqWidth and the long side with
     * reqHeight, and the factor is taken from the short side over reqWidth. For example 4000x3000
     * with 720x1280 gives round(3000 / 720) = round(4.17) = 4.
     */
    public static int calculateInSampleSizeForFullScreen(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int shortSide = Math.min(options.outHeight, options.outWidth);
        int longSide = Math.max(options.outHeight, options.outWidth);
        int inSampleSize = 1;
        if (longSide > reqHeight || shortSide > reqWidth) {
            if (shortSide > longSide) {
                inSampleSize = Math.round((float)longSide / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)shortSide / (float)reqWidth);
            }
        }

        return inSampleSize;
    }

    public static Bitmap makeBitmap(byte[] jpegData, int maxNumOfPixels) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
            // An outWidth or outHeight of -1 after the bounds pass means the data could not be
            // parsed, so null is returned before any pixel allocation.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }

            // minSideLength -1 leaves only the pixel budget in force; a negative maxNumOfPixels
            // yields sample size 1, a full-size decode.
            options.inSampleSize = computeSampleSize(options, -1, maxNumOfPixels);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPreferQualityOverSpeed = true;
            bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is logged and null returned; a null jpegData array instead throws a
            // NullPointerException at the length read.
            LogUtils.e(TAG, "Got oom exception ", e);
        }

        return bitmap;
    }

    /**
     * Null is ignored and every Throwable from close is swallowed, Errors included.
     */
    public static void closeSilently(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable e) {
                ;
            }
        }

    }

    /**
     * Throws whether or not JVM assertions are enabled, unlike the assert keyword.
     */
    public static void Assert(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        } else {
            return object;
        }
    }

    public static boolean equals(Object a, Object b) {
        // Null-aware: two nulls compare equal, and a null first argument never has equals called
        // on it.
        return a == b || a != null && a.equals(b);
    }

    public static float distance(float x, float y, float sx, float sy) {
        float dx = x - sx;
        float dy = y - sy;
        return (float)Math.sqrt((double)(dx * dx + dy * dy));
    }

    public static int clamp(int x, int min, int max) {
        // The upper bound is checked first, so if min is greater than max the result is max for x
        // above max and min otherwise.
        return x > max?max:(x < min?min:x);
    }

    public static float clamp(float x, float min, float max) {
        return x > max?max:(x < min?min:x);
    }

    /**
     * Turns the display rotation constant 0..3 into 0, 90, 180 or 270 degrees; a null activity or
     * window manager gives 0.
     */
    public static int getDisplayRotation(Activity context) {
        int rotation = 0;
        if (context != null) {
            WindowManager wm = context.getWindowManager();
            if (wm != null) {
                switch(wm.getDefaultDisplay().getRotation()) {
                    case 0:
                    default:
                        rotation = 0;
                        break;
                    case 1:
                        rotation = 90;
                        break;
                    case 2:
                        rotation = 180;
                        break;
                    case 3:
                        rotation = 270;
                }
            }
        }

        return rotation;
    }

    /**
     * Tells whether the device's natural orientation is portrait. For example, a phone held
     * sideways has rotation 1 and a 1920x1080 size, so dh < dw returns true.
     */
    public static boolean isDefaultToPortrait(Activity context) {
        Display currentDisplay = context.getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        currentDisplay.getSize(displaySize);
        int dw = displaySize.x;
        int dh = displaySize.y;
        int rotation = currentDisplay.getRotation();
        // Width and height swap when the display is rotated by 90 or 270 degrees
        if (rotation == 0 || rotation == 2) {
            return dw < dh;
        }
        return dh < dw;
    }

    /**
     * Combines the display rotation with the sensor angle from CameraApi.getCameraOrientation;
     * info.orientation is read only for the log lines.
     */
    public static int getDisplayOrientation(int degrees, int cameraId) {
        LogUtils.d(TAG, "[getDisplayOrientation] device display orientation = " + degrees);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            LogUtils.d(TAG, "[getDisplayOrientation] is FRONT camera, orientation = " + info.orientation);
            // The front preview is mirrored, so the sum is negated: sensor 270 with display 0
            // gives (360 - 270) % 360 = 90. For the back camera, sensor 90 with display 90 gives
            // (90 - 90 + 360) % 360 = 0.
            result = (360 - ((degrees + CameraApi.getCameraOrientation(cameraId, degrees)) % 360)) % 360;
        } else {
            LogUtils.d(TAG, "[getDisplayOrientation] is BACK camera, orientation = " + info.orientation);
            result = (CameraApi.getCameraOrientation(cameraId, degrees) - degrees + 360) % 360;
        }
        LogUtils.d(TAG, "[getDisplayOrientation] need rotate degrees = " + result);
        return result;
    }

    /**
     * Snaps a sensor angle to 0, 90, 180 or 270 with hysteresis: a new value is taken only when
     * the angle is at least 50 degrees from the current one, measured the short way around the
     * circle. An orientationHistory of -1 means no value yet and always snaps.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        boolean changeOrientation = false;
        if (orientationHistory == -1) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = dist >= 50;
        }

        if (changeOrientation) {
            // Rounds to the nearest multiple of 90 and folds 360 back to 0. With history 0, an
            // angle of 60 is 60 away, so (60 + 45) / 90 * 90 = 90; an angle of 40, or 350 (only 10
            // away), keeps 0.
            return (orientation + 45) / 90 * 90 % 360;
        }
        return orientationHistory;
    }

    public static Point getDefaultDisplaySize(Activity activity, Point size) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        d.getSize(size);
        // Fills the caller's Point and returns that same object.
        return size;
    }

    /**
     * Pairs a supported size with its position in the list it came from, so a chosen candidate can
     * be mapped back to the caller's list.
     */
    private static class CandidateSize {
        public int index;
        public Camera.Size size;

        public CandidateSize(int index, Camera.Size size) {
            this.index = index;
            this.size = size;
        }

        public String toString() {
            return "CandidateSize{index=" + this.index + ", size=" + this.size + '}';
        }
    }

    /**
     * Picks a preview size in three stages: a near match to the screen aspect ratio, then a size
     * covering the screen, then the widest size. Sorting happens in place, so the caller's list is
     * left ordered by width descending; null or empty input gives null.
     */
    public static Camera.Size getOptimalPreviewSize(Activity activity, List<Camera.Size> sortSizeList) {
        LogUtils.d(TAG, "[getOptimalPreviewSize] + BEGIN");
        if (sortSizeList == null || sortSizeList.isEmpty()) {
            LogUtils.e(TAG, "[getOptimalPreviewSize] supported list is empty");
            return null;
        }

        Point displaySize = getDefaultDisplaySize(activity, new Point());
        LogUtils.d(TAG, "[getOptimalPreviewSize] screen size = " + displaySize);
        int screenHeight = Math.max(displaySize.x, displaySize.y);
        int screenWidth = Math.min(displaySize.x, displaySize.y);
        // Ratios here are short side over long side, never above 1, so portrait and landscape
        // sizes compare alike; a 1080x1920 screen gives 0.5625.
        double screenRatio = 1.0F * screenWidth / screenHeight;
        LogUtils.d(TAG, "[getOptimalPreviewSize] screenWidth = " + screenWidth + ", screenHeight = " + screenHeight + ", screenRatio = " + screenRatio);
        Collections.sort(sortSizeList, new Comparator<Camera.Size>() {
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                return rhs.width - lhs.width;
            }
        });

        ArrayList<CandidateSize> candidateList = new ArrayList<>();
        LogUtils.v(TAG, "[getOptimalPreviewSize] try to find an size match full screen ratio = " + screenRatio);
        for (int i = 0; i < sortSizeList.size(); ++i) {
            Camera.Size size = sortSizeList.get(i);
            int w = Math.min(size.width, size.height);
            int h = Math.max(size.width, size.height);
            double supportRatio = (double) w / (double) h;
            if (Math.abs(supportRatio - screenRatio) > ASPECT_TOLERANCE) {
                LogUtils.w(TAG, "[getOptimalPreviewSize] i = " + i + ", size = " + size.width + " * " + size.height
                        + ", ratio = " + supportRatio + ", over ASPECT_TOLERANCE");
            } else if (h < screenWidth) {
                LogUtils.w(TAG, "[getOptimalPreviewSize] i = " + i + ", size = " + size.width + " * " + size.height
                        + ", ratio = " + supportRatio + " is right, but size is too small, do SKIP");
            } else {
                LogUtils.i(TAG, "[getOptimalPreviewSize] i = " + i + ", size = " + size.width + " * " + size.height
                        + ", ratio = " + supportRatio + ", add to candidateList");
                candidateList.add(new CandidateSize(i, size));
            }
        }

        LogUtils.i(TAG, "[getOptimalPreviewSize] candidateList.size = " + candidateList.size());
        if (!candidateList.isEmpty()) {
            // pick the largest candidate that is not bigger than 1280 * 720 pixels
            int i;
            // Candidates are in descending width order, so the first within 921600 pixels is the
            // largest such; if none qualifies, i ends at size() and the smallest candidate is
            // used. With a 1080x1920 screen, 1920x1080 has 2,073,600 pixels and 1280x720 (exactly
            // 921600) is returned.
            for (i = 0; i < candidateList.size(); ++i) {
                CandidateSize candidate = candidateList.get(i);
                if (candidate.size.width * candidate.size.height <= 921600) {
                    break;
                }
            }
            CandidateSize bestMatch = candidateList.get(i >= candidateList.size() ? i - 1 : i);
            int h = Math.max(bestMatch.size.width, bestMatch.size.height);
            int w = Math.min(bestMatch.size.width, bestMatch.size.height);
            LogUtils.i(TAG, "[getOptimalPreviewSize] find match high candidate size = " + h + " * " + w);
            return bestMatch.size;
        }

        LogUtils.v(TAG, "[getOptimalPreviewSize] cannot find high match size, try to find a size over screen size");
        // The second stage keeps sizes covering the screen in both dimensions; candidateList is
        // still empty here because the first stage found nothing.
        for (int i = 0; i < sortSizeList.size(); ++i) {
            Camera.Size size = sortSizeList.get(i);
            int w = Math.min(size.width, size.height);
            int h = Math.max(size.width, size.height);
            if (w >= screenWidth && h >= screenHeight) {
                candidateList.add(new CandidateSize(i, size));
                LogUtils.d(TAG, "[getOptimalPreviewSize] i = " + i + ", over screen size = " + h + " * " + w + ", add to candidateList");
            }
        }

        LogUtils.i(TAG, "[getOptimalPreviewSize] candidateList.size = " + candidateList.size());
        if (!candidateList.isEmpty()) {
            // The last added entry is the narrowest size that still covers the screen, since the
            // list runs widest first.
            CandidateSize overScreen = candidateList.get(candidateList.size() - 1);
            int h = Math.max(overScreen.size.width, overScreen.size.height);
            int w = Math.min(overScreen.size.width, overScreen.size.height);
            LogUtils.i(TAG, "[getOptimalPreviewSize] + END, find first over screen size = " + h + " * " + w);
            return overScreen.size;
        } else {
            // Neither stage matched, so the widest supported size is returned.
            Camera.Size first = sortSizeList.get(0);
            int h = Math.max(first.width, first.height);
            int w = Math.min(first.width, first.height);
            LogUtils.i(TAG, "[getOptimalPreviewSize] + END, cannot find high match and over screen size, return first max size = " + h + " * " + w);
            return first;
        }
    }

    /**
     * Here targetRatio is short side over long side, so at most 1 (0.75 for 4:3). A per-facing
     * size string from CameraAttrs, written long side first as "W*H" and matched without case,
     * wins over every other rule. The rest of the method sorts the caller's list in place by width
     * descending.
     */
    public static Camera.Size getOptimalPictureSize(List<Camera.Size> supportedSizes, double targetRatio, boolean isFrontCamera) {
        LogUtils.d(TAG, "[getOptimalPictureSize] + BEGIN, targetRatio = " + targetRatio);

        if (supportedSizes == null || supportedSizes.isEmpty()) {
            return null;
        }

        String adapterPictureSize;
        if (isFrontCamera) {
            adapterPictureSize = CameraAttrs.getInstance().str_frontPictureSize;
        } else {
            adapterPictureSize = CameraAttrs.getInstance().str_backPictureSize;
        }
        if (!TextUtils.isEmpty(adapterPictureSize)) {
            for (Camera.Size curSize : supportedSizes) {
                int w = Math.max(curSize.width, curSize.height);
                int h = Math.min(curSize.width, curSize.height);
                String curPictureSize = String.valueOf(w) + "*" + String.valueOf(h);
                if (adapterPictureSize.equalsIgnoreCase(curPictureSize)) {
                    LogUtils.i(TAG, "[getOptimalPictureSize] return find adapterPictureSize = " + adapterPictureSize);
                    return curSize;
                }
            }
        }

        Collections.sort(supportedSizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size size1, Camera.Size size2) {
                return size2.width - size1.width;
            }
        });

        ArrayList<CandidateSize> candidateList = new ArrayList<>();
        int i;
        for (i = 0; i < supportedSizes.size(); ++i) {
            Camera.Size size = supportedSizes.get(i);
            int w = Math.min(size.width, size.height);
            int h = Math.max(size.width, size.height);
            double ratio = (double) w / (double) h;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                LogUtils.w(TAG, "[getOptimalPictureSize] i = " + i + ", size = " + size.width + " * " + size.height
                        + ", ratio = " + ratio + ", over ASPECT_TOLERANCE");
            } else {
                LogUtils.i(TAG,
                        "[getOptimalPictureSize] i = " + i + ", size = " + size.width + " * " + size.height + ", ratio = " + ratio
                                + ", add to candidateList");
                candidateList.add(new CandidateSize(i, size));
            }
        }

        LogUtils.i(TAG, "[getOptimalPictureSize] candidateList.size = " + candidateList.size());
        // The looser ASPECT_TOLERANCE_ASSIST pass runs only when the tight pass found nothing.
        if (candidateList.isEmpty()) {
            for (i = 0; i < supportedSizes.size(); ++i) {
                Camera.Size curSize = supportedSizes.get(i);
                int w = Math.min(curSize.width, curSize.height);
                int h = Math.max(curSize.width, curSize.height);
                if (Math.abs((double) w / (double) h - targetRatio) <= ASPECT_TOLERANCE_ASSIST) {
                    candidateList.add(new CandidateSize(i, curSize));
                }
            }
        }

        // maxWidth is the least long side and minWidth the least short side a result must reach;
        // both rise to 1600 and 960 when deviceModel is empty or equals targetDeviceModel.
        int maxWidth = 960;
        int minWidth = 540;
        if (TextUtils.isEmpty(deviceModel) || deviceModel.equalsIgnoreCase(targetDeviceModel)) {
            maxWidth = 1600;
            minWidth = 960;
        }
        // Ascending order makes the first size reaching both minimums the smallest such. With
        // targetRatio 0.75 and bounds 1600/960, 640x480 fails and 1600x1200 is returned ahead of
        // 4000x3000.
        Collections.sort(candidateList, new Comparator<CandidateSize>() {
            public int compare(CandidateSize size1, CandidateSize size2) {
                return size1.size.width - size2.size.width;
            }
        });
        for (i = 0; i < candidateList.size(); ++i) {
            CandidateSize curSize = candidateList.get(i);
            int w = Math.max(curSize.size.width, curSize.size.height);
            int h = Math.min(curSize.size.width, curSize.size.height);
            if (w >= maxWidth && h >= minWidth) {
                LogUtils.i(TAG, "[getOptimalPictureSize] + END, find high match size, return = " + w + " * " + h);
                return curSize.size;
            }
        }

        // A third pass over all sizes with the wide VERY_ASPECT_TOLERANCE, again picking the
        // smallest size that reaches the minimums.
        ArrayList<CandidateSize> fullSizeCandidateList = new ArrayList<>();
        for (i = 0; i < supportedSizes.size(); ++i) {
            Camera.Size size = supportedSizes.get(i);
            int w = Math.min(size.width, size.height);
            int h = Math.max(size.width, size.height);
            if (Math.abs((double) w / (double) h - targetRatio) <= VERY_ASPECT_TOLERANCE) {
                fullSizeCandidateList.add(new CandidateSize(i, size));
            }
        }
        Collections.sort(fullSizeCandidateList, new Comparator<CandidateSize>() {
            public int compare(CandidateSize size1, CandidateSize size2) {
                return size1.size.width - size2.size.width;
            }
        });
        for (i = 0; i < fullSizeCandidateList.size(); ++i) {
            CandidateSize curSize = fullSizeCandidateList.get(i);
            int w = Math.max(curSize.size.width, curSize.size.height);
            int h = Math.min(curSize.size.width, curSize.size.height);
            if (w >= maxWidth && h >= minWidth) {
                LogUtils.i(TAG, "[getOptimalPictureSize] + END, find low match size, return = " + w + " * " + h);
                return curSize.size;
            }
        }

        // Last resort ignores the ratio: it walks from the narrowest size upward and stops at the
        // first that reaches both minimums. If none does, the loop leaves i at -1, which is
        // replaced by 0, the widest size.
        for (i = supportedSizes.size() - 1; i >= 0; --i) {
            Camera.Size size = supportedSizes.get(i);
            int w = Math.max(size.width, size.height);
            int h = Math.min(size.width, size.height);
            if (w >= maxWidth && h >= minWidth) {
                LogUtils.w(TAG, "[getOptimalPictureSize] + END, SO SAD, cannot found any match size, return max size = " + size.width + " * " + size.height);
                break;
            }
        }
        if (i != -1) ;
        else {
            i = 0;
        }

        return supportedSizes.get(i);
    }

    /**
     * The intent extra uses 1 for front and 0 for back and is mapped to CameraManager's ids; a
     * missing or other value, or a camera the manager lacks, gives -1.
     */
    public static int getCameraFacingIntentExtras(Activity currentActivity) {
        int cameraId = -1;
        int intentCameraId = currentActivity.getIntent().getIntExtra("android.intent.extras.CAMERA_FACING", -1);
        if (isFrontCameraId(intentCameraId)) {
            cameraId = CameraManager.getInstance().getFrontCameraId();
            if (cameraId == -1) {
                return -1;
            }
        } else if (isBackCameraId(intentCameraId)) {
            cameraId = CameraManager.getInstance().getBackCameraId();
            if (cameraId == -1) {
                return -1;
            }
        } else {
            cameraId = -1;
        }

        return cameraId;
    }

    public static boolean isFrontCameraId(int cameraId) {
        return cameraId == 1;
    }

    public static boolean isBackCameraId(int cameraId) {
        return cameraId == 0;
    }

    /**
     * Rounds each edge to the nearest integer into the caller's rect, so no object is allocated.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    public static RectF rectToRectF(Rect r) {
        return new RectF((float) r.left, (float) r.top, (float) r.right, (float) r.bottom);
    }

    /**
     * Maps driver area coordinates, where both axes run from -1000 to 1000, to view pixels:
     * optional mirror, rotation by the display orientation, scaling of 2000 units to the view
     * size, then a shift to the view center. With no mirror, 0 degrees and a 1080x1920 view,
     * (1000, 1000) scales to (540, 960) and shifts to (1080, 1920).
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, int viewWidth, int viewHeight) {
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate((float) displayOrientation);
        matrix.postScale((float) viewWidth / 2000.0F, (float) viewHeight / 2000.0F);
        matrix.postTranslate((float) viewWidth / 2.0F, (float) viewHeight / 2.0F);
    }

    /**
     * Same mirror and rotation, then a fill fit from the -1000..1000 square onto previewRect,
     * which may sit anywhere in the view. setConcat(matrix2, matrix) applies matrix first and
     * matrix2 second.
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation, Rect previewRect) {
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate((float) displayOrientation);
        Matrix matrix2 = new Matrix();
        matrix2.setRectToRect(new RectF(-1000.0F, -1000.0F, 1000.0F, 1000.0F), rectToRectF(previewRect), Matrix.ScaleToFit.FILL);
        matrix.setConcat(matrix2, matrix);
    }

    /**
     * Creates the video cache directory if needed and falls back to the external storage root when
     * it is not writable. The name is a disk-cache hash of the current millisecond, so two calls
     * in the same millisecond with the same postfix get the same path; no file is created.
     */
    public static String generateMediaFileName(String postfix) {
        String dirPath = CacheDirs.getVideoDiskCacheDir().getAbsolutePath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!DeviceUtils.canWriteFile(dirPath)) {
            dirPath = Environment.getExternalStorageDirectory().getPath();
        }

        String fileName = CacheDirs.hashKeyForDisk("timestamp = " + System.currentTimeMillis());
        return dirPath + File.separator + fileName + postfix;
    }

    /**
     * Same steps as generateMediaFileName, under the shared video cache directory.
     */
    public static String generateSharedMediaFileName(String postfix) {
        String dirPath = CacheDirs.getSharedVideoCacheDir().getAbsolutePath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!DeviceUtils.canWriteFile(dirPath)) {
            dirPath = Environment.getExternalStorageDirectory().getPath();
        }

        String fileName = CacheDirs.hashKeyForDisk("timestamp = " + System.currentTimeMillis());
        return dirPath + File.separator + fileName + postfix;
    }
    /**
     * Same steps as generateMediaFileName, under the image cache directory.
     */
    public static String generateImageFileName(String postfix) {
        String dirPath = CacheDirs.getImageCacheDir().getAbsolutePath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!DeviceUtils.canWriteFile(dirPath)) {
            dirPath = Environment.getExternalStorageDirectory().getPath();
        }

        String fileName = CacheDirs.hashKeyForDisk("timestamp = " + System.currentTimeMillis());
        return dirPath + File.separator + fileName + postfix;
    }

    public static int[] getPhotoPreviewFpsRange(Camera.Parameters parameters) {
        // Null parameters give null; otherwise the driver's range list is handed to the overload
        // below.
        return parameters == null ? null : getPhotoPreviewFpsRange(parameters.getSupportedPreviewFpsRange());
    }

    /**
     * Ranges are frames per second times 1000, so 30000 is 30fps. The first pass finds the lowest
     * minimum among ranges that contain 30fps; the second picks, among ranges with exactly that
     * minimum, the one with the highest maximum.
     */
    public static int[] getPhotoPreviewFpsRange(List<int[]> frameRates) {
        if (frameRates != null && frameRates.size() != 0) {
            final int PREFERRED_FPS_RANGE_HIGH = 30000;// 30fps.

            // lowest minimum bound among the ranges that contain 30fps
            int prefferedFpsMinBound = 400000;
            for (int[] rate : frameRates) {
                int curFpsMinBound = rate[0];
                int curFpsMaxBound = rate[1];
                if (curFpsMaxBound >= PREFERRED_FPS_RANGE_HIGH && curFpsMinBound <= PREFERRED_FPS_RANGE_HIGH && curFpsMinBound < prefferedFpsMinBound) {
                    prefferedFpsMinBound = curFpsMinBound;
                }
            }

            int highestMaxFps = 0;
            int bestFpsRangeIndex = -1;

            for (int i = 0; i < frameRates.size(); ++i) {
                int[] rate = frameRates.get(i);
                int minFps = rate[0];
                int maxFps = rate[1];
                if (minFps == prefferedFpsMinBound && highestMaxFps < maxFps) {
                    highestMaxFps = maxFps;
                    bestFpsRangeIndex = i;
                }
            }

            // For [15000,15000], [15000,30000] and [30000,30000], the ranges holding 30fps have
            // minimums 15000 and 30000, so 15000 is kept and [15000,30000] wins on its higher
            // maximum. When no range holds 30fps no index is chosen and null is returned.
            if (bestFpsRangeIndex >= 0) {
                return frameRates.get(bestFpsRangeIndex);
            } else {
                LogUtils.e(TAG, "Can\'t find an appropiate frame rate range!");
                return null;
            }
        } else {
            LogUtils.e(TAG, "No supported frame rates returned!");
            return null;
        }
    }

    public static int[] getMaxPreviewFpsRange(Camera.Parameters parameters) {
        List list = parameters.getSupportedPreviewFpsRange();
        // Returns the last entry of the supported list, or an empty array when the list is empty;
        // callers must check the length before reading it. A null parameters object throws.
        return list != null && list.size() > 0?(int[]) list.get(list.size() - 1):new int[0];
    }

    public static String generatePictureFileName(long dateTaken) {
        Date date = new Date(dateTaken);
        String filename = pictureNameFormat.format(date);
        // Two pictures in the same second get suffixes: shots at 12:00:00.100 and 12:00:00.500
        // give the plain name and then the same name with "_1".
        if (dateTaken / 1000L == lastPictureTimestamp / 1000L) {
            ++pictureSequence;
            filename = filename + "_" + pictureSequence;
        } else {
            // The stored timestamp changes only when a new second starts, so later shots in that
            // second compare against the first one.
            lastPictureTimestamp = dateTaken;
            pictureSequence = 0;
        }

        return filename;
    }

    /**
     * Like generateMediaFileName but with no writability check and no fallback directory.
     */
    public static String generateVideoFileName(String postfix) {
        String dirPath = CacheDirs.getVideoDiskCacheDir().getAbsolutePath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = CacheDirs.hashKeyForDisk("timestamp = " + System.currentTimeMillis());
        return dirPath + File.separator + fileName + postfix;
    }

    public static String getDraftDir(String draftID) {
        // An empty file name makes the returned path end with a separator; generatePrivateFileName
        // creates the per-user draft directory on the way.
        return generatePrivateFileName("", "QZCamera/Video/" + UidProvider.getUid() + "/" + "Drafts/" + draftID);
    }

    public static String generateDraftVideoFileName(String draftID, String postfix) {
        String uid = UidProvider.getUid();
        // The name carries the current millisecond, so two calls in the same millisecond with the
        // same postfix and draft produce the same path.
        String name = "video_" + System.currentTimeMillis() + postfix;
        return generatePrivateFileName(name, "QZCamera/Video/" + uid + "/" + "Drafts/" + draftID);
    }

    public static String generatePersistVideoFileName(String postfix) {
        String uid = UidProvider.getUid();
        String name = "video_" + System.currentTimeMillis() + postfix;
        return generatePrivateFileName(name, "QZCamera/Video/" + uid);
    }

    public static String generateCameraVideoFileName() {
        // Targets the public DCIM/Camera directory named by millisecond; nothing here creates that
        // directory.
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera").getPath();
        String fileName = dirPath + File.separator + System.currentTimeMillis() + ".mp4";
        return fileName;
    }

    public static String generatePersistStrokeFileName(String postfix) {
        String uid = UidProvider.getUid();
        String name = "stroke_" + System.currentTimeMillis() + postfix;
        return generatePrivateFileName(name, "QZCamera/Stroke/" + uid);
    }

    /**
     * make sure return inside of your application's private directory
     *
     * @param fileName the file's name
     * @param folder   the subpath
     * @return the full path file name
     */
    public static String generatePrivateFileName(String fileName, String folder) {
        String base = SdkContext.getContext().getFilesDir().getAbsolutePath();
        try {
            File dir = new File(base + File.separator + folder);
            // An unlocked check first, then a recheck under fileLock, so only the create step is
            // serialized. A plain file occupying the path is deleted and replaced by a directory.
            if (!dir.exists() || !dir.isDirectory()) {
                synchronized (fileLock) {
                    if (!dir.isDirectory()) {
                        dir.delete();
                        dir.mkdirs();
                    } else if (!dir.exists()) {
                        dir.mkdirs();
                    }
                }
            }

            // For fileName "video_1.mp4" and folder "QZCamera/Video/<uid>", the result is <files
            // dir>/QZCamera/Video/<uid>/video_1.mp4.
            String filePath = dir.getAbsolutePath() + File.separator + fileName;
            return filePath;
        } catch (Exception e) {
            Logger.e(TAG, "generatePrivateFileName with error:", e);
            // On an exception the folder is dropped and the name is placed straight in the files
            // directory.
            return base + File.separator + fileName;
        }
    }

    /**
     * Tight tolerance for first passes; ASSIST and VERY are fallbacks in getOptimalPictureSize.
     * Some pickers compare short/long ratios and others long/short, so the same 0.02 is not the
     * same relative margin everywhere.
     */
    private static final double ASPECT_TOLERANCE = 0.02;
    private static final double ASPECT_TOLERANCE_ASSIST = 0.2;
    private static final double VERY_ASPECT_TOLERANCE = 0.3;

    /**
     * Matches sizes against the 4:3 ratio, then 16:9, using long side over short side. It picks
     * the widest candidate whose preview, scaled to the screen width, leaves more screen height
     * than the small bottom bar; otherwise it returns the first list entry. sortSizeList is not
     * sorted here, so the stored index refers to the caller's order.
     */
    public static Camera.Size getOptimalPreviewSizeForCapture(Activity activity, List<Camera.Size> sortSizeList) {
        LogUtils.d(TAG, "[getOptimalPreviewSize] + BEGIN");
        if (sortSizeList == null || sortSizeList.isEmpty()) {
            return null;
        }

        Point size = getDefaultDisplaySize(activity, new Point());
        LogUtils.d(TAG, "[getOptimalPreviewSize] screen size = " + size);
        int screenHeight = Math.max(size.x, size.y);
        int screenWidth = Math.min(size.x, size.y);
        LogUtils.d(TAG, "[getOptimalPreviewSize] screenWidth = " + screenWidth + ", screenHeight = " + screenHeight);

        int i;
        ArrayList<CandidateSize> candidateList = new ArrayList<>();
        LogUtils.v(TAG, "[getOptimalPreviewSize] Try to find an size match 4:3 ratio");
        for (i = 0; i < sortSizeList.size(); ++i) {
            Camera.Size previewSize = sortSizeList.get(i);
            double supportRatio = (double) Math.max(previewSize.width, previewSize.height)
                    / (double) Math.min(previewSize.width, previewSize.height);
            if (Math.abs(supportRatio - 1.3333330154418945D) > ASPECT_TOLERANCE) {
                LogUtils.w(TAG, "[getOptimalPreviewSize] i = " + i + ", size = " + previewSize.width + " * " + previewSize.height
                        + ", ratio = " + supportRatio + ", over ASPECT_TOLERANCE");
            } else {
                LogUtils.i(TAG, "[getOptimalPreviewSize] i = " + i + ", size = " + previewSize.width + " * " + previewSize.height
                        + ", ratio = " + supportRatio + ", add to candidateList");
                candidateList.add(new CandidateSize(i, previewSize));
            }
        }
        LogUtils.i(TAG, "[getOptimalPreviewSize] candidateList.size = " + candidateList.size());

        if (candidateList.isEmpty()) {
            LogUtils.v(TAG, "[getOptimalPreviewSize] cannot find 4:3, try to find an size match 16:9 ratio");

            for (i = 0; i < sortSizeList.size(); ++i) {
                Camera.Size previewSize = sortSizeList.get(i);
                double supportRatio = (double) Math.max(previewSize.width, previewSize.height) / (double) Math.min(previewSize.width, previewSize.height);
                // The 16:9 pass runs only when no size was within ASPECT_TOLERANCE of 4:3.
                if (!(Math.abs(supportRatio - 1.7777780294418335D) > ASPECT_TOLERANCE)) {
                    candidateList.add(new CandidateSize(i, previewSize));
                }
            }
            LogUtils.i(TAG, "[getOptimalPreviewSize] candidateList.size = " + candidateList.size());
        }

        int optimalSizeIndex = -1;
        if (!candidateList.isEmpty()) {
            // Only the candidate list is sorted, widest first, so the caller's list keeps its
            // order and the stored indexes stay valid.
            Collections.sort(candidateList, new Comparator<CandidateSize>() {
                public int compare(CandidateSize lhs, CandidateSize rhs) {
                    return rhs.size.width - lhs.size.width;
                }
            });
            int minBottomHeight = activity.getResources().getDimensionPixelSize(R.dimen.camera_bottom_bar_height_small);
            LogUtils.d(TAG, "[getOptimalPreviewSize] minBottomHeight = " + minBottomHeight);

            for (int candidateIndex = 0; candidateIndex < candidateList.size(); ++candidateIndex) {
                Camera.Size bestMatchSize = candidateList.get(candidateIndex).size;
                int h = Math.max(bestMatchSize.width, bestMatchSize.height);
                int w = Math.min(bestMatchSize.width, bestMatchSize.height);
                // Screen height left below a preview stretched to the screen width, in integer
                // pixels. On a 1080x1920 screen, 1440x1080 gives 1080 * 1440 / 1080 = 1440 and
                // leaves 480, while 1920x1080 leaves 0.
                int remainHeight = screenHeight - screenWidth * h / w;
                LogUtils.d(TAG, "[getOptimalPreviewSize] i = " + candidateIndex + ", height = " + h + ", remainH = " + remainHeight);
                if (remainHeight > minBottomHeight) {
                    optimalSizeIndex = candidateList.get(candidateIndex).index;
                    LogUtils.i(TAG, "[getOptimalPreviewSize] + END, find match high candidate size = " + w + " * " + h);
                    break;
                }
            }
        }
        LogUtils.d(TAG, "[getOptimalPreviewSize] + END, optimalSizeIndex = " + optimalSizeIndex);
        return optimalSizeIndex == -1 ? sortSizeList.get(0) : sortSizeList.get(optimalSizeIndex);
    }

    /**
     * Here targetRatio is long side over short side, so at least 1 (about 1.333 for 4:3), unlike
     * getOptimalPictureSize. The caller's list is sorted in place by width descending, and a null
     * or empty list gives null.
     */
    public static Camera.Size getOptimalPictureSizeForCapture(List<Camera.Size> supportedSizes, double targetRatio, boolean isFrontCamera) {
        LogUtils.d(TAG, "[getOptimalPictureSize] + BEGIN, targetRatio = " + targetRatio);

        if (supportedSizes == null || supportedSizes.isEmpty()) {
            return null;
        }

        Collections.sort(supportedSizes, new Comparator<Camera.Size>() {
            public int compare(Camera.Size size1, Camera.Size size2) {
                return size2.width - size1.width;
            }
        });

        ArrayList<CandidateSize> candidateList = new ArrayList<>();
        int i;
        for (i = 0; i < supportedSizes.size(); ++i) {
            Camera.Size size = supportedSizes.get(i);
            double ratio = (double) Math.max(size.width, size.height) / (double) Math.min(size.width, size.height);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                LogUtils.w(TAG, "[getOptimalPictureSize] i = " + i + ", size = " + size.width + " * " + size.height
                        + ", ratio = " + ratio + ", over ASPECT_TOLERANCE");
            } else {
                LogUtils.i(TAG,
                        "[getOptimalPictureSize] i = " + i + ", size = " + size.width + " * " + size.height + ", ratio = " + ratio
                                + ", add to candidateList");
                candidateList.add(new CandidateSize(i, size));
            }
        }

        LogUtils.i(TAG, "[getOptimalPictureSize] candidateList.size = " + candidateList.size());
        if (candidateList.isEmpty()) {
            for (i = 0; i < supportedSizes.size(); ++i) {
                Camera.Size curSize = supportedSizes.get(i);
                double ratio = (double) Math.max(curSize.width, curSize.height) / (double) Math.min(curSize.width, curSize.height);
                // The looser 0.1 tolerance applies only when the tight pass found nothing.
                if (Math.abs(ratio - targetRatio) <= 0.1D) {
                    candidateList.add(new CandidateSize(i, curSize));
                }
            }
        }

        ArrayList<CandidateSize> fullSizeCandidateList = new ArrayList<>();
        for (i = 0; i < supportedSizes.size(); ++i) {
            Camera.Size size = supportedSizes.get(i);
            double ratio = (double) Math.max(size.width, size.height) / (double) Math.min(size.width, size.height);
            // Requiring a ratio above 1 leaves square sizes out of the wide 0.55 pass.
            if (Math.abs(ratio - targetRatio) <= 0.55D && ratio > 1.0D) {
                fullSizeCandidateList.add(new CandidateSize(i, size));
            }
        }

        // A result must fall inside a box: long side between minWidth and maxWidth, short side
        // between minHeight and maxHeight. The box moves up to 960..1800 and 720..1800 when
        // deviceModel is empty or equals targetDeviceModel.
        int maxWidth = 960;
        int maxHeight = 960;
        int minWidth = 320;
        int minHeight = 240;
        if (TextUtils.isEmpty(deviceModel) || deviceModel.equalsIgnoreCase(targetDeviceModel)) {
            maxWidth = 1800;
            maxHeight = 1800;
            minWidth = 960;
            minHeight = 720;
        }

        // Candidates keep the widest-first order, so the first inside the box is the largest that
        // fits. With targetRatio 1.333 and the larger box, 4000x3000 and 1920x1440 are too big and
        // 1600x1200 is returned.
        Iterator<CandidateSize> iterator = candidateList.iterator();
        while (iterator.hasNext()) {
            CandidateSize curSize = iterator.next();
            int w = Math.max(curSize.size.width, curSize.size.height);
            int h = Math.min(curSize.size.width, curSize.size.height);
            if (w <= maxWidth && h <= maxHeight && w >= minWidth && h >= minHeight) {
                LogUtils.i(TAG, "[getOptimalPictureSize] + END, return size = " + w + " * " + h);
                return curSize.size;
            }
        }

        iterator = fullSizeCandidateList.iterator();
        while (iterator.hasNext()) {
            CandidateSize curSize = iterator.next();
            int w = Math.max(curSize.size.width, curSize.size.height);
            int h = Math.min(curSize.size.width, curSize.size.height);
            if (w <= maxWidth && h <= maxHeight && w >= minWidth && h >= minHeight) {
                LogUtils.i(TAG, "[getOptimalPictureSize] + END, return size = " + w + " * " + h);
                return curSize.size;
            }
        }

        // Takes the first size whose width is at most maxWidth or whose height is at most
        // maxHeight and returns the size before it, the next larger one, or index 0 when it is the
        // first. For 4000x3000 then 1920x1440 with 1800 bounds, 1440 matches at index 1 and index
        // 0 is returned.
        for (i = 0; i < supportedSizes.size(); ++i) {
            Camera.Size size = supportedSizes.get(i);
            if (size.width <= maxWidth || size.height <= maxHeight) {
                return supportedSizes.get(i != 0 ? i - 1 : i);
            }
        }

        // No size met either bound, so the widest size is returned.
        return supportedSizes.get(0);
    }



}
