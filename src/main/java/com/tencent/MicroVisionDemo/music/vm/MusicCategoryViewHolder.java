/*
 * Binds one row of the music category list: the category name, plus an arrow whose rotation shows
 * whether that row is expanded. The expanded state is not stored here. It is asked of the
 * ExpandStateChecker, by row index, on every bind.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.graphics.drawable.RotateDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.DataViewHolder;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;

public class MusicCategoryViewHolder extends DataViewHolder {

    private TextView titleView;
    private ImageView arrowView;
    private RotateDrawable arrowDrawable;

    public interface ExpandStateChecker {
        boolean isExpanded(int index);
    }

    @Override
    public void bindData(Object data, int index) {
        bindCategory((MusicCategoryMetaData) data, index);
    }

    private ExpandStateChecker expandChecker;

    public MusicCategoryViewHolder(ViewGroup parent, ExpandStateChecker expandChecker) {
        super(parent, R.layout.category_item);
        this.expandChecker = expandChecker;
        titleView = (TextView) itemView.findViewById(R.id.text_title);
        arrowView = (ImageView) itemView.findViewById(R.id.arrow);
        // The arrow view's drawable must be a RotateDrawable, or this cast throws.
        arrowDrawable = (RotateDrawable) arrowView.getDrawable();
    }

    public void bindCategory(MusicCategoryMetaData category, int index) {
        super.bindData(category, index);
        titleView.setText(category.name);
        if (expandChecker.isExpanded(index)) {
            setArrowExpanded();
        } else {
            setArrowCollapsed();
        }
    }

    /**
     * Level 10000 is the end of RotateDrawable's range, so the arrow takes its full toDegrees
     * rotation. Level 0 returns it to fromDegrees.
     */
    public void setArrowExpanded() {
        arrowDrawable.setLevel(10000);
    }

    public void setArrowCollapsed() {
        arrowDrawable.setLevel(0);
    }

}
