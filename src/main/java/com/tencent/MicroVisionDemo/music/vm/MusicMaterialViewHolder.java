/*
 * Abstract base for music material rows: it binds MusicMaterialMetaData, and subclasses must react
 * when previewing that material starts or stops.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.view.ViewGroup;

import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.DataViewHolder;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

/**
 * 音乐列表中 材料Item基类
 */
public abstract class MusicMaterialViewHolder extends DataViewHolder<MusicMaterialMetaData> {


    public MusicMaterialViewHolder(ViewGroup parent, int res) {
        super(parent, res);
    }

    public abstract void onPreviewStart();

    public abstract void onPreviewStop();

}
