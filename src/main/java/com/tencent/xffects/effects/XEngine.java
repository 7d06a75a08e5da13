/*
 * Couples a looping VideoPlayer with a SurfaceRenderer that draws into an XGLSurfaceView in
 * render-when-dirty mode. Construction needs OpenGL ES 2.0 or later, and it subscribes to a
 * RenderEvent bus whose events are handled on the main thread. On a surface-created event (type
 * 1), the renderer's SurfaceTexture is wrapped in a fresh Surface and given to the player as its
 * output. On a surface-changed event (type 2), playback resumes if the player was meant to be
 * playing. Decoded size changes come back through onSizeChanged, which resizes the view and posts
 * a type 4 event. Most editing calls go to the inner renderer returned by renderer.getRenderer(),
 * and onDestroy tears everything down in order.
 */
package com.tencent.xffects.effects;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.tencent.xffects.base.EventBus;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.base.RenderEvent;
import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.model.sticker.DynamicSticker;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Ties a VideoPlayer to a SurfaceRenderer. It also acts as the player's SizeListener, so the
 * surface view is resized whenever the decoded video size changes.
 */
public class XEngine implements VideoPlayer.SizeListener {
    /**
     * The GL renderer installed on the surface view. Its getRenderer() object receives the style,
     * sticker, watermark, parameter and capture calls.
     */
    private final SurfaceRenderer renderer;
    private final VideoPlayer player;
    private final Context context;
    /**
     * onSizeChanged posts to this bus, and the subscription made in the constructor handles events
     * on the main thread.
     */
    private final EventBus<RenderEvent> eventBus;
    /**
     * Kept so onDestroy can unsubscribe; it is set to null once that is done.
     */
    private Subscription eventSubscription;
    private XGLSurfaceView surfaceView;
    /**
     * Wraps the renderer's SurfaceTexture. It is replaced on every surface-created event and
     * released in onDestroy.
     */
    private Surface surface;
    /**
     * videoWidth and videoHeight hold the last positive size accepted by onSizeChanged, and stay
     * zero until then.
     */
    private int videoWidth;
    private int videoHeight;
    private String playPath;
    /**
     * Forwarded to XGLSurfaceView.setFitParent. There, true fits the whole frame inside the view's
     * bounds and false fills the limiting side and lets the other side overflow.
     */
    private boolean fitParentWhenHor;
    private FpsWatcher fpsMonitor;

    public void setVolume(float value) {
        player.setVolume(value);
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /**
     * Throws IllegalStateException before any field is assigned when the device reports less than
     * OpenGL ES 2.0. The player receives this engine as its SizeListener.
     */
    public XEngine(Context context) {
        if (!isGlEs2Supported(context)) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }

        this.context = context;

        eventBus = new EventBus<>();

        fpsMonitor = new FpsWatcher();
        renderer = new SurfaceRenderer(this);
        player = new VideoPlayer(this.context, this);
        player.setLooping(true);

        // observeOn moves handling to the main thread, whichever thread posted the event.
        eventSubscription = eventBus.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RenderEvent>() {
                    @Override
                    public void call(RenderEvent renderEvent) {
                        onEvent(renderEvent);
                    }

                    public void onEvent(RenderEvent event) {
                        switch (event.type) {
                            // surface created
                            case 1: {
                                XffectsLog.v("XEngine", "XEVENT_SURFACE_CREATED received");
                                // The old Surface is released before its replacement is handed to
                                // the player, so a recreated GL surface does not leave the
                                // previous one allocated.
                                if (surface != null) {
                                    surface.release();
                                }
                                surface = new Surface(getSurfaceTexture());
                                player.setSurface(surface);
                            }
                            break;

                            // surface changed
                            case 2: {
                                XffectsLog.v("XEngine", "XEVENT_SURFACE_CHANGED received " +
                                        "Surface W = " + event.getWidth() +
                                        " && H = " + event.getHeight());
                                // resume playback if it was meant to be playing
                                if (!player.isPlaying() && player.targetState == VideoPlayer.STATE_PLAYING) {
                                    player.start();
                                }
                            }
                            break;

                            // Any other event type, including the type 4 this class posts, is
                            // ignored by this subscriber.
                            default:
                                break;
                        }
                    }
                });
    }

    private boolean isGlEs2Supported(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version into the upper 16 bits and the minor into the
        // lower 16. So 0x20000 means 2.0, and 3.0 (0x30000) also passes.
        return (configurationInfo.reqGlEsVersion >= 0x20000);
    }

    /**
     * The client version and config chooser are set before setRenderer, because GLSurfaceView
     * rejects them once a renderer is attached. Passing null only clears the stored reference.
     */
    public void attachSurfaceView(XGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        if (this.surfaceView != null) {
            this.surfaceView.setEGLContextClientVersion(2);
            // Requests 8 bits for each of red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil buffer.
            this.surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            this.surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            this.surfaceView.setRenderer(renderer);
            // In this mode a frame is drawn only on requestRender, which is why so many methods
            // here request one after changing state.
            this.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            this.surfaceView.requestRender();
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Non-positive sizes, and calls made before a view is attached, are ignored. A size equal
        // to the view's stored one is also skipped. For example, a second report of 1280x720
        // causes no relayout and no event.
        if (surfaceView != null && width > 0 && height > 0) {
            if (surfaceView.getVideoWidth() != width || surfaceView.getVideoHeight() != height) {
                XffectsLog.v("XEngine", "video size changed, " +
                        "width = " + width + " && height = " + height);
                surfaceView.setVideoSize(width, height);
                // The fit flag is re-applied with the new size. requestLayout then makes
                // XGLSurfaceView.onMeasure recompute its dimensions from them.
                surfaceView.setFitParent(fitParentWhenHor);
                surfaceView.requestLayout();
                videoWidth = width;
                videoHeight = height;
                // video size changed event
                RenderEvent event = new RenderEvent(4);
                event.setWidth(width);
                event.setHeight(height);
                getEventBus().post(event);
            }
        }
    }

    public void onPause() {
        if (fpsMonitor != null) {
            fpsMonitor.start();
        }
    }

    public void onResume() {
        if (fpsMonitor != null) {
            fpsMonitor.stop();
        }
    }

    /**
     * Teardown order: stop event handling, stop the player, queue a clear of the inner renderer on
     * the GL thread, then release the SurfaceTexture and the Surface. The two releases run at once
     * on the calling thread, while the clear runs later on the GL thread.
     */
    public void onDestroy() {
        if (null != eventSubscription && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }

        player.stop();
        if (surfaceView != null) {
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.getRenderer().clear();
                }
            });

            surfaceView.requestRender();
        }

        if (getSurfaceTexture() != null) {
            getSurfaceTexture().release();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Each overload records the path for getPlayPath and passes the offset to the player
     * unchanged. They differ only in taking no music track, one, or a list.
     */
    public void setPlayPath(String playPath, long initOffsets) {
        this.playPath = playPath;
        player.setPlayPath(playPath, initOffsets);
    }

    public void setPlayPath(String playPath, String musicPath, long initOffsets) {
        this.playPath = playPath;
        player.setPlayPath(playPath, musicPath, initOffsets);
    }

    public void setPlayPath(String playPath, List<String> musicPaths, long initOffsets) {
        this.playPath = playPath;
        player.setPlayPath(playPath, musicPaths, initOffsets);
    }

    public FpsWatcher getFpsMonitor() {
        return fpsMonitor;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setFastRenderAim(String aim) {
    }

    public void setFastRenderCallback(final FastRender.FastRenderCallback callback) {
    }

    public void startFastRender() {
        // The resource release runs on the render thread, where the inner renderer's GL objects
        // live. runOnRenderThread also requests a frame so that the queued task gets processed.
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                if (renderer.getRenderer() != null) {
                    renderer.getRenderer().releaseResources();
                }
            }
        });
        requestRender();
    }

    public void setPlayerListener(VideoPlayer.PlayerListener listener) {
        player.setPlayerListener(listener);
    }

    /**
     * Needs an attached surface view. The stored value is also re-applied on every later size
     * change.
     */
    public void setFitParentWhenHor(boolean fitMode) {
        this.fitParentWhenHor = fitMode;
        surfaceView.setFitParent(this.fitParentWhenHor);
    }

    /**
     * Returns -1 instead of throwing when there is no player.
     */
    public long getPositionSafe() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    public long getDurationSafe() {
        return player != null ? player.getDuration() : -1;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pausePlay() {
        player.pause();
    }

    public void startPlay() {
        player.start();
    }

    public void restartPlay() {
        // Seeking to 0 before start makes playback begin from the first frame, wherever the player
        // last stopped.
        player.seekTo(0);
        player.start();
    }

    public void stopPlay() {
        player.stop();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void setXStyle(XStyle xStyle, final InitListener initListener) {
        if (xStyle != null) {
            // Style actions are scheduled against the player's duration at the moment of the call.
            // A null style skips scheduling but is still passed to the renderer.
            xStyle.scheduleActions(getDurationSafe());
        }
        renderer.getRenderer().setStyle(xStyle, initListener);
        requestRender();
    }

    public void setFilterAction(FilterAction filter, FilterAction onlyEffect) {
        renderer.getRenderer().createScriptAction(filter);
    }

    public void updateActionTimeRange(DynamicSticker effect) {
        renderer.getRenderer().updateActionTimeRange(effect);
    }

    public void addDynamicSticker(DynamicSticker effect) {
        renderer.getRenderer().addDynamicSticker(effect);
    }

    public void setDynamicStickerAsTop(DynamicSticker effect) {
        renderer.getRenderer().setDynamicStickerAsTop(effect);
    }

    public void removeDynamicSticker(DynamicSticker effect) {
        renderer.getRenderer().removeDynamicSticker(effect);
    }

    public void updateDynamicSticker(DynamicSticker sticker) {
        renderer.getRenderer().updateDynamicSticker(sticker);
    }

    public ArrayList<DynamicSticker> getDynamicStickers() {
        return renderer.getRenderer().getDynamicStickers();
    }

    public SurfaceRenderer getRenderer() {
        return this.renderer;
    }

    /**
     * Does nothing before a surface view is attached or after it is detached.
     */
    public void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public void setEffectCallback(FilterRenderer.CoverBitmapCallback callback) {
        renderer.getRenderer().captureCoverBitmap(callback);
    }

    public Bitmap getFrame() {
        return renderer.getRenderer().getCoverBitmap();
    }

    public SurfaceTexture getSurfaceTexture() {
        return renderer.getSurfaceTexture();
    }

    public EventBus<RenderEvent> getEventBus() {
        return eventBus;
    }

    /**
     * The task is queued on the renderer and a frame is requested, because the view only draws on
     * demand.
     */
    public void runOnRenderThread(final Runnable task) {
        renderer.postTask(task);
        requestRender();
    }

    public void setWaterMarkerBitmap(Bitmap bitmap) {
        renderer.getRenderer().setWaterMarkerBitmap(bitmap);
    }

    public void setBigWaterMarkerBitmap(Bitmap bitmap) {
        renderer.getRenderer().setBigWaterMarkerBitmap(bitmap);
    }

    public void addParam(String key, Object param) {
        renderer.getRenderer().addParam(key, param);
    }

    /**
     * fpsMonitor is created in the constructor and is never reassigned.
     */
    public void setFpsDowngradeListener(FpsWatcher.LevelListener listener) {
        fpsMonitor.setListener(listener);
    }

    /**
     * Toggles the player's size limit. The XEngineView debug overlay shows this value as "adjust".
     */
    public void setAdjust(boolean adjust) {
        player.setSizeLimited(adjust);
    }

    public boolean isAdjust() {
        return player.isSizeLimited();
    }

    public long getDuration() {
        return player.getDuration();
    }

    /**
     * Passed through setXStyle to the inner renderer's setStyle.
     */
    public interface InitListener {
        public void onInited();
    }
}
