/*
 * Hosts a single fragment whose class name, arguments and title arrive in the launching intent,
 * above a cut-music bar set to the video duration. It listens on the event center. A
 * music-selected event closes the screen, and MusicLibrary events carrying a MusicMaterialMetaData
 * rebind the cut-music bar, but only while the activity is resumed. onPause stops playback and
 * clears the shared MusicPlayState selection, onResume re-enables auto play, and onDestroy drops
 * every subscription.
 */
package com.tencent.MicroVisionDemo.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import com.tencent.MicroVisionDemo.music.vm.CutMusicBar;
import com.tencent.MicroVisionDemo.music.vm.MusicPlayState;
import com.tencent.component.utils.event.DataSource;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSubscriber;
import com.tencent.component.utils.event.ThreadMode;
import com.tencent.oscar.widget.TitleBarView;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.data.MusicMaterialMetaData;

public class CategoryDetailActivity extends FragmentActivity
      implements EventSubscriber {
   public static final String BUNDLE_NAME = "CategoryDetail";
   public static final String DURATION = "Duration";
   public static final String FRAGMENT_NAME = "FragmentName";
   public static final String TITLE_NAME = "Title";
   private Fragment      fragment;
   private CutMusicBar   cutMusicBar;
   /**
    * Set before super.onResume and cleared in onPause; MusicLibrary events that arrive while it is
    * false are ignored.
    */
   private boolean       resumed;
   private TitleBarView  titleBar;
   private int mVideoDuration;

   private void initViews() {
      this.titleBar = ((TitleBarView) findViewById(R.id.tbv_music_category_detail_title));
      // The bar is built around a ViewStub found in the content view, so initViews must run after
      // setContentView.
      this.cutMusicBar = new CutMusicBar((ViewStub) findViewById(R.id.cut_music_bar_stub));
      this.cutMusicBar.init();
   }

   private void registerEventBus() {
      EventCenter.getInstance().register(this, ThreadMode.MainThread,
            new DataSource("EVENT_MUSIC_SELECTED_2"), 0);   //监听选择音乐事件
      DataSource musicLibrarySource = new DataSource("MusicLibrary");
      EventCenter.getInstance().register(this, ThreadMode.MainThread, musicLibrarySource, 0);
      // Two registrations on the same source subscribe to event codes 0 and 2, which
      // eventMainThread handles the same way.
      EventCenter.getInstance().register(this, ThreadMode.MainThread, musicLibrarySource, 2);
   }

   private void setupTitleBarListener() {
      this.titleBar.setOnElementClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            if (view.getId() == R.id.iv_title_bar_back) {
               CategoryDetailActivity.this.finish();
            }
         }
      });
   }

   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.layout_music_category_detail);
      initViews();
      setupTitleBarListener();
      registerEventBus();
      String fragmentName;//fragment的类名
      String title;
      Bundle arguments;
      FragmentManager fragmentManager;
      Intent intent = getIntent();
      if (intent != null) {
         // These extra keys are the same strings as the public constants FRAGMENT_NAME,
         // TITLE_NAME, DURATION and BUNDLE_NAME.
         fragmentName = intent.getStringExtra("FragmentName");
         title = intent.getStringExtra("Title");
         if ((this.titleBar != null) && (!TextUtils.isEmpty(title))) {
            this.titleBar.setTitle(title);
         }
         // A missing duration becomes 0.
         this.mVideoDuration = intent.getIntExtra("Duration", 0);
         this.cutMusicBar.setDuration(this.mVideoDuration);
         arguments = intent.getBundleExtra("CategoryDetail");
         fragmentManager = getSupportFragmentManager();
         // After a recreate, the fragment manager restores the old fragment, so a new one is added
         // only when the container is empty and both arguments and a class name were passed;
         // without the check a second copy would be stacked.
         this.fragment = fragmentManager.findFragmentById(R.id.fragment_container);
         if ((this.fragment == null) && (arguments != null) && (!TextUtils.isEmpty(fragmentName))) {
            this.fragment = Fragment.instantiate(this, fragmentName, arguments);
            fragmentManager.beginTransaction().add(R.id.fragment_container, this.fragment).commit();
         }
      }
   }

   protected void onDestroy() {
      // One call removes all three registrations made in registerEventBus.
      EventCenter.getInstance().unregister(this);
      super.onDestroy();
   }

   public void eventAsync(Event event) {
   }

   public void eventBackgroundThread(Event event) {
   }

   public void eventMainThread(Event event) {
      if (isFinishing()) {
         return;
      }
      // Any event on this source finishes the screen, whatever its code or payload.
      if (event.source.getName().equals("EVENT_MUSIC_SELECTED_2")) {   //选择音乐回调
         try {
            if (!isFinishing()) {
               finish();
            }
            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }
      // Codes 0 and 2 both rebind the cut-music bar to the music in the event payload; other
      // payloads fall through and do nothing.
      if ("MusicLibrary".equals(event.source.getName()) && this.resumed) {
         switch (event.what) {
         case 0:
            if (event.params instanceof MusicMaterialMetaData) {
               if (this.cutMusicBar == null) {
                  break;
               }
               this.cutMusicBar.bindMusic((MusicMaterialMetaData) event.params);
               return;
            }
            break;
         case 2:
            if (event.params instanceof MusicMaterialMetaData) {
               if (this.cutMusicBar != null) {
                  this.cutMusicBar.bindMusic((MusicMaterialMetaData) event.params);
                  return;
               }
            }
            break;
         }
      }
   }

   public void eventPostThread(Event event) {
   }

   protected void onPause() {
      super.onPause();
      if (this.cutMusicBar != null) {
         // Playback is paused and auto play switched off while the screen is not in front;
         // onResume turns auto play back on.
         this.cutMusicBar.pausePlayback();
         this.cutMusicBar.setAutoPlay(false);
      }
      MusicPlayState.notifyListenerRefresh();
      MusicPlayState.clearSelection();
      this.resumed = false;
   }

   protected void onResume() {
      this.resumed = true;
      super.onResume();
      if (this.cutMusicBar != null) {
         this.cutMusicBar.setAutoPlay(true);
      }
   }

   protected void onStop() {
      super.onStop();
   }
}
