package com.tencent.oscar.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the cells of a grid (or list) of spanCount columns: each cell gets size
 * pixels of gap to its right and bottom neighbours, drawn with the given drawable.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int size;
    private final int spanCount;

    public DividerItemDecoration(Drawable divider, int size, int spanCount) {
        this.divider = divider;
        this.size = size;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // A grid's own column count wins over the one given.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : this.spanCount;
        int column = pos % spanCount;
        // The gap is shared so every column keeps the same width.
        outRect.left = column * size / spanCount;
        outRect.right = size - (column + 1) * size / spanCount;
        outRect.bottom = size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            divider.draw(c);
        }
    }
}
