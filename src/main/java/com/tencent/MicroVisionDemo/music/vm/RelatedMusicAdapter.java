/*
 * Shows related words, one inflated row each; setData replaces the words, and a tap on a row calls
 * the search activity's doSearch with that row's word.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.MicroVisionDemo.music.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/** Words related to the search; tapping one searches for it. */
public class RelatedMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SearchActivity activity;
    /**
     * Its own list, so later changes to the list passed to setData do not show.
     */
    private final List<String> words = new ArrayList<>();

    public RelatedMusicAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    public void setData(List<String> data) {
        words.clear();
        // A null list leaves the adapter empty.
        if (data != null) words.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.weishi_item_hot_word, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured per bind, so a recycled row searches for the word it shows now.
        final String word = words.get(position);
        TextView text = (TextView) holder.itemView.findViewById(R.id.text_word);
        text.setText(word);
        holder.itemView.setOnClickListener(v -> activity.doSearch(word));
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
