/*
 * Shows a swipeable full-screen preview of the album media items passed in the arguments, with a
 * header and a footer that a tap on any page hides or shows together. Selecting a page updates the
 * date text and resets the status of corrupted items through GlassCore. Delete and share act on
 * the pager's current item and work only when its rotation is 2. A delete confirmed in the dialog,
 * or result code 290 from the video player, runs deleteCurrentMedia: it queues the deletion, moves
 * to the next page and removes the old page from the adapter after a delay. needRefetch is set by
 * deletes and by status resets, and finish returns it to the caller.
 */
package com.soldelix.tonot.gallery.ui;

import android.app.Activity;
import android.os.Bundle;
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
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.gallery.model.GalleryItem.MediaItem;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GalleryPreviewFragment extends BaseContentFragment implements GalleryViewPager.PageChangeListener, MediaPagerAdapter.MediaActionListener {
  /**
   * Guards initHeaderAnimations so the two header animations are loaded only once, on the first
   * hide or show.
   */
  private boolean headerAnimInitialized = false;
  private View headerView;
  private View footerView;
  private TextView dateText;
  private Animation headerShowAnim;
  private Animation headerHideAnim;
  /**
   * True from hideHeader until showHeader, and toggleHeader picks its branch from it; it starts
   * false, so the first tap hides the header and footer.
   */
  private boolean headerHidden;
  private GalleryViewPager viewPager;
  private MediaPagerAdapter adapter;
  private ImageView backButton;
  private ImageView shareButton;
  private View deleteButton;
  private String albumName;
  private ArrayList<MediaItem> mediaItems;
  /**
   * Index of the last selected page, seeded from the "media_item_position" argument.
   */
  private int mCurrentPosition = 0;
  private PanelAnimator footerAnimator;
  /**
   * Set when a delete callback fires, on success or on error alike, or when a corrupted item is
   * reset; finish returns it to the caller.
   */
  private boolean needRefetch;
  private int bizType = 1;
  private String cropSaveFolder = AppConstants.DEFAULT_CROP_FOLDER;

  @Override
  protected void onFragmentVisible() {
    super.onFragmentVisible();
    AppActivity.hiddenStatusBar((AppActivity) getActivity());
  }

  @Override
  protected void onFragmentInvisible(AppFragment nextFragment) {
    super.onFragmentInvisible(nextFragment);
    // The status bar is shown again only when the next fragment's arguments set
    // "fragment_keep_status_bar" to true; in any other case this method leaves it as it is.
    if (!shouldKeepStatusBar(nextFragment)) {
      return;
    }
    AppActivity.showStatusBar((AppActivity) getActivity());
  }

  /**
   * Returns false for a null fragment, for null arguments and for a missing flag, because
   * getBoolean defaults to false.
   */
  private boolean shouldKeepStatusBar(AppFragment fragment) {
    if (fragment != null) {
      Bundle args = fragment.getArguments();
      if (args != null) {
        return MiscUtils.isTrue(args.getBoolean("fragment_keep_status_bar"));
      }
    }
    return false;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.big_pic_preview;
  }

  @Override
  protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
    // Arguments are required here, since a null bundle would fail on the first read; the list
    // under "media_item_parcel" is handed to the adapter, which copies it.
    Bundle args = getArguments();
    albumName = args.getString("media_album_name", "");
    mediaItems = args.getParcelableArrayList("media_item_parcel");
    mCurrentPosition = args.getInt("media_item_position", 0);
    viewPager = (GalleryViewPager) contentView.findViewById(R.id.image_previews);
    headerView = contentView.findViewById(R.id.gallery_image_header);
    footerView = contentView.findViewById(R.id.gallery_image_footer);
    dateText = (TextView) contentView.findViewById(R.id.tv_add_date);
    backButton = (ImageView) contentView.findViewById(R.id.gallery_image_goback);
    shareButton = (ImageView) contentView.findViewById(R.id.gallery_image_share);
    deleteButton = contentView.findViewById(R.id.iv_delete);
    viewPager.addPageChangeListener(this);
    adapter = new MediaPagerAdapter(mediaItems, this);
    viewPager.setAdapter(adapter);
    viewPager.setCurrentItem(mCurrentPosition);
    viewPager.setOffscreenPageLimit(3);
    viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    // For page 0 the selection handling is called directly, so the first item gets its date text
    // and corruption check; for other positions it comes from the setCurrentItem call above.
    if (mCurrentPosition == 0) {
      onPageSelected(mCurrentPosition);
    }
    bizType = args.getInt("query_biz_type", bizType);
    cropSaveFolder = args.getString("crop_save_folder", cropSaveFolder);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    shareButton.setOnClickListener(shareClickListener);
    footerView.setVisibility(View.VISIBLE);
    // The footer starts visible, and footerListener keeps its visibility and the clickability of
    // delete and share in step with the footer animations.
    footerAnimator = new PanelAnimator(footerView, AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_footer_show), AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_footer_hide));
    footerAnimator.setStateListener(footerListener);
    deleteButton.setClickable(true);
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showDeleteDialog();
      }
    });
  }

  private void showDeleteDialog() {
    // Reads the pager's current index, and getItem returns null for an index outside the list.
    MediaItem mediaItem = adapter.getItem(viewPager.getCurrentItem());
    // Only an item whose rotation is 2 can be deleted; a null item or any other rotation shows the
    // operation error toast and opens no dialog.
    if (mediaItem == null || mediaItem.rotation != 2) {
      Toast.makeText(AppContext.getInstance().getAppContext(), R.string.str_media_operate_error, Toast.LENGTH_SHORT).show();
      return;
    }
    String title = mediaItem.isVideo() ? getString(R.string.gallery_delete_one_video) : getString(R.string.gallery_delete_one_pic);
    ConfirmDialogFragment dialog = new ConfirmDialogFragment();
    dialog.setTitle(title);
    dialog.setMessage(getString(R.string.gallery_delete_tips));
    dialog.setPositiveButton(getString(R.string.str_confirm), R.style.first_choice_no_shadow);
    dialog.setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
    // The dialog's answer comes back through onFragmentFinish under req_code_delete_media.
    startFragmentForResult(R.id.req_code_delete_media, dialog);
  }

  @Override
  public void onFragmentFinish(int requestCode, int resultCode, Bundle nextArgs, Bundle feedback) {
    // Two routes delete the current item: RESULT_OK from the confirm dialog, or result code 290
    // from the player started in onPlayVideo; every result is then also passed to the superclass.
    if (requestCode == R.id.req_code_delete_media && resultCode == Activity.RESULT_OK) {
      deleteCurrentMedia();
    } else if (requestCode == R.id.req_code_play_video && resultCode == 290) {
      deleteCurrentMedia();
    }
    super.onFragmentFinish(requestCode, resultCode, nextArgs, feedback);
  }

  private void deleteCurrentMedia() {
    final int currentIndex = viewPager.getCurrentItem();
    int count = adapter.getCount();
    final List<MediaItem> items = adapter.getItems();
    if (count == 0 || items == null) {
      return;
    }
    // The index is read before any page change, so current is the item that was on screen.
    final MediaItem current = items.get(currentIndex);
    // The delete runs through the task queue, and both callbacks only mark needRefetch, so the
    // page is dropped locally whatever the outcome.
    GalleryExecutors.getTaskQueue().deleteMediaItems(albumName, Collections.singletonList(current))
        .subscribe(result -> needRefetch = true, throwable -> needRefetch = true);
    // With one item or fewer there is no next page to show, so the preview closes.
    if (count <= 1) {
      finish();
    } else {
      // The next page wraps around: with 3 items, deleting index 2 moves to (2 + 1) % 3 = 0, and
      // deleting index 0 moves to 1.
      int nextIndex = (currentIndex + 1) % count;
      viewPager.setCurrentItem(nextIndex, true);
      // Scrolling stays locked until the delayed removal runs, so the page cannot change during
      // the 540 ms the smooth scroll is given to settle.
      viewPager.setScrollable(false);
      pendingScrollRunnable = new Runnable() {
        @Override
        public void run() {
          // The adapter removes current by value, and getItemPosition then moves the remaining
          // pages to their new indexes.
          adapter.removeItem(currentIndex, current);
          viewPager.setScrollable(true);
        }
      };
      // Kept in pendingScrollRunnable so that onDestroyView can cancel it if the view goes away
      // first.
      viewPager.postDelayed(pendingScrollRunnable, 540);
    }
  }

  private void updateDateText(MediaItem item) {
    if (item == null) {
      dateText.setVisibility(View.GONE);
      return;
    }
    // An addDate of 0 hides the text. Any other value is read as epoch milliseconds, and its date
    // and its HH:mm time are formatted separately with the default locale and then passed into
    // str_media_create_time.
    if (item.addDate == 0) {
      dateText.setVisibility(View.GONE);
    } else {
      String date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(item.addDate));
      String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(item.addDate));
      dateText.setVisibility(View.VISIBLE);
      dateText.setText(getString(R.string.str_media_create_time, date, time));
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
                             int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    mCurrentPosition = position;
    MediaItem currentItem = adapter.getItem(position);
    if (currentItem != null) {
      // A corrupted item seen in the pager has its stored record set to status 0 through GlassCore
      // and marks needRefetch, so the caller reloads the list.
      if (currentItem.isCorrupted()) {
        MediaFile mediaFile = GlassCore.getBleCore().getMediaFile(currentItem.id);
        mediaFile.setId(currentItem.id);
        mediaFile.setStatus(0);
        GlassCore.getBleCore().updateMedia(mediaFile);
        needRefetch = true;
      }
      updateDateText(currentItem);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * The delayed removal scheduled by deleteCurrentMedia; it is null when none is pending.
   */
  private Runnable pendingScrollRunnable = null;

  @Override
  public void onPlayVideo(MediaItem item) {
    // The player is opened for a result, so that a 290 result can delete this item in
    // onFragmentFinish.
    Bundle bundle = new Bundle();
    bundle.putString("video_path", item.getRawPath());
    bundle.putLong("video_create_time", item.addDate);
    bundle.putBoolean("video_loop", false); // do not loop when in preview
    bundle.putBoolean("fragment_disable_transit_anim", true);
    startFragmentForResult(R.id.req_code_play_video, GalleryVideoFragment.class, bundle);
  }

  @Override
  public void onItemTap(MediaItem item) {
    toggleHeader();
  }

  /**
   * Both animations fill after, so the header stays where the last animation left it. The shared
   * listener makes the back button clickable only when the show animation starts, and turns it off
   * when the hide animation starts or any animation repeats.
   */
  private void initHeaderAnimations() {
    if (headerAnimInitialized) {
      return;
    }
    headerAnimInitialized = true;
    headerShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_header_show);
    headerHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_video_header_hide);

    Animation.AnimationListener listener = new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        backButton.setClickable(animation == headerShowAnim);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        backButton.setClickable(false);
      }

      @Override
      public void onAnimationEnd(Animation animation) {

      }
    };
    headerHideAnim.setFillAfter(true);
    headerShowAnim.setFillAfter(true);

    headerHideAnim.setAnimationListener(listener);
    headerShowAnim.setAnimationListener(listener);
  }

  /**
   * hideHeader and showHeader each do nothing when already in the requested state. clearAnimation
   * stops any running header animation before the opposite one starts, and the footer follows
   * through the PanelAnimator.
   */
  private void hideHeader() {
    if (headerHidden) {
      return;
    }
    initHeaderAnimations();
    headerHidden = true;
    headerView.clearAnimation();
    headerView.startAnimation(headerHideAnim);
    footerAnimator.hide(true);
  }

  private void showHeader() {
    if (headerHidden) {
      initHeaderAnimations();
      headerHidden = false;
      headerView.clearAnimation();
      headerView.startAnimation(headerShowAnim);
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

  @Override
  protected boolean isKeepStatusBar() {
    return true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (pendingScrollRunnable != null) {
      viewPager.removeCallbacks(pendingScrollRunnable);
      pendingScrollRunnable = null;
    }
    AppActivity.showStatusBar((AppActivity) getActivity());
  }

  @Override
  public void finish() {
    // Every exit through finish, including the back button, reports needRefetch under "is need
    // refetch" with RESULT_OK.
    Bundle bundle = new Bundle();
    bundle.putBoolean("is need refetch", needRefetch);
    setResult(Activity.RESULT_OK, bundle);
    super.finish();
  }

  /**
   * Keeps the footer's layout visibility and its buttons' clickability in line with the show and
   * hide animations, so a hidden footer takes no clicks.
   */
  private PanelAnimator.AnimationStateListener footerListener = new PanelAnimator.AnimationStateListener() {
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

    @Override
    public void onHideEnd() {
      footerView.setVisibility(View.GONE);
      deleteButton.setClickable(false);
      shareButton.setClickable(false);
    }
  };

  /**
   * Shares the current item only when its rotation is 2. Type 2 goes under share_video_paths and
   * any other type under share_pic_paths, each as a one-element list. The keep-status-bar flag
   * makes onFragmentInvisible show the status bar while the share screen is on top.
   */
  private View.OnClickListener shareClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      MediaItem mediaItem = adapter.getItem(viewPager.getCurrentItem());
      if (mediaItem != null && mediaItem.rotation == 2) {
        Bundle args = new Bundle();
        ArrayList<String> picPaths = new ArrayList<>();
        picPaths.add(mediaItem.getRawPath());
        if (mediaItem.getType() == 2) {
          args.putStringArrayList("share_video_paths", picPaths);
        } else {
          args.putStringArrayList("share_pic_paths", picPaths);
        }
        args.putBoolean("fragment_disable_transit_anim", true);
        args.putBoolean("fragment_keep_status_bar", true);
        startFragmentForResult(R.id.req_code_share_media, GalleryShareFragment.class, args);
      } else {
        Toast.makeText(AppContext.getInstance().getAppContext(), R.string.str_media_operate_error, Toast.LENGTH_SHORT).show();
      }
    }
  };
}
