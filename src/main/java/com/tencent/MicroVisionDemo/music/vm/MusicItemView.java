package com.tencent.MicroVisionDemo.music.vm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

/** One music of a music list: name and singer, marked while it is the picked one. */
public class MusicItemView extends MusicMaterialViewHolder {
    /** Hooks of the list's owner into an item; the lists use none yet. */
    public interface Callback {
    }

    /** Hooks of the list's owner into item events; the lists use none yet. */
    public interface OnItemEventListener {
    }

    private final TextView name;
    private final TextView singer;
    private final View selectedMark;

    public MusicItemView(ViewGroup parent) {
        super(parent, R.layout.music_material_item);
        name = (TextView) itemView.findViewById(R.id.music_item_name);
        singer = (TextView) itemView.findViewById(R.id.music_item_singer);
        selectedMark = itemView.findViewById(R.id.music_item_selected);
    }

    @Override
    public void bindData(MusicMaterialMetaData data, int position) {
        name.setText(data.name);
        singer.setText(data.singerName);
        selectedMark.setVisibility(data.state == MusicMaterialMetaData.STATE_SELECTED ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPreviewStart() {
        selectedMark.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPreviewStop() {
        selectedMark.setVisibility(View.GONE);
    }
}
