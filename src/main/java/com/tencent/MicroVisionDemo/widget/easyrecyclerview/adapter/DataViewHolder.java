package com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter;

import android.view.ViewGroup;

/** A holder of one data item, inflated from a layout. */
public class DataViewHolder<T> extends ItemHolder<T> {
    public DataViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }
}
