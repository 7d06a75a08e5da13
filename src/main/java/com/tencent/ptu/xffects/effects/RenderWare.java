/*
 * Runs the GL pipeline for one frame. The selected stream texture is converted into sourceTextrue,
 * an optional frame style is drawn, then a filter chain is built of pass-through, effects, style
 * and post effects. That chain renders into an offscreen frame, and the result is optionally
 * watermarked and drawn at canvas size. Most mutators enqueue Runnables through
 * postToRenderThread, which runPendingTasks runs on the GL thread before each frame, so effect
 * lists, params and style mostly change between frames. setup must run first to allocate textures,
 * and materials must be set before drawFrame, which reads them without a null check.
 */
package com.tencent.ptu.xffects.effects;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.filter.GLSLRender;
import com.tencent.filter.SurfaceTextrueFilter;
import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.xffects.EffectView;
import com.tencent.ptu.xffects.common.DebugLogger;
import com.tencent.ptu.xffects.effects.filters.SquareFilter;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.picture.PictureEffect;
import com.tencent.ptu.xffects.effects.transition.CompositeTransitionAction;
import com.tencent.ptu.xffects.model.FrameStyle;
import com.tencent.ttpic.baseutils.LogUtils;
import com.tencent.ttpic.config.MediaConfig;
import com.tencent.ttpic.filter.VideoBlendFilter2;
import com.tencent.ttpic.util.VideoBitmapUtil;
import com.tencent.ttpic.util.VideoFilterUtil;
import com.tencent.ttpic.util.VideoGlobalContext;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RenderWare {
    /**
     * Filled by postToRenderThread from any thread and emptied by runPendingTasks while holding
     * lock.
     */
    private final Queue<Runnable> pendingTasks = new LinkedList<>();
    private final Object lock = new Object();
    /**
     * Kept in descending priority order by addEffect; buildFilterChain walks it in that order, so
     * higher priority filters come earlier in the chain.
     */
    private final List<BaseEffect> effects = new ArrayList<>();
    private final List<BaseEffect> postEffects = new ArrayList<>();
    /**
     * Accumulated by setParams and setSquareFill and handed to init of effects, style and frame
     * style. Effects that are already initialised only see later fill changes, through
     * updateVideoInfo.
     */
    private final Bundle params = new Bundle();
    private List<Material> materials;
    /**
     * -1 until setup assigns generated texture names.
     */
    private int streamTextrue1 = -1;
    private int streamTextrue2 = -1;
    /**
     * The stream texture that drawFrame samples; setup points it at stream 1 and selectStream
     * switches it.
     */
    private int inputTextrue = -1;
    private int sourceTextrue = -1;
    /** Low-level filters **/
    private final SurfaceTextrueFilter surfaceTextrueFilter = new SurfaceTextrueFilter();
    private final Frame surfaceDrawFrame = new Frame();
    private final BaseFilter filters = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
    private final BaseFilter 黑边渲染 = new BaseFilter(GLSLRender.FILTER_SHADER_NONE);
    private final Frame 黑边框 = new Frame();
    private final Frame 底层效果 = new Frame();
    private int 四边框贴图;
    private int 黑边渲染2;
    private StyleEffect style;
    /** Transform matrix of the current surface texture **/
    private final float[] mtx = new float[16];
    private int 四边框贴图2 = 0;
    private float glCanvasRatio = 1.f;
    private int glCanvasWidth, glCanvasHeight;
    /**
     * Index into materials for rotation and size; reset to 0 by setMaterials, and setCurrentIndex
     * does no range check.
     */
    private int currentIndex;

    /**
     * Generates six texture names: two stream inputs, the source, the square target, the chain
     * output, and in portrait the final target; otherwise the final target is 0. Portrait fixes
     * render and canvas size at 576x1024. Landscape uses 540x960 until setCanvasSize replaces it.
     */
    public void setup(boolean portrait) {
        textures = new int[6];
        GLES20.glGenTextures(textures.length, textures, 0);
        streamTextrue1 = textures[0];
        streamTextrue2 = textures[1];
        sourceTextrue = textures[2];
        四边框贴图 = textures[3];
        黑边渲染2 = textures[4];
        if (portrait) {
            四边框贴图2 = textures[5];
            renderWidth = 576;
            renderHeight = 1024;
            glCanvasWidth = renderWidth;
            glCanvasHeight = renderHeight;
        } else {
            四边框贴图2 = 0;
            renderWidth = 540;
            renderHeight = 960;
        }

        this.portrait = portrait;

        filters.ApplyGLSLFilter(true, 0f, 0f);
        surfaceTextrueFilter.ApplyGLSLFilter(true, 0f, 0f);
        squareFilter.init();
        黑边渲染.ApplyGLSLFilter(true, 0f, 0f);

        inputTextrue = streamTextrue1;
        frameStyle = new FrameStyle();

        loadWatermark();
        watermarkFilter.ApplyGLSLFilter();
    }

    /**
     * Applied on the render thread. A null list throws a NullPointerException and an empty list
     * throws IndexOutOfBoundsException there, inside runPendingTasks.
     */
    public void setMaterials(final List<Material> materials) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                RenderWare.this.materials = materials;
                currentIndex = 0;
                materialWidth = RenderWare.this.materials.get(currentIndex).getWidth();
                materialHeight = RenderWare.this.materials.get(currentIndex).getHeight();
            }
        });
    }

    /**
     * Any index other than 1 maps to stream 2.
     */
    public SurfaceTexture createSurfaceTexture(int index, SurfaceTexture.OnFrameAvailableListener listener) {
        int textrueId = index == 1 ? streamTextrue1 : streamTextrue2;
        SurfaceTexture texture = new SurfaceTexture(textrueId);
        texture.setOnFrameAvailableListener(listener);
        return texture;
    }

    public float[] getTransformMatrix() {
        return mtx;
    }

    /**
     * Any index other than 1 selects stream 2; also refreshes the material size for currentIndex
     * when materials are set.
     */
    public void selectStream(int index) {
        int currentTextrue = index == 1 ? streamTextrue1 : streamTextrue2;
        if (materials != null) {
            materialWidth = materials.get(currentIndex).getWidth();
            materialHeight = materials.get(currentIndex).getHeight();
        }
        inputTextrue = currentTextrue;
    }

    private boolean portrait;
    private int materialWidth;
    private int materialHeight;
    private int renderWidth;
    private int renderHeight;

    public void drawFrame(long timestamp) {

        LogUtils.d("RenderWare", "postFrameAvailable() - RenderWare.draw()");
        // Clears to transparent black before the external stream texture is copied into
        // sourceTextrue at render size.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        surfaceTextrueFilter.nativeUpdateMatrix(mtx);
        // Rotation comes from the current material; this line throws if setMaterials has not run
        // yet.
        surfaceTextrueFilter.nativeSetRotationAndFlip(materials.get(currentIndex).getRotation(), 0, 0);
        surfaceTextrueFilter.RenderProcess(inputTextrue, 0, 0, renderWidth, renderHeight, sourceTextrue, glCanvasRatio, surfaceDrawFrame);

        VideoFilterUtil.setBlendMode(true);
        // With a valid frame style the target is cleared to opaque black and the frame style is
        // drawn from surfaceDrawFrame with blend mode on; blend mode is switched off again either
        // way.
        if (EffectView.isValidFrameStyle(frameStyle)) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            frameStyle.draw(surfaceDrawFrame, timestamp, renderWidth, renderHeight);
        }
        VideoFilterUtil.setBlendMode(false);

        // The chain is relinked every frame: filters (pass-through) first, then the effect
        // filters, then the style filter, then the post-effect filters.
        BaseFilter subFilter = buildFilterChain(effects, sourceTextrue, timestamp, renderWidth, renderHeight);
        filters.setNextFilter(subFilter, null);
        // The style only contributes when it is initialised and the timestamp is not negative;
        // otherwise a null next filter is set.
        BaseFilter style_filter = (style != null && style.isInitialized() && timestamp >= 0) ? style.createFilter(sourceTextrue, timestamp) : null;
        filters.getLastFilter().setNextFilter(style_filter, null);
        // When the first effect is a PictureEffect with a known size, the post effects read that
        // picture's texture at the picture's size instead of sourceTextrue at render size.
        BaseFilter imageEffectsFilter = (effects != null && effects.size() > 0 && effects.get(0) instanceof PictureEffect && ((PictureEffect) effects.get(0)).getPictureSize() != null)
        ? buildFilterChain(postEffects, ((PictureEffect) effects.get(0)).getPictureTexture(), timestamp, ((PictureEffect) effects.get(0)).getPictureSize().width, ((PictureEffect) effects.get(0)).getPictureSize().height)
                : buildFilterChain(postEffects, sourceTextrue, timestamp, renderWidth, renderHeight);
        filters.getLastFilter().setNextFilter(imageEffectsFilter, null);

        // 底层特效的总流程就是把底层特效对应的一系列滤镜进行绘制,最终输出到底层效果是的纹理

        if (EffectView.isValidFrameStyle(frameStyle)) {
            if (clearBeforeRender) {
                底层效果.clear();
            }
            // With a valid frame style the chain reads sourceTextrue directly and writes
            // textures[4] into 底层效果.
            filters.RenderProcess(sourceTextrue, renderWidth, renderHeight, renderWidth, renderHeight, 黑边渲染2, 0.0, 底层效果);
        } else {
            // Without one, squareFilter first draws the source into 四边框贴图 using the material and
            // render sizes, and the chain reads that texture instead.
            squareFilter.drawSquare(sourceTextrue, 四边框贴图, materialWidth, materialHeight, renderWidth, renderHeight);
            if (clearBeforeRender) {
                底层效果.clear();
            }
            filters.RenderProcess(四边框贴图, renderWidth, renderHeight, renderWidth, renderHeight, 黑边渲染2, 0.0, 底层效果);
        }

        // Returns its input unchanged unless the watermark is enabled and setup ran in portrait.
        int textureId = applyWatermark(黑边渲染2);
        //输出到屏幕
        黑边渲染.RenderProcess(textureId, renderWidth, renderHeight, glCanvasWidth, glCanvasHeight, 四边框贴图2, glCanvasRatio, 黑边框);
        LogUtils.d("RenderWare", "Resolution - wh(" + renderWidth + ", " + renderHeight
                + "; " + glCanvasWidth + ", " + glCanvasHeight + ")");
    }

    /**
     * Tasks run while holding lock, so postToRenderThread from another thread blocks until the
     * queue is empty. A task that posts more tasks on this thread has them run in the same loop.
     */
    public void runPendingTasks() {
        synchronized (lock) {
            Runnable task;
            while (!pendingTasks.isEmpty()) {
                task = pendingTasks.poll();
                if (task != null) {
                    task.run();
                }
            }
        }
    }

    /**
     * textures[5] after a portrait setup, 0 otherwise.
     */
    public int getOverlayTexture() {
        return 四边框贴图2;
    }

    /**
     * Applied immediately, not queued. Render size is capped at 540x960: a 1080x1920 canvas
     * renders at 540x960 with ratio 0.5625, while 480x800 renders at full size.
     */
    public void setCanvasSize(int width, int height, float ratio) {
        glCanvasWidth = width;
        glCanvasHeight = height;
        glCanvasRatio = ratio;

        renderWidth = Math.min(540, glCanvasWidth);
        renderHeight = Math.min(960, glCanvasHeight);
    }

    /**
     * No cap here; render size equals canvas size. For example, 1080 and 1920 give a ratio of
     * 0.5625. A zero height gives an infinite or NaN ratio, not an exception.
     */
    public void setCanvasDimen(int width, int height) {
        LogUtils.d("RenderWare", "postFrameAvailable() - setCanvasDimen(" + width + ", " + height + ")");
        glCanvasWidth = width;
        glCanvasHeight = height;
        glCanvasRatio = ((float) width) / height;

        renderWidth = width;
        renderHeight = height;
    }

    /**
     * onPlayStart runs at once on the caller's thread. onPlayEnd runs later on the render thread
     * after applyStyle, even when the style failed to initialise, because applyStyle catches the
     * exception.
     */
    public void setStyleAsync(final StyleEffect style, final EffectPlayer.PlayCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                applyStyle(style);
                if (callback != null) {
                    callback.onPlayEnd();
                }
            }
        };
        postToRenderThread(task);
        if (callback != null) {
            callback.onPlayStart();
        }
    }

    /**
     * Runs directly on the caller's thread rather than being queued; release calls it from its
     * queued task. frameStyle is cleared but stays assigned.
     */
    public void clearEffects() {
        for (BaseEffect e : effects) e.clear();
        effects.clear();
        for (BaseEffect e : postEffects) e.clear();
        if (frameStyle != null) {
            frameStyle.clear();
        }
        postEffects.clear();
        if (style != null) { style.clear(); style = null; }
    }

    /**
     * Merged on the render thread; keys already present are overwritten, and the bundle is read
     * only when that task runs.
     */
    public void setParams(Bundle args) {
        if (args == null) return;
        final Bundle arguments = args;

        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                params.putAll(arguments);
            }
        });
    }

    /**
     * Initialises the effect with the current params if needed, and ignores an effect already in
     * the list. The new effect goes before the first one with lower priority, so equal priorities
     * keep insertion order. Example: adding 3 to priorities 5,3,3,1 stops at index 3 and gives
     * 5,3,3,3,1.
     */
    public void addEffect(final BaseEffect effect) {
        if (effect == null) return;
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                if (!effect.isInitialized()) {
                    effect.init(params);
                }
                if (!effects.contains(effect)) {
                    // Keep the list sorted by descending priority.
                    int i = 0;
                    for (BaseEffect e : effects) {
                        if (effect.priority > e.priority) {
                            break;
                        }
                        ++i;
                    }
                    effects.add(i, effect);
                }
            }
        });
    }

    public void removeEffect(final BaseEffect effect, final boolean clearEffect) {
        if (effect == null) return;
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                // The effect is cleared only if it was actually in the list and clearEffect is
                // true.
                if (effects.remove(effect) && clearEffect) {
                    effect.clear();
                }
            }
        });
    }

    /**
     * Same initialisation and priority ordering as addEffect, applied to the post-effect list.
     */
    public void addPostEffect(final BaseEffect effect) {
        if (effect == null) return;
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                if (!effect.isInitialized() && params != null) {
                    effect.init(params);
                }
                if (!postEffects.contains(effect)) {
                    // Keep the list sorted by descending priority.
                    int i = 0;
                    for (BaseEffect e : postEffects) {
                        if (effect.priority > e.priority)
                            break;
                        ++i;
                    }
                    postEffects.add(i, effect);
                }
            }
        });
    }

    public void removePostEffect(final BaseEffect effect, final boolean clear) {
        if (effect == null) return;
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                if (postEffects.remove(effect) && clear) {
                    effect.clear();
                }
            }
        });
    }

    /**
     * Walks the linked filters by identity. buildFilterChain uses it to avoid appending a filter
     * that is already linked, which would loop the chain.
     */
    private boolean containsFilter(BaseFilter parent, BaseFilter filter) {
        while (parent != null) {
            if (parent == filter) {
                return true;
            }
            parent = parent.getmNextFilter();
        }
        return false;
    }

    /**
     * The first effect's filter becomes the root, and each later filter is linked after the root's
     * current last filter unless it is already in the chain. An empty list gives null.
     * CompositeTransitionAction gets the width, height and portrait flag as well.
     */
    private BaseFilter buildFilterChain(List<BaseEffect> effects, int texture_in, long timestamp, int width, int height) {
        if (effects == null) return null;
        BaseFilter root = null;
        for (BaseEffect effect : effects) {
            BaseFilter filter;
            if (effect instanceof CompositeTransitionAction) {
                CompositeTransitionAction action = (CompositeTransitionAction) effect;
                filter = action.getFilterWithSize(texture_in, timestamp, timestamp, 0, width, height, this.portrait);
            } else {
                filter = effect.getFilter(texture_in, timestamp, timestamp, 0);
            }
            if (root == null) {
                root = filter;
                continue;
            }
            if (!containsFilter(root, filter)) {
                root.getLastFilter().setNextFilter(filter, null);
            }
        }
        return root;
    }

    /**
     * A new style with the same effectId as the current one is ignored. Otherwise the old style is
     * cleared and a copy of the new one is initialised with params. If copy or init throws, the
     * style ends up null.
     */
    private void applyStyle(final StyleEffect newStyle) {
        if (style != null
                && style.effectId != null
                && newStyle != null
                && style.effectId.equals(newStyle.effectId)) {
            DebugLogger.debug("RenderWare", "same style, do nothing");
        } else {
            if (style != null) {
                DebugLogger.debug("RenderWare", "clear old style");
                style.clear();
            }
            if (newStyle == null) {
                DebugLogger.warn("RenderWare", "new style is null");
                style = null;
            } else {
                try {
                    style = newStyle.copy();
                    style.init(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (style != null) {
                        style.clear();
                        style = null;
                    }
                }
            }
        }
    }

    /**
     * The task runs at the next runPendingTasks, which EffectRenderer calls at the start of each
     * frame.
     */
    void postToRenderThread(Runnable r) {
        synchronized (lock) {
            pendingTasks.add(r);
        }
    }

    /**
     * Queues the cleanup and then drains the queue on the caller's thread, so every pending task
     * and these GL deletions run there. The caller therefore needs the GL context to be current.
     */
    public void release() {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                //复位变量
                surfaceTextrueFilter.ClearGLSL();
                surfaceDrawFrame.clear();
                filters.ClearGLSL();
                黑边渲染.clearGLSLSelf();
                watermarkFilter.clearGLSLSelf();
                底层效果.clear();
                黑边框.clear();
                squareFilter.clear();
                if (textures != null)
                    GLES20.glDeleteTextures(textures.length, textures, 0);

                // Recycle the effect.
                clearEffects();
            }
        });
        runPendingTasks();
    }

    private int[] textures;

    SquareFilter squareFilter = new SquareFilter();

    /**
     * Updates the square fill, records the values in params for effects initialised later, and
     * pushes them to existing effects and post effects through a separate bundle.
     */
    public void setSquareFill(final int type, final int r, final int g, final int b) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.debug("RenderWare", "setSquareTypeAndColor: " + type + ", " + r + ", " + g + ", " + b);
                squareFilter.setFillTypeAndColor(type, r, g, b);
                // Update params.
                params.putInt("fillType", type);
                params.putInt("fillColorR", r);
                params.putInt("fillColorG", g);
                params.putInt("fillColorB", b);
                // Update effect params.
                Bundle tmpParams = new Bundle();
                tmpParams.putInt("fillType", type);
                tmpParams.putInt("fillColorR", r);
                tmpParams.putInt("fillColorG", g);
                tmpParams.putInt("fillColorB", b);
                for (BaseEffect effect : effects) {
                    effect.updateVideoInfo(tmpParams);
                }
                for (BaseEffect effect : postEffects) {
                    effect.updateVideoInfo(tmpParams);
                }
            }
        });
    }

    private FrameStyle frameStyle;
    private boolean clearBeforeRender = true;

    /**
     * The previous frame style is cleared. The new one is initialised and stored only when
     * EffectView considers it valid.
     */
    public void setFrameStyle(final FrameStyle frameStyle) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("RenderWare", "postFrameAvailable() - setFrameStyle() Runnable");
                if (RenderWare.this.frameStyle != null)
                    RenderWare.this.frameStyle.clear();
                if (EffectView.isValidFrameStyle(frameStyle)) {
                    frameStyle.init(params);
                    RenderWare.this.frameStyle = frameStyle;
                }
            }
        });
    }

    private boolean watermarkEnabled = true;
    private Bitmap watermarkBitmap;
    /**
     * 水印滤镜
     */
    private VideoBlendFilter2 watermarkFilter = new VideoBlendFilter2();

    /**
     * The watermark is blended over textureIn at the size of 底层效果, and the result's texture id
     * replaces the input.
     */
    private int applyWatermark(int textureIn) {
        if (!watermarkEnabled || !portrait) {
            return textureIn;
        }
        return watermarkFilter.renderWatermark(textureIn, 底层效果.width, 底层效果.height).getTextureId();
    }

    /**
     * Applied immediately with a 20,20 offset against the current canvas size, so it depends on
     * setCanvasSize or setCanvasDimen having run.
     */
    public void updateWatermarkPosition() {
        watermarkFilter.setWatermarkPosition(20, 20, MediaConfig.VIDEO_OUTPUT_WATERMARK_WIDTH,
                MediaConfig.VIDEO_OUTPUT_WATERMARK_HEIGHT, glCanvasWidth, glCanvasHeight);
    }

    /**
     * Decodes the drawable only when the current bitmap fails isLegal and the watermark is
     * enabled. The filter is given whatever bitmap is held, even if it was not decoded.
     */
    private void loadWatermark() {
        if (!VideoBitmapUtil.isLegal(this.watermarkBitmap) && watermarkEnabled) {

            watermarkBitmap = VideoBitmapUtil.decodeSampledBitmapFromResource(VideoGlobalContext.getContext().getResources(),
                    com.soldelix.tonotweishi.R.drawable.ic_grid_watermark, MediaConfig.VIDEO_OUTPUT_WIDTH, MediaConfig.VIDEO_OUTPUT_HEIGHT);
        }
        watermarkFilter.setWatermarkBitmap(watermarkBitmap);
    }
    /**
     * Read by applyWatermark every frame and by loadWatermark during setup.
     */
    public void setWatermarkEnabled(boolean watermarkEnabled) {
        this.watermarkEnabled = watermarkEnabled;
    }

    /**
     * No range check: an out-of-range index makes drawFrame and selectStream throw when they read
     * materials.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

}
