/*
 * Turns a music search response into a list posted on EventCenter under
 * SearchActivity.MUSIC_SEARCH_RESULT, and caches search history per type. The static
 * searchListener parses the JSON, sorts by feedNum, keeps only valid and not-too-new items, and
 * posts them with code 0; a failure posts code 1 with no payload. Every outcome is also reported
 * through HubbleDataReport, using the static url and start_time shared by all searches, with
 * end_time stamped at report time.
 */
package com.tencent.MicroVisionDemo.music;

import com.tencent.component.utils.event.EventCenter;
import com.tencent.ttpic.qzcamera.camerasdk.utils.GsonUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.data.remote.HttpListener;
import com.tencent.ttpic.qzcamera.data.report.HubbleDataReport;
import com.tencent.ttpic.qzcamera.data.report.HubbleReportInfo;
import com.tencent.ttpic.qzcamera.util.DataCacheManager;
import com.tencent.ttpic.qzcamera.util.DateUtils;
import com.tencent.ttpic.qzcamera.util.MaterialUtils;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;
import com.tencent.ttpic.qzcamera.util.SearchUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicSearchHelper {

    private static final String TAG = MusicSearchHelper.class.getSimpleName();

    /**
     * Read only to fill the server IP and port of each report.
     */
    private static String url = "";

    private static long start_time = 0;
    private static long end_time = 0;

    /**
     * 搜索结果监听回调
     */
    private static HttpListener searchListener = new HttpListener() {

        @Override
        public void onGetResponseSucceed(String json, int dataSource) {
            // A null or empty body is reported with code -1 and size 0. Otherwise it is code 0,
            // with the size counted in characters.
            if (json == null || json.length() == 0) {
                reportSearchResult(-1, 0);
            } else {
                reportSearchResult(0, json.length());
            }
            List<MusicMaterialMetaData> musics = SearchUtils.parseSearchRsp(json);
            // A failed parse becomes an empty list, so an empty code-0 result is still posted.
            if (musics == null) {
                musics = new ArrayList<>();
            }
            // Sorts by descending feedNum: for example, 5, 12, 3 becomes 12, 5, 3.
            Collections.sort(musics, (left, right) -> right.feedNum - left.feedNum);

            List<MusicMaterialMetaData> validMusics = new ArrayList<>();
            for (MusicMaterialMetaData musicMaterialMetaData : musics) {
                if (MaterialUtils.isValidMaterial(musicMaterialMetaData) && !MaterialUtils.isTooNew
                        (musicMaterialMetaData)) {
                    // Copies title into name for each kept item, so consumers that read name see
                    // the title.
                    musicMaterialMetaData.name = musicMaterialMetaData.title;
                    validMusics.add(musicMaterialMetaData);
                }
            }

            EventCenter.getInstance().post(SearchActivity.MUSIC_SEARCH_RESULT, 0, validMusics);
        }

        @Override
        public void onGetResponseSucceed(byte[] bytes, int dataSource) {

        }

        @Override
        public void onGetResponseFailed(File file, Exception e, int errorCode) {
            // The HTTP error code becomes the reported result code, with response size 0.
            reportSearchResult(errorCode, 0);

            EventCenter.getInstance().post(SearchActivity.MUSIC_SEARCH_RESULT, 1);
        }

        /**
         * 流异常
         */
        @Override
        public void onCloseReaderFailed(File file, Exception e) {

        }


    };

    /**
     * 缓存搜索历史
     */
    public static void cacheHistoryWords(List<String> history, int typeId) {
        // Each type id has its own key: for example, typeId 2 is stored under "history_words_2" as
        // a JSON list.
        DataCacheManager.getInstance().put("history_words_" + typeId, GsonUtils.objList2Json(history));
    }

    private static void reportSearchResult(int resultCode, int rspSize) {
        end_time = System.currentTimeMillis();
        HubbleReportInfo hubbleReportInfo = new HubbleReportInfo("pitu.qzonesdk.searchmusicmaterial");
        hubbleReportInfo.setServerIp(NetworkUtils.getURLIp(url));//后台服务器ip
        hubbleReportInfo.setPort(NetworkUtils.getURLPort(url));
        // The request size is always reported as 0.
        hubbleReportInfo.setReqSize(0);
        hubbleReportInfo.setResultCode(String.valueOf(resultCode));//0成功
        hubbleReportInfo.setRspSize(rspSize);
        hubbleReportInfo.setStime(String.valueOf(DateUtils.getSecondsFormatedBy5Min(start_time)));
        // The time cost is end_time minus start_time, both in milliseconds from
        // System.currentTimeMillis.
        hubbleReportInfo.setTimeCost(end_time - start_time);
        HubbleDataReport.getInstance().report(hubbleReportInfo);
    }

}
