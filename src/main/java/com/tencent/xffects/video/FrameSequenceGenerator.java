/*
 * Renders a video frame by frame on the caller thread. Each frame is decoded by index into one GL
 * texture, run through a FilterRenderer between two BaseFilter passes, and encoded. Frame
 * timestamps from FrameUtils drive both the decode indices and the encode times; when a time range
 * is set they are shifted so output starts near zero. Progress, completion and errors go to a
 * FastRenderCallback, while stop only sets a volatile flag that the loop checks after each frame.
 */
package com.tencent.xffects.video;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.os.Build;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;
import com.tencent.ttpic.util.VideoGlobalContext;
import com.tencent.vbox.CodecFactory;
import com.tencent.vbox.decode.FrameDecoder;
import com.tencent.vbox.encode.EncodeParams;
import com.tencent.vbox.encode.FrameEncoder;
import com.tencent.vbox.util.FrameUtils;
import com.tencent.xffects.context.AppContext;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.effects.FastRender.FastRenderCallback;
import com.tencent.xffects.effects.FilterRenderer;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class FrameSequenceGenerator extends VideoGenerator {
    private static final String TAG = FrameSequenceGenerator.class.getSimpleName();

    static {
        try {
            String libDir = VideoGlobalContext.getContext().getApplicationInfo().nativeLibraryDir;
            System.load(libDir + "/libffmpeg.so");
            System.load(libDir + "/libimage_filter_common.so");
            System.load(libDir + "/libimage_filter_gpu.so");
        } catch (Error e) {
            XffectsLog.e(TAG, "load lib err: " + e.getMessage());
        } catch (Exception e) {
            XffectsLog.e(TAG, "load lib err: " + e.getMessage());
        }
    }

    private String inputPath;
    private String outputPath;
    private long startTime;
    private long endTime;
    private boolean hasTimeRange = false;
    /**
     * Set by stop and read after each encoded frame in start; volatile makes a write from another
     * thread visible to that loop.
     */
    private volatile boolean stopRequested;
    private FilterRenderer filter;
    private FrameDecoder decoder;
    private FastRenderCallback progressListener;
    private FrameEncoder encoder;
    private EncodeParams encodeParams = new EncodeParams();

    public FrameSequenceGenerator() {
        super();
        filter = new FilterRenderer(true);
        initEncodeParams();
    }

    private void initEncodeParams() {
        encodeParams.preset = AppContext.getConfig().getSoftCodingProfile();
        XffectsLog.d(TAG, "init param, preset: " + encodeParams.preset);
    }

    @Override
    public void setPaths(String path, String savePath) {
        inputPath = path;
        outputPath = savePath;
    }

    @Override
    public void setTimeRange(long startTime, long endTime) {
        hasTimeRange = true;
        // Both bounds are divided by 1000 before being compared with the FrameUtils timestamps,
        // e.g. 2,500,000 becomes 2500.
        this.startTime = startTime / 1000;
        this.endTime = endTime / 1000;
    }

    @Override
    public void setBitrate(int bitrate) {

    }

    /**
     * Start encode video, run on caller thread.
     */
    @Override
    public void start() {
        stopRequested = false;
        try {
            filter.init();

            Frame frame = new Frame();
            BaseFilter render = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
            render.ApplyGLSLFilter(false, 0.0f, 0.0f);
            render.nativeSetRotationAndFlip(180, 1, 0);

            // A single texture is the decoder's output and, after the filter passes, the encoder's
            // input.
            final int[] textures = new int[1];
            GLES20.glGenTextures(textures.length, textures, 0);
            final int videoTexture = textures[0];

            decoder = CodecFactory.createDecoder(inputPath, 2);
            decoder.setOutputTexture(videoTexture);

            encodeParams.width = decoder.getWidth();
            encodeParams.height = decoder.getHeight();
            encodeParams.outputPath = outputPath;

            encoder = CodecFactory.createEncoder(encodeParams, 2);

            XffectsLog.i(TAG, "start encode frames");
            List<Long> frameStamps = FrameUtils.getFrameTimestamps(inputPath);
            if (frameStamps != null) {
                // The video length given to the filter is the last timestamp plus 39; an empty
                // list throws here and is reported as error -10103.
                filter.setVideoInfo(inputPath, decoder.getWidth(), decoder.getHeight(), frameStamps.get(frameStamps.size() - 1) + 39L);
                long baseTime = 0;
                int idx = 0;
                // Picks the frame just before the first one later than startTime, so the cut
                // starts at or before it: stamps 0, 40, 80, 120 with startTime 50 give i = 2, idx
                // = 1 and baseTime 40. If no stamp is later, idx and baseTime stay 0.
                if (hasTimeRange) {
                    for (int i = 0; i < frameStamps.size(); i++) {
                        if (frameStamps.get(i) > startTime) {
                            idx = i > 0 ? i - 1 : i;
                            baseTime = frameStamps.get(idx);
                            break;
                        }
                    }
                }
                XffectsLog.d(TAG, "frameStamps: " + frameStamps.size() + ", startTime: " + startTime + ", startIdx: " + idx + ", endTime: " + endTime);
                for (int i = idx; i < frameStamps.size(); i++) {
                    // A negative result ends the loop early, but codecs are still released and
                    // onCompleted still fires.
                    if (decoder.decodeFrame(i) < 0) break;
                    if (hasTimeRange) {
                        // Checked after decoding, so the first frame at or past endTime is decoded
                        // but neither filtered nor encoded.
                        if (endTime <= frameStamps.get(i)) {
                            break;
                        }
                    }
                    filter.runPendingTasks();
                    render.RenderProcess(videoTexture, decoder.getWidth(), decoder.getHeight(), filter.getOutputTexture(), 0.0, frame);
                    // Times are shifted by baseTime, so with baseTime 40 the frame at 80 is drawn
                    // and encoded at 40.
                    filter.drawFrame(frameStamps.get(i) - baseTime);
                    render.RenderProcess(filter.getRotation(), decoder.getWidth(), decoder.getHeight(), videoTexture, 0.0, frame);
                    encoder.encodeFrame(videoTexture,frameStamps.get(i) - baseTime);
                    if (progressListener != null) {
                        // Integer division on the absolute index: 4 frames from idx 0 report 0,
                        // 25, 50 and 75; 100 is never sent here, and onCompleted follows instead.
                        progressListener.onProgress(i * 100 / frameStamps.size());
                    }

                    // Tested after encoding, so the frame in progress is still written, and a
                    // stopped run still reports onCompleted.
                    if (stopRequested) {
                        break;
                    }
                }
                releaseCodecs();

                if (progressListener != null) {
                    progressListener.onCompleted();
                }
            } else {
                XffectsLog.e(TAG, "can't get frame timestamps");
                if (progressListener != null) {
                    progressListener.onError(-10101, -1, "can't get frame timestamps");
                }
            }
            frame.clear();
            render.ClearGLSL();
            GLES20.glDeleteTextures(textures.length, textures, 0);
        } catch (Exception e) {
            XffectsLog.e(TAG, "gen video error", e);
            releaseCodecs();
            if (progressListener != null) {
                progressListener.onError(-10103, -1, e.getMessage());
            }
        }
    }

    private void releaseCodecs() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
        filter.clear();
    }

    @Override
    public void setProgressListener(FastRenderCallback listener) {
        progressListener = listener;
    }

    @Override
    public void stop(boolean complete) {
        // Setting the flag is the only effect; complete is ignored.
        stopRequested = true;
    }

    @Override
    public FilterRenderer getFilter() {
        return filter;
    }
}
