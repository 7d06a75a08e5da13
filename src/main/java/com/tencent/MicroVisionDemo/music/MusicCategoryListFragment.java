/*
 * Shows the music list of one category inside a tab page, fetching it through MaterialFacade and
 * keeping it in step with favorite and selection events from EventCenter. onCreate reads the
 * arguments; onCreateView then builds a MusicMaterialListVM, registers for events, wires the
 * listeners, and loads at once when this is tab 0 or the saved selected tab. Other tabs load on
 * their first onTabSelected. Fetch results reach musicListCallback, are moved to the UI thread and
 * go through handleMusicData, which sorts favorites, marks the preselected song and fills the
 * list. onDestroyView unregisters, drops the callback and sets needsInitialLoad, so a rebuilt view
 * loads again.
 */
package com.tencent.MicroVisionDemo.music;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.MicroVisionDemo.music.vm.MusicListView;
import com.tencent.MicroVisionDemo.music.vm.MusicMaterialListVM;
import com.tencent.MicroVisionDemo.music.vm.MusicMaterialComparator;
import com.tencent.MicroVisionDemo.music.vm.MusicMaterialViewHolder;
import com.tencent.MicrovisionSDK.media.MaterialFacade;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.ttpic.qzcamera.base.pageradapter.TabSelectedListener;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MaterialBusinessImpl;
import com.tencent.ttpic.qzcamera.data.MusicCategoryMetaData;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.util.PrefsUtils;
import com.tencent.oscar.base.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class MusicCategoryListFragment extends Fragment implements EventSubscriber, TabSelectedListener {

    /**
     * Set from the "category" argument and replaced by each fetched result. Its id drives every
     * list request, and a null category makes requests do nothing.
     */
    private MusicCategoryMetaData category;
    private int categoryType;
    /**
     * Stays -1 until initParam runs. A missing argument yields 0, not -1.
     */
    private int fragmentIndex = -1;
    private MusicListView musicListView;
    /**
     * Collects the id of every list request this fragment issues.
     */
    private final HashSet<Long> pendingRequestIds = new HashSet<>();
    /**
     * True until a load has been started for the current view. onDestroyView sets it back to true.
     */
    private boolean needsInitialLoad = true;
    private boolean resumed = false;
    /**
     * Whether fragmentIndex matched the saved selected-tab index when the view was built.
     */
    private boolean isSelectedTab = false;
    private String effectsId;
    public final long mUniqueId = Utils.generateUniqueId();
    private MusicMaterialMetaData bubbleMusic;
    /**
     * Starts from the "SELECT_MUSIC" argument and is replaced by MusicLibrary code-0 events.
     * handleMusicData matches it by id in the next loaded list.
     */
    private MusicMaterialMetaData selectedMusic;
    private boolean localVideo = false;
    private int mVideoDuration;
    /**
     * Follows the tab callbacks. It is combined with isResumed() to decide whether a favorites
     * change is shown at once or deferred.
     */
    private boolean tabSelected = false;
    /**
     * Set by a collect event on the visible favorites tab. onPause runs the deferred reload and
     * clears it.
     */
    private boolean pendingRefresh = false;
    /**
     * Created in registerEvents and nulled in onDestroyView, so requests made after the view is
     * gone pass a null callback.
     */
    private MaterialBusinessImpl.MusicListCallback musicListCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The list view must exist before registerEvents and bindListeners, because both touch it.
        musicListView = new MusicMaterialListVM();
        musicListView.setVideoDuration(mVideoDuration);
        musicListView.init(inflater, null, getChildFragmentManager());
        musicListView.setType(0);
        musicListView.setCurrentTab(fragmentIndex);
        musicListView.setErrorVisible(localVideo);
        musicListView.setSelectedPosition(8);
        registerEvents();
        bindListeners();
        // Must come after registerEvents, which creates musicListCallback; requestMusicList hands
        // that callback to MaterialFacade.
        loadIfSelectedTab();
        return musicListView.getRootView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // args init是在onCreateView之前
        initParam();
    }

    /**
     * Any exception while reading arguments is only printed, so the fields keep their defaults.
     */
    private void initParam() {
        try {
            if (getArguments() != null) {
                category = getArguments().getParcelable("category");
                categoryType = getArguments().getInt("category_type");
                fragmentIndex = getArguments().getInt("fragment_index", 0);
                effectsId = getArguments().getString("effects_id", "");
                localVideo = getArguments().getBoolean("local_video", false);
                // getInt gives 0 when the duration is absent.
                mVideoDuration = getArguments().getInt("VIDEO_DURATION");
                bubbleMusic = getArguments().getParcelable("BUBBLE_MUSIC");
                selectedMusic = getArguments().getParcelable("SELECT_MUSIC");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerEvents() {
        // Registers for codes 0 and 1 of both sources, all on the main thread, so delivery comes
        // through eventMainThread.
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource("EVENT_COLLECT_MUSIC"), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource("EVENT_COLLECT_MUSIC"), 1);
        DataSource musicLibrary = new DataSource("MusicLibrary");
        EventCenter.getInstance().register(this, ThreadMode.MainThread, musicLibrary, 1);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, musicLibrary, 0);
        // The callback drops results once the activity is finishing or destroyed. Otherwise it
        // posts handleMusicData to the UI thread, because that method touches views.
        musicListCallback = (categoryId, data) -> {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.runOnUiThread(() -> handleMusicData(data));
        };
    }

    private void handleMusicData(MusicCategoryMetaData data) {
        // On a null result, the current category and list are kept, and only the empty view and
        // refresh spinner are reset.
        if (data == null) {
            musicListView.hideEmpty();
            musicListView.setRefreshing(false);
            Logger.e("NewerCategoryListFragment", "handleMusicCallback: data is null");
        } else {
            category = data;
            // Null materials leave the list untouched and only stop the spinner. An empty list
            // shows the empty view without replacing the old items.
            if (category.materials != null) {
                if (category.materials.isEmpty()) {
                    musicListView.setEmptyVisible(true);
                } else {
                    ArrayList<MusicMaterialMetaData> materials = category.materials;
                    // Only the favorites category is re-sorted, in place, by
                    // MusicMaterialComparator.
                    if (isFavoriteId(category.id)) {
                        Collections.sort(materials, new MusicMaterialComparator());
                        category.materials = materials;
                    }
                    if (selectedMusic != null) {
                        MusicMaterialMetaData itemData = null;
                        int index = -1;
                        // Stops at the first material whose non-empty id equals the preselected
                        // one. It marks that material with state 4, selects it and announces it as
                        // MusicLibrary code 2. No match leaves the list unmarked.
                        for (int i = 0; i < materials.size(); i++) {
                            MusicMaterialMetaData musicMaterialMetaData = materials.get(i);
                            if (!TextUtils.isEmpty(selectedMusic.id) && musicMaterialMetaData != null && !TextUtils.isEmpty(musicMaterialMetaData.id) && selectedMusic.id.equals(musicMaterialMetaData.id)) {
                                musicMaterialMetaData.state = 4;
                                itemData = musicMaterialMetaData;
                                index = i;
                                break;
                            }
                        }
                        if (index != -1 && itemData != null) {
                            musicListView.updateItem(itemData, index);
                            musicListView.setSelectedMaterial(itemData, index);
                            EventCenter.getInstance().post("MusicLibrary", 2, itemData);
                        }
                    }
                    // Runs after the marking, so the list handed to the view already carries the
                    // selected state.
                    musicListView.setMusicList(materials);

                }
            }
            musicListView.setRefreshing(false);
        }
    }

    private void bindListeners() {
        musicListView.setItemClickListener(new MusicListView.ItemClickListener() {
            @Override
            public void onItemClicked(MusicMaterialViewHolder viewHolder, int position, MusicMaterialMetaData data) {
                // Ignores clicks without data or holder. Otherwise the view model performs the
                // selection.
                if (data == null || viewHolder == null) {
                    return;
                }

                musicListView.selectMaterial(viewHolder, data, position);
            }
        });

        musicListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * A negative result, meaning no fully visible item, is clamped to 0.
     */
    public int getFirstVisiblePosition() {
        int ret = musicListView.findFirstCompletelyVisibleItemPosition();
        if (ret < 0) {
            ret = 0;
        }

        return ret;
    }

    private void loadIfSelectedTab() {
        int selectedTabIndex = PrefsUtils.getMaterialSelectedMusicTabIndex();
        isSelectedTab = fragmentIndex == selectedTabIndex;
        // Example: saved index 2 loads tabs 0 and 2 at once, while tab 1 waits for onTabSelected.
        if (fragmentIndex == 0 || isSelectedTab) {
            requestMusicList();
            needsInitialLoad = false;
        }
    }

    public void loadInitialList() {
        requestMusicList();
        needsInitialLoad = false;
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();

        // Runs the favorites reload deferred by a collect event once the page pauses, then clears
        // the flag either way.
        if (pendingRefresh) {
            refresh();
        }

        pendingRefresh = false;
    }

    @Override
    public void onDestroyView() {
        // Reset before teardown, so the next onCreateView or tab selection fetches again.
        needsInitialLoad = true;
        EventCenter.getInstance().unregister(this);
        musicListCallback = null;
        musicListView.destroy();
        super.onDestroyView();
    }

    /**
     * Each request gets a fresh unique id. Without a category nothing is sent. refresh below
     * follows the same path.
     */
    private void requestMusicList() {
        if (category != null) {
            long requestId = Utils.generateUniqueId();
            pendingRequestIds.add(requestId);
            MaterialFacade.getMusicListByCategory(category.id, requestId, musicListCallback);
        }
    }

    private void refresh() {
        if (category != null) {
            long requestId = Utils.generateUniqueId();
            pendingRequestIds.add(requestId);
            MaterialFacade.getMusicListByCategory(category.id, requestId, musicListCallback);
        }
    }

    private boolean isFavoriteCategory() {
        return category != null && isFavoriteId(category.id);
    }

    /**
     * The favorites category is recognised by a fixed id literal. A null id never matches.
     */
    private boolean isFavoriteId(String id) {
        return id != null && id.equals("shoucang");
    }

    public void onEventUIThread(Event event) {
        LogUtils.v("NewerCategoryListFragment", "onEventUIThread, source: " + event.source.getName());
        Logger.i("musicdebug", "onEventUIThread :" + event.source.getName());
        Logger.i("musicdebug", "what" + event.what);
        Logger.i("musicdebug", "id " + event.params);
        if (event.source.getName().equals("EVENT_COLLECT_MUSIC")) {
            // On favorites: when the tab is visible and resumed, the label changes now and the
            // reload waits for onPause unless type is 1. When hidden, type 1 reloads now and other
            // types only set the subtitle. A null or unavailable result shows a failure toast
            // while the fragment is attached to its activity.
            pendingRefresh = false;
            // params must be a CollectMusicResult, or the cast throws. mAvailable comes from
            // PooledItem.
            CollectMusicResult collectResult = (CollectMusicResult) event.params;
            if (collectResult != null && collectResult.mAvailable) {
                if (isFavoriteCategory()) {
                    // Uses the Fragment's isResumed() rather than the resumed field. Example:
                    // favorites visible and resumed, type 2: the label updates now and onPause
                    // reloads.
                    if (tabSelected && isResumed()) {
                        pendingRefresh = collectResult.type != 1;
                        musicListView.setMusicLabel(collectResult.musicId, collectResult.type);
                    } else {
                        if (collectResult.type == 1) {
                            refresh();
                        } else {
                            musicListView.setSubtitle(collectResult.musicId);
                        }
                    }
                } else {
                    // Non-favorite categories only relabel the item and never reload.
                    musicListView.setMusicLabel(collectResult.musicId, collectResult.type);
                }
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            }

        } else if ("MusicLibrary".equals(event.source.getName())) {
            if (event.what == 1) {
                // Code 1 carries a display title string. Other payload types are ignored.
                if (musicListView != null && event.params instanceof String) {
                    String musicNameWithAuthor = (String) event.params;
                    musicListView.setTitle(musicNameWithAuthor);
                }
            } else if (event.what == 0) {
                // Code 0 only stores the song for the next handleMusicData. The list already shown
                // is not re-marked.
                if (event.params != null && event.params instanceof MusicMaterialMetaData) {
                    if (musicListView != null) {
                        selectedMusic = (MusicMaterialMetaData) event.params;
                    }
                }
            }
        }
    }

    @Override
    public void onTabSelected() {
        tabSelected = true;
        // Lazy loading: a tab not loaded in onCreateView fetches on its first selection.
        if (needsInitialLoad) {
            loadInitialList();
        }
    }

    @Override
    public void onTabUnselected(String tabText) {
        tabSelected = false;
        // tabText is compared against the favorites id. Leaving that tab switches its list to the
        // empty state.
        if (isFavoriteId(tabText)) {
            if (musicListView != null) {
                musicListView.showEmpty();
            }
        }
    }

    @Override
    public void onTabReselected() {
        tabSelected = true;
    }

    @Override
    public void eventMainThread(Event event) {
        // Main-thread deliveries are routed here. The other delivery modes do nothing, because
        // every registration asked for MainThread.
        onEventUIThread(event);
    }

    @Override
    public void eventPostThread(Event event) {

    }

    @Override
    public void eventAsync(Event event) {

    }

    @Override
    public void eventBackgroundThread(Event event) {

    }
}
