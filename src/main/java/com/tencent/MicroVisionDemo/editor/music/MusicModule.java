/*
 * Background-music editing panel for the video editor: it places a music-picker view in a
 * container, loads a recommended music list through a callback, and makes a chosen track the
 * editor's background music. A selection can come from the picker view's listener, from the
 * library activity's result, or from two event-bus events, and every path ends in onMusicSelected.
 * For a non-null track that method downloads the file on an IO thread, then on the main thread
 * sets the path and starts playback if the module is resumed. activate saves the volumes and the
 * selected track so cancel can restore them. done and setPreviewData move the music state out and
 * in through Bundles that use the same keys.
 */
package com.tencent.MicroVisionDemo.editor.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.MicroVisionDemo.Activity.VideoLiteEditorActivity;
import com.tencent.MicroVisionDemo.music.MaterialLibraryTabActivity;
import com.tencent.MicrovisionSDK.media.EditorFacade;
import com.tencent.MicrovisionSDK.media.MaterialFacade;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.oscar.base.cache.CacheDirs;
import com.tencent.oscar.base.service.TinListService;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MaterialBusinessImpl;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.editor.EditorCore;
import com.tencent.ttpic.qzcamera.editor.EditorModule;
import com.tencent.ttpic.qzcamera.editor.decoder.GetMaterialByCategoryDbDecoder;
import com.tencent.ttpic.qzcamera.editor.decoder.GetMaterialByCategoryDecoder;
import com.tencent.ttpic.qzcamera.theme.MaterialBusiness;
import com.tencent.ttpic.qzcamera.util.FileUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.oscar.base.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 *  背景音乐编辑模块
 */
public class MusicModule extends EditorModule implements EventSubscriber {

    // 音乐列表
    private ArrayList<MusicMaterialMetaData> musicList = new ArrayList<>();

    /**
     * Host activity, used to launch the music library for a result; onDestroy sets it to null.
     */
    private FragmentActivity          activity;
    private Context                   mContext;

    // 音乐模块容器
    private FrameLayout musicContainer;

    // 选择音乐界面
    private RecommendMusicView      musicView;

    //music
    private String   audioPath = "";

    private boolean  preview;

    /**
     * Stays empty until a download finishes with a usable path; done exports it, and
     * setPreviewData uses an empty value to skip marking music as selected.
     */
    private String    musicPath                 = "";
    private String    musicId                   = "";
    private String    musicSource               = "7";
    /**
     * Path last handed to EditorFacade.setBgMusic; startMusic compares against it so the same
     * track is not set again, and clearing it forces a fresh set on the next start.
     */
    private String    playingPath               = "";
    /**
     * Offset into the track where playback begins; it is stored per music id through PrefsUtils,
     * so a track reopens at its last cut.
     */
    private int       musicStartTime;
    private boolean   noOriginalAudio;
    private boolean   musicCloseLyric;

    // 原视频是否是本地视频
    private boolean                     localVideo;

    /**
     * Null means no music; otherwise set when a load finishes for the current id, directly by the
     * BEFORE_INIT event, or from preview data.
     */
    private MusicMaterialMetaData       selectedMusic       = null;
    /**
     * Taken from attach arguments or preview data and passed out unchanged by done.
     */
    private MusicMaterialMetaData         followShotMusic     = null;

    /**
     * Given to EditorFacade each time startMusic sets a new track; it drives the waveform in the
     * picker view.
     */
    private EditorCore.MusicPlayerListener            musicPlayerListener;

    private boolean                     pendingStart        = false;
    /**
     * Set only by the list callback; once true, refreshMusicList shows the cached list instead of
     * fetching again.
     */
    private boolean                     musicListLoaded     = false;
    /**
     * Set by the first fetch, so activate does not repeat a request that attach already made.
     */
    private boolean                     musicListRequested  = false;
    /**
     * Follows onResume and onPause; a finished download starts playback only while this is true.
     */
    private boolean                     mIsActive           = false;
    private boolean                     activated           = false;
    /**
     * Most recent download pipeline; onDestroy unsubscribes it if it is still running.
     */
    private Subscription loadSubscription;
    /**
     * Page reported by the view, reset to 1 whenever a new list arrives and passed back when the
     * list is shown again.
     */
    private int                         currentPage         = 1;
    /**
     * Passed to the library activity so it can match music to the video length.
     */
    private int                         mVideoDuration;

    // 进入页面时选中的音乐，用于cancel时比较是否选中过音乐
    private MusicMaterialMetaData       initialMusicMetaData;
    // 进入音乐界面时保存的视频音量
    private float                       savedOriginalVolume;
    // 进入音乐界面时原声音量条是否可用
    private boolean                     originalVolumeChanged;

    // 进入音乐界面时保存的音乐音量
    private float                       savedMusicVolume;
    // 进入音乐界面时音乐音量条是否可用
    private boolean                     musicVolumeChanged;

    /**
     * Created in initDataSources and set to null in unregisterEvents.
     */
    private MaterialBusinessImpl.MusicListCallback musicListCallback;

    /**
     * Registers under the module name "Music".
     */
    public MusicModule() {
        super("Music");
    }

    /**
     * The order matters: musicView must exist before bindModuleListener; readArguments sets
     * noOriginalAudio, which refreshMusicList pushes to the view; initDataSources builds the
     * callback that refreshMusicList passes to the fetch.
     */
    @Override
    public void attach(FragmentActivity activity, View parent, Bundle args) {

        this.activity = activity;

        mContext = parent.getContext();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        musicContainer = (FrameLayout) parent.findViewById(R.id.music_module_container);
        // 选择音乐界面
        musicView = new RecommendMusicView(mContext);
        musicContainer.addView(musicView, lp);

        readArguments(args);
        initDataSources();
        bindModuleListener();
        refreshMusicList();

        // The listener checks musicView for null because playback callbacks can arrive after
        // onDestroy has cleared the view.
        musicPlayerListener = new EditorCore.MusicPlayerListener() {
            @Override
            public void onPrepared(int duration) {
                if (musicView != null) {
                    // The waveform is built from the playing path, the track duration, the video
                    // duration taken from EditorFacade, and the saved start offset.
                    musicView.initWaveform(playingPath, duration, EditorFacade.getDuration(),
                            musicStartTime);
                }
            }

            @Override
            public void onProgress(int currentPostion, int duration) {
                if (musicView != null) {
                    musicView.setWavePosition(currentPostion, duration);
                }
            }
        };
    }

    /**
     * Shows the panel full screen by hiding both editor bars, fetches the list if it was never
     * requested, and saves the state that cancel restores.
     */
    @Override
    public void activate(Bundle category) {

        activated = true;
        super.activate(category);
        musicContainer.setVisibility(View.VISIBLE);
        mEditorController.showBottomBar(false, false);
        mEditorController.showTopBar(false, false);
        // refreshMusicList in attach already sets this flag on a first load, so this fetch runs
        // only if no request was ever made.
        if (!musicListRequested) {
            musicListRequested = true;
            fetchMusicListByCategory();
        }
        // 保存进入界面时的视频音量和音乐音量。主要是判断点击取消时，是否需要还原音乐或视频的音量
        savedMusicVolume = musicView.getAudioMusicVolume();
        // The seek-bar enabled flags decide in cancel whether each saved volume is written back.
        musicVolumeChanged = musicView.isMusicSeekBarEnabled();
        savedOriginalVolume = musicView.getAudioOriginalVolume();
        originalVolumeChanged = musicView.isOriginalSeekBarEnabled();
        // 记录进入界面时选中的音乐，以便cancel
        initialMusicMetaData = selectedMusic;
    }

    @Override
    public void onModuleActivated(EditorModule module) {

    }

    /**
     * The duration is stored for the library launch and forwarded to the view.
     */
    @Override
    public void onVideoUpdate(int index, String guid, int duration) {
        setVideoDuration(duration);
    }

    @Override
    public void onVideoSwitched(int index) {

    }

    @Override
    public void onVideoProgress(int time, int duration) {

    }

    /**
     * Undoes the UI changes made by activate; restoring volumes or the previous track is left to
     * the listener's cancel.
     */
    @Override
    public void deactivate() {
        activated = false;
        super.deactivate();
        musicContainer.setVisibility(View.GONE);
        mEditorController.showBottomBar(true, true);
        mEditorController.showTopBar(true, true);
    }

    /**
     * Reports whatever the picker view counts as a user change.
     */
    @Override
    public boolean hasEdit() {
        return musicView.hasUserChanged();
    }

    /**
     * Without a view the volumes fall back to 0.5 for music and 1.0 for the original audio; the id
     * is written under both the encode-report key and "music_id".
     */
    @Override
    public Bundle done() {
        float audioMusicVolume = musicView != null? musicView.getAudioMusicVolume() : 0.5f;
        float audioOriginalVolume = musicView != null? musicView.getAudioOriginalVolume() : 1.0f;

        Bundle output = new Bundle();
        output.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH", musicPath);
        output.putInt("MUSIC_START_TIME", musicStartTime);
        output.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_SOURCE", musicSource);
        output.putString("KEY_OSCAR_ENCODE_VIDEO_INPUT_REPORT_MUSIC_ID", musicId);
        output.putString("music_id", musicId);
        output.putFloat("KEY_AUDIO_MUSIC_VOLUME", audioMusicVolume);
        output.putFloat("KEY_AUDIO_ORIGINAL_VOLUME", audioOriginalVolume);
        output.putParcelable("MUSIC_META_DATA", selectedMusic);
        output.putBoolean("MUSIC_CLOSE_LYRIC", musicCloseLyric);
        output.putBoolean("NO_ORIGINAL_AUDIO", noOriginalAudio);
        output.putParcelable("FOLLOW_SHOT_MUSIC_META_DATA", followShotMusic);
        return output;
    }

    /**
     * Reads the same keys that done writes, then applies both volumes to the view and the player
     * right away.
     */
    @Override
    public void setPreviewData(Bundle input) {
        if (input != null) {
            musicPath = input.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH", "");
            musicStartTime = input.getInt("MUSIC_START_TIME", 0);
            musicSource = input.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_SOURCE", "7");
            musicId = input.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_REPORT_MUSIC_ID", "");
            selectedMusic = input.getParcelable("MUSIC_META_DATA");
            followShotMusic = input.getParcelable("FOLLOW_SHOT_MUSIC_META_DATA");
            noOriginalAudio = input.getBoolean("NO_ORIGINAL_AUDIO", false);
            musicCloseLyric = input.getBoolean("MUSIC_CLOSE_LYRIC", false);

            float audioMusicVolume = input.getFloat("KEY_AUDIO_MUSIC_VOLUME", 0.5f);
            if (musicView != null) {
                musicView.setAudioMusicVolume(audioMusicVolume);
            }
            EditorFacade.setMusicVolume(audioMusicVolume);

            // The fallback depends on the original audio: with noOriginalAudio true and no stored
            // key, the original track gets 0f (muted); otherwise it gets 1.0f.
            float audioOriginalVolume = input.getFloat("KEY_AUDIO_ORIGINAL_VOLUME", noOriginalAudio? 0f : 1.0f);
            if (musicView != null) {
                musicView.setAudioOriginalVolume(audioOriginalVolume);
            }

            if (mEditorController != null) {
                mEditorController.setVolume(audioOriginalVolume);
            }
            // The controller marks music as selected only when both a path and its metadata were
            // restored.
            if (!TextUtils.isEmpty(musicPath) && selectedMusic != null) {
                mEditorController.selectedMusic(musicCloseLyric, selectedMusic.name);
            }
        }
    }

    @Override
    public void setPreviewMode(boolean mode) {

    }

    /**
     * Clearing playingPath means that after a resume, startMusic sets the background music again
     * even for the same path.
     */
    @Override
    public void onPause() {
        LogUtils.d("MusicModule", "onPause");
        playingPath = "";
        mIsActive = false;
    }

    @Override
    public void onResume() {
        LogUtils.d("MusicModule", "onResume");
        mIsActive = true;
    }

    /**
     * Events are unregistered and the pending download is cancelled before the views are dropped,
     * so late callbacks find musicView null.
     */
    @Override
    public void onDestroy() {
        unregisterEvents();
        if (musicView != null) {
            musicList.clear();

            musicView.setMusicModuleListener(null);
            musicView.onDestroy();
            musicView = null;
        }
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (musicContainer != null) {
            musicContainer.removeAllViews();
            musicContainer = null;
        }
        activity = null;
        mContext = null;
        setEditorController(null);
        musicListLoaded = false;
    }

    /**
     * Missing arguments leave every field at its default.
     */
    private void readArguments(Bundle data) {
        if (data != null) {
            audioPath = data.getString("audio_path", "");
            preview = data.getBoolean("preview", false);
            localVideo = data.getBoolean("local_video");
            noOriginalAudio = data.getBoolean("NO_ORIGINAL_AUDIO", false);
            followShotMusic = data.getParcelable("FOLLOW_SHOT_MUSIC_META_DATA");
        }
    }

    /**
     * Registers network and database decoders for "GetMaterialByCategory" and builds the list
     * callback; the callback posts each result to the container so the list is changed on the UI
     * thread.
     */
    protected void initDataSources() {

        TinListService.getInstance().registerNetDecoder("GetMaterialByCategory",
                new GetMaterialByCategoryDecoder());
        TinListService.getInstance().registerDbDecoder("GetMaterialByCategory",
                new GetMaterialByCategoryDbDecoder());
        musicListCallback = (cookie, data) -> {
            if (data != null) {
                musicContainer.post(() -> {
                    if (data.materials != null) {
                        Logger.d("MusicModule", String.format("music callback: got %d musics", data.materials.size()));
                        musicList.clear();
                        musicList.addAll(data.materials);
                        currentPage = 1;
                        musicListLoaded = true;
                        if (musicView != null) {
                            musicView.setMusicList(musicList, currentPage);
                            // The current selection is added back into the new list so it stays
                            // visible after a refresh.
                            if (selectedMusic != null) {
                                musicView.addMusic(selectedMusic);
                            }
                        }
                    } else {
                        // The empty state is shown only when the view holds no items, so a failed
                        // refresh does not clear a list already on screen.
                        if (musicView != null && musicView.getMusicListCount() == 0) {
                            musicView.setMusicList(null, 1);
                        }
                        Logger.e("MusicModule", "music callback: music list is null");
                    }
                });
            } else {
                musicContainer.post(() -> {
                    if (musicView != null) {
                        if (musicView.getMusicListCount() == 0) {
                            musicView.setMusicList(null, 1);
                        }
                    }
                    Logger.e("MusicModule", "music callback: data is null");
                });
            }
        };

        // All five sources are delivered on the main thread, so they arrive through
        // eventMainThread.
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(VideoLiteEditorActivity.EVENT_PLAY_START), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(VideoLiteEditorActivity.EVENT_PLAY_PAUSE), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(VideoLiteEditorActivity.EVENT_PLAY_COMPLETE), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource("EVENT_MUSIC_SELECTED"), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource("EVENT_MUSIC_SELECTED_BEFORE_INIT"), 0);
    }

    private void unregisterEvents() {

        musicListCallback = null;
        EventCenter.getInstance().unregister(this);
    }

    private void bindModuleListener() {

        // Wires the picker view's callbacks to the editor facade, the controller and this module's
        // selection logic.
        musicView.setMusicModuleListener(new MusicModuleListener() {
            @Override
            public void onMusicSelected(MusicMaterialMetaData selectedMusic, boolean show) {
                // Passes needPause false, so a track picked inside the view is not added to its
                // list again; show decides whether the cut panel opens.
                MusicModule.this.onMusicSelected(selectedMusic, false, show);
            }

            @Override
            public void onMusicVolumeChanged(float volume) {
                EditorFacade.setMusicVolume(volume);
            }

            @Override
            public void onVideoVolumeChanged(float volume) {
                EditorFacade.setVideoVolume(volume);
            }

            // Not part of the interface; shared by onConfirm and cancel to close the module
            // through the controller.
            public void closePanel() {
                mEditorController.deactivateModule(MusicModule.this);
            }

            @Override
            public void onMusicStoreClicked() {
                LogUtils.d("MusicModule", "musicStoreClicked");
                if (activity != null && !activity.isFinishing()) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("local_video", localVideo);
                    extras.putInt("VIDEO_DURATION", mVideoDuration);
                    if (selectedMusic != null) {
                        extras.putParcelable("SELECT_MUSIC", selectedMusic);
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, MaterialLibraryTabActivity.class);
                    intent.putExtras(extras);
                    // Request code 260 is the one onActivityResult checks for.
                    activity.startActivityForResult(intent, 260);
                }
            }

            @Override
            public void onMusicPageChanged(int page) {
                // Zero or negative pages are ignored, so currentPage stays positive.
                if (page > 0) {
                    currentPage = page;
                }
            }

            @Override
            public void onPauseRequested() {
                mEditorController.pause();
            }

            // Only the first argument is used as the new offset; restarting playback makes the
            // change audible at once.
            @Override
            public void onStartTimeChanged(int start, int length) {
                musicStartTime = start;
                EditorFacade.setBgMusicStartTime(musicStartTime);
                mEditorController.restart();
            }

            @Override
            public void onConfirm() {
                // The confirmed track is added to the view's list, and its cut offset is saved so
                // that onMusicSelected restores it next time.
                musicView.addMusic(selectedMusic);
                if (selectedMusic != null) {
                    PrefsUtils.setPlayingMusicStartTime(selectedMusic.id, musicStartTime);
                }
                closePanel();
            }

            @Override
            public void cancel() {
                // 还原进入音乐界面时的视频音量和音乐音量
                if (musicVolumeChanged) {
                    // Each volume goes to both the player and the view, so the seek bar and the
                    // sound match again.
                    onMusicVolumeChanged(savedMusicVolume);
                    musicView.setAudioMusicVolume(savedMusicVolume);
                }

                if (originalVolumeChanged) {
                    onVideoVolumeChanged(savedOriginalVolume);
                    musicView.setAudioOriginalVolume(savedOriginalVolume);
                }

                // 检查进入界面后，是否选中了音乐
                if (initialMusicMetaData != selectedMusic) {
                    // The comparison is by reference, so reselecting an equal copy still counts as
                    // a change; a null initial value clears the music.
                    MusicModule.this.onMusicSelected(initialMusicMetaData, true, false);
                }

                closePanel();
            }
        });
    }

    /**
     * A null track clears all music state and removes the background music; otherwise the start
     * offset is resolved and the track is loaded. needPause is passed on as the flag that decides
     * whether the loaded track is added to the view's list.
     */
    void onMusicSelected(MusicMaterialMetaData musicMetaData, boolean needPause, boolean show) {
        Logger.d("MusicModule", "innerMusicSelected");
        if (musicMetaData == null) {
            // 清空音乐
            musicStartTime = 0;
            LogUtils.d("MusicModule", "musicSelected, no music");
            selectedMusic = null;
            musicPath = "";
            playingPath = "";
            musicId = "";

            // 去除音乐特效
            mEditorController.selectedMusic(false, "");
            if (musicView != null) {
                musicView.setHasNoMusicAudio(true);
            }
            EditorFacade.setBgMusic(null);

        } else {
            Logger.d("MusicModule", String.format("innerMusicSelected: %s", musicMetaData.name));
            int savedStartTime = PrefsUtils.getPlayingMusicStartTime(musicMetaData.id);
            // A saved offset wins when positive: saved 12000 with a metadata value of 5000 gives
            // 12000; saved 0 falls back to 5000.
            musicStartTime = savedStartTime > 0 ? savedStartTime : musicMetaData.startTime;
            // The resolved offset is written back into the metadata object and to prefs, so both
            // agree afterwards.
            musicMetaData.startTime = musicStartTime;
            PrefsUtils.setPlayingMusicStartTime(musicMetaData.id, musicMetaData.startTime);
            if (musicView != null) {
                musicView.setHasNoMusicAudio(false);
            }
            loadSelectedMaterial(musicMetaData, needPause);
            if (musicView != null) {
                if (show) {
                    musicView.showCutPanel(true, musicMetaData);
                } else {
                    musicView.showCutPanel(false, musicMetaData);
                }
            }
        }
    }

    /**
     * musicId is set at once and musicPath cleared, so a result is applied only if its id still
     * matches. Selecting A and then B before A finishes leaves musicId as B, and A's completion
     * skips the block that sets the path.
     */
    private void loadSelectedMaterial(MusicMaterialMetaData valueMetaData, final boolean selected) {
        Logger.d("MusicModule", String.format("loadSelectedMaterial: %s", valueMetaData.name));
        musicId = valueMetaData.id;
        musicPath = "";
        loadSubscription = Observable.just(valueMetaData)
                .subscribeOn(Schedulers.io())
                .map(argMusicData -> {
                    if (argMusicData != null && !TextUtils.isEmpty(argMusicData.packageUrl)) {
                        // A zip package is downloaded, unzipped into the material cache, and its
                        // path set to cacheDir/id with its version recorded; any other URL goes
                        // through downloadMusicByUrl.
                        if (argMusicData.packageUrl.toLowerCase().endsWith(".zip")) {
                            String zipFile = MaterialBusiness.downloadMaterialFileByUrl(argMusicData);
                            // On a failed download only a toast is shown and path is left
                            // unchanged, so the subscriber may take the empty-path branch.
                            if (TextUtils.isEmpty(zipFile)) {
                                ToastUtils.show(SdkContext.getContext(), SdkContext.getContext().getString(R.string.download_error));
                            } else if (FileUtils.unZip(zipFile, CacheDirs.getMaterialCacheDir()
                                    .getAbsolutePath()) != null) {
                                argMusicData.path = CacheDirs.getMaterialCacheDir().getAbsolutePath()
                                        + File.separator + argMusicData.id;
                                MaterialBusiness.writeMaterialFileVersion(CacheDirs.getMaterialCacheDir()
                                        .getAbsolutePath() + File.separator + argMusicData.id, argMusicData.version);
                            }

                        } else {
                            MaterialBusiness.downloadMusicByUrl(argMusicData);
                        }
                    }
                    return argMusicData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(MusicModule.this::showLoadingBar)
                .subscribe(argMusicData -> {
                    Logger.d("MusicModule", String.format("loadSelectedMaterial: load finish, selected id %s, data id %s, active %b",
                            musicId, valueMetaData.id, mIsActive));
                    // After onDestroy the result is dropped, and the loading bar is not hidden.
                    if (mContext == null) {
                        Logger.e("MusicModule", "loadSelectedMaterial: context is null");
                        return;
                    }
                    if (selected && argMusicData != null) {
                        musicView.addMusic(argMusicData);
                    }
                    musicContainer.post(MusicModule.this::hideLoadingBar);
                    // Only the newest selection may set the path, tell the controller, or start
                    // playback.
                    if (!TextUtils.isEmpty(musicId) && musicId.equals(valueMetaData.id)) {
                        if (!TextUtils.isEmpty(valueMetaData.path)) {
                            musicPath = MusicMaterialMetaData.getSelectedMusicPath(valueMetaData);
                            mEditorController.selectedMusic(true, valueMetaData.name);
                            // When the module is paused the path is recorded but playback is not
                            // started.
                            if (mIsActive) {
                                pendingStart = true;
                                startMusic(valueMetaData, pendingStart, null);
                            }
                        } else {
                            // With no usable path the music is marked as not selected, though the
                            // metadata is still stored as selectedMusic.
                            playingPath = "";
                            musicPath = "";
                            mEditorController.selectedMusic(false, "");
                        }

                        // 储存选中的音乐对象
                        selectedMusic = valueMetaData;
                    }
                });
    }

    /**
     * Handles the library's result; a missing parcelable arrives as null and clears the music.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 260 && data != null) {
            Logger.d("MusicModule", "onActivityResult");
            MusicMaterialMetaData curMusicData = data.getParcelableExtra("MUSIC_META_DATA");
            onMusicSelected(curMusicData, true, false);
        }
    }

    public void showLoadingBar() {

        if (musicView != null) {
            musicView.showLoadingBar();
        }
    }

    public void hideLoadingBar() {

        if (musicView != null) {
            musicView.hideLoadingBar();
        }
    }

    /**
     * With an empty resolved path, playingPath becomes null. The same path as before sets nothing
     * again. A new path sets the background music and attaches the waveform listener.
     */
    public void startMusic(MusicMaterialMetaData value, boolean pending, Event e) {
        Logger.d("MusicModule", String.format("startMusic: %s", value.name));
        pendingStart = pending;
        String path = MusicMaterialMetaData.getSelectedMusicPath(value);
        if (TextUtils.isEmpty(path)) {
            Logger.d("MusicModule", "startMusic: empty path");
            playingPath = null;
        } else {
            Logger.d("MusicModule", String.format("startMusic: %s", path));
            if (path.equals(playingPath)) {
                LogUtils.d("MusicModule", "start, path: " + playingPath);
            } else {
                playingPath = path;
                EditorFacade.setBgMusic(value);
                EditorFacade.setMusicPlayListener(musicPlayerListener);
            }
        }
    }

    private void onPlayPause() {

    }

    private void onPlayComplete() {

    }

    /**
     * Fetches on the first call; later calls reuse the cached list and skip an empty one.
     */
    private void refreshMusicList() {
        if (!musicListLoaded) {
            musicListRequested = true;
            fetchMusicListByCategory();
        } else {
            if (musicList != null && !musicList.isEmpty()) {
                musicView.setMusicList(musicList, currentPage);
            }
        }
        if (musicView != null) {
            musicView.setHasNoOriginalAudio(noOriginalAudio);
        }
    }

    /**
     * Each request carries a new unique id from Utils.generateUniqueId.
     */
    private void fetchMusicListByCategory() {
        Logger.d("MusicModule", "start getMaterialByCategory");
        MaterialFacade.getMusicListByCategory("tuijian", Utils.generateUniqueId(), musicListCallback);
    }

    /**
     * Dispatches on the event source name. A music-selected event whose params are not metadata
     * clears the music, while the before-init event ignores such params.
     */
    public void onEventUIThread(Event event) {
        Logger.v("MusicModule", "eventBackgroundThread, source: " + event.source.getName());
        if (event.source.getName().equals(VideoLiteEditorActivity.EVENT_PLAY_START)) {

            // 开始播放时不做处理

        } else if (event.source.getName().equals(VideoLiteEditorActivity.EVENT_PLAY_PAUSE)) {

            onPlayPause();

        } else if (event.source.getName().equals(VideoLiteEditorActivity.EVENT_PLAY_COMPLETE)) {

            onPlayComplete();

        } else if (event.source.getName().equals("EVENT_MUSIC_SELECTED")) {
            if (event.params == null || !(event.params instanceof MusicMaterialMetaData)) {
                onMusicSelected(null, true, false);
            } else {
                MusicMaterialMetaData musicMetaData = (MusicMaterialMetaData) event.params;
                onMusicSelected(musicMetaData, true, false);
            }
        } else if (event.source.getName().equals("EVENT_MUSIC_SELECTED_BEFORE_INIT")) {
            if (event.params == null || !(event.params instanceof MusicMaterialMetaData)) {
                return;
            } else {
                MusicMaterialMetaData musicMetaData = (MusicMaterialMetaData) event.params;
                // Assigned before loading so that done and the list callback see the track even
                // while the download is running.
                this.selectedMusic = musicMetaData;
                onMusicSelected(selectedMusic, false, false);
            }
        }
    }

    /**
     * Every registration uses ThreadMode.MainThread, so this is the entry point for all subscribed
     * events.
     */
    @Override
    public void eventMainThread(Event event) {
        onEventUIThread(event);
    }

    @Override
    public void eventPostThread(Event event) {

    }

    @Override
    public void eventAsync(Event event) {

    }

    /**
     * Only logs; no registration here uses the background mode.
     */
    @Override
    public void eventBackgroundThread(Event event) {
        Logger.v("MusicModule", "eventBackgroundThread, source: " + event.source.getName());
    }

    /**
     * Requires musicView, so it must not run after onDestroy.
     */
    public void setVideoDuration(int videoDuration) {
        mVideoDuration = videoDuration;
        musicView.setVideoDuration(videoDuration);
    }

    /**
     * Falls back to full volume when the view is gone, matching the default in done.
     */
    public float getAudioOriginalVolume() {
        return musicView != null? musicView.getAudioOriginalVolume() : 1.0f;
    }

    /**
     *
     *  音乐模块监听器
     */
    public interface MusicModuleListener {

        void onMusicVolumeChanged(float volume);

        void onVideoVolumeChanged(float volume);

        /**
         * The module's implementation treats the second argument as whether to show the cut panel.
         */
        public void onMusicSelected(MusicMaterialMetaData metadata, boolean fromList);

        void onMusicPageChanged(int page);

        /**
         * The module restores the saved volumes and track, then closes the panel.
         */
        void cancel();

        /**
         * The module's implementation uses curProgress as the music start offset.
         */
        void onStartTimeChanged(int curProgress, int totalDuration);

        void onMusicStoreClicked();

        void onPauseRequested();

        void onConfirm();

        /** A row of the music list was tapped (before it is selected). */
        default void onMusicItemClicked(int position) {
        }
    }
}
