/*
 * A RecyclerView adapter that lists hot search words, one HotWordViewHolder per row. A tap reads
 * the word stored in the row's tag and passes it to the SearchCallback. The first three rows show
 * the hot icon instead of the normal one, and the divider is hidden on the last row. setItems only
 * swaps the list reference, so the caller must notify the adapter afterwards.
 */
package com.tencent.MicroVisionDemo.music;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;

import java.util.ArrayList;
import java.util.List;

public class HotWordsAdapter extends RecyclerView.Adapter {

    private SearchCallback callback;
    private List<String> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HotWordViewHolder instances.
        bindHotWordHolder((HotWordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHotWordHolder(parent, viewType);
    }

    public HotWordViewHolder createHotWordHolder(ViewGroup parent, int resTypeId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HotWordViewHolder(inflater.inflate(R.layout.music_search_hot_word_item, parent, false));
    }

    public void bindHotWordHolder(HotWordViewHolder baseVh, int index) {
        // The listener reads the tag at click time, not at bind time, so a recycled row searches
        // for the word it was last bound to. A null callback makes taps do nothing.
        baseVh.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.doSearch((String) v.getTag());
            }
        });

        // If the index is past the list, tag and text keep whatever a previous bind left in this
        // recycled view.
        if (items != null && index < items.size()) {
            baseVh.itemView.setTag(items.get(index));
            baseVh.titleText.setText(items.get(index));
        }

        // Example: positions 0, 1 and 2 show only the hot icon, and position 3 onward shows only
        // the normal icon. Both branches set both views because recycled holders keep their old
        // visibility.
        if (index < 3) {
            baseVh.icon.setVisibility(View.GONE);
            baseVh.hotIcon.setVisibility(View.VISIBLE);
        } else {
            baseVh.icon.setVisibility(View.VISIBLE);
            baseVh.hotIcon.setVisibility(View.GONE);
        }

        // With 5 items, only position 4 hides the bottom line.
        baseVh.bottomLine.setVisibility(index == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * A null argument becomes an empty list, so getItemCount never sees null after this call.
     */
    public void setItems(List<String> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    public void setSearchCallback(SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class HotWordViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView icon;
        public ImageView hotIcon;
        public View bottomLine;

        public HotWordViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            hotIcon = (ImageView) itemView.findViewById(R.id.icon_hot);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }
}
