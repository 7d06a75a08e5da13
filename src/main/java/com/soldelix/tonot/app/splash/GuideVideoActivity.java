/*
 * Full-screen activity that plays a guide video from a raw resource, with a mute toggle and a
 * button that skips to the main screen. The player is created when the content view is built and
 * follows the activity lifecycle. It pauses in onPause, resumes only if this activity paused it,
 * and is reset in onDestroy. Leaving through the button stores 2 under config key 278, and
 * SplashActivity reads that value to decide whether to show this guide again.
 */
package com.soldelix.tonot.app.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.gallery.util.GalleryVideoPlayer;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonotweishi.R;

public class GuideVideoActivity extends AppActivity {
  private RelativeLayout guideVideoContainer;
  private ImageView muteSwitch;
  private Button quickOpenButton;
  private GalleryVideoPlayer videoPlayer;
  /**
   * True only between an onPause that paused the player and the following onResume, so resume is
   * never called on a player this activity did not pause.
   */
  private boolean isPlayerPaused;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_guide_video;
  }

  @Override
  protected void onCreateContent(FrameLayout root, Bundle savedInstanceStat) {
    hiddenStatusBar();
    quickOpenButton = root.findViewById(R.id.btn_quick_open);
    muteSwitch = root.findViewById(R.id.iv_mute_switch);
    guideVideoContainer = root.findViewById(R.id.guide_video_container);
    muteSwitch.setOnClickListener(view -> toggleMute());
    quickOpenButton.setOnClickListener(view -> {
      // Disabled first so a second tap cannot start MainActivity twice.
      quickOpenButton.setEnabled(false);
      goToMainAndFinish();
    });
    playGuideVideo();
    // Must follow playGuideVideo, which creates videoPlayer, so the icon reflects its initial mute
    // state.
    muteSwitch.setImageResource(videoPlayer.isMuted() ? R.drawable.icon_mute : R.drawable.icon_unmute);
  }

  private void playGuideVideo() {
    // An android.resource URI that addresses a resource in this package by its numeric id.
    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131558406");
    if (videoPlayer == null) {
      // Created lazily and reused if this method runs again.
      videoPlayer = new GalleryVideoPlayer(this, ImageView.ScaleType.CENTER_CROP);
    }
    videoPlayer.play(guideVideoContainer, uri, null, true);
  }

  private void toggleMute() {
    if (muteSwitch == null || videoPlayer == null) {
      return;
    }
    if (videoPlayer.isMuted()) {
      videoPlayer.unmute();
    } else {
      videoPlayer.mute();
    }
    // The icon is set from the state read after the toggle; for example, muting makes isMuted true
    // and shows icon_mute.
    muteSwitch.setImageResource(videoPlayer.isMuted() ? R.drawable.icon_mute : R.drawable.icon_unmute);
  }

  private void goToMainAndFinish() {
    // The store is initialized before use because this may be its first access in the process.
    AppConfigStore.initialize();
    // SplashActivity shows the guide only while key 278 is below 2, so writing 2 marks the guide
    // as seen.
    AppConfigStore.getInstance().setInt(278, 2);
    Intent intent = new Intent();
    intent.setClass(this, MainActivity.class);
    startActivity(intent);
    finish();
    // Called after startActivity and finish so the switch fades instead of using the default
    // animation.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (videoPlayer != null) {
      videoPlayer.pause();
      isPlayerPaused = true;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (videoPlayer != null && isPlayerPaused) {
      videoPlayer.resume();
      isPlayerPaused = false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (videoPlayer != null) {
      // Releases the player when the activity is destroyed.
      videoPlayer.reset();
    }
  }
}
