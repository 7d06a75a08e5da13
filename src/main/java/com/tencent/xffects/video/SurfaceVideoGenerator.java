/*
 * Re-encodes a video through a FilterRenderer. A VideoDecoder renders frames into a SurfaceTexture
 * made by the filter, and each frame-available callback draws the filter and passes the frame time
 * to a FrameRecorder. Pacing works as a ping-pong: start decodes the first frame, each recorder
 * onFrameDone posts progress and the next decode to the GL thread, and decoder end of stream calls
 * finish(true). finish is the one teardown path, guarded by stopped; it releases the decoder,
 * forwards completion only when saving, and clears the filter. Each stage reports errors with its
 * own code.
 */
package com.tencent.xffects.video;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.view.Surface;

import com.tencent.ttpic.filter.SimpleGLThread;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.effects.FastRender.FastRenderCallback;
import com.tencent.xffects.effects.FilterRenderer;

import java.io.File;
import java.io.IOException;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SurfaceVideoGenerator extends VideoGenerator {
    private static final String TAG = SurfaceVideoGenerator.class.getSimpleName();
    private String inputPath;
    private String outputPath;
    /**
     * Passed unchanged to VideoDecoder, which compares them with extractor sample times.
     */
    private long startTime = 0, endTime = 0;
    private boolean hasTimeRange = false;
    private int bitrate;
    private FilterRenderer filter;
    private SimpleGLThread glThread;

    private int width, height;
    /**
     * The longer side of the output is clamped to this many pixels.
     */
    private int maxSize = 1280;

    private SurfaceTexture surfaceTexture;
    private VideoDecoder decoder;
    private FrameRecorder encoder;
    private FastRenderCallback progressListener;
    /**
     * Set by the frame-available callback and consumed in renderFrame, so updateTexImage runs once
     * per newly decoded frame.
     */
    private boolean frameAvailable;
    /**
     * Set only on the pre-Lollipop path of readVideoInfo; otherwise it stays 0 and renderFrame
     * adds no rotation.
     */
    private int rotation = 0;
    private long duration;
    /**
     * Set once by finish; stop and the queued decode runnables check it, so nothing decodes after
     * teardown.
     */
    private boolean stopped;

    public SurfaceVideoGenerator(SimpleGLThread glThread) {
        super();
        this.glThread = glThread;
        filter = new FilterRenderer(true);
    }

    @Override
    public void setPaths(String path, String savePath) {
        inputPath = path;
        outputPath = savePath;
    }

    @Override
    public void setTimeRange(long startTime, long endTime) {
        hasTimeRange = true;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * <b>IMPORTANT</b> caller have to release this VideoGenerator when completed task (progress 100 or error).
     */
    @Override
    public void start() {
        stopped = false;
        try {
            // Must run first, because width, height and duration feed filter.setVideoInfo and the
            // recorder size.
            readVideoInfo();

            filter.setVideoInfo(inputPath, width, height, duration);
            filter.init();
            // Decoded frames land on this texture, and the callback renders each one; any
            // exception there tears down without saving and reports -10002.
            surfaceTexture = filter.createSurfaceTexture(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    frameAvailable = true;
                    try {
                        renderFrame();
                    } catch (Exception e) {
                        XffectsLog.e(TAG, "surfaceTexture onFrameAvailable error", e);
                        finish(false);
                        if (progressListener != null) {
                            progressListener.onError(-10002, -1, e.getMessage());
                        }
                    }
                }
            });

            XffectsLog.d(TAG, "width: " + width + ", height:" + height);
            decoder = new VideoDecoder(inputPath, new Surface(surfaceTexture));
            if (hasTimeRange) {
                decoder.setTimeRange(startTime, endTime);
            }
            // The inherited cancelled flag becomes the reverse flag, so setCancelled(true) before
            // start decodes the video backwards.
            decoder.setReverse(cancelled);
            decoder.prepare();
            decoder.setListener(decoderListener);

            // Created with the clamped size; the frame listener is attached before encodeFrame
            // starts recording.
            encoder = new FrameRecorder(outputPath, width, height, bitrate, glThread);
            encoder.setFrameListener(encoderFrameListener);
            encoder.encodeFrame(filter.getRotation());
        } catch (Exception e) {
            XffectsLog.e(TAG, "video generator prepare error", e);
            XffectsLog.w(TAG, String.format("%s %s", inputPath, (new File(inputPath)).exists() ? "exist" : "not found"));
            if (progressListener != null) {
                progressListener.onError(-10003, -1, e.getMessage());
            }
            return;
        }

        XffectsLog.i(TAG, "start encode frames");
        try {
            // Only the first frame is decoded on the caller thread; later frames follow from
            // onFrameDone on the GL thread. IllegalStateException is caught because the decoder
            // rethrows a decode that fails again after one retry.
            decoder.decodeNextFrame();
        } catch (IllegalStateException e) {
            XffectsLog.e(TAG, "decode error", e);
            if (progressListener != null) {
                progressListener.onError(-10005, -1, e.getMessage());
            }
        }
    }

    private void readVideoInfo() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
        } catch (Exception e) {
        }

        try {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            // Only the first video track is read; its size is swapped for a 90 or 270 degree
            // rotation, so a 1920x1080 track rotated 90 becomes 1080x1920.
            if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                width = format.getInteger(MediaFormat.KEY_WIDTH);
                height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (format.containsKey(MediaFormat.KEY_ROTATION) &&
                            (format.getInteger(MediaFormat.KEY_ROTATION) == 90 || format.getInteger(MediaFormat.KEY_ROTATION) == 270)) {
                        int temp = height;
                        height = width;
                        width = temp;
                    }
                } else {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(inputPath);
                    try {
                        // parseInt of missing metadata throws, which is swallowed and leaves
                        // rotation unchanged.
                        rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                        if (rotation == 90 || rotation == 270) {
                            int temp = height;
                            height = width;
                            width = temp;
                        }
                    } catch (Exception e) {
                    }
                    mmr.release();
                }
                // Stored in milliseconds, the same scale renderFrame passes to drawFrame.
                duration = format.getLong(MediaFormat.KEY_DURATION) / 1000;
                // Clamped after the swap, so the limit applies to the upright size: 1080x1920
                // becomes 720x1280.
                clampSize();

                extractor.selectTrack(i);
                break;
            }
        }
        } finally {
            extractor.release();
        }
    }

    private void renderFrame() {
        // Pending filter tasks run on every call, even when there is no new frame.
        filter.runPendingTasks();

        if (frameAvailable) {
            frameAvailable = false;

            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(filter.getTextureMatrix());
            if (rotation == 90) {
                // The shift and rotation keep coordinates in 0..1: corner (1,1) is shifted to
                // (1,0) and then rotated 90 degrees to (0,1). The 270 case uses an x shift the
                // same way.
                Matrix.rotateM(filter.getTextureMatrix(), 0, 90, 0, 0, 1);
                Matrix.translateM(filter.getTextureMatrix(), 0, 0, -1, 0);
            } else if (rotation == 270) {
                Matrix.rotateM(filter.getTextureMatrix(), 0, 270, 0, 0, 1);
                Matrix.translateM(filter.getTextureMatrix(), 0, -1, 0, 0);
            }
        }

        // drawFrame gets milliseconds, and the frame is drawn again even when no new frame
        // arrived.
        filter.drawFrame(decoder.getPresentationTime() / 1000);
        // glFinish blocks until the GL commands complete, so the frame is fully drawn before the
        // recorder is told one is available.
        GLES20.glFinish();

        try {
            // The recorder gets the undivided decoder time; a failure is reported as -10001
            // without stopping.
            encoder.addTimestamp(decoder.getPresentationTime());
        } catch (Exception e) {
            XffectsLog.e(TAG, "encode error", e);
            if (progressListener != null) {
                progressListener.onError(-10001, -1, e.getMessage());
            }
        }
    }

    @Override
    public void setProgressListener(FastRenderCallback listener) {
        progressListener = listener;
    }

    /**
     * Posts the stop to the GL thread.
     *
     * @param saveIfCompleted true to finish the file and notify the progress listener on completion,
     *                        false to stop without notifying it.
     */
    @Override
    public void stop(final boolean saveIfCompleted) {
        // finish checks stopped again on the GL thread, so repeated stop calls tear down once;
        // after teardown glThread is null and the post is dropped.
        if (!stopped) {
            runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    finish(saveIfCompleted);
                }
            });
        }
    }

    private void finish(boolean saveIfCompleted) {
        if (!stopped) {
            // Set first, so any stop or onFrameDone runnable queued behind this returns without
            // touching the released decoder.
            stopped = true;
            XffectsLog.i(TAG, "frames filter stop " + saveIfCompleted);
            // Releasing the decoder also releases the Surface over surfaceTexture.
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            if (!saveIfCompleted) {
                XffectsLog.e(TAG, "stop without completing save");
            }
            if (encoder != null) {
                // 是否完整保存录制文件
                FastRenderCallback listener = saveIfCompleted ? progressListener : null;
                // With saveIfCompleted, the recorder's completion reaches
                // progressListener.onCompleted; otherwise it is dropped.
                encoder.setCompletionListener(listener);
                encoder = null;
            }
            if (filter != null) {
                filter.clear();
            }
            if (glThread != null) {
                // With glThread null, runOnGlThread drops later posts, including onFrameDone
                // follow-ups.
                glThread = null;
            }
        }
    }

    @Override
    public FilterRenderer getFilter() {
        return filter;
    }

    /**
     * Without a GL thread, the runnable is silently dropped.
     */
    public void runOnGlThread(Runnable r) {
        if (glThread != null) {
            glThread.postJob(r);
        }
    }

    /**
     * Scales the longer side down to maxSize and keeps the aspect ratio with integer division:
     * 1920x1080 becomes 1280x720. A square larger than maxSize becomes maxSize x maxSize.
     */
    private void clampSize() {
        if (height > width && height > maxSize) {
            width = width * maxSize / height;
            height = maxSize;
        } else if (width >= height && width > maxSize) {
            height = height * maxSize / width;
            width = maxSize;
        }
    }

    /**
     * The recorder calls this after each frame; the next decode is posted so that each later
     * decode runs on the GL thread.
     */
    private FrameRecorder.FrameListener encoderFrameListener = new FrameRecorder.FrameListener() {
        @Override
        public void onFrameDone() {
            runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    if (stopped) {
                        XffectsLog.d(TAG, "stop run");
                    } else {
                        if (progressListener != null) {
                            // Progress comes from the decoder's frame index and is reported before
                            // the next frame is decoded.
                            progressListener.onProgress(decoder.getProgress());
                        }
                        try {
                            decoder.decodeNextFrame();
                        } catch (IllegalStateException e) {
                            XffectsLog.e(TAG, "decode error", e);
                            if (progressListener != null) {
                                progressListener.onError(-10006, -1, e.getMessage());
                            }
                        }
                    }
                }
            });
        }
    };

    private VideoDecoder.DecodeListener decoderListener = new VideoDecoder.DecodeListener() {
        @Override
        public void onEndOfStream() {
            finish(true);
        }
    };
}
