/*
 * A FrameLayout that builds an XEngine and a centred XGLSurfaceView in onInit, unless it is
 * running in the layout editor. Almost every public method forwards to the engine. Stroke and
 * lyric calls go further, to the engine's inner renderer. The host must relay onPause, onResume
 * and onDestroy. Resuming also starts a 500 ms main-thread ticker that writes FPS status and size
 * information into mFpsInfoView, and pausing stops that ticker.
 */
package com.tencent.xffects.effects;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.effects.actions.lyric.LyricSingleDrawable;
import com.tencent.xffects.model.sticker.DynamicSticker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * FrameLayout that owns an XEngine and a centred XGLSurfaceView. Playback, sticker, stroke and
 * lyric calls are forwarded to that engine.
 */
public class XEngineView extends FrameLayout {
    private static final String TAG = "XEngineView";
    private XEngine mXEngine;
    private XGLSurfaceView mXGLSurfaceView;
    /**
     * startFpsInfoRender does nothing while this view is null.
     */
    private TextView mFpsInfoView;
    /**
     * The subscription for the debug-text ticker; it is null whenever the ticker is not running.
     */
    private Subscription mFpsInfoSbp;

    public XEngineView(Context context) {
        super(context);
        onInit(context);
    }

    public XEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit(context);
    }

    public XEngineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInit(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XEngineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onInit(context);
    }

    /**
     * All four constructors end here, so every way of building the view goes through the same
     * setup.
     */
    private void onInit(Context context) {
        // The dark background shows around the centred surface whenever the surface is measured
        // smaller than this frame.
        setBackgroundResource(android.R.color.background_dark);
        // In the layout editor no engine or surface view is created, so the forwarding methods
        // only work in a running app.
        if (!isInEditMode()) {
            mXEngine = new XEngine(context);
            mXGLSurfaceView = new XGLSurfaceView(getContext());
            // WRAP_CONTENT makes FrameLayout measure the child with AT_MOST specs. That is the
            // case where XGLSurfaceView.onMeasure fits the video aspect ratio, and Gravity.CENTER
            // centres the result.
            FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(mXGLSurfaceView, lp);
            // Attaching after addView sets up EGL and the renderer on the view that is now part of
            // the layout.
            mXEngine.attachSurfaceView(mXGLSurfaceView);
        }
    }

    private void startFpsInfoRender() {
        // Stopping any earlier ticker first stops repeated resumes from stacking subscriptions.
        stopFpsInfoRender();
        if (null == mFpsInfoView) {
            return;
        }

        // onBackpressureDrop discards ticks that arrive while the main thread is still busy with
        // an earlier update.
        mFpsInfoSbp = Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        // The text is the FPS status followed by the size and adjust lines.
                        mFpsInfoView.setText(echoFpsInfo() + otherDebugInfo());
                    }
                });
    }

    private void stopFpsInfoRender() {
        // Nothing happens if the ticker was never started or has already been unsubscribed.
        if (null == mFpsInfoSbp || mFpsInfoSbp.isUnsubscribed()) {
            return;
        }

        mFpsInfoSbp.unsubscribe();
        mFpsInfoSbp = null;
    }

    public void onPause() {
        mXEngine.onPause();
        stopFpsInfoRender();
    }

    public void onResume() {
        mXEngine.onResume();
        startFpsInfoRender();
    }

    public void onDestroy() {
        // The engine is torn down first. attachSurfaceView(null) then only clears the engine's
        // reference to the surface view.
        mXEngine.onDestroy();
        mXEngine.attachSurfaceView(null);
        mXGLSurfaceView = null;
    }

    public XGLSurfaceView getSurfaceView() {
        return mXGLSurfaceView;
    }

    public void setXStyle(XStyle xStyle, XEngine.InitListener initListener) {
        mXEngine.setXStyle(xStyle, initListener);
    }

    public void setFilterAction(FilterAction scriptAction, FilterAction cacheAction) {
        mXEngine.setFilterAction(scriptAction, cacheAction);
    }

    public void setPlayPath(String playPath, long initOffsets) {
        // A null path is ignored here. The engine's overloads do not check for null themselves.
        if (playPath != null) {
            mXEngine.setPlayPath(playPath, initOffsets);
        }
    }

    public void setPlayPath(String playPath, String musicPath, long initOffsets) {
        if (playPath != null) {
            mXEngine.setPlayPath(playPath, musicPath, initOffsets);
        }
    }

    public void setPlayPath(String playPath, List<String> musicPaths, long initOffsets) {
        if (playPath != null) {
            mXEngine.setPlayPath(playPath, musicPaths, initOffsets);
        }
    }

    public void setFastRenderAim(String aim) {
        mXEngine.setFastRenderAim(aim);
    }

    public void setFastRenderCallback(FastRender.FastRenderCallback callback) {
        mXEngine.setFastRenderCallback(callback);
    }

    public void setPlayerListener(VideoPlayer.PlayerListener listener) {
        mXEngine.setPlayerListener(listener);
    }

    public void setFitParentWhenHor(boolean fitMode) {
        mXEngine.setFitParentWhenHor(fitMode);
    }

    public void startFastRender() {
        mXEngine.startFastRender();
    }

    public boolean isPlaying() {
        return mXEngine.isPlaying();
    }

    public void pausePlay() {
        mXEngine.pausePlay();
    }

    public void startPlay() {
        mXEngine.startPlay();
    }

    public void restartPlay() {
        mXEngine.restartPlay();
    }

    public void stopPlay() {
        mXEngine.stopPlay();
    }

    public void seekTo(int msec) {
        mXEngine.seekTo(msec);
    }

    public long getCurrentPosition() {
        return mXEngine.getCurrentPosition();
    }

    public void setWaterMarkerBitmap(Bitmap bitmap) {
        mXEngine.setWaterMarkerBitmap(bitmap);
    }

    public void setBigWaterMarkerBitmap(Bitmap bitmap) {
        mXEngine.setBigWaterMarkerBitmap(bitmap);
    }

    public void addParam(String key, Object param) {
        mXEngine.addParam(key, param);
    }

    public void addParams(Map<String, Object> params) {
        // Each entry goes through addParam in the map's iteration order. A key that is not a
        // String throws ClassCastException, and an empty map changes nothing.
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            mXEngine.addParam((String) pair.getKey(), pair.getValue());
        }
    }

    public XEngine getEngine() {
        return mXEngine;
    }

    private String echoFpsInfo() {
        if (null != mXEngine && null != mXEngine.getFpsMonitor()) {
            return mXEngine.getFpsMonitor().getStatus();
        }
        return null;
    }

    /**
     * Returns null when there is no engine or no FPS watcher.
     */
    public String get5minTestFpsInfo() {
        if (null != mXEngine && null != mXEngine.getFpsMonitor()) {
            return mXEngine.getFpsMonitor().describe();
        }
        return null;
    }

    private String otherDebugInfo() {
        // Returns an empty string without an engine. Otherwise it returns lines such as "\nwight :
        // 720\nheight: 1280\nadjust: true\n".
        String info = "";
        if (null != mXEngine) {
            info =
                    "\nwight : " + mXEngine.getVideoWidth() +
                            "\nheight: " + mXEngine.getVideoHeight() +
                            "\nadjust: " + mXEngine.isAdjust() +
                            "\n";
        }
        return info;
    }

    public void updateActionTimeRange(DynamicSticker effect) {
        mXEngine.updateActionTimeRange(effect);
    }

    public void addDynamicSticker(DynamicSticker effect) {
        mXEngine.addDynamicSticker(effect);
    }

    public void setDynamicStickerAsTop(DynamicSticker effect) {
        mXEngine.setDynamicStickerAsTop(effect);
    }

    public void removeDynamicSticker(DynamicSticker effect) {
        mXEngine.removeDynamicSticker(effect);
    }

    public void updateDynamicSticker(DynamicSticker sticker) {
        mXEngine.updateDynamicSticker(sticker);
    }

    public ArrayList<DynamicSticker> getDynamicStickers() {
        return mXEngine.getDynamicStickers();
    }

    public void setVolume(float value) {
        mXEngine.setVolume(value);
    }

    public int getVideoWidth() {
        return mXEngine.getVideoWidth();
    }

    public int getVideoHeight() {
        return mXEngine.getVideoHeight();
    }

    public long getDuration() {
        return mXEngine.getDuration();
    }

    public void setFpsDowngradeListener(FpsWatcher.LevelListener listener) {
        mXEngine.setFpsDowngradeListener(listener);
    }

    public void changeAdjust() {
        // Flips the player's size limit; for example, true becomes false.
        boolean adjust = mXEngine.isAdjust();
        mXEngine.setAdjust(!adjust);
    }

    public void setPlayerFactory(VideoPlayer.FrameFilter filter) {
        // Installs the filter directly on the engine's player.
        mXEngine.getPlayer().setFrameFilter(filter);
    }

    public void setStrokeEmitPoint(int index, PointF point) {
        // A frame is requested after adding the point, because the surface only draws on demand.
        mXEngine.getRenderer().getRenderer().addStrokePoint(index, point);
        mXGLSurfaceView.requestRender();
    }

    public void pauseStrokeEmitter() {
        // The committed stroke is drawn by the frame requested next.
        mXEngine.getRenderer().getRenderer().commitStroke();
        mXGLSurfaceView.requestRender();
    }

    public boolean saveStrokeToFile(String strokeParticle) {
        return mXEngine.getRenderer().getRenderer().hasParticle(strokeParticle);
    }

    public void registerStrokeParticle(int index, ArrayList<String> strokeParticles) {
        // The particle list is registered under the given index on the inner renderer.
        mXEngine.getRenderer().getRenderer().registerStrokeParticle(index, strokeParticles);
    }

    public void revertStroke() {
        mXEngine.getRenderer().getRenderer().revertStroke();
    }

    public boolean isComplete() {
        return mXEngine.getPlayer().isComplete();
    }

    public void setLyric(String filePath, String lyric) {
        // The lyric methods go straight to the inner renderer and do not request a frame.
        mXEngine.getRenderer().getRenderer().setLyric(filePath, lyric);
    }

    public void setLyricParam(Typeface tf, LyricSingleDrawable.LyricSinglePaintParam param) {
        mXEngine.getRenderer().getRenderer().setLyricParam(tf, param);
    }

    public void updateLyricStartTime(long time) {
        mXEngine.getRenderer().getRenderer().updateLyricStartTime(time);
    }

    public void setCloseLyric(boolean isLyric) {
        mXEngine.getRenderer().getRenderer().setCloseLyric(isLyric);
    }

    public void clearLyric() {
        mXEngine.getRenderer().getRenderer().clearLyric();
    }
}
