/*
 * Holds the rows of a music list in the base adapter's item list, which may mix music entries with
 * other objects; only MusicMaterialMetaData rows get the selection mark and the click handler.
 * Lookups by music id find a row, change its collected flag or remove it, and tell the
 * RecyclerView which row changed. Binding lets the base adapter and MusicItemView show the row
 * first, then applies the selection checker, then wires the click to the item click listener.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.BaseArrayAdapter;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.BaseHolder;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import java.util.Collection;
import java.util.List;

/** The items of a music list (library category, search results); a click picks the music. */
public class MusicMaterialAdapter extends BaseArrayAdapter<Object> {
    /** Tells whether the item at a position is the picked one. */
    public interface SelectedChecker {
        boolean isSelected(int position);
    }

    private final int videoDuration;
    private boolean searchMode;
    private String keyword;
    private int type;
    private MusicItemView.Callback callback;
    private MusicItemView.OnItemEventListener itemEventListener;
    private MusicListView.ItemClickListener itemClickListener;
    private SelectedChecker selectedChecker;

    public MusicMaterialAdapter(Context context, int videoDuration) {
        super(context);
        this.videoDuration = videoDuration;
    }

    public void setSearchMode(boolean searchMode) { this.searchMode = searchMode; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public void setType(int type) { this.type = type; }
    public void setCallback(MusicItemView.Callback callback) { this.callback = callback; }
    public void setOnItemEventListener(MusicItemView.OnItemEventListener l) { itemEventListener = l; }
    public void setItemClickListener(MusicListView.ItemClickListener l) { itemClickListener = l; }
    public void setItemClickListener(SelectedChecker checker) { selectedChecker = checker; }

    public void setItems(Collection<?> items) {
        setData(items);
    }

    /**
     * The adapter's own list; changes made through it are not announced to the RecyclerView.
     */
    public List<Object> getItems() {
        return getDataList();
    }

    /**
     * Out-of-range positions are ignored, including the -1 that indexOf gives for an unknown id.
     */
    public void remove(int position) {
        if (position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Linear scan for the first music entry with this id; other item types are skipped, and a null
     * id always gives -1.
     */
    private int indexOf(String musicId) {
        for (int i = 0; i < mItems.size(); i++) {
            Object o = mItems.get(i);
            if (o instanceof MusicMaterialMetaData && musicId != null && musicId.equals(((MusicMaterialMetaData) o).id)) return i;
        }
        return -1;
    }

    /** Marks the music collected (type 1) or not. */
    public void updateCollectState(String musicId, int type) {
        // Any type other than 1 clears the flag: type 1 writes 1, type 2 writes 0.
        updateMaterial(musicId, type == 1 ? 1 : 0);
    }

    public void updateMaterial(String musicId, int collected) {
        int i = indexOf(musicId);
        if (i >= 0) {
            ((MusicMaterialMetaData) mItems.get(i)).isCollected = collected;
            notifyItemChanged(i);
        }
    }

    public void removeMaterial(String musicId) {
        remove(indexOf(musicId));
    }

    public void updatePosition(int position) {
        if (position >= 0 && position < mItems.size()) notifyItemChanged(position);
    }

    @Override
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        return new MusicItemView(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows past the item list are the footer, already handled by super; non-music rows get
        // nothing more.
        if (position >= mItems.size() || !(mItems.get(position) instanceof MusicMaterialMetaData)) return;
        final MusicMaterialMetaData data = (MusicMaterialMetaData) mItems.get(position);
        if (selectedChecker != null && holder instanceof MusicItemView) {
            // Runs after bindData has set the mark from the item's state, so the checker can only
            // add the mark here, not hide it.
            if (selectedChecker.isSelected(position)) ((MusicItemView) holder).onPreviewStart();
        }
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time, since rows may have moved since binding; -1 means
            // the holder is no longer in the list. The data passed is still the item bound here.
            int p = holder.getAdapterPosition();
            if (itemClickListener != null && p >= 0) itemClickListener.onItemClicked((MusicMaterialViewHolder) holder, p, data);
        });
    }
}
