/*
 * Renders a masked scene transition. A blend source, either a decoded video or the current frame
 * rendered into a texture and optionally moved, rotated and scaled, is fitted into a square
 * texture and mixed with the input by a mask-blend filter driven by a decoded mask video. onInit
 * allocates five textures and the GL filters. dynamicInit then starts the decoders that write into
 * two of those textures, so it must come after onInit. buildFilter runs once per frame and returns
 * overlay filters followed by the composite filter. dynamicClear drops only the decoders, while
 * onClear frees everything, including the leading, trailing and overlay sub-effects.
 */
package com.tencent.ptu.xffects.effects.transition;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.Param;
import com.tencent.ptu.decoder.DecoderManager;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.common.DebugLogger;
import com.tencent.ptu.xffects.utils.FilterChain;
import com.tencent.ptu.xffects.effects.filters.MaskBlendFilter;
import com.tencent.ptu.xffects.effects.filters.SquareFilter;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.picture.PictureEffect;

import java.util.ArrayList;
import java.util.List;

public class SceneTransitionAction extends BaseEffect {
    public String blendPath;
    public boolean isBlendVideo;
    /**
     * The blend range is passed straight to the blend video decoder. By default it covers the
     * whole video.
     */
    public long blendStart = 0, blendEnd = Long.MAX_VALUE;
    public String maskPath;
    public long maskStart = 0, maskEnd = 0;
    public PictureEffect.TransitionParams transformParams;

    /**
     * Taken from the blend decoder. It is used to swap width and height and to draw the square
     * with the opposite rotation.
     */
    private int rotation;

    private int frameWidth, frameHeight;

    private DecoderManager.VideoDecoder blendDecoder;
    private DecoderManager.VideoDecoder maskDecoder;

    private int[] textures;
    private int renderTexture = -1,
            inputTexture = -1,
            secondTexture = -1,
            maskTexture = -1,
            tempTexture = -1;

    /**
     * This is always the last filter in the chain from buildFilter. It samples secondTexture on
     * texture unit 3 and maskTexture on texture unit 4.
     */
    private BaseFilter compositeFilter = new MaskBlendFilter();
    private BaseFilter transformFilter;
    private float[] modelMatrix = new float[16];
    private Frame transformFrame, maskFrame;

    /**
     * Draws the chosen blend texture into secondTexture at the adapter's maximum texture size,
     * using the fill type and colour from the video-info bundle.
     */
    private final SquareFilter squareEffect = new SquareFilter();

    private BaseFilter passthroughFilter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);

    private Frame blendFrame = new Frame();
    private Frame outputFrame = new Frame();
    private Frame passthroughFrame = new Frame();

    /**
     * Each list is replaced wholesale by its setter. Leading actions process the blend texture,
     * overlay filters come before the composite filter, and trailing actions are only initialised
     * and cleared.
     */
    private List<BaseEffect> trailingActions = new ArrayList<>();
    private List<BaseEffect> leadingActions = new ArrayList<>();
    private List<BaseEffect> overlayActions = new ArrayList<>();

    private boolean dynamicInitialized = false;

    /**
     * These track the spacing between buildFilter calls, which is passed to the mask decoder, with
     * a floor of 50.
     */
    private long frameInterval = 50;
    private long lastFrameTime = -1;

    @Override
    protected void onInit(Bundle params) {
        DebugLogger.debug(tag, "doInit");
        long t = SystemClock.uptimeMillis();
        squareEffect.init();
        DebugLogger.debug(tag, "init textureSquare cost: " + (SystemClock.uptimeMillis() - t));
        // Slot roles: 0 is the blend or transformed source, 1 is the mask, 2 is the square fed to
        // the composite, 3 is the passthrough frame, and 4 is the output of the leading actions.
        textures = new int[5];
        GLES20.glGenTextures(textures.length, textures, 0);
        inputTexture = textures[0];
        maskTexture = textures[1];
        secondTexture = textures[2];
        renderTexture = textures[3];
        tempTexture = textures[4];
        t = SystemClock.uptimeMillis();
        compositeFilter.addParam(new Param.TextureParam("inputImageTexture2", secondTexture, GLES20.GL_TEXTURE3));
        compositeFilter.addParam(new Param.TextureParam("inputImageTexture3", maskTexture, GLES20.GL_TEXTURE4));
        compositeFilter.ApplyGLSLFilter(false, 0f, 0f);
        DebugLogger.debug(tag, "init filter cost: " + (SystemClock.uptimeMillis() - t));

        // The fill parameters are applied only when fillType is present. Missing colour keys read
        // as 0 through Bundle.getInt.
        if (params.containsKey("fillType")) {
            DebugLogger.debug(tag, "update fill type params: " + priority);
            int fillType = params.getInt("fillType");
            int fillR = params.getInt("fillColorR");
            int fillG = params.getInt("fillColorG");
            int fillB = params.getInt("fillColorB");
            squareEffect.setFillParams(fillType, fillR, fillG, fillB);
        }

        // The transform filter and its frame exist only when transformParams is set. buildFilter
        // tests the filter, not the params, to decide whether to animate.
        if(transformParams != null) {
            t = SystemClock.uptimeMillis();
            transformFilter = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
            transformFilter.ApplyGLSLFilter();
            transformFrame = new Frame();
            DebugLogger.debug(tag, "init imageTransformation filter cost: " + (SystemClock.uptimeMillis() - t));
        }

        if (!isBlendVideo) {
        }

        passthroughFilter.ApplyGLSLFilter();

        for (BaseEffect action : leadingActions) {
            action.init(params);
        }
        for (BaseEffect action : trailingActions) {
            action.init(params);
        }
        for (BaseEffect action : overlayActions) {
            action.init(params);
        }
    }

    public boolean isDynamicInitialized() {
        return dynamicInitialized;
    }

    /**
     * Sets the flag before creating the decoders, so repeated calls do nothing. The mask decoder
     * is always created, and the blend decoder only for video blends.
     */
    public void dynamicInit() {
        if (!dynamicInitialized) {
            DebugLogger.debug(tag, "dynamicInit enter");
            dynamicInitialized = true;
            if (isBlendVideo) {
                long t = SystemClock.uptimeMillis();
                createBlendDecoder();
                DebugLogger.debug(tag, "dynamicInit create blend video decoder cost: " + (SystemClock.uptimeMillis() - t));
            }
            long t = SystemClock.uptimeMillis();
            createMaskDecoder();
            DebugLogger.debug(tag, "dynamicInit create mask decoder cost: " + (SystemClock.uptimeMillis() - t));
        }
    }

    /**
     * Textures and filters survive this call, so a later dynamicInit can reuse them. The flag is
     * reset so that the decoders are created again.
     */
    public void dynamicClear() {
        DebugLogger.debug(tag, "dynamicClear");
        if (dynamicInitialized) {
            dynamicInitialized = false;
            if (blendDecoder != null) {
                DecoderManager.getInstance().removeDecoder(blendDecoder.getId());
                blendDecoder = null;
            }
            if (maskDecoder != null) {
                DecoderManager.getInstance().removeDecoder(maskDecoder.getId());
                maskDecoder = null;
            }
            outputFrame.clear();
            if (maskFrame != null) {
                maskFrame.clear();
            }
        }
    }

    @Override
    protected void onClear() {
        dynamicClear();
        squareEffect.clear();
        compositeFilter.ClearGLSL();
        if(transformFilter != null) {
            transformFilter.ClearGLSL();
            transformFrame.clear();
        }
        // The textures array is allocated in onInit, so onClear assumes onInit has run.
        GLES20.glDeleteTextures(textures.length, textures, 0);
        passthroughFilter.ClearGLSL();
        blendFrame.clear();
        outputFrame.clear();
        passthroughFrame.clear();

        for (BaseEffect action : leadingActions) {
            action.clear();
        }
        for (BaseEffect action : trailingActions) {
            action.clear();
        }
        for (BaseEffect action : overlayActions) {
            action.clear();
        }
    }

    /**
     * Stores a fresh list holding copy() of each given action. cloneEffect relies on this to give
     * clones their own sub-effects.
     */
    public void setTrailingActions(List<BaseEffect> trailingActions) {
        this.trailingActions = new ArrayList<>();
        for (BaseEffect action : trailingActions) {
            this.trailingActions.add(action.copy());
        }
    }

    public void setLeadingActions(List<BaseEffect> leadingActions) {
        this.leadingActions = new ArrayList<>();
        for (BaseEffect action : leadingActions) {
            this.leadingActions.add(action.copy());
        }
    }

    public void setOverlayActions(List<BaseEffect> overlayActions) {
        this.overlayActions = new ArrayList<>();
        for (BaseEffect action : overlayActions) {
            this.overlayActions.add(action.copy());
        }
    }

    private void createBlendDecoder() {
        // The decoder writes into inputTexture. For example, a 1920x1080 video with rotation 90
        // becomes a 1080x1920 frame before fitting.
        final DecoderManager.VideoDecoder decoder = blendDecoder = new DecoderManager.VideoDecoder(blendPath, inputTexture, blendStart, blendEnd);
        DecoderManager.getInstance().addDecoder(decoder.getId(), decoder);
        DecoderManager.getInstance().startDecoder(decoder.getId());
        DecoderManager.getInstance().setCallback(decoder.getId(), new DecoderManager.DecoderCallback(decoder.getId()));
        frameWidth = decoder.getWidth();
        frameHeight = decoder.getHeight();
        rotation = decoder.getRotation();
        if (rotation == 90 || rotation == 270) {
            int tmp = frameWidth;
            frameWidth = frameHeight;
            frameHeight = tmp;
        }
        fitToScreen();
    }

    // Scales the frame size down so that its longer side does not exceed the output width.
    private void fitToScreen() {
        final int longest = Math.max(frameWidth, frameHeight);
        // Only shrinks: with longest=1920 and a maximum width of 1280, the scale is 0.667, so
        // 1080x1920 becomes 720x1280. A smaller frame keeps its size.
        final double scale = AppEnvironment.getAdapter().getMaxTextureWidth() / (double) longest;
        if (scale < 1.0) {
            frameWidth = (int) (frameWidth * scale);
            frameHeight = (int) (frameHeight * scale);
        }
    }

    private void createMaskDecoder() {
        final DecoderManager.VideoDecoder decoder = maskDecoder = new DecoderManager.VideoDecoder(maskPath, maskTexture, maskStart, maskEnd);
        maskFrame = new Frame();
        // The mask frame is bound to maskTexture at the decoder's size, then glClear fills the
        // bound target with opaque white until the decoder delivers frames.
        maskFrame.bindFrame(maskTexture, decoder.getWidth(), decoder.getHeight(), 0.0);
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        DecoderManager.getInstance().addDecoder(decoder.getId(), decoder);
        DecoderManager.getInstance().startDecoder(decoder.getId());
        DecoderManager.getInstance().setCallback(decoder.getId(), new DecoderManager.DecoderCallback(decoder.getId()));
    }

    @Override
    public BaseFilter buildFilter(int input, long dur, long left, long gone) {
        // A non-positive duration yields no filter and leaves the decoders and frame timing
        // untouched.
        if (dur <= 0) {
            return null;
        }

        // On the first call the interval is 50. After that it is the gap from the previous call,
        // but at least 50: lastFrameTime=1000 with left=1033 gives 50, and with left=1100 gives
        // 100.
        if (lastFrameTime < 0) {
            frameInterval = 50;
            lastFrameTime = left;
        } else {
            frameInterval = Math.max(left - lastFrameTime, 50);
            lastFrameTime = left;
        }

        // A mask frame is requested on every call at the measured pace, and the decoder callback
        // is re-registered each time.
        if (maskDecoder != null) {
            DecoderManager.getInstance().setFrameInterval(maskDecoder.getId(), frameInterval);
            DecoderManager.getInstance().requestFrame(maskDecoder.getId());
            DecoderManager.getInstance().setCallback(maskDecoder.getId(), new DecoderManager.DecoderCallback(maskDecoder.getId()));
        }

        long start = System.currentTimeMillis();
        if (isBlendVideo) {
            if(blendDecoder == null) {
                return null;
            }

            DecoderManager.getInstance().requestFrame(blendDecoder.getId());

            // If the blend frame is not decoded yet, this frame gets no transition filter at all,
            // rather than one with a stale blend.
            if(!DecoderManager.getInstance().isFrameDecoded(blendDecoder.getId())) {
                DebugLogger.e(tag, "转场解码未成功，跳过此转场：" + blendDecoder.getId());
                return null;
            }
        } else if(transformFilter != null){
            Matrix.setIdentityM(modelMatrix, 0);
            // Linear progress through the effect. For example, begin=0, end=1000 and left=250 give
            // 0.25, so each parameter is its begin value plus a quarter of its change.
            float progress = (float) (left - begin) / (end - begin);

            if(transformParams != null) {
                float dx = transformParams.moveXBegin + (transformParams.moveXEnd - transformParams.moveXBegin) * progress;
                float dy = transformParams.moveYBegin + (transformParams.moveYEnd - transformParams.moveYBegin) * progress;
                // translateM, rotateM and scaleM each post-multiply. Vertices are therefore scaled
                // first, then rotated about z, then moved.
                Matrix.translateM(modelMatrix, 0, dx, dy, 0);
            }

            if(transformParams != null) {
                float rotate = transformParams.rotateBegin + (transformParams.rotateEnd - transformParams.rotateBegin) * progress;
                Matrix.rotateM(modelMatrix, 0, rotate, 0, 0, 1);
            }

            if(transformParams != null) {
                float scale = transformParams.scaleBegin + (transformParams.scaleEnd - transformParams.scaleBegin) * progress;
                Matrix.scaleM(modelMatrix, 0, scale, scale, 1.0f);
            }
            transformFilter.nativeUpdateModelMatrix(modelMatrix);
            // Renders the passthrough frame in renderTexture through the model matrix into
            // inputTexture, at the fitted frame size.
            transformFilter.RenderProcess(renderTexture,
                    frameWidth,
                    frameHeight,
                    inputTexture, 0.0, transformFrame);
            logCost(start, "image transformation");
        }

        // The video and transformed paths leave their image in inputTexture. Otherwise the
        // untouched passthrough frame in renderTexture is used.
        int finalTexture = applyLeadingActions(isBlendVideo || transformFilter != null ? inputTexture : renderTexture, left, frameWidth, frameHeight);

        start = System.currentTimeMillis();
        // Without an adapter no square is drawn, and secondTexture keeps whatever it last held.
        if (AppEnvironment.getAdapter() != null) {
            if (isBlendVideo) {
                // Undoes the decoder rotation: a rotation of 90 is drawn at 270, and a rotation of
                // 0 at 360.
                squareEffect.drawSquareWithRotation(finalTexture, secondTexture, frameWidth, frameHeight,
                        AppEnvironment.getAdapter().getMaxTextureWidth(), AppEnvironment.getAdapter().getMaxTextureHeight(), 360 - rotation);
            } else {
                squareEffect.drawSquare(finalTexture, secondTexture, frameWidth, frameHeight, AppEnvironment.getAdapter().getMaxTextureWidth(), AppEnvironment.getAdapter().getMaxTextureHeight());
            }
        }
        logCost(start, "make square");


        // Overlay filters work on the frame input itself, not on the blend texture, and run before
        // the composite.
        final List<BaseFilter> filters = FilterChain.collectFilters(overlayActions, input, left);
        filters.add(compositeFilter);
        return FilterChain.buildChain(filters);
    }

    /**
     * The time argument is passed through to the leading actions. When they form a chain, it
     * renders into tempTexture through outputFrame and returns that texture. When buildChain
     * yields null, the input is returned unchanged.
     */
    private int applyLeadingActions(int input, long dur, int width, int height) {
        BaseFilter filter = FilterChain.buildChain(FilterChain.collectFilters(leadingActions, input, dur));
        if (filter != null) {
            filter.RenderProcess(input, width, height, tempTexture, 0.0, outputFrame);
            return tempTexture;
        } else {
            return input;
        }
    }

    private void logCost(long start, String tag) {
    }

    @Override
    protected void onRelease() {
        // The composite filter is reused every frame and can have another chain appended after it,
        // for example by a composite transition. Unlinking it here stops a stale successor from
        // carrying over.
        compositeFilter.setNextFilter(null, null);
    }

    @Override
    protected BaseEffect cloneEffect() {
        SceneTransitionAction action = new SceneTransitionAction();
        action.blendPath = blendPath;
        action.isBlendVideo = isBlendVideo;
        action.blendStart = blendStart;
        action.blendEnd = blendEnd;
        action.maskPath = maskPath;
        action.maskStart = maskStart;
        action.maskEnd = maskEnd;
        if(transformParams != null) {
            action.transformParams = transformParams.copy();
        }

        action.setTrailingActions(trailingActions);
        action.setLeadingActions(leadingActions);
        action.setOverlayActions(overlayActions);
        return action;
    }

    @Override
    public void updateVideoInfo(Bundle params){
        super.updateVideoInfo(params);

        if (params.containsKey("fillType")) {
            DebugLogger.debug(tag, "update fill type params: " + params);
            int fillType = params.getInt("fillType");
            int fillR = params.getInt("fillColorR");
            int fillG = params.getInt("fillColorG");
            int fillB = params.getInt("fillColorB");
            squareEffect.setFillParams(fillType, fillR, fillG, fillB);
        }
    }

    /**
     * Takes effect only for non-video blends. It copies the input into renderTexture and takes the
     * frame size from the video, so 1920x1080 with a maximum width of 1280 becomes 1280x720.
     */
    public void updatePassthroughFrame(int textureId, int videoWidth, int videoHeight) {
        if (!isBlendVideo) {
            passthroughFilter.RenderProcess(textureId, videoWidth, videoHeight, renderTexture, 0.0, passthroughFrame);
            frameWidth = videoWidth;
            frameHeight = videoHeight;
            fitToScreen();
        }
    }
}
