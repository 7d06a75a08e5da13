/*
 * Drives the glasses home page: it shows the bound device's name, battery and storage, enables the
 * photo and video buttons, gates the live-stream entries and flags new firmware. While the page is
 * visible it is registered on EventBus and polls the device status every five seconds on the main
 * thread. Each GlassSystemStatusEvent then flows through onReceiveSystemStatus into the power,
 * storage and recording views. Photo and video commands run on the io scheduler and report failure
 * back on the main thread, while a pending flag and timers keep the buttons consistent until the
 * next status event. View code checks the unbinder field, which is null once the view is
 * destroyed.
 */
package com.soldelix.tonot.app.glassmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldelix.tonot.app.livepreview.LiveApConnectFragment;
import com.soldelix.tonot.app.livepreview.LiveDisplayBaseFragment;
import com.soldelix.tonot.app.livepreview.QZoneLiveFragment;
import com.soldelix.tonot.app.main.BasePageFragment;
import com.soldelix.tonot.app.upgrade.CheckVersionFragment;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.circularprogressbar.CircularProgressBar;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.events.AddMediaEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.glass.BindResultEvent;
import com.soldelix.tonot.common.events.glass.RecordingStartedEvent;
import com.soldelix.tonot.common.events.glass.RecordingStoppedEvent;
import com.soldelix.tonot.common.events.login.QQLoginEvent;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.common.events.media.MediaSyncEvent;
import com.soldelix.tonot.common.util.Size;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.event.GlassSystemStatusEvent;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.PhotoSyncModule;
import com.soldelix.tonot.sdk.sync.QuerySystemStatusScene;
import com.soldelix.tonot.sdk.sync.fota.CurrentVersionTask;
import com.soldelix.tonot.sdk.sync.fota.UpdateModule;
import com.soldelix.tonot.sdk.sync.fota.VersionCheckTask;
import com.soldelix.tonot.share.ShareCore;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import skin.support.content.res.SkinCompatResources;

/**
 * Page fragment driven by onBecomeVisible and onBecomeInvisible rather than resume and pause. Its
 * EventBus registration is kept across invisibility while a video command is pending, so the
 * result event still reaches it.
 */
public class GlassFunctionFragment extends BasePageFragment {

    @BindView(R.id.ll_glass_manager)
    LinearLayout mLlGlassManager;

    @BindView(R.id.tv_glass_name)
    TextView mTvGlassName;

    @BindView(R.id.tv_storage_status)
    TextView mTvStorageStatus;

    @BindView(R.id.btn_take_photo)
    Button mBtnTakePhoto;

    @BindView(R.id.btn_take_video)
    Button mBtnTakeVideo;

    /**
     * Spinner shown over the video button while a video command is pending; refreshLiveButtons and
     * openLive treat its visibility as a busy signal.
     */
    @BindView(R.id.circularProgress)
    CircularProgressBar mOrderLoadingProgress;

    @BindView(R.id.tv_power_status)
    TextView mTvPowerStatus;


    /**
     * Row that receives segmentCount plain views from initPowerIndicator; updatePowerIndicator
     * recolours those children by position.
     */
    @BindView(R.id.ll_power_indication)
    LinearLayout mLlPowerIndication;


    /**
     * Holds the live-stream entries; refreshLiveButtons dims it to 0.3 alpha and disables its
     * TextView children while the video button is busy.
     */
    @BindView(R.id.ll_live_container)
    LinearLayout mLiveContainer;

    @BindView(R.id.ll_btn_group)
    LinearLayout mBtnGroupLayout;

    @BindView(R.id.iv_version_new_label)
    ImageView mIvVersionNewLabel;

    @BindView(R.id.fl_power_indication)
    FrameLayout mFlPowerIndication;

    /**
     * Shown and hidden together with mLiveContainer in refreshLiveButtons.
     */
    @BindView(R.id.iv_arrow)
    View mIvArrow;
    @BindDrawable(R.drawable.icon_charging)
    Drawable mIconCharging;
    @BindDrawable(R.drawable.icon_warning)
    Drawable mIconWarning;

    // Bound by GlassFunctionFragment_ViewBinding.
    TextView mTvChangeGlass;
    TextView mRtmpPreview;
    int mColorNormal;
    int mColorHint;
    int mColorWarning;
    int mColorCharging;
    Drawable mMarkGlassOnline;
    Drawable mMarkGlassOffline;

    /**
     * Skinned colours resolved once in onAttach from the skin active at that moment.
     */
    private int colorText;
    private int colorTextHint;
    private int colorWarning;
    private int colorCharging;

    /**
     * elapsedRealtime baseline from which the 500 ms timer derives the shown elapsed time; set to
     * now minus the duration the device reported.
     */
    private long recordingStartTime = 0;

    private Unbinder unbinder;
    /**
     * Each timer field is null when not running; the start methods only create one when null, and
     * the stop methods unsubscribe and reset it so a later start creates a fresh one.
     */
    private Subscription recordingTimer = null;
    private Subscription statusPollTimer = null;
    private Subscription videoEnableTimer = null;


    //电池指示灯相关成员变量
    private int segmentCount;//指示灯数量
    /**
     * Set in showLoadingState before initPowerIndicator divides by them; initPowerIndicator may
     * widen segmentMargin to absorb leftover width.
     */
    private int segmentWidth;
    private int segmentMargin;

    /**
     * 状态记录
     */
    private long recordingDuration;
    /**
     * Set by updateStorageStatus and read when recording ends, to decide whether the photo button
     * comes back.
     */
    private boolean storageEmpty;
    /**
     * True from showVideoLoading until a status shows the recording state flipped, so it marks a
     * video command still awaiting confirmation rather than an active recording.
     */
    private boolean recording;
    /**
     * True during the three-second delay after a photo; stops updateStorageStatus from re-enabling
     * the video button meanwhile.
     */
    private boolean videoButtonLocked;


    /**
     * Colours are looked up here, before onCreateView, because showLoadingState in onCreateView
     * already applies them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        colorText = SkinCompatResources.getColor(getContext(), R.color.app_text);
        colorTextHint = SkinCompatResources.getColor(getContext(), R.color.app_text_hint);
        colorWarning = SkinCompatResources.getColor(getContext(), R.color.color_warning);
        colorCharging = SkinCompatResources.getColor(getContext(), R.color.color_status_charging);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_glass_function, container, false);
        // The glass image can only be sized once the root has a real height. The listener
        // therefore waits for the first layout with a non-zero height, removes itself so it runs
        // once, and then adjusts spacing.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootView.getHeight() != 0) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    adjustGlassViewLayout(rootView);
                }
            }
        });
        // Binding must come before showLoadingState, which touches bound views and fills the power
        // row.
        unbinder = ButterKnife.bind(this, rootView);

        // Starts with both buttons disabled and loading texts until the first status event
        // arrives.
        showLoadingState();
        return rootView;
    }
    //调整眼镜图片控件高度，眼镜图片，按钮，文字之间间距
    private void adjustGlassViewLayout(View rootView) {
        // Sizes the glass image to the full root width at a fixed 1500:800 ratio. It then splits
        // the vertical space left above mLlGlassManager: a quarter goes below the button group, a
        // quarter below the image, and the other half stays unassigned. Example: root width 1080
        // gives an image height of 1080*800/1500 = 576; if lastSpace is 400, both bottom margins
        // grow by 100. A negative lastSpace shrinks both margins.
        View glassView = rootView.findViewById(R.id.iv_glass_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) glassView.getLayoutParams();
        layoutParams.width = rootView.getWidth();
        //图片高宽比例保持不变
        layoutParams.height = layoutParams.width * 800 / 1500;
        glassView.setLayoutParams(layoutParams);
        //计算剩余空间
        int lastSpace = mLlGlassManager.getTop() - DisplayUtils.dip2px(120) - layoutParams.height - getViewSpace(rootView, R.id.ll_glass_name)
                - getViewSpace(rootView, R.id.tv_storage_status) - getViewSpace(rootView, R.id.tv_power_status) - getViewSpace(rootView, R.id.fl_power_indication) - getViewSpace(rootView, R.id.ll_btn_group);

        //按钮距离拍照录像控件，眼镜名称距离图片距离
        addBottomMargin(rootView, R.id.ll_btn_group, (int) (0.25 * lastSpace));
        // Heights come from measured values, so this relies on the first layout pass having
        // measured every listed view.
        addBottomMargin(rootView, R.id.iv_glass_view, (int) (0.25 * lastSpace));
    }

    //获取rootView的这个id对应的控件的total高度
    private int getViewSpace(View rootView, int id) {
        // Measured height plus top and bottom margins; the view must sit in a RelativeLayout or
        // the cast fails.
        View view = rootView.findViewById(id);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int total = view.getMeasuredHeight() + lp.bottomMargin;
        total += lp.topMargin;
        return total;
    }

    /**
     * Adds to the existing bottom margin rather than setting it, so a second call would stack the
     * offset; adjustGlassViewLayout runs once because its listener removes itself.
     */
    private void addBottomMargin(View rootView, int id, int offset) {
        View view = rootView.findViewById(id);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.bottomMargin += offset;
        view.setLayoutParams(lp);
    }

    /**
     * Registers only if not already registered, because onBecomeInvisible keeps the registration
     * while a video command is pending. A bound device either starts a forced version check or
     * reads the current ROM version. In the forced case the method returns before
     * refreshLiveButtons.
     */
    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showGlassInfo();
        requestGlassStatus();
        startStatusPolling();


        refreshVersionLabel();
        if (DeviceManager.getInstance().isGlassBound()) {
            if (VersionCheckTask.isForceCheck()) {
                // Registration is moved to the io scheduler; from then on syncListener drives the
                // label and unregisters itself on success or failure.
                rx.Observable.just("check").observeOn(Schedulers.io()).subscribe(s -> {
                    UpdateModule.getInstance(getActivity()).registerVersionCallback(syncListener);
                });
                return;
            } else {
                fetchRomVersion();
            }
        }
        refreshLiveButtons();
    }

    /**
     * Stops both periodic timers. The EventBus registration stays while recording is true so the
     * pending video result still arrives; onDestroy removes it in any case.
     */
    @Override
    public void onBecomeInvisible() {
        super.onBecomeInvisible();
        stopRecordingTimer();
        stopStatusPolling();
        if (!recording) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * After a bind result, a bound device gets a fresh status query whose event refreshes the
     * views; otherwise only the name and sections are shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestSystemStatus(@Nullable BindResultEvent event) {
        refreshLiveButtons();
        if (DeviceManager.getInstance().isGlassBound()) {
            requestGlassStatus();
        } else {
            showGlassInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // Only a transition to connected re-evaluates the live entries; other GATT states are
        // ignored.
        if (BluetoothHelper.BluetoothState.STATE_CONNECTED == event.newState) {
            refreshLiveButtons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordingStarted(RecordingStartedEvent event) {
        // Clears the pending flag first so updateRecordingDuration does not skip the update, then
        // passes a positive duration to switch the buttons into recording mode.
        recording = false;
        updateRecordingDuration(100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecodingStopped(RecordingStoppedEvent event) {
        // A non-positive duration takes the idle branch of updateRecordingDuration, stopping the
        // timer and restoring the take-video label.
        recording = false;
        updateRecordingDuration(-1);
    }

    /**
     * Puts every status view into its loading state; the segment sizes must be set before
     * initPowerIndicator divides by them.
     */
    private void showLoadingState() {
        //指示灯相关
        segmentWidth = DisplayUtils.dip2px(6);
        // segmentMargin is reset here before each initPowerIndicator call, so its widening does
        // not accumulate when the view is recreated.
        segmentMargin = DisplayUtils.dip2px(7);

        initPowerIndicator();

        mTvStorageStatus.setTextColor(colorTextHint);
        mTvStorageStatus.setText(getText(R.string.str_glass_storage_loading_tips));
        mBtnTakePhoto.setEnabled(false);
        mBtnTakeVideo.setEnabled(false);


        mTvPowerStatus.setTextColor(colorText);
        mTvPowerStatus.setCompoundDrawablePadding(0);
        mTvPowerStatus.setCompoundDrawables(null, null, null, null);
        mTvPowerStatus.setText(getText(R.string.str_glass_power_loading_tips));
        refreshVersionLabel();


    }

    /**
     * The flag is parsed with Boolean.parseBoolean, so only a case-insensitive "true" shows the
     * label, and null or any other text hides it. The null check covers calls after the view is
     * unbound.
     */
    private void refreshVersionLabel() {
        if (mIvVersionNewLabel != null) {
            String newFlag = DeviceManager.getInstance().getNewFirmwareFlag();
            if (Boolean.parseBoolean(newFlag)) {
                mIvVersionNewLabel.setVisibility(View.VISIBLE);
            } else {
                mIvVersionNewLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * CurrentVersionTask runs on the io scheduler and the version is delivered on the main thread;
     * errors are dropped by Actions.empty, so a failed read leaves the label unchanged.
     */
    @SuppressLint("CheckResult")
    private void fetchRomVersion() {
        Observable.fromCallable(new CurrentVersionTask())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> {
                    onRomVersionFetched(s);
                }, Actions.empty());
    }

    /**
     * Held as a field so the same instance can be unregistered from UpdateModule. A received
     * version takes the same path as fetchRomVersion, and both success and failure unregister it.
     */
    private VersionCheckTask.VersionCallback syncListener = new VersionCheckTask.VersionCallback() {
        @Override
        public void onVersionReceived(String version) {
            onRomVersionFetched(version);
        }

        @Override
        public void onSuccess(com.beltefen.iot_libs.d.h info) {
            UpdateModule.getInstance(getActivity()).unregisterVersionCallback(this);
            refreshVersionLabel();
        }

        @Override
        public void onFailure(@Nullable BleException exception) {
            UpdateModule.getInstance(getActivity()).unregisterVersionCallback(this);
        }
    };

    /**
     * Ignored if the fragment is detached or the version is empty.
     */
    private void onRomVersionFetched(String version) {
        if (getActivity() == null ||
                TextUtils.isEmpty(version)) return; //版本出错，直接返回
        String lastVersion = DeviceManager.getInstance().getLastUpdateVersion();
        com.winom.olog.Logger.i("GlassFunctionFragment", "last update version: %s, current version: %s", lastVersion, version);
        // When the device reports the version the last update installed, the stored new-ROM
        // preference is reset to false and the label refreshed.
        if (version.equals(lastVersion)) {
            GlassCore.getPrefs().putString("update_has_new_rom", Boolean.toString(false), true);
            refreshVersionLabel();
        }
    }

    /**
     * Fire-and-forget: the result and errors are discarded here because the status comes back
     * later as a GlassSystemStatusEvent, handled by onReceiveSystemStatus.
     */
    @SuppressLint("CheckResult")
    private void requestGlassStatus() {
        Observable
                .fromCallable(new QuerySystemStatusScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSystemStatus(GlassSystemStatusEvent event) {
        // Events can arrive after onDestroyView while the fragment is still registered, so a null
        // unbinder skips every view update.
        if (unbinder != null) {
            showGlassInfo();

            updatePowerStatus(event.batteryLevel, event.screenOn);
            // updateRecordingDuration reads the event timestamp as a duration in milliseconds,
            // where zero or less means not recording.
            updateStorageStatus(event.lastUpdateTime - event.uptime);
            updateRecordingDuration(event.timestamp);
        }
    }

    /**
     * Makes the button group and status sections visible and shows the device name from
     * DeviceManager; does nothing once the view is unbound.
     */
    private void showGlassInfo() {
        if (unbinder != null) {
            mBtnGroupLayout.setVisibility(View.VISIBLE);

            //布局使用
            mFlPowerIndication.setVisibility(View.VISIBLE);
            mTvPowerStatus.setVisibility(View.VISIBLE);

            mTvStorageStatus.setVisibility(View.VISIBLE);
            mTvGlassName.setText(DeviceManager.getInstance().getDeviceName());
        }
    }

    /**
     * Polls every five seconds on the main thread and queries only while a device is bound. The
     * null check keeps repeated onBecomeVisible calls from stacking timers. The first tick comes
     * after five seconds, which is why onBecomeVisible also queries once directly.
     */
    private void startStatusPolling() {
        if (statusPollTimer == null) {
            statusPollTimer = Observable
                    .interval(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (DeviceManager.getInstance().isGlassBound()) {
                            com.winom.olog.Logger.i("GlassFunctionFragment", "request system status");
                            requestGlassStatus();
                        }
                    });
        }
    }

    private void stopStatusPolling() {
        if (statusPollTimer != null) {
            statusPollTimer.unsubscribe();
            statusPollTimer = null;
        }
    }

    /**
     * Marks a video command as pending and swaps the button text for the spinner. Because the text
     * no longer equals the idle label, refreshLiveButtons then disables the live entries.
     */
    private void showVideoLoading() {
        if (mBtnTakeVideo != null && mOrderLoadingProgress != null) {
            recording = true;
            mBtnTakeVideo.setText("");
            mOrderLoadingProgress.setVisibility(View.VISIBLE);
            refreshLiveButtons();
        }
    }

    /**
     * Reverts showVideoLoading after a failed command; the null checks cover a result arriving
     * after the view is unbound.
     */
    private void hideVideoLoading() {
        if (mBtnTakeVideo != null && mOrderLoadingProgress != null) {
            recording = false;
            mBtnTakeVideo.setText(R.string.str_take_video);
            mOrderLoadingProgress.setVisibility(View.GONE);
            refreshLiveButtons();
        }
    }

    /**
     * duration is milliseconds recorded; zero or less means idle. While a command is pending, an
     * update applies only if it flips the state relative to recordingDuration, which also clears
     * the pending flag. An update showing the unchanged state is ignored, so the spinner stays up.
     * Example: pending with recordingDuration 0 and duration 3000 applies; pending with 0 and 0
     * returns early.
     */
    @SuppressLint("StringFormatMatches")
    private void updateRecordingDuration(long duration) {
        if (unbinder == null) return;
        if (recording) {
            if (recordingDuration <= 0 && duration > 0) {
                recording = false;
            } else if (recordingDuration > 0 && duration <= 0) {
                recording = false;
            } else {
                return;
            }
        }
        recordingDuration = duration;
        mOrderLoadingProgress.setVisibility(View.GONE);
        // Idle: stop ticking, restore the label, and re-enable photo only if storage was not last
        // reported as low.
        if (duration <= 0) {
            stopRecordingTimer();
            mBtnTakeVideo.setText(R.string.str_take_video);
            if (!storageEmpty) {
                mBtnTakePhoto.setEnabled(true);
            } else {
                mBtnTakePhoto.setEnabled(false);
            }
            refreshLiveButtons();
        } else {
            mBtnTakePhoto.setEnabled(false);
            // Back-dates the start so the timer counts on from the device's figure. Example:
            // duration 125000 ms gives second 125, shown as 2 minutes 5 seconds, and a tick one
            // second later computes 126.
            recordingStartTime = SystemClock.elapsedRealtime() - duration;
            long second = duration / 1000;
            mBtnTakeVideo.setText(getString(R.string.str_recording, second / 60, second % 60));
            refreshLiveButtons();
            // Created once; later positive updates only move recordingStartTime, which the running
            // timer picks up.
            if (recordingTimer == null) {
                recordingTimer = Observable
                        .interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // The tick checks getActivity because it runs on its own schedule. It
                            // writes the label only while no new command is pending, leaving the
                            // spinner state alone.
                            if (getActivity() != null) {
                                long elapsed = (SystemClock.elapsedRealtime() - recordingStartTime) / 1000;
                                if (!recording) {
                                    mBtnTakeVideo.setText(getString(R.string.str_recording, elapsed / 60, elapsed % 60));
                                }
                            }
                        });
            }
        }
    }

    private void stopRecordingTimer() {
        if (recordingTimer != null) {
            recordingTimer.unsubscribe();
            recordingTimer = null;
        }
    }

    /**
     * Anything above 50*1024*1024 = 52428800 counts as enough space, and the shown amount is the
     * value divided by 1024 three times, so 2147483648 is passed as 2.0. Enough space enables
     * photo and, unless the post-photo delay holds it, video; otherwise both buttons are disabled
     * and the warning text shown.
     */
    private void updateStorageStatus(float available) {
        if (available > 50 * 1024 * 1024) {
            storageEmpty = false;
            mTvStorageStatus.setTextColor(colorTextHint);
            mTvStorageStatus.setText(getString(R.string.str_glass_storage, available / 1024 / 1024 / 1024));
            mBtnTakePhoto.setEnabled(true);
            if (!videoButtonLocked) {
                mBtnTakeVideo.setEnabled(true);
            }
        } else {
            storageEmpty = true;
            mTvStorageStatus.setTextColor(colorWarning);
            mTvStorageStatus.setText(getText(R.string.str_glass_storage_empty));
            mBtnTakePhoto.setEnabled(false);
            mBtnTakeVideo.setEnabled(false);
        }
    }

    /**
     * Text and segment row are updated from the same percentage.
     */
    private void updatePowerStatus(int percent, boolean charging) {
        updatePowerText(percent, charging);
        updatePowerIndicator(percent);
    }

    /**
     * Charging takes precedence over low battery, so a charging device below 30 percent shows the
     * charging icon and colour. Below 30 and not charging shows the warning icon. Otherwise the
     * icon is cleared and padding set to zero so no gap remains. Icons get setBounds because
     * setCompoundDrawables draws them with the bounds they already have.
     */
    private void updatePowerText(int percent, boolean charging) {
        if (mTvPowerStatus != null && mIconCharging != null) {
            if (charging) {
                mTvPowerStatus.setTextColor(colorCharging);
                mTvPowerStatus.setCompoundDrawablePadding(DisplayUtils.dip2px(8));
                mIconCharging.setBounds(0, 0, DisplayUtils.dip2px(18), DisplayUtils.dip2px(18));
                mTvPowerStatus.setCompoundDrawables(
                        mIconCharging, null, null, null);
                mTvPowerStatus.setText(getString(R.string.str_glass_charging, String.valueOf(percent)));
            } else if (percent < 30) {
                mTvPowerStatus.setTextColor(colorWarning);
                mTvPowerStatus.setCompoundDrawablePadding(DisplayUtils.dip2px(8));
                mIconWarning.setBounds(0, 0, DisplayUtils.dip2px(18), DisplayUtils.dip2px(18));
                mTvPowerStatus.setCompoundDrawables(
                        mIconWarning, null, null, null);
                mTvPowerStatus.setText(getString(R.string.str_glass_power, String.valueOf(percent)));
            } else {
                mTvPowerStatus.setTextColor(colorText);
                mTvPowerStatus.setCompoundDrawablePadding(0);
                mTvPowerStatus.setCompoundDrawables(null, null, null, null);
                mTvPowerStatus.setText(getString(R.string.str_glass_power, String.valueOf(percent)));
            }
        }
    }

    /**
     * Returns early when the row is unbound or has no segments. The number lit is rounded up.
     * Example: 14 segments at 45 percent light ceil(6.3) = 7, at 1 percent one still lights, and
     * at 0 none do.
     */
    private void updatePowerIndicator(int percent) {
        //更新指示灯状态
        if (mLlPowerIndication == null || segmentCount == 0)
            return;

        //小于30%低电 等于100%电量满
        boolean full = percent == 100;
        // Exactly 100 counts as full; anything at or above 30 and below 100 uses the normal set.
        boolean low = percent < 30;

        //计算几个指示灯要被点亮
        int offset = (int) Math.ceil(segmentCount * percent / 100.0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                segmentWidth, DisplayUtils.dip2px(18));
        layoutParams.setMargins(segmentMargin, 0, segmentMargin, 0);

        // Children are read by position, relying on the views initPowerIndicator inserted at
        // indices 0 to segmentCount-1.
        for (int i = 0; i < segmentCount; i++) {
            View v = mLlPowerIndication.getChildAt(i);
            setPowerSegmentBackground(v, offset, i, low, full);
        }
    }

    /**
     * Unlit segments get power_bg. Lit ones get shade 1, except the last three lit, which step
     * through shades 2, 3 and 4 towards the edge. When full, those three keep shade 1 so the row
     * is uniform, and low battery moves every lit segment to the low set. Example: offset 7 gives
     * indices 4, 5 and 6 shades 2, 3 and 4; offset 2 uses only shades 3 and 4.
     */
    private void setPowerSegmentBackground(View v, int offset, int idx, boolean low, boolean full) {
        int resID = R.drawable.power_normal_gradient_bg_1;
        if (idx < offset) {
            //需要被点亮的指示灯，最后三格为渐变
            if (offset - idx == 3) {
                //渐变第一格
                if (low) {
                    //低电量状态
                    resID = R.drawable.power_low_gradient_bg_2;
                } else if (!full) {
                    //电量未满
                    resID = R.drawable.power_normal_gradient_bg_2;
                }
            } else if (offset - idx == 2) {
                //渐变第二格
                if (low) {
                    //低电量状态
                    resID = R.drawable.power_low_gradient_bg_3;
                } else if (!full) {
                    //电量未满
                    resID = R.drawable.power_normal_gradient_bg_3;
                }
            } else if (offset - idx == 1) {
                //渐变第三格
                if (low) {
                    //低电量状态
                    resID = R.drawable.power_low_gradient_bg_4;
                } else if (!full) {
                    //电量未满
                    resID = R.drawable.power_normal_gradient_bg_4;
                }
            } else {
                //电量
                if (low) {
                    //低电量状态
                    resID = R.drawable.power_low_gradient_bg_1;
                }
            }
        } else {
            //不需要被点亮的指示灯
            resID = R.drawable.power_bg;
        }
        // Drawables come from the skin resources so segments follow the active skin.
        v.setBackground(SkinCompatResources.getDrawable(getContext(), resID));
    }

    /**
     * Fits as many segments as the screen width minus 36 dp per side allows, each slot being
     * segmentWidth plus two margins, and spreads the leftover pixels over the margins. Example:
     * 864 px usable with a 60 px slot fits 14 segments and leaves 24 px; 24/14/2 truncates to 0.
     * Margins only grow when the leftover reaches 2 px per segment.
     */
    private void initPowerIndicator() {
        // Uses the full display width, not the fragment's own width.
        int width = getScreenSize().width;
        segmentCount = (width - DisplayUtils.dip2px(36) * 2) / (segmentWidth + segmentMargin * 2);
        float remainder = (width - DisplayUtils.dip2px(36) * 2) % (segmentWidth + segmentMargin * 2);

        //宽度有余数时，平均分配到间距上
        if (remainder != 0) {
            float singleMargin = remainder / segmentCount / 2;
            segmentMargin += (int) singleMargin;
        }

        // One LayoutParams instance is shared by every segment view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                segmentWidth, DisplayUtils.dip2px(18));
        layoutParams.setMargins(segmentMargin, 0, segmentMargin, 0);

        // Views are inserted at the front of the row, so any children the layout already has end
        // up after the segments.
        for (int i = 0; i < segmentCount; i++) {
            View view = new View(getContext());
            view.setLayoutParams(layoutParams);
            mLlPowerIndication.addView(view, i);
        }
    }

    /**
     * Reads the default display metrics through the application context, so the result is in
     * pixels and does not depend on this fragment being attached.
     */
    private Size getScreenSize() {
        Context c = AppContext.getInstance().getAppContext();
        DisplayMetrics dp = new DisplayMetrics();
        ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dp);
        return new Size(dp.widthPixels, dp.heightPixels);
    }

    /**
     * Posts an AddMediaEvent for whichever subscriber handles it; nothing here navigates directly.
     */
    @OnClick(R.id.iv_quick_start_enter)
    public void onClickEnterQuickStart() {
        EventBus.getDefault().post(new AddMediaEvent());
    }

    @OnClick(R.id.text_glass_manage)
    public void onClickMangeGlass() {
        startFragment(this, new GlassManageFragment());
    }

    /** Opens the list of bound glasses to switch to another pair. */
    public void onClickChangeGlass() {
        startFragment(this, new GlassListFragment());
    }

    /**
     * Both live entries share openLive; the flag picks the qzone texts, request codes and page.
     */
    @OnClick(R.id.rtmp_preview)
    public void onClickRtmpPreview() {
        openLive(false);
    }

    @OnClick(R.id.qzone_live)
    public void onClickQZoneLive() {
        openLive(true);
    }

    /**
     * Checks in order. A missing capability key 1 prompts a firmware upgrade, and a busy client
     * asks to cancel the running sync, continuing in onFragmentFinish. An idle video button opens
     * the page directly; otherwise a dialog asks to stop recording first.
     */
    private void openLive(final boolean qzone) {
        SparseBooleanArray caps = GlassCore.getClientIfFlags();
        // indexOfKey returns -1 only when the key is absent; a key present with false never gets
        // here because refreshLiveButtons hides the entries.
        if (-1 == caps.indexOfKey(1)) {
            ConfirmDialogFragment df = new ConfirmDialogFragment();
            df.setTitle(getString(R.string.str_rtmp_recommend_upgrade_rom));
            df.setPositiveButton(getString(R.string.str_rtmp_upgrade_rom_ok), R.style.first_choice_no_shadow);
            df.setNegativeButton(getString(R.string.str_rtmp_upgrade_rom_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(this, R.id.request_code_rtmp_recommend_upgrade_rom, df);
        } else if (GlassCore.getClientManager().isBusy()) {
            //直播流程中的同步取消
            ConfirmDialogFragment df = new ConfirmDialogFragment();
            df.setTitle(getString(qzone ? R.string.str_qzone_live_sync_cancel_tips : R.string.str_rtmp_sync_cancel_tips));
            df.setPositiveButton(getString(R.string.str_continue), R.style.first_choice_no_shadow);
            df.setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(this, qzone ? R.id.request_code_qzone_live_cancel_sync : R.id.request_code_rtmp_cancel_sync, df);
        } else {
            // The video button counts as idle only when the spinner is hidden and its text equals
            // the take-video label, the same test refreshLiveButtons uses.
            String strText = mBtnTakeVideo.getText().toString();
            if (mOrderLoadingProgress.getVisibility() != View.VISIBLE
                    && getString(R.string.str_take_video).equals(strText)) {
                //直接进入直播
                openLivePage(qzone);
            } else {
                ConfirmDialogFragment df = new ConfirmDialogFragment();
                df.setTitle(getString(qzone ? R.string.str_qzone_live_start_when_recording : R.string.str_rtmp_start_when_recording));
                df.setMessage(getString(R.string.str_rtmp_stop_recording));
                df.setPositiveButton(getString(R.string.str_rtmp_stop_recording_ok), R.style.first_choice_no_shadow);
                startFragmentForResult(this, R.id.request_code_rtmp_forbid_recording, df);
            }
        }
    }

    /**
     * Unbound devices get a toast; while a video command is pending the tap is ignored without
     * feedback.
     */
    @OnClick(R.id.btn_take_photo)
    public void onClickTakePhoto() {
        if (!DeviceManager.getInstance().isGlassBound())
            showToast(R.string.str_glass_isnot_bonded);
        else if (!recording) {
            takePhoto();
        }
    }

    /**
     * There is no pending check here; each tap sends a new command and shows the spinner again.
     */
    @OnClick(R.id.btn_take_video)
    public void onClickTakeVideo() {
        if (!DeviceManager.getInstance().isGlassBound())
            showToast(R.string.str_glass_isnot_bonded);
        else
            takeVideo();
    }

    /**
     * For qzone, an invalid session posts a login event when the client app is installed, and the
     * page opens from the success callback; cancel and failure leave the user on this page. A
     * missing app only shows a toast. A valid session, or the other path, opens the page at once.
     */
    private void openLivePage(boolean qzone) {
        LiveDisplayBaseFragment df = null;
        if (qzone) {
            if (!ShareCore.getQQLoginManager().isSessionValid()) {
                if (ShareCore.getQQLoginManager().isQQInstalled()) {
                    QQLoginEvent qqLoginEvent = new QQLoginEvent(getActivity(), true, new ShareCallback() {
                        @Override
                        public void onLoginSuccess(String token, String openId) {
                            startFragment(GlassFunctionFragment.this, new QZoneLiveFragment());
                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginFailure() {

                        }
                    });
                    EventBus.getDefault().post(qqLoginEvent);
                } else {
                    Toast.makeText(getContext(), R.string.str_qq_uninstalled_tips, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            df = new QZoneLiveFragment();
        } else {
            df = new LiveApConnectFragment();
        }
        startFragment(this, df);
    }

    private void showToast(@StringRes int resId) {
        Toast.makeText(AppContext.getInstance().getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Locks video for three seconds after each photo. Cancelling first restarts the delay, since
     * startVideoEnableDelay does nothing while its field is set. On failure the lock is lifted at
     * once and a toast shown; success leaves the delay to run out.
     */
    @SuppressLint("CheckResult")
    private void takePhoto() {
        mBtnTakeVideo.setEnabled(false);
        cancelVideoEnableDelay();
        startVideoEnableDelay();

        Observable
                .fromCallable(new TakePhotoCallable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(success -> {
                    // Checks a bound view before touching buttons, as the result may arrive after
                    // onDestroyView.
                    if (!success) {
                        if (mBtnTakePhoto != null) {
                            videoButtonLocked = false;
                            mBtnTakeVideo.setEnabled(true);
                            showToast(R.string.str_bluetooth_sync_failed_tips);
                        }
                    }
                });
    }

    /**
     * Shows the pending spinner before sending the command; success changes nothing here because
     * the status and recording events settle the button.
     */
    @SuppressLint("CheckResult")
    private void takeVideo() {
        showVideoLoading();
        Observable
                .fromCallable(new TakeVideoCallable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(success -> {
                    if (!success) {
                        // Reverts only if the spinner is still up, since a status event may
                        // already have applied the new state and hidden it.
                        if (mBtnTakeVideo != null
                                && mOrderLoadingProgress.getVisibility() != View.GONE) {
                            hideVideoLoading();
                            showToast(R.string.str_bluetooth_sync_failed_tips);
                        }
                    }
                });
    }

    /**
     * Fires once after three seconds on the main thread. A timer that already fired keeps its
     * field set until cancelVideoEnableDelay clears it, which is why takePhoto cancels before
     * starting.
     */
    private void startVideoEnableDelay() {
        if (videoEnableTimer == null) {
            videoButtonLocked = true;
            videoEnableTimer = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        videoButtonLocked = false;
                        if (mBtnTakeVideo != null) {
                            mBtnTakeVideo.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * isUnsubscribed is true once the one-shot timer has completed, so only a still-waiting delay
     * is unsubscribed; the field is cleared either way.
     */
    private void cancelVideoEnableDelay() {
        if (videoEnableTimer != null) {
            if (!videoEnableTimer.isUnsubscribed()) {
                videoEnableTimer.unsubscribe();
            }
            videoEnableTimer = null;
        }
    }

    /**
     * Clearing unbinder is the signal that event handlers and callbacks check before touching
     * views.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }

    /**
     * Unregisters here in every case, covering a registration that onBecomeInvisible left in place
     * while recording was true.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * 根据眼镜能力和录像状态刷新直播入口
     */
    private void refreshLiveButtons() {
        // Key 1 missing or true shows the entries, and a missing key then leads openLive to the
        // upgrade prompt; present and false hides them with the arrow. Shown entries are enabled
        // only when the video button is idle, so a recording label such as 2:05 disables them.
        if (unbinder == null) return;
        SparseBooleanArray caps = GlassCore.getClientIfFlags();
        if (-1 == caps.indexOfKey(1) || caps.get(1, false)) {
            String strText = mBtnTakeVideo.getText().toString();
            boolean enable = (mOrderLoadingProgress.getVisibility() == View.VISIBLE
                    || !getString(R.string.str_take_video).equals(strText)) ?
                    false : true;
            mLiveContainer.setAlpha(enable ? 1.0f : 0.3f);
            for (int i = 0, count = mLiveContainer.getChildCount(); i < count; i++) {
                View child = mLiveContainer.getChildAt(i);
                // Only TextView children are toggled; other children keep their enabled state,
                // while the alpha dims the whole container.
                if (child instanceof TextView) {
                    child.setEnabled(enable);
                }
            }
            mLiveContainer.setEnabled(enable);
            //展示
            mIvArrow.setVisibility(View.VISIBLE);
            mLiveContainer.setVisibility(View.VISIBLE);

        } else {
            mIvArrow.setVisibility(View.GONE);
            mLiveContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only OK results act. The upgrade prompt opens the version check page, and a confirmed
     * cancel-sync posts MediaSyncEvent before opening the page chosen by the request code. Any
     * other code goes to the base class only.
     */
    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle data, Bundle bundle) {
        if (requestCode == R.id.request_code_rtmp_recommend_upgrade_rom
                && Activity.RESULT_OK == resultCode) {
            startFragment(this, new CheckVersionFragment());
        } else if ((requestCode == R.id.request_code_rtmp_cancel_sync
                || requestCode == R.id.request_code_qzone_live_cancel_sync)
                && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new MediaSyncEvent());
            openLivePage(requestCode == R.id.request_code_qzone_live_cancel_sync);
        }
        super.onFragmentFinish(requestCode, resultCode, data, bundle);
    }

    /**
     * Runs on the io scheduler; a BleException becomes false so the subscriber can show the
     * failure toast, while other exceptions propagate out of call.
     */
    private class TakePhotoCallable implements Callable<Boolean> {
        @Override
        public Boolean call() throws Exception {
            return executeTakePhoto();
        }

        public Boolean executeTakePhoto() throws Exception {
            try {
                PhotoSyncModule.getInstance().switchToPhotoMode();
            } catch (BleException e) {
                com.winom.olog.Logger.e("GlassFunctionFragment", "take photo failed. ", e);
                return false;
            }
            return true;
        }
    }

    /**
     * Mirrors the photo callable with switchToVideoMode.
     */
    private class TakeVideoCallable implements Callable<Boolean> {
        @Override
        public Boolean call() throws Exception {
            return executeTakeVideo();
        }

        /**
         * true only means the command did not throw; the recording state is confirmed later
         * through status and recording events.
         */
        public Boolean executeTakeVideo() throws Exception {
            try {
                PhotoSyncModule.getInstance().switchToVideoMode();
            } catch (BleException e) {
                com.winom.olog.Logger.e("GlassFunctionFragment", "take video failed. ", e);
                return false;
            }
            return true;
        }
    }
}
