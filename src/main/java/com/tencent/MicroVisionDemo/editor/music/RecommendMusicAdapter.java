package com.tencent.MicroVisionDemo.editor.music;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.oscar.widget.MarqueeText;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.camerasdk.utils.FrescoUtils;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions 0 and 1 are fixed header rows (music library, no music); music entries start
 * at HEADER_COUNT. selectedPosition is an adapter position, -1 when nothing is selected.
 */
public class RecommendMusicAdapter extends RecyclerView.Adapter {
   private boolean               isPaused;
   private boolean               isPlaying;
   private Context               mContext;
   private OnMusicSelectListener listener;
   private List<MusicMaterialMetaData> musicList;
   private int          selectedPosition;
   // number of fixed entries (music library, no music) shown before the list
   private int          HEADER_COUNT = 2;
   
   public RecommendMusicAdapter(Context paramContext) {
      this.isPlaying = false;
      this.isPaused = false;
      this.selectedPosition = -1;
      this.mContext = paramContext;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
      bindItem((RecommendMusicViewHolder) paramViewHolder, paramInt);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
      return createItemViewHolder(paramViewGroup, paramInt);
   }
   
   /**
    * Selection visuals are applied first. The header branches then hide selectedIcon again, so a
    * selected header row shows only the overlay.
    */
   public void bindItem(final RecommendMusicAdapter.RecommendMusicViewHolder paramRecommendMusicViewHolder, final int paramInt) {
      if (paramInt == this.selectedPosition) {
         paramRecommendMusicViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
         paramRecommendMusicViewHolder.selectedIcon.setVisibility(View.VISIBLE);
         paramRecommendMusicViewHolder.titleText.setSelected(true);
      } else {
         paramRecommendMusicViewHolder.selectedOverlay.setVisibility(View.GONE);
         paramRecommendMusicViewHolder.selectedIcon.setVisibility(View.GONE);
         paramRecommendMusicViewHolder.titleText.setSelected(false);
      }
      // Rows are recycled, so enabled state and alpha are restored on every bind.
      setItemEnabled(paramRecommendMusicViewHolder, true);
      // Stays null for the two header rows, so the listener gets null metadata for positions 0 and
      // 1.
      MusicMaterialMetaData musicMaterialMetaData = null;
      if (paramInt == 0) {
         paramRecommendMusicViewHolder.coverImage.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.skin_icon_music_library));
         paramRecommendMusicViewHolder.titleText.setText(paramRecommendMusicViewHolder.titleText.getResources().getString(R.string.music_library_title));
         paramRecommendMusicViewHolder.selectedIcon.setVisibility(View.GONE);
         paramRecommendMusicViewHolder.titleText.setEllipsize(TextUtils.TruncateAt.END);
      } else if (paramInt == 1) {
         paramRecommendMusicViewHolder.coverImage.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.skin_edit_icon_music_no));
         paramRecommendMusicViewHolder.titleText.setText(paramRecommendMusicViewHolder.titleText.getResources().getString(R.string.not_music_title));
         paramRecommendMusicViewHolder.selectedIcon.setVisibility(View.GONE);
         paramRecommendMusicViewHolder.titleText.setEllipsize(TextUtils.TruncateAt.END);
      } else {
         // Shifted by the header rows. For example, position 2 reads list index 0. getItemCount
         // only exceeds HEADER_COUNT when musicList is non-empty.
         musicMaterialMetaData = this.musicList.get(paramInt - HEADER_COUNT);
         paramRecommendMusicViewHolder.coverImage.setImageURI(FrescoUtils.getUri(musicMaterialMetaData.thumbUrl));
         paramRecommendMusicViewHolder.titleText.setText(musicMaterialMetaData.name);
         // Only the selected music row scrolls its title; other rows truncate with an end
         // ellipsis.
         if (paramInt == this.selectedPosition) {
            paramRecommendMusicViewHolder.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            paramRecommendMusicViewHolder.titleText.setMarqueeRepeatLimit(-1);
            paramRecommendMusicViewHolder.titleText.setFocusable(true);
         } else {
            paramRecommendMusicViewHolder.titleText.setEllipsize(TextUtils.TruncateAt.END);
            paramRecommendMusicViewHolder.titleText.setFocusable(false);
         }
      }
      // Final copy so the click listener can capture the entry bound to this row.
      final MusicMaterialMetaData localMusicMaterialMetaData = musicMaterialMetaData;
      paramRecommendMusicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View paramAnonymousView) {
            if (RecommendMusicAdapter.this.listener != null) {
               // Runs before selectedPosition changes, so the last argument is true when the
               // already selected row is tapped again.
               RecommendMusicAdapter.this.listener.onItemSelected(paramInt, localMusicMaterialMetaData, RecommendMusicAdapter.this.selectedPosition == paramInt);
            }
            // Tapping the music library row (0) leaves the selection unchanged; tapping the no
            // music row (1) selects it.
            if (paramInt != 0) {
               int i = RecommendMusicAdapter.this.selectedPosition;
               RecommendMusicAdapter.this.selectedPosition = paramInt;
               // Full refresh so both the old and the new selected rows rebind.
               RecommendMusicAdapter.this.notifyDataSetChanged();
            }
         }
      });
   }
   
   /**
    * Skips null holders and holders whose root view was not found. Disabled rows are dimmed to 0.3
    * alpha and have their selection visuals recomputed.
    */
   private void setItemEnabled(RecommendMusicViewHolder paramRecommendMusicViewHolder, boolean paramBoolean) {
      if ((paramRecommendMusicViewHolder == null) || (paramRecommendMusicViewHolder.mRootView == null)) {
         return;
      }
      if (paramBoolean) {
         paramRecommendMusicViewHolder.mRootView.setEnabled(true);
         paramRecommendMusicViewHolder.mRootView.setAlpha(1.0F);
         return;
      }
      paramRecommendMusicViewHolder.mRootView.setEnabled(false);
      paramRecommendMusicViewHolder.mRootView.setAlpha(0.3F);
      updateSelectionState(paramRecommendMusicViewHolder);
   }
   
   /**
    * The overlay and selected title stay on only while isPlaying and isPaused are both true; every
    * other combination clears all selection visuals.
    */
   private void updateSelectionState(RecommendMusicViewHolder paramRecommendMusicViewHolder) {
      if (paramRecommendMusicViewHolder == null) {
         return;
      }
      if ((this.isPlaying) && (this.isPaused)) {
         paramRecommendMusicViewHolder.selectedOverlay.setVisibility(View.VISIBLE);
         paramRecommendMusicViewHolder.selectedIcon.setVisibility(View.GONE);
         paramRecommendMusicViewHolder.titleText.setSelected(true);
         return;
      }
      paramRecommendMusicViewHolder.selectedOverlay.setVisibility(View.GONE);
      paramRecommendMusicViewHolder.selectedIcon.setVisibility(View.GONE);
      paramRecommendMusicViewHolder.titleText.setSelected(false);
   }
   
   public RecommendMusicAdapter.RecommendMusicViewHolder createItemViewHolder(ViewGroup paramViewGroup, int paramInt) {
      return new RecommendMusicAdapter.RecommendMusicViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.view_recommend_music_list_item, paramViewGroup, false));
   }
   
   @Override
   public int getItemCount() {
      // The two header rows are always shown, even with a null or empty list.
      if ((this.musicList == null) || (this.musicList.isEmpty())) {
         return HEADER_COUNT;
      }
      return HEADER_COUNT + this.musicList.size();
   }
   
   /**
    * Puts the entry at the front and selects it at adapter position HEADER_COUNT. A null entry
    * only creates the list if needed and refreshes.
    */
   public void insertRecentMusic(MusicMaterialMetaData paramMusicMaterialMetaData) {
      if (this.musicList == null) {
         this.musicList = new ArrayList<>();
      }
      String str;
      if (paramMusicMaterialMetaData != null) {
         this.musicList.add(0, paramMusicMaterialMetaData);
         this.selectedPosition = HEADER_COUNT;
         str = paramMusicMaterialMetaData.id;
         // Starts at index 1 to skip the entry just inserted. Only the first older entry with the
         // same id is removed.
         for (int i = 1; i < this.musicList.size(); i++) {
            if (str.equals(this.musicList.get(i).id)) {
               this.musicList.remove(i);
               break;
            }
         }
      }
      notifyDataSetChanged();
   }
   
   /**
    * HEADER_COUNT - 1 is 1, the no music row.
    */
   public void selectDefaultItem() {
      this.selectedPosition = HEADER_COUNT - 1;
      notifyDataSetChanged();
   }
   
   /**
    * paramInt is an adapter position, headers included. The list is held as passed, not copied.
    */
   public void setMusicList(List<MusicMaterialMetaData> paramList, int paramInt) {
      this.musicList = paramList;
      this.selectedPosition = paramInt;
      notifyDataSetChanged();
   }
   
   public void setOnMusicSelectListener(OnMusicSelectListener paramOnMusicSelectListener) {
      this.listener = paramOnMusicSelectListener;
   }
   
   public interface OnMusicSelectListener {
      void onItemSelected(int paramInt, MusicMaterialMetaData paramMusicMaterialMetaData, boolean paramBoolean);
   }
   
   class RecommendMusicViewHolder
      extends RecyclerView.ViewHolder {
      public SimpleDraweeView coverImage;
      public View mRootView;
      public ImageView selectedIcon;
      public ImageView selectedOverlay;
      public MarqueeText titleText;
      
      public RecommendMusicViewHolder(View paramView) {
         super(paramView);
         this.mRootView = paramView.findViewById(R.id.view_recommend_music_list_item);
         this.coverImage = ((SimpleDraweeView) paramView.findViewById(R.id.recommend_music_item_cover));
         this.selectedOverlay = ((ImageView) paramView.findViewById(R.id.recommend_music_item_cover_selected));
         this.titleText = ((MarqueeText)paramView.findViewById(R.id.recommend_music_item_text));
         this.selectedIcon = ((ImageView) paramView.findViewById(R.id.recommend_music_item_cover_selected_icon));
      }
   }
}
