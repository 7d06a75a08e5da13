/*
 * Rx action that QQMusicInfoModel subscribes on the main thread after a request error. It takes
 * the error code and message when it is created and passes them to the model's failure handler
 * whatever value it receives.
 */
package com.tencent.ttpic.qzcamera.music;

import rx.functions.Action1;

final class LyricFailAction implements Action1 {

    private final QQMusicInfoModel model;
    private final int errorCode;
    private final String errorMessage;

    private LyricFailAction(QQMusicInfoModel model, int errorCode, String errorMessage) {
        this.model = model;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static Action1 create(QQMusicInfoModel model, int errorCode, String errorMessage) {
        return new LyricFailAction(model, errorCode, errorMessage);
    }


    @Override
    public void call(Object o) {
        model.handleLyricFailed(errorCode, errorMessage, o);
    }
}
