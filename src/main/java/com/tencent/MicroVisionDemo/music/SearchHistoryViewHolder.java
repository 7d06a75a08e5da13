/*
 * Caches the word text, delete button and bottom-line views of one search-history row. They are
 * looked up once per inflated row, so binding reuses them.
 */
package com.tencent.MicroVisionDemo.music;

import android.view.View;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;

class SearchHistoryViewHolder extends PlaceholderViewHolder {
    public TextView wordText;
    public View deleteButton;
    public View bottomLine ;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        wordText = (TextView) itemView.findViewById(R.id.text_word);
        deleteButton = itemView.findViewById(R.id.item_history_delete);
        bottomLine =  itemView.findViewById(R.id.bottom_line);
    }
}
