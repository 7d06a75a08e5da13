package com.tencent.xffects.effects.actions;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions played together; startTime is the group's offset in the style, endTime its length when
 * groups are laid back to back (ms).
 */
public class ActionGroup {
    public List<BaseAction> actions = new ArrayList<>();
    public long startTime;
    public long endTime;

    public ActionGroup copy() {
        ActionGroup g = new ActionGroup();
        g.startTime = startTime;
        g.endTime = endTime;
        if (actions != null) {
            for (BaseAction a : actions) {
                if (a != null) {
                    g.actions.add(a.copy());
                }
            }
        }
        return g;
    }
}
