/*
 * Declares how lyric data is loaded into a music material: the caller passes the material and a
 * listener, which later gets either the material or an error code and message.
 */
package com.tencent.ttpic.qzcamera.music;

import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

public interface IQQMusicInfoModel {
    /**
     * 加载数据歌词回调接口
     */
    interface OnLoadDataLyricListener {

        void onLoadDataLyricFinish(MusicMaterialMetaData data);

        void onLoadDataLyricFail(int errorCode, String errorMessage);

    }

    /**
     * 加载数据歌词
     *
     * @param data
     * @param onLoadDataLyricListener
     */
    void loadDataLyric(MusicMaterialMetaData data, OnLoadDataLyricListener onLoadDataLyricListener);
}
