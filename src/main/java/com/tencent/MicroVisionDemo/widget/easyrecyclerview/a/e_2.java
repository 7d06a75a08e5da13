package com.tencent.MicroVisionDemo.widget.easyrecyclerview.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The array adapter of the repackaged EasyRecyclerView: a list of items, holders made by i(parent, type). */
public abstract class e_2<T> extends RecyclerView.Adapter<a_2> {
    protected final Context context;
    protected final List<T> items = new ArrayList<>();

    public e_2(Context context) {
        this.context = context;
    }

    public abstract a_2 i(ViewGroup parent, int viewType);

    public void setItems(Collection<? extends T> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public a_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return i(parent, viewType);
    }

    @Override
    public void onBindViewHolder(a_2 holder, int position) {
        holder.d(getItem(position), position);
    }
}
