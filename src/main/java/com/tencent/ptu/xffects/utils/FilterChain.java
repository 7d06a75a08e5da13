package com.tencent.ptu.xffects.utils;

import com.tencent.filter.BaseFilter;
import com.tencent.ptu.xffects.effects.layer.BaseEffect;

import java.util.ArrayList;
import java.util.List;

public class FilterChain {
    /** The filters of the effects active at timestamp, in list order. */
    public static List<BaseFilter> collectFilters(List<BaseEffect> effects, int input, long timestamp) {
        List<BaseFilter> filters = new ArrayList<>();
        if (effects != null) {
            for (BaseEffect effect : effects) {
                BaseFilter filter = effect.getFilter(input, timestamp, timestamp, 0);
                if (filter != null) filters.add(filter);
            }
        }
        return filters;
    }

    /** Links the filters one after the other; the first, or null when there are none. */
    public static BaseFilter buildChain(List<BaseFilter> filters) {
        if (filters == null || filters.isEmpty()) return null;
        BaseFilter first = filters.get(0);
        BaseFilter last = first.getLastFilter();
        for (int i = 1; i < filters.size(); i++) {
            last.setNextFilter(filters.get(i), null);
            last = filters.get(i).getLastFilter();
        }
        return first;
    }
}
