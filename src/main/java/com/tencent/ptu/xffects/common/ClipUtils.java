/*
 * Helpers for preparing media clips: collection guards, asset paths copied to real files, and
 * probing a video into a MediaItem whose size and start/end times are normalized. probeVideo is
 * the main path: it reads width, height, rotation and duration from a SoftVideoDecoder, then
 * applies applyVideoSize and applyClipTimes.
 */
package com.tencent.ptu.xffects.common;

import android.text.TextUtils;

import com.tencent.ptu.common.utils.PathResolver;
import com.tencent.ptu.xffects.utils.AssetUtils;
import com.tencent.ptu.xffects.model.MediaItem;
import com.tencent.vtool.SoftVideoDecoder;

import java.io.File;
import java.util.Collection;

public class ClipUtils {
    private static final String TAG = ClipUtils.class.getSimpleName();

    /**
     * A null collection counts as out of bounds for any index.
     */
    public static boolean outOfBounds(Collection<?> c, int index) {
        return c == null || index < 0 || index >= c.size();
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static String resolveAssetPath(String assetPath, String name) {
        if (!TextUtils.isEmpty(assetPath) && assetPath.startsWith("assets://")) {
            File output = new File(AppEnvironment.getAppContext().getExternalCacheDir(), name);
            if (!output.exists()) {
                AssetUtils.copyAssets(PathResolver.getRealPath(assetPath), output.getAbsolutePath());
            }
            assetPath = output.getAbsolutePath();
        }
        return assetPath;
    }

    public static MediaItem probeVideo(String path) {
        MediaItem clip = new MediaItem(path, 1, 0L, 0L);
        SoftVideoDecoder decoder = new SoftVideoDecoder(clip.getPath());
        ClipUtils.applyVideoSize(clip, decoder.getWidth(), decoder.getHeight(), decoder.getRotation());
        ClipUtils.applyClipTimes(clip, decoder.getDuration(), 500L);
        // The decoder is released only after all its values have been read.
        decoder.release();
        return clip;
    }

    public static void applyVideoSize(MediaItem item, int width, int height, int rotation) {
        if (item != null) {
            item.setRotation(rotation);
            // Width and height are swapped for quarter turns, so 1920x1080 at 90 becomes
            // 1080x1920, the size as displayed.
            if (rotation == 90 || rotation == 270) {
                item.setSize(height, width);
            } else {
                item.setSize(width, height);
            }
        }
    }

    /**
     * Clamps the end to the media duration, then stretches a clip shorter than defaultLength. With
     * duration 10000 and default 500, a clip 9800-9900 cannot grow forward, so it becomes
     * 9500-10000, while 1000-1200 becomes 1000-1500. With duration 300, 300-500 is negative, so
     * the clip becomes 0-300.
     */
    public static void applyClipTimes(MediaItem clip, long duration, long defaultLength) {
        if (clip != null) {
            if (clip.getStartTime() <= 0)
                clip.setStartTime(0);
            if (clip.getEndTime() <= 0 || clip.getEndTime() > duration)
                clip.setEndTime(duration);

            // 小于默认长度
            if (clip.getDuration() < defaultLength) {
                // 超过最大长度
                if (clip.getStartTime() + defaultLength > duration && duration > 0) {
                    if (duration - defaultLength < 0) {
                        clip.setStartTime(0);
                    } else {
                        clip.setStartTime(duration - defaultLength);
                    }

                    clip.setEndTime(duration);
                } else {
                    clip.setEndTime(clip.getStartTime() + defaultLength);
                }
            }
        }
    }

    /**
     * Works like applyClipTimes but against the clip's own max. The minimum is applied first and
     * the maximum last, so if min exceeds max the max wins: with max 5000, a clip 2000-9000 ends
     * at 7000.
     */
    public static void adjustClipTimes(MediaItem clip, long min, long max){
        if (clip != null) {
            // 小于最小长度
            if (clip.getDuration() < min) {
                // 超过最大长度
                if (clip.getStartTime() + min > clip.getMax()) {
                    if (clip.getMax() - min < 0) {
                        clip.setStartTime(0);
                    } else {
                        clip.setStartTime(clip.getMax() - min);
                    }

                    clip.setEndTime(clip.getMax());
                } else {
                    clip.setEndTime(clip.getStartTime() + min);
                }
            }

            // 超过最大长度
            if (clip.getDuration() > max) {
                clip.setEndTime(clip.getStartTime() + max);
            }
        }
    }

    /**
     * Each mode carries a long limit in value; INTACT's Long.MAX_VALUE leaves no practical upper
     * bound.
     */
    public enum ClipMode {
        MOMENTS(10000L),
        INTACT(Long.MAX_VALUE),
        GRID(0);

        ClipMode(long value) {
            this.value = value;
        }

        public long value;
    }
}
