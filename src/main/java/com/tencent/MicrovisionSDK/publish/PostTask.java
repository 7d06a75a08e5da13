/*
 * Publishes one recorded video as a feed, starting from an edit bundle (finalPack) carried in an
 * Intent. start() either reuses an already encoded file or hands the bundle to an encoder through
 * a background Handler; the encode result then calls doUpload(). doUpload() uploads a cover image
 * and then each pending video file, one at a time, through UploadRequest objects that report back
 * through the UploadCallback methods here. When uploadResults has a value for every file and a
 * cover URL exists, postFeed sends a NewPostFeed request, and its reply drives stats, file cleanup
 * and the completed state. Progress is the mean of the encode, video and cover percentages. State
 * is persisted by marshalling finalPack into TinListService and through the Externalizable stream
 * methods.
 */
package com.tencent.MicrovisionSDK.publish;

import DALNELOR.stNewPostFeedReq;
import DALNELOR.stNewPostFeedRsp;

import CALNEBEX.stMetaCover;
import CALNEBEX.stMetaFeed;
import CALNEBEX.stMetaFeedExternInfo;
import CALNEBEX.stMetaGeoInfo;
import CALNEBEX.stMetaInteraction;
import CALNEBEX.stMetaTopic;
import CALNEBEX.stMetaUgcImage;
import CALNEBEX.stMetaUgcVideo;
import CALNEBEX.stMetaUgcVideoSeg;
import CALNEBEX.stMetaVideoOrnament;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.MicrovisionSDK.publish.core.CoverUploadRequest;
import com.tencent.MicrovisionSDK.publish.core.UploadCallback;
import com.tencent.MicrovisionSDK.publish.core.UploadRequest;
import com.tencent.MicrovisionSDK.publish.core.VideoObjectFactory;
import com.tencent.MicrovisionSDK.publish.core.VideoUploadRequest;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.MicrovisionSDK.service.UidProvider;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.utils.handler.TaskHandlerThread;
import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;
import com.tencent.oscar.base.utils.BitmapUtils;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.GsonUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.base.utils.MD5Util;
import com.tencent.oscar.base.utils.Utils;
import com.tencent.oscar.model.User;
import com.tencent.oscar.model.VideoFileEntry;
import com.tencent.oscar.net.BaseRequest;
import com.tencent.oscar.net.RequestListener;
import com.tencent.oscar.net.Response;
import com.tencent.oscar.prefs.FeedTypeUtils;
import com.tencent.oscar.prefs.FlagUtils;
import com.tencent.oscar.report.WSReporterProxy;
import com.tencent.ttpic.qzcamera.camerasdk.data.VideoSegment;
import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtil;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.encode.OscarCameraCommonProxyLogic;
import com.tencent.ttpic.qzcamera.ffmpeg.FFmpegUtils;
import com.tencent.ttpic.qzcamera.plugin.EffectsUtils;
import com.tencent.ttpic.util.WaterMarkUtils;
import com.tencent.upload.uinterface.action.CoverUploadAction;
import com.tencent.upload.uinterface.action.EncodeAction;
import com.tencent.upload.uinterface.service.UploadService;
import com.tencent.vtool.SoftVideoDecoder;
import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.model.FilterDesc;

import java.io.Externalizable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import rx.schedulers.Schedulers;

/**
 * Acts as the UploadCallback for both the cover request and the video requests it creates, so
 * onSuccess/onError belong to the cover and onTaskFinished/onFailed to videos. reqCancelMode gates
 * every step that would start more work: 0 lets uploads chain, 1 is set by cancel(), and 2 is the
 * literal pause() writes. Only start() puts it back to MODE_NORMAL.
 */
public class PostTask implements UploadCallback, Externalizable {
    /** Told a task's result code. */
    public interface Callback {
        void onResult(Integer result);
    }

    /**
     * Value of reqCancelMode that lets doUpload and uploadNextVideo start further requests; any
     * other value makes them stop without changing the state.
     */
    public static int MODE_NORMAL = 0;
    /**
     * Value cancel() stores so that onUploadCompleted reports state 3 (canceled) instead of 2
     * (failed) when the chain ends.
     */
    public static int MODE_CANCEL = 1;
    /**
     * Set when encodeVideo begins and reset to 0 once handleEncodeResult reports the elapsed time,
     * so a repeated success report would send -1 instead of a stale duration.
     */
    long encodeStartTime;
    /**
     * The file id of the uploaded whole video, taken from its segment in onUploadCompleted and
     * persisted through save() under M_VIDEO_FILE_ID.
     */
    public String videoFileId;
    /**
     * Message passed to the last setState call; suspend() stores its own text here, and every
     * other caller shown passes null.
     */
    public String stateMessage;
    protected String ownerId;
    protected String materialId;
    protected String musicId;
    protected String musicThumbUrl;
    protected String musicName;
    protected int materialType;
    protected String topicId;
    protected stMetaTopic topic;
    protected String mDesc;
    protected String characterId;
    protected String previousCharacterId;
    /**
     * The bundle read from the Intent's final_pack extra. initData reads every input from it,
     * encodeVideo adds the encoder output path to it, and save() writes the M_* snapshot keys into
     * it, so it is both the input and the persisted record. Writers lock on it.
     */
    protected Bundle finalPack;
    protected String coverPath;
    protected String coverUrl;
    protected String uuid;
    /**
     * The file that is actually uploaded. initData builds it from whole_video_path; start,
     * restoreFinalPack and handleEncodeResult repoint it at finalPath once an encoded file exists.
     */
    protected VideoFileEntry wholeVideoEntry;
    protected stMetaUgcVideo ugcVideo;
    /**
     * Extra segment files whose upload results add segments and thumbnail covers in
     * onUploadCompleted; in the code shown they are filled only by readExternal, and they are left
     * null when the stream holds zero entries.
     */
    protected ArrayList<VideoFileEntry> segmentedVideosA;
    protected ArrayList<VideoFileEntry> segmentedVideosB;
    /**
     * Sum of fileSize over allNeedUploadFiles, recomputed each time the list is rebuilt; it is the
     * denominator in updateProgress.
     */
    protected long totalSize;
    /**
     * Bytes of files whose upload finished, added in updateProgress when a file completes; reset
     * to 0 whenever the list is rebuilt.
     */
    protected long uploadedSize;
    /**
     * A key with a null value means that file still has to be uploaded, and a non-null value means
     * it finished. checkUploadResults needs every value non-null, and uploadNextVideo skips any
     * key that already has one. As a HashMap it relies on VideoFileEntry's equals and hashCode,
     * and it is locked on when written.
     */
    protected Map<VideoFileEntry, UploadResult> uploadResults;
    /**
     * Upload order: uploadIndex walks this list, and save() and writeExternal store result
     * positions as indexes into it, so the order must not change between save and restore.
     */
    protected List<VideoFileEntry> allNeedUploadFiles;
    /**
     * MD5 written into every uploaded segment; taken from VIDEO_MD5 in the bundle, or computed
     * once from the first uploaded file when that key is missing.
     */
    protected String videoMd5;
    /**
     * JSON snapshots that save() builds from the live objects and copies into finalPack under the
     * matching M_* keys; initData loads them back as strings.
     */
    protected String onlineUgcVideosJson;
    protected String wholeVideoEntryJson;
    protected String segmentedVideoPathsAJson;
    protected String segmentedVideoPathsBJson;
    protected String uploadResultsJson;
    protected String allNeedUploadFilesJson;
    /**
     * Path of the encoded output video; its presence on disk is what makes start() skip encoding.
     * After a successful post it is moved to the feed-id file in the video disk cache.
     */
    protected String finalPath;
    protected int mVideoDuration;
    protected int mVideoWidth;
    protected int mVideoHeight;
    /**
     * Last state given to applyState: 1 started, 2 failed, 3 canceled, 4 completed, 5 posting, 6
     * error (from the log texts in applyState), plus 7 and the 8 that suspend() sets.
     */
    protected int mState;
    protected String competitionId;
    protected int schemaPlat;
    /**
     * Cached result of BitmapUtils.getBitmapSize on coverPath; once non-null it is never re-read,
     * even if coverPath later changes.
     */
    protected BitmapUtils.Size coverSize;
    /**
     * Current run mode; see MODE_NORMAL and MODE_CANCEL, with 2 written by pause(). A non-normal
     * value makes the upload chain stop at its next step without touching mState.
     */
    protected int reqCancelMode;
    protected String topicCompetitionTips;
    protected String topicCompetitionIcon;
    long uploadStartTime;
    long videoUploadStartTime;
    long postStartTime;
    protected FeedPostListener listener;
    /**
     * Three percentages (0 to 100) averaged by notifyProgress; encode progress comes from encoder
     * messages, video progress from updateProgress, and cover progress from onProgress or is
     * forced to 100.
     */
    private int encodeProgress;
    private int videoUploadProgress;
    /**
     * Handler on a shared background thread that receives the encoder's progress (what 3) and
     * result (what 2) messages; created lazily in start().
     */
    private EncodeHandler encodeHandler;
    private int coverUploadProgress;
    /**
     * Position in allNeedUploadFiles of the file now being uploaded. onTaskFinished advances it,
     * and a value above the list size marks a repeated callback. It is not reset on restart, so a
     * resumed task continues from where it stopped.
     */
    private int uploadIndex;
    /**
     * The request now in flight, either the cover or a video. pause and cancel cancel it, start()
     * tries retry() on it, and it is cleared just before posting the feed.
     */
    private UploadRequest currentUploadTask;
    private String picToVideoTemplateId;
    public int mProgress = 0;
    /**
     * True from encodeVideo until handleEncodeResult runs, so a start() call during encoding
     * returns instead of launching a second encode.
     */
    private boolean encoding = false;
    /**
     * Time of the last state, progress or speed change; it is kept public so other code can read
     * it.
     */
    public long lastUpdateTime = 0;
    private int picMixVideoType;
    private boolean syncQzone = false;
    private boolean uploadOneSelfVisible = false;

    /**
     * No-arg constructor; Externalizable requires a public one, and readExternal then fills the
     * fields.
     */
    public PostTask() {
        uploadIndex = 0;
    }

    /**
     * Builds a task from an Intent. With no Intent or no extras every field stays null, and
     * start() will then fail the task with state 2.
     */
    public PostTask(Intent intent) {
        uploadIndex = 0;
        if (intent != null && intent.getExtras() != null) {
            // A new object has no uuid yet, so a random one is always made here. initData can then
            // replace it with the M_UUID stored by an earlier save().
            if (TextUtils.isEmpty(uuid)) {
                uuid = "FeedPostTask" + UUID.randomUUID();
            }
            initFromIntent(intent);
        }
    }

    /**
     * If the task already failed (state 2) it only moves to canceled. Otherwise the cancel mode is
     * stored before the request is canceled, so any callback the cancel triggers finds a
     * non-normal mode and does not chain more uploads.
     */
    public void cancel() {
        Logger.i("FeedPostTask", "cancel");
        if (this.mState == 2) {
            this.setState(3, (String) null);
        } else {
            this.reqCancelMode = MODE_CANCEL;
            this.setState(3, (String) null);
            if (this.currentUploadTask != null) {
                this.currentUploadTask.cancel();
            }
        }

    }

    /**
     * Pauses without changing mState: mode 2 stops uploadNextVideo and doUpload from starting
     * anything new, and the current request is canceled. A second call while already paused does
     * nothing. start() resumes by resetting the mode and retrying the request.
     */
    public void pause() {
        if (this.reqCancelMode != 2) {
            Logger.d("FeedPostTask", "pause: " + this.uuid);
            this.reqCancelMode = 2;
            if (this.currentUploadTask != null) {
                this.currentUploadTask.cancel();
            }
        }

    }

    /**
     * State 8 has no case in applyState, so only mState, stateMessage and lastUpdateTime change;
     * no listener call or event is posted. The task data is then rebuilt from the bundle.
     */
    public void suspend() {
        this.setState(8, "暂停中");
        this.restoreFinalPack();
    }

    /**
     * Re-runs initData, which replaces uploadResults and allNeedUploadFiles with fresh objects and
     * so discards every upload result. If an encoded file exists, the whole-video entry is
     * repointed at it and queued as the only pending upload.
     */
    private void restoreFinalPack() {
        if (this.finalPack == null) {
            Logger.d("FeedPostTask", "restoreFinalPack but null");
        } else {
            this.initData(this.finalPack);
            Logger.d("FeedPostTask", "restoreFinalPack: " + this.uuid);
            if (FileUtils.exists(this.finalPath)) {
                this.wholeVideoEntry.filePath = this.finalPath;
                this.wholeVideoEntry.fileSize = FileUtils.length(this.finalPath);
                // Clearing the map just made by initData drops the entry keyed by the old path
                // before the repointed entry is added back with a null result.
                this.uploadResults.clear();
                synchronized (this.uploadResults) {
                    this.uploadResults.put(this.wholeVideoEntry, (UploadResult) null);
                }

                this.allNeedUploadFiles.clear();
                this.allNeedUploadFiles.add(this.wholeVideoEntry);
                this.totalSize = 0L;
                this.uploadedSize = 0L;

                VideoFileEntry entry;
                // The for-update adds each entry's fileSize after the body fetches it; with the
                // single entry of 5,000,000 bytes, totalSize ends at 5,000,000.
                for (Iterator iterator = this.allNeedUploadFiles.iterator(); iterator.hasNext(); this.totalSize += entry.fileSize) {
                    entry = (VideoFileEntry) iterator.next();
                }
            }

        }
    }

    public void setListener(FeedPostListener listener) {
        this.listener = listener;
    }

    // Flow id built from the uid, the current time and a random number.
    public static int createFlowId() {
        String uid = UidProvider.getUid();
        long timestamp = System.currentTimeMillis();
        // The generator is seeded with the same timestamp that goes into the string, so two calls
        // by the same uid in the same millisecond produce the same id.
        int noise = (new Random(timestamp)).nextInt();
        // String hashCode can be any int, so the id may be negative.
        int id = (uid + String.valueOf(timestamp) + String.valueOf(noise)).hashCode();
        Logger.i("FlowIdInfo", "createFlowId : " + id);
        return id;
    }

    /**
     * Makes a JPEG cover from the video at a fixed time offset. It first tries FFmpeg writing
     * straight to fileName and decodes that file scaled to the video size; if that step fails or
     * gives no bitmap, it grabs a frame with MediaMetadataRetriever. Any bitmap obtained is
     * re-encoded as JPEG quality 90 over the same path. The generated name is returned even when
     * no bitmap was produced; it becomes null only when the output file cannot be opened.
     */
    private String snapCoverFrame(String videoFile) {
        String fileName = CameraUtil.generateImageFileName(".jpg");
        Bitmap srcBitmap = null;

        try {
            boolean e = FFmpegUtils.snapFromVAtTime(videoFile, 500L, fileName);
            if (e) {
                // Uses mVideoWidth and mVideoHeight as decode bounds; doUpload calls
                // initVideoSizeAndDuration before this, so they hold the video's size when it is
                // reached from there.
                srcBitmap = BitmapUtils.decodeBitmapFromFile(fileName, this.mVideoWidth, this.mVideoHeight, null);
                if (srcBitmap == null) {
                    MediaMetadataRetriever srcFileStream = new MediaMetadataRetriever();
                    srcFileStream.setDataSource(videoFile);
                    srcBitmap = srcFileStream.getFrameAtTime(500L, 2);
                    srcFileStream.release();
                }
            } else {
                Logger.e("FeedPostTask", "FFMpeg, snapFromVAtTime return false");
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoFile);
                srcBitmap = retriever.getFrameAtTime(500L, 2);
                retriever.release();
            }
        } catch (Throwable throwable) {
            Logger.e("FeedPostTask", throwable.toString());
        }

        if (srcBitmap != null) {
            try {
                FileOutputStream e = new FileOutputStream(new File(fileName));
                try {
                    // The bitmap is written even when FFmpeg already wrote the file, so the cover
                    // is always re-encoded at quality 90.
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, 90, e);
                    e.flush();
                } finally {
                    e.close();
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                // Only a failure to open the file clears the name; an IOException during write or
                // close keeps it, and the partly written file is used.
                fileName = null;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return fileName;
    }

    /**
     * Upload entry point after encoding or on a task that is already encoded. It reads video
     * metadata, makes a cover if none exists, then starts the cover upload. Cover success
     * (onSuccess) chains to uploadNextVideo; if no cover upload is needed, it goes straight there.
     * Requires wholeVideoEntry to be set.
     */
    public void doUpload() {
        this.notifyProgress();
        this.uploadStartTime = System.currentTimeMillis();
        this.initVideoSizeAndDuration();
        // A snapshot is taken only when there is neither a local cover file nor an already
        // uploaded cover URL.
        if ((TextUtils.isEmpty(this.coverPath) || !FileUtils.exists(this.coverPath)) && TextUtils.isEmpty(this.coverUrl)) {
            Logger.w("FeedPostTask", "doUpload: missing cover, snap one...");
            this.coverPath = this.snapCoverFrame(this.wholeVideoEntry.filePath);
        }

        // One flow id is created per doUpload and given only to the cover request; each video
        // request gets its own.
        int flowIdplayIndex = createFlowId();
        // Skipped when the cover was already uploaded (coverUrl restored from M_COVER_URL) or the
        // task is paused or canceled. In the paused or canceled case the else branch still runs
        // uploadNextVideo, which stops at its own mode check.
        if (!TextUtils.isEmpty(this.coverPath) && TextUtils.isEmpty(this.coverUrl) && this.reqCancelMode == MODE_NORMAL) {
            CoverUploadRequest request = new CoverUploadRequest(this, this.coverPath, flowIdplayIndex, System.currentTimeMillis());
            Logger.d("FeedPostTask", "feed posting task start upload cover");
            request.startUpload();
            this.currentUploadTask = request;
            // Pushes a cover refresh action to the upload service right after the request starts.
            UploadService.getInstance().RefreshAll(new CoverUploadAction());
        } else {
            // The cover counts as done whether it was uploaded earlier or is missing; a missing
            // cover still fails later because checkUploadResults needs coverUrl.
            this.coverUploadProgress = 100;
            this.uploadNextVideo();
        }

    }

    /**
     * Starts or resumes the task. It needs the whole video file on disk and a bundle, otherwise
     * the task fails (state 2). A paused request is retried first. A running encode is left alone.
     * An existing encoded file goes straight to upload, and anything else starts encoding.
     */
    public void start() {
        Logger.d("FeedPostTask", "feed posting Task start " + this);
        if (this.wholeVideoEntry != null && FileUtils.exists(this.wholeVideoEntry.filePath) && this.finalPack != null) {
            if (this.encodeHandler == null) {
                // The handler uses a shared named background thread, so encoder callbacks for
                // every task run on that one looper.
                TaskHandlerThread handlerThread = HandlerThreadFactory.getHandlerThread("BackGround_HandlerThread");
                this.encodeHandler = new EncodeHandler(handlerThread.getLooper());
            }

            // State 1 is announced before the mode is reset, so listeners see "started" even when
            // the retry below resumes an existing request.
            this.setState(1, (String) null);
            this.reqCancelMode = MODE_NORMAL;
            if (this.currentUploadTask != null) {
                Logger.d("FeedPostTask", "resume task:" + this);
                // A successful retry continues the paused request and its callbacks carry on the
                // chain. A false return falls through and rebuilds the upload from the file on
                // disk.
                if (this.currentUploadTask.retry()) {
                    return;
                }

                Logger.d("FeedPostTask", "resume task but failed:" + this);
            } else if (this.encoding) {
                Logger.d("FeedPostTask", "resume task and is encoding now ");
                return;
            }

            // An existing encoded output means encoding is skipped, with encode progress treated
            // as complete.
            if (FileUtils.exists(this.finalPath)) {
                this.encodeProgress = 100;
                this.wholeVideoEntry.filePath = this.finalPath;
                this.wholeVideoEntry.fileSize = FileUtils.length(this.finalPath);
                synchronized (this.uploadResults) {
                    // A result already stored for this entry is kept, so uploadNextVideo will not
                    // upload that file again after a restart.
                    if (!this.uploadResults.containsKey(this.wholeVideoEntry)) {
                        this.uploadResults.put(this.wholeVideoEntry, (UploadResult) null);
                    }
                }

                // Only the whole video is queued and the size counters restart; totalSize becomes
                // that one file's size.
                this.allNeedUploadFiles.clear();
                this.allNeedUploadFiles.add(this.wholeVideoEntry);
                this.totalSize = 0L;
                this.uploadedSize = 0L;

                VideoFileEntry entry;
                for (Iterator iterator = this.allNeedUploadFiles.iterator(); iterator.hasNext(); this.totalSize += entry.fileSize) {
                    entry = (VideoFileEntry) iterator.next();
                }
            } else {
                // Without an encoded file, the encoder runs first; doUpload is reached later from
                // handleEncodeResult, so this path returns here.
                UploadService.getInstance().RefreshAll(new EncodeAction());
                this.encodeVideo();
                return;
            }

            this.doUpload();
        } else {
            Logger.d("FeedPostTask", "start: invalid params");
            this.setState(2, (String) null);
        }

    }

    /**
     * Sends the bundle to the encoder. The output path is stored in finalPack first because the
     * message carries that bundle and handleEncodeResult reads the path back from finalPack.
     * replyTo points at encodeHandler so the encoder can post progress (what 3) and result (what
     * 2) messages. The task is saved before encoding so the output path is persisted.
     */
    private void encodeVideo() {
        this.encodeStartTime = System.currentTimeMillis();
        String outPutPath = CameraUtil.generateMediaFileName(".mp4");
        synchronized (this.finalPack) {
            this.finalPack.putString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_PATH", outPutPath);
        }
        final Message msg = this.encodeHandler.obtainMessage();
        msg.replyTo = new Messenger(this.encodeHandler);
        msg.obj = null;
        msg.setData(this.finalPack);
        this.saveOrUpdate();
        Logger.d("FeedPostTask", "encodeVideo: " + this.effectId);
        this.encoding = true;
        // The encode call runs on an RxJava io thread; the emitted 0 only triggers the
        // subscription.
        rx.Observable.just(Integer.valueOf(0))
                .observeOn(Schedulers.io())
                .subscribe(
                        dummy -> runEncode(msg, dummy)
                );
    }

    /**
     * Static so the io-thread lambda needs only the message; the dummy argument is the emitted
     * value and is unused.
     */
    static void runEncode(Message msg, Integer dummy) {
        OscarCameraCommonProxyLogic.getInstance().handleEncodeVideo(msg);
    }

    /**
     * End of the upload chain. It posts the feed only when every file has a result, a cover URL
     * exists and the mode is normal. A canceled run ends as state 3, and any other failure as
     * state 2.
     */
    protected void onUploadCompleted() {
        Logger.d("FeedPostTask", "onUploadCompleted() enter");
        // In pause mode (2) this takes the else branch and reports failure (state 2), since only
        // MODE_CANCEL maps to canceled.
        if (!this.checkUploadResults() || this.reqCancelMode != MODE_NORMAL) {
            if (this.reqCancelMode == MODE_CANCEL) {
                Logger.e("FeedPostTask", "onUploadCompleted and mReqCancelMode=CANCEL_MODE_CANCEL");
                this.setState(3, (String) null);
            } else {
                Logger.e("FeedPostTask", "onUploadCompleted and checkUploadResults failed");
                this.setState(2, (String) null);
            }
        } else {
            // Collects uploaded segments from list A as the first segment list and list B as a
            // second one, plus one cover image per uploaded segment from its thumbUrl. Files
            // without a result are skipped.
            ArrayList segmennts = new ArrayList();
            Object segmentsB = null;
            ArrayList coverList = new ArrayList();


            Iterator iterator;
            VideoFileEntry tmpTimeUsed;

            if (this.segmentedVideosA != null) {
                iterator = this.segmentedVideosA.iterator();

                while (iterator.hasNext()) {
                    tmpTimeUsed = (VideoFileEntry) iterator.next();
                    UploadResult msg = this.uploadResults.get(tmpTimeUsed);
                    if (msg != null) {
                        segmennts.add(msg.segment);
                        coverList.add(new stMetaUgcImage(msg.thumbUrl, this.getCoverWidth(), this.getCoverHeight()));
                    }
                }
            }

            // segmentsB stays null unless list B has entries, so postFeed receives null rather
            // than an empty list.
            if (this.segmentedVideosB != null && !this.segmentedVideosB.isEmpty()) {
                segmentsB = new ArrayList();
                iterator = this.segmentedVideosB.iterator();

                while (iterator.hasNext()) {
                    tmpTimeUsed = (VideoFileEntry) iterator.next();
                    UploadResult timeUsed = this.uploadResults.get(tmpTimeUsed);
                    if (timeUsed != null) {
                        ((ArrayList) segmentsB).add(timeUsed.segment);
                        coverList.add(new stMetaUgcImage(timeUsed.thumbUrl, this.getCoverWidth(), this.getCoverHeight()));
                    }
                }
            }

            // The task cover goes first, so the request's image list is [task cover, A
            // thumbnails..., B thumbnails...].
            coverList.add(0, new stMetaUgcImage(this.coverUrl, this.getCoverWidth(), this.getCoverHeight()));
            // Even with every result present, the whole video must carry a segment, because that
            // segment becomes the feed's main video. Otherwise the upload is reported as failed.
            if (!this.uploadResults.containsKey(this.wholeVideoEntry) || this.uploadResults.get(this.wholeVideoEntry).segment == null) {
                Logger.e("FeedPostTask", "onUploadCompleted but !mUploadResults.containsKey(mWholeVideoEntry)|| mUploadResults.get(mWholeVideoEntry).metaUgcVideoSeg == null");
                this.setState(2, (String) null);
                WSReporterProxy.g().reportUploadResult(-1, -1L);
                return;
            }

            // Reports -1 when no start time was recorded; the time is cleared so the same run is
            // not timed twice.
            long uploadTimeUsed = -1L;
            if (this.uploadStartTime > 0L) {
                uploadTimeUsed = System.currentTimeMillis() - this.uploadStartTime;
                this.uploadStartTime = 0L;
            }

            WSReporterProxy.g().reportUploadResult(0, uploadTimeUsed);
            this.encodeProgress = 100;
            this.coverUploadProgress = 100;
            // Video progress is held at 99 until the post reply arrives, so the mean is (100 + 100
            // + 99) / 3 = 99 while the request is outstanding.
            this.videoUploadProgress = 99;
            this.notifyProgress();
            // The file id is saved before posting so a restored task still knows the uploaded
            // video.
            this.videoFileId = this.uploadResults.get(this.wholeVideoEntry).segment.file_id;
            this.saveOrUpdate();
            this.postStartTime = System.currentTimeMillis();
            // Clearing the request here makes a later start() skip retry() and instead rebuild
            // from disk, where the stored results let it reach onUploadCompleted again.
            this.currentUploadTask = null;
            // The listener below runs on the post reply: success moves the task to state 4 with
            // the returned feed, reports stats and cleans up files; an error moves it to state 2.
            postFeed(this.uuid, this.materialId, this.musicId, this.musicName, this.materialType, this.musicThumbUrl, this.characterId, this.previousCharacterId, coverList, this.uploadResults.get(this.wholeVideoEntry).segment, segmennts, (ArrayList) segmentsB, this.ugcVideo, this.competitionId, this.schemaPlat, this.topicId, this.topic, this.mDesc, this.finalPack, new RequestListener() {
                @Override
                public boolean onReply(BaseRequest req, Response response) {
                    Logger.d("FeedPostTask", "upload postFeed success onReply");
                    // Poster id, material description and material id on the returned feed are set
                    // from the local uid and task fields before the feed reaches listeners through
                    // applyState.
                    stMetaFeed feed = ((stNewPostFeedRsp) response.getBusiRsp()).feed;
                    feed.poster_id = UidProvider.getUid();
                    feed.material_desc = PostTask.this.musicName;
                    feed.material_id = PostTask.this.materialId;
                    PostTask.this.applyState(4, ((stNewPostFeedRsp) response.getBusiRsp()).feed, (String) null);
                    long tmpTimeUsed = -1L;
                    if (PostTask.this.postStartTime > 0L) {
                        tmpTimeUsed = System.currentTimeMillis() - PostTask.this.postStartTime;
                        PostTask.this.postStartTime = 0L;
                    }

                    WSReporterProxy.g().reportPublishFeedResult(0, tmpTimeUsed);
                    // A topic post sends an extra stat whose reserves field is the topic object's
                    // id when present, otherwise topicId.
                    if (!TextUtils.isEmpty(PostTask.this.topicId) || PostTask.this.topic != null) {
                        HashMap tmpData = new HashMap();
                        tmpData.put("actiontype", "6");
                        tmpData.put("subactiontype", "1");
                        if (PostTask.this.topic != null) {
                            tmpData.put("reserves", PostTask.this.topic.id);
                        } else {
                            tmpData.put("reserves", PostTask.this.topicId);
                        }

                        StatReporter.statReport(tmpData);
                    }

                    PostTask.this.reportPublishStats(feed.id);
                    PostTask.this.reportFeedExtraStats(feed);
                    // The encoded file is moved into the video disk cache under the feed id, and
                    // finalPath follows it so the watermark copy below reads the moved file.
                    if (FileUtils.exists(PostTask.this.wholeVideoEntry.filePath)) {
                        String tmpData1 = CacheDirs.getVideoDiskCacheDir() + File.separator + feed.id + ".mp4";
                        FileUtils.renameFile(PostTask.this.wholeVideoEntry.filePath, tmpData1);
                        PostTask.this.finalPath = tmpData1;
                    }

                    // Intermediate audio, merge and mute files of each recorded segment listed in
                    // the bundle are removed once the feed exists.
                    ArrayList tmpData2 = (ArrayList) PostTask.this.finalPack.getSerializable("segment_list");
                    if (tmpData2 != null) {
                        Iterator videoSegment = tmpData2.iterator();

                        while (videoSegment.hasNext()) {
                            VideoSegment segment = (VideoSegment) videoSegment.next();
                            FileUtils.delete(segment.mAudioPath);
                            FileUtils.delete(segment.mMergePath);
                            FileUtils.delete(segment.mMutePath);
                        }
                    }

                    PostTask.this.deleteCachedFiles();
                    // With save_to_local, a watermarked copy is written on an io thread;
                    // deleteCachedFiles also keeps the whole video in that case.
                    if (PostTask.this.finalPack.getBoolean("save_to_local", false)) {
                        rx.Observable.just(Integer.valueOf(0))
                                .observeOn(Schedulers.io())
                                .subscribe(
                                        this::saveWatermarkedVideo
                                )
                        ;
                    }

                    return true;
                }

                // Writes the watermarked copy from finalPath, using the size and duration read in
                // initVideoSizeAndDuration, to a newly generated persistent file name.
                final void saveWatermarkedVideo(Integer dummy) {
                    String outpath = CameraUtil.generatePersistVideoFileName(".mp4");
                    Logger.i("FeedPostTask", "tmp path:" + outpath);
                    WaterMarkUtils.waterMark(PostTask.this.finalPath, outpath, PostTask.this.mVideoDuration, PostTask.this.mVideoWidth, PostTask.this.mVideoHeight, 0, true, false, null);
                }

                @Override
                public boolean onError(BaseRequest req, int errCode, String msg) {
                    Logger.e("FeedPostTask", "upload postFeed error:" + errCode + ",msg:" + msg);
                    PostTask.this.setState(2, (String) null);
                    WSReporterProxy.g().reportPublishFeedResult(-1, -1L);
                    return true;
                }
            });
        }
    }

    /**
     * Sends the main publish stat for the new feed. It marks local versus recorded video, the
     * user's rich_flag bits, topic, music, filter, mentions, sync and visibility flags, sticker
     * texts and the video's size, dimensions and duration.
     */
    final void reportPublishStats(String feedId) {
        boolean isLocalVideo = this.finalPack.getBoolean("local_video", false);
        HashMap data = new HashMap();
        data.put("actiontype", "1");
        data.put("subactiontype", isLocalVideo ? "2" : "1");
        String uid = UidProvider.getUid();
        data.put("to_uin", uid);
        data.put("author_uin", uid);
        User user = SdkContext.getInfoProvider().getCurrentUser();
        if (user != null) {
            // Bit value 8 of rich_flag selects "2" for refer; video_sources uses
            // FlagUtils.hasFlagBit8 on the same flags.
            data.put("refer", (user.rich_flag & 8) > 0 ? "2" : "1");
            data.put("video_sources", FlagUtils.hasFlagBit8(user.rich_flag) ? "2" : "1");
        } else {
            data.put("refer", "1");
        }

        // The topic object's id wins over topicId, and the field is "" when neither is set.
        String topicId = "";
        if (this.topic != null && !TextUtils.isEmpty(this.topic.id)) {
            topicId = this.topic.id;
        } else if (!TextUtils.isEmpty(this.topicId)) {
            topicId = this.topicId;
        }

        data.put("topicid", topicId);
        data.put("music_id", !TextUtils.isEmpty(this.finalPack.getString("music_id")) ? this.finalPack.getString("music_id") : "");
        data.put("filter_id", !TextUtils.isEmpty(this.finalPack.getString("filter_id")) ? this.finalPack.getString("filter_id") : "");
        if (isLocalVideo) {
            data.put("reserves", String.valueOf(this.picMixVideoType));
        }

        int atUserNum = this.finalPack.getInt("at_user_num", 0);
        // The mention fields are added only when at least one user was mentioned.
        if (atUserNum > 0) {
            data.put("reserves1", "1");
            data.put("reserves2", String.valueOf(atUserNum));
        }

        data.put("reserves3", this.syncQzone ? "1" : "0");
        data.put("reserves4", this.uploadOneSelfVisible ? "1" : "2");
        List stickerWords = this.finalPack.getStringArrayList("sticker_edit_text");
        Object stickerDesc = null;
        if (stickerWords != null && !stickerWords.isEmpty()) {
            stickerDesc = new StringBuilder();

            String word;
            // Each word is followed by ".;", so ["hi", "yo"] becomes "hi.;yo.;". video_nick is
            // omitted when there are no sticker texts.
            for (Iterator video_name = stickerWords.iterator(); video_name.hasNext(); ((StringBuilder) stickerDesc).append(".;")) {
                word = (String) video_name.next();
                ((StringBuilder) stickerDesc).append(word);
            }
        }

        String video_name1 = !TextUtils.isEmpty(this.mDesc) ? this.mDesc : "";
        data.put("video_name", video_name1);
        if (stickerDesc != null) {
            data.put("video_nick", ((StringBuilder) stickerDesc).toString());
        }

        data.put("is_original", "1");
        // File size, width, height and duration come from the whole-video entry and
        // initVideoSizeAndDuration, all measured before the upload.
        data.put("photocubage", wholeVideoEntry.fileSize + "");
        data.put("width", mVideoWidth + "");
        data.put("height", mVideoHeight + "");
        // Sends "1" when local_video is set, while the subactiontype earlier uses "2" for the same
        // flag.
        data.put("is_shoot", this.finalPack.getBoolean("local_video", false) ? "1" : "2");
        data.put("feedid", feedId);
        data.put("video_total_time", mVideoDuration + "");
        StatReporter.statReport(data);
    }

    /**
     * Sends one stat per feature used in the feed, all tagged with the feed id and video file id:
     * material (1), each sticker (2), music (3), effect (4), filter (5), stroke (6), topic (7) and
     * picture-to-video template (8). Nothing is sent when the feed or its video is null.
     */
    private void reportFeedExtraStats(stMetaFeed feed) {
        if (feed != null && feed.video != null) {
            String sticker_id;
            Iterator iterator;
            Object data;
            // A missing material_id reads as "video_origin", so only a real material produces the
            // type 1 stat.
            if (!TextUtils.equals(this.finalPack.getString("material_id", "video_origin"), "video_origin")) {
                data = new HashMap();
                ((Map) data).put("actiontype", "9");
                ((Map) data).put("subactiontype", "1");
                ((Map) data).put("reserves2", this.materialId);
                ((Map) data).put("vid", feed.video.file_id);
                ((Map) data).put("feedid", feed.id);
                StatReporter.statReport((Map) data);
            }

            // Each sticker id gets its own report, so three stickers produce three stats.
            List stickerIds = this.finalPack.getStringArrayList("sticker_id");
            if (stickerIds != null && !stickerIds.isEmpty()) {
                iterator = stickerIds.iterator();

                while (iterator.hasNext()) {
                    sticker_id = (String) iterator.next();
                    data = new HashMap();
                    ((Map) data).put("actiontype", "9");
                    ((Map) data).put("subactiontype", "2");
                    ((Map) data).put("reserves2", sticker_id);
                    ((Map) data).put("vid", feed.video.file_id);
                    ((Map) data).put("feedid", feed.id);
                    StatReporter.statReport((Map) data);
                }
            }

            if (!TextUtils.isEmpty(this.finalPack.getString("music_id"))) {
                data = new HashMap();
                ((Map) data).put("actiontype", "9");
                ((Map) data).put("subactiontype", "3");
                ((Map) data).put("reserves2", this.finalPack.getString("music_id"));
                ((Map) data).put("vid", feed.video.file_id);
                ((Map) data).put("feedid", feed.id);
                StatReporter.statReport((Map) data);
            }

            if (!TextUtils.isEmpty(this.effectId)) {
                data = new HashMap();
                ((Map) data).put("actiontype", "9");
                ((Map) data).put("subactiontype", "4");
                ((Map) data).put("reserves2", this.effectId);
                ((Map) data).put("vid", feed.video.file_id);
                ((Map) data).put("feedid", feed.id);
                StatReporter.statReport((Map) data);
            }

            if (!TextUtils.isEmpty(this.finalPack.getString("filter_id"))) {
                data = new HashMap();
                ((Map) data).put("actiontype", "9");
                ((Map) data).put("subactiontype", "5");
                ((Map) data).put("reserves2", this.finalPack.getString("filter_id"));
                ((Map) data).put("vid", feed.video.file_id);
                ((Map) data).put("feedid", feed.id);
                StatReporter.statReport((Map) data);
            }

            if (!TextUtils.isEmpty(this.finalPack.getString("stroke_id"))) {
                data = new HashMap();
                ((Map) data).put("actiontype", "9");
                ((Map) data).put("subactiontype", "6");
                ((Map) data).put("reserves2", this.finalPack.getString("stroke_id"));
                ((Map) data).put("vid", feed.video.file_id);
                ((Map) data).put("feedid", feed.id);
                StatReporter.statReport((Map) data);
            }

            if (!TextUtils.isEmpty(this.topicId) || this.topic != null) {
                data = new HashMap();
                ((Map) data).put("actiontype", "9");
                ((Map) data).put("subactiontype", "7");
                ((Map) data).put("reserves2", this.topic != null ? this.topic.id : this.topicId);
                ((Map) data).put("vid", feed.video.file_id);
                ((Map) data).put("feedid", feed.id);
                StatReporter.statReport((Map) data);
            }

            if (!TextUtils.isEmpty(this.picToVideoTemplateId)) {
                data = new HashMap();
                ((Map) data).put("actiontype", "9");
                ((Map) data).put("subactiontype", "8");
                ((Map) data).put("reserves2", this.picToVideoTemplateId);
                ((Map) data).put("vid", feed.video.file_id);
                ((Map) data).put("feedid", feed.id);
                StatReporter.statReport((Map) data);
            }

        }
    }

    /**
     * Removes the task's temporary files: the cover, every segment file, the whole video unless it
     * is kept for save_to_local, the original audio and stroke files, and the draft directory.
     */
    final void deleteCachedFiles() {
        FileUtils.delete(this.coverPath);
        VideoFileEntry entry;
        Iterator iterator;
        if (!Utils.isEmpty(this.segmentedVideosA)) {
            iterator = this.segmentedVideosA.iterator();

            while (iterator.hasNext()) {
                entry = (VideoFileEntry) iterator.next();
                if (entry != null) {
                    FileUtils.delete(entry.filePath);
                }
            }
        }

        if (!Utils.isEmpty(this.segmentedVideosB)) {
            iterator = this.segmentedVideosB.iterator();

            while (iterator.hasNext()) {
                entry = (VideoFileEntry) iterator.next();
                if (entry != null) {
                    FileUtils.delete(entry.filePath);
                }
            }
        }

        if (this.finalPack != null) {
            // With save_to_local the whole video is kept because the watermark job reads it after
            // this cleanup.
            if (!this.finalPack.getBoolean("save_to_local", false) && this.wholeVideoEntry != null) {
                FileUtils.delete(this.wholeVideoEntry.filePath);
            }

            FileUtils.delete(this.finalPack.getString("KEY_ORGINAL_M4A_PATH"));
            FileUtils.delete(this.finalPack.getString("stroke_file"));
        } else {
            Logger.e("FeedPostTask", "deleteCachedFiles but no bundle ,may be restore error?");
        }

        // A null bundle also means no draft id, so the draft folder is left in place.
        String draftId = this.finalPack != null ? this.finalPack.getString("draft_id") : null;
        if (!TextUtils.isEmpty(draftId)) {
            FileUtils.delete(CameraUtil.getDraftDir(draftId));
        }

    }

    /**
     * Upload is complete only when a cover URL exists and no entry in uploadResults is null. An
     * empty map passes once the cover URL is set.
     */
    protected boolean checkUploadResults() {
        Logger.d("FeedPostTask", "checkUploadResults");
        if (!TextUtils.isEmpty(this.coverUrl)) {
            synchronized (this.uploadResults) {
                Iterator iterator = this.uploadResults.keySet().iterator();

                VideoFileEntry entry;
                UploadResult uploadResult;
                // Loops until it finds a null result (failure) or runs out of keys (success).
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    entry = (VideoFileEntry) iterator.next();
                    uploadResult = this.uploadResults.get(entry);
                } while (uploadResult != null);

                Logger.e("FeedPostTask", entry.filePath + " has upload failed");
                return false;
            }
        } else {
            Logger.e("FeedPostTask", "cover upload fail:" + this.coverUrl + ",path:" + this.coverPath);
            return false;
        }
    }

    /**
     * Reports whether the task can still be run from its local files. There must be a cover path,
     * and either a cover URL or the cover file on disk. The upload list must be non-empty and
     * every file in it must exist.
     */
    public boolean isAvailable() {
        if (this.coverPath == null) {
            return false;
        } else if (!TextUtils.isEmpty(this.coverUrl) || FileUtils.exists(this.coverPath)) {
            if (this.allNeedUploadFiles != null && !this.allNeedUploadFiles.isEmpty()) {
                Iterator iterator = this.allNeedUploadFiles.iterator();

                VideoFileEntry entry;
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    entry = (VideoFileEntry) iterator.next();
                } while (FileUtils.exists(entry.filePath));

                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Effect settings copied from the bundle; effectId is also logged in encodeVideo and reported
     * in reportFeedExtraStats.
     */
    private String effectId;
    private String effectMusicId;
    private String effectMusicPath;
    private HashMap<String, Object> effectParams;

    /**
     * Loads task fields from the bundle and builds fresh upload state. A new uploadResults and
     * allNeedUploadFiles are made each time, with the whole video as the only pending file. A null
     * bundle changes nothing.
     */
    private void initData(Bundle finalPack) {
        if (finalPack != null) {
            this.uploadResults = new HashMap();
            this.allNeedUploadFiles = new ArrayList();
            this.ownerId = VideoObjectFactory.getUid();
            this.allNeedUploadFilesJson = finalPack.getString("M_ALL_NEED_UPLOAD_FILES_JSON", (String) null);
            this.coverUrl = finalPack.getString("M_COVER_URL", (String) null);
            this.finalPath = finalPack.getString("M_FINAL_PATH", (String) null);
            this.onlineUgcVideosJson = finalPack.getString("M_ONLINE_UGC_VIDEOS_JSON", (String) null);
            this.segmentedVideoPathsAJson = finalPack.getString("M_SEGMENTED_VIDEO_PATHS_A_JSON", (String) null);
            this.segmentedVideoPathsBJson = finalPack.getString("M_SEGMENTED_VIDEO_PATHS_B_JSON", (String) null);
            // A uuid saved under M_UUID by an earlier save() replaces the one made in the
            // constructor, so a restored task keeps its stored key.
            String uuidStr = finalPack.getString("M_UUID", (String) null);
            if (!TextUtils.isEmpty(uuidStr)) {
                this.uuid = uuidStr;
            }

            this.uploadResultsJson = finalPack.getString("M_UPLOAD_RESULTS_JSON", (String) null);
            this.videoFileId = finalPack.getString("M_VIDEO_FILE_ID", (String) null);
            this.wholeVideoEntryJson = finalPack.getString("M_WHOLE_VIDEO_ENTRY_JSON", (String) null);
            this.ugcVideo = (stMetaUgcVideo) finalPack.getSerializable("online_segmented_video");
            MusicMaterialMetaData musicMaterialMetaData = (MusicMaterialMetaData) finalPack.getParcelable("MUSIC_META_DATA");
            this.materialId = finalPack.getString("material_id", (String) null);
            MusicMaterialMetaData followShotMusicMaterialMetaData = (MusicMaterialMetaData) finalPack.getParcelable("FOLLOW_SHOT_MUSIC_META_DATA");
            // Music comes from MUSIC_META_DATA first, then from the follow-shot metadata, and is
            // cleared when neither is present.
            if (musicMaterialMetaData != null) {
                this.musicId = musicMaterialMetaData.id;
                this.musicName = musicMaterialMetaData.name;
                this.musicThumbUrl = musicMaterialMetaData.thumbUrl;
            } else if (followShotMusicMaterialMetaData != null) {
                this.musicId = followShotMusicMaterialMetaData.id;
                this.musicName = followShotMusicMaterialMetaData.name;
                this.musicThumbUrl = followShotMusicMaterialMetaData.thumbUrl;
            } else {
                this.musicId = null;
                this.musicName = null;
                this.musicThumbUrl = null;
            }

            // Missing keys default to material type 1, empty topic, description and competition
            // id, and schema platform 0.
            this.materialType = finalPack.getInt("material_type", 1);
            this.topicId = finalPack.getString("topic_id", "");
            this.topic = (stMetaTopic) finalPack.getSerializable("topic");
            this.mDesc = finalPack.getString("desc", "");
            this.characterId = finalPack.getString("character_id", (String) null);
            this.previousCharacterId = finalPack.getString("previous_character_id", (String) null);
            this.coverPath = finalPack.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH", (String) null);
            this.competitionId = finalPack.getString("competition_id", "");
            this.schemaPlat = finalPack.getInt("SCHEMA_PLAT", 0);
            this.topicCompetitionTips = finalPack.getString("TOPIC_COMPETITION_TIPS");
            this.topicCompetitionIcon = finalPack.getString("TOPIC_COMPETITION_ICON");
            Logger.d("FeedPostTask", "tips:" + this.topicCompetitionTips + ",icon:" + this.topicCompetitionIcon);
            this.videoMd5 = finalPack.getString("VIDEO_MD5");
            this.effectParams = (HashMap) finalPack.getSerializable("effect_params");
            this.effectMusicPath = finalPack.getString("effect_music_path");
            this.effectMusicId = finalPack.getString("effect_music_id");
            this.effectId = finalPack.getString("effect_id");
            this.picToVideoTemplateId = finalPack.getString("pic_to_video_template_id");
            // Bundle getters without a default give 0 and false for missing keys.
            this.picMixVideoType = finalPack.getInt("pic_mix_video_type");
            this.syncQzone = finalPack.getBoolean("sync_qzone");
            this.uploadOneSelfVisible = finalPack.getBoolean("upload_one_self_visible");
            Logger.d("FeedPostTask", String.format("initData: effect_id=%s", this.effectId));
            String wholeVideoPath = finalPack.getString("whole_video_path", (String) null);
            // Missing paths are only logged; the entry is still created, and start() or validate()
            // later reject it because the file does not exist.
            if (TextUtils.isEmpty(wholeVideoPath) || !FileUtils.exists(wholeVideoPath)) {
                Logger.d("FeedPostTask", String.format("initData: invalid video file %s", wholeVideoPath));
            }

            if (TextUtils.isEmpty(this.coverPath) || !FileUtils.exists(this.coverPath)) {
                Logger.d("FeedPostTask", String.format("initData: invalid cover %s", this.coverPath));
            }

            // The entry's fileSize is set from disk only when the file exists; otherwise it keeps
            // whatever the constructor gave it.
            this.wholeVideoEntry = new VideoFileEntry(wholeVideoPath, 0);
            if (FileUtils.exists(wholeVideoPath)) {
                this.wholeVideoEntry.fileSize = FileUtils.length(wholeVideoPath);
            }

            synchronized (this.uploadResults) {
                this.uploadResults.put(this.wholeVideoEntry, (UploadResult) null);
            }

            this.allNeedUploadFiles.add(this.wholeVideoEntry);
            this.totalSize = 0L;
            this.uploadedSize = 0L;

            VideoFileEntry entry;
            for (Iterator iterator = this.allNeedUploadFiles.iterator(); iterator.hasNext(); this.totalSize += entry.fileSize) {
                entry = (VideoFileEntry) iterator.next();
            }

        }
    }

    /**
     * Takes the bundle from the final_pack extra and loads the task from it; a missing extra gives
     * a null bundle, so initData does nothing.
     */
    protected void initFromIntent(Intent data) {
        Logger.d("FeedPostTask", "feed posting init data entering");
        this.finalPack = data.getBundleExtra("final_pack");
        this.initData(this.finalPack);
    }

    /**
     * Measures the cover lazily and caches the size. Without a readable cover it returns 480,
     * since both branches of the type check give 480.
     */
    public int getCoverWidth() {
        if (this.coverSize == null) {
            this.coverSize = BitmapUtils.getBitmapSize(this.coverPath);
        }

        return this.coverSize != null ? this.coverSize.width : (FeedTypeUtils.isType1Or3(this.materialType) ? 480 : 480);
    }

    public int getCoverHeight() {
        if (this.coverSize == null) {
            this.coverSize = BitmapUtils.getBitmapSize(this.coverPath);
        }

        // Without a readable cover the height is 480 for material types matched by isType1Or3 and
        // 800 for the rest, so the fallback cover is either 480x480 or 480x800.
        return this.coverSize != null ? this.coverSize.height : (FeedTypeUtils.isType1Or3(this.materialType) ? 480 : 800);
    }

    /**
     * Same as applyState with no payload; only state 4 uses a payload.
     */
    public void setState(int state, String message) {
        this.applyState(state, (Object) null, message);
    }

    /**
     * Records the state, then tells the listener and posts a FeedPost event. The event codes are 1
     * → 10, 5 → 11, 4 → 12, 2 → 13, 3 → 14, and both 6 and 7 → 15. State 5 and 7 have no listener
     * call, and states without a case (such as 8) post nothing. Listener calls run on the caller's
     * thread.
     */
    final void applyState(int state, Object data, String message) {
        Logger.d("FeedPostTask", "setState: " + state);
        this.lastUpdateTime = System.currentTimeMillis();
        this.mState = state;
        this.stateMessage = message;
        try {
            switch (state) {
                case 1:
                    Logger.i("FeedPostTask", "setState started");
                    if (this.listener != null) {
                        this.listener.onStarted(this);
                    }

                    EventCenter.getInstance().post("FeedPost", 10, this);
                    break;
                case 2:
                    Logger.i("FeedPostTask", "setState failed");
                    if (this.listener != null) {
                        this.listener.onFailed(this);
                    }

                    EventCenter.getInstance().post("FeedPost", 13, this);
                    break;
                case 3:
                    Logger.i("FeedPostTask", "setState canceled");
                    if (this.listener != null) {
                        this.listener.onCanceled(this);
                    }

                    EventCenter.getInstance().post("FeedPost", 14, this);
                    break;
                case 4:
                    Logger.i("FeedPostTask", "setState completed");
                    if (this.listener != null) {
                        this.listener.onCompleted(this, (stMetaFeed) data);
                    }

                    EventCenter.getInstance().post("FeedPost", 12, this);
                    break;
                case 5:
                    Logger.i("FeedPostTask", "setState posting");
                    EventCenter.getInstance().post("FeedPost", 11, this);
                    break;
                case 6:
                    Logger.i("FeedPostTask", "setState error");
                    if (this.listener != null) {
                        this.listener.onError(this);
                    }

                    EventCenter.getInstance().post("FeedPost", 15, this);
                    break;
                case 7:
                    EventCenter.getInstance().post("FeedPost", 15, this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }

    }

    public int getState() {
        return this.mState;
    }

    /**
     * Turns bytes into the video percentage. When a file finishes, its bytes are added to
     * uploadedSize; otherwise the in-progress bytes are added only for the calculation. With
     * totalSize 1000 and 400 sent, the result is 40. With totalSize 0 the float division gives NaN
     * (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
     */
    private void updateProgress(long current, boolean finished) {
        if (finished) {
            this.uploadedSize += current;
            this.videoUploadProgress = (int) ((float) this.uploadedSize * 1.0F / (float) this.totalSize * 100.0F);
        } else {
            this.videoUploadProgress = (int) ((float) (this.uploadedSize + current) * 1.0F / (float) this.totalSize * 100.0F);
        }

        // Video progress never reaches 100 here; a fully uploaded run shows 99 until the post.
        if (this.videoUploadProgress == 100) {
            this.videoUploadProgress = 99;
        }

        this.notifyProgress();
        Logger.d("FeedPostTask", "UUID:" + this.uuid + "setProgress: " + this.mProgress);
    }

    // Overall progress is the mean of encoding, video upload and cover upload progress.
    private void notifyProgress() {
        this.lastUpdateTime = System.currentTimeMillis();
        // Integer division of the sum: encode 100, video 50 and cover 100 give 250 / 3 = 83.
        this.mProgress = (this.encodeProgress + this.videoUploadProgress + this.coverUploadProgress) / 3;
        if (this.listener != null) {
            Logger.d("FeedPostTask", "UUID:" + this.uuid + "notifyProgress: " + this.mProgress);
            this.listener.onProgress(this, this.mProgress);
        }

    }

    /**
     * Persists the task. It snapshots the live objects as JSON, writes the non-null values into
     * finalPack under M_* keys, marshals the whole bundle into Parcel bytes, and stores them in
     * TinListService under a list named by prefix plus uid, keyed by uuid. Nothing is stored when
     * there is no bundle.
     */
    public void save() {
        VideoFileEntry entry;
        Iterator iterator;
        if (this.ugcVideo != null) {
            this.onlineUgcVideosJson = GsonUtils.obj2Json(this.ugcVideo);
        }

        if (this.wholeVideoEntry != null) {
            this.wholeVideoEntryJson = GsonUtils.obj2Json(this.wholeVideoEntry);
        }

        if (this.segmentedVideosA != null) {
            this.segmentedVideoPathsAJson = GsonUtils.objList2Json(this.segmentedVideosA);
        }

        if (this.segmentedVideosB != null) {
            this.segmentedVideoPathsBJson = GsonUtils.objList2Json(this.segmentedVideosB);
        }

        if (this.allNeedUploadFiles != null) {
            this.allNeedUploadFilesJson = GsonUtils.objList2Json(this.allNeedUploadFiles);
        }

        if (this.uploadResults != null) {
            // Only finished results are kept, keyed by their position in allNeedUploadFiles; a key
            // missing from that list would be stored under -1.
            HashMap map = new HashMap();
            synchronized (this.uploadResults) {
                iterator = this.uploadResults.keySet().iterator();

                while (iterator.hasNext()) {
                    entry = (VideoFileEntry) iterator.next();
                    if (this.uploadResults.get(entry) != null) {
                        map.put(Integer.valueOf(this.allNeedUploadFiles.indexOf(entry)), this.uploadResults.get(entry));
                    }
                }
            }

            // The Gson TypeToken keeps the generic Map<Integer, UploadResult> type for
            // serialization.
            Type type = (new TypeToken<Map<Integer, UploadResult>>() {
            }).getType();
            this.uploadResultsJson = GsonUtils.obj2Json(map, type);
        }

        // Guarantees a primary key, since a task built with the no-arg constructor may have no
        // uuid.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = "FeedPostTask" + UUID.randomUUID();
        }

        Logger.d("FeedPostTask", "wayToSave: " + this.uuid);
        if (this.finalPack == null) {
            Logger.e("FeedPostTask", "something wrong in this task, why no bundle? this may not happen!");
        } else {
            synchronized (this.finalPack) {
                // Only non-null values are written, so a field that became null keeps its older
                // value in the bundle.
                if (this.allNeedUploadFilesJson != null) {
                    this.finalPack.putString("M_ALL_NEED_UPLOAD_FILES_JSON", this.allNeedUploadFilesJson);
                }

                if (this.coverUrl != null) {
                    this.finalPack.putString("M_COVER_URL", this.coverUrl);
                }

                if (this.finalPath != null) {
                    this.finalPack.putString("M_FINAL_PATH", this.finalPath);
                }

                if (this.onlineUgcVideosJson != null) {
                    this.finalPack.putString("M_ONLINE_UGC_VIDEOS_JSON", this.onlineUgcVideosJson);
                }

                if (this.ownerId != null) {
                    this.finalPack.putString("M_OWNER_ID", this.ownerId);
                }

                if (this.segmentedVideoPathsAJson != null) {
                    this.finalPack.putString("M_SEGMENTED_VIDEO_PATHS_A_JSON", this.segmentedVideoPathsAJson);
                }

                if (this.segmentedVideoPathsBJson != null) {
                    this.finalPack.putString("M_SEGMENTED_VIDEO_PATHS_B_JSON", this.segmentedVideoPathsBJson);
                }

                if (this.uuid != null) {
                    this.finalPack.putString("M_UUID", this.uuid);
                }

                if (this.uploadResultsJson != null) {
                    this.finalPack.putString("M_UPLOAD_RESULTS_JSON", this.uploadResultsJson);
                }

                if (this.videoFileId != null) {
                    this.finalPack.putString("M_VIDEO_FILE_ID", this.videoFileId);
                }

                if (this.wholeVideoEntryJson != null) {
                    this.finalPack.putString("M_WHOLE_VIDEO_ENTRY_JSON", this.wholeVideoEntryJson);
                }
            }

            BusinessData data = new BusinessData();
            data.setPrimaryKey(this.uuid);
            Parcel parcel = Parcel.obtain();
            parcel.setDataPosition(0);

            try {
                // A bundle value that cannot be parcelled is logged, and whatever bytes were
                // written before the failure are still stored.
                parcel.writeBundle(this.finalPack);
            } catch (Exception e) {
                Logger.e("FeedPostTask", "writeBundle fail", e);
            }

            data.setTimeStamp(System.currentTimeMillis());
            data.setBinaryData(parcel.marshall());
            TinListService.getInstance().updateData("FeedPostTaskNew" + VideoObjectFactory.getUid(), data);
            // The parcel is recycled only after marshall() has copied its bytes.
            parcel.recycle();
        }

    }

    /**
     * Removes the stored record and the cached files on an io thread; it always returns true,
     * before the work runs.
     */
    public boolean delete() {
        Logger.i("FeedPostTask", "delete: " + this.uuid);
        rx.Observable.just(Integer.valueOf(0))
                .subscribeOn(Schedulers.io())
                .subscribe(this::deleteTaskData);
        return true;
    }

    /**
     * The stored record is removed only when a uuid exists, but cached files are removed either
     * way.
     */
    final void deleteTaskData(Integer ignore) {
        if (!TextUtils.isEmpty(this.uuid)) {
            TinListService.getInstance().deleteData("FeedPostTaskNew" + VideoObjectFactory.getUid(), this.uuid);
        }

        this.deleteCachedFiles();
    }

    /**
     * Runs save() on an io thread and returns at once, so the caller never blocks on marshalling
     * or storage.
     */
    public void saveOrUpdate() {
        Logger.i("FeedPostTask", "saveOrUpdate");
        Logger.d("FeedPostTask", "saveOrUpdate: owner id " + this.ownerId);
        rx.Observable.just(Integer.valueOf(0))
                .subscribeOn(Schedulers.io())
                .subscribe(this::saveInBackground)
        ;
    }

    final void saveInBackground(Integer ignore) {
        this.save();
    }

    public String getUUID() {
        return this.uuid;
    }

    // Upload results are written as an index into allNeedUploadFiles followed by the result.
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Field order here must match readExternal exactly. Null or empty strings are written as
        // "", so they read back as "" rather than null.
        out.writeObject(this.ugcVideo);
        out.writeUTF(TextUtils.isEmpty(this.materialId) ? "" : this.materialId);
        out.writeUTF(TextUtils.isEmpty(this.musicId) ? "" : this.musicId);
        out.writeUTF(TextUtils.isEmpty(this.musicThumbUrl) ? "" : this.musicThumbUrl);
        out.writeUTF(TextUtils.isEmpty(this.musicName) ? "" : this.musicName);
        out.writeInt(this.materialType);
        out.writeUTF(TextUtils.isEmpty(this.videoFileId) ? "" : this.videoFileId);
        out.writeUTF(TextUtils.isEmpty(this.topicId) ? "" : this.topicId);
        out.writeObject(this.topic);
        out.writeUTF(TextUtils.isEmpty(this.mDesc) ? "" : this.mDesc);
        out.writeUTF(TextUtils.isEmpty(this.characterId) ? "" : this.characterId);
        out.writeUTF(TextUtils.isEmpty(this.previousCharacterId) ? "" : this.previousCharacterId);
        out.writeUTF(TextUtils.isEmpty(this.coverPath) ? "" : this.coverPath);
        out.writeUTF(TextUtils.isEmpty(this.coverUrl) ? "" : this.coverUrl);
        out.writeObject(this.wholeVideoEntry);
        out.writeUTF(TextUtils.isEmpty(this.finalPath) ? "" : this.finalPath);
        out.writeUTF(TextUtils.isEmpty(this.uuid) ? "" : this.uuid);
        // A null and an empty list are both written as count 0, followed by that many entries.
        if (this.segmentedVideosA != null && !this.segmentedVideosA.isEmpty()) {
            out.writeInt(this.segmentedVideosA.size());
            Iterator entriesA = this.segmentedVideosA.iterator();

            while (entriesA.hasNext()) {
                VideoFileEntry size = (VideoFileEntry) entriesA.next();
                out.writeObject(size);
            }
        } else {
            out.writeInt(0);
        }

        if (this.segmentedVideosB != null && !this.segmentedVideosB.isEmpty()) {
            out.writeInt(this.segmentedVideosB.size());
            Iterator entriesB = this.segmentedVideosB.iterator();

            while (entriesB.hasNext()) {
                VideoFileEntry entryB = (VideoFileEntry) entriesB.next();
                out.writeObject(entryB);
            }
        } else {
            out.writeInt(0);
        }

        out.writeLong(this.totalSize);
        out.writeLong(this.uploadedSize);
        int count;
        if (this.allNeedUploadFiles != null && !this.allNeedUploadFiles.isEmpty()) {
            count = this.allNeedUploadFiles.size();
            out.writeInt(count);
            Iterator entries = this.allNeedUploadFiles.iterator();

            while (entries.hasNext()) {
                VideoFileEntry entry = (VideoFileEntry) entries.next();
                out.writeObject(entry);
            }
        } else {
            out.writeInt(0);
        }

        // Non-null results are counted first so the reader knows how many index/result pairs
        // follow; a map of only null values writes 0.
        if (this.uploadResults != null && !this.uploadResults.isEmpty()) {
            count = 0;
            Iterator results = this.uploadResults.values().iterator();

            while (results.hasNext()) {
                UploadResult result = (UploadResult) results.next();
                if (result != null) {
                    ++count;
                }
            }

            out.writeInt(count);
            synchronized (this.uploadResults) {
                results = this.uploadResults.keySet().iterator();

                while (results.hasNext()) {
                    VideoFileEntry key = (VideoFileEntry) results.next();
                    UploadResult value = this.uploadResults.get(key);
                    if (value != null) {
                        // The index ties the result to its file in allNeedUploadFiles, which was
                        // written just above in the same order.
                        out.writeInt(this.allNeedUploadFiles.indexOf(key));
                        out.writeObject(value);
                    }
                }
            }
        } else {
            out.writeInt(0);
        }

    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.ugcVideo = (stMetaUgcVideo) in.readObject();
        this.materialId = in.readUTF();
        this.musicId = in.readUTF();
        this.musicThumbUrl = in.readUTF();
        this.musicName = in.readUTF();
        this.materialType = in.readInt();
        this.videoFileId = in.readUTF();
        this.topicId = in.readUTF();
        this.topic = (stMetaTopic) in.readObject();
        this.mDesc = in.readUTF();
        this.characterId = in.readUTF();
        this.previousCharacterId = in.readUTF();
        this.coverPath = in.readUTF();
        this.coverUrl = in.readUTF();
        this.wholeVideoEntry = (VideoFileEntry) in.readObject();
        this.finalPath = in.readUTF();
        this.uuid = in.readUTF();
        int size = in.readInt();
        VideoFileEntry entry;
        int i;
        if (size > 0) {
            this.segmentedVideosA = new ArrayList();

            for (i = 0; i < size; ++i) {
                entry = (VideoFileEntry) in.readObject();
                this.segmentedVideosA.add(entry);
            }
        }

        size = in.readInt();
        if (size > 0) {
            this.segmentedVideosB = new ArrayList();

            for (i = 0; i < size; ++i) {
                entry = (VideoFileEntry) in.readObject();
                this.segmentedVideosB.add(entry);
            }
        }

        this.totalSize = in.readLong();
        this.uploadedSize = in.readLong();
        this.allNeedUploadFiles = new ArrayList();
        size = in.readInt();
        if (size > 0) {
            for (i = 0; i < size; ++i) {
                entry = (VideoFileEntry) in.readObject();
                this.allNeedUploadFiles.add(entry);
            }
        }

        // Every file starts without an upload result.
        this.uploadResults = new HashMap();
        // Every restored file is marked pending before the stored results overwrite the finished
        // ones, so files without a saved result will be uploaded again.
        for (i = 0; i < this.allNeedUploadFiles.size(); ++i) {
            synchronized (this.uploadResults) {
                this.uploadResults.put(this.allNeedUploadFiles.get(i), (UploadResult) null);
            }
        }

        // Each pair restores a result at its saved index; an index outside the list, such as -1,
        // throws IndexOutOfBoundsException.
        size = in.readInt();
        if (size > 0) {
            for (i = 0; i < size; ++i) {
                int index = in.readInt();
                UploadResult res = (UploadResult) in.readObject();
                synchronized (this.uploadResults) {
                    this.uploadResults.put(this.allNeedUploadFiles.get(index), res);
                }
            }
        }

    }

    /**
     * Starts the upload for the next pending file at or after uploadIndex and returns;
     * onTaskFinished moves the index on and calls back in. Finished files are skipped, and when
     * none are left the chain ends in onUploadCompleted. Paused or canceled tasks stop here with
     * only a log.
     */
    void uploadNextVideo() {
        Logger.d("FeedPostTask", "feed posting upload video enter");
        this.notifyProgress();
        if (this.allNeedUploadFiles != null && this.reqCancelMode == MODE_NORMAL) {
            while (this.uploadIndex < this.allNeedUploadFiles.size()) {
                VideoFileEntry entry = this.allNeedUploadFiles.get(this.uploadIndex);
                // A file needs uploading only when its key is present with a null result. A file
                // missing from the map is skipped as well, and checkUploadResults never sees it.
                if (this.uploadResults.containsKey(entry) && this.uploadResults.get(entry) == null) {
                    this.videoUploadStartTime = System.currentTimeMillis();
                    // Each video request gets a fresh flow id and wraps the file path in a video
                    // object from VideoObjectFactory.
                    VideoUploadRequest request = new VideoUploadRequest(this, VideoObjectFactory.createVideoObject(entry.filePath), createFlowId(), System.currentTimeMillis());
                    request.startUpload();
                    this.currentUploadTask = request;
                    return;
                }

                ++this.uploadIndex;
            }

            // Reached when every remaining file already has a result, for example on a restart
            // after all uploads finished but posting failed.
            this.onUploadCompleted();
        } else {
            Logger.d("FeedPostTask", "uploadNextVideo mReqCancelMode=" + this.reqCancelMode);
        }

    }

    /**
     * Cover upload succeeded: the returned URL becomes the feed's first image, and video uploads
     * begin.
     */
    @Override
    public void onSuccess(String response, String url) {
        Logger.d("FeedPostTask", "feed posting upload cover success");
        this.coverUrl = url;
        this.coverUploadProgress = 100;
        this.uploadNextVideo();
    }

    /**
     * A cover upload failure fails the whole task (state 2); coverUrl stays empty, so a restart
     * uploads the cover again.
     */
    @Override
    public void onError(int errCode, String msg) {
        Logger.e("FeedPostTask", "feed posting upload cover failed, errCode:" + errCode + ", msg:" + msg);
        this.setState(2, (String) null);
        WSReporterProxy.g().reportUploadResult(errCode, -1L);
    }

    /**
     * Reads duration, width and height of the whole video with MediaMetadataRetriever keys 9, 18
     * and 19. A missing value makes Integer.valueOf throw NumberFormatException, which switches to
     * the software decoder. If both fail, the fields keep their previous values.
     */
    private void initVideoSizeAndDuration() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(this.wholeVideoEntry.filePath);
            this.mVideoDuration = Integer.valueOf(retriever.extractMetadata(9)).intValue();
            this.mVideoWidth = Integer.valueOf(retriever.extractMetadata(18)).intValue();
            this.mVideoHeight = Integer.valueOf(retriever.extractMetadata(19)).intValue();
        } catch (Exception e) {
            // The retriever is released here because this branch returns before the normal release
            // below.
            try {
                retriever.release();
            } catch (Exception releaseError) {
                Logger.e("FeedPostTask", "release", releaseError);
            }
            Logger.e("FeedPostTask", "initVideoSizeNDuration with e,", e);
            // Fallback reading; the decoder is always released, even when its getters throw.
            SoftVideoDecoder decoder = new SoftVideoDecoder(this.wholeVideoEntry.filePath);

            try {
                this.mVideoWidth = decoder.getWidth();
                this.mVideoHeight = decoder.getHeight();
                this.mVideoDuration = (int) decoder.getDuration();
            } catch (Exception e2) {
                Logger.e("FeedPostTask", "initVideoSizeNDuration with e2,", e2);
            } finally {
                decoder.release();
            }
            return;
        }

        try {
            retriever.release();
        } catch (Exception releaseError) {
            Logger.e("FeedPostTask", "release", releaseError);
        }
    }

    @Override
    public void onTaskFinished(String response, String fileId) {
        Logger.d("FeedPostTask", "feed posting upload video sunccess");
        Logger.d("FeedPostTask", "upload video success,index:" + this.uploadIndex + ",vid:" + fileId + ",mAllNeedUploadFiles size:" + this.allNeedUploadFiles.size());
        if (this.uploadIndex < this.allNeedUploadFiles.size()) {
            VideoFileEntry result = this.allNeedUploadFiles.get(this.uploadIndex);
            UploadResult file = new UploadResult();
            stMetaUgcVideoSeg seg = new stMetaUgcVideoSeg();
            File file1 = new File(result.filePath);
            if (file1 != null && file1.exists()) {
                // The length is cast to int, so files of 2 GiB or more wrap to a negative size; a
                // missing file leaves the default.
                seg.file_size = (int) file1.length();
            }


            seg.sha1 = FileUtils.getSHA1(result.filePath);

            seg.file_id = fileId;
            seg.play_index = result.playSeq;
            // The MD5 is computed once from the first uploaded file and then reused, so every
            // segment carries the same value.
            if (this.videoMd5 == null || this.videoMd5.isEmpty()) {
                this.videoMd5 = MD5Util.getMD5Code(result.filePath);
            }

            seg.md5 = this.videoMd5;
            file.segment = seg;
            synchronized (this.uploadResults) {
                this.uploadResults.put(result, file);
            }
        }

        // Dimensions and duration from initVideoSizeAndDuration are stored on the whole-video
        // segment, which postFeed sends as the main video.
        if (this.uploadResults != null && this.uploadResults.containsKey(this.wholeVideoEntry) && this.uploadResults.get(this.wholeVideoEntry) != null && this.uploadResults.get(this.wholeVideoEntry).segment != null) {
            this.uploadResults.get(this.wholeVideoEntry).segment.duration = this.mVideoDuration;
            this.uploadResults.get(this.wholeVideoEntry).segment.width = this.mVideoWidth;
            this.uploadResults.get(this.wholeVideoEntry).segment.height = this.mVideoHeight;
            Logger.d("FeedPostTask", "duration:" + this.mVideoDuration + ", width:" + this.mVideoWidth + ", height:" + this.mVideoHeight);
        }

        // After the increment, below size means more files to upload, equal means all files done,
        // and above size means this callback came after the list was finished and is ignored.
        ++this.uploadIndex;
        if (this.uploadIndex < this.allNeedUploadFiles.size()) {
            this.uploadNextVideo();
        } else if (this.uploadIndex > this.allNeedUploadFiles.size()) {
            Logger.e("FeedPostTask", "upload twice? aha, skip this callback!!!");
        } else {
            this.onUploadCompleted();
        }

    }

    @Override
    public void onFailed(int errCode, String msg) {
        Logger.e("FeedPostTask", "feed posting upload video failed, errCode:" + errCode + ",msg:" + msg);
        this.setState(2, (String) null);
        WSReporterProxy.g().reportUploadResult(errCode, -1L);
    }

    @Override
    public void onProgress(long current, long total) {
        this.coverUploadProgress = (int) ((float) current / (float) total * 100.0F);
        this.notifyProgress();
    }

    @Override
    public void onSpeedUpdate(long contextId, long bps) {
        this.lastUpdateTime = System.currentTimeMillis();
        this.updateProgress(contextId, contextId == bps);
    }

    @Override
    public void onStateChanged() {
        this.notifyProgress();
    }

    /**
     * The same precondition start() checks: a bundle and an existing whole video file.
     */
    public boolean validate() {
        if (this.wholeVideoEntry != null && FileUtils.exists(this.wholeVideoEntry.filePath) && this.finalPack != null) {
            return true;
        } else {
            Logger.d("FeedPostTask", "validate: invalid params");
            return false;
        }
    }

    /**
     * Handles the encoder's result message on the encodeHandler thread and clears the encoding
     * flag first. On success it repoints the whole video at the output, saves, and starts the
     * upload. Failures set state 6 with report code -1 (encoder said no), -2 (output missing) or
     * -3 (no data in the message).
     */
    private void handleEncodeResult(Message msg) {
        this.encoding = false;
        long timeUsed = -1L;
        HashMap serviceTag = new HashMap();
        if (msg != null && msg.getData() != null) {
            if (msg.getData().getBoolean("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_ENCODE_RESULT")) {
                String outPath = this.finalPack.getString("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_RESULT_PATH");
                if (!TextUtils.isEmpty(outPath) && (new File(outPath)).exists()) {
                    Logger.d("FeedPostTask", String.format("%s: %s", new Object[]{"handleEncodeResult", outPath}));
                    // A task canceled while encoding discards the new output and keeps state 3,
                    // with no upload started.
                    if (this.mState == 3) {
                        FileUtils.delete(outPath);
                        Logger.d("FeedPostTask", "task has been cancel");
                    } else {
                        if (this.encodeStartTime > 0L) {
                            timeUsed = System.currentTimeMillis() - this.encodeStartTime;
                            this.encodeStartTime = 0L;
                        }

                        WSReporterProxy.g().reportEncodeResult(0, timeUsed);
                        serviceTag.clear();
                        serviceTag.put("tag", "FeedPostTask");
                        serviceTag.put("result", "success");
                        serviceTag.put("detail", "phrase:final");
                        WSReporterProxy.g().reportMergeVideoResultSoftware(0, timeUsed, WSReporterProxy.getAttachJsonString(serviceTag));
                        // The output becomes finalPath, so a later start() finds it and skips
                        // encoding; the rebuild below queues it as the only pending file.
                        this.finalPath = outPath;
                        this.wholeVideoEntry.filePath = this.finalPath;
                        this.wholeVideoEntry.fileSize = FileUtils.length(this.finalPath);
                        this.uploadResults.clear();
                        synchronized (this.uploadResults) {
                            this.uploadResults.put(this.wholeVideoEntry, (UploadResult) null);
                        }

                        this.allNeedUploadFiles.clear();
                        this.allNeedUploadFiles.add(this.wholeVideoEntry);
                        this.totalSize = 0L;
                        this.uploadedSize = 0L;

                        VideoFileEntry entry;
                        for (Iterator iterator = this.allNeedUploadFiles.iterator(); iterator.hasNext(); this.totalSize += entry.fileSize) {
                            entry = (VideoFileEntry) iterator.next();
                        }

                        // Saved before uploading so the new finalPath and upload list survive a
                        // restart.
                        this.saveOrUpdate();
                        this.encodeProgress = 100;
                        this.doUpload();
                    }
                } else {
                    Logger.e("FeedPostTask", "handleEncodeResult: invalidate output file");
                    this.setState(6, (String) null);
                    WSReporterProxy.g().reportEncodeResult(-2, -1L);
                    serviceTag.clear();
                    serviceTag.put("tag", "FeedPostTask");
                    serviceTag.put("result", "fail");
                    serviceTag.put("error_code", String.valueOf(-2));
                    serviceTag.put("detail", "phrase:encode");
                    WSReporterProxy.g().reportMergeVideoResultSoftware(-2, -1L, WSReporterProxy.getAttachJsonString(serviceTag));
                }
            } else {
                WSReporterProxy.g().reportEncodeResult(-1, -1L);
                serviceTag.put("tag", "FeedPostTask");
                serviceTag.put("result", "fail");
                serviceTag.put("error_code", String.valueOf(-1));
                serviceTag.put("detail", "phrase:encode");
                WSReporterProxy.g().reportMergeVideoResultSoftware(-1, -1L, WSReporterProxy.getAttachJsonString(serviceTag));
                Logger.e("FeedPostTask", "handleEncodeResult: encode error");
                this.setState(6, (String) null);
            }
        } else {
            Logger.e("FeedPostTask", "handleEncodeResult: erros message");
            this.setState(6, (String) null);
            WSReporterProxy.g().reportEncodeResult(-3, -1L);
            serviceTag.clear();
            serviceTag.put("tag", "FeedPostTask");
            serviceTag.put("result", "fail");
            serviceTag.put("error_code", String.valueOf(-3));
            serviceTag.put("detail", "phrase:encode");
            WSReporterProxy.g().reportMergeVideoResultSoftware(-3, -1L, WSReporterProxy.getAttachJsonString(serviceTag));
        }

    }

    /**
     * Encoder progress becomes the encode percentage; a missing key reads as 0.
     */
    private void handleEncodeProgress(Message msg) {
        if (msg != null && msg.getData() != null) {
            this.encodeProgress = msg.getData().getInt("KEY_OSCAR_ENCODE_VIDEO_OUTPUT_ENCODE_PROGRESS");
            this.notifyProgress();
        } else {
            Logger.w("FeedPostTask", "handleEncodeProgress: error message");
        }
    }

    /**
     * Builds and sends the NewPostFeed request; it is static and takes every value as an argument.
     * It returns the generated request id in all cases. With no main video segment the listener's
     * onError runs at once and nothing is sent. It also fills the given video's orientation.
     */
    public static long postFeed(String uuid, String materialID, String musicID, String musicName, int materialType, String musicThumbUrl,
                                String characterId, String previousCharacterId, ArrayList<stMetaUgcImage> coverList, stMetaUgcVideoSeg video, ArrayList<stMetaUgcVideoSeg> segmentVideo, ArrayList<stMetaUgcVideoSeg> segmentVideoB,
                                stMetaUgcVideo originVideo, String competitionId, int schemaPlat, String topicId, stMetaTopic topic, String desc, Bundle finalPack, final RequestListener listener) {
        long reqId = Utils.generateUniqueId();
        if (video == null) {
            listener.onError((BaseRequest) null, -1, "发布失败");
        } else {
            BaseRequest req = new BaseRequest(reqId, "NewPostFeed") {
            };
            // For material types matched by isType7Or8 with no material id, a fixed placeholder id
            // and name are used.
            if (FeedTypeUtils.isType7Or8(materialType) && TextUtils.isEmpty(materialID)) {
                materialID = "shankayuanchuang";
                musicName = "原创";
            }

            // Sticker text is read under this exact key and goes into the request's reserve map.
            String stikerWord = finalPack.getString("stikcer_word", "");
            boolean syncQzone = finalPack.getBoolean("sync_qzone", false);
            boolean uploadOneSelfVisible = finalPack.getBoolean("upload_one_self_visible", false);
            // A sync-choice stat is sent before the request is built; the HashMap only holds stat
            // fields.
            HashMap stMetaFeedExternInfo = new HashMap();
            stMetaFeedExternInfo.put("actiontype", "8");
            stMetaFeedExternInfo.put("subactiontype", "28");
            stMetaFeedExternInfo.put("reserves", syncQzone ? "1" : "2");
            StatReporter.statReport(stMetaFeedExternInfo);
            stNewPostFeedReq stMetaFeedExternInfo1 = new stNewPostFeedReq();
            stMetaFeedExternInfo1.type = materialType;
            stMetaFeedExternInfo1.wording = musicName == null ? "" : musicName;
            stMetaFeedExternInfo1.material_id = materialID == null ? "" : materialID;
            stMetaFeedExternInfo1.music_id = musicID == null ? "" : musicID;
            stMetaFeedExternInfo1.material_desc = musicName == null ? "" : musicName;
            stMetaFeedExternInfo1.material_thumburl = musicThumbUrl == null ? "" : musicThumbUrl;
            stMetaFeedExternInfo1.video = video;
            stMetaFeedExternInfo1.ugc_images = coverList;
            // The topic object's id wins over the topicId argument, and a missing topic id is sent
            // as "".
            if (topic != null) {
                topicId = topic.id;
            } else if (TextUtils.isEmpty(topicId)) {
                topicId = "";
            }

            stMetaFeedExternInfo1.topic_id = topicId;
            stMetaFeedExternInfo1.topic = topic;
            stMetaFeedExternInfo1.desc = desc == null ? "" : desc;
            stMetaFeedExternInfo1.is_sync_qzone = syncQzone ? 1 : 0;
            stMetaFeedExternInfo stMetaFeedExternInfo2 = new stMetaFeedExternInfo();
            stMetaFeedExternInfo2.visible_type = uploadOneSelfVisible ? 1 : 0;
            stMetaFeedExternInfo1.extern_info = stMetaFeedExternInfo2;
            if (finalPack.containsKey("interact_video_des")) {
                stMetaFeedExternInfo1.interaction = (stMetaInteraction) finalPack.getSerializable("interact_video_des");
            }

            // The reserve map carries the sticker text, the task uuid and device details under
            // fixed integer keys.
            Map reserve = new HashMap();
            reserve.put(Integer.valueOf(7), stikerWord);
            reserve.put(12, uuid);
            reserve.put(16, DeviceUtils.getMobileDetailInfo());
            stMetaFeedExternInfo1.reserve = reserve;
            stMetaFeedExternInfo1.video_cover = new stMetaCover();
            // The stored cover time is divided by 1000, so 1500 becomes 1.5f.
            stMetaFeedExternInfo1.video_cover.cover_time = (float) finalPack.getLong("cover_time", 0L) * 1.0F / 1000.0F;
            // Latitude, longitude and altitude are filled only when a location is available; the
            // place names always come from the bundle, defaulting to "".
            Location location = SdkContext.getInfoProvider().getLocation();
            stMetaFeedExternInfo1.geoInfo = new stMetaGeoInfo();
            if (location != null) {
                Logger.i("FeedPostTask", "Latitude:" + location.getLatitude() + ",Longitude:" + location.getLongitude() + ",Altitude:" + location.getAltitude());
                stMetaFeedExternInfo1.geoInfo.latitude = (float) location.getLatitude();
                stMetaFeedExternInfo1.geoInfo.longitude = (float) location.getLongitude();
                stMetaFeedExternInfo1.geoInfo.altitude = (float) location.getAltitude();
            }

            stMetaFeedExternInfo1.geoInfo.country = finalPack.getString("country", "");
            stMetaFeedExternInfo1.geoInfo.province = finalPack.getString("province", "");
            stMetaFeedExternInfo1.geoInfo.city = finalPack.getString("city", "");
            stMetaFeedExternInfo1.geoInfo.district = finalPack.getString("poi_district", "");
            stMetaFeedExternInfo1.geoInfo.name = finalPack.getString("poi_name", "");
            // Camera rotation 0, 90, 180 and 270 map to orientation 1, 3, 2 and 4; any other
            // value, including the -1 used when the key is missing, maps to 0.
            int rotateType = finalPack.getInt("camera_rotate_info", -1);
            switch (rotateType) {
                case 0:
                    stMetaFeedExternInfo1.video.orientation = 1;
                    break;
                case 90:
                    stMetaFeedExternInfo1.video.orientation = 3;
                    break;
                case 180:
                    stMetaFeedExternInfo1.video.orientation = 2;
                    break;
                case 270:
                    stMetaFeedExternInfo1.video.orientation = 4;
                    break;
                default:
                    stMetaFeedExternInfo1.video.orientation = 0;
            }

            stMetaFeedExternInfo1.video_ornaments = new ArrayList<>();
            // Each non-empty id in this list becomes an ornament of type 2; a filter found in the
            // bundle is added as type 1 with its bop value as the id.
            ArrayList guajianIdList = (ArrayList) finalPack.getSerializable("guajian_id_list");
            if (guajianIdList != null && guajianIdList.size() > 0) {
                Iterator stMetaVideoOrnament = guajianIdList.iterator();

                while (stMetaVideoOrnament.hasNext()) {
                    String id = (String) stMetaVideoOrnament.next();
                    if (!TextUtils.isEmpty(id)) {
                        stMetaVideoOrnament stMetaVideoOrnament1 = new stMetaVideoOrnament();
                        stMetaVideoOrnament1.id = id;
                        stMetaVideoOrnament1.type = 2;
                        stMetaFeedExternInfo1.video_ornaments.add(stMetaVideoOrnament1);
                    }
                }
            }

            FilterAction filterAction = EffectsUtils.extractFilterDesc(finalPack);
            if (filterAction != null) {
                FilterDesc filterDesc = filterAction.getFilterDesc();
                if (filterDesc != null) {
                    stMetaVideoOrnament stMetaVideoOrnament1 = new stMetaVideoOrnament();
                    stMetaVideoOrnament1.id = "" + filterDesc.bop;
                    stMetaVideoOrnament1.name = "" + filterDesc.name;
                    stMetaVideoOrnament1.type = 1;
                    stMetaFeedExternInfo1.video_ornaments.add(stMetaVideoOrnament1);
                }
            }

            req.req = stMetaFeedExternInfo1;
            Logger.d("FeedPostTask", "rotation:" + rotateType);
            // The request is sent first, and the publish-path stat follows whether or not it
            // succeeds; the listener gets the reply.
            StatReporter.sendData(req, listener);
            String publishPath = finalPack.getString("publish_path_action_key");
            boolean isLocalPublishVideo = finalPack.getBoolean("is_local_video", false);
            boolean isAtUserRecordList = finalPack.getBoolean("is_at_user_record_list", false);
            boolean isPublishSyncQzone = finalPack.getBoolean("is_publish_sync_qzone", false);
            boolean isPublishVideoVisible = finalPack.getBoolean("is_publish_video_visible", false);
            reportPublishPath(publishPath, isLocalPublishVideo, isAtUserRecordList, isPublishSyncQzone, isPublishVideoVisible);
        }

        return reqId;
    }

    /**
     * Sends the publish-path stat. Recorded videos get a path code in reserves: 1 when no path is
     * given, then 2, 3 and 4 for the three known path values. An unknown path leaves reserves out.
     * Local videos only get subactiontype 2.
     */
    private static void reportPublishPath(String publishPath, boolean isLocalVideo, boolean isAtUserRecordList, boolean isPublishSyncQzone, boolean isPublishVideoVisible) {
        HashMap data = new HashMap();
        data.put("actiontype", "1");
        if (!isLocalVideo) {
            data.put("subactiontype", "1");
            if (TextUtils.isEmpty(publishPath)) {
                data.put("reserves", "1");
            } else if (TextUtils.equals(publishPath, "UPLOAD_PATH_VALUE_FOLLOWING_SHOT")) {
                data.put("reserves", "2");
            } else if (TextUtils.equals(publishPath, "UPLOAD_PATH_VALUE_TOPICS")) {
                data.put("reserves", "3");
            } else if (TextUtils.equals(publishPath, "UPLOAD_PATH_VALUE_MUSIC_TOPICS")) {
                data.put("reserves", "4");
            }
        } else {
            data.put("subactiontype", "2");
        }

        if (isAtUserRecordList) {
            data.put("reserves1", "1");
        } else {
            data.put("reserves1", "0");
        }

        if (isPublishSyncQzone) {
            data.put("reserves3", "1");
        } else {
            data.put("reserves3", "0");
        }

        if (isPublishVideoVisible) {
            data.put("reserves4", "1");
        } else {
            data.put("reserves4", "0");
        }

        StatReporter.statReport(data);
    }

    /**
     * Receives encoder messages on the shared background looper: what 2 is the final result and
     * what 3 is progress; other message codes are ignored.
     */
    private final class EncodeHandler extends Handler {
        public EncodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    PostTask.this.handleEncodeResult(msg);
                    break;
                case 3:
                    PostTask.this.handleEncodeProgress(msg);
            }

        }
    }

    /**
     * Result of one finished file: the segment sent in the post request and the thumbnail URL used
     * as a cover in onUploadCompleted. Serializable so writeExternal can write it through the
     * object stream.
     */
    public static class UploadResult implements Serializable {
        public stMetaUgcVideoSeg segment;
        public String thumbUrl;

        public UploadResult() {
        }
    }

    /**
     * Receives task updates from applyState and notifyProgress, called on whichever thread changes
     * the state or progress; onCompleted gets the feed returned by the server.
     */
    public interface FeedPostListener {
        void onStarted(PostTask task);

        void onProgress(PostTask task, int progress);

        void onCompleted(PostTask task, stMetaFeed feed);

        void onCanceled(PostTask task);

        void onFailed(PostTask task);

        void onError(PostTask task);
    }
}
