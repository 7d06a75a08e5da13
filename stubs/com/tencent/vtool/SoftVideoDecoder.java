// Stand-in for the closed software video decoder (com.tencent.vtool): reads a video's size, length
// and rotation with android.media.MediaMetadataRetriever; decodes no frames.
package com.tencent.vtool;

import android.media.MediaMetadataRetriever;

public class SoftVideoDecoder {
    private int width, height, rotation;
    private long duration;

    public SoftVideoDecoder(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            width = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            duration = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // unreadable: all zero
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when the file's size can be read. */
    public static boolean canDecode(String path) {
        SoftVideoDecoder d = new SoftVideoDecoder(path);
        return d.width > 0 && d.height > 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
    }
}
