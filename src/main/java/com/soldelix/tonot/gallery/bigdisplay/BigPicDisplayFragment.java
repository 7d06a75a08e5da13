/*
 * Full-screen pager for the gallery media items passed in the arguments. Taps toggle the header
 * and footer, and the footer buttons share or delete the current item. Page selection updates the
 * date label, requeues corrupted items and retargets a background fetch. The fetch runs one
 * SyncTask at a time for the nearest image with no raw path, and each result posts back to start
 * the next. Deletion goes through a confirm dialog, then an async delete, then a scroll to the
 * neighboring page and a delayed removal. finish() reports whether any item was requeued.
 */
package com.soldelix.tonot.gallery.bigdisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.common.f.Ref;
import com.soldelix.tonot.gallery.util.GalleryIntentFactory;
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.gallery.model.GalleryItem;
import com.soldelix.tonot.gallery.ui.MediaPagerAdapter;
import com.soldelix.tonot.gallery.ui.PanelAnimator;
import com.soldelix.tonot.gallery.ui.GalleryShareFragment;
import com.soldelix.tonot.gallery.ui.GalleryViewPager;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.sync.transfer.SyncCallback;
import com.soldelix.tonot.sdk.media.GlassConnectListener.MediaChangeListener;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.transfer.SyncTask;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.frags.BaseFragment;
import com.soldelix.tonot.uibase.frags.FullScreenFragment;
import com.soldelix.tonot.uibase.frags.LoadingFragment;

import com.winom.olog.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;

public class BigPicDisplayFragment extends FullScreenFragment implements MediaPagerAdapter.MediaActionListener, GalleryViewPager.MediaPageListener, MediaChangeListener {

    private TextView dateText;
    private ImageView backView;
    private ImageView shareView;
    private View footerView;
    private MediaPagerAdapter adapter;
    private GalleryViewPager viewPager;

    /**
     * The header animations are loaded lazily, once, on the first show or hide.
     */
    private boolean animationsInitialized = false;
    private View mHeaderView;
    /**
     * False at start, meaning the header begins visible.
     */
    private boolean headerHidden;
    private Animation headerShowAnimation;
    private Animation headerHideAnimation;
    private View deleteView;

    private PanelAnimator footerController;

    private int queryBizType = 1;
    private String cropSaveFolder = AppConstants.DEFAULT_CROP_FOLDER;
    /**
     * Holds the delayed removal posted by onDeleteFinished; onDestroyView cancels it so it can't
     * touch the adapter after the view is gone.
     */
    private Runnable pendingRunnable = null;
    /**
     * Set when a corrupted item is requeued; finish() passes it to the caller so the caller knows
     * to refetch.
     */
    private boolean mediaChanged;
    private int mCurrentPosition = 0;

    /**
     * Button clickability follows the footer's visibility, so taps on a hidden footer do nothing.
     */
    private PanelAnimator.AnimationStateListener footerListener = new PanelAnimator.AnimationStateListener() {
        @Override
        public void onShowStart() {

        }

        @Override
        public void onShowEnd() {
            footerView.setVisibility(View.VISIBLE);
            deleteView.setClickable(true);
            shareView.setClickable(true);
        }

        @Override
        public void onHideStart() {

        }

        @Override
        public void onHideEnd() {
            footerView.setVisibility(View.GONE);
            deleteView.setClickable(false);
            shareView.setClickable(false);
        }
    };

    @Override
    protected void onEnterTransitionEnd() {
        super.onEnterTransitionEnd();

        AppActivity.hiddenStatusBar((AppActivity) getActivity());

        // The media-change listener is registered here and unregistered in onPrevFragmentTransit
        // with the same type 2.
        GlassCore.getBleCore().registerListener(2, this);
        startFetching();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DeviceManager.getInstance().isConnected()) {
            // Set only while a device is connected; onStop sets it back to -1.
            GlassCore.getClientManager().setFetchInterval(100000);
        }
    }

    @Override
    public void onStop() {
        GlassCore.getClientManager().setFetchInterval(-1);
        super.onStop();
    }

    @Override
    protected void onPrevFragmentTransit(BaseFragment fragment) {
        super.onPrevFragmentTransit(fragment);

        // Restores the status bar when the other fragment was started with
        // fragment_keep_status_bar, as onShareClick does.
        if (shouldKeepStatusBar(fragment)) {
            AppActivity.showStatusBar((AppActivity) getActivity());
        }
        GlassCore.getBleCore().unregisterListener(2, this);
        stopFetching();
    }

    private boolean shouldKeepStatusBar(BaseFragment prevFragment) {
        if (null == prevFragment) {
            return false;
        }

        Bundle arguments = prevFragment.getArguments();
        if (null == arguments) {
            return false;
        }

        // A missing key makes getBoolean return false.
        return MiscUtils.isTrue(arguments.getBoolean("fragment_keep_status_bar"));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.big_pic_preview;
    }

    @Override
    protected void onContentViewCreated(View rootView, Bundle savedInstanceState) {
        super.onContentViewCreated(rootView, savedInstanceState);

        Bundle bundle = getArguments();

        // Arguments are required; a null bundle throws here.
        mCurrentPosition = bundle.getInt("media_item_position", 0);
        viewPager = rootView.findViewById(R.id.image_previews);
        mHeaderView = rootView.findViewById(R.id.gallery_image_header);
        dateText = rootView.findViewById(R.id.tv_add_date);
        backView = rootView.findViewById(R.id.gallery_image_goback);
        shareView = rootView.findViewById(R.id.gallery_image_share);
        footerView = rootView.findViewById(R.id.gallery_image_footer);
        deleteView = rootView.findViewById(R.id.iv_delete);
        viewPager.setMediaPageListener(this);
        ArrayList<GalleryItem.MediaItem> data = bundle.getParcelableArrayList("media_item_parcel");

        adapter = new MediaPagerAdapter(data, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(mCurrentPosition);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // A pager already at page 0 reports no page change, so the first page is selected by hand
        // to set the date and the fetch target.
        if (mCurrentPosition == 0) {
            onPageSelected(mCurrentPosition);
        }

        queryBizType = bundle.getInt("query_biz_type", queryBizType);
        cropSaveFolder = bundle.getString("crop_save_folder", cropSaveFolder);

        backView.setOnClickListener(v -> onBackClick(v));
        shareView.setOnClickListener(v -> onShareClick(v));

        footerView.setVisibility(View.VISIBLE);
        footerController = new PanelAnimator(footerView, AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_footer_show), AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_footer_hide));
        footerController.setStateListener(footerListener);
        deleteView.setClickable(true);

        deleteView.setOnClickListener(v -> onDeleteClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Sharing is allowed only for items with rotation 2; any other item shows an error toast.
     */
    private void onShareClick(View v) {
        GalleryItem.MediaItem item = adapter.getItem(viewPager.getCurrentItem());
        if (item != null && item.rotation == 2) {
            // The string resource acts as a switch: "false" uses a system share Intent, and any
            // other value opens GalleryShareFragment inside the app.
            if ("false".equals(getString(R.string.show_china_social_app))) {
                Intent shareIntent = null;
                // Type 2 is treated as video both here and in the in-app bundle below.
                if (item.getType() != 2) {
                    shareIntent = GalleryIntentFactory.createImageShareIntent(getResources().getString(R.string.image_share), Collections.<String>singletonList(item.getRawPath()));
                } else {
                    shareIntent = GalleryIntentFactory.createVideoShareIntent(getResources().getString(R.string.video_share), Collections.<String>singletonList(item.getRawPath()));
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
            } else {
                Bundle bundle = new Bundle();
                ArrayList<String> files = new ArrayList<>();
                files.add(item.getRawPath());
                if (item.getType() == 2) {
                    bundle.putStringArrayList("share_video_paths", files);
                } else {
                    bundle.putStringArrayList("share_pic_paths", files);
                }
                bundle.putBoolean("fragment_disable_default_transit_anim", true);
                bundle.putBoolean("fragment_keep_status_bar", true);
                startFragmentForResult(R.id.req_code_share_media, GalleryShareFragment.class, bundle);
            }
        } else {
            //showTips
            Toast.makeText(AppContext.getInstance().getAppContext(),
                    R.string.str_media_operate_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Items whose rotation is not 2 need Bluetooth first and then the glass connection. Items
     * with flag 2 skip both checks.
     */
    private void onDeleteClick(View view) {
        GalleryItem.MediaItem item = adapter.getItem(viewPager.getCurrentItem());
        if (item == null) {
            return;
        }
        if (item.rotation != 2) {
            if (!DeviceManager.getInstance().isConnected()) {
                ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
                dialogFragment.setTitle(getString(R.string.str_bluetooth_disconnected_tips));
                dialogFragment.setPositiveButton(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
                startFragmentForResult(R.id.req_code_bluetooth_disconnected_confirm, dialogFragment);
                return;
            }
        }
        if (!DeviceManager.getInstance().isConnected() && item.rotation != 2) {
            //showTips
            Toast.makeText(AppContext.getInstance().getAppContext(),
                    R.string.str_media_operate_error, Toast.LENGTH_SHORT).show();
        } else {
            // Rotation 2 items get the phone-side delete strings; all other items get the
            // glass-side ones.
            String title = item.rotation == 2
                    ? getString(R.string.str_delete_one_from_phone)
                    : getString(R.string.str_delete_one_from_glass);
            String message = item.rotation == 2
                    ? getString(R.string.str_delete_from_phone_subtitle)
                    : getString(R.string.str_delete_from_glass_subtitle);
            ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            dialogFragment.setTitle(title);
            dialogFragment.setMessage(message);
            dialogFragment.setPositiveButton(getString(R.string.str_confirm), R.style.first_choice_no_shadow);
            dialogFragment.setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(R.id.req_code_delete_media, dialogFragment);
        }
    }

    @Override
    public void onFragmentFinish(int reqCode, int resCode, Bundle data, Bundle arg) {
        if (reqCode == R.id.req_code_delete_media && resCode == Activity.RESULT_OK) {
            deleteCurrentMedia();
        } else if (reqCode == R.id.req_code_play_video && resCode == 290) {
            deleteCurrentMedia();
        }
        super.onFragmentFinish(reqCode, resCode, data, arg);
    }

    private void deleteCurrentMedia() {
        // Position and count are captured before the delete, so onDeleteFinished works with the
        // values from before the delete.
        int curPos = viewPager.getCurrentItem();
        int count = adapter.getCount();

        List<GalleryItem.MediaItem> items = adapter.getItems();
        if (count == 0 || items == null) {
            return;
        }

        // A mutable holder lets the error lambda in deleteItem raise the count that
        // onDeleteFinished reads.
        final Ref.IntRef errorCount = new Ref.IntRef(0);
        GalleryItem.MediaItem curItem = items.get(curPos);

        Runnable onDeleteDone = () -> {
            // check error and go on
            onDeleteFinished(errorCount, count, curPos, curItem);
        };
        // Items that are not rotation 2 show a LoadingFragment and wait 500 ms before deleting;
        // onDeleteFinished closes that fragment through finishChildFragment.
        if (curItem.rotation != 2) {
            startFragment(new LoadingFragment());
            mainHandler.postDelayed(() -> deleteItem(curItem, errorCount, onDeleteDone), 500);
        } else {
            deleteItem(curItem, errorCount, onDeleteDone);
        }
    }

    private void onDeleteFinished(Ref.IntRef errorCount, int count, int curPos, GalleryItem.MediaItem curItem) {
        // A null activity means the fragment was detached before the async delete finished, so
        // nothing is updated.
        Context context = getActivity();
        if (context == null) {
            return;
        }

        finishChildFragment();

        if (errorCount.value > 0) {
            // delete failed
            String deleteFailed = context.getString(R.string.str_delete_media_failed);
            Toast.makeText(context, deleteFailed, Toast.LENGTH_LONG).show();
            return;
        }

        if (count <= 1) {
            // no items left
            finish();
            return;
        }

        // Wraps to the neighboring page: with count 5, curPos 4 goes to 0 and curPos 1 goes to 2.
        int nextPos = (curPos + 1) % count;

        viewPager.setCurrentItem(nextPos, true);
        // Swiping stays off until removeItem runs 540 ms later, after the smooth scroll, so the
        // page list doesn't change under a drag.
        viewPager.setScrollable(false);
        pendingRunnable = () -> {
            removeItem(curItem);
        };
        mainHandler.postDelayed(pendingRunnable, 540);
    }

    private void removeItem(GalleryItem.MediaItem item) {
        // The index is looked up again, because the item's position may have moved since it was
        // captured.
        adapter.removeItem(adapter.getItems().indexOf(item), item);
        viewPager.setScrollable(true);
    }

    private static void deleteItem(GalleryItem.MediaItem item, Ref.IntRef errorCount, Runnable onDeleteDone) {
        // A failed delete counts one error; the done callback runs on the main thread either way.
        GalleryExecutors.getTaskQueue().deleteMediaItems(null, Collections.singletonList(item))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> onDeleteDone.run(), e -> {
                    errorCount.value++;
                    onDeleteDone.run();
                });
    }

    private void showCreateTime(GalleryItem.MediaItem item) {
        // An addDate of 0 is treated as unknown, and the label is hidden.
        if (item == null || item.addDate == 0) {
            dateText.setVisibility(View.GONE);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // addDate is read as epoch milliseconds and formatted as date and time in the default
            // locale.
            String date = dateFormat.format(new Date(item.addDate));
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String time = timeFormat.format(new Date(item.addDate));
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(dateText.getResources().getString(R.string.str_media_create_time, date, time));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        GalleryItem.MediaItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // Viewing an item whose import failed (state 3) puts it back in the import queue (state 0).
        // mediaChanged makes finish() ask the caller to refetch.
        if (item.isCorrupted()) {
            // A corrupted item is requeued only if the BLE core still knows its id.
            MediaFile media = GlassCore.getBleCore().getMediaFile(item.id);
            if (media != null) {
                media.setId(item.id);
                media.setSyncState(0);
                GlassCore.getBleCore().updateMedia(media);
                mediaChanged = true;
            }
        }
        showCreateTime(item);
        // The fetch is retargeted around the new page.
        switchFetch(item.id);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPlayVideo(GalleryItem.MediaItem item) {
        Bundle args = new Bundle();
        args.putLong("media_id", item.id);
        args.putBoolean("fragment_disable_default_transit_anim", true);
        startFragmentForResult(R.id.req_code_play_video, VideoPlayerFragment.class, args);
    }

    @Override
    public void onItemTap(GalleryItem.MediaItem item) {
        toggleHeader();
    }

    private void initHeaderAnimations() {
        if (animationsInitialized) {
            return;
        }
        animationsInitialized = true;

        headerShowAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_header_show);
        headerHideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_header_hide);

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // headerHidden is set before startAnimation, so the back button is clickable only
                // while the header is being shown.
                backView.setClickable(!headerHidden);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                backView.setClickable(false);
            }
        };
        // fillAfter keeps the header in the animation's end state, because its visibility is never
        // changed.
        headerHideAnimation.setFillAfter(true);
        headerShowAnimation.setFillAfter(true);
        headerHideAnimation.setAnimationListener(animationListener);
        headerShowAnimation.setAnimationListener(animationListener);
    }

    private void hideHeader() {
        if (headerHidden) {
            return;
        }
        initHeaderAnimations();
        headerHidden = true;
        // Clearing any running animation lets a quick second tap restart the animation in the new
        // direction.
        mHeaderView.clearAnimation();
        mHeaderView.startAnimation(headerHideAnimation);
        footerController.hide(true);
    }

    private void showHeader() {
        if (!headerHidden) {
            return;
        }
        initHeaderAnimations();
        headerHidden = false;
        mHeaderView.clearAnimation();
        mHeaderView.startAnimation(headerShowAnimation);
        footerController.show(true);
    }

    private void toggleHeader() {
        if (headerHidden) {
            showHeader();
        } else {
            hideHeader();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pendingRunnable != null) {
            // Drops a pending removeItem so it can't run against a destroyed view.
            mainHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }

        // Undoes the status-bar hiding done in onEnterTransitionEnd.
        AppActivity.showStatusBar((AppActivity) getActivity());
    }

    @Override
    public void finish() {
        Bundle b = new Bundle();
        // The key contains spaces; callers must read it with exactly this string.
        b.putBoolean("is need refetch", mediaChanged);
        setResult(Activity.RESULT_OK, b);
        super.finish();
    }

    @Override
    public void onMediaChanged(int mediaType, long mediaId, int status) {
        MediaFile item = GlassCore.getBleCore().getMediaFile(mediaId);
        if (item == null) {
            return;
        }
        GalleryItem.MediaItem mediaItem = GalleryItem.MediaItem.create(item.getType(), item.getId(), item.getRawPath(), item.getThumbPath(),
                item.getCreationTime(), item.getDuration(), item.getSyncState(), item.getSyncState());
        // The adapter is updated through mainHandler, so it is only touched on the main thread.
        mainHandler.post(() -> updateItem(mediaItem));
    }

    private void updateItem(GalleryItem.MediaItem mediaItem) {
        adapter.updateItem(mediaItem);
    }

    /**
     * True only between startFetching and stopFetching; it stops the chain in fetchPlaybackInfo.
     */
    private boolean fetchEnabled = false;

    private void startFetching() {
        fetchEnabled = true;
        fetchPlaybackInfo();
    }

    private void stopFetching() {
        fetchEnabled = false;
        // After a cancel, fetchTask is null or a new task, so the cancelled task's callback sees
        // the mismatch and does not chain.
        if (fetchTask != null) {
            fetchTask.cancel();
            fetchTask = null;
        }
    }

    private void switchFetch(long newMediaId) {
        if (fetchTask != null) {
            // The same media id keeps the running task. A different id cancels it and restarts the
            // search around the new page.
            if (fetchTask.getMediaId() != newMediaId) {
                fetchTask.cancel();
                fetchTask = null;
                fetchPlaybackInfo();
            }
        } else {
            fetchPlaybackInfo();
        }
    }

    private SyncTask fetchTask;

    @MainThread
    private void fetchPlaybackInfo() {
        // Starts a task only if a device is connected, no task is running, fetching is enabled and
        // a candidate exists.
        if (!DeviceManager.getInstance().isConnected()) {
            return;
        }
        if (fetchTask != null) {
            return;
        }
        if (!fetchEnabled) {
            return;
        }
        long mediaId = findNearbyMediaId();
        if (mediaId == -1L) {
            return;
        }
        FetchCallback callback = new FetchCallback();
        MediaFile mediaItem = GlassCore.getBleCore().getMediaFile(mediaId);
        if (mediaItem == null) {
            callback.onFetchFailed(null);
            return;
        }
        fetchTask = GlassCore.getClientManager().startFetch(mediaItem, callback);
        // The task is given to its callback before start(), so the identity check in onFetchResult
        // works even for a quick result.
        callback.setTask(fetchTask);
        fetchTask.start();
    }

    // Searches outward from the current page, next side first, for an item that still needs fetching
    private long findNearbyMediaId() {
        // The search goes outward, next side first: from position 3 with 6 items, it checks 3, 2,
        // 4, 1, 5, 0, then stops once both ends are passed.
        int prev = this.mCurrentPosition - 1;
        int next = this.mCurrentPosition;
        long mediaId = -1L;
        while (mediaId == -1L && (prev >= 0 || next < adapter.getCount())) {
            mediaId = getMediaIdAt(next);
            if (mediaId == -1L) {
                mediaId = getMediaIdAt(prev);
            }
            prev--;
            next++;
        }
        return mediaId;
    }

    private long getMediaIdAt(int pos) {
        GalleryItem.MediaItem mediaItem = adapter.getItem(pos);
        if (mediaItem == null) {
            return -1L;
        }

        // A candidate is a non-video item whose raw path is still empty.
        if (!mediaItem.isVideo() && TextUtils.isEmpty(mediaItem.rawPath)) {
            return mediaItem.id;
        }
        return -1L;
    }

    @Override
    protected boolean isKeepStatusBar() {
        return false;
    }

    /**
     * One callback per task. Both outcomes are handled alike, because the chain moves on after
     * success or failure.
     */
    private class FetchCallback extends SyncCallback {
        private SyncTask task;

        private void setTask(SyncTask task) {
            this.task = task;
        }

        private void postResult() {
            // Posted to the main thread, because fetchTask and the adapter are read and changed
            // there.
            mainHandler.post(BigPicDisplayFragment.FetchCallback.this::onFetchResult);
        }

        private void onFetchResult() {
            // Results from a task that was replaced or cancelled are dropped, so only the current
            // task moves the chain on.
            if (task != fetchTask) {
                Logger.i("BigPicDisplayFragment", "this fetch maybe cancelled by page selection");
                return;
            }
            fetchTask = null;
            fetchPlaybackInfo();
        }

        @Override
        public void onFetchFailed(String lastError) {
            postResult();
        }

        @Override
        public void onFetchSucceeded(String fullPath, String displayPath) {
            postResult();
        }
    }
}
