/*
 * Keeps items in mItems and, once setMore has been called, counts one footer row after them
 * whenever the list is not empty. Positions past mItems are the footer, inflated from the
 * EasyViewMore layout, and each time it is bound it asks its listener for the next page. The add
 * methods announce ranges that include the footer when the list goes from empty to non-empty.
 */
package com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, holders made by createHolder; with setMore, a
 * footer ends the list and asks for the next page when it is shown.
 */
public abstract class BaseArrayAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    /**
     * Must differ from every type getViewType returns; a subclass returning -1001 would get footer
     * rows.
     */
    private static final int TYPE_MORE = -1001;
    protected final Context mContext;
    protected final List<T> mItems = new ArrayList<>();
    private EasyViewMore more;

    public BaseArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseHolder createHolder(ViewGroup parent, int viewType);

    public void add(T item) {
        mItems.add(item);
        // With a footer and a list that was empty, the footer appears too: adding the first item
        // inserts rows 0 and 1.
        notifyItemRangeInserted(mItems.size() - 1, more != null && mItems.size() == 1 ? 2 : 1);
    }

    public void remove(T item) {
        int i = mItems.indexOf(item);
        if (i >= 0) {
            mItems.remove(i);
            notifyItemRemoved(i);
        }
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) return;
        int start = mItems.size();
        mItems.addAll(items);
        // Three items into an empty list with a footer insert 4 rows from 0; into a list of 5 they
        // insert 3 rows from 5.
        notifyItemRangeInserted(start, items.size() + (more != null && start == 0 ? 1 : 0));
    }

    public void setData(Collection<? extends T> items) {
        mItems.clear();
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        addAll(items);
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The live list; edits made through it are not announced.
     */
    public List<T> getDataList() {
        return mItems;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public int getCount() {
        return mItems.size();
    }

    public void setMore(int layoutRes, EasyViewMore.ViewMoreListener listener) {
        more = new EasyViewMore(layoutRes, listener);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size() + (more != null && !mItems.isEmpty() ? 1 : 0);
    }

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return position >= mItems.size() ? TYPE_MORE : getViewType(position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new BaseHolder<T>(LayoutInflater.from(parent.getContext()).inflate(more.layoutRes, parent, false));
        }
        return createHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (position >= mItems.size()) {
            // Fires on every bind of the footer, so scrolling it into view again asks again.
            if (more != null && more.listener != null) more.listener.onLoadMore();
            return;
        }
        holder.bindData(mItems.get(position), position);
    }
}
