/*
 * Screen shown while a bind waits for the user to confirm it. After the first layout pass it sizes
 * the demonstrator image to the content width. While visible it waits for BindResultEvent and
 * finishes with RESULT_OK on success or 272 on failure. Cancel disconnects and returns
 * RESULT_CANCELED, and BindGlassFragment maps each of these three outcomes differently.
 */
package com.soldelix.tonot.app.glassbind;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.app.LQApplication;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.glass.BindResultEvent;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NeedUserConfirmFragment extends BaseContentFragment {

    @BindView(R.id.iv_bind_confirm_demonstrator)
    ImageView mDemonstrator;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_need_user_confirm;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();

        // Sizing waits for layout, because the content width is 0 until the view has been
        // measured.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed first, so it runs once and the layout-param change below does not trigger it
            // again.
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            int width = mContentView.getWidth();
            // Keeps a 978:669 aspect ratio with integer division: a width of 978 gives 669, and
            // 1080 gives 738.
            int height = width * 669 / 978;

            // The cast requires the image's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDemonstrator.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mDemonstrator.setLayoutParams(layoutParams);
        }
    };

    @OnClick(R.id.btn_cancel)
    protected void onClickCancel() {
        AppLogger.i("NeedUserConfirmFragment", "onClickCancel");
        DeviceManager.getInstance().disconnect();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.tv_connect_tips)
    public void onClickConnectTips() {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://help.glassvendor.example") + "/#/help1");
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        startFragment(fragment);

    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();

        // Registered only while visible; onFragmentInvisible unregisters before calling super.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFragmentInvisible(AppFragment appFragment) {
        EventBus.getDefault().unregister(this);

        super.onFragmentInvisible(appFragment);
    }

    @Override
    public void onStop() {
        super.onStop();

        // A backgrounded app with no child screen counts as a cancel and disconnects.
        if(!LQApplication.isAppOnForeground() && !hasChild()) {
            onClickCancel();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindFinished(BindResultEvent event) {
        if (getActivity() == null) return;

        // Marks a first binding only when the device was not already bonded.
        if (event.success && !event.alreadyBonded) {
            AppConfigStore.ensureInitialized();
            AppConfigStore.getStore().setInt(277, 1);
        }

        // 272 is neither OK nor CANCELED, so BindGlassFragment shows its failure screen for it.
        setResult(event.success ? Activity.RESULT_OK : 272);
        finish();
    }

}
