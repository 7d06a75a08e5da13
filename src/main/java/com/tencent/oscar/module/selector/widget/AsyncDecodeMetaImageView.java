/*
 * Defers an image load until the bound image info has its metadata: bind either loads at once or
 * queues a DecodeTask on the shared "RealTime_HandlerThread", which calls
 * SelectorUtils.loadMetadata and then rebinds through ThreadUtils.runOnUiThread. decodeTask keeps
 * two binds of the same info from queuing two tasks. Loads only start while the view is attached,
 * and onAttachedToWindow calls bind again, so attaching starts any load that was refused earlier.
 */
package com.tencent.oscar.module.selector.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.tencent.component.utils.ThreadUtils;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.utils.handler.TaskHandlerThread;
import com.tencent.component.widget.AsyncMarkImageView;
import com.tencent.oscar.module.selector.LocalMetadataRetriever;
import com.tencent.oscar.module.selector.SelectorUtils;
import com.tencent.oscar.module.selector.TinLocalImageInfo;

/** Image view that decodes the image metadata on a background thread before loading,
 *  see {@link TinLocalImageInfo#mMetaLoaded }
 *  */
public class AsyncDecodeMetaImageView extends AsyncMarkImageView {
    private LocalMetadataRetriever selector;
    private TinLocalImageInfo imageInfo;
    /**
     * Written by bind and, from the handler thread, by DecodeTask; bind resets it from
     * info.mMetaLoaded on every call.
     */
    private volatile boolean metaDecoded;
    private DecodeTask decodeTask;


    public AsyncDecodeMetaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncDecodeMetaImageView(Context context) {
        super(context);
    }

    public AsyncDecodeMetaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Also returns true when only a decode was queued; the load then happens in the rebind. A null
     * info queues nothing, because postDecodeTask returns false, so the null path is loaded.
     */
    public boolean bind(LocalMetadataRetriever selector, @Nullable TinLocalImageInfo info) {
        this.selector = selector;
        this.imageInfo = info;
        boolean result;
        metaDecoded = info != null && info.mMetaLoaded;
        if(metaDecoded || !postDecodeTask()) {
            SelectorUtils.applyScaleType(this, info);
            result = load(getPath());
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public boolean load(String path) {
        // if not attached to a window, delay load data
        return ViewCompat.isAttachedToWindow(this) && super.load(path);
    }

    @Override
    public void cancel() {
        cancelDecodeTask();
        // super.cancel() runs before the reset below. The reset calls super.load directly so that
        // it also runs while the view is detached, which the override would refuse.
        super.cancel();
        // Reset the loaded path
        super.load(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        String path = getPath();
        super.onDetachedFromWindow();
        // auto release View's resources
        if (path != null) {
            // Only when a path was bound; bind on the next attach loads it again.
            setImageDrawable(null);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebind when attached to the window
        bind(selector, imageInfo);
    }

    private String getPath() {
        return imageInfo != null ? imageInfo.getPath() : null;
    }

    /**
     * Returns false when there is no handler thread or imageInfo is null, so bind loads directly.
     * Example: binding info A twice while A's task is still set queues one task; binding B next
     * removes A's task and queues B's.
     */
    private boolean postDecodeTask() {
        TaskHandlerThread handler = getThread();
        boolean result = false;
        if(handler != null){
            // A task for this info is already pending, so report it as posted instead of queueing
            // a second one.
            if(decodeTask != null && decodeTask.info.equals(imageInfo)){
                result =  true;
            } else {
                cancelDecodeTask();
                if(imageInfo != null){
                    decodeTask = new DecodeTask(imageInfo);
                    handler.post(decodeTask);
                    result = true;
                }
            }
        }
        return result;
    }

    private void cancelDecodeTask() {
        TaskHandlerThread handler = getThread();
        if(handler != null && decodeTask != null){
            handler.removeCallbacks(decodeTask);
            decodeTask = null;
        }
    }

    private TaskHandlerThread getThread() {
        return HandlerThreadFactory.getHandlerThread("RealTime_HandlerThread");
    }

    class DecodeTask implements Runnable {
        final TinLocalImageInfo info;

        DecodeTask(TinLocalImageInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // The view was rebound to other info (compared with equals), so the decode is skipped.
            if(info == null || !info.equals(imageInfo)){
                ThreadUtils.runOnUiThread(this::clearIfCurrent);
                return;
            }
            // The rebind below takes the direct-load path only if this leaves info.mMetaLoaded
            // true, because bind reads that flag and not metaDecoded.
            SelectorUtils.loadMetadata(selector, info);
            metaDecoded = true;
            // Trigger to load correct data from UI Thread
            ThreadUtils.runOnUiThread(() -> {
                if(info.equals(imageInfo)){
                    SelectorUtils.applyScaleType(AsyncDecodeMetaImageView.this, info);
                    AsyncDecodeMetaImageView.this.bind(selector, info);
                }
            });
            // Cleared on the UI thread so the next postDecodeTask queues a fresh task instead of
            // treating this one as pending.
            ThreadUtils.runOnUiThread(this::clearIfCurrent);
        }

        /**
         * Identity check, so a newer task queued in the meantime stays in place.
         */
        private void clearIfCurrent() {
            if(decodeTask == this){
                decodeTask = null;
            }
        }
    }
}
