/*
 * Runs one video fuse (encode) at a time and queues the finished video for publishing. fuseVideo
 * stores the request bundle and callback in a single pending Message and passes it to
 * OscarCameraCommonProxyLogic on an RxJava io thread. Replies sent back through the message's
 * replyTo Messenger reach FuseHandler on a background looper. There what 3 reports progress and
 * what 2 reports the result. The result clears the pending message, which is what allows the next
 * fuse. publishCamera builds a "final_pack" intent from the same bundle keys and adds a PostTask
 * to FeedPostManager.
 */
package com.tencent.MicrovisionSDK.publish.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.MicrovisionSDK.publish.FeedPostManager;
import com.tencent.MicrovisionSDK.publish.PostTask;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.utils.handler.TaskHandlerThread;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.encode.OscarCameraCommonProxyLogic;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PublishManager {

    /**
     * Created lazily by getInstance, which also runs init so the handler exists before any fuse.
     */
    private static PublishManager instance;

    private FuseHandler handler;
    /**
     * Non-null exactly while a fuse is in progress; it doubles as the busy flag for fuseVideo and
     * as the handle cancelFuse passes to cancel.
     */
    private volatile Message fuseMessage;

    private PublishManager() {
    }

    public static interface FuseCallback {

        void onResult(boolean success, String msg, String videoPath);

        void onProgress(int progress);
    }

    public static PublishManager getInstance() {
        if (instance == null) {
            instance = new PublishManager();
            instance.init();
        }
        return instance;
    }

    private void init() {
        if (handler == null) {
            TaskHandlerThread bgHandlerThread = HandlerThreadFactory.getHandlerThread("BackGround_HandlerThread");
            // Waits for the shared background thread to be running, so that a looper is available
            // for FuseHandler.
            while (!bgHandlerThread.isAlive()) {
            }
            handler = new FuseHandler(bgHandlerThread.getLooper());
        }
    }

    public void fuseVideo(@NonNull Bundle bundle, @NonNull String outputVideoPath, @NonNull FuseCallback callback, boolean needWaterMark) {
        if (TextUtils.isEmpty(outputVideoPath)) {
            Logger.e("PublishImpl", "fuse: output is empty");
            return;
        }

        // Only one fuse may run at a time; a second call is logged and dropped, and its callback
        // is never invoked.
        if (fuseMessage != null) {
            Logger.e("PublishImpl", "fuse: already has a task, plz wait until finish or cancel it");
            return;
        }

        Logger.d("PublishImpl", String.format("fuse: output %s", outputVideoPath));
        Logger.d("PublishImpl", String.format("fuse: bundle %s", bundle.toString()));

        // The encoder gets the output path and watermark flag through the same bundle as its
        // inputs, so these keys overwrite any the caller put there.
        bundle.putString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_PATH", outputVideoPath);
        bundle.putBoolean("need_water_mark", needWaterMark);
        fuseMessage = handler.obtainMessage();
        // Replies sent through replyTo are delivered to FuseHandler; the handlers read the
        // callback from the reply's obj field.
        fuseMessage.replyTo = new Messenger(handler);
        fuseMessage.obj = callback;
        fuseMessage.setData(bundle);

        // Hands the message to the encoder off the calling thread. The lambda reads the
        // fuseMessage field at the time it runs, not a captured copy.
        Observable.just(0).observeOn(Schedulers.io()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                OscarCameraCommonProxyLogic.getInstance().handleEncodeVideo(fuseMessage);
            }
        });

    }

    private Intent buildFinalIntent(Bundle bundle) {
        // Copies input keys to the names the post flow reads. "desc" becomes "" when absent, and
        // material_type is 10 when "local_video" is true and 9 otherwise, including when that key
        // is missing.
        bundle.putString("whole_video_path", bundle.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH"));
        
        bundle.putSerializable("topic", bundle.getSerializable("topic"));
        bundle.putString("selected_small_cover_path", bundle.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH"));
        bundle.putString("desc", bundle.getString("desc") == null ? "":bundle.getString("desc"));
        bundle.putInt("material_type",  
                bundle.getBoolean("local_video", false) ? 10 : 9);
        bundle.putString("character_id", "oscar_camera");
        Intent intent = new Intent();
        intent.putExtra("final_pack", bundle);
        return intent;
    }

    public PostTask publishCamera(@NonNull final Bundle bundle) {
        Logger.d("PublishImpl", "publish");
        PostTask task = null;
        String whole_video_path = bundle.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH");
        // An empty path or a file that does not exist returns null, and nothing is queued.
        if (!TextUtils.isEmpty(whole_video_path) && FileUtils.exists(whole_video_path)) {
            Intent intent = buildFinalIntent(bundle);
            task = new PostTask(intent);
            FeedPostManager.getInstance().addTask(task);
        } else {
            Logger.e("PublishImpl", "publishCamera: invalidate video file");
        }

        return task;
    }

    private final class FuseHandler extends Handler {
        public FuseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Any other what value is ignored.
                case 3:
                    handleEncodeProgress(msg);
                    break;
                case 2:
                    handleEncodeResult(msg);
                    break;
            }

        }

    }

    private void handleEncodeProgress(Message msg) {
        if (msg == null || msg.getData() == null) {
            Logger.w("PublishImpl", "handleEncodeProgress: error message");
            return;
        }

        int progress = msg.getData().getInt("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_ENCODE_PROGRESS");
        Logger.d("PublishImpl", "handleEncodeProgress: " + progress);

        if (msg.obj == null) {
            Logger.w("PublishImpl", "handleEncodeProgress: callback is null");
            return;
        }

        FuseCallback callback = (FuseCallback) msg.obj;
        callback.onProgress(progress);
    }

    private void handleEncodeResult(Message msg) {
        // Cleared before any check, so even a malformed result reply ends the fuse and allows a
        // new one.
        fuseMessage = null;
        if (msg == null || msg.getData() == null) {
            Logger.e("PublishImpl", "handleEncodeResult: error message");
            return;
        }

        Bundle data = msg.getData();
        boolean result = data.getBoolean("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_ENCODE_RESULT");
        String videoPath = data.getString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_PATH");
        String msgError = data.getString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_MSG");

        Logger.d("PublishImpl", String.format("handleEncodeResult: %b, %s", result, videoPath));

        if (msg.obj == null) {
            Logger.w("PublishImpl", "handleEncodeResult: " + "callback is null");
            return;
        }

        FuseCallback callback = (FuseCallback) msg.obj;
        callback.onResult(result, msgError, videoPath);

    }

    public void cancelFuse() {
        // Read once into a local, so a reply that clears the field in between cannot turn this
        // into a null cancel.
        Message message = fuseMessage;
        if (message == null) {
            Logger.w("PublishImpl", "cancelFuse: not fuse now");
        } else {
            OscarCameraCommonProxyLogic.getInstance().cancel(message);
        }
    }

}
