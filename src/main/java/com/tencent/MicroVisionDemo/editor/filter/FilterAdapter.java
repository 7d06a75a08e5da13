/*
 * Shows a list of FilterDesc entries as RecyclerView rows, each with a cover drawable and a name,
 * and marks at most one position as selected with a background, an icon and a selected text state.
 * Clicks go to an OnFilterItemClickListener. The adapter moves its selection only when that
 * listener returns true and the position is not 0. Selection can also be pushed in through
 * setFilters or setSelectedPosition, and each triggers a full refresh. headerCount offsets adapter
 * positions into the list; it stays 0 here, so a position equals its list index.
 */
package com.tencent.MicroVisionDemo.editor.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.Utils;
import com.tencent.xffects.model.FilterDesc;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
  private Context mContext;
  /**
   * -1 means nothing is selected, because no row has that position.
   */
  private int selectedPosition = -1;
  private List<FilterDesc> filters;
  private OnFilterItemClickListener itemClickListener;

  /**
   * Subtracted from adapter positions to get list indexes; no shown code changes it from 0.
   */
  private int headerCount = 0;

  public FilterAdapter(Context context) {
    this.mContext = context;
  }

  /**
   * attachToRoot is false because RecyclerView attaches the row view itself.
   */
  public FilterItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    return new FilterItemViewHolder(LayoutInflater.from(mContext)
            .inflate(R.layout.view_filter_list_item,
                    parent, false));
  }

  public void setOnItemClickListener(OnFilterItemClickListener listener) {
    this.itemClickListener = listener;
  }

  @Override
  public int getItemCount() {
    // A null or empty list yields just headerCount (0), so no rows exist and bindItem never runs;
    // for example, 5 filters with no header give 5.
    return filters == null || filters.isEmpty() ? headerCount : filters.size() + headerCount;
  }

  /**
   * The click listener captures the bind-time position, so a row is rebound whenever the selection
   * changes.
   */
  public void bindItem(final FilterItemViewHolder holder, final int position) {
    // selected
    if (position == selectedPosition) {
      holder.selectedBackground.setVisibility(View.VISIBLE);
      holder.selectedIcon.setVisibility(View.VISIBLE);
      holder.nameText.setSelected(true);
      holder.downloadArrow.setVisibility(View.GONE);
    } else {
      holder.selectedBackground.setVisibility(View.GONE);
      holder.selectedIcon.setVisibility(View.GONE);
      holder.nameText.setSelected(false);
    }

    // With headerCount 0, position 3 reads filters.get(3).
    FilterDesc filterModel = filters.get(position - headerCount);
    // imageRes is a drawable resource id resolved through the context's Resources.
    holder.coverImage.setImageDrawable(mContext.getResources().getDrawable(filterModel.imageRes));
    holder.nameText.setText(filterModel.name);
    holder.downloadArrow.setVisibility(View.GONE);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With no listener set, ok stays false and the click changes nothing.
        boolean ok = false;
        if (itemClickListener != null) {
          ok = itemClickListener.onItemClick(position, filterModel);
        }
        if (ok) {
          // An accepted click on position 0 still leaves the selection where it was.
          if (position != 0) {
            int lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            // The bounds check skips the old row when it was -1; notifyDataSetChanged then rebinds
            // every row anyway.
            if (!Utils.outOfBounds(filters, lastSelectedPosition)) {
              notifyItemChanged(lastSelectedPosition);
            }
            notifyDataSetChanged();
          }
        }
      }
    });
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    bindItem((FilterItemViewHolder) viewHolder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  /**
   * Replaces the list and the selection together, then redraws everything.
   */
  public void setFilters(List<FilterDesc> filters, int selectedPosition) {
    this.filters = filters;
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  public void setSelectedPosition(int selectedPosition) {
    // Skips the full refresh when the selection is unchanged.
    if (this.selectedPosition != selectedPosition) {
      this.selectedPosition = selectedPosition;
      notifyDataSetChanged();
    }
  }

  // 滤镜Item viewholder
  class FilterItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views are looked up once per holder from view_filter_list_item.
     */
    public SimpleDraweeView coverImage;
    public ImageView selectedBackground;
    public TextView nameText;
    public ImageView selectedIcon;
    public ImageView downloadArrow;

    public FilterItemViewHolder(View itemView) {
      super(itemView);
      coverImage = (SimpleDraweeView) itemView.findViewById(R.id.filter_item_cover);
      selectedBackground = (ImageView) itemView.findViewById(R.id.filter_item_cover_selected);
      nameText = (TextView) itemView.findViewById(R.id.filter_item_text);
      selectedIcon = (ImageView) itemView.findViewById(R.id.filter_item_cover_selected_icon);
      downloadArrow = (ImageView) itemView.findViewById(R.id.download_arrow);
    }
  }

  /**
   * The boolean result decides whether the adapter moves its highlighted position.
   */
  public interface OnFilterItemClickListener {
    /**
     * 滤镜Item点击事件
     *
     * @return 如果点击成功, 返回true
     */
    boolean onItemClick(int position, FilterDesc filter);
  }
}
