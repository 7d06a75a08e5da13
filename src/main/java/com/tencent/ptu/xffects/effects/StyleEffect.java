/*
 * Describes a timed style of effects and turns it into one filter chain per frame. buildFilters
 * expands before-tracks into one time window per loop, shuffling track order after the first loop.
 * It also shifts after-tracks by their timestamp and stores the effects by descending priority.
 * createFilter then loads each effect's window for the loop the timestamp falls in and links the
 * non-null filters into one chain. copy gives a separate instance with copied tracks and effects,
 * while init and clear handle the effects' setup and teardown.
 */
package com.tencent.ptu.xffects.effects;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.common.DebugLogger;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;
import com.tencent.ptu.xffects.effects.layer.EffectTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StyleEffect {
    private static final String TAG = StyleEffect.class.getSimpleName();
    public final List<BaseEffect> filters = new ArrayList<>(); // effects sorted by priority
    public String effectId;
    protected String styleName;
    protected int duration; // duration of each loop
    protected int order;
    protected List<EffectTrack> beforeItems; // tracks repeated each loop, shuffled after the first
    protected List<EffectTrack> afterItems; // tracks placed once at their timestamp
    /**
     * Set by init and reset by clear. A copy starts with it unset.
     */
    private boolean initialized;
    /**
     * Loop index whose windows are loaded into each effect's begin and end; -1 makes the first
     * createFilter load them.
     */
    private int lastIndex = -1;

    /**
     * Copies tracks and effects through their own copy methods, skipping null entries and null
     * copies. The new style starts uninitialized with no loop loaded.
     */
    public StyleEffect copy() {
        DebugLogger.debug(TAG, "copy new style");
        StyleEffect newEffect = new StyleEffect();
        newEffect.effectId = effectId;
        newEffect.styleName = styleName;
        newEffect.duration = duration;
        newEffect.order = order;
        // add beforeItems
        newEffect.beforeItems = new ArrayList<>();
        if (beforeItems != null) {
            for (EffectTrack item : beforeItems) {
                if (item != null) {
                    newEffect.beforeItems.add(item.copy());
                }
            }
        }
        // add afterItems
        newEffect.afterItems = new ArrayList<>();
        if (afterItems != null) {
            for (EffectTrack item : afterItems) {
                if (item != null) {
                    newEffect.afterItems.add(item.copy());
                }
            }
        }
        for (BaseEffect filter : filters) {
            if (filter == null) {
                continue;
            }
            BaseEffect copy = filter.copy();
            if (copy != null) {
                newEffect.filters.add(copy);
            }
        }
        return newEffect;
    }

    /**
     * Every effect gets the same params. If one throws, the style stays marked uninitialized.
     */
    public void init(Bundle params) {
        DebugLogger.debug(TAG, "init: " + params);
        for (BaseEffect filter : filters) {
            filter.init(params);
        }
        initialized = true;
        DebugLogger.info(TAG, "effect " + styleName + " init done.");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public BaseFilter createFilter(int index, long timestamp) {
        int currentIndex;
        // Loop number example: timestamp 7500 with duration 3000 is loop 2. On a new loop each
        // effect takes entry 2 modulo its list size, so an effect with two start times uses
        // startTimes[0]. A negative loop keeps the previous windows.
        if (duration > 0) {
            currentIndex = (int) (timestamp / duration);
            if (currentIndex >= 0 && currentIndex != lastIndex) {
                lastIndex = currentIndex;
                for (BaseEffect item : filters) {
                    if (!item.startTimes.isEmpty()) {
                        item.begin = item.startTimes.get(lastIndex % item.startTimes.size());
                    }
                    if (!item.endTimes.isEmpty()) {
                        item.end = item.endTimes.get(lastIndex % item.endTimes.size());
                    }
                }
            }
        }
        BaseFilter result = null;
        // A timestamp of zero or less yields no filter. Time within the loop is timestamp modulo
        // duration, so 7500 % 3000 = 1500; a duration of 1 or less makes it 0.
        if (timestamp > 0) {
            long playingTime = timestamp % (duration > 1 ? duration : 1);
            for (BaseEffect filter : filters) {
                BaseFilter baseFilter = filter.getFilter(index, playingTime, timestamp, duration);
                if (baseFilter != null) {
                    // Each later filter is appended after the current chain tail. A filter already
                    // in the chain is skipped, so a filter returned twice is not linked a second
                    // time.
                    if (result != null) {
                        if (!containsFilter(result, baseFilter)) {
                            result.getLastFilter().setNextFilter(baseFilter, null);
                        }
                    } else {
                        result = baseFilter;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Walks the chain from its head, comparing by identity.
     */
    private boolean containsFilter(BaseFilter result, BaseFilter baseFilter) {
        while (result != null) {
            if (result == baseFilter) {
                return true;
            } else {
                result = result.getmNextFilter();
            }
        }
        return false;
    }

    /**
     * Each effect releases its state before the list is emptied, so createFilter returns null
     * until filters are built again.
     */
    public void clear() {
        DebugLogger.debug(TAG, "clear");
        initialized = false;
        for (BaseEffect filter : filters) {
            filter.clear();
        }
        filters.clear();
    }

    public void setEffectId(String effectId) {
        this.effectId = effectId;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setBeforeItems(List<EffectTrack> beforeItems) {
        this.beforeItems = beforeItems;
    }

    public void setAfterItems(List<EffectTrack> afterItems) {
        this.afterItems = afterItems;
    }

    /**
     * Does nothing when duration is 0 or less. Loop count is total divided by duration, rounded
     * up: 10000 ms over 3000 ms gives 3 + 1 = 4 loops. With no known total, 10 loops are built.
     */
    public void buildFilters(long totalDuration) { // total duration of playback
        if (duration > 0) {
            int loopNum;
            if (totalDuration > 0) {
                loopNum = (int) (totalDuration / duration + (totalDuration % duration == 0 ? 0 : 1));
            } else {
                loopNum = 10;
            }
            List<BaseEffect> list = new ArrayList<>();
            if (beforeItems != null && !beforeItems.isEmpty()) {
                for (int i = 0; i < loopNum; i++) {
                    // Loop 0 keeps the given order and places each track at its own timestamp.
                    // Later loops shuffle a copy and lay tracks end to end from 0, each offset by
                    // the summed durations before it. Example: tracks A of 1000 ms and B of 2000
                    // ms shuffled to B, A put B's effects at +0 and A's at +2000.
                    List<EffectTrack> temp = new ArrayList<>(beforeItems);
                    if (i > 0) {
                        Collections.shuffle(temp);
                    }
                    long totalOffset = 0;
                    for (EffectTrack item : temp) {
                        if (item.effects != null && !item.effects.isEmpty()) {
                            for (BaseEffect effect : item.effects) {
                                if (i > 0) {
                                    // Each loop appends one window per effect, which createFilter
                                    // later picks by loop index.
                                    effect.startTimes.add(effect.begin + totalOffset);
                                    effect.endTimes.add(effect.end + totalOffset);
                                } else {
                                    effect.startTimes.add(effect.begin + item.timestamp);
                                    effect.endTimes.add(effect.end + item.timestamp);
                                }
                                // An effect that appears in several tracks or loops is stored only
                                // once.
                                if (!list.contains(effect)) {
                                    list.add(effect);
                                }
                            }
                        }
                        totalOffset += item.duration;
                    }
                }
            }
            if (afterItems != null && !afterItems.isEmpty()) {
                // After-tracks are placed once, by moving their effects' own begin and end by the
                // track timestamp in place.
                for (EffectTrack item : afterItems) {
                    if (item.effects != null && !item.effects.isEmpty()) {
                        for (BaseEffect effect : item.effects) {
                            effect.begin += item.timestamp;
                            effect.end += item.timestamp;
                            if (!list.contains(effect)) {
                                list.add(effect);
                            }
                        }
                    }
                }
            }
            // Higher priority sorts first.
            Collections.sort(list, new Comparator() {
                public int comparePriority(BaseEffect baseEffect1, BaseEffect baseEffect2) {
                    return baseEffect2.priority - baseEffect1.priority;
                }

                public int compare(Object first, Object second) {
                    return comparePriority((BaseEffect) first, (BaseEffect) second);
                }
            });
            filters.addAll(list);
        }
    }
}
