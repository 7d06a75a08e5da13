/*
 * Shows the media items passed in the fragment arguments as a swipeable full-screen pager, with a
 * header (back, share, date) and a footer (delete) that a tap on a page hides or shows together.
 * Share, delete confirmation and video playback each open a child fragment with request code 273,
 * 272 or 274. onFragmentFinish turns a confirmed delete (272 with RESULT_OK, or 274 returning 290)
 * into deleteCurrentItem. That method queues a background delete, moves the pager on, and removes
 * the item from the adapter after a delay. onDestroyView cancels that delayed removal if it has
 * not run yet.
 */
package com.soldelix.tonot.gallery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.util2.MiscUtils;
import com.soldelix.tonot.gallery.bigdisplay.VideoPlayerFragment;
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.gallery.model.GalleryItem.MediaItem;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BigPicPreviewFragment extends BaseContentFragment implements GalleryViewPager.PageChangeListener, MediaPagerAdapter.MediaActionListener {
    /**
     * Binds updateListener only when the parent fragment implements OnMediaItemUpdateListener.
     * Otherwise it stays null and onPageSelected skips the notification.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //找到父的Fragment, 如果父类是ThumbPreviewFragment, 就是bind。
        android.support.v4.app.Fragment parent = getParentFragment();
        if (parent != null && parent instanceof OnMediaItemUpdateListener) {
            updateListener = (OnMediaItemUpdateListener) parent;
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // The cast requires the host activity to be an AppActivity; any other host throws
        // ClassCastException here and in onFragmentInvisible.
        AppActivity.showStatusBar((AppActivity) (getActivity()));
    }

    @Override
    protected void onFragmentInvisible(AppFragment toShow) {
        super.onFragmentInvisible(toShow);
        if (!keepStatusBar(toShow)) {
            AppActivity.hiddenStatusBar((AppActivity) (getActivity()));
        }
    }

    /**
     * Returns false for a null fragment, null arguments or a missing key, because
     * Bundle.getBoolean defaults to false.
     */
    private boolean keepStatusBar(AppFragment newFragment) {
        if (newFragment != null) {
            Bundle args = newFragment.getArguments();
            if (args != null) {
                return MiscUtils.isTrue(args.getBoolean("fragment_keep_status_bar"));
            }
        }
        return false;
    }

    /**
     * 当状态更新时, 回调此监听器
     */
    public interface OnMediaItemUpdateListener {
        // 图片状态发生变化
        public void onMediaItemUpdated(MediaItem item);
    }

    /**
     * The same list is handed to the adapter, and onPageSelected indexes it by pager position, so
     * the two must stay the same length.
     */
    ArrayList<MediaItem> mediaItems;

    GalleryViewPager viewPager;
    View headerView, footerView, deleteButton;
    PanelAnimator footerAnimator;
    ImageView shareButton, backButton;
    /*修改制作中*/
    RelativeLayout processingCover;
    MediaPagerAdapter adapter;

    Animation showHeaderAnim, hideHeaderAnim;
    private TextView dateText;
    /**
     * Starts false because header and footer are shown at creation, so the first tap hides them.
     */
    boolean headerHidden;

    /**
     * These defaults hold only when the arguments lack query_biz_type or crop_save_folder.
     */
    int bizType = 1;
    String cropSaveFolder = AppConstants.VOLATILE_CACHE_DIR;

    private OnMediaItemUpdateListener updateListener;

    /**
     * 图片专辑名
     */
    String albumName;
    /**
     * animInitialized makes initHeaderAnimations load the animations once; finishing is set by
     * performFinish.
     */
    boolean animInitialized = false, finishing = false;
    /**
     * Holds the index of the last selected page; it starts from the media_item_position argument.
     */
    int position = 0;

    /**
     * Acts only when the current item is non-null and its rotation is 2; anything else shows the
     * error toast. Type 2 sends the path under the video key, and every other type under the
     * picture key. The 273 result reaches onFragmentFinish, which passes it straight to super.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaItem selectItem = adapter.getItem(viewPager.getCurrentItem());
            if (selectItem != null && selectItem.rotation == 2) {
                ArrayList<String> shareUrl = new ArrayList<>();
                shareUrl.add(selectItem.getRawPath());
                Bundle bundle = new Bundle();
                if (selectItem.getType() == 2) {
                    bundle.putStringArrayList("share_video_paths", shareUrl);
                } else {
                    bundle.putStringArrayList("share_pic_paths", shareUrl);
                }
                bundle.putBoolean("fragment_disable_transit_anim", true);
                bundle.putBoolean("fragment_keep_status_bar", true);
                startFragmentForResult(273, GalleryShareFragment.class, bundle);
            } else {
                Toast.makeText(AppContext.getInstance().getAppContext(), R.string.str_media_operate_error, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.big_pic_preview;
    }

    @Override
    protected void onContentViewCreated(View container, Bundle savedInstanceState) {
        viewPager = (GalleryViewPager) container.findViewById(R.id.image_previews);
        viewPager.addOnPageChangeListener(this);
        Bundle args = this.getArguments();
        // getArguments must be non-null here; the fragment has no fallback when no arguments were
        // set.
        albumName = args.getString("media_album_name", "");
        mediaItems = args.getParcelableArrayList("media_item_parcel");
        //图片位置
        position = args.getInt("media_item_position", 0);
        // The adapter receives this fragment as its MediaActionListener, so taps and video-play
        // requests come back to onItemTap and onPlayVideo.
        adapter = new MediaPagerAdapter(mediaItems, this);

        viewPager.setAdapter(adapter);
        bizType = args.getInt("query_biz_type", bizType);
        cropSaveFolder = args.getString("crop_save_folder", cropSaveFolder);
        /*制作中*/
        processingCover = (RelativeLayout) container.findViewById(R.id.rl_processing_cover);
        headerView = container.findViewById(R.id.gallery_image_header);
        backButton = (ImageView) container.findViewById(R.id.gallery_image_goback);
        shareButton = (ImageView) container.findViewById(R.id.gallery_image_share);
        dateText = (TextView) container.findViewById(R.id.tv_add_date);
        viewPager.setCurrentItem(position);
        // Keeps up to three pages on each side of the current page alive, so nearby images are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        // select the first page explicitly
        if (position == 0) {
            // onPageSelected is called directly for position 0, so the date text and the
            // corrupted-status check also run for the first page.
            onPageSelected(position);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shareButton.setOnClickListener(shareClickListener);
        deleteButton = container.findViewById(R.id.iv_delete);
        footerView = container.findViewById(R.id.gallery_image_footer);
        // The footer uses PanelAnimator, while the header uses the raw Animation pair from
        // initHeaderAnimations; showHeader and hideHeader drive both together.
        footerAnimator = new PanelAnimator(footerView,
                AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_footer_show),
                AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_footer_hide));
        //立即设置可见。
        footerView.setVisibility(View.VISIBLE);
        // The footer is made visible and clickable at once, without animating, so it matches
        // headerHidden being false.
        deleteButton.setClickable(true);
        footerAnimator.setStateListener(new PanelAnimator.AnimationStateListener() {
            @Override
            public void onShowStart() {
                footerView.setVisibility(View.VISIBLE);
                deleteButton.setClickable(true);
                shareButton.setClickable(true);
            }

            @Override
            public void onShowEnd() {

            }

            @Override
            public void onHideStart() {

            }

            // Once hidden, the footer is GONE and its delete and share buttons stop taking clicks.
            @Override
            public void onHideEnd() {
                footerView.setVisibility(View.GONE);
                deleteButton.setClickable(false);
                shareButton.setClickable(false);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });
    }


    /**
     * Applies the same rotation-2 gate as sharing. A confirmed dialog returns through
     * onFragmentFinish with code 272 and RESULT_OK.
     */
    private void showDeleteConfirm() {
        MediaItem selectItem = adapter.getItem(viewPager.getCurrentItem());
        if (selectItem != null && selectItem.rotation == 2) {
            String title = selectItem.isVideo() ? getString(R.string.gallery_delete_one_video) : getString(R.string.gallery_delete_one_pic);
            ConfirmDialogFragment builder = new ConfirmDialogFragment();
            builder.setTitle(title);
            builder.setContent(getString(R.string.gallery_delete_tips));
            builder.setPositiveButton(getString(R.string.str_confirm), R.style.first_choice_no_shadow);
            builder.setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(272, builder);
        } else {
            Toast.makeText(AppContext.getInstance().getAppContext(), R.string.str_media_operate_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFragmentFinish(int fromCode, int resultCode, Bundle fromArgs, Bundle resultArgs) {
        // Both branches delete the current item. Every result, handled or not, is then passed to
        // super.
        if (fromCode == 272 && resultCode == Activity.RESULT_OK) {
            deleteCurrentItem();
        } else if (fromCode == 274 && resultCode == 290) {
            deleteCurrentItem();
        }
        super.onFragmentFinish(fromCode, resultCode, fromArgs, resultArgs);
    }

    /**
     * Holds the delayed adapter removal so that onDestroyView can cancel it; it is reset to null
     * once the removal runs.
     */
    Runnable pendingUpdate = null;

    /**
     * Example: with 3 items and index 2 showing, the pager scrolls to 0, and 540 ms later item 2
     * is removed from the adapter. With a single item, the fragment finishes without waiting.
     */
    private void deleteCurrentItem() {
        final int currentIndex = viewPager.getCurrentItem();
        int count = adapter.getCount();
        final List<MediaItem> items = adapter.getItems();
        // Returns with nothing done when the adapter is empty or has no item list.
        if (count == 0 || items == null) return;
        final MediaItem removed = items.get(currentIndex);
        // The disk delete is fire-and-forget: failures are only printed, and the item leaves the
        // pager either way.
        GalleryExecutors.getTaskQueue().deleteMediaItems(albumName, Collections.singletonList(removed)).subscribe(done -> { }, Throwable::printStackTrace);
        // 再启动一个update。
        if (count > 1) {
            //每次到了viewPager.getCount，都会重新回到了第一个
            int nextIndex = currentIndex + 1 >= count ? 0 : currentIndex + 1;
            viewPager.setCurrentItem(nextIndex, true);
            //移除变更前禁止滚动，等待adapter更新完成
            viewPager.setScrollable(false);
            pendingUpdate = new Runnable() {
                @Override
                public void run() {
                    adapter.removeItem(currentIndex, removed);
                    viewPager.setScrollable(true);
                    pendingUpdate = null;
                }
            };
            // Waits 540 ms, which gives the animated page change started above time before the
            // adapter changes.
            viewPager.postDelayed(
                pendingUpdate,
                500 + 40);
        } else {
            finish();
        }
    }

    private void updateCreateTime(MediaItem item) {
        if (null != item) {
            // addDate is read as epoch milliseconds and formatted twice, once as a date and once
            // as hours and minutes, using the device locale.
            String currentItemTimeDate = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(item.addDate));
            String currentItemTimeByTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(item.addDate));
            dateText.setText(getString(R.string.str_media_create_time, currentItemTimeDate, currentItemTimeByTime));
        }
    }

    @Override
    protected void performFinish() {
        // The flag is set before super.performFinish runs.
        finishing = true;
        super.performFinish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // position must be a valid index into mediaItems.
        MediaItem item = mediaItems.get(position);
        if (item != null) {
            // For a corrupted item, the stored media status is reset to 0 whenever the BLE core
            // finds the file. The in-memory item.state is changed, and the parent notified, only
            // when updateListener is bound.
            if (item.isCorrupted()) {
                MediaFile media = GlassCore.getBleCore().getMediaFile(item.id);
                if (null != media) {
                    media.setStatus(0);
                    GlassCore.getBleCore().updateMedia(media);
                    if (null != updateListener) {
                        item.state = 0;
                        updateListener.onMediaItemUpdated(item);
                    }
                }
            }
            updateCreateTime(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Opens the player with request code 274. A 290 result from it deletes the current item in
     * onFragmentFinish.
     */
    @Override
    public void onPlayVideo(MediaItem item) {
        Bundle bundleResult = new Bundle();
        bundleResult.putString("video_path", item.getRawPath());
        bundleResult.putLong("video_create_time", item.addDate);
        bundleResult.putBoolean("video_loop", false);
        bundleResult.putBoolean("fragment_disable_transit_anim", true);
        startFragmentForResult(274, VideoPlayerFragment.class, bundleResult);
    }

    @Override
    public void onItemTap(MediaItem item) {
        toggleHeader();
    }

    /**
     * Loads both header animations on the first hide or show, not at view creation.
     */
    private void initHeaderAnimations() {
        if (animInitialized) return;
        animInitialized = true;

        showHeaderAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_header_show);
        hideHeaderAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_header_hide);

        // The back button is clickable from the start of either animation and loses clicks only
        // when the hide animation ends, or when an animation repeats.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                backButton.setClickable(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animation == hideHeaderAnim) {
                    backButton.setClickable(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                backButton.setClickable(false);
            }
        };

        // fillAfter keeps the header at the end state of the last animation, because its
        // visibility is never changed; clickability alone stops the hidden back button from taking
        // taps.
        hideHeaderAnim.setFillAfter(true);
        showHeaderAnim.setFillAfter(true);
        hideHeaderAnim.setAnimationListener(listener);
        showHeaderAnim.setAnimationListener(listener);
    }

    private void hideHeader() {
        if (!headerHidden) {
            initHeaderAnimations();

            headerHidden = true;
            // Clearing first stops any header animation still running before the new one starts.
            headerView.clearAnimation();
            headerView.startAnimation(hideHeaderAnim);
            footerAnimator.hide(true);
        }
    }

    private void showHeader() {
        if (headerHidden) {
            initHeaderAnimations();

            headerHidden = false;
            headerView.clearAnimation();
            headerView.startAnimation(showHeaderAnim);
            footerAnimator.show(true);
        }
    }

    private void toggleHeader() {
        if (headerHidden) {
            showHeader();
        } else {
            hideHeader();
        }
    }

    protected boolean hasTransparentBackground() {
        return true;
    }

    /**
     * Removes the pending removal so it cannot touch the adapter or pager after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pendingUpdate != null) {
            viewPager.removeCallbacks(pendingUpdate);
            pendingUpdate = null;
        }
    }

}
