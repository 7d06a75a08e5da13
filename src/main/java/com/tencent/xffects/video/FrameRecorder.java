/*
 * Wraps a TextureRecorder for texture-based encoding and gives it, at construction, the same
 * timestamps list that addTimestamp later fills. A caller starts recording once with encodeFrame.
 * Then, for each rendered frame, it calls addTimestamp, which appends the frame's time before
 * signalling frameAvailable. Frame and completion callbacks go to the wrapped recorder, with
 * completion adapted to FastRenderCallback.
 */
package com.tencent.xffects.video;

import android.annotation.TargetApi;
import android.os.Build;

import com.tencent.ttpic.filter.SimpleGLThread;
import com.tencent.xffects.effects.FastRender.FastRenderCallback;
import com.tencent.xffects.vprocess.recorder.RecordCompletionListener;
import com.tencent.xffects.vprocess.recorder.TextureRecorder;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class FrameRecorder {
    private static final String TAG = FrameRecorder.class.getSimpleName();

    private TextureRecorder nativeRecorder;
    /**
     * Handed to TextureRecorder as this same object; here entries are only appended, one per
     * addTimestamp call.
     */
    private ArrayList<Long> timestamps = new ArrayList<Long>();

    public interface FrameListener {
        void onFrameDone();
    }

    /**
     * Creates the recorder.
     *
     * @param filePath
     *        file path of generated video
     * @param width
     *        width of encoded video
     * @param height
     *        height of encoded video
     * @param videoBitrate
     *        bitrate of separate video
     */
    public FrameRecorder(String filePath, int width, int height, int videoBitrate, SimpleGLThread simpleGLThread) {
        nativeRecorder = new TextureRecorder(filePath, width, height,
                videoBitrate, timestamps, simpleGLThread);
    }
    /**
     * set frame listener
     */
    public void setFrameListener(FrameListener listener) {
        nativeRecorder.setFrameListener(listener);

    }

    /**
     * Despite the name, this starts recording with the given rotation; SurfaceVideoGenerator calls
     * it once, after setting the frame listener.
     */
    public void encodeFrame(int rotation) throws Exception {
        nativeRecorder.startRecording(rotation);
    }

    public void addTimestamp(long timestamp) {
        timestamps.add(timestamp);
        nativeRecorder.frameAvailable();
    }

    /**
     * A null listener still installs a wrapper, which then ignores completion.
     */
    public void setCompletionListener(final FastRenderCallback listener) {
        nativeRecorder.setCompletionListener(new RecordCompletionListener() {
            @Override
            public void onCompleted() {
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }
}
