/*
 * Shows the device's local media of one media type in a four-column grid, lets the user pick items
 * into a horizontal strip that can be reordered by dragging, and hands the confirmed selection to
 * a multi-clip trim screen or an image-to-video screen. A ClusterLoadTask queries the media or
 * reuses the per-type cache, groups it with ImageGrouper and feeds the grid adapter. Selection
 * state lives in the host LocalAlbumActivity; SelectedAdapter mirrors it and recomputes the total
 * duration shown under the strip. On confirmation, oversized clips may first be trimmed and
 * transcoded on an IO thread through an Rx pipeline, while TranscodeListener drives a progress
 * dialog. The host must be a LocalAlbumActivity, since the code casts to it from view creation
 * onward.
 */
package com.tencent.oscar.module.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.MicroVisionDemo.camera.ui.DownloadProgressDialog;
import com.tencent.MicroVisionDemo.camera.ui.LoadingDialog;
import com.tencent.MicroVisionDemo.trim.TrimVideoActivity;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.BaseArrayAdapter;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.BaseHolder;
import com.tencent.MicroVisionDemo.widget.easyrecyclerview.adapter.ItemHolder;
import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.soldelix.tonotweishi.R;
import com.tencent.component.task.BaseAsyncTask;
import com.tencent.oscar.base.utils.DeviceUtils;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.component.utils.ToastUtils;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.oscar.base.utils.FileUtils;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.config.WeishiParams;
import com.tencent.oscar.config.WnsConfig;
import com.tencent.oscar.module.selector.imagemv.ImageMvActivity;
import com.tencent.oscar.module.selector.viewer.SimplePhotoViewerActivity;
import com.tencent.oscar.module.selector.widget.AsyncDecodeMetaImageView;
import com.tencent.oscar.prefs.ReportUtils;
import com.tencent.oscar.widget.DividerItemDecoration;
import com.tencent.oscar.widget.PopupToast;
import com.tencent.ttpic.qzcamera.camerasdk.utils.CameraUtil;
import com.tencent.ttpic.qzcamera.ffmpeg.FFmpegUtils;
import com.tencent.ttpic.qzcamera.transcoder.MediaTranscoder;
import com.tencent.ttpic.qzcamera.transcoder.format.MediaFormatStrategyPresets;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalClusterPhotoListFragment extends BaseSelectorActivity
        implements EventSubscriber {

    private static final String TAG = "LocalClusterPhotoListFragment";

    /**
     * A quarter of the screen width in pixels, e.g. 270 on a 1080-pixel-wide screen; each strip
     * cover is this size square.
     */
    private final int selectedPictureSize = SdkContext.getContext().getResources().getDisplayMetrics().widthPixels / 4;
    /**
     * The strip row height and cell width: the cover size plus the selected-picture divider
     * dimension.
     */
    private final int selectedViewHeight = (int) (selectedPictureSize + SdkContext.getContext().getResources().getDimension(R.dimen.local_album_selected_picture_div));

    /////////////////////////////////////////////
    // for binding view

    private RecyclerView albumList;
    private LocalAlbumAdapter albumAdapter;

    private SelectedAdapter selectedAdapter;

    private View progressRoot;
    private View doneButton;
    private TextView tipView;

    private TextView totalTimeView;

    /////////////////////////////////////////////
    // for update view
    private ArrayList<ImageGroup> groups;
    /**
     * Starting row of each ImageGroup within the grid, rebuilt by updateSectionOffsets after every
     * load.
     */
    private int[] sectionOffsets;

    /**
     * One loaded media list per media type, so a repeat load of the same type skips the
     * media-store query and the progress view.
     */
    private SparseArray<ArrayList<TinLocalImageInfo>> clusterCache = new SparseArray<>(2);
    private int spanCount = 4;

    /**
     * The type currently shown; onCreate overrides it from EXTRA_MEDIA_TYPE, and load tasks
     * compare their own type against it to ignore stale results.
     */
    private int mediaType = 3;
    /**
     * These three grouping parameters are overwritten from the host activity in registerEvents
     * before the first load.
     */
    private int mClusterTimeMin = 300;
    private int mClusterTimeMax = 3600;
    private int mClusterMinSize = 2;
    /**
     * When the remote config value is 1 (the default), query results are reversed and the grid
     * opens scrolled to its last item.
     */
    private boolean queryOrderDesc = WnsConfig.getConfig("LocalAlbumSelector", "LocalAlbumSelectorQueryOrderBy", 1) == 1;
    /**
     * Shared by the grid and the strip; it is created in onStart and released in onStop.
     */
    private LocalMetadataRetriever thumbnailLoader = new LocalMetadataRetriever();

    private DownloadProgressDialog cropProgressDialog;
    private LoadingDialog loadingDialog;

    /**
     * Made unique per instance in registerEvents so that eventMainThread handles only events
     * posted under this source name.
     */
    private String eventTag;
    private ClusterLoadTask clusterTask;


    /**
     * A nonzero value here takes priority over scrolling to the end in onSelectionStart.
     */
    private int pendingScrollPosition;


    /**
     * Total of the selected items as last computed by refreshSummary; it is passed to the trim
     * screens as the running duration.
     */
    private long selectedDuration;

    /**
     * Limit on a clip's longer side for cropping; checkCropSize resets it to 720 or 960 before
     * each crop check.
     */
    private int maxCropSize = 960;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before registerEvents because that call starts the cluster load, whose
        // callbacks toggle progressRoot and albumList.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        contentView.setBackgroundColor(this.getResources().getColor(R.color.a9));

        initViews(contentView);
        registerEvents();

        return contentView;
    }

    protected int getLayoutId() {
        return R.layout.fragment_video_selector_local_cluster_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // The current value is the fallback, so a missing argument keeps the default type.
            this.mediaType = arguments.getInt("EXTRA_MEDIA_TYPE", this.mediaType);
        }

    }

    @Override
    public void onSelectionCountChanged(int in) {
        pendingScrollPosition = in;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The loader is created before refreshItems so that rebinding grid cells can decode
        // thumbnails again after onStop released it.
        thumbnailLoader.create();

        // Passing null only re-notifies the grid cells of items the activity holds as selected,
        // since selections may have changed while stopped.
        refreshItems(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        thumbnailLoader.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down any crop in progress: the dialog, the Rx subscription and the running
        // transcode, then stops event delivery.
        dismissCropProgress();
        cancelCrop();
        EventCenter.instance.unregister(this);
    }

    private void initViews(View parent) {
        initAlbumList(parent);
        initSelectedList(parent);

        progressRoot = parent.findViewById(R.id.selector_progress_root);

        doneButton = parent.findViewById(R.id.btn_done);
        // The strip's own data list goes in with isAlreadyCropped false, so every count, duration
        // and crop check runs.
        doneButton.setOnClickListener(v -> onSelectionConfirmed(selectedAdapter.getDataList(), false));
        // Done starts disabled and is enabled by refreshSummary once the strip holds an item.
        setDoneEnabled(false);
    }

    private void initAlbumList(View parent) {
        albumList = (RecyclerView) parent.findViewById(R.id.album_select_list);

        float albumDiv = SdkContext.getContext().getResources().getDimension(R.dimen.local_album_select_picture_div);
        albumList.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(parent.getContext(), R.color.transparent), (int) albumDiv, 3));
        albumList.setLayoutManager(new GridLayoutManager(parent.getContext(), 4));
        ((SimpleItemAnimator) albumList.getItemAnimator()).setSupportsChangeAnimations(false);

        albumAdapter = new LocalAlbumAdapter((LocalAlbumActivity) getActivity(), thumbnailLoader, new LocalAlbumAdapter.Callback() {
            @Override
            public void onItemClick(TinLocalImageInfo item, int position) {
                LocalClusterPhotoListFragment.this.onItemClick(item);
            }

            @Override
            public void onCheckChanged(TinLocalImageInfo item, boolean isChecked) {
                onSelectChanged(item, isChecked);
            }
        });

        // 强制给item设置大小
        int screenWidth =  getResources().getDisplayMetrics().widthPixels;
        // Cell size is the width left after both outer dividers and the 2-pixel gaps between
        // columns, split over spanCount; e.g. 1080 pixels with a 10-pixel divider gives (1080 - 20
        // - 6) / 4 = 263.
        int itemSize = (int) ((screenWidth - 2 * albumDiv - (spanCount - 1) * 2) / spanCount);
        albumAdapter.setItemSize(itemSize);

        albumList.setAdapter(albumAdapter);
    }

    private void initSelectedList(View parent) {
        totalTimeView = (TextView) parent.findViewById(R.id.total_time);
        tipView = (TextView) parent.findViewById(R.id.selector_tip);
        // Strip height is fixed to selectedViewHeight through both layout params and minimum
        // height, so it keeps its space while empty.
        tipView.setText(R.string.local_album_select_hint);


        RecyclerView selectedList = (RecyclerView) parent.findViewById(R.id.select_list);

        selectedList.addItemDecoration(
                new DividerItemDecoration(ContextCompat.getDrawable(parent.getContext(), R.color.transparent),
                        (int) SdkContext.getContext().getResources().getDimension(R.dimen.local_album_selected_picture_div),
                        2));

        selectedList.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        selectedList.setClipToPadding(false); // support padding start and end

        selectedAdapter = new SelectedAdapter(parent.getContext());
        selectedList.setAdapter(selectedAdapter);

        Logger.i(TAG, "mSelectedPictureLength = " + selectedPictureSize + ", mSelectedViewHeight = " + selectedViewHeight);

        ViewGroup.LayoutParams params = selectedList.getLayoutParams();
        params.height = selectedViewHeight;
        selectedList.setMinimumHeight(selectedViewHeight);
        selectedList.setLayoutParams(params);

        // 读取已选照片，用于刷新初始化界面
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        if (act != null) {
            // Existing selections are copied into the strip so that re-entering the screen shows
            // them and their total duration.
            ArrayList<TinLocalImageInfo> selectedImages = act.getSelectedImages();
            if (selectedImages != null && selectedImages.size() > 0) {
                selectedAdapter.addAll(selectedImages);
            }
        }

        // ItemDragCallback allows only horizontal drags and no swipes, and keeps the host's
        // selection order in step.
        new ItemTouchHelper(new ItemDragCallback()).attachToRecyclerView(selectedList);
    }

    private void setDoneEnabled(boolean isOn){
        doneButton.setEnabled(isOn);
        if(isOn){
            doneButton.setAlpha(1.0f);
        } else {
            // A disabled button is dimmed to 30 percent opacity rather than hidden.
            doneButton.setAlpha(0.3f);
        }
    }

    @Override
    public void onSelectionStart() {
        // Runs after each load of the current type; rebinds every cell so the selection marks
        // match the new list.
        albumAdapter.notifyDataSetChanged();

        // A pending position from onSelectionCountChanged wins; otherwise descending order means
        // the newest items sit at the end, so the grid jumps to the last index.
        if (pendingScrollPosition != 0) {
            albumList.scrollToPosition(pendingScrollPosition);
        } else if (queryOrderDesc) {
            int dataCount = albumAdapter.getCount();
            if (dataCount > 0) {
                albumList.scrollToPosition(dataCount - 1);
            }
        }
    }

    private void registerEvents() {
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        // Grouping parameters are read from the host before setMediaType starts the first load,
        // because the task reads them in the background.
        mClusterTimeMin = act.mClusterTimeMin;
        mClusterTimeMax = act.mClusterTimeMax;
        mClusterMinSize = act.mClusterMinSize;

        setMediaType(mediaType);

        // A random UUID makes the tag distinct for each instance, e.g.
        // "LocalClusterPhotoListFragment.<uuid>".
        eventTag = String.format("%s.%s", TAG, UUID.randomUUID());
        // The same subscriber is registered for event codes 0, 1 and -1, all delivered on the main
        // thread.
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(eventTag), 0);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(eventTag), 1);
        EventCenter.getInstance().register(this, ThreadMode.MainThread, new DataSource(eventTag), -1);
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;

        // Any earlier load is cancelled first; an error from cancel is only logged so the new load
        // still starts.
        if (clusterTask != null) {
            try {
                clusterTask.cancel(true);
            } catch (Throwable t) {
                Logger.i(TAG, "catch error while cancel asyncTask, " + t.toString());
            }
        }

        // The task captures the type at construction; if the type changes before it finishes,
        // onClustersLoaded caches the result but leaves the grid alone.
        clusterTask = new ClusterLoadTask(this.mediaType);

        clusterTask.start();
    }

    @NonNull
    public ArrayList<TinLocalImageInfo> getClusterList(int mediaType) {
        ArrayList<TinLocalImageInfo> clusterList = clusterCache.get(mediaType);
        if (clusterList == null) {
            clusterList = new ArrayList<>();
            clusterCache.put(mediaType, clusterList);
        }

        return clusterList;
    }

    private boolean hasCachedClusters(int mediaType) {
        ArrayList<TinLocalImageInfo> clusterList = clusterCache.get(mediaType);
        return clusterList != null && !clusterList.isEmpty();
    }

    /**
     * The next three accessors delegate to the host and fall back to false, 0 and -1 once the
     * fragment is detached.
     */
    public boolean isSelected(TinLocalImageInfo info) {
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        return act != null && act.isSelected(info);
    }

    public int getSelectSize() {
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        return act != null ? act.getSelectSize() : 0;
    }

    public int getSelectIndex(TinLocalImageInfo info) {
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        return act != null ? act.getSelectIdx(info) : -1;
    }

    /**
     * Maps a copy returned through an Intent back to the live object, first through the host and
     * then by equality in the current cluster list; returns null if neither finds it.
     */
    private TinLocalImageInfo getRealImageInfo(TinLocalImageInfo info) {
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        TinLocalImageInfo rlt = act != null ? act.getRealImageInfo(info) : null;

        if (rlt == null) {
            ArrayList<TinLocalImageInfo> clusters = getClusterList(mediaType);
            int index = clusters.indexOf(info);
            rlt = index != -1 ? clusters.get(index) : rlt;
        }

        return rlt;
    }

    /**
     * Only selecting is gated by canSelect, so deselecting always goes through; the strip changes
     * only when the host reports that the state actually changed.
     */
    private void onSelectChanged(@Nullable TinLocalImageInfo selectedInfo, boolean value) {
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        if (act == null || (value && !canSelect(selectedInfo))) {
            return;
        }

        boolean ret = act.setImageInfoSelected(selectedInfo, value);
        if (ret) {
            if (value) {
                selectedAdapter.addItem(selectedInfo);
            } else {
                selectedAdapter.removeItem(selectedInfo);
            }
            refreshItems(selectedInfo);
        }
        // The report fires for every select request of media type 1 that passed canSelect, whether
        // or not the state changed.
        if (value && mediaType == 1) {
            ReportUtils.reportAction("8", "47", "2");
        }
    }

    /**
     * The count is taken before adding, so with a list that is not all videos the tenth item is
     * refused at size 9; an all-video list is refused at 60.
     */
    private boolean canSelect(@Nullable TinLocalImageInfo selectedInfo) {
        if (selectedInfo == null) {
            return false;
        }
        List<TinLocalImageInfo> selected = selectedAdapter.getDataList();
        int size = selected == null ? 0 : selected.size();
        boolean isAllVideo = SelectorUtils.allVideos(selected);
        if (!isAllVideo && size >= 9) {
            PopupToast.show(getContext(),
                    R.string.selected_max_count_hint,
                    PopupToast.ICON_WARNING);
            return false;
        } else if (isAllVideo && size >= 60) {
            PopupToast.show(getContext(), R.string.selected_all_audio_max_count, PopupToast.ICON_WARNING);
            return false;
        } else if (!MediaStoreUtils.isSupportedType(selectedInfo)) {
            PopupToast.show(getContext(),
                    R.string.not_support_mime,
                    PopupToast.ICON_WARNING);
            Logger.w(TAG, "mime not support, " + selectedInfo.mimeType + ", name = " + selectedInfo.getName());
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param selectedInfo 被选择的对象
     */
    private void refreshItems(@Nullable TinLocalImageInfo selectedInfo) {
        LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
        if (act == null) {
            return;
        }
        // Nothing is redrawn until a cluster list for the current type has loaded.
        ArrayList<TinLocalImageInfo> clusters = getClusterList(mediaType);
        if (clusters.isEmpty()) {
            return;
        }
        // A set makes sure a cell that is both the changed item and a selected item is notified
        // only once.
        HashSet<Integer> changedIndices = new HashSet<>();
        if (selectedInfo != null) {
            int id = clusters.indexOf(selectedInfo);
            if (id != -1) {
                changedIndices.add(id);
            }
        }
        ArrayList<TinLocalImageInfo> selectedItems = act.getSelectedImages();
        if (selectedItems != null && !selectedItems.isEmpty()) {
            for (TinLocalImageInfo item : selectedItems) {
                int id = clusters.indexOf(item);
                if (id != -1) {
                    changedIndices.add(id);
                }
            }
        }
        // 刷新
        for (Integer id : changedIndices) {
            if (albumAdapter != null) {
                albumAdapter.notifyItemChanged(id);
            }
        }
    }

    private long getTotalDuration() {
        long totalDuration = 0;

        // Each item adds its trimmed span, or its full duration when both trim bounds are 0; the
        // integer division by 1000 runs per item before summing.
        for (TinLocalImageInfo item : (List<TinLocalImageInfo>) selectedAdapter.getDataList()) {
            if (item.mTrimStart == 0 && item.mTrimEnd == 0) {
                totalDuration += (item.mDuration / 1000);
            } else {
                totalDuration += ((item.mTrimEnd - item.mTrimStart) / 1000);
            }
        }

        // Scaling back up leaves each item rounded down to a whole thousand, e.g. 2500 and 1700
        // sum as 2 + 1 = 3, giving 3000.
        totalDuration = totalDuration * 1000;

        return totalDuration;
    }

    @Override
    public void eventMainThread(Event ev) {
        // Events from other sources are ignored; 0 hides the loading dialog after 500 ms, while 1
        // and -1 both show it with ev.params as the tip text.
        if (eventTag.equals(ev.source.getName())) {
            switch (ev.what) {
                case 0:
                    dismissLoadingDelayed(500);
                    break;
                case -1:
                    showLoading(getActivity(), (String) ev.params);
                    break;
                case 1:
                    showLoading(getActivity(), (String) ev.params);
                    break;
            }
        }
    }

    /**
     * Only main-thread delivery is requested in registerEvents, so the other delivery modes have
     * nothing to do here.
     */
    @Override
    public void eventPostThread(Event ev) {

    }

    @Override
    public void eventAsync(Event ev) {

    }

    @Override
    public void eventBackgroundThread(Event ev) {

    }

    public void showLoading(Activity act, String tips) {
        // A finishing or detached activity cannot host a dialog, so the request is dropped.
        if (act == null || act.isFinishing()) {
            return;
        }
        // The dialog is created once and reused, with only its tip text updated; an exception from
        // show is swallowed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(act);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setTipText(tips);
        try {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void dismissLoadingDelayed(int delay) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // The dialog is captured so the delayed runnable dismisses this instance even if
                // the field is replaced in the meantime.
                final LoadingDialog dialog = loadingDialog;
                new Handler(dialog.getContext().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The field is cleared only if it still refers to the dismissed dialog, so
                        // a dialog created during the delay stays usable.
                        if (loadingDialog == dialog) {
                            loadingDialog = null;
                        }
                    }
                }, delay);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    private void onItemClick(TinLocalImageInfo info) {
        // A null item or a file that no longer exists on disk shows a data-error toast instead of
        // opening a preview.
        if (info == null || !FileUtils.exists(info.getPath())) {
            ToastUtils.show(getActivity(), R.string.media_data_error_tips);
            return;
        }

        if (info.isVideo()) {
            // Videos open the trim screen under request 1234; onActivityResult reads back the same
            // keys.
            Bundle bundle = new Bundle();
            bundle.putString("whole_video_path", info.getPath());
            bundle.putLong("START_TIME", info.mTrimStart);
            bundle.putLong("END_TIME", info.mTrimEnd);
            if (isSelected(info)) {
                bundle.putLong("VIDEO_DURATION", selectedDuration);
            } else {
                // An already selected clip is counted in selectedDuration, so it is passed as is;
                // otherwise the clip's span is added, e.g. 20000 selected plus an untrimmed 5000
                // clip gives 25000.
                bundle.putLong("VIDEO_DURATION", (info.mTrimEnd == 0 && info.mTrimStart == 0) ? selectedDuration + info.mDuration : selectedDuration + info.mTrimEnd - info.mTrimStart);
            }
            // The four crop fields carry the trim screen's slider state under these keys, and
            // onActivityResult restores them in the same mapping.
            bundle.putInt("SLIDER_HEAD_ITEM_POS", info.mCropLeft);
            bundle.putInt("SLIDER_HEAD_ITEM_OFFSET", info.mCropTop);
            bundle.putInt("SLIDER_RANGE_LEFT", info.mCropRight);
            bundle.putInt("SLIDER_RANGE_RIGHT", info.mCropBottom);
            bundle.putBoolean("FAKE_TRIM", true);
            bundle.putInt("selected_image_index", getSelectIndex(info));
            bundle.putInt("SELECTED_COUNT", getSelectSize());
            bundle.putParcelable("LOCAL_VIDEO_INFO", info);

            Intent intent = new Intent();
            intent.setClass(getActivity(), TrimVideoActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
        } else if (info.isImage()) {
            // Images open the viewer under request 1236 as a one-element list, which is the form
            // its result is read back in.
            Bundle bundle = new Bundle();
            ArrayList<TinLocalImageInfo> sendList = new ArrayList<>(1);
            sendList.add(info);
            bundle.putParcelableArrayList("LOCAL_TINLOCALIMAGEINFO_INFO", sendList);
            Intent intent = new Intent();
            intent.setClass(getActivity(), SimplePhotoViewerActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1236);
        } else {
            Logger.w(TAG, "onClickItem, mediaType error: " + info.mType);
            ToastUtils.show(getActivity(), R.string.media_data_error_tips);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, String.format("onActivityResult: %d, %d", requestCode, resultCode));

        // The returned object is a parcel copy, so edits are written to the live object found by
        // getRealImageInfo for the grid and strip to see.
        if (requestCode == 1234 && data != null) {
            int index = data.getIntExtra("selected_image_index", -1);
            TinLocalImageInfo info = data.getParcelableExtra("LOCAL_VIDEO_INFO");
            info = getRealImageInfo(info);
            info.mTrimStart = data.getLongExtra("START_TIME", 0);
            info.mTrimEnd = data.getLongExtra("END_TIME", 0);

            info.mCropLeft = data.getIntExtra("SLIDER_HEAD_ITEM_POS", -1);
            info.mCropTop = data.getIntExtra("SLIDER_HEAD_ITEM_OFFSET", 0);
            info.mCropRight = data.getIntExtra("SLIDER_RANGE_LEFT", -1);
            info.mCropBottom = data.getIntExtra("SLIDER_RANGE_RIGHT", -1);

            // The index is treated as one-based: a value of 1 or more refreshes strip position
            // index - 1, -1 selects the clip now, and 0 does neither.
            if (index >= 1 && selectedAdapter != null) {
                selectedAdapter.notifyItemChanged(index - 1);
                selectedAdapter.refreshSummary();
            } else if (index == -1) {
                onSelectChanged(info, true);
            }
        } else if (requestCode == 1236) {
            // The viewer returns the same one-element list together with the chosen selection
            // state, which is applied through the normal select path.
            if (resultCode == Activity.RESULT_OK && selectedAdapter != null) {
                boolean isSelect = data.getBooleanExtra("EXTRA_IS_SELECTED", false);
                ArrayList<TinLocalImageInfo> photoInfoList = data.getParcelableArrayListExtra("LOCAL_TINLOCALIMAGEINFO_INFO");
                if (photoInfoList != null && !photoInfoList.isEmpty()) { // 单独修改选择状态
                    onSelectChanged(photoInfoList.get(0), isSelect);
                }
            }
        } else {
            // Any other request (1235 or 1237 from onSelectionConfirmed) that returns OK closes
            // the host with the same result.
            if (resultCode == Activity.RESULT_OK) {
                // 关闭选择界面
                getActivity().setResult(resultCode, data);
                getActivity().finish();
            }
        }
    }

    /**
     * Rounds up to the next multiple of 4, e.g. 541 becomes 544 and 540 stays 540.
     */
    private int alignTo4(int size) {
        int mod = size % 4;
        return mod != 0 ? (size + (4 - mod)) : size;
    }

    /**
     * Runs on an IO thread from cropVideosIfNeeded and blocks until transcoding ends; on success
     * it returns a resized copy, otherwise the original info unchanged.
     */
    private TinLocalImageInfo cropToLimitSize(TinLocalImageInfo info, int maxSize) {
        String input = info.getPath();
        String tmp = null;
        int targetWidth = info.mWidth;
        int targetHeight = info.mHeight;

        // The longer side is set to maxSize and the other is scaled to keep the aspect ratio, both
        // rounded up to multiples of 4; e.g. 1280x720 with 720 gives 720 by 720*720/1280 = 405,
        // then 408.
        if (info.mWidth >= info.mHeight && info.mWidth > maxSize) {
            targetWidth = alignTo4(maxSize);
            targetHeight = alignTo4((int) (1.0f * targetWidth * info.mHeight / info.mWidth));
        } else if (info.mHeight > info.mWidth && info.mHeight > maxSize) {
            targetHeight = alignTo4(maxSize);
            targetWidth = alignTo4((int) (1.0f * targetHeight * info.mWidth / info.mHeight));
        }
        String outputTemp = CameraUtil.generateMediaFileName(".mp4");
        String inputTemp = null;
        boolean ret;
        boolean cropRet;
        boolean delInput = false;

        // 路径含空格时先复制到临时文件
        if(input != null && input.contains(" ")){
            inputTemp = CameraUtil.generateMediaFileName(".mp4");
            FileUtils.copyFile(input, inputTemp);
            delInput = true;
        } else {
            inputTemp = input;
        }

        // The trim step runs only when the clip is really trimmed (start not 0, or an end set that
        // differs from the duration) and ffmpeg succeeds; its output then becomes the transcode
        // input.
        if ((info.mTrimStart != 0 || (info.mTrimEnd != 0 && info.mTrimEnd != info.mDuration)) &&
                FFmpegUtils.runCommand(FFmpegUtils.cropVideoCommand(inputTemp, outputTemp, info.mTrimStart, info.mTrimEnd))) {
            tmp = outputTemp;
            cropRet = true;
            if(delInput) {
                FileUtils.delete(inputTemp);
            }
            outputTemp = CameraUtil.generateMediaFileName(".mp4");
            inputTemp = tmp;
        } else {
            // If ffmpeg fails, transcoding proceeds on the untrimmed input and the result keeps
            // the original trim times.
            cropRet = false;
        }
        // Compares the source and target height/width ratios and takes the ratio of the two on the
        // side that differs; e.g. 1280x720 to 720x408 gives rate_w = 720*720/1280/408 ≈ 0.993.
        int w = info.mWidth;
        int h = info.mHeight;
        double aspect = h * 1.0d / w;
        double targetAspect =  targetHeight * 1.0d / targetWidth;
        float rate_h = 1.0f;
        float rate_w = 1.0f;
        if (aspect > targetAspect) {
            rate_h = (float) (1.0d * w * targetHeight / h / targetWidth);
        } else {
            rate_w = (float) (1.0d * h * targetWidth / w / targetHeight);
        }

        // Only the space-free copy or the ffmpeg intermediate is ever deleted; when neither was
        // made, inputTemp is the user's file and clrInput is false.
        boolean clrInput = delInput || cropRet;
        try {
            Logger.i(TAG, "start to crop, size = " + targetWidth + "x" + targetHeight);
            TranscodeListener listener = new TranscodeListener(this, info);

            // The future is kept in a volatile field so cancelCrop on the main thread can cancel
            // it while get blocks this IO thread.
            transcodeFuture = MediaTranscoder.getInstance()
                    .transcodeVideo(inputTemp,
                    outputTemp,
                    aspect > targetAspect ? rate_h : rate_w, MediaFormatStrategyPresets.createCustomStrategy(
                            15 * 1024 * 1024,
                            48 * 1000,
                            targetWidth, targetHeight, false, true, false), listener);

            transcodeFuture.get();
            ret = !transcodeFuture.isCancelled();
        } catch (IOException | InterruptedException | ExecutionException e) {
            Logger.w(TAG, "crop video size, e=", e);
            ret = false;
        } finally {
            if(clrInput) { // 清理中间文件
                FileUtils.delete(inputTemp);
            }
        }

        // Success needs both an uncancelled future and an output file on disk.
        if (ret && new File(outputTemp).exists()) {
            TinLocalImageInfo result = info.copy();
            result.setPath(outputTemp);
            result.mWidth = targetWidth;
            result.mHeight = targetHeight;

            // A trimmed intermediate already holds only the chosen span, so times are rebased to
            // start at 0 with the span as the new duration.
            if (cropRet) { // 裁剪了片段，需要修改time
                result.mTrimStart = 0;
                result.mDuration = info.mTrimEnd - info.mTrimStart;
                result.mTrimEnd = result.mDuration;
            }
            // The original full duration is added so TranscodeListener's progress base advances by
            // exactly what totalCropDuration counted for this item.
            croppedDuration += info.mDuration;
            info = result;
        } else {
            Logger.e(TAG, "cropToLimitSize fail, path = " + info.getPath() + "; succeed = " + ret + "; exists=" + new File(outputTemp).exists());
        }

        return info;
    }

    /**
     * Written by the main thread and the IO thread, and read from the transcode listener, hence
     * volatile.
     */
    private volatile long totalCropDuration;
    private volatile long croppedDuration;
    private volatile Future<Void> transcodeFuture;

    /**
     * @return 是否进入裁剪状态
     */
    private boolean cropVideosIfNeeded(List<TinLocalImageInfo> list, int maxCropSize) {
        // Both counters are reset so progress restarts at 0 for each confirmation.
        totalCropDuration = 0;
        croppedDuration = 0;

        boolean needCrop = false;
        // The first pass only sums the durations of oversized clips, which become the progress
        // denominator.
        for (TinLocalImageInfo item : list) {
            if (item.mType == 3 && (item.mWidth > maxCropSize || item.mHeight > maxCropSize)) {
                needCrop = true;
                totalCropDuration += item.mDuration;
            }
        }
        if (needCrop) {
            showCropProgress();
            // Any earlier crop is cancelled before a new subscription replaces it.
            cancelCrop();
            // Items are mapped one at a time in list order on the IO scheduler, so the collected
            // list keeps the user's selection order.
            cropSubscription = Observable.from(list).map(info -> {
                if (info.mType == 3 && (info.mWidth > maxCropSize || info.mHeight > maxCropSize)) {
                    info = cropToLimitSize(info, maxCropSize);
                }
                return info;
            }).toList()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(croppedList -> {
                        // Results arriving after the screen is gone are dropped; on success
                        // confirmation re-enters with isAlreadyCropped true so it does not crop
                        // again.
                        if (isAlive()) {
                            updateCropProgress(100);
                            dismissCropProgress();
                            onSelectionConfirmed(croppedList, true);
                            Logger.i(TAG, "processVideoCrop complete");
                        }
                    }, e -> {
                        if (isAlive()) {
                            dismissCropProgress();
                            ToastUtils.show(getActivity(), R.string.crop_failed);
                            Logger.e(TAG, "processVideoCrop fail, e=", e);
                        }
                    });
        }
        // True tells the caller that confirmation will continue asynchronously and it must return
        // now.
        return needCrop;
    }

    private Subscription cropSubscription;

    private void cancelCrop(){
        // Unsubscribing stops later items, and cancel(true) interrupts the transcode that get is
        // waiting on.
        if(cropSubscription != null && !cropSubscription.isUnsubscribed())
            cropSubscription.unsubscribe();
        if(transcodeFuture != null) {
            transcodeFuture.cancel(true);
        }
    }

    private void showCropProgress(){
        // Built once; its cancel button stops the crop and closes the dialog, and each new show
        // resets progress to 0.
        if(cropProgressDialog == null){
            cropProgressDialog = new DownloadProgressDialog(getActivity(), false);
            cropProgressDialog.setCancelable(false);
            cropProgressDialog.setCancelClickListener(v -> {
                cancelCrop();
                dismissCropProgress();
            });
            cropProgressDialog.setTipText(getString(R.string.importing));
        }
        if(!cropProgressDialog.isShowing()){
            cropProgressDialog.show();
            cropProgressDialog.setProgress(0);
        }
    }

    private void updateCropProgress(int progress){
        if(cropProgressDialog != null && cropProgressDialog.isShowing()){
            cropProgressDialog.setProgress(progress);
        }
    }

    private void dismissCropProgress(){
        if(cropProgressDialog != null && cropProgressDialog.isShowing()){
            cropProgressDialog.dismiss();
        }
    }

    /**
     * Always returns true; its real effect is setting maxCropSize from the CPU's maximum
     * frequency.
     */
    private boolean checkCropSize(){
        boolean ret = true;

        float cpuFreqMax = DeviceUtils.getCpuMaxFreq();
        // A maximum frequency below 2200000 limits the longer side to 720, otherwise 960.
        if(cpuFreqMax < 2200000){
            maxCropSize = 720;
        } else {
            maxCropSize = 960;
        }

        Logger.i(TAG, "shouldCropVideoSize = " + ret + "; cpuFreq = " + cpuFreqMax + "; maxCrop=" + maxCropSize);

        return ret;
    }

    private void onSelectionConfirmed(List<TinLocalImageInfo> selected, boolean isAlreadyCropped) {
        ReportUtils.reportAction("8", "47", "6");

        if (selected == null || selected.isEmpty()) {
            return;
        }
        // Unsupported clips are deselected and confirmation stops, so the user must press Done
        // again on the reduced list.
        if(removeUnsupportedVideos(selected)) return;
        int count = selected.size();
        boolean isAllImage = SelectorUtils.allImages(selected);
        // Checks in order: an all-image set needs at least 3 items, a set that is not all videos
        // allows at most 9, a mixed set at most 60000 of total duration, and an all-video set at
        // most 60 items.
        if (isAllImage && count < 3) {
            PopupToast.show(getContext(),
                    R.string.selected_all_picture_limit_hint,
                    PopupToast.ICON_WARNING);
            return;
        }

        boolean isAllVideo = SelectorUtils.allVideos(selected);
        if (!isAllVideo && count > 9) {
            PopupToast.show(getContext(),
                    R.string.selected_max_count_hint,
                    PopupToast.ICON_WARNING);
            return;
        } else {
            boolean isMix = !(isAllImage || isAllVideo);
            if (isMix &&  getTotalDuration() > 60000L) {
                PopupToast.show(getContext(),
                        R.string.mix_selected_max_duration_hint,
                        PopupToast.ICON_WARNING);
                ReportUtils.reportAction("8", "47", "3");
                return;
            } else if (isAllVideo && count > 60) {
                PopupToast.show(getContext(), R.string.selected_all_audio_max_count, PopupToast.ICON_WARNING);
                return;
            }

            // Cropping is tried only for sets that are not all videos and not already cropped; if
            // it starts, confirmation resumes from its completion callback.
            if(!isAlreadyCropped && !isAllVideo && checkCropSize() && cropVideosIfNeeded(selected, maxCropSize)){
                return; // 进入裁剪
            }

            // Neither mixed nor all images means every item is a video, which goes to the
            // multi-trim screen with the running total duration.
            if (!isMix && !isAllImage) {
                // 视频编辑多面板初始化
                Intent toMultiTrimVideo = new Intent(SdkContext.getContext(), MultiTrimVideoActivity.class);
                toMultiTrimVideo.putParcelableArrayListExtra("ugc_video", (ArrayList) selected);
                toMultiTrimVideo.putExtra("whole_video_duration", selectedDuration);
                startActivityForResult(toMultiTrimVideo, 1235);
            } else { ///图片合成视频
                Intent toImageMv = new Intent(SdkContext.getContext(), ImageMvActivity.class);
                toImageMv.putParcelableArrayListExtra("MEDIA_PATH", (ArrayList) selected);
                startActivityForResult(toImageMv, 1237);
            }
        }
    }

    private boolean removeUnsupportedVideos(List<TinLocalImageInfo> selected) {
        // A video must have bit 2 of mFlags set when it sits in a mixed or all-image set, and bit
        // 1 otherwise; videos failing the rule are deselected.
        boolean isMixOrImage = SelectorUtils.hasMixedTypes(selected) || SelectorUtils.allImages(selected);

        int removeCount = 0;
        // onSelectChanged removes deselected items from the strip, which may be this same list
        // when called from the Done button.
        for(int i=0; i<selected.size(); ++i){
            TinLocalImageInfo info = selected.get(i);
            if(!info.isVideo()) continue;
            if(isMixOrImage){
                if((info.mFlags & 2) == 0){
                    onSelectChanged(info, false);
                    ++removeCount;
                }
            } else if((info.mFlags & 1) == 0) {
                onSelectChanged(info, false);
                ++removeCount;
            }
        }

        if(removeCount > 0){
            PopupToast.show(getContext(), R.string.unsupported_video_removed, PopupToast.ICON_WARNING);
            return true;
        }

        return false;
    }

    /**
     * Loads and groups media for one type off the main thread; whether the cache is used is fixed
     * when the task is created.
     */
    class ClusterLoadTask extends BaseAsyncTask {
        final int mediaType;
        final boolean cached;

        public ClusterLoadTask(int mediaType) {
            this.mediaType = mediaType;
            cached = LocalClusterPhotoListFragment.this.hasCachedClusters(this.mediaType);
        }

        @Override
        protected void onPreExecute() {
            // With a cached list the grid stays visible and the progress view is skipped.
            if (!cached) {
                progressRoot.setVisibility(View.VISIBLE);
                albumList.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            return queryInBackground(params);
        }

        protected ImageGrouper queryInBackground(Object... params) {
            long time = System.currentTimeMillis();
            ArrayList<TinLocalImageInfo> clusters;
            // A null query result becomes an empty list, and descending order is produced by
            // reversing the query result.
            if (!cached) {
                clusters = MediaStoreUtils.queryLocalMedia(getActivity(), mediaType);
                Logger.i(TAG, "queryMedia finish, cost time = " + (System.currentTimeMillis() - time));
                if (clusters == null) {
                    clusters = new ArrayList<>();
                }

                if (queryOrderDesc) {
                    Collections.reverse(clusters);
                }
            } else {
                clusters = getClusterList(mediaType);
            }

            // Grouping runs for cached lists too, using the parameters copied from the host.
            ImageGrouper rlt = new ImageGrouper(mClusterTimeMin, mClusterTimeMax, mClusterMinSize);
            rlt.group(clusters);

            return rlt;
        }

        @Override
        protected void onPostExecute(Object res) {
            onClustersLoaded((ImageGrouper) res);
        }

        protected void onClustersLoaded(ImageGrouper res) {
            if (res != null) {
                // Groups and offsets are replaced even when the type has changed, while the grid
                // adapter is updated only for the current type.
                groups = res.getGroups();
                updateSectionOffsets();
                ArrayList<TinLocalImageInfo> clusters = res.getItems();
                clusterCache.put(mediaType, clusters);

                if (mediaType == LocalClusterPhotoListFragment.this.mediaType) {
                    albumAdapter.setItems(clusters);
                    LocalClusterPhotoListFragment.this.onSelectionStart();
                }

                // For type 1, a list over 9 or under 3 items triggers one of two reports; 3 to 9
                // reports nothing.
                if (clusters != null && mediaType == 1) {
                    int total = clusters.size();
                    if (total > 9) {
                        ReportUtils.reportAction("8", "47", "4");
                    } else if (total < 3) {
                        ReportUtils.reportAction("8", "47", "5");
                    }
                }

                // Hiding the progress view is delayed by an estimate of thumbnail work so the grid
                // appears with covers decoded.
                long delta = computeDelayMillis(clusters);
                if (delta > 0) {
                    long time = System.currentTimeMillis();
                    ThreadUtils.postDelayed(() -> {
                        stopProgress();
                        Logger.i(TAG, "finish delay, cost time = " + (System.currentTimeMillis() - time));
                    }, delta);
                } else {
                    stopProgress();
                }
            } else {
                stopProgress();
            }
        }

        /**
         * A stale task leaves the views alone so it cannot hide the progress of the type now
         * loading.
         */
        private void stopProgress() {
            if (mediaType == LocalClusterPhotoListFragment.this.mediaType) {
                albumList.setVisibility(View.VISIBLE);
                progressRoot.setVisibility(View.GONE);
            }
        }

        private void updateSectionOffsets() {
            // Offsets are cumulative row counts after each group is set to spanCount columns, e.g.
            // groups of 2 and 3 rows give offsets 0 and 2.
            if (groups.size() > 0) {
                sectionOffsets = new int[groups.size()];
            }

            int offset = 0;
            for (int i = 0; i < groups.size(); i++) {
                sectionOffsets[i] = offset;
                ImageGroup group = groups.get(i);
                group.setColumnCount(spanCount);
                offset += group.getRowCount();
            }
        }

        /**
         * Looks at up to 20 items from the end of the list backward, stopping before index 0, and
         * adds 50 ms per video and 10 ms per other item whose metadata is not yet loaded.
         */
        private long computeDelayMillis(ArrayList<TinLocalImageInfo> clusters) {
            long delta = 0;
            if (clusters != null && !clusters.isEmpty()) {
                final int count = 20;

                int end = clusters.size() - 1;
                int curr = 0;
                int i = end;
                // E.g. 20 unloaded items at the end, 5 of them videos, give 5*50 + 15*10 = 400 ms.
                while (i > 0 && curr < count) {
                    TinLocalImageInfo info = clusters.get(i);
                    if (!info.mMetaLoaded) {
                        delta += info.isVideo() ? 50 : 10;
                    }
                    --i;
                    ++curr;
                }
            }
            return delta;
        }
    }

    /**
     * Backs the selected strip; it rejects duplicates by equality, and every change recomputes the
     * duration summary and Done state.
     */
    private final class SelectedAdapter extends BaseArrayAdapter {
        @Override
        public void add(Object o) {
            addItem((TinLocalImageInfo) o);
        }

        @Override
        public void remove(Object o) {
            removeItem((TinLocalImageInfo) o);
        }

        public SelectedAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseHolder createHolder(ViewGroup parent, int viewType) {
            return new SelectedViewHolder(parent);
        }

        /**
         * Duplicates are dropped by removing them from the passed collection through its iterator,
         * so the caller's collection is changed.
         */
        @Override
        public void addAll(Collection result) {
            Iterator it = result.iterator();
            while (it.hasNext()) {
                TinLocalImageInfo info = (TinLocalImageInfo) it.next();
                if (mItems.indexOf(info) != -1) {
                    it.remove();
                }
            }
            super.addAll(result);
            refreshSummary();
        }

        public void addItem(TinLocalImageInfo res) {
            // The summary is refreshed even when the item was already present and nothing was
            // added.
            if (mItems.indexOf(res) == -1) {
                super.add(res);
            }
            refreshSummary();
        }

        public void removeItem(TinLocalImageInfo res) {
            // reset is called on the removed object itself after removal, whether or not it was in
            // the list.
            super.remove(res);
            res.reset();
            refreshSummary();
        }

        void moveItem(int from, int to) {
            // Only the target index is bounded; ItemTouchHelper reports one step at a time, so
            // swapping neighbours carries an item along the row.
            if (to < mItems.size()) {
                Collections.swap(mItems, from, to);
                notifyItemMoved(from, to);
            }
        }

        private void refreshSummary() {
            // Also stores the total into selectedDuration at the end, which trim screens read as
            // the running duration.
            long totalDuration = getTotalDuration();
            totalTimeView.setText(SelectorUtils.formatDuration(totalDuration));
            // Above the user's duration limit, Done stays enabled; only the tip text, the text
            // color and the icon switch to the warning state.
            if (totalDuration > WeishiParams.getUserVideoDurationLimit()) {
                if(SelectorUtils.allVideos(selectedAdapter.getDataList())){
                    tipView.setText(R.string.local_album_select_hint);
                } else {
                    tipView.setText(R.string.selected_max_count_error_hint);
                }
                setDoneEnabled(true);
                totalTimeView.setTextColor(getResources().getColor(R.color.s1));
                int iconRes = R.drawable.skin_icon_upload_time_too_long;
                totalTimeView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            } else {
                // Within the limit, Done is enabled exactly when the strip is non-empty.
                if(selectedAdapter.getCount() > 0){
                    setDoneEnabled(true);
                } else {
                    setDoneEnabled(false);
                }
                tipView.setText(R.string.local_album_select_hint);
                totalTimeView.setTextColor(getResources().getColor(R.color.a1));
                int iconRes = R.drawable.skin_icon_upload_time;
                totalTimeView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }

            selectedDuration = totalDuration;
        }

        public class SelectedViewHolder extends ItemHolder {
            AsyncDecodeMetaImageView coverView;
            ImageView markView;

            /**
             * The cover is square at the quarter-width size and the cell is square at the strip
             * height, so the mark and delete views fit around the cover.
             */
            SelectedViewHolder(ViewGroup parent) {
                super(parent, R.layout.local_album_select_layout);

                coverView = (AsyncDecodeMetaImageView) itemView.findViewById(R.id.selected_cover);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
                param.width = selectedPictureSize;
                param.height = selectedPictureSize;
                coverView.setLayoutParams(param);

                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.height = selectedViewHeight;
                params.width = selectedViewHeight;
                itemView.setLayoutParams(params);

                markView = (ImageView) itemView.findViewById(R.id.selected_mark);

                // Both listeners read the item from the view tag, which bindSelectedInfo sets, so
                // they act on whatever item the recycled cell currently shows.
                setClickListener(R.id.selected_del, view -> {
                    TinLocalImageInfo info = (TinLocalImageInfo) itemView.getTag();
                    onSelectChanged(info, false);
                });

                coverView.setOnClickListener(view -> {
                    TinLocalImageInfo info = (TinLocalImageInfo) itemView.getTag();
                    onItemClick(info);
                });
            }

            @Override
            public void bindData(Object o, int position) {
                bindSelectedInfo((TinLocalImageInfo) o, position);
            }

            public void bindSelectedInfo(TinLocalImageInfo result, int position) {
                if (result != null) {
                    coverView.bind(thumbnailLoader, result);
                    if (result.isVideo()) {
                        markView.setImageResource(R.drawable.icon_mark_video);
                    } else if (result.isImage()) {
                        markView.setImageResource(R.drawable.icon_mark_photo);
                    }
                    // The trimmed span if any, else the full duration, e.g. trim 2000 to 7000
                    // shows 5000.
                    final long duration = result.mTrimEnd == 0 && result.mTrimStart == 0 ? result.mDuration : result.mTrimEnd - result.mTrimStart;
                    setText(R.id.selected_duration, SelectorUtils.formatDuration(duration));

                    itemView.setTag(result);
                }
            }
        }
    }

    private final class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only horizontal drag directions match the horizontal strip; swipe flags are 0, so
            // onSwiped never fires.
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // A null holder means a drag ended; clearView restores full opacity.
            if (viewHolder != null) {
                viewHolder.itemView.setAlpha(0.5f);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setAlpha(1f);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder dest) {
            // Positions are read once so the strip and the host swap the same pair, after which
            // grid cells of selected items redraw.
            int from = source.getAdapterPosition();
            int to = dest.getAdapterPosition();
            selectedAdapter.moveItem(source.getAdapterPosition(), dest.getAdapterPosition());
            LocalAlbumActivity act = (LocalAlbumActivity) getActivity();
            if (act != null) {
                act.swapSelectedItem(from, to);
                refreshItems(null);
            }
            return true;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Ignore
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Holds the screen only weakly so a long transcode does not keep it in memory; progress is
     * ignored once the screen is gone.
     */
    static class TranscodeListener extends WeakReference<LocalClusterPhotoListFragment> implements MediaTranscoder.Listener {
        private TinLocalImageInfo info;

        public TranscodeListener(LocalClusterPhotoListFragment fragment, TinLocalImageInfo info) {
            super(fragment);
            this.info = info;
        }

        @Override
        public void onTranscodeProgress(double p) {
            LocalClusterPhotoListFragment fragment = get();
            // A zero total would divide by zero, so progress is reported only while a crop with
            // oversized clips is running.
            if(fragment != null && fragment.isAlive() && fragment.totalCropDuration > 0) {

                ThreadUtils.runOnUiThread(() -> {
                    // Progress is finished durations plus this clip's share, rounded; e.g. 10000
                    // done, a 20000 clip at 0.5 and a total of 40000 give 50.5, shown as 50.
                    double current = fragment.croppedDuration + info.mDuration * p;
                    int progress = (int) (100 * current / fragment.totalCropDuration + 0.5);
                    fragment.updateCropProgress(progress);
                });
            }
        }

        @Override
        public void onTranscodeCompleted() {
            Logger.i(TAG, "onTranscodeCompleted path = " + info.getPath());
        }

        @Override
        public void onTranscodeCanceled() {
            Logger.w(TAG, "onTranscodeCanceled path = " + info.getPath());
        }

        @Override
        public void onTranscodeFailed(Exception e) {
            Logger.w(TAG, "onTranscodeFailed path = " + info.getPath(), e);
        }
    }
}
