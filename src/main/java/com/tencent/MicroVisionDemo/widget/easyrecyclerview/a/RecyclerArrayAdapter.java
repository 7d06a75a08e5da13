/*
 * Keeps items in a list and maps the RecyclerView callbacks onto it: the row count is the list
 * size, holders come from the subclass's createHolder, and each is bound by calling its bindData
 * with the item at that position.
 */
package com.tencent.MicroVisionDemo.widget.easyrecyclerview.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The array adapter of the repackaged EasyRecyclerView: a list of items, holders made by createHolder(parent, type). */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected final Context context;
    protected final List<T> items = new ArrayList<>();

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder createHolder(ViewGroup parent, int viewType);

    /**
     * Replaces all items and redraws the whole list; null leaves it empty.
     */
    public void setItems(Collection<? extends T> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An out-of-range position throws, as List.get does.
     */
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
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(getItem(position), position);
    }
}
