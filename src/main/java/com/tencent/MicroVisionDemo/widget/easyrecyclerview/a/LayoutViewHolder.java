package com.tencent.MicroVisionDemo.widget.easyrecyclerview.a;

import android.view.ViewGroup;

/** A view holder inflated from a layout into its parent. */
public class LayoutViewHolder extends BaseViewHolder {
    public LayoutViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }
}
