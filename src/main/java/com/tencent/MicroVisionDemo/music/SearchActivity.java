/*
 * Drives a full-screen music search screen in which hot words, saved history, live related
 * suggestions and a paged result grid share one search box, and only one of these panels is shown
 * at a time. Typing sends debounced related-search requests, while a submitted keyword clears the
 * paging state, requests the first page and records the word in a ten-entry LRU history that is
 * saved to a cache. Replies come back as EventCenter events on the main thread, and
 * onEventUIThread routes each one by source name and `what` code. Tapping a result binds it to the
 * cut-music bar; its use button posts the chosen music, and the screen reposts it and closes.
 */
package com.tencent.MicroVisionDemo.music;

import DALNELOR.stGetSearchHotWordsRsp;
import DALNELOR.stWSSearchMusicRsp;

import CALNEBEX.stMetaMaterial;
import CALNEBEX.stMusicFullInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.MicroVisionDemo.music.vm.CutMusicBar;
import com.tencent.MicroVisionDemo.music.vm.MusicItemView;
import com.tencent.MicroVisionDemo.music.vm.MusicListView;
import com.tencent.MicroVisionDemo.music.vm.MusicMaterialAdapter;
import com.tencent.MicroVisionDemo.music.vm.MusicMaterialViewHolder;
import com.tencent.MicroVisionDemo.music.vm.MusicPlayState;
import com.tencent.MicroVisionDemo.music.vm.PlainFlowView;
import com.tencent.MicroVisionDemo.music.vm.RelatedMusicAdapter;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.EasyRecyclerView;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.EasyViewMore;
import com.tencent.MicrovisionSDK.service.StatReporter;
import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.oscar.base.service.BusinessData;
import com.tencent.oscar.base.service.TinListService;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.oscar.prefs.ResourceIdUtils;
import com.tencent.oscar.prefs.WupCodec;
import com.tencent.oscar.widget.FrameAnimation;
import com.tencent.ttpic.qzcamera.CameraGlobalContext;
import com.tencent.ttpic.qzcamera.camerasdk.utils.GsonUtils;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;
import com.tencent.ttpic.qzcamera.music.IQQMusicInfoModel;
import com.tencent.ttpic.qzcamera.music.QQMusicInfoModel;
import com.tencent.ttpic.qzcamera.request.SearchMusicRequest;
import com.tencent.ttpic.qzcamera.request.decoder.GetHotWordsDbDecoder;
import com.tencent.ttpic.qzcamera.request.decoder.GetHotWordsDecoder;
import com.tencent.ttpic.qzcamera.request.decoder.SearchMusicDecoder;
import com.tencent.ttpic.qzcamera.util.DataCacheManager;
import com.tencent.ttpic.qzcamera.util.LruCache;
import com.tencent.ttpic.qzcamera.util.SearchUtils;
import com.tencent.ttpic.qzcamera.widget.AudioPlayer;
import com.tencent.oscar.base.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐搜索
 */
public class SearchActivity extends Activity implements DebouncedTextWatcher.TextChangeListener, SearchCallback, EventSubscriber {
    private static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Source names for search events; the last two are the tags given to TinListService requests,
     * so their replies arrive under the same names.
     */
    public static final String MUSIC_SEARCH_RESULT = TAG + "MUSIC_SEARCH_RESULT";
    public static final String MUSIC_SEARCH_RELATED = TAG + "_music_search_related";
    public static final String MUSIC_SEARCH = TAG + "_music_search";
    /**
     * 搜索框
     */
    private EditText searchInput;
    /**
     * 清空按钮
     */
    private ImageView clearButton;
    /**
     * 热词区域
     */
    private View hotWordsContainer;
    /**
     * 流式布局view
     */
    private PlainFlowView hotWordsView;
    /**
     * Fed the same hot-word list as hotWordsListAdapter, so the flow layout and the vertical list
     * show identical words.
     */
    private HotWordsListAdapter hotWordsAdapter;
    /**
     * 搜索历史区
     */
    private View historyContainer;
    private RecyclerView historyList;
    private SearchHistoryAdapter historyAdapter;
    /**
     * 搜索结果主view
     */
    private View searchResultView;
    /**
     * 空结果view
     */
    private View emptyResultView;
    /**
     * 搜索结果条数
     */
    private TextView resultCountView;
    /**
     * 搜索结果列表
     */
    private EasyRecyclerView resultList;

    /**
     * Replaced wholesale by each MUSIC_SEARCH_RESULT event; the paged MUSIC_SEARCH path writes to
     * resultAdapter and does not touch this list.
     */
    List<MusicMaterialMetaData> searchResults;

    private EasyRecyclerView relatedList;
    private RelatedMusicAdapter relatedAdapter;
    private CutMusicBar cutMusicBar;

    /**
     * 热词列表
     */
    private RecyclerView hotWordsRecycler;
    private MusicMaterialAdapter resultAdapter;

    private HotWordsAdapter hotWordsListAdapter;

    private int placeholderIndexA = -1;
    private int placeholderIndexB = -1;
    /**
     * 历史记录缓存
     */
    private LruCache<String, Integer> historyCache;

    /**
     * Saves the history and refreshes its visibility whenever historyAdapter reports a change; it
     * is attached only between onStart and onStop.
     */
    private RecyclerView.AdapterDataObserver historyObserver;

    /**
     * Its force flag lets doSearch write into the box without starting a related search.
     */
    private DebouncedTextWatcher searchTextWatcher;

    /**
     * Both hold the last tapped result. pickedMusic is used to reset the old item's state on the
     * next tap, and selectedMusic is used to rebind the bar in onResume.
     */
    private MusicMaterialMetaData selectedMusic;
    private MusicMaterialMetaData pickedMusic;
    private int selectedPosition = -1;

    private String hotWordsTag;
    /**
     * Used both in the hot-words request and in the cache key "history_words_" + historyType, so
     * changing it switches to a different saved history.
     */
    private int historyType = 2;
    /**
     * Request id for the hot-words request; search requests generate a fresh id each time.
     */
    public final long mUniqueId = Utils.generateUniqueId();

    private ImageView blankAnimView;
    private FrameAnimation blankAnimation;

    // 剪辑时长
    private int mVideoDuration;

    // 是否在加载下一页
    private boolean loadingNextPage = false;

    // 是否搜索完毕
    private boolean searchFinished = false;

    // 刷新标志
    private String attachInfo = "";

    // resume中标志
    private boolean isResumed = false;

    /**
     * Read from the launch extras but not used by any code in this class.
     */
    private boolean isLocalVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter and the cut bar are built, because both receive
        // mVideoDuration.
        initParam();
        MusicPlayState.reset();
        setContentView(R.layout.fragment_search_music);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 设置无数据动效
        blankAnimView = (ImageView)findViewById(R.id.blank_anim);
        // Frame animation for the empty-result view, built from a resource id array at 67 per
        // frame; it is released and restarted each time an empty result is shown.
        blankAnimation = new FrameAnimation(blankAnimView, ResourceIdUtils.getResourceIds(R.array.anim_nothing_blank), 67, true, true);

        searchInput = (EditText) findViewById(R.id.search_title);

        hotWordsView = (PlainFlowView) findViewById(R.id.hot_words);
        historyList = (RecyclerView) findViewById(R.id.history_list);
        hotWordsContainer = findViewById(R.id.hot_words_container);
        historyContainer = findViewById(R.id.history_container);
        searchResultView = findViewById(R.id.search_result);
        emptyResultView = findViewById(R.id.empty_search_result);
        resultCountView = (TextView) findViewById(R.id.result_count);
        resultList = (EasyRecyclerView) findViewById(R.id.search_result_list);

        relatedList = (EasyRecyclerView) findViewById(R.id.search_related_list);
        relatedAdapter = new RelatedMusicAdapter(this);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        hotWordsRecycler = (RecyclerView) findViewById(R.id.hot_words_list);
        hotWordsListAdapter = new HotWordsAdapter();
        hotWordsRecycler.setAdapter(hotWordsListAdapter);
        hotWordsListAdapter.setSearchCallback(this);
        hotWordsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Three-column grid in search mode; setMore below hooks its load-more trigger to
        // loadNextPage.
        resultAdapter = new MusicMaterialAdapter(this, mVideoDuration);
        resultAdapter.setSearchMode(true);
        resultList.setAdapter(resultAdapter);
        resultList.setLayoutManager(new GridLayoutManager(this, 3));

        cutMusicBar = new CutMusicBar((ViewStub)findViewById(R.id.cut_music_bar_stub));
        cutMusicBar.setDuration(mVideoDuration);
        cutMusicBar.init();
        // The lyric load only adds data: on success the enriched item is posted, and on failure
        // the bar's own music is posted instead, so a selection is sent either way.
        // onEventUIThread turns that event into EVENT_MUSIC_SELECTED_2 and closes the screen.
        cutMusicBar.setOnUseClickListener((View view) -> {
            new QQMusicInfoModel().loadDataLyric(cutMusicBar.getMusicData(), new IQQMusicInfoModel.OnLoadDataLyricListener() {
                @Override
                public void onLoadDataLyricFinish(MusicMaterialMetaData data) {
                    EventCenter.getInstance().post("EVENT_MUSIC_SELECTED_1", 0, data);
                }

                @Override
                public void onLoadDataLyricFail(int ret, String errMsg) {
                    EventCenter.getInstance().post("EVENT_MUSIC_SELECTED_1", 0, cutMusicBar.getMusicData());
                }
            });

            // 音乐Bar上报
            Map<String, String> reportData = new HashMap<>();
            reportData.put("actiontype", "8");
            reportData.put("subactiontype", "9");
            reportData.put("reserves", "5");
            StatReporter.statReport(reportData);
        });

        int listLeft = DeviceUtils.dip2px(15);
        int listRight = listLeft;
        // 按照边间距和item宽度计算列间距
        int gridSpacing = (int) ((DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(110) * 3 - (listLeft + listRight)) * 1.0f / 2);
        int minGridSpacing = DeviceUtils.dip2px(8);
        // If dip2px scales by density 3 on a 1080px screen, the gap is (1080 − 990 − 90) / 2 = 0,
        // which is below 24. The edges then become (1080 − 990 − 48) / 2 = 21px and the gap
        // becomes 24px.
        if (gridSpacing < minGridSpacing) { // 间距过窄时保留最小间距
            // 通过计算计算出刚好与笫一个item显示居中的边间距
            listLeft = (int) ((DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(110) * 3 - minGridSpacing * 2) * 1.0f / 2);
            listRight = listLeft;
            gridSpacing = minGridSpacing;
        }
        // Start padding is listLeft, end padding is listRight minus one gap, and the bottom gets
        // 105dp.
        resultList.getRecyclerView().setPaddingRelative(listLeft, 0, listRight - gridSpacing, DeviceUtils.dip2px(105));

        resultAdapter.setCallback(new MusicItemView.Callback() {});
        resultAdapter.setItemClickListener(new MusicListView.ItemClickListener() {
            @Override
            public void onItemClicked(MusicMaterialViewHolder holder, int index, MusicMaterialMetaData data) {
                // 显示卡片
                if (pickedMusic != null) {
                    pickedMusic.state = 0;
                    if (resultAdapter != null && selectedPosition != -1) {
                        resultAdapter.notifyItemChanged(selectedPosition);
                    }
                }

                if (data != null) {
                    data.state = 4;
                    if (resultAdapter != null) {
                        resultAdapter.notifyItemChanged(index);
                    }
                }

                pickedMusic = data;
                // selectedPosition is the adapter index used to redraw the old item on the next
                // tap. It is not reset by doSearch, which clears the adapter.
                selectedPosition = index;
                selectedMusic = data;
                cutMusicBar.bindMusic(selectedMusic);

                // 音乐Bar上报
                Map<String, String> reportData = new HashMap<>();
                reportData.put("actiontype", "8");
                reportData.put("subactiontype", "9");
                reportData.put("reserves", "2");
                StatReporter.statReport(reportData);
            }
        });

        resultAdapter.setMore(R.layout.view_more_noshow, new EasyViewMore.ViewMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs the next-page request with whatever is in the box now; the guards in
                // loadNextPage decide whether a request is sent.
                loadNextPage(searchInput.getText().toString());
            }
        });

        findViewById(R.id.btn_search_close).setOnClickListener(v -> {
            if (!isFinishing()) {
                onBackPressed();
            }
        });

        clearButton = (ImageView) findViewById(R.id.search_clear);
        // An empty text reaches onTextChanged through the watcher without the force flag, which
        // brings back the hot-words panel, hides the cut bar and then shows the keyboard again.
        clearButton.setOnClickListener(view -> {
            searchInput.setText("");
            showKeyboard();
        });

        findViewById(R.id.clean_history).setOnClickListener(v -> clearHistoryList());

        registerEvents();
        initHotWords();
        initHistory();
        initSearchInput();
    }

    /**
     * Requires the launch intent to carry extras. A missing "local_video" reads as false and a
     * missing "VIDEO_DURATION" reads as 0.
     */
    private void initParam() {
        Bundle bundle = getIntent().getExtras();
        isLocalVideo = bundle.getBoolean("local_video");
        mVideoDuration = bundle.getInt("VIDEO_DURATION");
    }

    private void registerEvents() {
        // The decoders are registered under the request command names, so replies to these
        // requests can be decoded before they are posted to the tags below.
        TinListService.getInstance().registerNetDecoder("GetSearchHotWords", new GetHotWordsDecoder());
        TinListService.getInstance().registerDbDecoder("GetSearchHotWords", new GetHotWordsDbDecoder());
        hotWordsTag = String.format("%s_%s", TAG, "GetSearchHotWords");
        DataSource hotWordsSource = new DataSource(hotWordsTag);
        // Hot-word codes 0 to 3 are registered, but onEventUIThread acts only on 1 and 2.
        EventCenter.getInstance().register(this, ThreadMode.MainThread, hotWordsSource, 1);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, hotWordsSource, 2);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, hotWordsSource, 3);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, hotWordsSource, 0);

        // 音乐搜索结果
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(SearchActivity.MUSIC_SEARCH_RESULT), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(SearchActivity.MUSIC_SEARCH_RESULT), 1);
        //选中音乐
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource("EVENT_MUSIC_SELECTED_1"), 0);

        //相关搜索
        TinListService.getInstance().registerNetDecoder("WSSearchMusic", new SearchMusicDecoder());
        DataSource relatedSource = new DataSource(MUSIC_SEARCH_RELATED);

        // The related source handles only code 2. The search source handles 2 for the first page
        // and 3 for each next page, and code 0 on it only clears loadingNextPage.
        EventCenter.getInstance().register(this, ThreadMode.MainThread, relatedSource, 2);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, relatedSource, 0);

        //搜索音乐
        DataSource musicSearchSource = new DataSource(MUSIC_SEARCH);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, musicSearchSource, 2);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, musicSearchSource, 3);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, musicSearchSource, 0);

        // 收藏音乐
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource("EVENT_COLLECT_MUSIC"), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource("EVENT_COLLECT_MUSIC"), 1);

    }

    /**
     * Picks the branch by comparing event.source's name with each known tag in turn; within a
     * branch, event.what selects the action.
     */
    public void onEventUIThread(Event event) {

        if (event.source.getName().equals(hotWordsTag)) {
            switch (event.what) {
                case 1:
                    handleHotWords(event, false);
                    break;
                case 2:
                    handleHotWords(event, true);
                    break;
                default:
                    break;
            }
        } else if (event.source.getName().equals(MUSIC_SEARCH_RESULT)) {
            switch (event.what) {
                case 0:
                    handleMusicSearchResult(event);
                    break;
                case 1:
                    handleSearchFailed(event);
                    break;
                default:
                    break;
            }
        } else if (event.source.getName().equals("EVENT_MUSIC_SELECTED_1")) {
            // The selected item is reposted unchanged under the second event name before the
            // screen finishes. The try block only catches errors raised while finishing.
            EventCenter.getInstance().post("EVENT_MUSIC_SELECTED_2", 0, event.params);
            try {
                if (!isFinishing()) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MUSIC_SEARCH_RELATED.equals(event.source.getName())) {
            switch (event.what) {
                case 2:
                    stWSSearchMusicRsp rsp = TinListService.getInstance().findCachedStruct(event,
                            stWSSearchMusicRsp.class, "KEY_SEARCH_MUSIC_RSP");
                    // A reply without related entries gives an empty list, which clears any
                    // suggestions from an earlier keystroke.
                    ArrayList list = rsp.vecAbout == null ? new ArrayList<>() : rsp.vecAbout;
                    relatedAdapter.setData(list);
                    break;

                default:
                    break;

            }

        } else if (MUSIC_SEARCH.equals(event.source.getName())) {
            Log.d(TAG, "onEventUIThread:");
            // Cleared for every event on this source, so a reply of any code, even one with no
            // case below, unlocks the next-page guard.
            loadingNextPage = false;
            switch (event.what) {
                case 2:
                    stWSSearchMusicRsp rsp = TinListService.getInstance().findCachedStruct(event,
                            stWSSearchMusicRsp.class, "KEY_SEARCH_MUSIC_RSP");
                    // attach_info is the cursor that loadNextPage sends back. An empty value stops
                    // further paging.
                    attachInfo = rsp.attach_info;
                    Log.d(TAG, "GET_FIRST_PAGE_FROM_NET: MUSIC_SEARCH" + attachInfo);
                    if (rsp.iIsFinished == 1) {
                        searchFinished = true;
                    } else {
                        searchFinished = false;
                    }
                    List<MusicMaterialMetaData> list = toMusicList(rsp);
                    // An empty first page shows the blank animation and leaves the adapter as
                    // doSearch cleared it. The return skips the count update.
                    if (list.isEmpty()) {
                        //设置动效
                        searchResultView.setVisibility(View.GONE);
                        emptyResultView.setVisibility(View.VISIBLE);
                        if (blankAnimation != null) {
                            blankAnimation.release();
                            blankAnimation.start();
                        }
                        return;
                    }

                    if (blankAnimation != null) {
                        blankAnimation.release();
                    }
                    emptyResultView.setVisibility(View.GONE);

                    resultAdapter.setData(list);
                    resultCountView.setText(SearchUtils.genSearchCountText(resultAdapter.getCount(),
                            CameraGlobalContext.getContext().getResources().getColor(R.color.s1)));
                    break;

                case 3:
                    // A next page only appends. searchFinished can become true here but is never
                    // reset here; doSearch and the next first page reset it.
                    rsp = TinListService.getInstance().findCachedStruct(event,
                            stWSSearchMusicRsp.class, "KEY_SEARCH_MUSIC_RSP");
                    attachInfo = rsp.attach_info;
                    if (rsp.iIsFinished == 1) {
                        searchFinished = true;
                    }
                    Log.d(TAG, "GET_NEXT_PAGE_FROM_NET: MUSIC_SEARCH：" + attachInfo + "，finis=" + rsp.iIsFinished);
                    resultAdapter.addData(toMusicList(rsp));
                    resultCountView.setText(SearchUtils.genSearchCountText(resultAdapter.getCount(),
                            CameraGlobalContext.getContext().getResources().getColor(R.color.s1)));
                    break;

                default:
                    break;

            }

        } else if (event.source.getName().equals("EVENT_COLLECT_MUSIC")) {
            // A null result or one whose mAvailable is false shows a failure toast; otherwise the
            // collect state of that music id is updated in place.
            CollectMusicResult result = (CollectMusicResult)event.params;
            if (result != null && result.mAvailable && resultAdapter != null) {
                resultAdapter.updateCollectState(result.musicId, result.type);
            } else {
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Material entries come first and plain music entries follow, and only the latter are tagged
     * "MUSIC_SEARCH_DATA". Two materials and three songs give five items, and the last three are
     * tagged. A reply with both vectors null gives an empty list.
     */
    private List<MusicMaterialMetaData> toMusicList(stWSSearchMusicRsp rsp) {
        List<MusicMaterialMetaData> list = new ArrayList<>();
        if (rsp.vecMatMusic != null) {
            for (stMetaMaterial material : rsp.vecMatMusic) {
                list.add(new MusicMaterialMetaData(material));
            }
        }
        if (rsp.vecMusic != null) {
            for (int i = 0; i < rsp.vecMusic.size(); i++) {
                stMusicFullInfo item = rsp.vecMusic.get(i);
                MusicMaterialMetaData itemData = new MusicMaterialMetaData(item);
                itemData.type = "MUSIC_SEARCH_DATA";
                list.add(itemData);
            }
        }

        Log.d(TAG, "covertFromMusicRsp:" + list.size());
        return list;
    }

    @Override
    public void onDestroy() {
        // Removes this subscriber from all the sources that registerEvents added it to.
        EventCenter.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initSearchInput() {
        searchTextWatcher = new DebouncedTextWatcher(this);
        searchInput.addTextChangedListener(searchTextWatcher);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action submits; other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = getSearchText();
                    doSearch(search);
                    handled = true;
                }
                return handled;
            }
        });

        // The keyboard opens 300ms after setup, by which time the box can take focus.
        searchInput.postDelayed(() -> showKeyboard(), 300);
    }

    private String getSearchText() {
        Editable editable = searchInput.getText();
        return editable == null ? "" : editable.toString();
    }

    private void initHotWords() {
        hotWordsView.setHorizontalSpacing(20);
        hotWordsView.setVerticalSpacing(30);
        hotWordsAdapter = new HotWordsListAdapter();
        hotWordsAdapter.setSearchCallback(SearchActivity.this);
        hotWordsView.setAdapter(hotWordsAdapter);

        SearchHotWordsRequest request = new SearchHotWordsRequest(mUniqueId, historyType, null);
        // Network-only request; the reply is posted under hotWordsTag with the codes handled in
        // onEventUIThread.
        TinListService.getInstance().getFirstPage(request, TinListService.RefreshPolicy.EnumGetNetworkOnly, hotWordsTag);
    }

    private void initHistory() {
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setSearchCallback(this);
        historyObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Each adapter change saves the whole LRU contents, so deleting or clearing
                // history is persisted even though those methods do not save it themselves.
                MusicSearchHelper.cacheHistoryWords(SearchUtils.lruCacheToList(historyCache), historyType);
                refreshHistoryVisibility();
            }
        };
        historyList.setAdapter(historyAdapter);

        List<String> history = null;
        try {
            // A missing cache entry or JSON that fails to parse leaves history null, and it then
            // becomes an empty list.
            if (DataCacheManager.getInstance().getAsString("history_words_" + historyType) != null) {
                history = GsonUtils.json2ObjList(DataCacheManager.getInstance().getAsString("history_words_" + historyType), String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (history == null) {
            history = new ArrayList<>();
        }
        // Keeps at most 10 words. A null from the conversion is replaced by an empty cache with
        // the same capacity.
        LruCache<String, Integer> historyWords = SearchUtils.listToLruCache(history, 10);
        if (historyWords == null) {
            historyWords = new LruCache<>(10);
        }
        historyCache = historyWords;

        historyAdapter.setItems(SearchUtils.lruCacheToList(historyCache));
        historyAdapter.notifyDataSetChanged();

        // Called directly because the observer is not attached until onStart, so the notify above
        // does not reach it.
        refreshHistoryVisibility();
    }

    private void refreshHistoryVisibility() {
        // The history panel is hidden when the adapter has no items and shown otherwise.
        if (Utils.isEmpty(historyAdapter.getItems())) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        isResumed = true;
        super.onResume();
        if (cutMusicBar != null) {
            cutMusicBar.setAutoPlay(true);
        }

        // Rebinding after a pause lets the bar restore the last tapped song, with auto-play turned
        // back on above.
        if (selectedMusic != null && cutMusicBar != null) {
            cutMusicBar.bindMusic(selectedMusic);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // The keyboard is hidden, the shared play state is refreshed and cleared, and the bar is
        // paused and stopped from auto-playing, so nothing plays while the screen is in the
        // background.
        hideKeyboard();

        MusicPlayState.notifyListenerRefresh();
        MusicPlayState.clearSelection();

        if (cutMusicBar != null) {
            cutMusicBar.pausePlayback();
            cutMusicBar.setAutoPlay(false);
        }

    }

    /**
     * 页面可见后停止音频播放
     */
    @Override
    public void onStart() {
        super.onStart();
        // Stops any audio left playing by the previous screen as this one becomes visible.
        AudioPlayer.getInstance().stop();
        // Paired with the unregister in onStop, so history changes are persisted only while the
        // screen is started.
        if (historyObserver != null) {
            historyAdapter.registerAdapterDataObserver(historyObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (historyObserver != null) {
            historyAdapter.unregisterAdapterDataObserver(historyObserver);
        }
    }

    @Override
    public void doSearch(String search) {
        // Null, empty and all-space input is rejected with a toast, and no state is changed.
        if (TextUtils.isEmpty(search) || TextUtils.isEmpty(search.trim())) {
            ToastUtils.show(SearchActivity.this, "搜索不能为空，请输入歌曲名/歌手/歌词");
            return;
        }
        // The trimmed word is what is searched for, shown in the box and stored in history.
        search = search.trim();

        // 记录搜索关键词
        resultAdapter.setKeyword(search);

        // 下次文字变化由程序设置，不触发相关搜索
        searchTextWatcher.markForceNotify();
        clearButton.setVisibility(View.VISIBLE);
        // Writing the box here would normally start a related search, but the mark above makes
        // onTextChanged ignore this one change.
        searchInput.setText(search);
        searchInput.setSelection(search.length());

        // 底部播放器暂停
        AudioPlayer.getInstance().stop();
        MusicPlayState.reset();

        // Paging state is reset before the request: the adapter is emptied, the count is blanked,
        // the guards are cleared and the cursor is set to "", which asks for page one.
        resultAdapter.clear();
        resultCountView.setText("");
        loadingNextPage = false;
        searchFinished = false;
        attachInfo = "";

        long uniqueId = Utils.generateUniqueId();
        // Mode 0 is the full search used for paging; onTextChanged uses mode 1 for suggestions.
        SearchMusicRequest request = new SearchMusicRequest(uniqueId, search, 0, attachInfo);
        //请求第一页
        TinListService.getInstance().getFirstPage(request, TinListService.RefreshPolicy.EnumGetNetworkOnly, MUSIC_SEARCH);
        Log.d(TAG, "doSearch: attachInfo=" + attachInfo);

        //加入搜索历史
        historyCache.put(search, 1);

        hotWordsContainer.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        emptyResultView.setVisibility(View.GONE);
        relatedList.setVisibility(View.GONE);

        // 更新历史记录
        historyAdapter.setItems(SearchUtils.lruCacheToList(historyCache));
        historyAdapter.notifyDataSetChanged();
        hideKeyboard();
        // Saves the history explicitly; when the observer is attached, the notify above also saves
        // it.
        MusicSearchHelper.cacheHistoryWords(historyAdapter.getItems(), historyType);

        // 搜索音乐上报
        Map<String, String> reportData = new HashMap<>();
        reportData.put("actiontype", "8");
        reportData.put("subactiontype", "9");
        reportData.put("reserves", "4");
        StatReporter.statReport(reportData);
    }

    /**
     * Sends nothing when there is no cursor yet, when the server has reported the end, or when a
     * page is still loading. For example, a second scroll before the reply arrives is dropped
     * because loadingNextPage is still true.
     */
    private void loadNextPage(String keyword) {
        if (TextUtils.isEmpty(attachInfo)) {
            return;
        }
        if (searchFinished) {
            return;
        }
        if (loadingNextPage) {
            return;
        }
        Log.d(TAG, "doSearchNextPage: attachInfo=" + attachInfo);

        // Set before the request; the next MUSIC_SEARCH event clears it.
        loadingNextPage = true;
        long uniqueId = Utils.generateUniqueId();
        SearchMusicRequest request = new SearchMusicRequest(uniqueId, keyword, 0, attachInfo);
        TinListService.getInstance().getNextPage(request, MUSIC_SEARCH, attachInfo, 0);

    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }

            // Focus is cleared as well, so the box does not keep a cursor after the keyboard
            // closes.
            searchInput.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "hideKeyboard error");
        }
    }

    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus must be granted before showSoftInput, which opens the keyboard only for a
            // focused view.
            searchInput.setFocusable(true);
            searchInput.requestFocus();
            if (imm != null) {
                imm.showSoftInput(searchInput, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "popKeyboard error");
        }
    }

    @Override
    public void onTextChanged(CharSequence search, boolean force) {
        // The force flag is set for the one change made by doSearch, so showing the submitted word
        // does not hide the results or start a suggestion request.
        if (force) { //程序设置的文字变化不处理
            return;
        }
        emptyResultView.setVisibility(View.GONE);
        // An empty box returns to the hot-words panel and hides results and suggestions.
        if (search.length() == 0) {

            clearButton.setVisibility(View.GONE);
            relatedList.setVisibility(View.GONE);
            searchResultView.setVisibility(View.GONE);
            hotWordsContainer.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            String key = search.toString().trim();
            // A box holding only spaces shows the suggestion list but sends no request, so it
            // keeps whatever it showed before.
            if (!TextUtils.isEmpty(key)) {
                long uniqueId = Utils.generateUniqueId();
                SearchMusicRequest request = new SearchMusicRequest(uniqueId, key, 1, "");
                // 搜索相关
                TinListService.getInstance().getFirstPage(request, TinListService.RefreshPolicy.EnumGetNetworkOnly, MUSIC_SEARCH_RELATED);
            }

            relatedList.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.GONE);
            hotWordsContainer.setVisibility(View.GONE);
        }

        // Any user edit stops the preview and hides the cut bar, whichever branch ran.
        if (cutMusicBar != null) {
            cutMusicBar.stopMusic();
            cutMusicBar.hide();
        }
    }

    public void clearHistoryList() {
        // Every word is evicted. The history is not saved here; the notify below triggers the
        // observer, which saves the empty list and hides the panel when it is attached.
        historyCache.evictAll();
        historyAdapter.setItems(SearchUtils.lruCacheToList(historyCache));
        historyAdapter.notifyDataSetChanged();
        cutMusicBar.stopAndHide();
    }

    private void handleHotWords(Event event, boolean fromCache) {
        LogUtils.d(TAG, "handleGetHotWords");
        // A null parse, meaning no matching entry, leaves both hot-word views unchanged.
        stGetSearchHotWordsRsp rsp = parseHotWordsRsp(event);
        if (rsp == null) {
            return;
        }
        hotWordsAdapter.setItems(rsp.hotwords);
        hotWordsAdapter.notifyDataSetChanged();

        // The same hot-words list is given to the second adapter.
        hotWordsListAdapter.setItems(rsp.hotwords);
        hotWordsListAdapter.notifyDataSetChanged();
    }

    private stGetSearchHotWordsRsp parseHotWordsRsp(Event event) {
        stGetSearchHotWordsRsp rsp = null;
        ArrayList<BusinessData> datas = (ArrayList<BusinessData>) event.params;
        // Every entry is scanned, so when several keys start with the prefix, the last one wins.
        if (datas != null && datas.size() > 0) {
            for (BusinessData data : datas) {
                if (data.getPrimaryKey().startsWith("KEY_GET_HOTWORDS_RSP")) {
                    // 已解码的结果直接使用，否则解析二进制数据
                    if (data.mExtra instanceof stGetSearchHotWordsRsp) {
                        rsp = (stGetSearchHotWordsRsp) data.mExtra;
                    } else {
                        rsp = WupCodec.decodeWup(stGetSearchHotWordsRsp.class, data.getBinaryData());
                    }
                }
            }
        }
        return rsp;
    }

    private void handleMusicSearchResult(Event event) {
        // A null or empty list shows the blank animation; otherwise it replaces the whole result
        // grid.
        searchResults = (ArrayList<MusicMaterialMetaData>) event.params;
        if (Utils.isEmpty(searchResults)) {
            hotWordsContainer.setVisibility(View.GONE);
            searchResultView.setVisibility(View.GONE);
            emptyResultView.setVisibility(View.VISIBLE);

            //设置动效
            if (blankAnimation != null) {
                blankAnimation.release();
                blankAnimation.start();
            }
        } else {
            // 展示搜索结果
            hotWordsContainer.setVisibility(View.GONE);
            searchResultView.setVisibility(View.VISIBLE);
            emptyResultView.setVisibility(View.GONE);

            if (blankAnimation != null) {
                blankAnimation.release();
            }

            // Failures while setting the count or the data are logged at debug level, and the grid
            // still scrolls back to the top.
            try {
                resultCountView.setText(SearchUtils.genSearchCountText(searchResults.size(),
                        getResources().getColor(R.color.s1)));
                resultAdapter.setData(searchResults);
            } catch (Exception e) {
                LogUtils.d(TAG, e.toString());
            }
            resultList.scrollToPosition(0);
        }
    }

    private void handleSearchFailed(Event event) {
        LogUtils.e(TAG, "handleSearchFailed:" + event.what);
    }

    @Override
    public void deleteHistoryItem(String word) {
        // The word is removed here; saving happens through the observer when historyAdapter
        // notifies.
        historyCache.remove(word);
        historyAdapter.setItems(SearchUtils.lruCacheToList(historyCache));
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void eventMainThread(Event event) {
        // Every registration in registerEvents asks for ThreadMode.MainThread, so events are
        // handled here and the other three callbacks do nothing.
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
