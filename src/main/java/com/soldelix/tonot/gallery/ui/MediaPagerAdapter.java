/*
 * Backs the preview pager with its own copy of the media list and builds one page per item from a
 * pool of reused view holders. instantiateItem takes a holder from the pool or inflates a new one,
 * binds the tap and play callbacks to the MediaActionListener and starts an io-thread bitmap load.
 * destroyItem clears the bitmap and returns the holder to the pool. removeItem and updateItem set
 * mDirty only around their notifyDataSetChanged call, so getItemPosition moves or drops pages only
 * for those changes.
 */
package com.soldelix.tonot.gallery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.gallery.model.GalleryItem.MediaItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MediaPagerAdapter extends PagerAdapter {
  /**
   * The constructor copies the passed items into this list, so removals here leave the caller's
   * list unchanged.
   */
  List<MediaItem> items = new ArrayList<MediaItem>();
  MediaActionListener listener;
  /**
   * A stack of detached holders: destroyItem pushes and instantiateItem pops, so the most recently
   * removed page view is reused first.
   */
  LinkedList<PageHolder> recycledHolders;
  /**
   * True only while removeItem or updateItem is inside notifyDataSetChanged; getItemPosition
   * depends on being asked during that call.
   */
  boolean mDirty;

  public MediaPagerAdapter(List<MediaItem> items, MediaActionListener listener) {
    this.items.addAll(items);
    this.listener = listener;
    recycledHolders = new LinkedList<MediaPagerAdapter.PageHolder>();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    PageHolder holder = (PageHolder) object;
    return holder != null && view == holder.view;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Returns null for a position past the end or when the first item is null; destroyItem ignores
    // a null object.
    if (position >= items.size() || items.get(0) == null) {
      return null;
    }
    PageHolder holder = null;
    View view = null;
    if (recycledHolders.size() > 0) {
      holder = recycledHolders.pop();
      view = holder.view;
    } else {
      view = LayoutInflater.from(container.getContext()).inflate(R.layout.media_pager_item, null);
      holder = new PageHolder(view);
    }
    holder.setPosition(position);
    // The holder keeps a copy, and getItemPosition later searches the list for it with contains
    // and indexOf.
    holder.item = items.get(position).copy();
    bindControls(position, holder);
    holder.getCropImageView().setSource(loadBitmap(position));
    container.addView(view);
    return holder;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (object == null || !(object instanceof PageHolder)) {
      return;
    }
    PageHolder holder = (PageHolder) object;
    GalleryZoomSafeImageView imageView = holder.getCropImageView();
    // The bitmap is cleared before the holder is pooled so a reused page does not show the old
    // image, and position -1 marks it as unbound.
    imageView.clearBitmap();
    holder.setPosition(-1);
    container.removeView(holder.view);
    recycledHolders.push(holder);
  }

  public List<MediaItem> getItems() {
    return items;
  }

  @Override
  public int getItemPosition(Object object) {
    // With mDirty set, a page whose item is still listed moves to its current index. For example,
    // after removing index 1 of 3, the page that held index 2 reports 1, and a page whose item is
    // gone gets POSITION_NONE and is destroyed. At any other time every page reports
    // POSITION_UNCHANGED.
    if (mDirty && object != null && object instanceof PageHolder) {
      PageHolder holder = (PageHolder) object;
      MediaItem item = holder.item;
      if (item != null && items.contains(item)) {
        return items.indexOf(item);
      } else {
        return POSITION_NONE;
      }
    }
    return POSITION_UNCHANGED;
  }

  public void removeItem(int position, MediaItem item) {
    mDirty = true;
    items.remove(item);
    notifyDataSetChanged();
    mDirty = false;
  }

  /**
   * Puts item in place of the one with the same id; that page is built again.
   */
  public void updateItem(MediaItem item) {
    // Only the first item with a matching id is replaced; if none matches, nothing is notified.
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).id == item.id) {
        items.set(i, item);
        mDirty = true;
        notifyDataSetChanged();
        mDirty = false;
        return;
      }
    }
  }

  /**
   * The item is looked up when the load is built, not when it is subscribed. Loading runs on the
   * io scheduler.
   */
  private Observable<Bitmap> loadBitmap(int position) {
    final MediaItem current = items.get(position);
    return Observable.just(position).map(new Func1<Integer, MediaItem>() {
      @Override
      public MediaItem call(Integer index) {
        return current;
      }
    }).flatMap(new Func1<MediaItem, Observable<Bitmap>>() {
      @Override
      public Observable<Bitmap> call(MediaItem item) {
        return GalleryExecutors.getHandler().loadBitmap(item);
      }
    }).subscribeOn(Schedulers.io());
  }

  /**
   * Holds one page's root view, the bound item copy and lazily looked-up child views; position is
   * -1 while the holder is pooled.
   */
  static class PageHolder {
    View view;
    GalleryZoomSafeImageView cropImageView;
    MediaItem item;
    int position;
    ImageView playButton;
    ImageView maskView;

    public PageHolder(View view) {
      this.view = view;
    }

    public GalleryZoomSafeImageView getCropImageView() {
      if (cropImageView == null) {
        cropImageView = (GalleryZoomSafeImageView) view.findViewById(R.id.civ_crop_image_view);
      }
      return cropImageView;
    }

    public ImageView getPlayButton() {
      if (playButton == null) {
        playButton = (ImageView) view.findViewById(R.id.iv_video_play_btn);
      }
      return playButton;
    }

    public ImageView getMaskView() {
      if (maskView == null) {
        maskView = (ImageView) view.findViewById(R.id.iv_thumb_mask);
      }
      return maskView;
    }

    public void setPosition(int position) {
      this.position = position;
    }
  }

  private void bindControls(int position, PageHolder holder) {
    // Holders are reused, so the play button, the mask and the tap listener are reset before this
    // item is bound.
    GalleryZoomSafeImageView imageView = holder.getCropImageView();
    final ImageView indicator = holder.getPlayButton();
    ImageView thumbMask = holder.getMaskView();
    indicator.setVisibility(View.GONE);
    thumbMask.setVisibility(View.GONE);
    imageView.setOnClickListener(null);
    final MediaItem item = items.get(position);
    if (item != null) {
      final Context context = AppContext.getInstance().getAppContext();
      if (listener != null) {
        imageView.setOnClickListener(view -> {
          if (listener != null) {
            listener.onItemTap(item);
          }
        });
      }
      // With rotation 2, only type 2 shows the play button, and the background is black. Any other
      // rotation shows the thumbnail mask with the skin's preview_background colour and no play
      // button.
      if (item.rotation == 2) {
        if (item.getType() == 2) {
          indicator.setVisibility(View.VISIBLE);
          indicator.setOnClickListener(view -> {
            if (listener != null) {
              listener.onPlayVideo(item);
            }
          });
        } else {
          indicator.setVisibility(View.GONE);
        }
        thumbMask.setVisibility(View.GONE);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.black));
      } else {
        thumbMask.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.GONE);
        imageView.setBackgroundColor(skin.support.content.res.SkinCompatResources.getColor(context, R.color.preview_background));
      }
    }
  }

  public MediaItem getItem(int position) {
    // Returns null for any index outside the list, and callers check for it.
    if (items == null || position < 0 || position >= items.size()) {
      return null;
    }
    return items.get(position);
  }

  /**
   * The fragment implements this: a tap toggles its header and footer, and play opens the video
   * player.
   */
  public interface MediaActionListener {
    void onPlayVideo(MediaItem item);

    void onItemTap(MediaItem item);
  }
}
