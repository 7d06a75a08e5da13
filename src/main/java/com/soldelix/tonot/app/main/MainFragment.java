/*
 * Runs the three-tab main screen: a non-swipeable pager with gallery, glass and settings pages,
 * plus a tab bar and a slot for a child confirm panel. It tracks which page is current and
 * forwards visibility to it, and it asks for confirmation before leaving the gallery while it
 * syncs. While the screen is visible it polls the device media count every five seconds and shows
 * a new-media dot when the count is above zero. On connect or when shown it may run a firmware
 * version check; if the upgrade prompt cannot appear at that moment, a stored flag makes it retry
 * on the next visible-and-connected pass.
 */
package com.soldelix.tonot.app.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.beltefen.iot_libs.d.h;
import com.soldelix.tonot.app.prefs.AppPrefs;
import com.soldelix.tonot.app.glassbind.QuickStartFragment;
import com.soldelix.tonot.app.glassmanage.SetPasswordFragment;
import com.soldelix.tonot.app.upgrade.CheckVersionFragment;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.device.MediaCountEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.media.MediaSyncFinishedEvent;
import com.soldelix.tonot.common.events.AddMediaEvent;
import com.soldelix.tonot.common.events.media.AllSyncFinishedEvent;
import com.soldelix.tonot.gallery.ui.ChildFragmentListener;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.event.Size;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.MediaCountScene;
import com.soldelix.tonot.sdk.sync.fota.UpdateModule;
import com.soldelix.tonot.sdk.sync.fota.VersionCheckTask;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.widget.CustomViewPager;
import com.soldelix.tonotweishi.R;
import com.winom.olog.Log;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainFragment extends BaseContentFragment implements ChildFragmentListener {
    private static final String TAG = "MainFragment";

    @BindView(R.id.tab_gallery)
    RelativeLayout mTabGallery;
    @BindView(R.id.tab_glass)
    RelativeLayout mTabGlass;
    @BindView(R.id.tab_settings)
    RelativeLayout mTabSettings;
    @BindView(R.id.vp_three_pages)
    CustomViewPager mViewPager;
    @BindView(R.id.fl_confirm_container)
    FrameLayout mConfirmLayout;
    @BindView(R.id.iv_new_media_remind)
    ImageView mIvNewRemind;
    /**
     * Indexed by pager position; entries stay null until instantiateItem caches the page, so every
     * reader checks for null first.
     */
    private BasePageFragment[] mPageFragments = new BasePageFragment[3];
    /**
     * Position of the page currently shown, 0 gallery, 1 glass, 2 settings; onPageSelected reads
     * it as the old page before overwriting it.
     */
    private int mCurrentPosition = 0;
    /**
     * 用于保存tab切换时待切换的目标位置
     */
    private int mPendingTabPosition = -1;

    /**
     * Non-null exactly while polling runs; the start and stop methods use it to avoid double
     * subscription.
     */
    private Subscription mMediaCountSubscription = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onContentViewCreated(View innerView, Bundle savedInstanceState) {
        setFinishOnKeyBack(false);
        // EventBus throws when the same subscriber registers twice, so the check skips
        // registration if onAttach already did it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onViewsBound() {
        mConfirmLayout.setVisibility(View.GONE);
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager());
        //viewPager禁用swipe手势
        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of any of the three pages, so every page stays alive
        // and keeps its state while hidden.
        mViewPager.setOffscreenPageLimit(3);

        initTabs();

        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        // A known device address opens the gallery; without one the glass page is shown first.
        if (!TextUtils.isEmpty(DeviceManager.getInstance().getAddress())) {
            mCurrentPosition = 0;
        } else {
            mCurrentPosition = 1;
        }
        // The tab highlight is set directly here, then the pager jumps without animation.
        updateTabSelection(mCurrentPosition);
        mViewPager.setCurrentItem(mCurrentPosition, false);
    }

    private void initTabs() {
        // Each tab's tag carries its pager position, which the shared click listener reads back.
        mTabGallery.setTag(0);
        mTabGlass.setTag(1);
        mTabSettings.setTag(2);

        mTabGallery.setOnClickListener(mTabClickListener);
        mTabGlass.setOnClickListener(mTabClickListener);
        mTabSettings.setOnClickListener(mTabClickListener);
    }

    private void updateTabSelection(int position) {
        // Views may already be unbound by the time this runs, in which case nothing is changed.
        if (mTabGallery == null || mTabGlass == null || mTabSettings == null) {
            return;
        }
        switch (position) {
            case 0: {
                mTabGallery.setSelected(true);
                mTabGlass.setSelected(false);
                mTabSettings.setSelected(false);
                break;
            }
            case 1: {
                mTabGallery.setSelected(false);
                mTabGlass.setSelected(true);
                mTabSettings.setSelected(false);
                break;
            }
            case 2: {
                mTabGallery.setSelected(false);
                mTabGlass.setSelected(false);
                mTabSettings.setSelected(true);
                break;
            }
            default:
                break;
        }
    }

    private boolean shouldConfirmSwitch(int newPosition) {
        // Confirmation is needed only when leaving the gallery (position 0) while it syncs; for
        // example current 0, target 2 and syncing gives true, while current 1 gives false whatever
        // the target.
        if (mCurrentPosition == newPosition) {
            return false;
        }
        if (mCurrentPosition != 0) {
            return false;
        }
        if (null == mPageFragments[mCurrentPosition]) {
            return false;
        }
        // Slot 0 is always created as a GalleryPageFragment by the adapter, which makes this cast
        // hold.
        return ((GalleryPageFragment) mPageFragments[mCurrentPosition]).isSyncing();
    }

    private void showSwitchConfirmDialog() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_switch_confirm_title));
        dialog.setFirstChoice(getString(R.string.str_continue), R.style.first_choice_no_shadow);
        dialog.setAnotherChoice(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
        dialog.setCheckbox(getString(R.string.str_no_remind), R.style.normal_checkbox, false);
        // The answer comes back in onFragmentFinish under request_code_switch_tab_confirm, and the
        // checkbox state arrives in the extra bundle.
        startFragmentForResult(R.id.request_code_switch_tab_confirm, dialog);
    }

    /**
     * 蓝牙状态发生变化
     *
     * @param event 蓝牙状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // On connect the media count is fetched at once instead of waiting for the next polling
        // tick.
        if (event.newState == BluetoothHelper.BluetoothState.STATE_CONNECTED) {
            requestMediaCount();
            // 检查版本
            if (isFragmentVisible()) {
                Log.i(TAG, "gattStateChange to connected, check version");
                checkNewVersion();
            }
            // 在连接蓝牙或设备重连的时候切换到媒体同步界面。
            if (event.oldState == BluetoothHelper.BluetoothState.STATE_BINDING &&
                    mCurrentPosition == 1) {
                // The glass page is marked visible before the jump; onPageSelected then hides it
                // again and shows the gallery.
                if (mPageFragments[mCurrentPosition] != null) {
                    mPageFragments[mCurrentPosition].setRootFragInScreen(true);
                    mPageFragments[mCurrentPosition].setFragmentVisible();
                }
                mViewPager.setCurrentItem(0);
            }
        } else if (event.oldState == BluetoothHelper.BluetoothState.STATE_CONNECTED &&
                event.newState == BluetoothHelper.BluetoothState.STATE_IDLE) {
            // 设备断开连接，关闭提醒点
            updateNewRemindVisibility(0);
        }
    }

    /**
     * 展示快速入门
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenQuickStart(AddMediaEvent event) {
        // The event is not read, which is why showQuickStartIfFirstTime can pass null.
        startFragment(new QuickStartFragment());
    }

    /**
     * 媒体同步完成
     *
     * @param event 同步完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaSyncFinish(AllSyncFinishedEvent event) {
        // A full sync leaves nothing new, so the dot is hidden without asking the device.
        updateNewRemindVisibility(0);
    }

    /**
     * 媒体同步完成
     *
     * @param event 同步完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaSyncFinish(MediaSyncFinishedEvent event) {
        // Unlike the AllSyncFinishedEvent handler, this one queries the device count again instead
        // of clearing the dot.
        requestMediaCount();
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
            // The outgoing page is hidden using the old mCurrentPosition, which is why the field
            // is updated only afterwards.
            if (mPageFragments[mCurrentPosition] != null) {
                mPageFragments[mCurrentPosition].setRootFragInScreen(false);
                mPageFragments[mCurrentPosition].setFragmentInvisible();
            }
            if (mPageFragments[0] != null) {
                // The gallery gets the flag set to true whenever another page is shown and false
                // when it is shown itself.
                if (position != 0) {
                    ((GalleryPageFragment) mPageFragments[0]).setSyncStateFlag(true);
                } else {
                    ((GalleryPageFragment) mPageFragments[0]).setSyncStateFlag(false);
                }
            }
            mCurrentPosition = position;

            // The new page is shown only if this fragment itself is visible; otherwise
            // onFragmentVisible shows it later.
            if (mPageFragments[mCurrentPosition] != null && isFragmentVisible()) {
                mPageFragments[mCurrentPosition].setRootFragInScreen(true);
                mPageFragments[mCurrentPosition].setFragmentVisible();
            }

            if (position != 0) {
                //非照片页显示时不允许页面上有批量操作存在
                mConfirmLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onChildAttached(Fragment fragment) {
        if (fragment != null) {
            // The child fragment takes the confirm container and the container is made visible; a
            // null child leaves both unchanged.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_confirm_container, fragment).commit();
            mConfirmLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChildDetached(Fragment fragment) {
        // The container is hidden whichever child detaches, since the argument is not read.
        mConfirmLayout.setVisibility(View.GONE);
    }

    private void checkNewVersion() {
        // The version callback is registered only when a forced check is due; the work is done on
        // an io thread.
        if (VersionCheckTask.isForceCheck()) {
            // 开始版本检查
            Observable.just("check")
                    .observeOn(Schedulers.io())
                    .subscribe(s -> UpdateModule.getInstance(getActivity()).registerVersionCallback(mRomUpdateListener));
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Quick start, polling and the current page are handled on every show; the version check
        // and pending prompt need a connected device.
        showQuickStartIfFirstTime();
        startMediaCountPolling();
        if (DeviceManager.getInstance().isConnected()) {
            Log.i(TAG, "onFragmentVisible, check version");
            checkNewVersion();
            checkPendingUpgradePrompt();
        }
        // 通知当前页面可见
        if (mPageFragments[mCurrentPosition] != null && !mPageFragments[mCurrentPosition].isFragmentVisible()) {
            mPageFragments[mCurrentPosition].setRootFragInScreen(true);
            mPageFragments[mCurrentPosition].setFragmentVisible();
        }
    }

    @Override
    protected void onFragmentInvisible(AppFragment initiator) {
        super.onFragmentInvisible(initiator);
        // Polling stops while hidden, so no count requests go out for an unseen screen.
        stopMediaCountPolling();
        // 通知当前页面不可见
        if (mPageFragments[mCurrentPosition] != null) {
            mPageFragments[mCurrentPosition].setFragmentInvisible();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 监听版本更新
    private VersionCheckTask.VersionCallback mRomUpdateListener = new VersionCheckTask.VersionCallback() {
        @Override
        public void onVersionReceived(String packageId) {
            // A detached fragment ignores the result.
            if (getActivity() == null) {
                return;
            }
            if (!TextUtils.isEmpty(packageId)) {
                String version = DeviceManager.getInstance().getRomVersion();
                // Only an exact match with the device's current ROM version clears the stored
                // new-ROM flag, written as the string "false".
                if (packageId.equals(version)) {
                    // 设备已是该版本，清除新固件标记
                    GlassCore.getPrefs().putString("update_has_new_rom", Boolean.toString(false), true);
                }
            }
        }

        @Override
        public void onSuccess(h rom) {
            // The callback unregisters itself on success and on failure, so each check delivers
            // one result; only a non-null rom triggers the prompt.
            UpdateModule.getInstance(getActivity()).unregisterVersionCallback(mRomUpdateListener);
            if (null != rom) {
                showUpgradePrompt();
            }
        }

        @Override
        public void onFailure(@Nullable BleException error) {
            UpdateModule.getInstance(getActivity()).unregisterVersionCallback(mRomUpdateListener);
        }
    };

    private class MainPagerAdapter extends FragmentPagerAdapter {
        private MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BasePageFragment fragment;
            // 依次返回tab项所对应的Fragment
            switch (position) {
                case 0: {
                    Bundle argument = new Bundle();
                    argument.putString("query_source_type", "gallery_source_glass");
                    argument.putInt("query_media_type", 3);
                    fragment = new GalleryPageFragment();
                    fragment.setArguments(argument);
                    break;
                }
                case 1: {
                    fragment = new GlassPageFragment();
                    break;
                }
                default:
                    fragment = new SettingPageFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager restored instead of calling
            // getItem, so pages are cached here to keep mPageFragments filled after recreation.
            BasePageFragment fragment = (BasePageFragment) super.instantiateItem(container, position);
            // Only the current page, and only while this fragment is visible, is marked visible;
            // the others are marked as not root on screen.
            if (mCurrentPosition == position && isFragmentVisible()) {
                fragment.setRootFragInScreen(true);
                fragment.setFragmentVisible();
            } else {
                fragment.setRootFragInScreen(false);
            }

            mPageFragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPendingTabPosition = (int) v.getTag();
            // The preference holds the user's "no remind" choice; while it is false the prompt
            // stays enabled.
            final boolean isRemindForSwitch = !AppPrefs.getBoolean("switch_under_sync_tips_no_remind", false);
            final boolean isPendingUpload = DeviceManager.getInstance().isPendingUpload();
            // The tab switches at once if an upload is pending, if no confirmation is needed, or
            // if the user opted out of reminders; only otherwise the dialog appears.
            if (isPendingUpload || !shouldConfirmSwitch(mPendingTabPosition) || !isRemindForSwitch) {
                mViewPager.setCurrentItem(mPendingTabPosition, false);
            } else {
                showSwitchConfirmDialog();
            }
        }
    };

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle data, Bundle extra) {
        if (requestCode == R.id.request_code_set_password && resultCode == Activity.RESULT_OK) {
            startFragment(new SetPasswordFragment());
        } else if (requestCode == R.id.request_code_switch_tab_confirm && resultCode == Activity.RESULT_OK) {
            // Without a pending tab, or after the views are unbound, the confirm result is
            // dropped.
            if (null == mViewPager || mPendingTabPosition == -1) {
                return;
            }
            // The checkbox state is stored before switching, so ticking "no remind" skips the
            // dialog on later clicks.
            AppPrefs.putBoolean("switch_under_sync_tips_no_remind", extra.getBoolean("checkbox_is_checked", false));
            mViewPager.setCurrentItem(mPendingTabPosition, false);
        } else if (requestCode == R.id.request_code_rom_upgrade && resultCode == Activity.RESULT_OK) {
            startFragment(new CheckVersionFragment());
        }
        super.onFragmentFinish(requestCode, resultCode, data, extra);
    }

    private void showQuickStartIfFirstTime() {
        if (getActivity() == null) {
            // Fragment没有关联到Activity
            return;
        }
        int showQuickStart = AppConfigStore.getInstance().getInt(279, 0);
        // Config entry 279 below 1 opens quick start and is then set to 1, so it shows once per
        // stored value.
        if (showQuickStart < 1) {
            onOpenQuickStart(null);
            // 更新showQuickStart值
            AppConfigStore.getInstance().setInt(279, 1);
        }
    }

    private void checkPendingUpgradePrompt() {
        int pendingUpgradePrompt = AppConfigStore.getInstance().getInt(280, 0);
        // A value of 1 in config entry 280 marks a prompt that could not be shown earlier.
        if (pendingUpgradePrompt == 1) {
            // 尝试展示升级提醒
            showUpgradePrompt();
        }
    }

    private void showUpgradePrompt() {
        // The prompt needs an attached activity and no child fragment on top; if either fails,
        // entry 280 is set to 1 for a retry, and a shown prompt clears it to 0.
        if (getActivity() != null && !hasChild()) {
            AppConfigStore.getInstance().setInt(280, 0);
            Log.i(TAG, "show upgrade prompt succeed!");
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setTitle(getString(R.string.str_new_rom_download_tips));
            dialog.setFirstChoice(getString(R.string.str_go_upgrade_now), R.style.first_choice_no_shadow);
            dialog.setAnotherChoice(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(R.id.request_code_rom_upgrade, dialog);
        } else {
            Log.i(TAG, "show upgrade prompt failed!");
            AppConfigStore.getInstance().setInt(280, 1);
        }
    }

    private void startMediaCountPolling() {
        if (null == mMediaCountSubscription) {
            // The first tick comes 5000 ms after subscribing and then every 5000 ms, all on the
            // main thread.
            mMediaCountSubscription = Observable.interval(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            requestMediaCount();
                        }
                    });
        }
    }

    private void stopMediaCountPolling() {
        if (null != mMediaCountSubscription) {
            // Clearing the field after unsubscribing lets the next startMediaCountPolling create a
            // new subscription.
            mMediaCountSubscription.unsubscribe();
            mMediaCountSubscription = null;
        }
    }

    @SuppressLint("CheckResult")
    private void requestMediaCount() {
        // When disconnected the count is reported as zero, which also hides the dot.
        if (!DeviceManager.getInstance().isConnected()) {
            Log.i(TAG, "glass is disConnected");
            updateMediaCount(null);
            return;
        }
        if (mPageFragments[0] != null && ((GalleryPageFragment)mPageFragments[0]).isSyncing()) {
            // 同步中不请求媒体数量
            return;
        }
        Log.i(TAG, "request media count");
        // MediaCountScene runs as a callable on an io thread and its result comes back on the main
        // thread; an error is handled like a disconnected device.
        Observable.fromCallable(new MediaCountScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onMediaCountReceived((Size) o);
                    }

                    public void onMediaCountReceived(Size size) {
                        Log.i(TAG, "receive MediaCountInfo succeed");
                        updateMediaCount(size);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i(TAG, "receive MediaCountInfo failed: %s", throwable);
                        updateMediaCount(null);
                    }
                });
    }

    private void updateMediaCount(Size mediaCountInfo) {
        int newMediaCount = 0;
        if (null == mediaCountInfo) {
            EventBus.getDefault().post(new MediaCountEvent(0, 0));
        } else {
            // The two Size fields are passed on as the event's two counts and their sum drives the
            // dot; for width 3 and height 2 the event carries (3, 2) and the sum 5 shows the dot.
            newMediaCount = mediaCountInfo.width + mediaCountInfo.height;
            EventBus.getDefault().post(new MediaCountEvent(mediaCountInfo.width, mediaCountInfo.height));
        }
        updateNewRemindVisibility(newMediaCount);
    }

    private void updateNewRemindVisibility(int newMediaCount) {
        if (mIvNewRemind == null) {
            return;
        }
        // Views may already be unbound when an event or poll lands, so a null view is skipped.
        mIvNewRemind.setVisibility(newMediaCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean interceptKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the current page only if it exists and is visible; otherwise the base
        // fragment handles them.
        return null != mPageFragments[mCurrentPosition] && mPageFragments[mCurrentPosition].isFragmentVisible() ?
                mPageFragments[mCurrentPosition].onKeyDown(keyCode, event) : super.interceptKeyDown(keyCode, event);
    }
}
