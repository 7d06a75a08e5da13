package com.tencent.xffects.effects.actions.extra.blend;

import com.tencent.filter.BaseFilter;
import com.tencent.xffects.effects.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blend actions one after another in time, with no overlap; the group spans from the first begin
 * to the last end and renders the member whose span holds the current time.
 */
public class BlendGroup extends BaseAction {
    private final List<BlendAction> members = new ArrayList<>();

    /** Adds the action when it starts at or after every member's end; actions come sorted by begin. */
    public boolean tryAdd(BlendAction action) {
        for (BlendAction m : members) {
            if (action.begin < m.end) {
                return false;
            }
        }
        if (members.isEmpty() || action.begin < begin) {
            begin = action.begin;
        }
        if (members.isEmpty() || action.end > end) {
            end = action.end;
        }
        members.add(action);
        return true;
    }

    @Override
    protected BaseAction newInstance() {
        BlendGroup g = new BlendGroup();
        for (BlendAction m : members) {
            g.tryAdd((BlendAction) m.copy());
        }
        return g;
    }

    @Override
    protected void onInit(Map<String, Object> params) {
        for (BlendAction m : members) {
            m.init(params);
        }
    }

    @Override
    public void updateParams(Map<String, Object> params) {
        super.updateParams(params);
        for (BlendAction m : members) {
            m.update(params);
        }
    }

    @Override
    public BaseFilter process(int inputTextureId, long loopTime, long currentTime, long duration) {
        for (BlendAction m : members) {
            if (currentTime >= m.begin && currentTime <= m.end) {
                return m.process(inputTextureId, loopTime, currentTime, duration);
            }
        }
        return null;
    }

    @Override
    protected void releaseGl() {
        for (BlendAction m : members) {
            m.clear();
        }
    }

    @Override
    protected void detachFilters() {
    }

    @Override
    public String toString() {
        return "BlendGroup" + members;
    }
}
