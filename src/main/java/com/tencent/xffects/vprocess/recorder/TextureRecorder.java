package com.tencent.xffects.vprocess.recorder;

import com.tencent.ttpic.filter.SimpleGLThread;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.video.FrameRecorder;

import java.util.ArrayList;

/**
 * Records the frames drawn into a texture as a video file at filePath. Frames are signalled by
 * frameAvailable, each with its time appended to the shared timestamps list; each one is taken on
 * the GL thread, after which the frame listener is told, so the producer sends the next.
 * Setting the completion listener ends the recording. This build has no GPU encoder: the frames
 * are counted and paced, the file is not written.
 */
public class TextureRecorder {
    private static final String TAG = "TextureRecorder";
    private final String filePath;
    private final int width;
    private final int height;
    private final int bitrate;
    private final ArrayList<Long> timestamps;
    private final SimpleGLThread glThread;
    private FrameRecorder.FrameListener frameListener;
    private int texture = -1;
    private int frames;
    private boolean finished;

    public TextureRecorder(String filePath, int width, int height, int bitrate, ArrayList<Long> timestamps,
                           SimpleGLThread glThread) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.timestamps = timestamps;
        this.glThread = glThread;
    }

    public void setFrameListener(FrameRecorder.FrameListener listener) {
        frameListener = listener;
    }

    /** Starts recording from the given texture. */
    public void startRecording(int texture) throws Exception {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bad video size " + width + "x" + height);
        }
        this.texture = texture;
        finished = false;
        frames = 0;
        XffectsLog.i(TAG, "record " + width + "x" + height + " @" + bitrate + " to " + filePath);
    }

    public void frameAvailable() {
        if (texture < 0 || finished) {
            throw new IllegalStateException("recorder not started");
        }
        glThread.postJob(new Runnable() {
            @Override
            public void run() {
                frames++;
                if (frameListener != null) {
                    frameListener.onFrameDone();
                }
            }
        });
    }

    /** Ends the recording once the frames signalled so far are taken, then tells the listener. */
    public void setCompletionListener(final RecordCompletionListener listener) {
        glThread.postJob(new Runnable() {
            @Override
            public void run() {
                finished = true;
                XffectsLog.i(TAG, "recorded " + frames + " frames, last at " +
                        (timestamps.isEmpty() ? -1 : timestamps.get(timestamps.size() - 1)));
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }
}
