/*
 * A ListView counterpart of the hot-word list, backed by a BaseAdapter. It reuses convertView when
 * one is given and reattaches the text, tag and click listener on every getView. A tap sends the
 * row's word to the SearchCallback. Only row 0 is drawn in the selected state.
 */
package com.tencent.MicroVisionDemo.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;

import java.util.ArrayList;
import java.util.List;

public class HotWordsListAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    private SearchCallback callback;

    public void setItems(List<String> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // items is never null, because both the initializer and setItems keep an empty list in its
        // place.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered. The text view is looked up again on
        // every call, because no holder is kept.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.weishi_item_hot_word, parent, false);
        }

        TextView wordText = (TextView) convertView.findViewById(R.id.text_word);
        wordText.setText(items.get(position));

        convertView.setTag(items.get(position));
        convertView.setOnClickListener(v -> {
            if (callback != null) {
                callback.doSearch((String) v.getTag());
            }
        });

        // Both branches are needed, because a recycled view that was row 0 would otherwise stay
        // selected.
        if (position == 0) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }
        return convertView;
    }

    public void setSearchCallback(SearchCallback callback) {
        this.callback = callback;
    }
}
