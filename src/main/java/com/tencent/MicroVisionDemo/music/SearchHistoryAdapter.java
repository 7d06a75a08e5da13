/*
 * A RecyclerView adapter that shows at most three search-history words, each in a
 * SearchHistoryViewHolder. Tapping a row sends its word to callback.doSearch, and the delete
 * button sends the displayed text to callback.deleteHistoryItem. The top divider appears only on
 * the first row, and the bottom line on every row except the last one shown. setItems swaps the
 * list without notifying the adapter.
 */
package com.tencent.MicroVisionDemo.music;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldelix.tonotweishi.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    public List<String> items = new ArrayList<>();
    public SearchCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHistoryHolder is the only holder factory.
        bindHistoryHolder((PlaceholderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryHolder(parent, viewType);
    }

    public void setItems(List<String> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    public List<String> getItems(){
        return items;
    }

    public int getItemViewType(int position) {
        // A single view type, so every row comes from createHistoryHolder.
        return 1;
    }

    public PlaceholderViewHolder createHistoryHolder(ViewGroup parent, int resTypeId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SearchHistoryViewHolder(inflater.inflate(R.layout.weishi_history_item, parent, false));
    }

    public void bindHistoryHolder(PlaceholderViewHolder baseVh, final int index) {
        // Always true for holders created by this adapter.
        if (baseVh instanceof SearchHistoryViewHolder) {
            final SearchHistoryViewHolder historyHolder = (SearchHistoryViewHolder) baseVh;
            historyHolder.wordText.setText(items.get(index));
            historyHolder.itemView.setTag(items.get(index));
            historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No null check here, so setSearchCallback must be called before any row can
                    // be tapped.
                    callback.doSearch((String) v.getTag());
                }
            });

            historyHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the text shown in the row, not by the tag.
                    callback.deleteHistoryItem((String) historyHolder.wordText.getText());
                }
            });

            View topDivider = historyHolder.itemView.findViewById(R.id.top_divider);

            topDivider.setVisibility(index == 0 ? View.VISIBLE : View.GONE);

            // With 5 items, 3 rows show: rows 0 and 1 keep the bottom line and row 2 hides it.
            historyHolder.bottomLine.setVisibility(index != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    public int getItemCount() {
        // Caps the count at three: 2 items give 2, and 7 items give 3, so only the first three
        // entries are ever bound.
        return items.size() <= 3 ? items.size() : 3;
    }

    public void setSearchCallback(SearchCallback callback) {
        this.callback = callback;
    }
}
