/*
 * Hosts a video editing screen: it checks the incoming clip, drives one shared playback engine
 * through EditorFacade, and coordinates filter, music, cut, cover and publish modules, which call
 * back into it through EditorModule.EditorInterface. onCreateContent merges the intent extras into
 * mArgs, loads the filter list, creates and registers the modules in a SparseArray keyed by view
 * ids, builds the views and gestures, installs the player listener and then starts playback.
 * currentModuleId records the module being edited, with 0 meaning none; when a module is
 * deactivated, the trim range in startTime and endTime becomes the play region again. A filter
 * pager with a wrap-around placeholder page at each end switches filters by swipe, and a 500 ms
 * hold on the same surface enters drag-to-seek. Publishing passes through a login activity,
 * collects every module's done() bundle off the main thread, and then either starts a local encode
 * or an upload task whose listener finishes the activity on success.
 */
package com.tencent.MicroVisionDemo.Activity;

import CALNEBEX.stMetaFeed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.tencent.MicroVisionDemo.camera.ui.LoadingDialog;
import com.tencent.MicroVisionDemo.editor.coverandcut.CoverModule;
import com.tencent.MicroVisionDemo.editor.coverandcut.CutModule;
import com.tencent.MicroVisionDemo.editor.filter.FilterModule;
import com.tencent.MicroVisionDemo.editor.filter.FilterPagerItemFragment;
import com.tencent.MicroVisionDemo.editor.music.MusicModule;
import com.tencent.MicroVisionDemo.editor.publish.PublishModule;
import com.tencent.MicroVisionDemo.widget.DisplayUtils;
import com.tencent.MicroVisionDemo.widget.LiteEditorProgressBar;
import com.tencent.MicrovisionSDK.media.EditorFacade;
import com.tencent.MicrovisionSDK.media.PublishFacade;
import com.tencent.MicrovisionSDK.filter.FilterLookup;
import com.tencent.MicrovisionSDK.publish.PostTask;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.ui.loading.LoadProgressDialog;
import com.tencent.ttpic.qzcamera.util.NetworkUtils;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.component.utils.event.EventSubscriber;
import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.base.utils.Utils;
import com.tencent.oscar.module.account.WeishiLoginActivity;
import com.tencent.oscar.report.WSReporterProxy;
import com.tencent.oscar.widget.TimeBarProcess.WeishiVideoFramesFetcher;
import com.tencent.oscar.widget.ViewPagerFixed;
import com.tencent.ttpic.qzcamera.camerasdk.data.ComboPreferences;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.data.OpRedDotMetaData;
import com.tencent.ttpic.qzcamera.data.local.LocalDataInitializer;
import com.tencent.ttpic.qzcamera.data.report.HubbleDataReport;
import com.tencent.ttpic.qzcamera.editor.EditorModule;
import com.tencent.ttpic.qzcamera.util.DeviceUtils;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.ttpic.util.AudioUtils;
import com.tencent.xffects.effects.VideoPlayer;
import com.tencent.xffects.effects.actions.FilterAction;
import com.tencent.xffects.model.FilterClip;
import com.tencent.xffects.model.FilterDesc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the EditorInterface controller for every registered module, the click listener for the
 * bar buttons, and an EventCenter subscriber for filter list changes.
 */
public class VideoLiteEditorActivity extends AppActivity implements View.OnClickListener, EventSubscriber,
        EditorModule.EditorInterface {
    public static final String TAG = "VideoLiteEditorActivity";
    /**
     * String.valueOf on a Class yields "class " plus the full class name, so each event name is
     * that text plus a suffix. These events are posted with what 0 for modules and other
     * subscribers.
     */
    public static final String EVENT_PLAY_COMPLETE = String.valueOf(VideoLiteEditorActivity.class) + ".play_complete";
    public static final String EVENT_PLAY_START = String.valueOf(VideoLiteEditorActivity.class) + ".play_start";
    public static final String EVENT_PLAY_PAUSE = String.valueOf(VideoLiteEditorActivity.class) + ".play_pause";
    public static final String EVENT_PREPARED = String.valueOf(VideoLiteEditorActivity.class) + ".prepared";
    ViewGroup editorContainer;
    LiteEditorProgressBar progressBar;
    View topShadow;
    View bottomShadow;
    LinearLayout bottomBar;
    RelativeLayout topBar;
    ImageView backButton;
    TextView backText;
    ImageView nextButton;
    ImageView filterIcon;
    ImageView musicIcon;
    ImageView cutIcon;
    FrameLayout filterPagerParent;
    ViewPagerFixed filterPager;
    TextView effectNameView;
    View filterNameArea;
    private ComboPreferences preferences;
    private View engineBorder;
    private String mVideoPath;
    private CutModule cutModule;
    private CoverModule coverModule;
    private MusicModule musicModule;
    private FilterModule filterModule;
    private PublishModule publishModule;
    private Bundle mArgs;
    private boolean completed;
    private RelativeLayout rootLayout;
    private int savedVolume;
    private boolean volumeAdjusted = false;
    /**
     * Both defaults are pushed through selectedMusic during creation, so a module that reads them
     * before the user picks music sees true and an empty path.
     */
    private boolean musicSelected = true;
    private String musicPath = "";
    /**
     * The trim range in milliseconds, stored as floats and cast to int at each use. restart seeks
     * to startTime, and leaving a module restores the pair as the engine's play region.
     */
    private float startTime = 0;
    private float endTime = 0;
    private boolean localVideo = false;
    private boolean fromSaved = false;
    private View filterModuleView;
    private View musicModuleView;
    private View cutModuleView;
    /**
     * 0 means no module is open; otherwise it is the key of the open module in modules.
     * onBackPressed, the gesture handlers and deactivateModule all branch on it.
     */
    private int currentModuleId = 0;
    /**
     * SparseArray keeps its keys sorted, so attach, pause, resume, destroy, done() collection and
     * result dispatch run in ascending order of resource id, not in the order registerModule was
     * called.
     */
    private SparseArray<EditorModule> modules = new SparseArray<>();
    private int mVideoDuration = 0;
    /**
     * -1 means there is no position to restore; onResume seeks to it only when playback had been
     * paused.
     */
    private long savedSeekPosition = -1;
    private Bundle resultBundle = new Bundle();
    private boolean fromCamera = false;
    private ImageView coverView;
    private boolean looping = true;
    private Bitmap coverBitmap = null;
    private int coverTimestamp = 0;
    private boolean coverSet = false;
    /**
     * Posted 500 ms after a finger lands on the filter surface. If it runs before the finger
     * lifts, the hold becomes a seek gesture, and its longPressed flag tells the touch and scroll
     * handlers that seek mode is on.
     */
    private final SeekRunnable seekRunnable = new SeekRunnable();
    private LoadingDialog loadingDialog;
    /**
     * Lets onPageSelected skip the selection event that fires while the pager is first set up, but
     * only when the engine already carries a filter script, so that script is not replaced.
     */
    private boolean initialPageSelect = true;
    /**
     * Running horizontal drag in pixels since the last touch down. onScroll turns it into a time
     * offset from seekBasePosition.
     */
    private float scrollOffset = 0;
    private View musicRedDot;
    /**
     * Playback position captured when seek mode starts; every drag offset is measured from it, not
     * from the previous seek.
     */
    private long seekBasePosition;
    /**
     * The calls that touch UI are posted to rootLayout so they run on the main thread, whatever
     * thread the task reports from.
     */
    private PostTask.FeedPostListener publishListener = new PostTask.FeedPostListener() {

        @Override
        public void onStarted(PostTask task) {

        }

        @Override
        public void onProgress(PostTask task, int totalProgress) {
            publishModule.updateLoadingProgress(totalProgress);
        }

        @Override
        public void onCanceled(PostTask task) {
            rootLayout.post(() -> {
                // Turns the done button back on so the user can publish again after a cancel.
                publishModule.setDoneEnabled(true);
                ToastUtils.show(VideoLiteEditorActivity.this, "取消发布");
                publishModule.dismissLoadingDialog();
            });
        }

        @Override
        public void onFailed(PostTask task) {
            rootLayout.post(() -> {
                publishModule.setDoneEnabled(true);
                ToastUtils.show(VideoLiteEditorActivity.this, "发布失败，请重试");
                publishModule.dismissLoadingDialog();
            });
        }

        @Override
        public void onCompleted(PostTask task, stMetaFeed feed) {
            rootLayout.post(() -> {
                ToastUtils.show(VideoLiteEditorActivity.this, "发布成功");
                // Returns RESULT_OK to the caller before closing the editor once the feed is
                // posted.
                setResult(Activity.RESULT_OK);
                finish();
            });
        }

        @Override
        public void onError(PostTask task) {
            // Errors go through the failure path, so the user sees the same retry toast and the
            // button is enabled again.
            onFailed(task);
        }
    };
    long playStartTime = 0L;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Written in onPause from the engine's live state and read in onResume to choose between
     * playing again and restoring a seek position.
     */
    private int playState = PLAY_STATE_PLAYING;
    private Bitmap placeholderBitmap = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_editor;
    }

    @Override
    protected void onCreateContent(FrameLayout parent, Bundle savedInstanceState) {
        // Looked up first because the publish listener, the layout listener and the tip view all
        // depend on rootLayout.
        rootLayout = (RelativeLayout) parent.findViewById(R.id.camera_app_root);

        long t0 = System.currentTimeMillis();
        Logger.d(TAG, "[onCreate] + BEGIN");
        Bundle bundle = getIntent().getExtras();
        // mArgs is null on a fresh creation, so it becomes the extras bundle itself; a bundle that
        // already exists is extended with the extras instead.
        if (bundle != null) {
            if (mArgs != null) {
                mArgs.putAll(bundle);
            } else {
                mArgs = bundle;
            }
        }

        // Without arguments there is no video path, so the screen backs out at once, and the
        // return keeps the engine and modules from being set up.
        if (mArgs == null) {
            Logger.e(TAG, "params error");
            ToastUtils.show(SdkContext.getContext().getApplicationContext(), "参数错误");
            onBackPressed();
            return;
        }
        initParams();
        Logger.d(TAG, "[onCreate] mVideoPath = " + mVideoPath);

        preferences = new ComboPreferences(SdkContext.getContext().getApplicationContext());
        // Runs before any engine or module setup, so a missing or too-short video leaves the
        // screen before anything needs to be torn down.
        if (!isVideoValid()) {
            onBackPressed();
            return;
        }

        // Must come before setupGestures, which sizes the pager and maps the initial filter from
        // filterDescs.
        loadFilters();

        // Modules are created and registered before initViews and attached only after it, because
        // attaching needs the inflated parent and an engine already bound to editorContainer.
        createModules();

        setFullScreen();
        initViews(rootLayout);
        bindClickListeners();
        attachModules(this, rootLayout);

        selectedMusic(musicSelected, musicPath);

        // setupGestures also builds the filter pager and applies the starting filter. setupPlayer
        // installs the player listener before play() so the first progress and prepared callbacks
        // are caught.
        setupGestures();
        setupPlayer();
        MusicMaterialMetaData musicData = mArgs.getParcelable("MUSIC_META_DATA");
        // Null is posted as well when no music came with the arguments, so every subscriber gets
        // one music-selection event during start-up.
        if (musicData != null) {
            EventCenter.getInstance().post("EVENT_MUSIC_SELECTED", 0, musicData);
            Logger.d(TAG, "BGMDEBUG MUSIC = " + musicData.name);
        } else {
            EventCenter.getInstance().post("EVENT_MUSIC_SELECTED", 0, null);
            Logger.d(TAG, "BGMDEBUG MUSIC null");
        }
        // The path has to be set before play() below, which only calls start on the engine.
        EditorFacade.setPlayPath(mVideoPath);
        if (musicModule != null) {
            setVolume(musicModule.getAudioOriginalVolume());
        }
        play();
        // Cover generation runs in the background after playback has started, and its result only
        // goes to the publish module when no cover was set in the meantime.
        loadCover();
        // Only events from the filter list source with what 0 reach eventMainThread; they reload
        // the filter list.
        EventCenter.getInstance().register(this, ThreadMode.MainThread,
                new EventSource("FilterListAdapter_Filter_EventSourceName"), 0);
        Logger.d(TAG, "[onCreate] + END, cost: " + (System.currentTimeMillis() - t0));
    }

    private void initParams() {
        mVideoPath = mArgs.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_VIDEO_PATH");
        fromCamera = mArgs.getBoolean("qzone_ENTER_CAMERA_FROM", false);
        localVideo = mArgs.getBoolean("local_video", false);

        // Both dimensions default to 0 when absent; setupPlayer divides width by height to choose
        // the fit mode.
        mVideoWidth = mArgs.getInt("video_width", 0);
        mVideoHeight = mArgs.getInt("video_height", 0);
    }

    /**
     * Three checks in order: the path is non-empty, the file exists with a non-zero length, and
     * the metadata duration is at least 500 ms; the first check that fails shows a toast and
     * returns false.
     */
    private boolean isVideoValid() {
        if (mVideoPath == null || mVideoPath.isEmpty()) {
            Logger.e(TAG, "video null");
            ToastUtils.show(SdkContext.getContext().getApplicationContext(), "视频不存在");
            return false;
        }
        File videoFile = new File(mVideoPath);
        if (!videoFile.exists() || videoFile.length() <= 0) {
            Logger.e(TAG, "video not exist:" + mVideoPath);
            ToastUtils.show(SdkContext.getContext().getApplicationContext(), "视频不存在");
            return false;
        }
        // The retriever is released in the finally block, so it is freed on the too-short return
        // as well as on success.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoPath);
            long duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (duration < 500) {
                Logger.e(TAG, "video too short");
                ToastUtils.show(SdkContext.getContext().getApplicationContext(), "视频太短了");
                return false;
            }
        } catch (Exception e) {
            return true;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.e(TAG, "retriever release failed");
            }
        }
        return true;
    }

    private void initViews(View parent) {
        editorContainer = Utils.$(parent, R.id.editor_contain);

        // The engine gets a destroy call with no container before it is initialised on
        // editorContainer; onDestroy later destroys it with the container.
        EditorFacade.destroy(null);
        EditorFacade.init(editorContainer);

        engineBorder = Utils.$(parent, R.id.engine_border);
        progressBar = Utils.$(parent, R.id.progress_bar);
        topShadow = Utils.$(parent, R.id.top_shadow);
        bottomShadow = Utils.$(parent, R.id.bottom_shadow);
        bottomBar = Utils.$(parent, R.id.module_bottom);
        topBar = Utils.$(parent, R.id.top_bar);
        backButton = Utils.$(parent, R.id.btn_edit_back);
        backText = Utils.$(parent, R.id.btn_edit_back_txt);
        backText.setVisibility(View.GONE);
        nextButton = Utils.$(parent, R.id.btn_next);
        filterIcon = Utils.$(parent, R.id.module_filter_icon);
        musicIcon = Utils.$(parent, R.id.module_music_icon);
        cutIcon = Utils.$(parent, R.id.module_cut_icon);
        filterPagerParent = Utils.$(parent, R.id.filter_view_pager_parent_layout);
        filterPager = Utils.$(parent, R.id.filter_view_pager);
        effectNameView = Utils.$(parent, R.id.effect_name);
        filterNameArea = Utils.$(parent, R.id.filter_name_area);
        // The filter name label sits 36 percent of the screen height from the top; on a 2000 px
        // tall screen that is a 720 px top margin.
        int filterNameMarginTop = (int) (DeviceUtils.getScreenHeight(this) * 0.36f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, filterNameMarginTop, 0, 0);
        effectNameView.setLayoutParams(layoutParams);
        filterModuleView = Utils.$(parent, R.id.module_filter);
        musicModuleView = Utils.$(parent, R.id.module_music);
        cutModuleView = Utils.$(parent, R.id.module_cut);
        coverView = Utils.$(parent, R.id.cover);
        // After each layout pass the root's on-screen y is sampled at once and again 500 ms later.
        // A move from 0 to a negative y pauses playback, and a return from negative to 0 resumes
        // it.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // just() evaluates currentScreenY at layout time, so the value handed on after the
                // delay is the position before the move.
                Observable.just(currentScreenY())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                handleLayoutShift((Integer) o);
                            }

                            public void handleLayoutShift(Integer previousY) {
                                // The delayed check may land after the screen is hidden or
                                // closing, when play or pause must not be called.
                                if (!rootLayout.isShown() || isFinishing()) {
                                    return;
                                }
                                int y = currentScreenY();
                                if (y < 0 && previousY == 0) {
                                    pause();
                                } else if (y == 0 && previousY < 0) {
                                    // Playback comes back on its own only while pauseLocked is
                                    // false.
                                    if (!pauseLocked) {
                                        play();
                                    }
                                }
                            }
                        });

            }

            private int currentScreenY() {
                int[] loc = new int[2];
                rootLayout.getLocationOnScreen(loc);
                return loc[1];
            }
        });

        musicRedDot = Utils.$(parent, R.id.reddot_music);
        // The stored red-dot flag decides whether the music button shows its dot;
        // onClickMusicModule hides the dot and saves the state once it has been seen.
        OpRedDotMetaData.needShowRedDot("music", new Subscriber() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG, "onError: videosticker needShowRedDot");
            }

            @Override
            public void onNext(Object o) {
                updateRedDot((Boolean) o);
            }

            public void updateRedDot(Boolean need) {
                musicRedDot.setVisibility(need ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void onPlaybackChanged() {
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        filterModuleView.setOnClickListener(this);
        musicModuleView.setOnClickListener(this);
        cutModuleView.setOnClickListener(this);
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Each module gets the host activity, the root view and the shared argument bundle, and the
     * attach time per module is logged.
     */
    private void attachModules(FragmentActivity context, View parent) {
        for (int i = 0; i < modules.size(); i++) {
            int moduleId = modules.keyAt(i);
            long t0 = System.currentTimeMillis();
            modules.get(moduleId).attach(context, parent, mArgs);
            Logger.d(TAG, String.format("attach module#%d cost %d",
                    moduleId, System.currentTimeMillis() - t0));
        }
    }

    /**
     * Modules are keyed by the id of the view that opens them, so onClick and activateModule can
     * use a clicked view's id directly as the module key. The cover module is keyed by its
     * container id and publish by the next button.
     */
    private void createModules() {
        coverModule = new CoverModule();
        cutModule = new CutModule();
        musicModule = new MusicModule();
        publishModule = new PublishModule();
        filterModule = new FilterModule();

        registerModule(R.id.module_filter, filterModule);
        registerModule(R.id.module_music, musicModule);
        registerModule(R.id.cover_module_container, coverModule);
        registerModule(R.id.module_cut, cutModule);
        registerModule(R.id.btn_next, publishModule);
    }

    /**
     * put replaces any module already stored under the same id. The controller link is what lets a
     * module call play, seek or deactivateModule on this activity.
     */
    private void registerModule(int moduleId, EditorModule module) {
        module.setID(moduleId);
        module.setEditorController(this);
        modules.put(moduleId, module);
    }

    private void pauseModules() {
        for (int i = 0; i < modules.size(); i++) {
            modules.get(modules.keyAt(i)).onPause();
        }
    }

    private void resumeModules() {
        for (int i = 0; i < modules.size(); i++) {
            modules.get(modules.keyAt(i)).onResume();
        }
    }

    /**
     * Each module is destroyed and then loses its controller reference. The map is cleared only
     * after the loop, because clearing inside it would shift the indices that keyAt depends on.
     */
    private void destroyModules() {
        for (int i = 0; i < modules.size(); i++) {
            long start = System.currentTimeMillis();
            modules.get(modules.keyAt(i)).onDestroy();
            modules.get(modules.keyAt(i)).setEditorController(null);
            Logger.d(TAG, String.format("destroyModules: %s, cost %d",
                    modules.get(modules.keyAt(i)).getClass().getSimpleName(),
                    System.currentTimeMillis() - start));
        }
        modules.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        long t0 = System.currentTimeMillis();
        Logger.d(TAG, "[onResume] + BEGIN");
        // Playback resumes only if it was running when the screen paused; a paused screen instead
        // returns to savedSeekPosition when one exists.
        if (playState == PLAY_STATE_PLAYING) {
            play();
        } else if (playState == PLAY_STATE_PAUSE && savedSeekPosition != -1) {
            seek((int) savedSeekPosition);
        }
        EditorFacade.onResume();
        resumeModules();
        showSeekBarTips();
        // Keeps the display awake while editing is visible; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // mVideoDuration is still 0 until the first onPrepared, which does this same init itself,
        // so this only covers later resumes.
        if (mVideoDuration != 0) {
            WeishiVideoFramesFetcher.get().init(getVideoPath(), 20, mVideoDuration);
        }
        Logger.d(TAG, "[onResume] + END, cost: " + (System.currentTimeMillis() - t0));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Playing versus paused snapshot taken in onPause.
     */
    private static final int PLAY_STATE_PLAYING = 2;
    private static final int PLAY_STATE_PAUSE = 3;

    /**
     * Does nothing unless the engine is playing, so EVENT_PLAY_PAUSE is posted only on a real
     * transition from playing to paused.
     */
    private void pausePlay() {
        if (EditorFacade.isPlaying()) {
            Logger.d(TAG, "pausePlay");
            EditorFacade.pause();
            onPlaybackChanged();
            EventCenter.getInstance().post(VideoLiteEditorActivity.EVENT_PLAY_PAUSE, 0);
        }
    }

    private boolean mPaused;

    @Override
    public void onPause() {
        super.onPause();
        boolean paused = mPaused;
        mPaused = true;
        Logger.d(TAG, "[onPause] + BEGIN");
        // The state must be read before pausePlay below stops the engine; otherwise it would
        // always read as paused and onResume would never restart playback.
        if (EditorFacade.isPlaying()) {
            playState = PLAY_STATE_PLAYING;
        } else {
            playState = PLAY_STATE_PAUSE;
        }
        pausePlay();
        EditorFacade.onPause();
        if (!paused && coverView.getVisibility() == View.GONE) {
        }
        pauseModules();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Logger.d(TAG, "[onPause] + END");
    }

    @Override
    public void onDestroy() {
        // Modules are torn down before the engine they drive is destroyed with its container.
        destroyModules();
        EditorFacade.destroy(editorContainer);
        if (bottomBar != null) {
            bottomBar.clearAnimation();
        }

        if (topBar != null) {
            topBar.clearAnimation();
        }
        if (volumeAdjusted) {
            AudioUtils.setVolume(SdkContext.getContext(), savedVolume);
        }
        // Drops pending filter-selection and hide messages so none reaches the views after
        // destruction. The handler is then set to null.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        // upload data report when destroy
        HubbleDataReport.getInstance().sendHubbleReport();
        if (preferences != null) {
            preferences = null;
        }
        // A dialog still showing on a finishing activity is dismissed here, before
        // super.onDestroy.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A fragment in the popup container gets the first chance at key events; only when it does not
     * consume one does normal activity handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(
                R.id.fl_popup_windows_container);

        if (fragment instanceof AppFragment && ((AppFragment) fragment).onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no module open, the first module reporting unsaved edits triggers a discard prompt.
     * Without edits the temporary video is deleted unless it is both local and from a save, then
     * the activity closes. With a module open, modules are asked in key order and the first one
     * returning true consumes back; if none does, back is ignored.
     */
    @Override
    public void onBackPressed() {
        Logger.d(TAG, "onBackPressed");
        if (currentModuleId == 0) {
            for (int i = 0; i < modules.size(); i++) {
                if (modules.get(modules.keyAt(i)).hasEdit()) {
                    confirmDiscard();
                    return;
                }
            }

            long t0 = System.currentTimeMillis();
            // The file is deleted unless both flags are true; a camera recording, where localVideo
            // is false, is always removed here.
            if (!localVideo || !fromSaved) {
                deleteTempVideo();
            }
            Logger.d(TAG, String.format("onBackPressed: cost0 %d", System.currentTimeMillis() - t0));
            long t2 = System.currentTimeMillis();
            Logger.d(TAG, String.format("onBackPressed: cost2 %d", System.currentTimeMillis() - t2));
            super.onBackPressed();
            return;
        } else {
            for (int i = 0; i < modules.size(); i++) {
                if (modules.get(modules.keyAt(i)).onBackPressed()) {
                    return;
                }
            }
        }
    }

    /**
     * 确认放弃编辑的视频
     */
    private void confirmDiscard() {
        // Choosing yes closes the activity at once; choosing no only dismisses the dialog and
        // leaves editing as it was.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否放弃刚才的编辑？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 退出编辑时删除视频临时文件
     */
    private void deleteTempVideo() {
        if (!TextUtils.isEmpty(mVideoPath)) {
            Logger.i(TAG, "clean file");
            FileUtils.delete(mVideoPath);
        }
    }

    @Override
    public void pause() {
        pausePlay();
    }

    /**
     * Starts the engine unconditionally; callers decide whether playback should resume.
     */
    @Override
    public void play() {
        Logger.d(TAG, "play");
        EditorFacade.start();
        onPlaybackChanged();
    }

    /**
     * Posts completion first so subscribers can reset, then loops playback back to the trim start.
     */
    @Override
    public void restart() {
        EventCenter.getInstance().post(VideoLiteEditorActivity.EVENT_PLAY_COMPLETE, 0);
        EditorFacade.seekTo((int) startTime);
        play();
    }

    /**
     * Pauses first so the seeked frame stays on screen, and hides the cover image so that frame is
     * visible.
     */
    @Override
    public void seek(int timestamp) {
        pausePlay();
        EditorFacade.seekTo(timestamp);
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Negative values are clamped to 0, so setStartEndTime(-200, 0) stores 0 and 0. The play-start
     * event here carries startTime as a Float, whereas onPlayStart posts a Long position.
     */
    @Override
    public void setStartEndTime(int start, int end) {
        Logger.i(TAG, "setStartEndTime start:" + start + ",end:" + end);
        startTime = start;
        endTime = end;
        if (startTime < 0) {
            startTime = 0;
        }
        if (endTime <= 0) {
            endTime = 0;
        }

        Logger.d(TAG, "setStartEndTime, need to seek to:" + startTime);
        EditorFacade.seekTo((int) startTime);
        EventCenter.getInstance().post(VideoLiteEditorActivity.EVENT_PLAY_START, 0, startTime);
    }

    @Override
    public void setFakeTrim(boolean fakeTrim) {
        // 伪剪辑暂时无用
    }

    /**
     * The flag is kept locally so isLoop can answer without asking the engine.
     */
    @Override
    public void loop(boolean loop) {
        Logger.d(TAG, "loop: " + loop);
        looping = loop;
        EditorFacade.setLooping(loop);
    }

    @Override
    public boolean isLoop() {
        return looping;
    }

    @Override
    public int getVideoDuration() {
        return mVideoDuration;
    }

    @Override
    public void setDirty() {
    }

    @Override
    public boolean isPlaying() {
        return EditorFacade.isPlaying();
    }

    @Override
    public boolean isComplete() {
        return EditorFacade.isComplete();
    }

    @Override
    public long getCurrentProgress() {
        return EditorFacade.getCurrentPosition();
    }

    @Override
    public String getVideoPath() {
        return mVideoPath;
    }

    private int lastSelectedFilter = -1;
    private boolean pageChanged = false;

    /**
     * A friendly call clears lastSelectedFilter so the same-position shortcut in setCheckedFilter
     * cannot skip it. If the pager already shows that filter, at item filterIndex + 1 (index 2 is
     * item 3), the name is shown and hidden again after 3 seconds. Passing false clears any filter
     * scripts; the method always returns true.
     */
    @Override
    public boolean setFilter(int filterIndex, boolean friendly) {
        if (friendly) {
            lastSelectedFilter = -1;
            if (filterPager != null && filterPager.getCurrentItem() == filterIndex + 1) {
                showFilterViewPager();
                Message timeoutMessage = uiHandler.obtainMessage(MSG_HIDE_FILTER_VIEW_PAGER);
                uiHandler.sendMessageDelayed(timeoutMessage, 3000);
            }
        }
        setCheckedFilter(filterIndex, false);
        return true;
    }

    @Override
    public int getLastSelectedFilterIndex() {
        return lastSelectedFilter;
    }

    /**
     * Marking the cover as set stops a late loadCover result from replacing it. The cover module's
     * timestamp is stored for saveCover to apply when the video is saved or published.
     */
    @Override
    public void setCoverView(Bitmap bitmap) {
        coverSet = true;
        if (publishModule != null) {
            publishModule.setCoverView(bitmap);
        }
        coverTimestamp = coverModule.getCoverTime();
    }

    /**
     * The video container takes the given size and margin. The border view copies them only for an
     * explicit width; a MATCH_PARENT width makes it INVISIBLE, so it still holds its layout space.
     */
    @Override
    public void transformVideoArea(int topMargin, int videoHeight, int videoWidth) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editorContainer.getLayoutParams();
        params.topMargin = topMargin;
        params.height = videoHeight;
        params.width = videoWidth;
        editorContainer.setLayoutParams(params);

        if (videoWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
            RelativeLayout.LayoutParams engineBorderParams = (RelativeLayout.LayoutParams) engineBorder.getLayoutParams();
            engineBorderParams.topMargin = topMargin;
            engineBorderParams.height = videoHeight;
            engineBorderParams.width = videoWidth;
            engineBorder.setLayoutParams(engineBorderParams);
            engineBorder.setVisibility(View.VISIBLE);
        } else {
            engineBorder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setUpdateTexture() {
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void setVolume(float volume) {
        EditorFacade.setVideoVolume(volume);
    }

    /**
     * State is reset only when the module passed in is the current one: the id goes back to 0, the
     * module is deactivated, and the trim range becomes the play region again. The top bar
     * reappears at once, the bottom bar fades in when no module is open, and the module's icon
     * mirrors its activated state.
     */
    @Override
    public void deactivateModule(EditorModule module) {
        if (module == null) {
            return;
        }

        if (module.getID() == currentModuleId) {
            currentModuleId = 0;
            if (module.isActivated()) {
                module.deactivate();
            }
            EditorFacade.setPlayRegion((int) startTime, (int) endTime);
        }
        setFullScreen();
        showTopBar(true, false);

        if (getCurrentModule() == 0) {
            showBottomBar(true, true);
        }

        if (module.getID() == R.id.module_filter) {
            filterIcon.setSelected(module.isActivated());
        } else if (module.getID() == R.id.module_music) {
            musicIcon.setSelected(module.isActivated());
        } else if (module.getID() == R.id.module_cut) {
            cutIcon.setSelected(module.isActivated());
        }
    }

    /**
     * Same bookkeeping as deactivateModule, but it leaves the bars, the fullscreen flag and the
     * play region untouched.
     */
    @Override
    public void justDeactivateModule(EditorModule module) {
        if (module == null) {
            return;
        }

        if (module.getID() == currentModuleId) {
            currentModuleId = 0;
            if (module.isActivated()) {
                module.deactivate();
            }
        }

        if (module.getID() == R.id.module_filter) {
            filterIcon.setSelected(module.isActivated());
        } else if (module.getID() == R.id.module_music) {
            musicIcon.setSelected(module.isActivated());
        } else if (module.getID() == R.id.module_cut) {
            cutIcon.setSelected(module.isActivated());
        }
    }

    @Override
    public int getCurrentModule() {
        return currentModuleId;
    }

    /**
     * The progress bar follows show at once. A fade cancels any animation still stored in the
     * bar's tag before starting a new one, so two fades never race.
     */
    @Override
    public void showTopBar(boolean show, boolean fade) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        if (fade) {
            ObjectAnimator animator = (ObjectAnimator) topBar.getTag();
            if (animator != null) {
                animator.cancel();
                topBar.setTag(null);
            }
            animateBar(topBar, show);
        } else {
            topBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showTopShadow(boolean show) {
        topShadow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void selectedMusic(boolean b, String pathName) {
        musicSelected = b;
        musicPath = pathName;
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            showLoadingBar();
        } else {
            hideLoadingBar();
        }
    }

    /**
     * Any running fade is cancelled in both branches. An instant hide uses INVISIBLE, while a
     * faded hide ends with GONE.
     */
    @Override
    public void showBottomBar(boolean show, boolean fade) {
        ObjectAnimator animator = (ObjectAnimator) bottomBar.getTag();
        if (animator != null) {
            animator.cancel();
            bottomBar.setTag(null);
        }

        if (fade) {
            animateBar(bottomBar, show);
        } else {
            bottomBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showBottomShadow(boolean show) {
        bottomShadow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fades from the current alpha, or from 0 when a view that is not visible is being shown.
     * Duration is 300 ms scaled by the alpha distance: hiding at alpha 0.4 takes 120 ms. The
     * animator is kept in the view's tag so show and hide calls can cancel it.
     */
    private void animateBar(final View view, final boolean visible) {
        LogUtils.d(TAG, "fade:" + visible);
        float from;
        float to;
        from = view.getAlpha();

        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                from = 0;
            }
            to = 1;
        } else {
            to = 0;
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animation.setDuration((long) (Math.abs(from - to) * 300));
        animation.start();

        view.setTag(animation);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility is set only when the fade ends, so a GONE view fading in stays hidden
                // until the animation finishes.
                if (visible) {
                    LogUtils.d(TAG, "v:" + view.toString() + ",SET VISIBLE");
                    view.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d(TAG, "v:" + view.toString() + ",SET GONE");
                    view.setVisibility(View.GONE);
                }
                view.setTag(null);
            }
        });
    }

    /**
     * Reloading the list and notifying the adapter updates getCount, which is the filter count
     * plus 2, so the pager adds or drops pages to match newly installed filters.
     */
    @Override
    public void eventMainThread(Event arg0) {
        if (!arg0.source.getName().equals("FilterListAdapter_Filter_EventSourceName") || arg0.what != 0) {
            return;
        }
        Logger.i(TAG, "old installedFilters size: " +
                (filterDescs == null ? " null " : filterDescs.size()));
        loadFilters();
        if (filterPager != null && filterPager.getAdapter() != null) {
            filterPager.getAdapter().notifyDataSetChanged();
        }
        Logger.i(TAG, "new installedFilters size: " +
                (filterDescs == null ? " null " : filterDescs.size()));
    }

    @Override
    public void eventPostThread(Event arg0) {
        // do nothing;
    }

    @Override
    public void eventAsync(Event arg0) {
        // do nothing;
    }

    @Override
    public void eventBackgroundThread(Event arg0) {
        // do nothing;
    }


    @Override
    public void hidePauseCover() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBackground(Drawable placeholder) {
        if (rootLayout != null) {
            rootLayout.setBackground(placeholder);
        }
    }

    /**
     * Narrows playback to the region and starts playing at once.
     */
    @Override
    public void setPlayRegion(int leftMs, int rightMs) {
        EditorFacade.setPlayRegion(leftMs, rightMs);
        play();
    }

    @Override
    public void setDesc(String desc) {
        EditorFacade.setDesc(desc);
    }

    /**
     * Skips generation if a cover was already chosen. Otherwise the engine builds the bitmap on an
     * io thread and setCoverView runs on the main thread.
     */
    private void loadCover() {
        if (coverSet) {
            return;
        }
        Observable.just(0)
                .observeOn(Schedulers.io())
                .map( t -> EditorFacade.genCover())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( bitmap -> {
                    coverBitmap = bitmap;
                    setCoverView(coverBitmap);
                });
    }

    /**
     * 外层点击模块触发，代表切换该模块
     */
    private void activateModule(int moduleId) {
        if (modules == null) {
            return;
        }
        EditorModule module = modules.get(moduleId);
        if (module == null) {
            Logger.w(TAG, String.format("invalidate module %d", moduleId));
            return;
        }
        EditorModule oldModule = modules.get(currentModuleId);
        deactivateModule(oldModule);
        if (module != oldModule) {
            module.activate(mArgs);
            currentModuleId = moduleId;
        }

        // 通知其他模块当前激活的模块
        for (int i = 0; i < modules.size(); i++) {
            EditorModule m = modules.get(modules.keyAt(i));
            if (m != module) {
                m.onModuleActivated(module);
            }
        }
        Logger.i(TAG, "onClickModule end");
    }

    /**
     * With a module open, back goes to the module path directly. Otherwise it is queued through
     * runOnUiThread, which runs at once when already on the main thread.
     */
    public void onClickBack() {
        if (currentModuleId != 0) {
            // 如果子模块已经激活，停止编辑
            onBackPressed();
            return;
        }
        runOnUiThread(() -> onBackPressed());

    }

    /**
     * Created once on demand and not cancelable, so the user cannot dismiss it while saving is
     * under way.
     */
    public void showLoadingBar() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingBar() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * The publish button is disabled first to block double taps. With no network it is enabled
     * again and a confirm dialog explains why. Otherwise the login activity is opened with no
     * transition, and onActivityResult continues publishing when it returns RESULT_OK.
     */
    @Override
    public void onClickDone() {
        WSReporterProxy.getInstance().reportClickPublishBtn();
        Logger.d(TAG, String.format("onClickDone"));
        setPublishEnabled(false);

        // no network
        if (!NetworkUtils.isNetworkAvailable(this)) {
            setPublishEnabled(true);
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setTitle(getString(R.string.no_network_connection_toast));
            dialog.setConfirmButton(getString(R.string.str_ok),
                    R.style.first_choice_no_shadow);
            startFragmentForResult(R.id.request_code_show_no_network, dialog);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, WeishiLoginActivity.class);
            startActivityForResult(intent, ROUTER_REQ_NEED_LOGIN);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Reads the flag from the intent rather than mArgs, and reports false when there is no intent.
     */
    private boolean isLocalVideoIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            Logger.d(TAG, "uploadReport() intent == null.");
            return false;
        } else {
            boolean isLocalVideo = intent.getBooleanExtra("local_video", false);
            return isLocalVideo;
        }
    }

    @Override
    public void onClickSaveLocal() {
        Logger.d(TAG, String.format("onClickSaveLocal"));
        saveAndPublish(true);
    }

    private void setPublishEnabled(boolean enabled) {
        if (publishModule != null) {
            publishModule.setDoneEnabled(enabled);
        }
    }

    /**
     * On an io thread the cover is saved, then the engine's property bundle is merged with each
     * module's done() result in key order, so a later module's keys overwrite an earlier one's.
     * Back on the main thread the bundle goes either to a local encode (saveOnly) or to a new
     * upload task.
     */
    private void saveAndPublish(boolean saveOnly) {
        Logger.d(TAG, String.format("saveAndPublish: %b", saveOnly));

        ArrayList<EditorModule> editorModules = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            editorModules.add(modules.get(modules.keyAt(i)));
        }

        if (!saveOnly) {
            // Only publishing shows the blocking loading dialog; saving locally relies on the
            // publish module's own encode flow.
            showLoading(true);
        }

        Observable.just(editorModules)
                .subscribeOn(Schedulers.io())
                .map(list -> {
                    saveCover();

                    Bundle data = EditorFacade.getPropertyBundle();
                    for (EditorModule module : list) {
                        Bundle result = module.done();
                        if (result != null) {
                            data.putAll(result);
                        }
                    }
                    Logger.d(TAG, "saveAndPublish: save module data finish");
                    return data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( (data) -> {
                    if (!saveOnly) {
                        showLoading(false);
                    }
                    // Cleared before filling so keys from an earlier attempt do not carry over
                    // into this one.
                    resultBundle.clear();
                    resultBundle.putAll(data);
                    // Publishing stops if the saved cover file is missing, enabling the button
                    // again so the user can retry; a local save skips this check.
                    if (!saveOnly && !FileUtils.exists(resultBundle.getString("KEY_OSCAR_ENCODE_VIDEO_INPUT_COVER_PATH"))) {
                        ToastUtils.show(this, "生成封面失败，请重试");
                        setPublishEnabled(true);
                        return;
                    }
                    resultBundle.putBoolean("is_local_video", isLocalVideoIntent());
                    resultBundle.putBoolean("local_video", mArgs.getBoolean("local_video", false));

                    if(mArgs.containsKey("PropertyKey.video_clips")){
                        resultBundle.putSerializable("PropertyKey.video_clips", mArgs.getSerializable("PropertyKey.video_clips"));
                    }

                    resultBundle.putSerializable("segment_list", mArgs.getSerializable("segment_list"));
                    resultBundle.putInt("camera_rotate_info", mArgs.getInt("camera_rotate_info"));

                    resultBundle.putSerializable("guajian_id_list", mArgs.getSerializable("guajian_id_list"));
                    if (saveOnly) {
                        Logger.d(TAG, "saveAndPublish: ready to save");
                        if (publishModule != null) {
                            // The encoder receives a copy, so later changes to resultBundle do not
                            // reach it.
                            publishModule.startEncode(new Bundle(resultBundle));
                        }
                    } else {
                        Logger.d(TAG, "saveAndPublish: ready to publish");
                        PostTask postTask = PublishFacade.createTask(resultBundle);
                        publishModule.showLoadingDialog("正在上传中", postTask);
                        postTask.setListener(publishListener);
                    }
                });
    }

    /**
     * coverTimestamp is 0 unless setCoverView stored the cover module's time, so with no chosen
     * cover the engine is given 0.
     */
    private void saveCover() {
        Logger.d(TAG, "genCover");
        EditorFacade.setCoverTimestamp(coverTimestamp);
        EditorFacade.saveCover();
    }

    public void onClickFilterModule() {
        Logger.i(TAG, "onClickFilterModule begin");
        activateModule(R.id.module_filter);
    }

    /**
     * After the toggle in activateModule the icon shows whether the music module ended up active.
     * The red dot is hidden and its seen state saved only the first time it is visible.
     */
    public void onClickMusicModule() {
        Logger.i(TAG, "onClickMusicModule begin");
        activateModule(R.id.module_music);
        if (modules != null) {
            if (musicIcon != null) {
                EditorModule module = modules.get(R.id.module_music);
                musicIcon.setSelected(module != null && module.isActivated());
            }

            // clear red dot of music button
            if (musicRedDot != null && musicRedDot.getVisibility() == View.VISIBLE) {
                musicRedDot.setVisibility(View.GONE);
                OpRedDotMetaData.insertOrUpdateOutShowRedDot("music", new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        onUpdated((Integer) o);
                    }

                    public void onUpdated(Integer result) {
                    }
                });
            }
        }
    }

    public void onClickCutModule() {
        Logger.i(TAG, "onClickCutModule begin");
        activateModule(R.id.module_cut);
    }

    /**
     * The filter name label is hidden before the publish module opens over the preview.
     */
    @Override
    public void onClickPublishModule() {
        Logger.i(TAG, "onClickPublishModule begin");
        filterNameArea.setVisibility(View.INVISIBLE);
        activatePublish();
        WSReporterProxy.getInstance().reportClickNextBtn();
    }

    /**
     * Request code for the login activity; its result decides in onActivityResult whether
     * publishing continues.
     */
    private static final int ROUTER_REQ_NEED_LOGIN = 101;

    @Override
    public void onClick(View v) {
        Log.d(TAG, "[onClick] + BEGIN");
        int id = v.getId();
        if (id == R.id.btn_edit_back || id == R.id.btn_edit_back_txt) {
            onClickBack();
        } else if (id == R.id.module_filter) {
            onClickFilterModule();
        } else if (id == R.id.module_music) {
            onClickMusicModule();
        } else if (id == R.id.module_cut) {
            onClickCutModule();
        } else if (id == R.id.btn_next) {
            onClickPublishModule();
        }
        Log.d(TAG, "[onClick] + END");
    }

    /**
     * A successful login continues publishing. Request code 257 forwards its result to this
     * activity's caller and closes the editor. A failed or cancelled login enables the publish
     * button again, and every other result goes to all modules.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理登录后续操作
        if (requestCode == ROUTER_REQ_NEED_LOGIN && resultCode == Activity.RESULT_OK) {
            saveAndPublish(false);
        } else if (requestCode == 257) {
            setResult(resultCode, data);
            finish();
        } else {
            if (requestCode == ROUTER_REQ_NEED_LOGIN) {
                setPublishEnabled(true);
            }
            dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < modules.size(); i++) {
            modules.get(modules.keyAt(i)).onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupPlayer() {
        // Fit-to-parent is chosen when width over height is at least 0.75: 1280 by 720 gives 1.78
        // (true) and 720 by 1280 gives 0.5625 (false). With both sizes 0 the float division gives
        // NaN and the comparison is false.
        EditorFacade.setFitParentWhenHor((float)mVideoWidth / mVideoHeight >= 0.75f);
        EditorFacade.setVideoSegmentInfo((ArrayList) mArgs.getSerializable("segment_list"));

        EditorFacade.setVideoPlayerListener(new VideoPlayer.PlayerListener() {
            @Override
            public void onProgress(int progress, int duration) {
                // Reports with zero duration are skipped, where the ratio would be undefined.
                // Otherwise every module gets the raw values and the bar shows the fraction: 3000
                // of 12000 ms is 0.25.
                if (duration != 0) {
                    for (int i = 0; i < modules.size(); i++) {
                        int moduleId = modules.keyAt(i);
                        modules.get(moduleId).onVideoProgress(progress, duration);
                    }
                    progressBar.setProgress(progress * 1.0f / duration);
                }
            }

            @Override
            public void onPreparing() {
                Logger.d(TAG, "onPreparing");
            }

            @Override
            public void onPrepared(int duration) {
                Logger.d(TAG, "onPrepared");
                // Callbacks that arrive after the screen started closing are ignored, so modules
                // that may already be destroyed are not touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // From this point onResume and activatePublish see the real duration instead of 0.
                mVideoDuration = duration;
                WeishiVideoFramesFetcher.get().init(getVideoPath(), 20, mVideoDuration);
                cutModule.setVideoDuration(duration);
                coverModule.setVideoDuration(duration);
                musicModule.setVideoDuration(duration);
                EventCenter.getInstance().post(EVENT_PREPARED, 0);
            }

            @Override
            public void onPlayStart() {
                Logger.d(TAG, "onPlayStart");
                playStartTime = 0;
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                // The position is posted as a Long, so subscribers must handle both this and the
                // Float posted by setStartEndTime.
                EventCenter.getInstance().post(EVENT_PLAY_START, 0, Long.valueOf(EditorFacade.getCurrentPosition()));
            }

            @Override
            public void onCompleted() {
                Logger.d(TAG, "onCompleted");
                // The bar is pinned to 1.0 so it reads as full even if the last progress report
                // came before the very end.
                completed = true;
                progressBar.setProgress(1.0f);
                EventCenter.getInstance().post(EVENT_PLAY_COMPLETE, 0);
            }

            @Override
            public void onError() {
                Logger.e(TAG, "play video error");
                // The engine cannot play the file, so the editor closes after the toast.
                ToastUtils.show(VideoLiteEditorActivity.this, "视频无法进行编辑,请重新选择", Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    /**
     * longPressed becomes true only when the 500 ms delay passes without being cancelled.
     * finishSeek and scheduleSeekMode reset it.
     */
    private class SeekRunnable implements Runnable {
        boolean longPressed = false;
        boolean mAdded = false;

        @Override
        public void run() {
            longPressed = true;
            enterSeekMode();
        }
    }

    /**
     * The bars hide and the progress bar grows to 14 dp with a duration readout. Playback pauses
     * and its position becomes the base for drag offsets.
     */
    private void enterSeekMode() {
        showBottomBar(false, false);
        showTopBar(false, false);
        if (progressBar != null) {
            ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(this, 14);
            progressBar.setLayoutParams(layoutParams);
            progressBar.setDuration(EditorFacade.getDuration());
            progressBar.setShowDuration(true);
            progressBar.setVisibility(View.VISIBLE);
        }

        pause();
        seekBasePosition = EditorFacade.getCurrentPosition();
    }

    /**
     * Undoes enterSeekMode: the bar returns to 5 dp without the duration readout, both bars fade
     * back in, and playback resumes from the seeked position.
     */
    private void exitSeekMode() {
        if (progressBar != null) {
            ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(this, 5);
            progressBar.setLayoutParams(layoutParams);
            progressBar.setShowDuration(false);
        }
        showBottomBar(true, true);
        showTopBar(true, true);
        play();
    }

    private void finishSeek() {
        // Does nothing unless the engine is initialised, so seek mode and its flags stay as they
        // are in that case.
        if (EditorFacade.isInited()) {
            uiHandler.removeCallbacks(seekRunnable);
            seekRunnable.mAdded = false;
            seekRunnable.longPressed = false;
            exitSeekMode();
        }
    }

    /**
     * Any earlier pending runnable is removed first, so only the latest touch down can turn into
     * seek mode.
     */
    private void scheduleSeekMode() {
        uiHandler.removeCallbacks(seekRunnable);
        seekRunnable.longPressed = false;
        uiHandler.postDelayed(seekRunnable, 500);
    }

    private void setupGestures() {
        // Without these views neither gestures nor the filter pager are set up, and no starting
        // filter is applied.
        if (filterPagerParent == null || filterPager == null) {
            return;
        }

        GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Seek scheduling applies only when no module is open. Returning false leaves the
                // down event unhandled, so it still reaches the filter pager.
                if (currentModuleId == 0) {
                    scheduleSeekMode();
                    scrollOffset = 0;
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                boolean handled = false;
                // Scrolls count only after the hold has entered seek mode. distanceX is the
                // previous x minus the current x, so subtracting it accumulates rightward drags as
                // positive.
                if (seekRunnable.longPressed && currentModuleId == 0) {
                    scrollOffset -= distanceX;
                    long duration = EditorFacade.getDuration();
                    if (duration != 0) {
                        // A full screen-width drag spans the whole video: on a 1080 px screen, a
                        // 10000 ms clip and base 4000, a 270 px drag right gives 2500 and seeks to
                        // 6500, clamped to the range 0 to duration.
                        int seekValue = (int) ((scrollOffset * duration) / DisplayUtils.getScreenWidth(SdkContext.getContext())) + (int) seekBasePosition;
                        seekValue = seekValue < 0 ? 0 : (seekValue > duration ? (int) duration : seekValue);
                        seek(seekValue);
                        progressBar.setProgress(seekValue * 1.f / duration);
                    }
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        };
        final GestureDetector gestureDetector = new GestureDetector(this, mOnGestureListener);
        // disallow long click events
        gestureDetector.setIsLongpressEnabled(false);

        filterPagerParent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isFinishing() || isDestroyed()) {
                    return false;
                }
                // 长按拖动进度
                boolean handled = gestureDetector.onTouchEvent(event);
                int action = event.getAction();
                if (currentModuleId == 0) {
                    // Lifting after seek mode ends the seek and consumes the event, so the pager
                    // never sees that release. Lifting earlier cancels the pending runnable, so a
                    // quick tap or swipe never enters seek mode.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        if (seekRunnable.longPressed) {
                            finishSeek();
                            return true;
                        } else {
                            uiHandler.removeCallbacks(seekRunnable);
                        }
                    }
                }

                // Events the detector did not handle go to the filter pager, except during seek
                // mode. A tap that neither changed the page nor ran under a filter script closes
                // the open module.
                if (!handled) {
                    // 滤镜切换
                    filterPager.resetPageChangeState();
                    if (!seekRunnable.longPressed) {
                        filterPager.onTouchEvent(event);
                    }
                    // 点击屏幕且未切换滤镜时取消当前模块
                    if (action == MotionEvent.ACTION_UP) {
                        if (!filterPager.isPageChanged() && !EditorFacade.hasFilterScript()) {
                            deactivateCurrentModule();
                        }
                    }
                }

                return true;
            }

        });

        // Swiping between filters is turned off when the engine already carries a filter script.
        filterPager.setPagingEnabled(!EditorFacade.hasFilterScript());
        filterPager.changeTouchSlop();

        filterPagerAdapter = new FilterPagerAdapter(getSupportFragmentManager());
        filterPager.setAdapter(filterPagerAdapter);
        filterPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                Logger.i(TAG, "[onPageScrollStateChanged] state = " + state);
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    uiHandler.removeMessages(MSG_HIDE_FILTER_VIEW_PAGER);
                    Message timeoutMessage = uiHandler.obtainMessage(MSG_HIDE_FILTER_VIEW_PAGER);
                    uiHandler.sendMessageDelayed(timeoutMessage, 3000);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                if (pageChanged) {
                    pageChanged = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                Logger.i(TAG, "[onPageSelected] position = " + position);
                // Selections are debounced through scheduleFilterSelect; only the set-up selection
                // under an existing filter script is skipped.
                if (!EditorFacade.hasFilterScript() || !initialPageSelect) {
                    scheduleFilterSelect(position);
                }
                initialPageSelect = false;
            }

        });

        // Local videos start on the first filter. Otherwise the last filter-script clip's filter,
        // or the filter_id extra when there are no clips, is matched by id ignoring case; the
        // default index is used when nothing matches. Passing true keeps any existing scripts in
        // place.
        if (mArgs.getBoolean("local_video", false)) {
            setCheckedFilter(0, true);
        } else {
            boolean hasSelectFilter = false;
            Bundle params = getIntent().getExtras();
            if (params != null && (EditorFacade.hasFilterScript() || params.containsKey("PropertyKey.filter_id"))) {
                FilterDesc inferedFilter;
                ArrayList<FilterClip> scripts = EditorFacade.getFilterScript();
                inferedFilter = scripts.isEmpty()
                        ? FilterLookup.findFilter(params.getString("PropertyKey.filter_id"))
                        : scripts.get(scripts.size() - 1).filterDesc;

                if (inferedFilter != null) {
                    for (int i = 0; i < filterDescs.size(); i++) {
                        if (filterDescs.get(i).filterId.equalsIgnoreCase(inferedFilter.filterId)) {
                            setCheckedFilter(i, true);
                            hasSelectFilter = true;
                            break;
                        }
                    }
                }

            }
            if (!hasSelectFilter) {
                setCheckedFilter(findDefaultFilterIndex(), true);
            }
        }
        // The pager starts hidden; it appears when a swipe or filter change calls
        // showFilterViewPager.
        hideFilterViewPager(true);
    }

    /**
     * Debounces selections: each call replaces the pending message and fires 300 ms later, so
     * during a quick run of page changes only the last one is applied.
     */
    private void scheduleFilterSelect(int position) {
        showFilterViewPager();
        if (uiHandler != null) {
            if (uiHandler.hasMessages(MSG_ON_PAGER_SELECTED)) {
                uiHandler.removeMessages(MSG_ON_PAGER_SELECTED);
            }
            Message msg = uiHandler.obtainMessage(MSG_ON_PAGER_SELECTED, position, 0);
            uiHandler.sendMessageDelayed(msg, 300);
        } else {
            Logger.e(TAG, "uiHandler is null");
        }
    }

    /**
     * Unlike deactivateModule, it leaves the icons and bars as they are; it just closes whatever
     * module is open and restores the trim play region.
     */
    private void deactivateCurrentModule() {
        EditorModule module = modules.get(currentModuleId);
        if (module != null) {
            module.deactivate();
        }
        currentModuleId = 0;
        EditorFacade.setPlayRegion((int) startTime, (int) endTime);
    }

    /**
     * Returns the first installed filter whose type is 0, or index 0 when there is none; it reads
     * FilterLookup directly instead of the cached filterDescs.
     */
    private int findDefaultFilterIndex() {
        List<FilterDesc> installedFilters = FilterLookup.getFilters();
        for (int i = 0; i < installedFilters.size(); i++) {
            FilterDesc fd = installedFilters.get(i);
            if (fd != null && fd.type == 0) {
                return i;
            }
        }
        return 0;

    }

    /**
     * Maps the pager item to a filter and shows its name. With 5 filters, item 0 shows the last
     * filter (index 4), item 3 shows index 2, and the right placeholder at item 6 wraps to index
     * 0.
     */
    public void showFilterViewPager() {
        Logger.d(TAG, "[showFilterViewPager]");
        if (filterPager != null && (filterPager.getVisibility() == View.INVISIBLE || filterPager.getVisibility() == View.GONE)) {
            filterPager.setVisibility(View.VISIBLE);
        }
        if (filterPager != null) {
            // filterDescs must not be empty here, since item 0 indexes total - 1.
            int index = filterPager.getCurrentItem();
            int total = filterDescs.size();
            FilterDesc fd;
            if (index == 0) {
                fd = filterDescs.get(total - 1);
            } else {
                fd = filterDescs.get((index - 1) % total);
            }

            if (!TextUtils.equals(effectNameView.getText(), fd.name)) {
                effectNameView.setText(fd.name);
            }
        }

    }

    private List<FilterDesc> filterDescs = new ArrayList<>();

    /**
     * Replaces the list reference rather than editing it; the pager adapter reads the field on
     * each call, so notifyDataSetChanged picks up the new list.
     */
    private void loadFilters() {
        filterDescs = FilterLookup.getFilters();
    }

    @Override
    public void hideFilterViewPager(boolean instant) {
        Logger.d(TAG, "[hideFilterViewPager]");
        // The name area is hidden only when the pager itself was visible.
        if (filterPager != null && filterPager.getVisibility() == View.VISIBLE) {
            if (instant) {
                filterPager.setVisibility(View.INVISIBLE);
            } else {
                filterPager.setVisibility(View.INVISIBLE);
            }
            filterNameArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selects and applies the filter at the given position; does nothing if it is already selected.
     */
    private void setCheckedFilter(int position, boolean immediately) {
        Logger.i(TAG, "[setCheckedFilter] position = " + position + " mLastSelectedFilterIndex: " + lastSelectedFilter);
        if (lastSelectedFilter == position) {
            return;
        }
        boolean checked = false;
        // 翻页器首尾各有一页占位，页码比滤镜位置大1
        int pagerItem = position + 1;
        if (Utils.isEmpty(filterDescs)) {
              return;
        }

        // Out-of-range positions fall back to the first filter.
        position = position >= filterDescs.size() ? 0 : position;
        FilterDesc selectedFilterDesc = filterDescs.get(position);
        for (int index = 0; index < LocalDataInitializer.filters.size(); index++) {
            final FilterDesc desc = filterDescs.get(index);
            // 是否有选中效果
            checked = desc.filterId.equalsIgnoreCase(selectedFilterDesc.filterId);
            Logger.i(TAG, "checked: " + checked);
            if (!checked) {
                continue;
            }
            // The pager jumps without animation. A non-immediate call shows the filter name. An
            // immediate call sets the name directly and raises pageChanged, which the next
            // onPageScrolled clears.
            if (filterPager != null && filterPager.getCurrentItem() != pagerItem) {
                filterPager.setCurrentItem(pagerItem, false);
                if (!immediately) {
                    showFilterViewPager();
                } else {
                    pageChanged = true;
                    effectNameView.setText(selectedFilterDesc.name);
                }
            }

            Logger.v(TAG, String.format("[setCheckedFilter] filterID=%d, effectID=%d, flagID=%s",
                    desc.type, desc.values[0], desc.filterId));

            FilterAction fs = new FilterAction(desc);
            fs.begin = 0;
            fs.end = Long.MAX_VALUE;

            // A user-driven change clears the engine's filter scripts so the chosen filter
            // replaces them; immediate start-up selection keeps them.
            if (!immediately) {
                EditorFacade.setFilterScripts(null);
            }
            EditorFacade.setFilter(desc);

            lastSelectedFilter = position;
            lastFilterId = selectedFilterDesc.filterId;

            break;
        }
        // The filter module is not updated only when an immediate selection is made while a filter
        // script exists, so a scripted filter stays as the module's selection.
        if (filterModule != null) {
            if (!EditorFacade.hasFilterScript() || !immediately) {
                filterModule.setSelectedFilterPosition(lastSelectedFilter);
                filterModule.setFilterId(selectedFilterDesc.type);
            }
        }
    }

    private String lastFilterId;

    @Override
    public void onClickCoverModule() {
        Logger.i(TAG, "onClickCover begin");
        activateModule(R.id.cover_module_container);
    }

    /**
     * Shown once: the preference flag is set at once, so the centred tip never reappears even if
     * the activity closes during the 1.5 second display.
     */
    private void showSeekBarTips() {
        if (rootLayout == null) {
            return;
        }
        if (!PrefsUtils.needShowSeekBarTips()) {
            return;
        }
        final int shadowRadius = DisplayUtils.dip2px(SdkContext.getContext(), 2f);
        final TextView tipView = new TextView(this);
        tipView.setTextColor(0xFFFFFFFF);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DisplayUtils.dip2px(SdkContext.getContext(), 14));
        tipView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        tipView.setShadowLayer(shadowRadius, shadowRadius, shadowRadius, Color.parseColor("#33000000"));
        tipView.setText("长按屏幕拖动进度条");
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tipView.setLayoutParams(layoutParams);
        rootLayout.addView(tipView);
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (rootLayout != null) {
                    rootLayout.removeView(tipView);
                }
            }
        }, 1500);
        PrefsUtils.setShowSeekBarTips();
    }

    /**
     * Created as a field initialiser with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the activity, and its messages run on that thread.
     */
    private final class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Logger.i(TAG, "message id : " + msg.what);
            switch (msg.what) {
                case MSG_ON_PAGER_SELECTED:
                    int position = msg.arg1;
                    // Pager items map back to filter indices, with both placeholders wrapping
                    // around. With 5 filters, item 0 gives 4, item 6 gives 0 and item 3 gives 2.
                    if (position == 0) {
                        // 滑动到左滤镜，位置为最后一个
                        position = filterDescs.size() - 1;
                    } else if (position == filterDescs.size() + 1) {
                        // 滑动到右滤镜，位置为第1个
                        position = 0;
                    } else {
                        position = position - 1;
                    }

                    Logger.i(TAG, "[handleMessage] MSG_ON_PAGER_SELECTED, position = " + position
                            + " msg.arg1: " + msg.arg1
                            + " installedFilters size : " + (filterDescs == null ? " null " : filterDescs.size()));
                    // After the filter is applied, the pager hides 3 seconds later unless another
                    // selection resets the timer.
                    setCheckedFilter(position, false);
                    uiHandler.removeMessages(MSG_HIDE_FILTER_VIEW_PAGER);
                    Message timeoutMessage = uiHandler
                            .obtainMessage(MSG_HIDE_FILTER_VIEW_PAGER);
                    uiHandler.sendMessageDelayed(timeoutMessage, 3000);
                    break;

                case MSG_HIDE_FILTER_VIEW_PAGER:
                    hideFilterViewPager(false);
                    break;

                default:
                    break;
            }
        }
    }

    private MessageHandler uiHandler = new MessageHandler();
    private FilterPagerAdapter filterPagerAdapter;

    /**
     * Pages are the filters plus one placeholder at each end. getItem and getPageTitle map a page
     * to a filter the same way showFilterViewPager does, so the last page (size + 1) shows the
     * first filter and page 0 shows the last.
     */
    private class FilterPagerAdapter extends FragmentStatePagerAdapter {

        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FilterDesc fd;
            int total = filterDescs.size();
            if (position == 0) {
                fd = filterDescs.get(total - 1);
            } else {
                fd = filterDescs.get((position - 1) % total);
            }

            return FilterPagerItemFragment.newInstance(fd.name, fd.desc);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int total = filterDescs.size();
            if (position == 0) {
                // Delegates to the base implementation with the filter index in place of the page
                // index.
                return super.getPageTitle(total - 1);
            } else {
                return super.getPageTitle((position - 1) % total);
            }
        }

        @Override
        public int getCount() {
            return filterDescs.size() + 2;
        }
    }

    /**
     * The two message codes used by uiHandler for debounced filter selection and for hiding the
     * pager after a delay.
     */
    private static final int MSG_ON_PAGER_SELECTED = 100;
    private static final int MSG_HIDE_FILTER_VIEW_PAGER = MSG_ON_PAGER_SELECTED + 1;


    /**
     * While true, the layout-shift check does not resume playback once the screen returns to y 0.
     */
    private boolean pauseLocked = false;

    /**
     * 发布
     */
    private void activatePublish() {
        activateModule(R.id.btn_next);
        if (publishModule != null) {
            publishModule.setVideoDuration(mVideoDuration);
        }
    }

    /**
     * Only read in onDestroy, where it is dismissed if it is showing.
     */
    private LoadProgressDialog exitDialog = null;
}
