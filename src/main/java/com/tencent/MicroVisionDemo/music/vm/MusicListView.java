/*
 * Contract a music list screen of items of type T offers to its controller through VM. The
 * controller pushes the list, binds and updates items, sets selection, empty, error and refresh
 * state, titles and labels, and gets item taps back through ItemClickListener.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.support.v4.widget.SwipeRefreshLayout;

import com.tencent.ttpic.qzcamera.base.vm.VM;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import java.util.List;

public interface MusicListView<T> extends VM {
    void setMusicList(List<T> musicList);

    /**
     * Fills one row's holder from an item at its list position.
     */
    void bindItem(MusicMaterialViewHolder holder, MusicMaterialMetaData materialMetaData, int position);

    void setItemClickListener(ItemClickListener onItemClickListener);

    void updateItem(MusicMaterialMetaData materialMetaData, int position);

    void setEmptyVisible(boolean visible);

    void setErrorVisible(boolean visible);

    void setCurrentTab(int tab);

    void setSelectedPosition(int position);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    int findFirstCompletelyVisibleItemPosition();

    /**
     * originalOrHot chooses which kind of label is shown.
     */
    void setMusicLabel(String label, int originalOrHot);

    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void setRefreshing(boolean isRefreshing);

    void setType(int type);

    void setVideoDuration(int videoDuration);

    void showEmpty();

    void hideEmpty();

    // The list screen's own calls (MusicMaterialListVM).

    void selectMaterial(MusicMaterialViewHolder holder, MusicMaterialMetaData materialData, int position);

    /**
     * Overload of showEmpty that lets the caller choose whether an animation plays.
     */
    void showEmpty(boolean playAnimation);

    void hideList();

    void setCategoryIndex(int index);

    void setSelectable(boolean selectable);

    void updatePosition(int position);

    void updateMaterial(String materialId, int value);

    void removeMaterial(String materialId);

    void removeUncollected();

    /**
     * Marks the given item at the given position as selected.
     */
    void setSelectedMaterial(MusicMaterialMetaData materialData, int position);

    void selectMaterialById(String materialId);

    /**
     * Reports a tapped row with its holder, position and item.
     */
    interface ItemClickListener {
        void onItemClicked(MusicMaterialViewHolder viewHolder, int position, MusicMaterialMetaData materialMetaData);
    }
}
