/*
 * Shows one album's media as a three-column thumbnail grid, filtered by a media type, and keeps it
 * in step with deletions and device media events. Queries go through the shared GalleryExecutors
 * task queue, whose query params this fragment sets and saves, and results arrive on the main
 * thread through onMediaFetched. A long press turns on select mode, which attaches a
 * SelectConfirmFragment toolbar through the parent's ChildFragmentListener; its delete button
 * opens a confirm dialog whose result, under request code 272, runs the delete. Media add and
 * remove notices and sync-finished events patch the grid or refetch it only between onStart and
 * onStop.
 */
package com.soldelix.tonot.gallery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.res.AppResourceIds;
import com.soldelix.tonot.common.events.AddMediaEvent;
import com.soldelix.tonot.common.events.media.MediaSyncFinishedEvent;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.gallery.model.GalleryItem;
import com.soldelix.tonot.gallery.util.GalleryQueryParams;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.GlassConnectListener;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.uibase.appfragment.AppChildFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.winom.olog.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import android.support.v7.widget.DefaultItemAnimator;

public class ThumbPreviewFragment extends AppChildFragment implements GlassConnectListener.MediaChangeListener {
    private ChildFragmentListener parentListener;

    private int mediaType;

    /**
     * Holds only the latest query; cancelFetch unsubscribes it before a new one starts and again
     * in onDestroy, so a stale result cannot overwrite a newer one.
     */
    private Subscription fetchSubscription;
    private ThumbPreviewAdapter adapter;

    private String albumName;
    /**
     * albumName is taken only from the first result that gets through; later fetches leave it
     * unchanged.
     */
    private boolean firstFetch = true;
    private boolean mSelectable = true;
    private View emptyContainer;
    private TextView emptyTipsView;
    private SelectConfirmFragment selectionToolbar;
    private boolean selectMode;
    /**
     * True from when the confirm dialog is opened until onFragmentFinish gets request code 272,
     * whatever the result code.
     */
    private boolean deleteDialogShowing = false;
    /**
     * onMediaChanged posts its work here so the adapter and views are touched only on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while a delete is running so that query results arriving in that window are dropped;
     * volatile because it is read and written from callbacks.
     */
    private volatile boolean suspendFetch = false;

    /**
     * Keeps the toolbar's select-all state and count in step with the adapter. With 5 of 5 items
     * selected, select-all is shown on; with 4 of 5 it is off.
     */
    ThumbPreviewAdapter.SelectionChangeListener thumbAdapterCallback = new ThumbPreviewAdapter.SelectionChangeListener() {

        @Override
        public void onSelectionChanged(int vNofSelected, int vLastSelected, int vNofAll) {
            if(vNofSelected == adapter.getItemCount()) {
                selectionToolbar.setAllSelected(true);
            } else {
                selectionToolbar.setAllSelected(false);
            }
            selectionToolbar.setSelectedCount(vNofSelected);
        }

        @Override
        public void onSelectionRejected(int vMax, int vSelect) {
            // Reads the type from the shared query params, not the mediaType field. Type 2 and
            // type 3 use their own strings, and any other value keeps the first pair.
            int type = GalleryExecutors.getTaskQueue().getQueryParams().mediaType;
            int resId = vMax == 1 ?
                    AppResourceIds.StringRes.gallery_pic_limit_one : AppResourceIds.StringRes.gallery_pic_limit_other;
            if(type == 2) {
                resId = vMax == 1 ?
                        AppResourceIds.StringRes.gallery_video_limit_one : AppResourceIds.StringRes.gallery_video_limit_other;
            }
            if(type == 3) {
                resId = vMax == 1 ?
                        AppResourceIds.StringRes.gallery_pic_or_video_limit_one : AppResourceIds.StringRes.gallery_pic_or_video_limit_other;
            }

            // vMax is passed as the format argument, so the toast shows the limit, for example 9.
            String message = getContext().getResources().getString(resId, vMax);
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onAllSelected() {
            selectionToolbar.setSelectedCount(adapter.getSelectedCount());
        }

        @Override
        public void onAllCleared() {
            selectionToolbar.setSelectedCount(adapter.getSelectedCount());
        }
    };

    /**
     * Toolbar callbacks: delete opens the confirm dialog, and the select-all toggle selects or
     * clears every adapter item.
     */
    SelectConfirmFragment.SelectConfirmListener selectionListener = new SelectConfirmFragment.SelectConfirmListener() {
        @Override
        public void onDeleteClick() {
            showDeleteConfirm();
        }

        @Override
        public void onSelectAllChanged(boolean vSelect) {
            if(vSelect) {
                adapter.selectAll();
            } else {
                adapter.clearSelection();
            }
        }
    };

    private View.OnClickListener openGalleryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new AddMediaEvent());
        }
    };

    /**
     * Builds the dialog title from the selected items. A null selection counts as zero items and
     * falls into the mixed case with a count of 0.
     */
    private void showDeleteConfirm() {
        if (adapter != null) {
            List<GalleryItem.MediaItem> items = adapter.getSelectedItems();
            int pictureCount = 0;
            int videoCount = 0;
            if (items != null) {
                for (GalleryItem.MediaItem item : items) {
                    // An item counts as a video when bit 2 of its type is set, and as a picture
                    // otherwise.
                    if ((item.getType() & 2) == 2) {
                        videoCount++;
                    } else {
                        pictureCount++;
                    }
                }
            }
            String tipsString;
            // For example, 3 pictures and no video gives the plural picture string with 3; 2
            // pictures and 1 video gives the mixed string with 3.
            if (pictureCount != 0 && videoCount == 0) {
                int resId = pictureCount == 1 ? AppResourceIds.StringRes.gallery_delete_pic_one : AppResourceIds.StringRes.gallery_delete_pic_other;
                tipsString = getResources().getString(resId, pictureCount);
            } else if (pictureCount == 0 && videoCount != 0) {
                int resId = (videoCount == 1) ? AppResourceIds.StringRes.gallery_delete_video_one : AppResourceIds.StringRes.gallery_delete_video_other;
                tipsString = getResources().getString(resId, videoCount);
            } else {
                tipsString =
                        getResources().getString(AppResourceIds.StringRes.str_confirm_delete_pic_video, pictureCount + videoCount);
            }

            // Set before the dialog starts so isDeleteDialogShowing reports true while it is open.
            deleteDialogShowing = true;
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(tipsString);
            fragment.setMessage(getString(AppResourceIds.StringRes.gallery_delete_tips));
            fragment.setPositiveButton(getString(AppResourceIds.StringRes.str_confirm), AppResourceIds.StyleRes.first_choice_no_shadow);
            fragment.setNegativeButton(getString(AppResourceIds.StringRes.str_cancel), AppResourceIds.StyleRes.another_choice_no_shadow);
            // The request code 272 must match the check in onFragmentFinish, or confirming the
            // dialog deletes nothing.
            startFragmentForResult(this, 272, fragment);
        }
    }

    ThumbPreviewAdapter.ItemActionListener thumbClickListener = new ThumbPreviewAdapter.ItemActionListener() {
        @Override
        public void onItemClick(int vItemIndex, View vView) {
            // 选中item
            if (isSelectMode() && adapter != null) {
                adapter.toggleSelection(vItemIndex, vView);
            } else {
                // Outside select mode, a click opens the full preview only for an in-range item
                // whose state is 2, passing all items and the clicked position.
                if (vItemIndex < adapter.getItemCount()) {
                    // 查看大图
                    GalleryItem.MediaItem item = adapter.getItem(vItemIndex);
                    if (null != item && item.state == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(
                                "media_item_parcel", adapter.getMediaItems());
                        bundle.putString("media_album_name", albumName);
                        bundle.putInt("media_item_position", vItemIndex);
                        startFragmentForResult(
                                ThumbPreviewFragment.this, AppResourceIds.IdRes.req_code_show_big_pic,
                                GalleryPreviewFragment.class, bundle);
                    }
                }
            }
        }

        // Turns select mode on first so the toolbar is attached before the first item is selected;
        // nothing happens when the fragment is not selectable.
        @Override
        public void onItemLongClick(int vItemIndex, View vView) {
            // 进入选择模式 && 选中item
            if (adapter != null) {
                if (isSelectable()) {
                    if (!isSelectMode()) {
                        applySelectMode(true);
                    }
                    adapter.selectItem(vItemIndex, vView);
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment host = getParentFragment();
        if (host != null) {
            // A parent that does not implement ChildFragmentListener makes this cast throw; with
            // no parent parentListener stays null and attaching or detaching the toolbar does nothing.
            parentListener = (ChildFragmentListener) host;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(AppResourceIds.LayoutRes.media_folder_preview,
                container, false);
        // Without a max_select_count argument, the limit is 100000.
        int maxSelectCount = getArguments().getInt("max_select_count", 100000);
        RecyclerView recyclerView = rootView.findViewById(AppResourceIds.IdRes.thumb_preview_list_view);
        adapter = new ThumbPreviewAdapter(getActivity(), recyclerView, thumbAdapterCallback);
        adapter.setItemActionListener(thumbClickListener);

        // The span count 3 must equal the one given to SpacingItemDecoration below, or the spacing
        // misaligns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setMaxSelectCount(maxSelectCount);
        Logger.i("ThumbPreviewFragment", "limit count: %d", maxSelectCount);
        recyclerView.setAdapter(adapter);

        int spacing = MiscUtils.dip2px(getContext(), 2f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, spacing));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // getItemAnimator returns the DefaultItemAnimator set just above, so the 500 ms durations
        // apply to it.
        recyclerView.getItemAnimator().setAddDuration(500);
        recyclerView.getItemAnimator().setRemoveDuration(500);

        emptyContainer = rootView.findViewById(AppResourceIds.IdRes.no_thumb_photo_container);
        // The empty-state container may be a ViewStub in the layout; it is inflated here so its
        // child views can be found.
        if (emptyContainer instanceof ViewStub) {
            emptyContainer = ((ViewStub) emptyContainer).inflate();
        }
        emptyTipsView = emptyContainer.findViewById(AppResourceIds.IdRes.tv_empty_tips);
        TextView btnStart = emptyContainer.findViewById(AppResourceIds.IdRes.tv_quick_start_tips);
        btnStart.setOnClickListener(openGalleryClick);
        emptyContainer.setVisibility(View.GONE);

        // Created with each view but attached to the parent only when select mode turns on.
        selectionToolbar = new SelectConfirmFragment();
        selectionToolbar.setListener(selectionListener);

        // Passes the fragment arguments in as the saved state, then starts the first fetch.
        initMedias(getArguments());
        return rootView;
    }

    public void fetchMedia(final String vAlbum) {
        Logger.i("ThumbPreviewFragment", "start fetch media data");
        cancelFetch();
        // The task queue runs the query, and observeOn delivers the list to the main thread, where
        // onMediaFetched updates the adapter.
        fetchSubscription = GalleryExecutors.getTaskQueue().queryMedia(vAlbum, mediaType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GalleryItem.MediaItem>>() {
                    @Override
                    public void call(List<GalleryItem.MediaItem> mediaItems) {
                        onMediaFetched(vAlbum, mediaItems);
                    }
                });

    }

    private void cancelFetch() {
        if (fetchSubscription != null) {
            fetchSubscription.unsubscribe();
            fetchSubscription = null;
        }
    }

    private void onMediaFetched(String vAlbumName, List<GalleryItem.MediaItem> item) {
        // While a delete runs, the whole result is dropped, including the albumName capture and
        // the empty-view update.
        if (!suspendFetch) {
            Logger.d("ThumbPreviewFragment", "query finish, count: %s ", item == null ? 0 : item.size());
            if (firstFetch) {
                firstFetch = false;
                albumName = vAlbumName;
            }
            if (null != adapter) {
                adapter.setItems(item);
                adapter.notifyDataSetChanged();
                // The empty-state view is shown exactly when the adapter has no items after the
                // update.
                emptyContainer.setVisibility((adapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initMedias(Bundle savedInstanceState) {
        Logger.d("ThumbPreviewFragment", "initMedias");
        // Any params set here are replaced at once by loadQueryInfo, which sets the shared params
        // again and also sets mediaType.
        if (null != savedInstanceState) {
            Logger.i("ThumbPreviewFragment", "savedInstanceState not null");
            GalleryQueryParams params = GalleryQueryParams.fromBundle(savedInstanceState);
            GalleryExecutors.getTaskQueue().setQueryParams(params);
        }

        loadQueryInfo(getArguments());
        fetchMedia(null);
    }

    /**
     * Reads params from the bundle, installs them as the task queue's shared params and copies
     * mediaType, which later fetches and onMediaAdded use.
     */
    void loadQueryInfo(Bundle vParams) {
        GalleryQueryParams params = GalleryQueryParams.fromBundle(vParams);
        Logger.i("ThumbPreviewFragment", "query info: %s", params);
        GalleryExecutors.getTaskQueue().setQueryParams(params);
        mediaType = params.mediaType;
    }

    @Override
    public void onDestroy() {
        Logger.i("ThumbPreviewFragment", "onDestroy");
        cancelFetch();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the task queue's current params, including any set by changeQuery, not just the
        // original arguments.
        GalleryQueryParams params = GalleryExecutors.getTaskQueue().getQueryParams();
        GalleryQueryParams.toBundle(params, outState);
    }

    /**
     * A null params does nothing. Types 1, 2 and 3 each set their empty-state text; any other type
     * keeps the current text but is still applied and fetched.
     */
    public void changeQuery(GalleryQueryParams params) {
        if (params != null) {
            switch (params.mediaType) {
                case 1:
                    emptyTipsView.setText(AppResourceIds.StringRes.str_no_picture);
                    break;
                case 2:
                    emptyTipsView.setText(AppResourceIds.StringRes.str_no_video);
                    break;
                case 3:
                    emptyTipsView.setText(AppResourceIds.StringRes.str_no_medias);
                    break;
            }
            mediaType = params.mediaType;
            GalleryExecutors.getTaskQueue().setQueryParams(params);
            fetchMedia(null);
        }
    }

    /**
     * 清除异常的媒体文件
     */
    @SuppressLint("CheckResult")
    public void clearUnusedMedia() {
        // Runs purgeUnused on an io thread and refetches on the main thread once it returns; the 0
        // it returns is only passed through to onCleared.
        Logger.i("ThumbPreviewFragment", "clear unusal medias");
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return clearMedia();
            }

            public Integer clearMedia() {
                GalleryExecutors.getTaskQueue().purgeUnused();
                return 0;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object obj) {
                        onCleared((Integer) obj);
                    }

                    public void onCleared(Integer result) {
                        fetchMedia(null);
                    }
                });
    }

    /**
     * Deletes the given items through the task queue and refetches afterward; an empty or null
     * list does nothing.
     */
    @SuppressLint("CheckResult")
    private void deleteMedias(List<GalleryItem.MediaItem> list) {
        if (!MiscUtils.isEmptyCollection(list)) {
            // Fetch results are suppressed from here until the delete reports back, so a query
            // finishing mid-delete cannot restore removed items.
            suspendFetch = true;
            // Passes a copy, so later changes to the caller's list do not reach the queued delete.
            GalleryExecutors.getTaskQueue().deleteMediaItems(albumName, new ArrayList<>(list))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            onDeleted(aBoolean);
                        }

                        public void onDeleted(Boolean result) {
                            suspendFetch = false;
                            fetchMedia(null);
                        }
                    }, e -> {
                        suspendFetch = false;
                        fetchMedia(null);
                    });
        }
    }
    /**
     * Without a parent listener, the toolbar is never shown, but select mode still changes in the
     * adapter.
     */
    public void addFragmentToHost(Fragment fragment) {
        if (parentListener != null) {
            parentListener.onChildAttached(fragment);
        }
    }

    public void removeFragmentFromHost(Fragment fragment) {
        if (parentListener != null) {
            parentListener.onChildDetached(fragment);
        }
    }

    /**
     * Turning on requires an adapter, a selectable fragment and select mode not already on;
     * turning off always runs, even when select mode is already off.
     */
    public void setSelectMode(boolean flag) {
        if (adapter != null) {
            if (flag) {
                if (isSelectable() && !isSelectMode()) {
                    applySelectMode(true);
                }
            } else {
                applySelectMode(false);
            }
        }
    }

    /**
     * On enable, the toolbar count is set before the toolbar is attached. On disable, its
     * select-all state is cleared before it is detached. The adapter and the selectMode field
     * change last in both cases.
     */
    private void applySelectMode(boolean vEnable) {
        if (vEnable) {
            selectionToolbar.setSelectedCount(adapter.getSelectedCount());
            addFragmentToHost(selectionToolbar);
        } else {
            selectionToolbar.setAllSelected(false);
            removeFragmentFromHost(selectionToolbar);
        }
        adapter.setSelectMode(vEnable);
        selectMode = vEnable;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 删除选定的照片
     */
    private void deleteSelected() {
        // deleteMedias runs first so suspendFetch is set before the items leave the adapter. The
        // grid then drops them at once, without waiting for the delete, and select mode ends.
        if (null != adapter) {
            ArrayList<GalleryItem.MediaItem> items = adapter.getSelectedItems();
            Logger.i("ThumbPreviewFragment", "delete selected %d medias", items.size());
            deleteMedias(items);
            adapter.removeItems(items);
            selectionToolbar.setSelectedCount(adapter.getSelectedCount());
            applySelectMode(false);

            emptyContainer.setVisibility((adapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Media notices and EventBus events are received only while started; onStop undoes both
        // registrations with the same key 2.
        GlassCore.getBleCore().registerMediaListener(2, this);
        EventBus.getDefault().register(this);
        // Refetches on every start, but only while the fragment is selectable.
        if (isSelectable()) {
            fetchMedia(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        GlassCore.getBleCore().unregisterMediaListener(2, this);
        EventBus.getDefault().unregister(this);
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public void setSelectable(boolean selectable) {
        this.mSelectable = selectable;
    }

    public boolean isDeleteDialogShowing() {
        return deleteDialogShowing;
    }

    @Override
    public void onMediaChanged(final int type, final long guid, int state) {
        // The callback may arrive off the main thread, so the type is checked inside the posted
        // runnable; other type values are ignored.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 2: 新增, 1: 移除
                if (type == 2) {
                    onMediaAdded(guid);
                } else if (type == 1) {
                    onMediaRemoved(guid);
                }
            }
        });

    }

    private void onMediaRemoved(long guid) {
        // A guid the core no longer knows is ignored. Removal goes by the media id, and the empty
        // view is updated only when an item was actually removed.
        MediaFile match = GlassCore.getBleCore().getMediaFile(guid);
        if (match == null) return;
        boolean removed = adapter != null && adapter.removeById(match.getId());
        if (removed) {
            emptyContainer.setVisibility((adapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        }
    }

    private void onMediaAdded(long guid) {
        MediaFile media = GlassCore.getBleCore().getMediaFile(guid);
        if (media == null) return;
        // Builds a grid item from the core's media file, passing its sync state for both of the
        // last two arguments.
        GalleryItem.MediaItem thumb = GalleryItem.MediaItem.create(media.getMediaType(),
                media.getId(), media.getRawPath(), media.getDisplayPath(),
                media.getCreationTime(), media.getDuration(), media.getSyncState(), media.getSyncState());
        // mediaType 1 keeps only non-video items, 2 only videos, 3 all; any other value adds
        // nothing. The empty-view update below runs in every case.
        switch (mediaType) {
            case 1:
                if (!thumb.isVideo()) {
                    adapter.updateItem(thumb);
                }
                break;
            case 2:
                if (thumb.isVideo()) {
                    adapter.updateItem(thumb);
                }
                break;
            case 3:
                adapter.updateItem(thumb);
                break;
            default:
                break;
        }
        emptyContainer.setVisibility((adapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListSyncFinished(MediaSyncFinishedEvent event) {
        // Refetches with the stored albumName rather than null.
        fetchMedia(albumName);
    }

    @Override
    public void onFragmentFinish(int reqCode, int resultCode, Bundle args, Bundle result) {
        // Request code 272 deletes only on RESULT_OK, and the dialog flag is cleared either way.
        // The preview returns a refetch flag in its result bundle, and super is called after both
        // checks.
        if (reqCode == 272) {
            if (resultCode == Activity.RESULT_OK) {
                deleteSelected();
            }
            deleteDialogShowing = false;
        } else if (reqCode == AppResourceIds.IdRes.req_code_show_big_pic) {
            if (result != null && result.getBoolean("is need refetch")) {
                fetchMedia(null);
            }
        }
        super.onFragmentFinish(reqCode, resultCode, args, result);
    }
}
