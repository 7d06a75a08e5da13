/*
 * Drives effect preview and export side by side: a GLSurfaceView-backed EffectRenderer draws the
 * preview, while an EffectSaver renders the same materials, styles and effects offscreen to a
 * file. Most setters forward to the preview's RenderWare when a view was given and also to the
 * saver's RenderWare, so without a view the object only feeds export. Video playback runs through
 * a PlaybackController created lazily in applyFilters, which first blocks until a surface-created
 * event arrives on the event bus. Background music runs on a separate MusicPlayer. Playback events
 * fan out to registered PlayerListeners, and onDestroy tears down music, playback, listeners and
 * GL resources.
 */
package com.tencent.ptu.xffects.effects;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Surface;

import com.tencent.ptu.decoder.DecoderManager;
import com.tencent.ptu.decoder.MessageCallback;
import com.tencent.ptu.media.model.Material;
import com.tencent.ptu.media.player.MusicPlayer;
import com.tencent.ptu.media.player.PlaybackController;
import com.tencent.ptu.record.RecordCallback;
import com.tencent.ptu.xffects.common.AppEnvironment;
import com.tencent.ptu.xffects.common.EventRelay;
import com.tencent.ptu.xffects.common.IntRange;
import com.tencent.ptu.xffects.common.DebugLogger;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.model.FrameStyle;
import com.tencent.ptu.xffects.utils.AssetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EffectPlayer {
    private static final String TAG = "XEngine";

    /**
     * Monitor guarding surfaceReady: the main-thread event handler notifies it and waitForSurface
     * waits on it.
     */
    private final Object lock = new Object();
    /**
     * Events carry a code in IntRange.total: 1 marks the surface as created, and 2 reports a size
     * change with width in min and height in current. Other codes are ignored.
     */
    private final EventRelay<IntRange> eventBus = new EventRelay<>();
    /**
     * Null when the player was built without a view; each preview call checks for this before
     * touching it.
     */
    private final EffectRenderer renderer;
    private final MusicPlayer musicPlayer;
    private final EffectSaver saver;
    /**
     * Created on the first applyFilters and cleared by stopPlay, so the next applyFilters builds a
     * fresh controller.
     */
    private PlaybackController player;

    private XGLSurfaceView glView;

    /**
     * Set by the surface-created event and never reset here, so after the first event
     * waitForSurface returns at once.
     */
    private boolean surfaceReady;

    public EffectPlayer(XGLSurfaceView surfaceView) {
        // Fails before any GL setup when the device reports a GL ES version below 2.0.
        if (!isGlEs2Supported(AppEnvironment.getAppContext())) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
        // With no view there is no preview renderer, but export through the saver still works.
        if (surfaceView != null) {
            renderer = new EffectRenderer(this);
        } else {
            renderer = null;
        }
        saver = new EffectSaver();
        musicPlayer = new MusicPlayer();
        // Delivery is switched to the main thread, so the surface flag is set there whatever
        // thread posted the event.
        eventBus.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IntRange>() {
            @Override
            public void call(IntRange intRange) {
                handleEvent(intRange);
            }

            public void handleEvent(IntRange intRange) {
                switch (intRange.total) {
                    case 1:
                        DebugLogger.verbose(TAG, "XEVENT_SURFACE_CREATED received");
                        // Setting the flag under the lock before notify means a waiter cannot miss
                        // the wake-up between its check and its wait.
                        synchronized (lock) {
                            surfaceReady = true;
                            lock.notify();
                        }
                        break;
                    case 2:
                        DebugLogger.verbose(TAG, "XEVENT_SURFACE_CHANGED received Surface W = " + intRange.getMin() + " && H = " + intRange.getCurrent());
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs last so that the renderer handed to the view already exists.
        setupGlView(surfaceView);
    }

    /**
     * Keeps preview playback, the saver and both render wares on the same material list. With a
     * preview, the first call blocks the calling thread until the surface-created event has been
     * handled, because the new controller is wired to Surfaces wrapping the input and output
     * surface textures. Playback then loops.
     */
    public void applyFilters(List<Material> filters) {
        if (renderer != null) {
            if (player == null) {
                player = new PlaybackController(playerListener);
                waitForSurface();
                player.setSurfaces(new Surface(getInputSurfaceTexture()), new Surface(getOutputSurfaceTexture()));
                player.setLooping(true);
            }
            player.setMaterials(filters);
        }
        saver.setFilters(filters);
        if (renderer != null) {
            renderer.getRenderWare().setMaterials(filters);
        }
        saver.getEffectOutput().setMaterials(filters);
    }

    /**
     * The progress value becomes the current index in both render wares, which keeps preview and
     * export at the same position.
     */
    public void setTimestamp(int progress) {
        if (renderer != null) {
            renderer.getRenderWare().setCurrentIndex(progress);
        }
        if (saver != null) {
            saver.getEffectOutput().setCurrentIndex(progress);
        }
    }

    /**
     * Loops on the flag so a spurious wake-up rechecks it. Interrupts are swallowed, so the method
     * keeps waiting until the surface exists.
     */
    public void waitForSurface() {
        synchronized (lock) {
            while (!surfaceReady) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Asset paths are first copied to a real file, and the cached copy is reused on later calls.
     * Any failure is logged and leaves the music player reset but not prepared.
     */
    public void setMusic(String musicPath) {
        try {
            musicPlayer.reset();
            if (musicPath != null && musicPath.startsWith("assets://")) {
                String assetsPath = musicPath.substring("assets://".length());
                String[] parts = assetsPath.split("/");
                File cacheFile = new File(AppEnvironment.getAppContext().getExternalCacheDir() + File.separator + "effectsCache" + File.separator + parts[parts.length - 2], parts[parts.length - 1]);
                if (!cacheFile.exists()) {
                    AssetUtils.copyAssets(assetsPath, cacheFile.getAbsolutePath());
                }
                musicPath = cacheFile.getAbsolutePath();
            }
            musicPlayer.setDataSource(musicPath);
            musicPlayer.prepare();
        } catch (Exception e) {
            DebugLogger.info(TAG, "Media player set music error", e);
        }
    }

    /**
     * Check if this device supports OpenGL ES 2.0.
     *
     * @return true if OpenGL ES 2.0 is supported, false otherwise.
     */
    private boolean isGlEs2Supported(Context context) {
        // reqGlEsVersion packs the major version in the upper 16 bits, so 0x20000 means 2.0. A
        // null configuration counts as unsupported.
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo =
                activityManager.getDeviceConfigurationInfo();
        return configurationInfo != null
                && configurationInfo.reqGlEsVersion >= 0x20000;
    }

    /**
     * A null view leaves glView null, which makes requestRender a no-op.
     */
    private void setupGlView(XGLSurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        glView = surfaceView;
        glView.setEGLContextClientVersion(2);
        // RGBA 8888 frame buffer with a 16-bit depth buffer
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.RGBA_8888);
        glView.setRenderer(renderer);
        // Frames are drawn only on demand, so methods that change preview state call requestRender
        // afterward.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glView.requestRender();
    }

    /**
     * Audio and playback stop first. Then the record callback and listeners are dropped so no
     * further events reach the caller, and both surface textures are released. RenderWare release
     * is queued through the renderer rather than called here, and a render is requested because
     * the view only draws on demand.
     */
    public void onDestroy() {
        musicPlayer.release();
        if (player != null) {
            player.stop();
        }
        saver.setRecordCallback(null);
        listeners.clear();
        if (getInputSurfaceTexture() != null) {
            getInputSurfaceTexture().release();
        }
        if (getOutputSurfaceTexture() != null) {
            getOutputSurfaceTexture().release();
        }
        if (renderer != null) {
            renderer.postTask(new Runnable() {
                @Override
                public void run() {
                    renderer.getRenderWare().release();
                }
            });
        }
        requestRender();
    }

    /**
     * Sets the output path for the next save: a .jpg suffix makes the saver write a still image,
     * and any other path a video.
     */
    public void setFastRenderAim(String output) {
        saver.setOutputPath(output);
    }

    /**
     * Clears the preview's effects on the render thread, then starts the offscreen save, which
     * runs on the saver's own renderer. The watermark flag applies only to the export.
     */
    public void setFastRender(boolean addWatermark) {
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                if (renderer != null && renderer.getRenderWare() != null) {
                    renderer.getRenderWare().clearEffects();
                }
            }
        });
        saver.save(addWatermark);
        requestRender();
    }

    public void setSaveListener(EffectSaver.SaveListener listener) {
        saver.setListener(listener);
    }

    public void setFilterProvider(EffectSaver.FilterProvider provider) {
        saver.setPlayer(provider);
    }

    /**
     * This is a plain unsynchronized list. addPlayerListener ignores null, so iteration never
     * meets a null entry.
     */
    private List<PlayerListener> listeners = new ArrayList<>();

    public void addPlayerListener(PlayerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    // forwards playback events to every registered listener
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onProgress(long position, long duration) {
            for (PlayerListener listener : listeners) {
                listener.onProgress(position, duration);
            }
        }

        @Override
        public void onRestart() {

        }

        @Override
        public void onStop() {
            for (PlayerListener listener : listeners) {
                listener.onStop();
            }
        }

        @Override
        public void onSeek(int position) {
            for (PlayerListener listener : listeners) {
                listener.onSeek(position);
            }
        }
    };

    /**
     * Returns -1 while no playback controller exists, that is, before the first applyFilters or
     * after stopPlay.
     */
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : -1;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : -1;
    }

    /**
     * setRenderEnabled(true) pauses the preview renderer, because the flag maps to setPaused.
     * Pausing playback therefore also stops preview drawing.
     */
    public void pausePlay() {
        musicPlayer.pause();
        if (player != null) {
            setRenderEnabled(true);
            player.pause();
        }
    }

    /**
     * Music resumes only when requested and not already finished. setRenderEnabled(false) unpauses
     * the preview renderer before playback resumes.
     */
    public void resumePlay(boolean resumeMusic) {
        if (resumeMusic && !musicPlayer.isCompleted()) {
            musicPlayer.play();
        }
        if (player != null) {
            setRenderEnabled(false);
            player.resume();
        }
    }

    /**
     * Unlike pausePlay, this drops the controller, so a later applyFilters creates and wires a new
     * one. The surface flag stays set, so that call does not block again.
     */
    public void stopPlay() {
        musicPlayer.pause();
        if (player != null) {
            setRenderEnabled(true);
            player.stop();
            player = null;
        }
    }

    /**
     * The effect's filters are laid out for the current playback length. With no controller,
     * getDuration is -1, so buildFilters falls back to ten loops. Both sides get the same
     * StyleEffect, but the callback goes only to the preview render ware when there is one, and to
     * the saver otherwise.
     */
    public void applyEffect(StyleEffect effect, PlayCallback callback) {
        if (effect != null) {
            effect.buildFilters(getDuration());
        }
        if (renderer != null) {
            renderer.getRenderWare().setStyleAsync(effect, callback);
            requestRender();
            saver.getEffectOutput().setStyleAsync(effect, null);
        } else {
            saver.getEffectOutput().setStyleAsync(effect, callback);
        }
    }

    /**
     * Preview and export take separate instances; a null for either side skips that side.
     */
    public void addEffect(BaseEffect renderEffect, BaseEffect saverEffect) {
        if (renderEffect != null) {
            if (renderer != null) {
                renderer.getRenderWare().addEffect(renderEffect);
            }
        }
        if (saverEffect != null) {
            saver.getEffectOutput().addEffect(saverEffect);
        }
    }

    /**
     * Passes the same object to both render wares, unlike addEffect, which takes one instance per
     * side.
     */
    public void removeEffect(BaseEffect baseEffect, boolean immediately) {
        if (renderer != null) {
            renderer.getRenderWare().removeEffect(baseEffect, immediately);
        }
        saver.getEffectOutput().removeEffect(baseEffect, immediately);
    }

    public void addPostEffects(BaseEffect renderEffect, BaseEffect saverEffect) {
        if (renderEffect != null) {
            if (renderer != null) {
                renderer.getRenderWare().addPostEffect(renderEffect);
            }
        }
        if (saverEffect != null) {
            saver.getEffectOutput().addPostEffect(saverEffect);
        }
    }

    public void removePictureEffect(BaseEffect baseEffect, boolean immediately) {
        if (renderer != null) {
            renderer.getRenderWare().removePostEffect(baseEffect, immediately);
        }
        saver.getEffectOutput().removePostEffect(baseEffect, immediately);
    }

    /**
     * The saver gets its own copy of the style while the preview keeps the passed object.
     * frameStyle must not be null, since copy is called on it.
     */
    public void setFrameStyle(FrameStyle frameStyle) {
        if (renderer != null) {
            renderer.getRenderWare().setFrameStyle(frameStyle);
        }
        saver.getEffectOutput().setFrameStyle(frameStyle.copy());
    }

    public void requestRender() {
        if (glView != null) {
            glView.requestRender();
        }
    }

    /**
     * Null when there is no preview renderer; onDestroy releases it.
     */
    public SurfaceTexture getInputSurfaceTexture() {
        return renderer == null ? null : renderer.getTexture1();
    }

    public SurfaceTexture getOutputSurfaceTexture() {
        return renderer == null ? null : renderer.getTexture2();
    }

    public EventRelay<IntRange> getEventBus() {
        return eventBus;
    }

    /**
     * Does nothing without a preview renderer, so tasks given here never run in export-only mode.
     */
    public void runOnRenderThread(Runnable task) {
        if (renderer != null) {
            renderer.postTask(task);
        }
    }

    /**
     * The same Bundle goes to both render wares.
     */
    public void updateParams(final Bundle params) {
        if (renderer != null) {
            renderer.getRenderWare().setParams(params);
        }
        saver.getEffectOutput().setParams(params);
    }

    /**
     * Sets the square fill area on both render wares with the same rectangle.
     */
    public void setViewport(int x, int y, int width, int height) {
        if (renderer != null) {
            renderer.getRenderWare().setSquareFill(x, y, width, height);
        }
        saver.getEffectOutput().setSquareFill(x, y, width, height);
    }

    /**
     * Plays when the track has completed, otherwise seeks back to the start.
     */
    public void togglePlay() {
        if (musicPlayer.isCompleted()) {
            musicPlayer.play();
        } else {
            musicPlayer.seekTo(0);
        }
    }

    public void setMessageCallback(MessageCallback callback) {
        DecoderManager.getInstance().setMessageCallback(callback);
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        saver.setRecordCallback(recordCallback);
    }

    /**
     * Reflects background music only, not video playback.
     */
    public boolean isPlaying() {
        return musicPlayer != null && musicPlayer.isPlaying();
    }

    /**
     * The flag is passed straight to setPaused, so true pauses preview drawing and false resumes
     * it.
     */
    public void setRenderEnabled(boolean flag) {
        if (renderer != null) {
            renderer.setPaused(flag);
        }
    }

    /**
     * Sets only the export frame size; the saver defaults to 576x1024.
     */
    public void setSize(int width, int height) {
        if (saver != null) {
            saver.setSize(width, height);
        }
    }

    /**
     * Given to applyEffect and handed to the preview render ware when there is one, else to the
     * saver.
     */
    public interface PlayCallback {
        void onPlayStart();

        void onPlayEnd();
    }

    /**
     * Receives events relayed from the playback controller; onRestart is not relayed by this
     * class.
     */
    public interface PlayerListener {
        void onStop();

        void onRestart();

        void onProgress(long position, long duration);

        void onSeek(int position);
    }
}
