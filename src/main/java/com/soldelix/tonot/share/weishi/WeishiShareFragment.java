/*
 * Shows a screen with a back image and a launch button. The button opens another installed app by
 * fixed package and activity names. The back image and the back key both set a cancelled result
 * and close the screen.
 */
package com.soldelix.tonot.share.weishi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.share.AppResIds;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;

public class WeishiShareFragment extends BaseContentFragment {
  private View.OnClickListener backClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
  };

  private View.OnClickListener launchClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Launches the external app by hard-coded package and splash activity names; this fragment
      // stays open afterwards.
      MiscUtils.openApp("com.tencent.weishi", "com.tencent.oscar.module.splash.SplashActivity");
    }
  };

  @Override
  protected int getContentLayoutId() {
    return AppResIds.LayoutIds.layout_weishi_share_fragment;
  }

  @Override
  protected void onContentViewCreated(View view, Bundle savedInstanceState) {
    ImageView backImg = (ImageView) view.findViewById(AppResIds.ViewIds.iv_back);
    Button launchBtn = (Button) view.findViewById(AppResIds.ViewIds.btn_launch_app);

    backImg.setOnClickListener(backClickListener);
    launchBtn.setOnClickListener(launchClickListener);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key is handled here, in the same way as the back image.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        setResult(Activity.RESULT_CANCELED);
        finish();
        return true;
    }
    // Any other key returns false, meaning this fragment did not handle it.
    return false;
  }
}
