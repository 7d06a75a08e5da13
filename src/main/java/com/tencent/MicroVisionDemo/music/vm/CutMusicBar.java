/*
 * Drives a music-trimming bar inflated from a ViewStub. bindMusic takes a music item, restores its
 * saved start time, sets up the waveform, title and cover, then downloads the music on an io
 * thread (unzipping zip packages) and plays it on the main thread through the shared AudioPlayer
 * singleton. Playback events come back through the nested PlayerCallback, which sets up the
 * waveform once and loops playback between the chosen start and end times. Dragging the waveform
 * updates musicData's times and startPosition, which the cover click and the use-song button save
 * per music id. init must run before setOnUseClickListener, bindMusic or stopMusic, since those
 * use view fields that stay null until inflation.
 */
package com.tencent.MicroVisionDemo.music.vm;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.widget.TimeBarProcess.MusicTimeBarScrollProcessor;
import com.tencent.oscar.widget.TimeBarProcess.MusicTimeBarView;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialPlayData;
import com.tencent.ttpic.qzcamera.music.IQQMusicInfoModel;
import com.tencent.ttpic.qzcamera.music.MusicHelper;
import com.tencent.ttpic.qzcamera.music.QQMusicInfoModel;
import com.tencent.ttpic.qzcamera.theme.MaterialBusiness;
import com.tencent.ttpic.qzcamera.util.FileUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.ttpic.qzcamera.widget.AudioPlayer;
import com.tencent.oscar.base.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CutMusicBar implements View.OnClickListener {

    // cover
    private View coverContainer;
    private SimpleDraweeView coverView;
    private TextView barNameView;
    private ImageView coverPlayIcon;
    private ProgressBar progressBar;
    // wave
    private View waveContainer;
    private MusicTimeBarView waveView;
    private TextView endTimeView;
    // description
    private View descriptionContainer;
    private TextView descriptionView;
    // use song
    private Button useSongButton;
    // stub
    private ViewStub viewStub;
    /**
     * Outer listener, run by the use-song button after the start time has been saved.
     */
    private View.OnClickListener useClickListener;
    //cache
    private MusicMaterialMetaData musicData;
    /**
     * Id of the music last sent to download. bindMusic ignores a rebind of this id, and resetState
     * clears it so the same music can load again.
     */
    private String currentMusicId;
    /**
     * Pending download. It is unsubscribed before a new one starts and on reset, so a stale result
     * never reaches the player.
     */
    private Subscription loadSubscription;
    /**
     * Created by prepareAudio and reused by onCoverClicked; null until prepareAudio first runs.
     */
    private PlayerCallback playerCallback;
    /**
     * When false, a finished download only clears the loading state and nothing is prepared or
     * played.
     */
    private boolean autoPlay;
    /**
     * Video length handed to waveView.init; set it through setDuration before bindMusic so the
     * waveform uses it.
     */
    private int mVideoDuration;
    /**
     * Last position reported by the player, in ms; the cover click resumes from here, and it is 0
     * until progress arrives.
     */
    private int playPosition;
    /**
     * Cached wave width in px; 0 means it is not computed yet.
     */
    private int waveWidth;
    /**
     * Start of the chosen clip in ms, saved to preferences by the cover click and the use-song
     * button.
     */
    private int startPosition = 0;
    private View mRootView;

    public CutMusicBar(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void init() {
        // With no stub, or a layout resource of -1, it returns without inflating and every view
        // field stays null.
        if (viewStub == null || viewStub.getLayoutResource() == -1) {
            return;
        }
        // A ViewStub can be inflated only once, so init is meant to run a single time.
        mRootView = viewStub.inflate();
        waveContainer = mRootView.findViewById(R.id.music_wave_container);
        waveView = mRootView.findViewById(R.id.music_wave);
        endTimeView = mRootView.findViewById(R.id.end_time);
        descriptionView = mRootView.findViewById(R.id.cut_description);
        useSongButton = mRootView.findViewById(R.id.btn_use_song);
        barNameView = mRootView.findViewById(R.id.tv_cut_music_bar_name);
        coverView = mRootView.findViewById(R.id.sdv_cut_music_bar_cover);
        coverPlayIcon = mRootView.findViewById(R.id.iv_cut_music_bar_cover_play);
        coverContainer = mRootView.findViewById(R.id.sdv_cut_music_bar_cover_container);
        progressBar = mRootView.findViewById(R.id.pb_cut_music_bar_cover_progress);
        descriptionContainer = mRootView.findViewById(R.id.cut_description_container);
        bindClickListeners();
    }

    private void bindClickListeners() {
        useSongButton.setOnClickListener(this);
        coverContainer.setOnClickListener(this);
    }

    /**
     * Replaces the listener set in bindClickListeners, so afterwards a tap on the button no longer
     * reaches onClick or onUseSongClicked. The tap saves startPosition under musicData.id, which
     * must already be bound, and then forwards to the given listener.
     */
    public void setOnUseClickListener(View.OnClickListener onUseClickListener) {
        this.useClickListener = onUseClickListener;
        useSongButton.setOnClickListener(v -> {
            PrefsUtils.setPlayingMusicStartTime(musicData.id, startPosition);
            if (CutMusicBar.this.useClickListener != null) {
                CutMusicBar.this.useClickListener.onClick(useSongButton);
            }
        });
    }

    public MusicMaterialMetaData getMusicData() {
        return musicData;
    }

    public void setDuration(int duration) {
        this.mVideoDuration = duration;
    }

    /**
     * A null item only disables the use button and keeps the current state. Rebinding the current
     * id returns early, so playback is not restarted.
     */
    public void bindMusic(MusicMaterialMetaData musicData) {
        if (musicData == null) {
            setUseButtonEnabled(false);
            return;
        }
        if (currentMusicId != null && currentMusicId.equals(musicData.id)) {
            return;
        }
        show();
        this.musicData = musicData;
        //从本地拿到上次选择的开始时间
        int tempMusicStartTime = PrefsUtils.getPlayingMusicStartTime(this.musicData.id);
        // A positive saved start time wins; otherwise the item's own startTime is kept, and the
        // result goes to both musicData.startTime and startPosition. Example: saved 15000 and item
        // 0 gives 15000; saved 0 and item 8000 gives 8000.
        startPosition = this.musicData.startTime = tempMusicStartTime <= 0 ? this.musicData.startTime : tempMusicStartTime;
        // An item with no duration (0) falls back to the shared player's reported duration. A
        // negative result skips the waveform setup here, and PlayerCallback sets it up later.
        int audioDuration = this.musicData.audioDuration == 0 ?
                (int) AudioPlayer.getInstance().getDuration() : this.musicData.audioDuration;
        if (audioDuration >= 0) {
            initWaveView(audioDuration);
        }
        setUseButtonEnabled(true);
        if (barNameView != null) {
            barNameView.setText(TextUtils.isEmpty(musicData.name) ? "" : musicData.name);
        }
        if (coverView != null) {
            Uri thumbImgUri = TextUtils.isEmpty(musicData.thumbUrl) ? null : Uri.parse(musicData.thumbUrl);
            coverView.setImageURI(thumbImgUri);
        }
        playOrDownloadMusic();
    }

    private void playOrDownloadMusic() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // The old download is already cancelled before this null-id return.
        if (musicData.id == null) {
            return;
        }
        if (musicData.id.equals(currentMusicId)) {
            // 即点即播
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
            } else {
                AudioPlayer.getInstance().start();
            }
        } else {
            // currentMusicId is set before the download ends, so rebinding the same music while it
            // loads is ignored. The old track is paused.
            setLoading(true);
            currentMusicId = musicData.id;
            AudioPlayer.getInstance().pause();

            // 通过网络下载
            loadSubscription = Observable.just(musicData)
                    .subscribeOn(Schedulers.io())//io线程
                    .map(data -> {
                        // Status codes used below: 0 means success, 4 an empty download path, 2 a
                        // failed unzip, and 1 a zip whose download path was empty although unzip
                        // still returned a path.
                        int statue = 4;
                        MusicHelper.MusicDownloadResult musicDownloadResult = new MusicHelper.MusicDownloadResult();
                        // Items with mFromDataType 2 are downloaded directly, with no format
                        // check.
                        if (data.mFromDataType == 2) {
                            String zipPath = MaterialBusiness.downloadMusicByUrl(data);
                            if (TextUtils.isEmpty(zipPath)) {
                                Logger.e("CutMusicBar", "后台下发音乐素材url为空");
                                statue = 4;
                            } else {
                                statue = 0;
                            }
                            musicDownloadResult.statue = statue;
                            musicDownloadResult.musicMaterialPlayData = new MusicMaterialPlayData(data, null);
                        } else {
                            // A packageUrl ending in "mp3" (any case) is downloaded as is; any
                            // other URL is treated as a zip and extracted into the material cache
                            // dir.
                            if (data.packageUrl.toLowerCase().endsWith("mp3")) {
                                Logger.d("CutMusicBar", "素材为mp3格式");
                                String zipPath = MaterialBusiness.downloadMusicByUrl(data);
                                if (TextUtils.isEmpty(zipPath)) {
                                    Logger.e("CutMusicBar", "后台下发音乐素材url为空");
                                    statue = 4;
                                } else {
                                    statue = 0;
                                }
                            } else {
                                Logger.d("CutMusicBar", "素材为zip格式");
                                String zipPath = MaterialBusiness.downloadMaterialFileByUrl(data);
                                int downloadStatue = 0;
                                if (TextUtils.isEmpty(zipPath)) {
                                    downloadStatue = 1;
                                }
                                String outputDir = CacheDirs.getMaterialCacheDir().getAbsolutePath();
                                String outputPath = FileUtils.unZip(zipPath, outputDir);
                                if (outputPath != null) {
                                    // 解压缩成功
                                    statue = downloadStatue;
                                    // This path is what prepareAudio and initWaveView use to build
                                    // path/id/id.m4a, and the package version is written next to
                                    // it.
                                    data.path = CacheDirs.getMaterialCacheDir().getAbsolutePath() + File.separator + data.id;
                                    MaterialBusiness.writeMaterialFileVersion(CacheDirs.getMaterialCacheDir().getAbsolutePath() + File.separator + data.id, data.version);
                                } else {
                                    Logger.e("CutMusicBar", "素材解压失败 download url:" + data.packageUrl + " zip path:" + zipPath);
                                    statue = 2;
                                }
                            }
                            musicDownloadResult.statue = statue;
                            musicDownloadResult.musicMaterialPlayData = new MusicMaterialPlayData(data, null);
                        }
                        return musicDownloadResult;
                    })
                    .observeOn(AndroidSchedulers.mainThread())//刷新在主线程
                    .subscribe(downloadResult -> {
                        //在下载完音乐后，加载数据
                        if (downloadResult != null && autoPlay) {
                            if (MusicHelper.getMusicData(downloadResult) != null) {
                                prepareAudio();
                                startPlayback();
                                setUseButtonEnabled(true);
                            } else {
                                pausePlayback();
                                setUseButtonEnabled(false);
                            }
                        }
                        setLoading(false);
                    });
        }
    }

    private void setCoverPlaying(boolean play) {
        if (coverPlayIcon != null) {
            coverPlayIcon.setSelected(play);
        }
    }

    /**
     * Safe before init, and it touches the button only when its state would change.
     */
    public void setUseButtonEnabled(boolean enabled) {
        if (useSongButton != null && useSongButton.isEnabled() != enabled) {
            useSongButton.setEnabled(enabled);
        }
    }

    /**
     * A fresh callback is registered before prepare, so onPrepared reaches this bar and its
     * prepared flag starts over. A missing file or an exception goes to onError, which stops the
     * player.
     */
    private void prepareAudio() {
        playerCallback = new PlayerCallback(this);
        AudioPlayer.getInstance().setMPlayerCallback(playerCallback);
        try {
            String musicPath = musicData.path + File.separator + musicData.id + ".m4a";
            String realPath = Utils.getRealPath(musicPath);
            if (!new File(realPath).exists()) {
                if (playerCallback != null) {
                    playerCallback.onError();
                }
                return;
            }
            AudioPlayer.getInstance().prepare(realPath);
            AudioPlayer.getInstance().setVolume(0.5f, 0.5f);
        } catch (Exception e) {
            LogUtils.e(e);
            if (playerCallback != null) {
                playerCallback.onError();
            }
        }
    }

    /**
     * Starts first, then seeks to startTime when it is positive, so audible playback begins at the
     * chosen clip start. Failures are only logged.
     */
    public void startPlayback() {
        try {
            AudioPlayer.getInstance().start();
            if (musicData.startTime > 0) {
                AudioPlayer.getInstance().seekTo(musicData.startTime);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void pausePlayback() {
        AudioPlayer.getInstance().pause();
        setCoverPlaying(false);
    }

    /**
     * Uses waveView without a null check, so init must have run.
     */
    public void stopMusic() {
        AudioPlayer.getInstance().stop();
        waveView.reset();
        setCoverPlaying(false);
    }

    /**
     * Called from bindMusic and from PlayerCallback once the real duration is known. It stores the
     * duration, builds the waveform with the cached width and a 27dp left margin, scrolls to the
     * saved start and refreshes both time labels.
     */
    private MusicMaterialMetaData initWaveView(int duration) {
        if (musicData != null) {
            musicData.audioDuration = duration;
            String musicPath = musicData.path + File.separator + musicData.id + ".m4a";
            String realPath = Utils.getRealPath(musicPath);
            int waveMarginLeft = DeviceUtils.dip2px(27);
            waveView.init(realPath, duration, mVideoDuration, true, getWaveWidth(), waveMarginLeft);
            if (musicData.startTime > 0) {
                waveView.scollToPosition(musicData.startTime);
            }
            if (descriptionView != null) {
                StringBuilder description = new StringBuilder(formatTime(musicData.startTime)).append("开始");
                descriptionView.setText(description);
            }

            // The clip spans one screen of waveform. Example: start 15000 with 30000 per screen
            // gives endTime 45000, shown as "00:45"; onProgressChanged loops at this value.
            musicData.endTime = musicData.startTime + waveView.getPerScreenDuration();
            if (endTimeView != null) {
                endTimeView.setText(formatTime(musicData.endTime));
            }

            // When the player is paused, the waveform cursor is synced to its current position.
            if (AudioPlayer.getInstance().isPause()) {
                int currentPosition = (int) AudioPlayer.getInstance().getCurrentPosition();
                waveView.setCurrentPosition(currentPosition, duration);
            }
            waveView.setOnMusicMoveListener(new MusicTimeBarScrollProcessor.OnMusicMoveListener() {
                @Override
                public void onRelease() {

                }

                @Override
                public void onStartMoveWave() {
                    // Reports a statistics event with fixed action codes when a drag starts.
                    Map<String, String> map = new HashMap<>();
                    map.put("actiontype", "8");
                    map.put("subactiontype", "9");
                    map.put("reserves", "3");
                    StatReporter.statReport(map);
                }

                @Override
                public void onMusicMove(int startTime, int endTime) {
                    CutMusicBar.this.setUseButtonEnabled(true);
                    if (descriptionView != null) {
                        StringBuilder description = new StringBuilder(formatTime(startTime)).append("开始");
                        descriptionView.setText(description);
                    }
                    if (endTimeView != null) {
                        endTimeView.setText(formatTime(endTime));
                    }
                    // The new range is stored in musicData, in startPosition for saving, and in
                    // the root view tag.
                    if (musicData != null) {
                        musicData.startTime = startTime;
                        musicData.endTime = endTime;
                        mRootView.setTag(musicData);
                        startPosition = startTime;
                    }
                    // Seeks and starts, so the new start is heard at once.
                    AudioPlayer.getInstance().seekTo(startTime);
                    AudioPlayer.getInstance().start();
                }
            });
            // The root view's tag carries the bound music item.
            mRootView.setTag(musicData);
        }
        return musicData;
    }

    /**
     * Screen width minus two 15dp margins and 125dp. Example: a 1080px screen at 3px per dp gives
     * 1080 - 90 - 375 = 615. The width is logged on every call.
     */
    private int getWaveWidth() {
        if (waveWidth == 0) {
            waveWidth = DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(15) * 2
                    - DeviceUtils.dip2px(125);
        }
        Logger.e("CutMusicBar", "mMusicWaveWidth = " + waveWidth);
        return waveWidth;
    }

    /**
     * Formats milliseconds as mm:ss. UTC keeps the time zone from shifting the result, and hours
     * are dropped: 75000 gives "01:15", and 3725000 gives "02:05".
     */
    public static String formatTime(int duration) {
        String pattern = "mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(duration);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A cover tap saves the current start before toggling playback.
        if (id == R.id.sdv_cut_music_bar_cover_container) {
            //保存当前的起始点
            if (musicData != null) {
                PrefsUtils.setPlayingMusicStartTime(musicData.id, startPosition);
            }
            onCoverClicked();
        } else if (id == R.id.btn_use_song) {
            onUseSongClicked();
        }
    }

    /**
     * Posts the selection event with the lyric-loaded data on success, or with the unchanged
     * musicData on failure. The statistics event is sent right after the lyric request starts.
     */
    private void onUseSongClicked() {
        IQQMusicInfoModel musicModel = new QQMusicInfoModel();
        musicModel.loadDataLyric(musicData, new IQQMusicInfoModel.OnLoadDataLyricListener() {
            @Override
            public void onLoadDataLyricFinish(MusicMaterialMetaData data) {
                EventCenter.getInstance().post("EVENT_MUSIC_SELECTED_2", 0, data);
            }

            @Override
            public void onLoadDataLyricFail(int result, String msg) {
                EventCenter.getInstance().post("EVENT_MUSIC_SELECTED_2", 0, musicData);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("actiontype", "8");
        map.put("subactiontype", "9");
        map.put("reserves", "5");
        StatReporter.statReport(map);
    }

    /**
     * The icon flips first. If playing, it pauses; otherwise it re-registers the callback,
     * re-prepares the file, seeks to playPosition and starts.
     */
    private void onCoverClicked() {
        if (coverPlayIcon != null) {
            setCoverPlaying(!coverPlayIcon.isSelected());
        }
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        } else if (musicData != null) {
            AudioPlayer.getInstance().setMPlayerCallback(playerCallback);
            String musicPath = musicData.path + File.separator + musicData.id + ".m4a";
            AudioPlayer.getInstance().prepare(Utils.getRealPath(musicPath));
            AudioPlayer.getInstance().seekTo(playPosition);
            AudioPlayer.getInstance().start();
        }
    }

    /**
     * The spinner and the play icon are never shown together.
     */
    private void setLoading(boolean loading) {
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (coverPlayIcon != null) {
            coverPlayIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Loops the clip: once a nonzero endTime is reached, playback seeks back to startTime.
     * Example: start 15000 and end 45000 with progress at 45100 seeks to 15000.
     */
    private void onProgressChanged(int currentPosition, int duration) {
        if (musicData != null && musicData.endTime != 0 && currentPosition >= musicData.endTime) {
            AudioPlayer.getInstance().seekTo(musicData.startTime);
            AudioPlayer.getInstance().start();
        }
        this.playPosition = currentPosition;
    }

    /**
     * Resets state so a later bindMusic of the same id downloads again.
     */
    public void hide() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
        resetState();
    }

    public void show() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the pending download so its result never plays. Audio itself keeps going;
     * stopAndHide pauses it first.
     */
    private void resetState() {
        currentMusicId = null;
        musicData = null;
        currentMusicId = null;
        if (null != loadSubscription) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    public void stopAndHide() {
        pausePlayback();
        hide();
    }

    /**
     * Holds the bar weakly, so the player singleton does not keep it alive. The prepared flag sets
     * up the waveform once per callback instance.
     */
    public static class PlayerCallback implements AudioPlayer.MPlayerCallback {

        private WeakReference<CutMusicBar> cutBarRef;
        private boolean prepared = false;

        public PlayerCallback(CutMusicBar cutBar) {
            this.cutBarRef = new WeakReference<>(cutBar);
        }

        @Override
        public void onPreparing() {
        }

        @Override
        public void onPrepared(int duration) {
            // Sets up the waveform with the real duration reported by the player.
            CutMusicBar cutBar = cutBarRef.get();
            if (cutBar != null) {
                cutBar.initWaveView(duration);
                prepared = true;
            }
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onBuffering(int percent) {
        }

        @Override
        public void onPlayStart() {
            if (cutBarRef != null && cutBarRef.get() != null) {
                cutBarRef.get().setCoverPlaying(true);
            }
        }

        @Override
        public void onError(int... errCode) {
            // Stops the shared player, whether or not the bar still exists.
            AudioPlayer.getInstance().stop();
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onProgress(int currentPosition, int duration) {
            CutMusicBar cutBar = cutBarRef.get();
            if (cutBar != null) {
                // If onPrepared never arrived, the first progress event sets up the waveform
                // instead.
                if (!prepared) {
                    cutBar.initWaveView(duration);
                    prepared = true;
                }
                cutBar.onProgressChanged(currentPosition, duration);
                // The cursor follows playback, using the bar's private waveView directly.
                cutBar.waveView.setCurrentPosition(currentPosition, duration);
            }
        }
    }
}
