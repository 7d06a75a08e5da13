/*
 * Hosts the main screen and applies the app skin. On start it registers with EventBus, applies the
 * skin and adds a MainFragment to the layout if none is present yet; on stop it unregisters. Skin
 * refreshes run on a SkinEvent, or on a GlassBindStateEvent that reports the device as bound. Key
 * presses go to the fragment first. Destroying the activity disconnects the device.
 */
package com.soldelix.tonot.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.soldelix.tonot.common.events.device.GlassBindStateEvent;
import com.soldelix.tonot.common.events.device.SkinEvent;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.activities.AppActivity;
import com.soldelix.tonotweishi.R;
import com.winom.olog.Log;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;

public class MainActivity extends AppActivity {
    private static final String TAG = "MainActivity";
    /**
     * Two-character codes that resolveSkinName compares against characters 5 and 6 of the device
     * skin code.
     */
    private static final List<String> CONY_CODES = Arrays.asList("A2", "Z2");
    private static final List<String> BROWN_CODES = Arrays.asList("A1", "Z1");
    private static final List<String> WS_CODES = Arrays.asList("A0", "A5", "A8", "A9", "Z3", "Z4", "AA");
    private MainFragment mMainFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreateContent(FrameLayout contentView, Bundle savedInstanceState) {
        Log.i(TAG, "ble open count: %d", GlassCore.getPrefs().getBleOpenCount());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so events reach the activity only
        // while it is started.
        EventBus.getDefault().register(this);
        // The event argument is never read, so null is passed for a direct refresh.
        refreshSkin(null);
        showStatusBar();

        // After recreation the FragmentManager may already hold the restored fragment; reusing it
        // avoids stacking a second MainFragment in the same container.
        mMainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.rl_main_fragment);
        if (null == mMainFragment) {
            mMainFragment = new MainFragment();
            mMainFragment.setRootFragInScreen(true);
            mMainFragment.setFragmentVisible();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.rl_main_fragment, mMainFragment);
            ft.commit();
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSkinOnBinded(@Nullable GlassBindStateEvent event) {
        // Unbind events and a null event are ignored; only a transition to bound reloads the skin.
        if (event != null && event.bound) {
            refreshSkin(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSkin(SkinEvent event) {
        // Both operands are the same literal, so this test is always true and every call loads the
        // "ws" skin and returns here.
        if ("weishi".equals("weishi")) {
            //微视版本只有微视皮肤
            SkinCompatManager.getInstance().loadSkin("ws", 2);
            return;
        }
        String address = DeviceManager.getInstance().getAddress();
        String skinCode = DeviceManager.getInstance().getSkinCode();
        final boolean isEmptyAddress = TextUtils.isEmpty(address);
        final boolean isEmptySkinCode = TextUtils.isEmpty(skinCode);
        if (isEmptyAddress || isEmptySkinCode) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
            return;
        }
        String skinName = resolveSkinName(skinCode);
        if (TextUtils.isEmpty(skinName)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin(skinName, 2);
        }
    }

    @Nullable
    private String resolveSkinName(String skinCode) {
        if (TextUtils.isEmpty(skinCode)) {
            return null;
        }

        // The skin code must be at least 7 characters or substring throws; for a code whose
        // characters 5 and 6 are "A1" the result is "brown", and an unknown pair gives null.
        String skinVersion = skinCode.substring(5, 7);
        if (BROWN_CODES.contains(skinVersion)) {
            return "brown";
        } else if (CONY_CODES.contains(skinVersion)) {
            return "cony";
        } else if (WS_CODES.contains(skinVersion)) {
            return "ws";
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest launch intent
        // rather than the one that created the activity.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; the default activity handling runs only when the
        // fragment returns false.
        return mMainFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mMainFragment.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //不管app进程死掉，就彻底舍弃该连接
        DeviceManager.getInstance().disconnect();
    }
}
