/*
 * Launch screen that waits 200 ms and then opens either the guide video or the main activity.
 * shouldShowGuide makes the choice. When the stored version name equals a fixed literal, it clears
 * that name, sets config key 278 to 2 and skips the guide. Otherwise it shows the guide while the
 * key is below 2. Back presses are swallowed while the splash is visible.
 */
package com.soldelix.tonot.app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.soldelix.tonot.app.prefs.AppPrefs;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonotweishi.R;

public class SplashActivity extends AppActivity {
  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void onCreateContent(FrameLayout root, Bundle savedInstanceStat) {
    // Decided once, when the content is created; the screen it opens then decides what comes next.
    if (shouldShowGuide()) {
      delayToGuideVideo();
    } else {
      delayToMain();
    }
  }

  private void delayToGuideVideo() {
    // The Handler belongs to the main thread's looper, so the switch runs on the UI thread after
    // 200 ms and the splash finishes itself.
    new Handler().postDelayed(() -> {
      Intent intent = new Intent();
      intent.setClass(this, GuideVideoActivity.class);
      startActivity(intent);
      finish();
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }, 200);
  }

  private void delayToMain() {
    // Unlike the guide, this path writes no config value.
    new Handler().postDelayed(() -> {
      Intent intent = new Intent();
      intent.setClass(this, MainActivity.class);
      startActivity(intent);
      finish();
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }, 200);
  }
  /**
   * 是否需要展示视频
   */
  private boolean shouldShowGuide()
  {
    boolean showGuide=false;
    // Returns "" when nothing is stored, which never equals the literal checked below.
    String versionOld=AppPrefs.getString("app_version_name", "");//上次打开的版本
    if("1.1.1.7".equals(versionOld))
    {
      // The name is cleared and key 278 set to 2, so later launches skip this branch and, since 2
      // is not below 2, skip the guide too.
      AppPrefs.putString("app_version_name", "");
      AppConfigStore.getInstance().setInt(278, 2);
    }
    else
    {
      //是否显示过 引导视频
      if(AppConfigStore.getInstance().getInt(278, 0) < 2)
      {
        showGuide=true;
      }
    }
    return showGuide;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning true consumes back presses so the pending switch cannot be cut short; other keys
      // use the default handling.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
