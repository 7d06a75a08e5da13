/*
 * RecyclerView adapter for a grid of media thumbnails with a selection mode. The shown items live
 * in mediaItems and the chosen ones in selectedItems, matched by equals through contains, indexOf
 * and remove. Binding installs a ThumbDrawable in each cell and tags each click area with its
 * item, checkbox and mask. The shared itemClickListener can then toggle selection, apply
 * maxSelectCount and update the cell in place without rebinding. Attach and detach hooks cancel
 * and resume thumbnail loads as cells scroll, and SelectionChangeListener receives counts plus
 * all-selected and cleared events.
 */
package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.res.AppResourceIds;
import com.soldelix.tonot.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.model.GalleryItem;
import com.soldelix.tonot.gallery.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ThumbPreviewAdapter extends RecyclerView.Adapter<ThumbPreviewAdapter.MediaViewHolder> {
    /**
     * Whole-cell taps and long presses, reported with the item's index in mediaItems at the time
     * of the tap.
     */
    public interface ItemActionListener {
        void onItemClick(int position, View view);

        void onItemLongClick(int position, View view);
    }

    /**
     * In the code here, action 0 means added and 1 means removed; onSelectionRejected is called
     * when a tap would go past maxSelectCount.
     */
    public interface SelectionChangeListener {
        void onSelectionChanged(int count, int position, int action);

        void onSelectionRejected(int count, int position);

        void onAllSelected();

        void onAllCleared();
    }

    /**
     * Whether checkboxes and click areas are shown; changing it through setSelectMode clears
     * selectedItems.
     */
    private boolean selectMode;
    private SelectionChangeListener selectionListener;
    private ItemActionListener itemActionListener;
    /**
     * Used by setSelectMode to reach the cells currently laid out.
     */
    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Checked only in itemClickListener; selectItem, toggleSelection and selectAll add items
     * without comparing against it.
     */
    private int maxSelectCount = 9;
    @NonNull
    private final ArrayList<GalleryItem.MediaItem> mediaItems = new ArrayList<>();
    @NonNull
    private final ArrayList<GalleryItem.MediaItem> selectedItems = new ArrayList<>();

    ThumbPreviewAdapter(Context context, RecyclerView recyclerView, SelectionChangeListener listener) {
        mContext = context;
        selectionListener = listener;
        this.recyclerView = recyclerView;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setMaxSelectCount(int max) {
        maxSelectCount = max;
    }

    /**
     * Copies the given list into mediaItems: passing mediaItems itself changes nothing, and null
     * empties it. No notify method is called and selectedItems is left as it is.
     */
    public void setItems(List<GalleryItem.MediaItem> mediaItemList) {
        if (mediaItemList != mediaItems) {
            mediaItems.clear();
            if (mediaItemList != null) mediaItems.addAll(mediaItemList);
        }
    }

    public ArrayList<GalleryItem.MediaItem> getSelectedItems() {
        return selectedItems;
    }

    public void toggleSelection(int position, View view) {
        // Out-of-range positions and null entries are ignored; otherwise membership in
        // selectedItems decides between deselecting and selecting.
        if (position >= 0 && position < getItemCount()) {
            GalleryItem.MediaItem mediaItem = mediaItems.get(position);
            if (mediaItem != null) {
                if (selectedItems.contains(mediaItem)) {
                    deselectItem(position, view);
                } else {
                    selectItem(position, view);
                }
            }
        }
    }

    public void selectItem(int position, View view) {
        // Turns select mode on first. If it was off, this clears selectedItems and shows
        // checkboxes on the visible cells, so the item added below becomes the only selection.
        setSelectMode(true);
        if (position >= 0 && position < mediaItems.size()) {
            GalleryItem.MediaItem item = mediaItems.get(position);
            if (!selectedItems.contains(item)) {
                selectedItems.add(mediaItems.get(position));
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(getSelectedCount(), position, 0);
                    // All-selected is reported when the count reaches the list size, for example
                    // on the fifth pick in a five-item list.
                    if (getSelectedCount() == mediaItems.size()) {
                        selectionListener.onAllSelected();
                    }
                }
                // view is the cell's itemView, whose tag holds its MediaViewHolder (set in
                // onBindViewHolder); the cell is updated directly rather than through a notify
                // call.
                if (view != null && view.getTag() != null) {
                    if ((view.getTag() instanceof ThumbPreviewAdapter.MediaViewHolder)) {
                        MediaViewHolder mediaViewHolder = (MediaViewHolder) view.getTag();
                        mediaViewHolder.checkBox.setVisibility(View.VISIBLE);
                        mediaViewHolder.clickArea.setVisibility(View.VISIBLE);
                        mediaViewHolder.maskView.setVisibility(View.VISIBLE);
                        mediaViewHolder.checkBox.setChecked(true);
                    }
                }
            }
        }
    }

    private void deselectItem(int position, View view) {
        if (position >= 0 && position < mediaItems.size()) {
            // Removes the item by equality and reports action 1. The mask is hidden but the
            // checkbox stays visible, since select mode continues.
            selectedItems.remove(mediaItems.get(position));
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(getSelectedCount(), position, 1);

            }
            if (view != null) {
                if (view.getTag() instanceof ThumbPreviewAdapter.MediaViewHolder) {
                    MediaViewHolder mediaViewHolder = (MediaViewHolder) view.getTag();
                    if (mediaViewHolder != null) {
                        mediaViewHolder.checkBox.setVisibility(View.VISIBLE);
                        mediaViewHolder.clickArea.setVisibility(View.VISIBLE);
                        mediaViewHolder.maskView.setVisibility(View.GONE);
                        mediaViewHolder.checkBox.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Removes the first item whose id matches and rebinds the whole list; selectedItems is not
     * touched.
     */
    public boolean removeById(long id) {
        int index = -1;
        for (int i = 0; i < mediaItems.size(); i++) {
            if (mediaItems.get(i).id == id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mediaItems.remove(index);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    public ArrayList<GalleryItem.MediaItem> getMediaItems() {
        return mediaItems;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(AppResourceIds.LayoutRes.media_folder_preview_item, parent, false);
        return new MediaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        if (position >= 0 && position < mediaItems.size()) {
            final MediaViewHolder mediaViewHolder = holder;
            final GalleryItem.MediaItem item = mediaItems.get(position);
            // The holder keeps a copy of its bound item. The click handlers below look it up with
            // indexOf at tap time rather than using the bound position, so they report -1 when no
            // equal item remains.
            holder.mediaItem = item.copy();
            holder.clickArea.setOnClickListener(itemClickListener);
            // Tags the click area with its checkbox and mask under those views' ids, so
            // itemClickListener can update them without the holder; the item itself is tagged
            // further down.
            holder.clickArea.setTag(AppResourceIds.IdRes.media_cbx, holder.checkBox);
            holder.clickArea.setTag(AppResourceIds.IdRes.media_mask, holder.maskView);
            // The untagged slot of itemView holds the holder; selectItem, deselectItem and
            // setSelectMode read it back.
            holder.itemView.setTag(holder);

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemLongClick(mediaItems.indexOf(mediaViewHolder.mediaItem), mediaViewHolder.itemView);
                    }
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemClick(mediaItems.indexOf(mediaViewHolder.mediaItem), mediaViewHolder.itemView);
                    }
                }
            });
            // The placeholder is shown on every bind and hidden only through the onLoaded callback
            // of the ThumbDrawable.
            holder.placeholderView.setVisibility(View.VISIBLE);
            // rotation 1 shows an indeterminate progress bar and hides the duration. Otherwise
            // type 2 with a positive size shows size through formatDuration, and isCorrupted
            // controls newLabelView.
            if (item.rotation == 1) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setIndeterminate(true);
                holder.durationView.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.INVISIBLE);
                if (item.getType() == 2) {
                    if (item.size > 0) {
                        holder.durationView.setText(TimeFormatUtils.formatDuration(item.size));
                        holder.durationView.setVisibility(View.VISIBLE);
                    } else {
                        holder.durationView.setVisibility(View.GONE);
                    }
                } else {
                    holder.durationView.setVisibility(View.GONE);
                }
                if (item.isCorrupted()) {
                    holder.newLabelView.setVisibility(View.VISIBLE);
                } else {
                    holder.newLabelView.setVisibility(View.GONE);
                }
            }
            final String displayPath = item.getDisplayPath();
            String displayNG = item.getRawPath();
            // With neither a display path nor a raw path, the label and the thumbnail are cleared
            // and no load is started.
            if (MiscUtils.isEmptyString(displayPath) && MiscUtils.isEmptyString(displayNG)) {
                holder.newLabelView.setVisibility(View.GONE);
                holder.thumbView.setImageDrawable(null);
                ThumbDrawable.release(holder.thumbView);
            } else {
                final ImageView placeholder = holder.placeholderView;
                // The drawable's time argument receives item.id, and -1 leaves its width unset.
                ThumbDrawable.bind(holder.thumbView, item.getType(), displayPath, displayNG, item.id, -1, new ThumbDrawable.ThumbLoadedListener() {
                    @Override
                    public void onLoaded() {
                        // Hides the placeholder only while the holder still shows an item equal to
                        // the one bound here, so a load that finishes after the holder was rebound
                        // does not affect the new item.
                        if (placeholder != null && mediaViewHolder.mediaItem != null && mediaViewHolder.mediaItem.equals(item)) {
                            placeholder.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // Outside select mode the checkbox and click area are GONE here, while setSelectMode
            // uses INVISIBLE for the cells it updates.
            if (!selectMode) {
                holder.checkBox.setVisibility(View.GONE);
                holder.clickArea.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.clickArea.setVisibility(View.VISIBLE);
            }
            holder.clickArea.setTag(AppResourceIds.IdRes.media_cbx_clickarea, item);
            // Checkbox and mask follow membership in selectedItems, so a reused cell shows the
            // state of its new item.
            if (selectedItems.contains(item)) {
                holder.checkBox.setChecked(true);
                holder.maskView.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.maskView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    /**
     * Shared by every click area. Tapping a selected item removes it with action 1. Tapping an
     * unselected one adds it when fewer than maxSelectCount are selected, and rejects it
     * otherwise. With the default 9 and 9 already selected, a tenth tap calls
     * onSelectionRejected(9, index) and leaves the cell unchecked.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GalleryItem.MediaItem item = (GalleryItem.MediaItem) v.getTag(AppResourceIds.IdRes.media_cbx_clickarea);
            if (item == null) return;
            int index = mediaItems.indexOf(item);
            com.winom.olog.Logger.i("ThumbPreviewAdapter", "click Image path:" + item.rawPath);
            int action = 0;
            boolean isReject = false;
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
                action = 1;
            } else {
                if (selectedItems.size() < maxSelectCount)
                    selectedItems.add(item);
                else {
                    action = 1;
                    isReject = true;
                }
            }
            if (selectionListener != null) {
                if (!isReject) {
                    // Here onAllSelected comes before onSelectionChanged, the reverse of the order
                    // in selectItem.
                    if (getSelectedCount() == mediaItems.size())
                        selectionListener.onAllSelected();
                    selectionListener.onSelectionChanged(getSelectedCount(), index, action);
                } else
                    selectionListener.onSelectionRejected(getSelectedCount(), index);
            }
            // Action 1 covers both removal and rejection, so either one leaves the cell unchecked
            // and unmasked.
            if (1 == action) {
                ((CheckBox) v.getTag(AppResourceIds.IdRes.media_cbx)).setChecked(false);
                ((View) v.getTag(AppResourceIds.IdRes.media_mask)).setVisibility(View.GONE);
            } else {
                ((CheckBox) v.getTag(AppResourceIds.IdRes.media_cbx)).setChecked(true);
                ((View) v.getTag(AppResourceIds.IdRes.media_mask)).setVisibility(View.VISIBLE);
            }
        }
    };

    public GalleryItem.MediaItem getItem(int index) {
        // Returns null for any index outside the list instead of throwing.
        return index >= 0 && index < mediaItems.size() ? mediaItems.get(index) : null;
    }

    @Override
    public void onViewAttachedToWindow(MediaViewHolder holder) {
        attachHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(MediaViewHolder holder) {
        detachHolder(holder);
    }


    /**
     * Acts only on a real change. The selection is cleared and the cells currently laid out are
     * updated directly; cells off screen take the mode at their next bind.
     */
    public void setSelectMode(boolean mode) {
        boolean last = selectMode;
        selectMode = mode;
        if (last != mode) {
            selectedItems.clear();

            for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
                View view = recyclerView.getLayoutManager().getChildAt(i);
                if (view != null && view.getTag() != null && view.getTag() instanceof MediaViewHolder) {
                    MediaViewHolder holder = (MediaViewHolder) view.getTag();
                    holder.checkBox.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
                    holder.clickArea.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
                    holder.maskView.setVisibility(View.INVISIBLE);
                    holder.checkBox.setChecked(false);
                }
            }
        }
    }

    /**
     * Replaces the selection with every item regardless of maxSelectCount, reports once and
     * rebinds all cells.
     */
    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(mediaItems);
        if (selectionListener != null) selectionListener.onAllSelected();
        notifyDataSetChanged();
    }

    /**
     * Empties the selection and reports it once; the select mode itself is unchanged.
     */
    public void clearSelection() {
        selectedItems.clear();
        if (selectionListener != null) selectionListener.onAllCleared();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public void updateItem(GalleryItem.MediaItem item) {
        int index = -1;
        // Searches from the end, replaces the last entry with a matching id and rebinds only that
        // cell; unknown ids are ignored.
        for (int i = mediaItems.size() - 1; i >= 0; i--) {
            if (item.id == mediaItems.get(i).id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mediaItems.set(index, item);
            notifyItemChanged(index);
        }
    }

    /**
     * 删除指定的Item
     */
    public void removeItems(List<GalleryItem.MediaItem> items) {
        // indexOf runs after earlier removals, so each notifyItemRemoved position matches the list
        // as it is at that moment; items not in the list are skipped, and the given items also
        // leave the selection.
        for (GalleryItem.MediaItem item : items) {
            int pos = mediaItems.indexOf(item);
            if (pos >= 0) {
                mediaItems.remove(pos);
                notifyItemRemoved(pos);
            }
        }
        selectedItems.removeAll(items);
    }

    /**
     * Holds a cell's views and a copy of its bound item; it is created only in onCreateViewHolder.
     */
    class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private TextView durationView;
        private ImageView placeholderView;
        private ImageView newLabelView;
        private CircularProgressBar progressBar;
        private CheckBox checkBox;
        private ImageView maskView;
        private View clickArea;
        private GalleryItem.MediaItem mediaItem;

        private MediaViewHolder(View view) {
            super(view);
            placeholderView = (ImageView) view.findViewById(AppResourceIds.IdRes.media_placeholder);
            thumbView = (ImageView) view.findViewById(AppResourceIds.IdRes.media_thumb);
            newLabelView = (ImageView) view.findViewById(AppResourceIds.IdRes.iv_new_media_label);
            durationView = (TextView) view.findViewById(AppResourceIds.IdRes.tv_video_duration);
            checkBox = (CheckBox) view.findViewById(AppResourceIds.IdRes.media_cbx);
            clickArea = view.findViewById(AppResourceIds.IdRes.media_cbx_clickarea);
            maskView = (ImageView) view.findViewById(AppResourceIds.IdRes.media_mask);
            progressBar = (CircularProgressBar) view.findViewById(AppResourceIds.IdRes.circularProgress);
            // Sets up the indeterminate spinner once per holder, with a stroke width of 1 dp.
            progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(view.getContext())
                    .color(AppResourceIds.ColorRes.app_progress_bar_color)
                    .speed(1.0F)
                    .strokeWidth(DisplayUtils.dip2px(1))
                    .style(1)
                    .build());
        }
    }

    /**
     * Runs from onViewDetachedFromWindow: it cancels the pending thumbnail request and clears any
     * animation on the cell.
     */
    public void detachHolder(MediaViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ThumbDrawable.release(holder.thumbView);
        if (holder.itemView != null) {
            holder.itemView.clearAnimation();
        }
    }

    /**
     * Runs from onViewAttachedToWindow: the thumbnail comes back from the cache, or is requested
     * again when neither a bitmap nor a request is held.
     */
    public void attachHolder(MediaViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ThumbDrawable.restore(holder.thumbView);
    }
}
