package com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A view holder that shows one item of a BaseArrayAdapter. */
public class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T data, int position) {
    }
}
