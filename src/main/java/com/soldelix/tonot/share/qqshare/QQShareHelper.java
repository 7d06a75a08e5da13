/*
 * Uploads a picture or a video with its cover image to a remote photo service in Base64 slices,
 * and reports progress and errors through EventBus. Each share starts with a control request whose
 * reply gives the session, start offset and slice size. Reading and encoding each slice runs on a
 * single-thread executor. Each slice request is answered on the main thread, and its handler
 * queues the next slice. A video is sent first and its cover second, tagged with the video id from
 * the server. uploadedCount and totalCount carry progress across both phases.
 */
package com.soldelix.tonot.share.qqshare;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soldelix.tonot.common.events.share.PicShareProgressEvent;
import com.soldelix.tonot.common.events.share.ShareErrorEvent;
import com.soldelix.tonot.common.events.share.ShareStartEvent;
import com.soldelix.tonot.common.events.share.VideoShareProgressEvent;
import com.soldelix.tonot.common.net.ServiceLocator;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.FileUtils;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.share.AppResIds;
import com.soldelix.tonot.share.ShareCore;
import com.soldelix.tonot.share.bean.QQPicReqItemBean;
import com.soldelix.tonot.share.bean.QQPicReqListBean;
import com.soldelix.tonot.share.bean.QQUploadDataBean;
import com.soldelix.tonot.share.bean.QQVideoReqItemBean;
import com.soldelix.tonot.share.bean.QQVideoReqListBean;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.io.File;
import java.io.FileInputStream;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QQShareHelper {
    /**
     * Retrofit service for the three POST calls; each request site checks it for null and skips
     * the request if it is null.
     */
    private ShareApi shareApi = ServiceLocator.getInstance().createService(ShareApi.class);
    private ExecutorService executor;
    private Context mAppContext = AppContext.getInstance().getAppContext();
    /**
     * Slices acknowledged so far in a video share, counting the video's slices and then the
     * cover's. Only the video paths reset or set it.
     */
    private int uploadedCount;
    /**
     * Video slice count plus cover slice count, so video and cover progress share one scale.
     */
    private int totalCount;
    /**
     * Subscriptions of in-flight requests, created lazily. Requests run one after another, so it
     * normally holds at most one.
     */
    private List<Subscription> subscriptions;

    /**
     * Makes a new executor after shutdownExecutor, so a share that starts after an error still
     * gets a working thread. Having one thread keeps slice reads from the shared stream in order.
     */
    private ExecutorService getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * shutdownNow drops slice tasks still queued and interrupts the running one. Any task
     * submitted later goes to a new executor created by getExecutor.
     */
    private void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    private void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }

    /**
     * Only drops references and does not unsubscribe. Every observer's onCompleted calls it, so
     * the whole list empties when any request finishes.
     */
    private void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * 取消所有任务
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            subscriptions.clear();
        }
    }

    /**
     * 是否有任务
     * @return 是否有任务
     */
    public boolean hasSubscriptions() {
        return subscriptions != null && subscriptions.size() > 0;
    }

    public boolean isQqLoggedIn() {
        return ShareCore.getQQLoginManager().isSessionValid();
    }

    public void logoutQq() {
        ShareCore.getQQLoginManager().logout();
    }

    /**
     * The host comes from the system property tonot.qzone.upload.api when it is set. The path ends
     * with the file digest.
     */
    private String buildBatchControlUrl(String md5) {
        return System.getProperty("tonot.qzone.upload.api", "https://h5.qzone.qq.com") + "/webapp/json/sliceUpload/FileBatchControl/" + md5;
    }

    /**
     * requestPicData passes the slice index here, not a digest, so each slice gets its own path.
     */
    private String buildFileUploadUrl(String md5) {
        return System.getProperty("tonot.qzone.upload.api", "https://h5.qzone.qq.com") + "/webapp/json/sliceUpload/FileUpload/" + md5;
    }

    /**
     * requestVideoData also passes the slice index here.
     */
    private String buildVideoUploadUrl(String sha1) {
        return System.getProperty("tonot.qzone.upload.api", "https://h5.qzone.qq.com") + "/webapp/json/sliceUpload/FileUploadVideo/" + sha1;
    }

    /**
     * Returns null when the login session is invalid, and the caller then sends nothing. A
     * non-empty vid marks the picture as a video's cover and adds the vid and cover flags to the
     * request.
     */
    private QQPicReqItemBean buildPicReqItem(String md5, long fileSize, String desc, boolean needFeeds, String session, String vid) {
        QQPicReqItemBean item = null;
        if (ShareCore.getQQLoginManager().isSessionValid()) {
            item = new QQPicReqItemBean();
            item.uin = ShareCore.getQQLoginManager().getOpenId();
            item.appid = "openid_photo";
            item.checksum = md5;
            item.check_type = "0";
            item.file_len = String.valueOf(fileSize);
            item.session = session;
            item.cmd = "FileUpload";
            item.token.type = "8";
            item.token.data = ShareCore.getQQLoginManager().getAccessToken();
            item.token.ext_key = ShareCore.getQQLoginManager().getOpenId();
            item.token.appid = ShareCore.getQQLoginManager().getAppId();
            item.env.refer = "openapi";
            item.biz_req.sPicDesc = desc;
            item.biz_req.iAlbumTypeID = "1";
            item.biz_req.iNeedFeeds = needFeeds?"1":"0";
            item.biz_req.iUploadTime = String.valueOf(System.currentTimeMillis());

            if (!TextUtils.isEmpty(vid)) {
                //小视频
                item.biz_req.stExtendInfo.mapParams.vid = vid;
                item.biz_req.stExternalMapExt.is_client_upload_cover = "1";
                item.biz_req.stExternalMapExt.is_pic_video_mix_feeds = "1";
            }
        }
        return item;
    }

    /**
     * Unlike pictures, videos use a SHA-1 checksum with check_type "1". Returns null without a
     * valid session.
     */
    private QQVideoReqItemBean buildVideoReqItem(String sha1, long fileSize, String desc, String session) {
        QQVideoReqItemBean item = null;
        if (ShareCore.getQQLoginManager().isSessionValid()) {
            item = new QQVideoReqItemBean();
            item.uin = ShareCore.getQQLoginManager().getOpenId();
            item.appid = "openid_video";
            item.checksum = sha1;
            item.check_type = "1";
            item.file_len = String.valueOf(fileSize);
            item.session = session;
            item.asy_upload = "0";
            item.cmd = "FileUploadVideo";
            item.token.type = "8";
            item.token.data = ShareCore.getQQLoginManager().getAccessToken();
            item.token.ext_key = ShareCore.getQQLoginManager().getOpenId();
            item.token.appid = ShareCore.getQQLoginManager().getAppId();
            item.env.refer = "openapi";
            item.biz_req.sPicDesc = desc;
            item.biz_req.iAlbumTypeID = "1";
            item.biz_req.iIsNew = 111;
            item.biz_req.iUploadTime = String.valueOf(System.currentTimeMillis());
        }
        return item;
    }

    /**
     * Connection and HTTP failures get the network-anomaly text. Any other throwable posts a
     * ShareErrorEvent with a null description. In both cases the pending requests and queued
     * slices are dropped first.
     */
    private void handleError(Throwable throwable) {
        String desc = null;
        if (throwable instanceof ConnectException) {
            desc = mAppContext.getString(AppResIds.StringIds.str_share_network_anomaly_tips);
            AppLogger.e("QQShareHelper", "403" + throwable.getMessage());
        } else if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            desc = mAppContext.getString(AppResIds.StringIds.str_share_network_anomaly_tips);
            AppLogger.e("QQShareHelper", e.code() + e.message());
        }
        clearSubscriptions();
        shutdownExecutor();
        EventBus.getDefault().post(new ShareErrorEvent(desc));
    }

    /**
     * Plain picture share: a null vid means no video fields and no cover handling.
     */
    public void sharePic(String path, String desc, boolean needFeeds, String session) {
        sharePicInternal(path, desc, needFeeds, session, null);
    }

    /**
     * The network is checked before ShareStartEvent, so with no network only the error is posted.
     * If the MD5 is empty, the file size is zero or there is no valid session, no event follows
     * ShareStartEvent.
     */
    private void sharePicInternal(String path, String desc, boolean needFeeds, String session, String vid) {
        if (!WifiUtils.isNetworkAvailable(mAppContext)) {
            EventBus.getDefault().post(new ShareErrorEvent(mAppContext.getString(AppResIds.StringIds.str_share_no_network_tips)));
            return;
        }
        EventBus.getDefault().post(new ShareStartEvent());
        String md5 = FileUtils.getFileMd5(path);
        long fileSize = FileUtils.getFileSize(path);
        if (!TextUtils.isEmpty(md5) && fileSize > 0) {
            String url = buildBatchControlUrl(md5);
            QQPicReqItemBean reqItem = buildPicReqItem(md5, fileSize, desc, needFeeds, session, vid);
            if (reqItem != null) {
                QQPicReqListBean listBean = new QQPicReqListBean();
                listBean.control_req.add(reqItem);
                if (shareApi != null) {
                    AppLogger.i("QQShareHelper", "doPicConReq, md5: %s", reqItem.checksum);
                    // The request runs on the io scheduler. Its result is delivered on the main
                    // thread, where the handler decides the next step.
                    Subscription subscription = shareApi.uploadPicControl(url, listBean)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new PicControlObserver(path, vid));
                    addSubscription(subscription);
                }
            }
        }
    }

    /**
     * Keeps the path and vid so the control reply can start the right slice upload.
     */
    private class PicControlObserver implements Observer<QQShareResponse> {
        private String filePath;
        private String vid;

        PicControlObserver(String path, String vid) {
            this.filePath = path;
            this.vid = vid;
        }

        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onError(Throwable e) {
            handleError(e);
        }

        @Override
        public void onNext(QQShareResponse qqShareResponse) {
            handleResponse(qqShareResponse);
        }

        public void handleResponse(QQShareResponse response) {
            handlePicControlResponse(response, filePath, vid);
        }
    }

    /**
     * With ret 0, flag 0 starts slicing from the server's offset, slice size and session. A
     * non-empty vid makes it a cover upload. Flag 1 is handled as already done: a finished
     * progress event is posted and no data is sent. Other flags post nothing. A nonzero ret or a
     * null response becomes a ShareErrorEvent with no text.
     */
    private void handlePicControlResponse(QQShareResponse response, String filePath, String vid) {
        if (response != null) {
            AppLogger.i("QQShareHelper", new Gson().toJson(response));
            if (response.getRet() == 0) {
                QQShareResponse.ResponseData data = response.getData();
                if (data != null) {
                    if (data.flag == 0) {
                        if (!TextUtils.isEmpty(vid)) {
                            //小视频
                            startPicUpload(data.offset, data.sliceSize, data.session, filePath, true);
                        } else {
                            startPicUpload(data.offset, data.sliceSize, data.session, filePath, false);
                        }
                    } else if (data.flag == 1) {
                        if (!TextUtils.isEmpty(vid)) {
                            //小视频
                            EventBus.getDefault().post(new VideoShareProgressEvent(0, 0, true));
                        } else {
                            EventBus.getDefault().post(new PicShareProgressEvent(0, 0, true));
                        }
                    }
                }
            } else {
                shutdownExecutor();
                EventBus.getDefault().post(new ShareErrorEvent(null));
            }
        } else {
            shutdownExecutor();
            EventBus.getDefault().post(new ShareErrorEvent(null));
        }
    }

    /**
     * Same control handling for the video. The cover is sent only after the video is reported done
     * and the reply includes biz.sVid.
     */
    private void handleVideoControlResponse(QQShareResponse response, String sourcePath, String thumbPath) {
        if (response != null) {
            AppLogger.i("QQShareHelper", new Gson().toJson(response));
            if (response.getRet() == 0) {
                QQShareResponse.ResponseData data = response.getData();
                if (data != null) {
                    if (data.flag == 0) {
                        startVideoUpload(data.offset, data.sliceSize, data.session, sourcePath, thumbPath);
                    } else if (data.flag == 1) {
                        //已经存在直接发送封面
                        uploadedCount = calcChunkCount(data.sliceSize, sourcePath);
                        totalCount = uploadedCount + calcChunkCount(data.sliceSize, thumbPath);
                        //通知视频已上传
                        EventBus.getDefault().post(new VideoShareProgressEvent(uploadedCount, totalCount, false));
                        if (data.biz != null && !TextUtils.isEmpty(data.biz.sVid)) {
                            sharePicInternal(thumbPath, null, false, null, data.biz.sVid);
                        }
                    }
                }
            } else {
                shutdownExecutor();
                EventBus.getDefault().post(new ShareErrorEvent(null));
            }
        } else {
            shutdownExecutor();
            EventBus.getDefault().post(new ShareErrorEvent(null));
        }
    }

    /**
     * index is the slice just acknowledged. On flag 0 the next slice is queued and progress shows
     * index+1 of total. With 3 slices, the first reply posts 1/3. Flag 1 ends the upload and
     * closes the stream. Every failure closes the stream before stopping the executor.
     */
    private void handlePicDataResponse(QQShareResponse response, int index, int offset, int sliceSize,
                                       String session, FileInputStream fis, int total, boolean isCover) {
        if (response != null) {
            AppLogger.i("QQShareHelper", new Gson().toJson(response));
            if (response.getRet() == 0) {
                QQShareResponse.ResponseData data = response.getData();
                if (data != null) {
                    if (data.flag == 0) {
                        index++;
                        offset += sliceSize;
                        // sendPicSlice only queues work, so the progress event below is still
                        // posted before the next slice is read.
                        sendPicSlice(index, offset, sliceSize, total, session, fis, isCover);
                        // A cover reports on the shared video scale instead of its own slice
                        // count.
                        if (isCover) {
                            uploadedCount++;
                            EventBus.getDefault().post(new VideoShareProgressEvent(uploadedCount, totalCount, false));
                        } else {
                            EventBus.getDefault().post(new PicShareProgressEvent(index, total, false));
                        }
                    } else if (data.flag == 1) {
                        index++;
                        GlassUtils.closeQuietly(fis);
                        if (isCover) {
                            uploadedCount++;
                            EventBus.getDefault().post(new VideoShareProgressEvent(uploadedCount, totalCount, true));
                        } else {
                            EventBus.getDefault().post(new PicShareProgressEvent(index, total, true));
                        }
                    } else {
                        GlassUtils.closeQuietly(fis);
                        shutdownExecutor();
                        EventBus.getDefault().post(new ShareErrorEvent(null));
                    }
                }
            } else {
                GlassUtils.closeQuietly(fis);
                shutdownExecutor();
                EventBus.getDefault().post(new ShareErrorEvent(null));
            }
        } else {
            GlassUtils.closeQuietly(fis);
            shutdownExecutor();
            EventBus.getDefault().post(new ShareErrorEvent(null));
        }
    }

    /**
     * Each acknowledged video slice bumps uploadedCount. Flag 1 means the whole video is stored.
     * Its done flag stays false because the cover still has to go.
     */
    private void handleVideoDataResponse(QQShareResponse response, int index, int offset,
                                         int sliceSize, String session, FileInputStream fis, int total, String thumbPath) {
        if (response != null) {
            AppLogger.i("QQShareHelper", new Gson().toJson(response));
            if (response.getRet() == 0) {
                QQShareResponse.ResponseData data = response.getData();
                if (data != null) {
                    if (data.flag == 0) {
                        uploadedCount++;
                        offset += sliceSize;
                        // offset moves by the bytes actually sent, since the slice readers pass
                        // readByte as sliceSize.
                        sendVideoSlice(index + 1, offset, sliceSize, total, session, fis, thumbPath);
                        EventBus.getDefault().post(new VideoShareProgressEvent(uploadedCount, totalCount, false));
                    } else if (data.flag == 1) {
                        //上传视频完成
                        uploadedCount++;
                        GlassUtils.closeQuietly(fis);
                        EventBus.getDefault().post(new VideoShareProgressEvent(uploadedCount, totalCount, false));
                        if (data.biz != null && !TextUtils.isEmpty(data.biz.sVid)) {
                            //发送封面
                            sharePicInternal(thumbPath, null, false, null, data.biz.sVid);
                        }
                    } else {
                        GlassUtils.closeQuietly(fis);
                        shutdownExecutor();
                        EventBus.getDefault().post(new ShareErrorEvent(null));
                    }
                }
            } else {
                GlassUtils.closeQuietly(fis);
                shutdownExecutor();
                EventBus.getDefault().post(new ShareErrorEvent(null));
            }
        } else {
            GlassUtils.closeQuietly(fis);
            shutdownExecutor();
            EventBus.getDefault().post(new ShareErrorEvent(null));
        }
    }

    /**
     * Runs on the executor so opening the file stays off the main thread. A negative offset, a
     * zero slice size or an empty path skips the upload without posting an event. An exception
     * while opening is only printed.
     */
    private void startPicUpload(final int offset, final int sliceSize, final String session,
                                final String picPath, final boolean isCover) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (offset >= 0 && sliceSize != 0 && !TextUtils.isEmpty(picPath)) {
                    File picFile = new File(picPath);
                    // Sent as the total in progress events. The server's slice size decides the
                    // count.
                    int total = calcChunkCount(sliceSize, picPath);
                    try {
                        FileInputStream fis = new FileInputStream(picFile);
                        sendPicSlice(0, offset, sliceSize, total, session, fis, isCover);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets totalCount before the first slice so progress events have their scale. uploadedCount is
     * reset to 0 for the new video.
     */
    private void startVideoUpload(final int offset, final int sliceSize, final String session,
                                  final String sourcePath, final String thumbPath) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (offset >= 0 && sliceSize != 0 && !TextUtils.isEmpty(sourcePath)) {
                    File picFile = new File(sourcePath);
                    int total = calcChunkCount(sliceSize, sourcePath);
                    totalCount = total + calcChunkCount(sliceSize, thumbPath);
                    try {
                        FileInputStream fis = new FileInputStream(picFile);
                        uploadedCount = 0;
                        sendVideoSlice(0, offset, sliceSize, total, session, fis, thumbPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reads up to sliceSize bytes from the stream's current position. The server offset is only
     * carried in the request body. The last slice is shorter: 2,500,000 bytes in 1,048,576-byte
     * slices are read as 1,048,576, 1,048,576 and 402,848.
     */
    private void sendPicSlice(final int index, final int offset, final int sliceSize,
                              final int chunkCount, final String session, final FileInputStream fis, final boolean isCover) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = new byte[sliceSize];
                    int readByte = fis.read(bytes, 0, sliceSize);
                    if (readByte != -1) {
                        if (isCover) {
                            AppLogger.i("QQShareHelper", "video cover data sliceSize: %d, readByte: %d", bytes.length, readByte);
                        } else {
                            AppLogger.i("QQShareHelper", "normal pic data sliceSize: %d, readByte: %d", bytes.length, readByte);
                        }

                        // Only the readByte bytes filled are encoded, so a short last slice
                        // carries no zero padding.
                        String data = android.util.Base64.encodeToString(bytes, 0, readByte, android.util.Base64.NO_WRAP);
                        // readByte goes on as the slice size, so the observer advances offset by
                        // the real length.
                        requestPicData(index, offset, readByte, session, data, fis, chunkCount, isCover);
                    } else {
                        // End of stream closes it and sends nothing more.
                        GlassUtils.closeQuietly(fis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same reading and encoding as sendPicSlice, but for video slices, which keep thumbPath for
     * the later cover upload.
     */
    private void sendVideoSlice(final int index, final int offset, final int sliceSize,
                                final int chunkCount, final String session, final FileInputStream fis, final String thumbPath) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = new byte[sliceSize];
                    int readByte = fis.read(bytes, 0, sliceSize);
                    if (readByte != -1) {
                        AppLogger.i("QQShareHelper", "video data sliceSize: %d, readByte: %d", bytes.length, readByte);
                        String data = android.util.Base64.encodeToString(bytes, 0, readByte, android.util.Base64.NO_WRAP);
                        requestVideoData(index, offset, readByte, session, data, fis, chunkCount, thumbPath);
                    } else {
                        GlassUtils.closeQuietly(fis);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ceiling division of the file size by sliceSize. 2,500,000 bytes with 1,048,576-byte slices
     * give 2 full slices plus a remainder, so 3. An empty or missing file gives 0. sliceSize must
     * be nonzero when the size is not.
     */
    private int calcChunkCount(int sliceSize, String path) {
        long fileSize = FileUtils.getFileSize(path);
        if (fileSize != 0) {
            if (fileSize % sliceSize != 0) {
                return 1 + Long.valueOf(fileSize / sliceSize).intValue();
            }
            return Long.valueOf(fileSize / sliceSize).intValue();
        }
        return 0;
    }

    /**
     * The URL path takes the slice index. The body carries the session, the byte offset and the
     * Base64 data.
     */
    private void requestPicData(int index, int offset, int sliceSize, String session, String data,
                                FileInputStream fis, int total, boolean isCover) {
        String url = buildFileUploadUrl(String.valueOf(index));
        QQUploadDataBean dataBean = new QQUploadDataBean();
        dataBean.uin = ShareCore.getQQLoginManager().getOpenId();
        dataBean.appid = "openid_photo";
        dataBean.cmd = "FileUpload";
        dataBean.session = session;
        dataBean.offset = String.valueOf(offset);
        dataBean.data = data;
        if (shareApi != null) {
            AppLogger.i("QQShareHelper", "doPicDataReq, offset: %s", dataBean.offset);
            Subscription subscription = shareApi.uploadDataChunk(url, dataBean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new PicDataObserver(index, offset, sliceSize, session, fis, total, isCover));
            addSubscription(subscription);
        }
    }

    /**
     * Holds one slice's state so its reply can compute the next slice's index and offset and reuse
     * the same open stream.
     */
    private class PicDataObserver implements Observer<QQShareResponse> {
        private int index;
        private int offset;
        private int sliceSize;
        private String session;
        private FileInputStream fis;
        private int total;
        private boolean isCover;

        PicDataObserver(int index, int offset, int sliceSize, String session, FileInputStream fis, int total, boolean isCover) {
            this.index = index;
            this.offset = offset;
            this.sliceSize = sliceSize;
            this.total = total;
            this.session = session;
            this.fis = fis;
            this.isCover = isCover;
        }

        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onError(Throwable e) {
            handleError(e);
        }

        @Override
        public void onNext(QQShareResponse qqShareResponse) {
            handleResponse(qqShareResponse);
        }

        public void handleResponse(QQShareResponse response) {
            handlePicDataResponse(response, index, offset, sliceSize, session, fis, total, isCover);
        }
    }

    /**
     * Video entry point. The control request is keyed by the video's SHA-1. The thumbnail is held
     * until the video is stored and then sent as a picture tagged with the returned vid. The same
     * network and session checks as for pictures apply.
     */
    public void shareVideo(String thumbPath, String videoPath, String desc, String session) {
        if (!WifiUtils.isNetworkAvailable(mAppContext)) {
            EventBus.getDefault().post(new ShareErrorEvent(mAppContext.getString(AppResIds.StringIds.str_share_no_network_tips)));
            return;
        }
        EventBus.getDefault().post(new ShareStartEvent());
        String sha1 = FileUtils.getFileSha1(videoPath);
        long fileSize = FileUtils.getFileSize(videoPath);
        if (!TextUtils.isEmpty(sha1) && fileSize > 0) {
            String url = buildBatchControlUrl(sha1);
            QQVideoReqItemBean reqItem = buildVideoReqItem(sha1, fileSize, desc, session);
            if (reqItem != null) {
                QQVideoReqListBean listBean = new QQVideoReqListBean();
                listBean.control_req.add(reqItem);
                if (shareApi != null) {
                    AppLogger.i("QQShareHelper", "doVideoConReq, sha1: %s", reqItem.checksum);
                    Subscription subscription = shareApi.uploadVideoControl(url, listBean)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new VideoControlObserver(videoPath, thumbPath));
                    addSubscription(subscription);
                }
            }
        }
    }

    /**
     * Keeps both paths because the cover is uploaded only after the video phase ends.
     */
    private class VideoControlObserver implements Observer<QQShareResponse> {
        private String sourcePath;
        private String thumbPath;

        VideoControlObserver(String path, String thumbPath) {
            this.sourcePath = path;
            this.thumbPath = thumbPath;
        }

        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onError(Throwable e) {
            handleError(e);
        }

        @Override
        public void onNext(QQShareResponse qqShareResponse) {
            handleResponse(qqShareResponse);
        }

        public void handleResponse(QQShareResponse response) {
            handleVideoControlResponse(response, sourcePath, thumbPath);
        }
    }

    /**
     * Like requestPicData but with video app id and command, and a VideoDataObserver that keeps
     * thumbPath.
     */
    private void requestVideoData(int index, int offset, int sliceSize, String session, String data,
                                  FileInputStream fis, int total, String thumbPath) {
        String url = buildVideoUploadUrl(String.valueOf(index));
        QQUploadDataBean dataBean = new QQUploadDataBean();
        dataBean.uin = ShareCore.getQQLoginManager().getOpenId();
        dataBean.appid = "openid_video";
        dataBean.cmd = "FileUploadVideo";
        dataBean.session = session;
        dataBean.offset = String.valueOf(offset);
        dataBean.data = data;
        if (shareApi != null) {
            AppLogger.i("QQShareHelper", "doVideoDataReq, offset: %s", dataBean.offset);
            Subscription subscription = shareApi.uploadDataChunk(url, dataBean)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new VideoDataObserver(index, offset, sliceSize, session, fis, total, thumbPath));
            addSubscription(subscription);
        }
    }

    /**
     * Holds one video slice's state plus thumbPath for the cover upload that follows.
     */
    private class VideoDataObserver implements Observer<QQShareResponse> {
        private int index;
        private int offset;
        private int sliceSize;
        private String session;
        private FileInputStream fis;
        private int total;
        private String thumbPath;

        VideoDataObserver(int index, int offset, int sliceSize, String session, FileInputStream fis,
                          int total, String thumbPath) {
            this.index = index;
            this.offset = offset;
            this.sliceSize = sliceSize;
            this.total = total;
            this.session = session;
            this.fis = fis;
            this.thumbPath = thumbPath;
        }

        @Override
        public void onCompleted() {
            clearSubscriptions();
        }

        @Override
        public void onError(Throwable e) {
            handleError(e);
        }

        @Override
        public void onNext(QQShareResponse qqShareResponse) {
            handleResponse(qqShareResponse);
        }

        public void handleResponse(QQShareResponse response) {
            handleVideoDataResponse(response, index, offset, sliceSize, session, fis, total, thumbPath);
        }
    }

    /**
     * Each call posts its body to the full URL given at call time and emits one parsed
     * QQShareResponse.
     */
    private interface ShareApi {
        @POST
        Observable<QQShareResponse> uploadPicControl(@Url String url, @Body QQPicReqListBean control);

        @POST
        Observable<QQShareResponse> uploadDataChunk(@Url String url, @Body QQUploadDataBean dataBean);

        @POST
        Observable<QQShareResponse> uploadVideoControl(@Url String url, @Body QQVideoReqListBean control);
    }
}
