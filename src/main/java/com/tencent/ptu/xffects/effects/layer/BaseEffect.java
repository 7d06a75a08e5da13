/*
 * Defines the life cycle shared by the layer effects. init reads video info from a Bundle and
 * calls onInit once. getFilter runs per frame and returns a filter only while the timestamp falls
 * in the half-open window [begin, end). clear releases resources so init can run again. Subclasses
 * supply a filter by overriding createFilter or buildFilter, and they learn of window entry and
 * exit through onActiveChanged.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;
import android.os.SystemClock;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.common.ClipUtils;
import com.tencent.ptu.xffects.common.DebugLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEffect {
    public String name;

    public int priority = 1000;

    public long begin;
    public long end;
    /**
     * When set, getFilter tests and renders with lastTimestamp instead of the frame timestamp.
     */
    public boolean clampToEnd;
    public boolean enabled;

    public float fadeIn;
    public float fadeOut;

    public List<Long> startTimes = new ArrayList<>();
    public List<Long> endTimes = new ArrayList<>();

    /* 视频信息 */
    protected long videoDuration;
    protected int videoWidth;
    protected int videoHeight;
    protected String videoPath;

    private boolean initialized;
    /**
     * Whether the last getFilter call fell inside the window, so onActiveChanged fires only on
     * transitions.
     */
    private boolean active;
    protected boolean mirror;

    protected String tag = getClass().getSimpleName();

    /**
     * Video info, mirror and the initialised and active flags are not copied, so a copy starts
     * uninitialised and needs its own init. Both time lists get fresh ArrayLists.
     */
    public final BaseEffect copy() {
        BaseEffect clone = this.cloneEffect();
        if(clone != null) {
            clone.name = this.name;
            clone.begin = this.begin;
            clone.end = this.end;
            clone.fadeIn = this.fadeIn;
            clone.fadeOut = this.fadeOut;
            clone.enabled = this.enabled;
            clone.clampToEnd = this.clampToEnd;
            clone.priority = this.priority;
            clone.startTimes = new ArrayList<>();
            if(!ClipUtils.isEmpty(this.startTimes)) clone.startTimes.addAll(this.startTimes);
            clone.endTimes = new ArrayList<>();
            if(!ClipUtils.isEmpty(this.endTimes)) clone.endTimes.addAll(this.endTimes);
        }

        return clone;
    }

    protected abstract BaseEffect cloneEffect();

    /**
     * Only keys present in params overwrite the fields; absent keys keep earlier values. params
     * must be non-null.
     */
    private void readVideoInfo(Bundle params){
        if (params.containsKey("videoPath")) {
            this.videoPath = params.getString("videoPath");
        }
        if (params.containsKey("videoDuration")) {
            this.videoDuration = params.getLong("videoDuration");
        }

        if (params.containsKey("videoWidth")) {
            this.videoWidth = params.getInt("videoWidth");
        }

        if (params.containsKey("videoHeight")) {
            this.videoHeight = params.getInt("videoHeight");
        }
    }

    public final void init(Bundle params){
        long t0 = SystemClock.uptimeMillis();
        DebugLogger.d(this.tag, "init enter");

        // A second call logs and returns without rereading video info, until clear resets the
        // flag.
        if (this.initialized) {
            DebugLogger.e(this.tag, "already inited");
            return;
        }

        // Runs before onInit so subclasses can read the video fields there.
        readVideoInfo(params);

        onInit(params);
        this.initialized = true;
        long t1 = SystemClock.uptimeMillis();
        DebugLogger.d(this.tag, "init exit, cost: " + (t1 - t0));
    }

    public void updateVideoInfo(Bundle params) {
        readVideoInfo(params);
    }

    protected abstract void onInit(Bundle params);

    protected void onActiveChanged(long timestamp, boolean active, boolean sizeChanged) {
    }

    protected boolean isActive() {
        return active;
    }

    protected BaseFilter buildFilter(int framesCount, long timestamp, long lastTimestamp, long sampleDuration) {
        return this.createFilter(framesCount, timestamp);
    }

    /**
     * The default returns null, which getFilter passes on, so an effect overriding neither method
     * renders nothing.
     */
    public BaseFilter createFilter(int index, long timestamp) {
        // NOTE: 子类必须重载buildFilter(int, long, long, long)和createFilter(int, long)中的其中之一
        return null;
    }

    public BaseFilter getFilter(int framesCount, long timestamp, long lastTimestamp, long sampleDuration) {

        // Derived only from whether the two timestamps differ.
        boolean sizeChanged = timestamp != lastTimestamp;
        long effectiveTimestamp = this.clampToEnd ? lastTimestamp : timestamp;
        // With begin 1000 and end 2000, timestamps 1000 through 1999 render. Timestamp 2000
        // returns null, first deactivating the effect if it was active.
        if (effectiveTimestamp < this.begin || effectiveTimestamp >= this.end) {
            if (this.active) {
                this.active = false;
                onActiveChanged(effectiveTimestamp, this.active, sizeChanged);
            }
            return null;
        }

        if (!this.active) {
            this.active = true;
            onActiveChanged(effectiveTimestamp, this.active, sizeChanged);
        }

        BaseFilter filter = buildFilter(framesCount, effectiveTimestamp, lastTimestamp, sampleDuration);
        // onRelease runs after every build, before the filter is handed back to the caller.
        onRelease();
        return filter;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public final void clear() {
        DebugLogger.d(this.tag, "clear action, mIsInitialized = " + this.initialized);
        // onRelease runs before onClear, and clearing an uninitialised effect does nothing.
        if(this.initialized) {
            this.onRelease();
            this.onClear();
            this.initialized = false;
        }
    }

    protected abstract void onClear();

    protected abstract void onRelease();

    public void setMirror(boolean flip){
        this.mirror = flip;
    }
}
