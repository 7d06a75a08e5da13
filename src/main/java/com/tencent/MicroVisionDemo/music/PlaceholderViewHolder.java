/*
 * Bare RecyclerView view holder that wraps an item view and holds no fields.
 */
package com.tencent.MicroVisionDemo.music;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PlaceholderViewHolder
  extends RecyclerView.ViewHolder
{
  public PlaceholderViewHolder(View itemView)
  {
    super(itemView);
  }
}
