/*
 * Static helpers for the media selector: loadMetadata fills an item's size, MIME type and flags,
 * reading videos through a LocalMetadataRetriever and images through a bounds-only bitmap decode.
 * applyScaleType chooses an ImageView scale type from those stored sizes, so it can only tell
 * shapes apart after metadata has been loaded. The remaining helpers format dates and durations
 * for display and test a list for images, videos or both.
 */
package com.tencent.oscar.module.selector;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tencent.oscar.base.utils.IOUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.vtool.SoftVideoDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.List;

/**
 * 本地图片选择工具类
 */
public class SelectorUtils {

    private static final String TAG = "SelectorUtils";

    /**
     * 计算小写字符串的哈希值
     *
     * @param s 源字符串
     * @return 返回哈希值字符串
     */
    public static String hashOfLowerCase(String s) {
        // s must not be null; lowercasing uses the default locale, so "A.JPG" and "a.jpg" give the
        // same hash string.
        return String.valueOf(s.toLowerCase().hashCode());
    }

    /**
     * 加载媒体元数据
     *
     * @param retriever 元数据读取器
     * @param info      媒体信息
     * @return 若加载成功，返回true；否则，false
     */
    public static boolean loadMetadata(LocalMetadataRetriever retriever, TinLocalImageInfo info) {
        boolean ok = false;
        // Only type 3 takes the video path; every other type, including 1, is measured as an
        // image. mMetaLoaded is set afterwards even on failure, so it marks an attempt, not a
        // success.
        if (info.mType == 3) {
            ok = buildVideoMeta(retriever, info);
        } else {
            ok = loadImageSize(info);
        }

        info.mMetaLoaded = true;
        return ok;
    }

    /**
     * 加载视频文件元数据
     *
     * @param retriever 元数据读取器
     * @param info      图片/视频媒体信息
     * @return 加载成功，返回true；否则，false
     */
    private static boolean buildVideoMeta(LocalMetadataRetriever retriever, TinLocalImageInfo info) {
        boolean ok = false;

        try {
            retriever.setDataSource(info.getPath());

            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String degree = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (mimeType != null) {
                info.mimeType = mimeType;
            }

            // Both flags are set before the size check, so an item can carry flag bits even when
            // this method returns false for missing dimensions.
            boolean created = retriever.isCreated();
            boolean canSoftwareDecode = SoftVideoDecoder.canDecode(info.getPath());
            if (created) {
                // 1: 元数据读取器已创建
                info.mFlags |= 1;
            }

            if (canSoftwareDecode) {
                // 2: 可软解码
                info.mFlags |= 2;
            }

            if (widthStr == null || heightStr == null) {
                return false;
            }

            // A 90 or 270 degree rotation swaps the axes: a 1920x1080 stream with rotation 90 is
            // stored as width 1080, height 1920. A non-numeric size makes parseInt throw, which
            // the catch turns into false.
            if (degree != null && (degree.equals("90") || degree.equals("270"))) {
                info.mHeight = Integer.parseInt(widthStr);
                info.mWidth = Integer.parseInt(heightStr);
            } else {
                info.mHeight = Integer.parseInt(heightStr);
                info.mWidth = Integer.parseInt(widthStr);
            }

            return true;
        } catch (Exception e) {
            Logger.e(TAG, "buildVideoMeta error,", e);
        }
        return ok;
    }

    /**
     * 加载图片元数据
     *
     * @param info 图片/视频媒体信息
     * @return 加载成功，返回true；否则，false
     */
    private static boolean loadImageSize(TinLocalImageInfo info) {
        boolean ok = true;
        File image = new File(info.getPath());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel buffer is allocated; outWidth and outHeight
        // carry the size.
        opts.inJustDecodeBounds = true;

        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(image));
            BitmapFactory.decodeStream(is, null, opts);

            info.mHeight = opts.outHeight;
            info.mWidth = opts.outWidth;
        } catch (FileNotFoundException ex) {
            Logger.w(TAG, ex.getLocalizedMessage());
            // Only FileNotFoundException yields false; once the stream opens, the result is true
            // with whatever size the options hold.
            ok = false;
        } finally {
            IOUtils.closeQuietly(is);
        }
        return ok;
    }


    /**
     * 应用媒体格式化类型
     *
     * @param imageView {@link ImageView}
     * @param item      媒体对象
     */
    public static void applyScaleType(ImageView imageView, @Nullable TinLocalImageInfo item) {

        if (item == null) {
            return;
        }

        // An unknown size (either side 0) falls back to CENTER_CROP; a square fills exactly with
        // FIT_XY, portrait crops, and landscape is shown whole with CENTER_INSIDE.
        if (item.mHeight == 0 || item.mWidth == 0) {
            setScaleTypeIfChanged(imageView, ImageView.ScaleType.CENTER_CROP);
            return;
        }

        if (item.mHeight == item.mWidth) {
            setScaleTypeIfChanged(imageView, ImageView.ScaleType.FIT_XY);
        } else if (item.mHeight > item.mWidth) {
            setScaleTypeIfChanged(imageView, ImageView.ScaleType.CENTER_CROP);
        } else {
            setScaleTypeIfChanged(imageView, ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * 设置缩放
     *
     * @param imageView {@link ImageView}
     * @param scaleType {@link ImageView.ScaleType}
     */
    private static void setScaleTypeIfChanged(ImageView imageView, ImageView.ScaleType scaleType) {
        if (imageView.getScaleType() != scaleType) {
            imageView.setScaleType(scaleType);
        }
    }

    /**
     * 格式化日期
     *
     * @param date 时间戳
     * @return 返回格式化数据
     */
    public static final String formatDate(long date) {
        Calendar calendar = Calendar.getInstance();
        return formatDate(date, calendar);
    }

    /**
     * 格式化日期
     *
     * @param date          时间戳
     * @param calendarLocal 当前时间
     * @return 返回格式化数据
     */
    public static final String formatDate(long date, Calendar calendarLocal) {
        Calendar calendar_today = Calendar.getInstance();

        long today_timeinmillis = calendarLocal.getTimeInMillis()
                - calendarLocal.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000
                - calendarLocal.get(Calendar.MINUTE) * 60 * 1000 - calendarLocal.get(Calendar.SECOND) * 1000;

        calendar_today.setTimeInMillis(date);
        String then_f = "";
        int then_month, then_day, then_year, then_hour, then_minute, now_year;

        then_hour = calendar_today.get(Calendar.HOUR_OF_DAY);
        then_minute = calendar_today.get(Calendar.MINUTE);
        then_month = calendar_today.get(Calendar.MONTH);
        then_day = calendar_today.get(Calendar.DATE);
        then_year = calendar_today.get(Calendar.YEAR);

        long timeinmillis = calendarLocal.getTimeInMillis();
        long time_ago = timeinmillis - date;

        long yesterday = today_timeinmillis - date;

        now_year = calendarLocal.get(Calendar.YEAR);

        // The result depends only on date in the default time zone: Calendar.MONTH is 0-based, so
        // index 2 becomes "03", giving the form yyyy年MM月dd日.
        then_month = then_month + 1;
        then_f = then_year + "年" + padTwo(then_month) + "月" + padTwo(then_day) + "日";

        return then_f;
    }

    /**
     * Left-pads single digits: 5 gives "05", while 12 stays "12".
     */
    static String padTwo(int num) {
        return num < 10 ? "0" + String.valueOf(num) : String.valueOf(num);
    }

    /**
     * 格式化媒体时间
     *
     * @param ms 媒体时长
     * @return 返回格式化数据
     */
    public static String formatDuration(long ms) {
        String text;
        // Worked example: 3725000 ms is 3725 s, giving sec 5, min 2, hour 1 and "1:02:05"; 90000
        // ms gives "01:30". Hours are taken modulo 24, so 25 hours shows as 1.
        long seconds = ms / 1000;

        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hour = (seconds / 3600) % 24;
        if (hour > 0) {
            text = String.format("%d:%02d:%02d", hour, min, sec);
        } else {
            // 一秒内，强制显示为1秒
            if (ms < 1000 && ms > 0) {
                sec = 1;
            }

            text = String.format("%02d:%02d", min, sec);
        }
        return text;
    }

    /**
     * 判定媒体列表中是否不含图片
     *
     * @param list 媒体列表
     * @return 若不含图片，返回true；否则，false
     */
    public static boolean allVideos(List<TinLocalImageInfo> list) {
        // Any item that is not type 1 counts as a video, and an empty list counts as all videos;
        // list must not be null.
        if (list.isEmpty()) {
            return true;
        }

        for (TinLocalImageInfo item : list) {
            if (item.isImage()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判定媒体列表中是否不含视频
     *
     * @param list 媒体列表
     * @return 若不含视频，返回true；否则，false
     */
    public static boolean allImages(List<TinLocalImageInfo> list) {
        // An empty list also counts as all images, so allVideos and allImages can both be true;
        // only type 3 items make this false.
        if (list.isEmpty()) {
            return true;
        }

        for (TinLocalImageInfo item : list) {
            if (item.isVideo()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判定媒体列表是否同时包含图片和视频
     *
     * @param list 媒体列表
     * @return 若同时包含图片和视频，返回true；否则，false
     */
    public static boolean hasMixedTypes(List<TinLocalImageInfo> list) {
        if (list.isEmpty()) {
            return false;
        }

        // Needs at least one image and one video; items of any other type are ignored.
        int videoCount = 0;
        int imageCount = 0;
        for (TinLocalImageInfo item : list) {
            if (item.isImage()) {
                imageCount++;
            } else if (item.isVideo()) {
                videoCount++;
            }
        }

        return imageCount != 0 && videoCount != 0;
    }
}
