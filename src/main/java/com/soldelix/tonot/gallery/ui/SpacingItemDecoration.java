/*
 * Gives every RecyclerView item a right gap of spacing, and adds a top gap only from adapter
 * position topOffsetStart on. For example, with topOffsetStart 3, items 0 to 2 get no top gap.
 * Items with no adapter position keep their offsets unchanged.
 */
package com.soldelix.tonot.gallery.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;
  private int topOffsetStart;

  public SpacingItemDecoration (int topOffsetStart, int spacing) {
    this.spacing = spacing;
    this.topOffsetStart = topOffsetStart;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (position == -1) {
      // RecyclerView.NO_POSITION
      return;
    }

    outRect.right = spacing;

    if (position >= topOffsetStart) {
      outRect.top = spacing;
    }
  }
}
