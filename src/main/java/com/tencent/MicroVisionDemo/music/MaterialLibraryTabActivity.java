/*
 * Shows the music library as category tabs with a cut-music bar, and returns the chosen music as
 * an activity result. onCreate reads the duration and preselected or bubble music from the intent,
 * builds MusicLibraryPageVM, registers events and the category callback, then requests categories.
 * The callback turns the list into one tab per category on the UI thread. A music-selected event
 * finishes with the music's file path and metadata, and a cover tap finishes with no music.
 * MusicLibrary events update the cut-music bar while resumed. Tab positions are saved to
 * preferences on pause and destroy.
 */
package com.tencent.MicroVisionDemo.music;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.tencent.MicroVisionDemo.music.vm.CutMusicBar;
import com.tencent.MicroVisionDemo.music.vm.MusicLibraryPageVM;
import com.tencent.MicroVisionDemo.music.vm.MusicPageView;
import com.tencent.MicroVisionDemo.music.vm.MusicPlayState;
import com.tencent.MicrovisionSDK.media.MaterialFacade;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.tencent.common.MemorryTrimUtils;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.base.pageradapter.TabEntity;
import com.tencent.ttpic.qzcamera.data.MaterialBusinessImpl;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.ttpic.qzcamera.widget.AudioPlayer;
import com.tencent.oscar.base.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialLibraryTabActivity extends FragmentActivity
        implements EventSubscriber
{
    private CutMusicBar                          cutMusicBar;
    private List<MusicCategoryMetaData>          categories        = new ArrayList<>();
    private MaterialBusinessImpl.MusicCategoryCallback categoryCallback;
    /**
     * Replaced before every category request, so each request carries a fresh id.
     */
    public long                                  mUniqueId         = Utils.generateUniqueId();
    private TabEntity[]                          mTabEntities;
    private MusicPageView                        libraryView;
    private boolean                              localVideo;
    private MusicMaterialMetaData                selectedMusic;
    private boolean                              resumed;
    private int                                  mVideoDuration;
    /**
     * Handed only to the first tab built, then cleared both in buildTabEntities and in the
     * category callback, so it is applied once.
     */
    private MusicMaterialMetaData                bubbleMusic       = null;//气泡选中的music
    /**
     * Starts as the intent's selected music and is later replaced by music from MusicLibrary code
     * 0 events; it goes to the first tab and is rebound to the cut-music bar on resume.
     */
    private MusicMaterialMetaData                initialMusic      = null;
    /**
     * Bound to the main looper, so post and postDelayed run their tasks on the UI thread.
     */
    private Handler                              handler           = new Handler(Looper.getMainLooper());
    
    public final void post(Runnable runnable) {
        this.handler.post(runnable);
    }
    
    public final void postDelayed(Runnable runnable, long delayMillis) {
        this.handler.postDelayed(runnable, delayMillis);
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before the view setup, which reads the duration and selected music that
        // initParam fills in.
        initParam();
        this.libraryView = new MusicLibraryPageVM();
        this.libraryView.init(getLayoutInflater(), null, getSupportFragmentManager());
        this.libraryView.setDuration(this.mVideoDuration);
        this.cutMusicBar = this.libraryView.getCutMusicBar();
        if (this.cutMusicBar != null) {
            this.cutMusicBar.setDuration(this.mVideoDuration);
            this.cutMusicBar.bindMusic(this.selectedMusic);
        }
        if (this.selectedMusic != null) {
            this.libraryView.setBarTitle(this.selectedMusic.name);
        }
        // registerEvents creates categoryCallback, so it has to run before loadCategories passes
        // that callback to the request.
        registerEvents();
        initEmpty();
        setupTabListeners();
        loadCategories(); //请求音乐分类
        reportMusicStat();
        setContentView(this.libraryView.getRootView());
    }

    private void reportMusicStat() {
        HashMap hashMap = new HashMap();
        hashMap.put("actiontype", "8");
        hashMap.put("subactiontype", "9");
        hashMap.put("reserves", "1");
        StatReporter.statReport(hashMap);
    }

    private void initParam() {
        // localVideo defaults to false, and the duration defaults to 0 when the extra is absent.
        this.localVideo = getIntent().getExtras().getBoolean("local_video", false);
        this.mVideoDuration = getIntent().getExtras().getInt("VIDEO_DURATION");
        try {
            // A failed read or cast is printed and skipped, leaving the remaining music fields
            // null.
            this.bubbleMusic = (MusicMaterialMetaData)getIntent().getParcelableExtra("BUBBLE_MUSIC");
            this.selectedMusic = (MusicMaterialMetaData)getIntent().getParcelableExtra("SELECT_MUSIC");

            this.initialMusic = this.selectedMusic;
            // Seeds the shared play state with the preselected music id, or null when none was
            // passed.
            MusicPlayState.setSelection(-1, -1, this.selectedMusic != null ? this.selectedMusic.id : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void registerEvents() {
        EventCenter.getInstance().register(this,
                ThreadMode.MainThread, new DataSource("EVENT_MUSIC_SELECTED_2"), 0);   //监听选择音乐事件
        DataSource musicLibrarySource = new DataSource("MusicLibrary");
        EventCenter.getInstance().register(this, ThreadMode.MainThread, musicLibrarySource, 0);
        // The result code is not used; a null or empty list is only logged, leaving any existing
        // tabs unchanged.
        this.categoryCallback = (code, categoryList) -> {
            if ((categoryList == null) || (categoryList.isEmpty())) {
                Logger.e("MaterialLibraryTabActivity", "music category list empty");
                return;
            }
            // The callback can arrive off the main thread, so the UI update is posted there and
            // dropped if the activity is finishing or destroyed by then.
            MaterialLibraryTabActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if ((MaterialLibraryTabActivity.this.isFinishing()) || (MaterialLibraryTabActivity.this.isDestroyed())) {
                        return;
                    }
                    MaterialLibraryTabActivity.this.categories = categoryList;
                    MaterialLibraryTabActivity.this.mTabEntities = MaterialLibraryTabActivity.this.buildTabEntities(MaterialLibraryTabActivity.this.categories);
                    if ((MaterialLibraryTabActivity.this.mTabEntities == null) || (MaterialLibraryTabActivity.this.libraryView == null) || (MaterialLibraryTabActivity.this.isDestroyed())) {
                        return;
                    }
                    MaterialLibraryTabActivity.this.libraryView.setTabEntities(MaterialLibraryTabActivity.this.mTabEntities);
                    // The bubble music is consumed by the first set of tabs, so a refresh does not
                    // apply it again.
                    MaterialLibraryTabActivity.this.bubbleMusic = null;
                }
            });
        };
    }
    
    private void initEmpty() {}
    
    private void setupTabListeners() {
        this.libraryView.setOnBackClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Stops the shared player before leaving so the preview does not keep playing.
                AudioPlayer.getInstance().stop();//停止返回的音乐播放
                if (!MaterialLibraryTabActivity.this.isFinishing()) {
                    try {
                        MaterialLibraryTabActivity.this.onBackPressed();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.libraryView.setOnConfirmClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                MusicPlayState.skipAutoPlay = false;
                Intent intent = new Intent(MaterialLibraryTabActivity.this, SearchActivity.class);
                intent.putExtra("local_video", MaterialLibraryTabActivity.this.localVideo);
                intent.putExtra("VIDEO_DURATION", MaterialLibraryTabActivity.this.mVideoDuration);
                // Passes the same local_video flag and duration on to the search screen.
                MaterialLibraryTabActivity.this.startActivityForResult(intent, 0);
            }
        });
        this.libraryView.setOnCoverClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Map<String, String> params = new HashMap<>();
                params.put("actiontype", "8");
                params.put("subactiontype", "9");
                params.put("reserves", "9");
                StatReporter.statReport(params);
                // The result carries an empty music path and null metadata instead of a selection.
                Intent intent = new Intent();
                intent.putExtra("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH", "");
                intent.putExtra("MUSIC_META_DATA",(Parcelable)null);
                MaterialLibraryTabActivity.this.setResult(RESULT_OK, intent);
                try {
                    if (!MaterialLibraryTabActivity.this.isFinishing()) {
                        MaterialLibraryTabActivity.this.finish();
                    }
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.libraryView.setOnPlayClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Does nothing unless music was passed in as SELECT_MUSIC.
                if ((MaterialLibraryTabActivity.this.cutMusicBar == null) || (MaterialLibraryTabActivity.this.selectedMusic == null)) {
                    return;
                }
                MaterialLibraryTabActivity.this.cutMusicBar.bindMusic(MaterialLibraryTabActivity.this.selectedMusic);
                // Posts the selected id under MusicLibrary code 1; this activity subscribes only
                // to code 0 of that source, so its own handler does not receive it.
                EventCenter.getInstance().post("MusicLibrary", 1, MaterialLibraryTabActivity.this.selectedMusic.id);
            }
        });
    }
    
    private void loadCategories() {
        requestCategories(0);
    }
    
    public void refresh() {
        requestCategories(1);
    }
    
    /**
     * Only code 0 (initial load) and code 1 (refresh) issue a request; any other code is ignored.
     */
    private void requestCategories(int code) {
        if ((code == 0) || (code == 1)) {
            this.mUniqueId = Utils.generateUniqueId();
            MaterialFacade.getMusicCategoryList(this.mUniqueId, this.categoryCallback);
        }
    }
    
    /**
     * Builds one tab per category, each opening MusicCategoryListFragment with its category,
     * index, local-video flag and duration, and returns null for a null or empty list. Example:
     * three categories give tabs 0 to 2, where only tab 0 gets SELECT_MUSIC and the bubble music.
     */
    private TabEntity[] buildTabEntities(List<MusicCategoryMetaData> categoryList) {
        TabEntity[] tabEntities;
        if ((categoryList != null) && (!categoryList.isEmpty())) {
            tabEntities = new TabEntity[categoryList.size()];
            int i = 0;
            while (i < tabEntities.length) {
                MusicCategoryMetaData category = categoryList.get(i);
                TabEntity tabEntity = new TabEntity();
                tabEntity.title = category.name;
                tabEntity.fname = MusicCategoryListFragment.class.getName();
                tabEntity.bundle = new Bundle();
                tabEntity.bundle.putParcelable("category", category);//这里将分类信息加入参数传给分类列表页
                tabEntity.bundle.putInt("fragment_index", i);
                tabEntity.bundle.putBoolean("local_video", this.localVideo);
                tabEntity.bundle.putInt("VIDEO_DURATION", this.mVideoDuration);
                if (this.bubbleMusic != null) {
                    tabEntity.bundle.putParcelable("BUBBLE_MUSIC", this.bubbleMusic);
                    this.bubbleMusic = null;
                }
                if ((this.initialMusic != null) && (i == 0)) {
                    tabEntity.bundle.putParcelable("SELECT_MUSIC", this.initialMusic);
                }
                tabEntities[i] = tabEntity;
                i += 1;
            }
        } else {
            tabEntities = null;
        }
        return tabEntities;
    }
    
    /**
     * Saves the tab positions and resets the shared play state before super.onDestroy; the
     * callback field is cleared afterwards.
     */
    public void onDestroy() {
        releaseResources();
        MemorryTrimUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
        this.categoryCallback = null;
    }
    
    public void onPause() {
        super.onPause();
        saveSelection();
        this.resumed = false;
        if (this.cutMusicBar != null) {
            this.cutMusicBar.pausePlayback();
            this.cutMusicBar.setAutoPlay(false);
        }
    }
    
    public void onEventUIThread(Event event) {
        if (isFinishing()) {
            return;
        }
        // A code 0 event carrying music produces a result with its file path and metadata; any
        // other event on this source still finishes with RESULT_OK, but with an empty intent.
        if (event.source.getName().equals("EVENT_MUSIC_SELECTED_2")) { //选择音乐后的回调
            Intent intent = new Intent();
            if (((event.params instanceof MusicMaterialMetaData)) && (event.what == 0))
            {
                MusicMaterialMetaData music = (MusicMaterialMetaData)event.params;
                // Example: path d and id x give d/x.m4a, which Utils.getRealPath resolves before
                // it is returned.
                String musicPath = music.path + File.separator + music.id + ".m4a";
                intent.putExtra("KEY_OSCAR_ENCODE_VIDEO_INPUT_MUSIC_PATH", Utils.getRealPath(musicPath));
                intent.putExtra("MUSIC_META_DATA", music);
                if ((music != null) && (!TextUtils.isEmpty(music.id)))
                {
                    // Stores the chosen start time in preferences under the music id.
                    PrefsUtils.setPlayingMusicStartTime(music.id, music.startTime);
                }
            }
            setResult(RESULT_OK, intent);
            try
            {
                if (!isFinishing()) {
                    finish();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if ("MusicLibrary".equals(event.source.getName()) && this.resumed) {
            switch (event.what) {
                case 0:
                    if ((event.params instanceof MusicMaterialMetaData)) {
                        if (this.cutMusicBar != null) {
                            // Kept in initialMusic so onResume rebinds the same music when the
                            // screen returns.
                            this.initialMusic = ((MusicMaterialMetaData)event.params);
                            this.cutMusicBar.bindMusic(this.initialMusic);
                        }
                    }
                    break;
            }
        }
    }
    
    public void onResume() {
        super.onResume();
        this.resumed = true;
        if (this.cutMusicBar != null) {
            this.cutMusicBar.setAutoPlay(true);
        }
        // Rebinds after auto play is re-enabled, restoring the last chosen music.
        if ((this.initialMusic != null) && (this.cutMusicBar != null)) {
            this.cutMusicBar.bindMusic(this.initialMusic);
        }
    }
    
    private void releaseResources() {
        saveSelection();
        MusicPlayState.reset();
    }
    
    private void saveSelection() {
        // The indices are read on the UI thread; only the preference writes move to the background
        // handler thread.
        final int currentTab =this.libraryView.getCurrentTab() ;
        final int selectedTab = this.libraryView.getSelectedTab();
        HandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            public void run() {
                PrefsUtils.setMaterialSelectedMusicListIndex(selectedTab);
                PrefsUtils.setMaterialSelectedMusicTabIndex(currentTab);
            }
        });
    }
    
    public void eventAsync(Event event) {}
    
    public void eventBackgroundThread(Event event) {}
    
    /**
     * Main-thread deliveries are forwarded to onEventUIThread, which holds all the event handling.
     */
    public void eventMainThread(Event event) {
        onEventUIThread(event);
    }
    
    public void eventPostThread(Event event) {}
    
    public void onBackPressed() {
        super.onBackPressed();
        Map<String, String> params = new HashMap<>();
        params.put("actiontype", "8");
        params.put("subactiontype", "9");
        params.put("reserves", "6");
        StatReporter.statReport(params);
    }
    
    public void pauseAndHideCutMusicBar() {}
}
