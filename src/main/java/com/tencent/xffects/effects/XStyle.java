/*
 * Holds one video effect as a list of timed actions and turns it into a chain of filters for each
 * frame. scheduleActions expands the configured groups into per-loop begin and end marks and adds
 * their actions; init then merges blend actions into groups, sorts by priority and initializes
 * every action plus the watermark; buildFilter runs per frame. Timing state (firstFrame,
 * startTime, lastIndex) is shared by isActiveAt and buildFilter, so a looping style anchors its
 * clock on whichever is called first. copy clones the configuration but not this runtime state.
 */
package com.tencent.xffects.effects;

import android.graphics.Bitmap;

import com.tencent.filter.BaseFilter;
import com.tencent.xffects.base.XffectsLog;
import com.tencent.xffects.effects.actions.ActionGroup;
import com.tencent.xffects.effects.actions.BaseAction;
import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.effects.actions.LogoAnimAction;
import com.tencent.xffects.effects.actions.extra.blend.BlendAction;
import com.tencent.xffects.effects.actions.extra.blend.BlendGroup;
import com.tencent.xffects.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XStyle {

    private static final String TAG = "XStyle";

    public String effectId;
    protected String resourcePath;
    protected String name;
    protected int duration;
    protected int type;
    protected boolean enabled;
    protected List<ActionGroup> groups;
    protected List<ActionGroup> extraGroups;
    public final List<BaseAction> actions = new ArrayList<>();
    protected List<String> tags;
    public LogoAnimAction watermarkAction = new LogoAnimAction();
    private boolean loop = false;
    private boolean firstFrame = true;
    private long startTime = 0;
    private int lastIndex = -1;
    private boolean initialized;
    private HashMap<String, ArrayList<Long>> timeSlots = new HashMap<>();

    public XStyle() {
    }

    public void setWaterMarker(Bitmap waterMarker) {
        XffectsLog.d(TAG, "setWaterMarker: " + waterMarker);
        // Guards run in order: null, recycled, then watermark not yet set up by init(); any
        // failure only logs and nothing is uploaded.
        if (waterMarker == null) {
            XffectsLog.e(TAG, "waterMarker is null");
            return;
        }

        if (waterMarker.isRecycled()) {
            XffectsLog.e(TAG, "waterMarker is recycled");
            return;
        }

        if (!watermarkAction.isInitialized()) {
            XffectsLog.e(TAG, "mSmallWaterMarkerAction not init");
            return;
        }

        watermarkAction.uploadBitmap(waterMarker);
    }

    public void setWaterMarkerPath(String waterMarkerPath) {
        XffectsLog.d(TAG, "setWaterMarker: " + waterMarkerPath);
        if (!watermarkAction.isInitialized()) {
            XffectsLog.e(TAG, "mSmallWaterMarkerAction not init");
            return;
        }
        watermarkAction.setText(waterMarkerPath);
    }

    public void onWaterMarkerChanged(Bitmap waterMarker) {

    }

    protected boolean isActiveAt(long currentTime) {
        // For a looping style the first call anchors the clock one millisecond before currentTime,
        // so elapsed time starts at 1, not 0.
        if (loop && firstFrame) {
            startTime = currentTime - 1;
            firstFrame = false;
        }
        // Elapsed time wrapped into one loop, with a duration below 2 treated as 1; e.g. duration
        // 3000, startTime 0, currentTime 7500 gives 1500. Only FilterAction instances with begin
        // <= time <= end count.
        currentTime = (currentTime - startTime) % (duration > 1 ? duration : 1);

        for (BaseAction action : actions) {
            if (action instanceof FilterAction && (currentTime >= action.begin && currentTime <= action.end)) {
                return true;
            }
        }
        return false;
    }

    public BaseFilter buildFilter(int index, long currentTime) {
        if (loop && firstFrame) {
            startTime = currentTime - 1;
            firstFrame = false;
        }
        currentTime = currentTime - startTime;


        if (duration > 0) {
            // Loop index of this frame; when it changes, each action takes the begin and end marks
            // scheduleActions recorded for that loop, cycling if it has fewer marks. E.g. duration
            // 2000 and elapsed 4500 give index 2, and with two marks entry 0 is used. Negative
            // indices are clamped to 0.
            int indexIn = (int) (currentTime / (long) duration);
            if (indexIn != lastIndex) {
                lastIndex = indexIn > 0 ? indexIn : 0;
                for (BaseAction action : actions) {
                    if (!action.timeMarks.isEmpty()) {
                        action.begin = action.timeMarks.get(lastIndex % action.timeMarks.size());
                    }
                    if (!action.extraMarks.isEmpty()) {
                        action.end = action.extraMarks.get(lastIndex % action.extraMarks.size());
                    }
                }
            }
        }

        BaseFilter resultFilter = null;
        // Before the start time no filter is built and null is returned.
        if (currentTime >= 0) {
            long loopTime = currentTime % (duration > 1 ? duration : 1);
            for (BaseAction action : actions) {
                String tag = action.TAG + " " + action.hashCode();
                markBegin(tag);
                BaseFilter filter = action.process(index, loopTime, currentTime, duration);
                markEnd(tag);

                // The first non-null filter heads the chain; later ones are appended after its
                // last filter in action order, which is descending priority after init. A filter
                // already reachable from the head is skipped so no link points back into the
                // chain.
                if (filter != null) {
                    if (resultFilter == null) {
                        resultFilter = filter;
                    } else if (!containsFilter(resultFilter, filter)) { //一个Action的效果完成之后，再执行下一个Action的效果【效果顺序可能是有意义的】
                        resultFilter.getLastFilter().setNextFilter(filter, null);
                    }
                }
            }

            //加入水印
            String tag = watermarkAction.TAG + " " + watermarkAction.hashCode();
            markBegin(tag);
            BaseFilter filter = watermarkAction.process(index, loopTime, currentTime, duration);
            markEnd(tag);

            // The watermark goes last so it ends the chain, or heads it when no action produced a
            // filter.
            if (resultFilter != null) {
                if (!containsFilter(resultFilter, filter)) {
                    resultFilter.getLastFilter().setNextFilter(filter, null);
                }
            } else {
                resultFilter = filter;
            }
        }

        return resultFilter;
    }

    private void markBegin(String tag) {
    }

    private void markEnd(String tag) {
    }


    /**
     * 从resultFilter开始寻找
     */
    protected boolean containsFilter(BaseFilter resultFilter, BaseFilter filter) {
        // Compares by reference, following getmNextFilter links until the end of the chain.
        while (resultFilter != null) {
            if (resultFilter == filter) {
                return true;
            }
            resultFilter = resultFilter.getmNextFilter();
        }
        return false;
    }


    public void clear() {
        XffectsLog.d(TAG, "clear");
        // After clear, isInitialized reports false until init runs again.
        initialized = false;

        for (BaseAction action : actions) {
            action.clear();
        }
        watermarkAction.clear();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void init(Map<String, Object> infos) {
        XffectsLog.d(TAG, "init: " + infos);
        mergeBlendActions();
        // 按优先级降序排列
        Collections.sort(actions, new Comparator<BaseAction>() {
            @Override
            public int compare(BaseAction lhs, BaseAction rhs) {
                return rhs.priority - lhs.priority;
            }
        });


        // If any action throws, the method returns before the watermark is set up and initialized
        // stays false; a watermark failure alone is logged and the style still counts as
        // initialized.
        try {
            for (BaseAction action : actions) {
                action.init(infos);
            }
            XffectsLog.i(TAG, "effect [" + name + "] init done, action = " + actions);
        } catch (Exception e) {
            XffectsLog.e(TAG, "init effect failed", e);
            return;
        }

        try {
            watermarkAction.init(infos);
            XffectsLog.i(TAG, "watermark init done");
        } catch (Exception e) {
            XffectsLog.e(TAG, "init watermark failed", e);
        }

        initialized = true;
    }

    private void mergeBlendActions() {
        XffectsLog.d(TAG, "start merge blend actions");
        if (CollectionUtils.isEmpty(actions)) {
            XffectsLog.w(TAG, "no actions");
            return;
        }
        //先取出所有BlendAction
        ArrayList<BlendAction> blendActions = new ArrayList<>();
        for (int i = 0; i < actions.size(); i++) {
            BaseAction baseAction = actions.get(i);
            if (baseAction instanceof BlendAction) {
                // Removing shifts later elements left, so i steps back to recheck the same index.
                blendActions.add((BlendAction) actions.remove(i));
                i--;
            }
        }
        // Sorted by begin ascending, so groups receive blend actions in time order.
        Collections.sort(blendActions, new Comparator<BlendAction>() {
            @Override
            public int compare(BlendAction bAction1, BlendAction bAction2) {
                return (int) (bAction1.begin - bAction2.begin);
            }
        });

        final List<BlendGroup> mergedBlendActions = new ArrayList<>();
        // Greedy grouping: each blend action joins the first group whose tryAdd accepts it,
        // otherwise it starts a new group; the groups replace the removed actions at the end of
        // the list.
        for (BlendAction blendAction : blendActions) {
            boolean inserted = false;
            for (BlendGroup blendGroup : mergedBlendActions) {
                if (blendGroup.tryAdd(blendAction)) {
                    inserted = true;
                    break;
                }
            }

            if (!inserted) {
                BlendGroup blendGroup = new BlendGroup();
                blendGroup.tryAdd(blendAction);
                mergedBlendActions.add(blendGroup);
            }
        }
        XffectsLog.d(TAG, "mergedBlendActions: " + mergedBlendActions);

        actions.addAll(mergedBlendActions);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void update(Map<String, Object> infos) {
        for (BaseAction action : actions) {
            action.update(infos);
        }
        watermarkAction.update(infos);
    }

    public XStyle copy() {
        XffectsLog.d(TAG, "copy new style");
        // The new style gets a fresh watermarkAction and default runtime state with initialized
        // false, so it needs init before use. Groups and actions go through their own copy
        // methods, skipping null entries and null copies.
        XStyle xStyle = new XStyle();
        xStyle.effectId = effectId;
        xStyle.name = name;
        xStyle.duration = duration;
        xStyle.type = type;
        xStyle.loop = loop;
        xStyle.resourcePath = resourcePath;
        xStyle.tags = new ArrayList<>();
        if (tags != null) {
            xStyle.tags.addAll(tags);
        }
        xStyle.enabled = enabled;

        xStyle.groups = new ArrayList<>();
        if (groups != null) {
            for (ActionGroup group : groups) {
                if (group != null) {
                    xStyle.groups.add(group.copy());
                }
            }
        }
        xStyle.extraGroups = new ArrayList<>();
        if (extraGroups != null) {
            for (ActionGroup group : extraGroups) {
                if (group != null) {
                    xStyle.extraGroups.add(group.copy());
                }
            }
        }

        for (BaseAction action : actions) {
            if (action == null) {
                continue;
            }
            BaseAction copy = action.copy();
            if (copy != null) {
                xStyle.actions.add(copy);
            }
        }
        return xStyle;
    }

    public void scheduleActions(long videoTime) {
        if (duration <= 0) {
            return;
        }

        // Loops to schedule: videoTime / duration rounded up, or 10 when videoTime is not
        // positive; e.g. 10000 / 3000 gives 3 plus 1 for the remainder, so 4.
        int loopCount = 10;
        if (videoTime > 0) {
            loopCount = (int) (videoTime / duration + (videoTime % duration == 0 ? 0 : 1));
        }

        List<BaseAction> actions = new ArrayList<>();
        if (groups != null && !groups.isEmpty()) {
            for (int i = 0; i < loopCount; i++) { //对groups进行重复.
                // groupCopy is a new list over the same group objects, so each action gains one
                // timeMarks and one extraMarks entry per loop, indexed by loop number as
                // buildFilter reads them.
                List<ActionGroup> groupCopy = new ArrayList<>(groups);
                if (i > 0) {//第一个保持原有顺序.其他的按照乱序的组合.
                    Collections.shuffle(groupCopy);
                }

                long previousTime = 0;
                for (ActionGroup g : groupCopy) {
                    if (g.actions != null && !g.actions.isEmpty()) {
                        for (BaseAction action : g.actions) {
                            // Loop 0 offsets each action by its group's startTime; later loops lay
                            // groups back to back in shuffled order, offset by the summed endTime
                            // of the groups before. E.g. A (endTime 1000) and B (endTime 2000)
                            // shuffled to B, A give B offset 0 and A offset 2000.
                            if (i > 0) {//第一个使用组自身的起始时间.其他的按乱序依次累加
                                action.timeMarks.add(action.begin + previousTime);
                                action.extraMarks.add(action.end + previousTime);
                            } else {
                                action.timeMarks.add(action.begin + g.startTime);
                                action.extraMarks.add(action.end + g.startTime);
                            }

                            // An action recurs in every loop but is listed once.
                            if (!actions.contains(action)) {
                                actions.add(action);
                            }
                        }
                    }
                    previousTime += g.endTime;
                }
            }
        }

        if (extraGroups != null && !extraGroups.isEmpty()) {
            for (ActionGroup g : extraGroups) {
                if (g.actions != null && !g.actions.isEmpty()) {
                    for (BaseAction action : g.actions) {
                        // Extra groups are not repeated: their actions' begin and end are shifted
                        // in place by the group's startTime and get no marks here.
                        action.begin += g.startTime;
                        action.end += g.startTime;

                        if (!actions.contains(action)) {
                            actions.add(action);
                        }
                    }
                }
            }
        }

        // Scheduled actions are added after any already present; init must follow so they are
        // merged and sorted.
        this.actions.addAll(actions);
    }
}
