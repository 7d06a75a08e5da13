/*
 * Builds an UploadVideoObject for a local file. The size comes from the file system, and width,
 * height and duration come from SoftVideoDecoder. A null path returns null.
 */
package com.tencent.MicrovisionSDK.publish.core;

import com.tencent.MicrovisionSDK.service.UidProvider;
import com.tencent.vtool.SoftVideoDecoder;

import java.io.File;

public class VideoObjectFactory {
    public final static String TAG = VideoObjectFactory.class.getSimpleName();

    public static String getUid() {
        return UidProvider.getUid();
    }

    public static UploadVideoObject createVideoObject(String path) {
        if (null == path) {
            return null;
        }

        UploadVideoObject videoObj = null;
        SoftVideoDecoder decoder = new SoftVideoDecoder(path);
        int duration = 0;
        long size = 0;
        int width = 0;
        int height = 0;
        // If any read throws, the remaining fields stay 0 and an object is still returned. The
        // finally block releases the decoder on both paths.
        try {
            size = new File(path).length();
            width = decoder.getWidth();
            height = decoder.getHeight();
            duration = (int) decoder.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            decoder.release();
        }
        videoObj = new UploadVideoObject(path, 0, duration, size, 105, width, height);
        return videoObj;
    }

}
