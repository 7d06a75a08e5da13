// Stand-in for the closed vbox codec library (com.tencent.vbox): called members only.
package com.tencent.vbox.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FrameUtils {
    /** The times (ms) of the video frames in presentation order; null when the file has no readable video track. */
    public static List<Long> getFrameTimestamps(String path) {
        MediaExtractor ex = new MediaExtractor();
        try {
            ex.setDataSource(path);
            for (int i = 0; i < ex.getTrackCount(); i++) {
                String mime = ex.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    ex.selectTrack(i);
                    List<Long> stamps = new ArrayList<>();
                    for (long t; (t = ex.getSampleTime()) >= 0; ex.advance()) {
                        stamps.add(t / 1000);
                    }
                    Collections.sort(stamps);
                    return stamps;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            ex.release();
        }
    }
}
