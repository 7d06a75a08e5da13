/*
 * Shows the templates in a RecyclerView, marks one row as selected with a mask overlay, and
 * reports each selection to a single Action1 listener. User taps and selectItem both go through
 * selectPosition, so the listener fires either way. clickEnabled blocks only taps.
 * selectedPosition is -1 while nothing is selected.
 */
package com.tencent.oscar.module.selector.imagemv;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.module.selector.imagemv.model.ImageMvItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {

    private final List<ImageMvItem> templates = new ArrayList<>();
    private int selectedPosition = -1;
    private Action1<ImageMvItem> itemClickListener;
    private boolean clickEnabled = true;

    /**
     * Rebinds the old and the new row so only the new one shows the mask, then notifies the
     * listener. For example, with row 2 selected, a tap on row 5 redraws rows 2 and 5 and passes
     * templates[5] to the listener. position must lie within templates, because templates.get is
     * called with it.
     */
    private void selectPosition(int position) {
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        if (itemClickListener != null) {
            itemClickListener.call(templates.get(selectedPosition));
        }
    }

    public void setTemplates(List<ImageMvItem> items) {
        // Replacing the list drops the selection; a null list leaves the adapter empty.
        selectedPosition = -1;
        templates.clear();
        if (items != null) {
            templates.addAll(items);
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(Action1<ImageMvItem> item) {
        itemClickListener = item;
    }

    /**
     * Programmatic selection, not gated by clickEnabled.
     */
    public void selectItem(int position) {
        selectPosition(position);
    }

    public int getSelectedIndex() {
        return selectedPosition;
    }

    public ImageMvItem getSelectedTemplate() {
        // Returns null when nothing is selected or the index is out of range.
        if (selectedPosition >= 0 && selectedPosition < templates.size()) {
            return templates.get(selectedPosition);
        }
        return null;
    }

    public void setClickEnabled(boolean enable) {
        clickEnabled = enable;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        holder.bind(templates.get(position), selectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    final class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final View maskView;
        final SimpleDraweeView iconView;
        final TextView nameView;

        public TemplateViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stroke_item, parent, false));
            maskView = itemView.findViewById(R.id.stroke_icon_mask);
            maskView.setBackground(parent.getContext().getResources().getDrawable(R.drawable.icon_theme_selected));
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.stroke_icon);
            nameView = (TextView) itemView.findViewById(R.id.stroke_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION is returned while the row's layout is pending, so such taps are ignored.
            if (clickEnabled && position != RecyclerView.NO_POSITION) {
                selectPosition(position);
            }
        }

        public void bind(ImageMvItem item, boolean isSelect) {
            nameView.setText(item.getName());
            // INVISIBLE keeps the mask's space in the layout, so rows keep the same size when
            // selected.
            maskView.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
            iconView.setImageResource(item.getIconRes());
        }
    }
}
