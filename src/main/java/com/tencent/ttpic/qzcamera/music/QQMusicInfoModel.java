/*
 * Asks the WSGetQQMusicInfo service for lyric info on one music material and delivers the result
 * to a listener on the Android main thread. loadDataLyric stores the material and the listener in
 * fields and sends the request, and onReply or onError later read those same fields. On success
 * the lyric info is set on the stored material and passed through LyricFinishAction to
 * notifyLoadFinish; a failure goes through LyricFailAction to notifyLoadFail. One instance tracks
 * one pending load, because a second call replaces both fields.
 */
package com.tencent.ttpic.qzcamera.music;

import DALNELOR.stWSGetQQMusicInfoReq;
import DALNELOR.stWSGetQQMusicInfoRsp;

import CALNEBEX.stLyricInfo;
import CALNEBEX.stMusicFullInfo;

import com.qq.taf.jce.JceStruct;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class QQMusicInfoModel implements RequestListener, IQQMusicInfoModel {

    /**
     * 回调接口
     */
    private OnLoadDataLyricListener listener;

    /**
     * 素材内容实体
     */
    private MusicMaterialMetaData musicData;

    @Override
    public void loadDataLyric(MusicMaterialMetaData data, OnLoadDataLyricListener mOnLoadDataLyricListener) {
        // A null material is only logged; the listener is not stored and is never called.
        if (data == null) {
            Logger.w("QQMusicInfoModel", "loadDataLyric() data == null.");
            return;
        }

        // Stored before sending because the reply handlers read these fields, not the request.
        listener = mOnLoadDataLyricListener;

        musicData = data;

        // The request carries a one-element song id list holding the material's id, plus an empty
        // attach info string.
        ArrayList<String> vecSongMid = new ArrayList<>();
        vecSongMid.add(data.id);
        String szAttachInfo = "";

        Logger.d("QQMusicInfoModel", "loadDataLyric() data.id => " + data.id);
        LyricInfoRequest request = new LyricInfoRequest(vecSongMid, szAttachInfo);
        // Sends the request with this model as its RequestListener, so the reply comes back
        // through onReply or onError.
        StatReporter.sendData(request, this);
    }

    @Override
    public boolean onReply(BaseRequest request, Response response) {
        // A null response, a missing business payload or no stored material returns false and
        // notifies no listener.
        if (response == null) {
            Logger.d("QQMusicInfoModel", "onReply() response == null.");
            return false;
        }

        JceStruct busiRsp = response.getBusiRsp();

        if (busiRsp == null) {
            Logger.d("QQMusicInfoModel", "onReply() struct == null.");
            return false;
        }

        if (musicData == null) {
            Logger.d("QQMusicInfoModel", "onReply() mMusicMaterialMetaData == null.");
            return false;
        }

        // 歌词 key =  id
        Map<String, stMusicFullInfo> map = null;
        // A payload of any other type leaves map null, which is handled like a missing entry.
        if (busiRsp instanceof stWSGetQQMusicInfoRsp) {
            map = ((stWSGetQQMusicInfoRsp) busiRsp).mapSongInfo;
        }

        stLyricInfo info = null;
        if (map == null) {
            Logger.d("QQMusicInfoModel", "onReply() map == null.");
        } else {
            stMusicFullInfo fullInfo = map.get(musicData.id);
            if (fullInfo != null) {
                info = fullInfo.lyricInfo;
            }
        }
        // setLyricInfo runs even when info is null (no map, or no entry under musicData.id), so
        // the success path is still taken.
        musicData.setLyricInfo(info);

        Logger.d("QQMusicInfoModel", "id:" + musicData.id + ",name:" + musicData.name + ",format:" + musicData.lyricFormat + ",lyric:" +
                musicData.lyric);
        // The material is re-emitted on the main thread so the listener callback runs there,
        // whatever thread delivered the reply.
        Observable.just(musicData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LyricFinishAction.create(this));
        return true;
    }

    @Override
    public boolean onError(BaseRequest request, int errorCode, String errorMessage) {
        // Failure also moves to the main thread. The emitted null only triggers the action, which
        // already holds the code and message.
        Observable.just(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LyricFailAction.create(this, errorCode, errorMessage));
        return false;
    }


    /**
     * Ignores its argument and reports the stored musicData, which is the same object onReply
     * emitted.
     */
    final void handleLyricLoaded(MusicMaterialMetaData data) {
        QQMusicInfoModel.this.notifyLoadFinish(musicData);
    }

    final void handleLyricFailed(int errorCode, String errorMessage, Object object) {
        QQMusicInfoModel.this.notifyLoadFail(errorCode, errorMessage);
    }

    /**
     * 获取歌词回调
     *
     * @param data
     */
    private void notifyLoadFinish(MusicMaterialMetaData data) {
        if (listener == null) {
            Logger.d("QQMusicInfoModel", "notifyLoadFinish() mOnLoadDataLyricListener == null.");
            return;
        }
        listener.onLoadDataLyricFinish(data);
    }

    /**
     * 获取歌词失败回调
     *
     * @param errorCode
     * @param errorMessage
     */
    private void notifyLoadFail(int errorCode, String errorMessage) {
        if (listener == null) {
            Logger.d("QQMusicInfoModel", "notifyLoadFail() mOnLoadDataLyricListener == null.");
            return;
        }
        listener.onLoadDataLyricFail(errorCode, errorMessage);
    }

    /**
     * Request whose command is WSGetQQMusicInfo, given both in the constructor and in
     * getRequestCmd. It wraps a stWSGetQQMusicInfoReq built from the given song ids and attach
     * info.
     */
    private static class LyricInfoRequest extends BaseRequest {

        public LyricInfoRequest(ArrayList<String> vecSongMid, String szAttachInfo) {
            super("WSGetQQMusicInfo");
            stWSGetQQMusicInfoReq req = new stWSGetQQMusicInfoReq();
            req.vecSongMid = vecSongMid;
            req.attach_info = szAttachInfo;
            this.req = req;
        }

        @Override
        public String getRequestCmd() {
            return "WSGetQQMusicInfo";
        }
    }
}
