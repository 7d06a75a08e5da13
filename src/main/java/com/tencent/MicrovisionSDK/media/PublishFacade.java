/*
 * Static wrappers over the PublishManager singleton: publish asks it to fuse the video described
 * by a Bundle into outputVideoPath with an optional watermark, release cancels that fuse, and
 * createTask turns a Bundle into a PostTask.
 */
package com.tencent.MicrovisionSDK.media;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.MicrovisionSDK.publish.PostTask;
import com.tencent.MicrovisionSDK.publish.core.PublishManager;

public class PublishFacade {
    public static void publish(@NonNull Bundle bundle, @NonNull String outputVideoPath, @NonNull PublishManager.FuseCallback fuseCallback, boolean needWaterMark) {
        PublishManager.getInstance().fuseVideo(bundle, outputVideoPath, fuseCallback, needWaterMark);
    }

    public static void release() {
        PublishManager.getInstance().cancelFuse();
    }

    public static PostTask createTask(@NonNull Bundle bundle) {
        return PublishManager.getInstance().publishCamera(bundle);
    }
}
