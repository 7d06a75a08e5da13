/*
 * Feeds a RecyclerView with two fixed entries, a music-library shortcut at position 0 and a
 * no-music entry at position 1, followed by the music list offset by HEADER_COUNT. bindItem fills
 * each row and highlights the row equal to selectedPosition with an overlay and a scrolling title.
 * A click reports three things to the registered listener: the position, the bound music (null for
 * the fixed entries) and whether the row was already selected. It then moves the selection and
 * rebinds every row. setMusicList, insertRecentMusic and selectDefaultItem change the list or the
 * selection and trigger the same full rebind.
 */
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

public class RecommendMusicAdapter extends RecyclerView.Adapter {
   private boolean               isPaused;
   private boolean               isPlaying;
   private Context               mContext;
   private OnMusicSelectListener listener;
   private List<MusicMaterialMetaData> musicList;
   private int          selectedPosition;
   // number of fixed entries (music library, no music) shown before the list
   private int          HEADER_COUNT = 2;
   
   public RecommendMusicAdapter(Context context) {
      this.isPlaying = false;
      this.isPaused = false;
      // -1 matches no adapter position, so no row starts highlighted.
      this.selectedPosition = -1;
      this.mContext = context;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItem((RecommendMusicViewHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createItemViewHolder(parent, viewType);
   }
   
   /**
    * Holders are recycled, so every branch resets the visibility, selected state, ellipsize and
    * focus it touches; otherwise a row would keep the highlight or marquee of the item it showed
    * before.
    */
   public void bindItem(final RecommendMusicAdapter.RecommendMusicViewHolder holder, final int position) {
      if (position == this.selectedPosition) {
         holder.selectedOverlay.setVisibility(View.VISIBLE);
         holder.selectedIcon.setVisibility(View.VISIBLE);
         holder.titleText.setSelected(true);
      } else {
         holder.selectedOverlay.setVisibility(View.GONE);
         holder.selectedIcon.setVisibility(View.GONE);
         holder.titleText.setSelected(false);
      }
      // Called only with true here, so each bound row is enabled at full opacity.
      setItemEnabled(holder, true);
      MusicMaterialMetaData musicMaterialMetaData = null;
      if (position == 0) {
         holder.coverImage.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.skin_icon_music_library));
         holder.titleText.setText(holder.titleText.getResources().getString(R.string.music_library_title));
         // The fixed entries never show the check icon, even when selected; only the overlay
         // reflects their selection.
         holder.selectedIcon.setVisibility(View.GONE);
         holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
      } else if (position == 1) {
         holder.coverImage.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.skin_edit_icon_music_no));
         holder.titleText.setText(holder.titleText.getResources().getString(R.string.not_music_title));
         holder.selectedIcon.setVisibility(View.GONE);
         holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
      } else {
         // Example: adapter position 2 maps to list index 0, and position 5 maps to index 3.
         musicMaterialMetaData = this.musicList.get(position - HEADER_COUNT);
         holder.coverImage.setImageURI(FrescoUtils.getUri(musicMaterialMetaData.thumbUrl));
         holder.titleText.setText(musicMaterialMetaData.name);
         // The selected title scrolls endlessly (repeat limit -1) and is made focusable so the
         // marquee can run; other titles are cut with an ellipsis.
         if (position == this.selectedPosition) {
            holder.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.titleText.setMarqueeRepeatLimit(-1);
            holder.titleText.setFocusable(true);
         } else {
            holder.titleText.setEllipsize(TextUtils.TruncateAt.END);
            holder.titleText.setFocusable(false);
         }
      }
      final MusicMaterialMetaData boundMusic = musicMaterialMetaData;
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (RecommendMusicAdapter.this.listener != null) {
               // alreadySelected is computed before selectedPosition changes, so a second tap on
               // the same row reports true.
               RecommendMusicAdapter.this.listener.onItemSelected(position, boundMusic, RecommendMusicAdapter.this.selectedPosition == position);
            }
            // Position 0, the library shortcut, is reported but never becomes the selection; any
            // other tap moves the highlight and rebinds every row so the old highlight clears.
            if (position != 0) {
               RecommendMusicAdapter.this.selectedPosition = position;
               RecommendMusicAdapter.this.notifyDataSetChanged();
            }
         }
      });
   }
   
   /**
    * A disabled row is dimmed to 30% opacity and its highlight is recomputed from the play flags;
    * an enabled row is restored to full opacity.
    */
   private void setItemEnabled(RecommendMusicViewHolder holder, boolean enabled) {
      if ((holder == null) || (holder.mRootView == null)) {
         return;
      }
      if (enabled) {
         holder.mRootView.setEnabled(true);
         holder.mRootView.setAlpha(1.0F);
         return;
      }
      holder.mRootView.setEnabled(false);
      holder.mRootView.setAlpha(0.3F);
      updateSelectionState(holder);
   }
   
   private void updateSelectionState(RecommendMusicViewHolder holder) {
      if (holder == null) {
         return;
      }
      // The overlay and selected title stay on only when isPlaying and isPaused are both set;
      // otherwise every selection marker is hidden.
      if ((this.isPlaying) && (this.isPaused)) {
         holder.selectedOverlay.setVisibility(View.VISIBLE);
         holder.selectedIcon.setVisibility(View.GONE);
         holder.titleText.setSelected(true);
         return;
      }
      holder.selectedOverlay.setVisibility(View.GONE);
      holder.selectedIcon.setVisibility(View.GONE);
      holder.titleText.setSelected(false);
   }
   
   public RecommendMusicAdapter.RecommendMusicViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      return new RecommendMusicAdapter.RecommendMusicViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.view_recommend_music_list_item, parent, false));
   }
   
   @Override
   public int getItemCount() {
      // The two fixed entries are always counted, so a null or empty list still yields 2 rows.
      if ((this.musicList == null) || (this.musicList.isEmpty())) {
         return HEADER_COUNT;
      }
      return HEADER_COUNT + this.musicList.size();
   }
   
   /**
    * Puts the music at the top of the list and selects it, then drops the first later entry with
    * the same id. Example: [A, B, C] plus B becomes [B, A, B, C]; index 2 is removed, leaving [B,
    * A, C] with adapter position 2 selected.
    */
   public void insertRecentMusic(MusicMaterialMetaData music) {
      if (this.musicList == null) {
         this.musicList = new ArrayList<>();
      }
      String musicId;
      if (music != null) {
         this.musicList.add(0, music);
         this.selectedPosition = HEADER_COUNT;
         musicId = music.id;
         // Starting at 1 skips the entry just inserted, and the break means only the first
         // duplicate is removed.
         for (int i = 1; i < this.musicList.size(); i++) {
            if (musicId.equals(this.musicList.get(i).id)) {
               this.musicList.remove(i);
               break;
            }
         }
      }
      notifyDataSetChanged();
   }
   
   public void selectDefaultItem() {
      // HEADER_COUNT - 1 is position 1, the no-music entry.
      this.selectedPosition = HEADER_COUNT - 1;
      notifyDataSetChanged();
   }
   
   /**
    * selectedPosition is an adapter position, headers included. The list is held as passed, not copied.
    */
   public void setMusicList(List<MusicMaterialMetaData> list, int selectedPosition) {
      this.musicList = list;
      this.selectedPosition = selectedPosition;
      notifyDataSetChanged();
   }
   
   public void setOnMusicSelectListener(OnMusicSelectListener listener) {
      this.listener = listener;
   }
   
   public interface OnMusicSelectListener {
      void onItemSelected(int position, MusicMaterialMetaData music, boolean alreadySelected);
   }
   
   /**
    * Looks up the row's views once by id, so binding only sets their content; mRootView may be
    * null if the layout lacks that id, which setItemEnabled checks.
    */
   class RecommendMusicViewHolder
      extends RecyclerView.ViewHolder {
      public SimpleDraweeView coverImage;
      public View mRootView;
      public ImageView selectedIcon;
      public ImageView selectedOverlay;
      public MarqueeText titleText;
      
      public RecommendMusicViewHolder(View itemView) {
         super(itemView);
         this.mRootView = itemView.findViewById(R.id.view_recommend_music_list_item);
         this.coverImage = ((SimpleDraweeView) itemView.findViewById(R.id.recommend_music_item_cover));
         this.selectedOverlay = ((ImageView) itemView.findViewById(R.id.recommend_music_item_cover_selected));
         this.titleText = ((MarqueeText)itemView.findViewById(R.id.recommend_music_item_text));
         this.selectedIcon = ((ImageView) itemView.findViewById(R.id.recommend_music_item_cover_selected_icon));
      }
   }
}
