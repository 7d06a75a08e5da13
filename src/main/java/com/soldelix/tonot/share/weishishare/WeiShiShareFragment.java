/*
 * Full-screen fragment with a back image and a launch button. Tapping the back image or pressing
 * the back key sets RESULT_CANCELED and finishes the fragment. The launch button asks
 * MiscUtils.openApp to open another app, named by its package and activity.
 */
package com.soldelix.tonot.share.weishishare;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.uibase.frags.FullScreenFragment;

public class WeiShiShareFragment extends FullScreenFragment {

    /**
     * Cancels and finishes. onKeyDown repeats the same two steps for the hardware back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WeiShiShareFragment.this.setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };

    /**
     * The fragment stays open and sets no result, so the user can come back to it after the other
     * app.
     */
    private View.OnClickListener launchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MiscUtils.openApp("com.tencent.weishi", "com.tencent.oscar.module.splash.SplashActivity");
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_weishi_share_fragment;
    }

    /**
     * Both views must be in layout_weishi_share_fragment, or the casts or setOnClickListener calls
     * fail.
     */
    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        ImageView backImageView = (ImageView) contentView.findViewById(R.id.iv_back);
        Button launchButton = (Button) contentView.findViewById(R.id.btn_launch_app);
        backImageView.setOnClickListener(backClickListener);
        launchButton.setOnClickListener(launchClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        // Any key other than back returns false, which leaves it unhandled for other handlers.
        return false;
    }
}
