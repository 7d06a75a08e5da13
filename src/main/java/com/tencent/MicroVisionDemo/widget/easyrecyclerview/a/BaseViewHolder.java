package com.tencent.MicroVisionDemo.widget.easyrecyclerview.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The view holder of the repackaged EasyRecyclerView adapter: binds one item through bindData(data, position). */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Shows data at position; holders override it. */
    public void bindData(Object data, int position) {
    }
}
