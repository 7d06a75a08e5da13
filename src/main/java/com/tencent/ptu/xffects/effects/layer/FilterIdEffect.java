/*
 * Wraps a single BaseFilter chain, obtained either from a string id mapped to a FilterFactory type
 * or passed in directly. onInit compiles the filter and records the last filter in its chain.
 * createFilter returns the same filter every frame, and onRelease unlinks whatever follows that
 * last filter. With no filter, init, clear and release do nothing and createFilter returns null.
 */
package com.tencent.ptu.xffects.effects.layer;

import android.os.Bundle;

import com.tencent.filter.BaseFilter;
import com.tencent.view.FilterFactory;

public class FilterIdEffect extends BaseEffect {

    private BaseFilter filter;
    private BaseFilter tailFilter;
    public String filterId;

    /**
     * A null id leaves both filterId and filter null. An unrecognised id keeps filterId but
     * creates no filter. cameftRomantic and cameftNuanyang map to the same type.
     */
    public FilterIdEffect(String filterId) {
        if(filterId != null) {
            int filterType = -1;
            this.filterId = filterId;

            // FilterFactory filter types; unknown ids create no filter
            if ("cameftOrigin".equals(filterId)) {
                filterType = 242;
            } else if ("cameftRomantic".equals(filterId)) {
                filterType = 230;
            } else if ("cameftYinghong".equals(filterId)) {
                filterType = 254;
            } else if ("cameftMoscow".equals(filterId)) {
                filterType = 273;
            } else if ("cameftSeoul".equals(filterId)) {
                filterType = 244;
            } else if ("cameftNuanyang".equals(filterId)) {
                filterType = 230;
            } else if ("cameftLollipop".equals(filterId)) {
                filterType = 266;
            } else if ("cameftDanya".equals(filterId)) {
                filterType = 12;
            } else if ("cameftHeibai".equals(filterId)) {
                filterType = 207;
            } else if ("cameftJiaocha".equals(filterId)) {
                filterType = 269;
            }

            if (filterType != -1) {
                this.filter = FilterFactory.createFilter(filterType);
            }
        }
    }

    /**
     * filterId stays null here, so copies of this effect reuse the same filter object, and each of
     * them then inits and clears that one object.
     */
    public FilterIdEffect(BaseFilter filter) {
        this.filter = filter;
    }

    @Override
    protected BaseEffect cloneEffect() {
        // The copy builds its own filter from filterId; without an id it shares this filter.
        return this.filterId != null ? new FilterIdEffect(this.filterId) : new FilterIdEffect(this.filter);
    }

    @Override
    protected void onInit(Bundle params) {
        if(this.filter != null) {
            this.filter.ApplyGLSLFilter(false, 0, 0);
            // Captured after compiling so onRelease cuts the link after the whole chain, not only
            // after its head.
            this.tailFilter = this.filter.getLastFilter();
        }
    }

    @Override
    protected void onClear() {
        if(this.filter != null) filter.ClearGLSL();
    }

    @Override
    public BaseFilter createFilter(int index, long timestamp) {
        // Returns null when no filter was created, which getFilter passes on.
        return this.filter;
    }

    @Override
    protected void onRelease() {
        if(this.tailFilter != null) this.tailFilter.setNextFilter(null, null);
    }
}
