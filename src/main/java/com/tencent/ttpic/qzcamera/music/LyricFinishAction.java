/*
 * Rx action that QQMusicInfoModel subscribes on the main thread once a lyric reply is parsed. It
 * casts each emitted value to MusicMaterialMetaData and passes it to the model's success handler.
 */
package com.tencent.ttpic.qzcamera.music;

import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import rx.functions.Action1;

final class LyricFinishAction implements Action1 {

    private final QQMusicInfoModel model;

    private LyricFinishAction(QQMusicInfoModel model) {
        this.model = model;
    }

    public static Action1 create(QQMusicInfoModel model) {
        return new LyricFinishAction(model);
    }

    @Override
    public void call(Object o) {
        model.handleLyricLoaded((MusicMaterialMetaData) o);
    }
}
