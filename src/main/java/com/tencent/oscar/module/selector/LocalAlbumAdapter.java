/*
 * Binds media items into square grid cells for a selection screen, reading selection state from
 * the owning activity and reporting taps through Callback. Each ItemViewHolder sizes its cell from
 * itemSize when it is constructed, and bindItem then fills the thumbnail, an optional duration
 * badge and a selection mark. Photo taps go to onItemClick; taps on the check area go to
 * onCheckChanged with the opposite of the current selection.
 */
package com.tencent.oscar.module.selector;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.MicroVisionDemo.widget.easyrecyclerview.a.BaseViewHolder;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.a.LayoutViewHolder;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.a.RecyclerArrayAdapter;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.module.selector.widget.AsyncDecodeMetaImageView;

/**
 * 本地图片选择适配器
 */
public class LocalAlbumAdapter extends RecyclerArrayAdapter<TinLocalImageInfo> {

    private final LocalAlbumActivity activity;

    private int itemSize;

    private final LocalMetadataRetriever metaRetriever;

    private final LocalAlbumAdapter.Callback callback;

    public LocalAlbumAdapter(LocalAlbumActivity activity, LocalMetadataRetriever metaRetriever, Callback callback) {
        super(activity);
        this.activity = activity;
        this.metaRetriever = metaRetriever;
        this.callback = callback;
    }

    /**
     * Must be set before holders are created: the ItemViewHolder constructor reads it once, so
     * holders built earlier keep the old size.
     */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new LocalAlbumAdapter.ItemViewHolder(parent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int getSelectIdx(TinLocalImageInfo item) {
        return activity.getSelectIdx(item);
    }

    private boolean isItemSelected(TinLocalImageInfo item) {
        return activity.isSelected(item);
    }

    /**
     * 是否选择
     *
     * @param item 媒体对象
     * @return 若被选择，返回true；否则，false
     */
    private boolean isSelected(TinLocalImageInfo item) {
        return activity.isSelected(item);
    }

    /**
     * 回调接口
     */
    interface Callback {

        void onItemClick(TinLocalImageInfo item, int position);

        void onCheckChanged(TinLocalImageInfo item, boolean checked);
    }

    /**
     * 图片ViewHolder
     */
    class ItemViewHolder extends LayoutViewHolder {
        AsyncDecodeMetaImageView photoView;
        View durationContainer;
        TextView durationText;

        View checkContainer;
        TextView checkText;

        public ItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.local_album_selector_photo_item);

            // Forces both the cell and the photo view to itemSize by itemSize pixels; if itemSize
            // is still 0 the cell has zero size.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;

            itemView.setLayoutParams(params);
            photoView = (AsyncDecodeMetaImageView) itemView.findViewById(R.id.local_album_selector_item_photo);
            ViewGroup.LayoutParams photoParams = photoView.getLayoutParams();
            photoParams.width = itemSize;
            photoParams.height = itemSize;
            photoView.setLayoutParams(photoParams);
            durationContainer = itemView.findViewById(R.id.local_album_selector_item_duration_container);
            durationText = (TextView) itemView.findViewById(R.id.local_album_selector_item_duration);
            checkContainer = itemView.findViewById(R.id.local_album_selector_item_check_container);
            checkText = (TextView) itemView.findViewById(R.id.local_album_selector_item_check);
        }

        public void bindItem(final TinLocalImageInfo item, final int position) {

            boolean isSelected = isItemSelected(item);
            photoView.setVisibility(View.VISIBLE);
            photoView.setAdjustViewBounds(false);
            // The position is captured at bind time and passed to onItemClick as it was then.
            photoView.setOnClickListener(view -> {
                callback.onItemClick(item, position);
            });

            // A null item or an empty path clears the image instead of starting a metadata-backed
            // bind.
            if (item == null || TextUtils.isEmpty(item.getPath())) {
                photoView.setImageDrawable(null);
            } else {
                photoView.bind(metaRetriever, item);
                // The spoken label is 1-based: position 0 reads "照片1, " followed by the formatted
                // date.
                String photoIndex = "照片" + (position + 1) + ", ";
                photoView.setContentDescription(photoIndex + SelectorUtils.formatDate(item.getDate()));
            }

            // A null item formats 0 ms as "00:00"; the badge is shown for any item that is not
            // type 1, such as a type 3 video.
            String duration = SelectorUtils.formatDuration(item != null ? item.mDuration : 0L);
            if (item != null && !item.isImage()) {
                durationText.setText(duration);
                durationContainer.setVisibility(View.VISIBLE);
            } else {
                durationContainer.setVisibility(View.GONE);
            }

            if (isSelected) {
                checkText.setText(String.valueOf(getSelectIdx(item)));
            } else {
                checkText.setText("");
            }

            checkText.setSelected(isSelected);
            checkContainer.setTag(item);
            checkContainer.setOnClickListener(view -> {
                // Selection is read again at tap time rather than taken from isSelected above, so
                // the callback receives the inverse of the state current when tapped.
                boolean newCheck = !LocalAlbumAdapter.this.isSelected(item);
                callback.onCheckChanged(item, newCheck);
            });
        }

        @Override
        public void bindData(Object data, int position) {
            bindItem((TinLocalImageInfo) data, position);
        }
    }

}
