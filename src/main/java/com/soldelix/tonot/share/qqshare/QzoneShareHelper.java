package com.soldelix.tonot.share.qqshare;

import android.graphics.Bitmap;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.events.share.QzoneShareEvent;
import com.soldelix.tonot.common.events.share.ShareErrorEvent;
import com.soldelix.tonot.gallery.model.ThumbLoader;
import com.soldelix.tonot.share.ShareCore;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Posts one gallery file to QZone with the signed-in QQ account: a picture as it is, a video with
 * a cover made from its first frame. The upload itself is QQShareHelper's; it reports progress and
 * errors on the EventBus.
 */
public class QzoneShareHelper {

    public void share(QzoneShareEvent event) {
        if (event == null) {
            return;
        }
        QQShareHelper helper = ShareCore.getInstance().getQQShareManager();
        if (event.picPaths != null && !event.picPaths.isEmpty()) {
            helper.sharePic(event.picPaths.get(0), event.desc, true, null);
        } else if (event.videoPaths != null && !event.videoPaths.isEmpty()) {
            String videoPath = event.videoPaths.get(0);
            String coverPath = makeCover(videoPath);
            if (coverPath == null) {
                EventBus.getDefault().post(new ShareErrorEvent(null));
                return;
            }
            helper.shareVideo(coverPath, videoPath, event.desc, null);
        }
    }

    /**
     * @return a JPEG of the video's first frame in the cache folder, or null when none can be made
     */
    String makeCover(String videoPath) {
        Bitmap frame = ThumbLoader.load(videoPath, 2, 720);
        if (frame == null) {
            return null;
        }
        File cover = new File(AppContext.getInstance().getAppContext().getCacheDir(),
                "qzone_cover_" + new File(videoPath).getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return cover.getAbsolutePath();
        } catch (Exception e) {
            AppLogger.e("QzoneShareHelper", "can't save the cover of %s", videoPath, e);
            return null;
        } finally {
            frame.recycle();
        }
    }
}
