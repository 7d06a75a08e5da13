/*
 * Drives the glass ROM upgrade screen as a state machine held in upgradeState: download the
 * package, verify its MD5, check the glass's battery and storage, upload the package, then hand
 * off to the parent CheckVersionFragment. Clicks, download and upload callbacks, Rx results and
 * Bluetooth GATT events each set upgradeState and then call refreshViews, which maps the state
 * onto the bound views. Errors and end states go through finishWithState, which picks a fallback
 * state and opens UpgradeFinishedFragment. Its result comes back to onFragmentFinish, which either
 * leaves the upgrade or redraws the screen.
 */
package com.soldelix.tonot.app.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldelix.tonot.app.main.WifiAssignManager;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.download.DownloadCallback;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.QuerySystemStatusScene;
import com.soldelix.tonot.sdk.sync.fota.UpdateModule;
import com.soldelix.tonot.uibase.appfragment.AppChildFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import skin.support.widget.SkinCompatSeekBar;

/**
 * 升级rom主界面
 */

public class UpgradeRomFragment extends AppChildFragment implements RomUploader.UploadListener, DownloadCallback, UpdateModule.UpgradeCallback {
    @BindView(R.id.sb_download)
    SkinCompatSeekBar mSeekBarDownload;
    @BindView(R.id.tv_main_tips)
    TextView mTvMainTips;
    @BindView(R.id.tv_progress_detail)
    TextView mTvProgressDetail;
    @BindView(R.id.tv_rom_version_tips)
    TextView mTvRomVersionTips;
    @BindView(R.id.tv_sub_tips)
    TextView mTvSubTips;
    @BindView(R.id.btn_operate_quick)
    Button mBtnOperateQuick;

    // 升级状态
    public enum UpgradeState {
        // 下载前
        STATE_DOWNLOAD_PRE,
        // 正在下载
        STATE_DOWNLOADING,
        // 下载成功
        STATE_DOWNLOAD_SUCCESS,
        // 传输前
        STATE_TRANSFER_PRE,
        // 准备传输
        STATE_TRANSFER_PREPARE,
        // 正在传输
        STATE_IN_TRANSFER,
        // 开始升级
        STATE_UPGRADE_START
    }

    /**
     * Parent that owns downloading, transfer preparation and exit. It is set only in onAttach when
     * the parent is a CheckVersionFragment, and several methods call it without a null check, so
     * this fragment must be nested there.
     */
    private CheckVersionFragment checkVersionFragment;
    /**
     * Current step of the flow. refreshViews and onClickOperateBtn branch on it, and async
     * callbacks test it so that a late result does not undo a step already under way.
     */
    private UpgradeState upgradeState;
    /**
     * Set only by startTransfer. It is the key passed to WifiAssignManager.removeHotspot when an
     * upload is stopped or finishWithState gets code 4.
     */
    private String romFilePath;
    /**
     * Package size in bytes, read from the arguments. It is divided by 1024 twice for display in
     * MB, e.g. 209715200 bytes shows as 200.0.
     */
    private long romSize;
    private String newVersion;
    private String romMd5;
    private Unbinder unbinder;
    /**
     * The progress callbacks post their view updates through this handler, so the views are only
     * touched on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Uploads the package to the glass. isUploading and recycle are used to stop it on cancel, on
     * disconnect and when the view is destroyed.
     */
    private RomUploader romDownloader = new RomUploader();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        if (fragment instanceof CheckVersionFragment) {
            checkVersionFragment = (CheckVersionFragment) fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_rom, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        Bundle bundle = getArguments();
        // The arguments must be present, because getArguments() is dereferenced directly.
        // rom_file_exist picks the first state, so an existing package starts at the install step
        // instead of the download step.
        romSize = bundle.getLong("rom_size");
        newVersion = bundle.getString("new_version");
        romMd5 = bundle.getString("rom_MD5_sum");
        boolean isFileExists = bundle.getBoolean("rom_file_exist", false);
        mTvRomVersionTips.setText(getString(R.string.str_new_version_checked, DisplayUtils.formatVersion(newVersion)));
        mTvSubTips.setText(R.string.str_upgrade_tips);
        mSeekBarDownload.setPadding(0, 0, 0, 0);
        if (isFileExists) {
            upgradeState = UpgradeState.STATE_TRANSFER_PRE;
        } else {
            upgradeState = UpgradeState.STATE_DOWNLOAD_PRE;
        }
        refreshViews();
    }

    /**
     * 开始下载rom包
     */
    private void startDownload() {
        // The state is set and drawn before the parent starts downloading, so the bar is reset to
        // 0 before any onDownloadProgress update arrives.
        upgradeState = UpgradeState.STATE_DOWNLOADING;
        refreshViews();
        checkVersionFragment.startDownload(this);
    }

    /**
     * 开始传输rom包
     */
    public void startTransfer(String filePath, String serverUrl) {
        romFilePath = filePath;
        upgradeState = UpgradeState.STATE_IN_TRANSFER;
        refreshViews();
        // This fragment is the listener, so upload progress, success and failure come back to the
        // methods below.
        romDownloader.upload(serverUrl, CheckVersionFragment.romUpgradeDir, this);
    }

    /**
     * Public so the parent can return the screen to the install step, with the button enabled and
     * showing the install label.
     */
    public void resetToTransferPre() {
        upgradeState = UpgradeState.STATE_TRANSFER_PRE;
        refreshViews();
    }

    public void cancelTransfer() {
        // Acts only while an upload is running; at any other time the state and the views stay
        // unchanged.
        if (romDownloader.isUploading()) {
            romDownloader.recycle();
            WifiAssignManager.removeHotspot(romFilePath);
            resetToTransferPre();
        }
    }

    /**
     * 根据更新状态刷新页面
     */
    private void refreshViews() {
        // Views are null before ButterKnife binds them in onCreateView and after unbind in
        // onDestroyView. Async callbacks can reach this method in either window, so it returns
        // without drawing.
        if (mTvMainTips == null || mSeekBarDownload == null || mBtnOperateQuick == null) {
            return;
        }
        // Both "pre" states show only the enabled button and the package size in MB. They differ
        // only in the button label: download or install.
        if (upgradeState == UpgradeState.STATE_DOWNLOAD_PRE) {
            mTvProgressDetail.setText("");
            mTvProgressDetail.setVisibility(View.GONE);
            mSeekBarDownload.setVisibility(View.GONE);
            mBtnOperateQuick.setVisibility(View.VISIBLE);
            mBtnOperateQuick.setEnabled(true);
            mBtnOperateQuick.setText(R.string.str_download_quick);
            mTvMainTips.setText(getString(R.string.str_rom_download_tips, romSize / 1024f / 1024f));
            mTvSubTips.setText(R.string.str_upgrade_tips);
        } else if (upgradeState == UpgradeState.STATE_TRANSFER_PRE) {
            mTvProgressDetail.setText("");
            mTvProgressDetail.setVisibility(View.GONE);
            mSeekBarDownload.setVisibility(View.GONE);
            mBtnOperateQuick.setVisibility(View.VISIBLE);
            mBtnOperateQuick.setEnabled(true);
            mBtnOperateQuick.setText(R.string.str_install_quick);
            mTvMainTips.setText(getString(R.string.str_rom_download_tips, romSize / 1024f / 1024f));
            mTvSubTips.setText(R.string.str_upgrade_tips);
        } else if (upgradeState == UpgradeState.STATE_IN_TRANSFER) {
            mTvMainTips.setText(R.string.str_rom_in_transfer);
            mTvSubTips.setText(R.string.str_upgrading_tips);
            mSeekBarDownload.setProgress(0);
            mSeekBarDownload.setVisibility(View.VISIBLE);
            mBtnOperateQuick.setVisibility(View.INVISIBLE);
            mTvProgressDetail.setVisibility(View.VISIBLE);
        } else if (upgradeState == UpgradeState.STATE_DOWNLOADING) {
            mTvMainTips.setText(R.string.str_rom_downloading);
            mTvSubTips.setText(R.string.str_upgrading_tips);
            mSeekBarDownload.setProgress(0);
            mSeekBarDownload.setVisibility(View.VISIBLE);
            mBtnOperateQuick.setVisibility(View.INVISIBLE);
            mTvProgressDetail.setVisibility(View.VISIBLE);
        } else {
            // STATE_DOWNLOAD_SUCCESS, STATE_TRANSFER_PREPARE, STATE_UPGRADE_START
            mSeekBarDownload.setVisibility(View.GONE);
            // In these states the texts are left as they were; only visibility and the button's
            // enabled flag change.
            mBtnOperateQuick.setVisibility(View.VISIBLE);
            mTvProgressDetail.setVisibility(View.GONE);
            mBtnOperateQuick.setEnabled(true);
        }
    }

    /**
     * 恢复升级流程
     */
    public void resumeUpgradeFlow() {
        // Once the upgrade has started there is nothing to resume, so the finished screen is shown
        // again with code 4, which also removes the hotspot.
        if (upgradeState == UpgradeState.STATE_UPGRADE_START) {
            finishWithState(4);
            return;
        }
        // A disconnected glass ends the flow, unless a download is running (see
        // onGlassDisconnected).
        if (!DeviceManager.getInstance().isConnected()) {
            onGlassDisconnected();
            return;
        }
        // Otherwise the package on disk is verified again, which moves the screen to the download
        // step or the install step.
        checkRomMd5();
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber is registered twice, so this check guards against
        // repeated onResume calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // GATT events are therefore handled only between onResume and onPause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields are null, which the null checks in refreshViews and in
        // the progress runnables depend on.
        unbinder.unbind();
        checkVersionFragment.onRomFragmentDestroyed();
        // An upload that is still running is stopped and its hotspot removed, so neither outlives
        // the view.
        if (romDownloader.isUploading()) {
            romDownloader.recycle();
            WifiAssignManager.removeHotspot(romFilePath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // Only a drop from connected to idle counts as a disconnect; other transitions are
        // ignored.
        if (event.oldState == BluetoothHelper.BluetoothState.STATE_CONNECTED
                && event.newState == BluetoothHelper.BluetoothState.STATE_IDLE) {
            onGlassDisconnected();
        }
    }

    @OnClick(R.id.btn_operate_quick)
    public void onClickOperateBtn() {
        // At most one of the two blocks below runs per click, because the first leaves the state
        // at DOWNLOAD_PRE or DOWNLOADING, never at TRANSFER_PRE.
        if (upgradeState == UpgradeState.STATE_DOWNLOAD_PRE) {
            // On Wi-Fi the download starts at once. On another network the mobile-data dialog asks
            // first, and its OK result starts the download in onFragmentFinish. With no network
            // the flow ends with code 3.
            if (WifiUtils.isNetworkConnected(getContext())) {
                if (WifiUtils.isWifiConnected(getContext())) {
                    startDownload();
                } else {
                    // use mobile data
                    showMobileDataDialog();
                }
            } else {
                AppLogger.i("UpgradeRomFragment", "the mobile has no network");
                finishWithState(3);
            }
        }
        if (upgradeState == UpgradeState.STATE_TRANSFER_PRE) {
            // Code 10 is the same end code used for a lost glass connection, and onFragmentFinish
            // exits the upgrade on it.
            if (!DeviceManager.getInstance().isConnected()) {
                finishWithState(10);
                return;
            }
            // check glass status
            upgradeState = UpgradeState.STATE_TRANSFER_PREPARE;
            // TRANSFER_PREPARE matches neither block of this method, so further clicks do nothing
            // while the status query runs. The button is disabled and relabelled here directly,
            // not through refreshViews.
            mBtnOperateQuick.setEnabled(false);
            mBtnOperateQuick.setText(getText(R.string.str_upgrade_ap_connecting));
            // The query result decides whether the parent is asked to prepare the transfer.
            checkSystemStatus();
        }
    }

    private void showMobileDataDialog() {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitle(getString(R.string.str_upgrade_using_mobile_data_title));
        // The message shows the package size in MB, so the user sees how much mobile data will be
        // used.
        dialog.setMessage(getString(R.string.str_upgrade_using_modbile_data_quota, romSize / 1024f / 1024f));
        dialog.setFirstChoice(getString(R.string.str_continue), R.style.first_choice_no_shadow);
        dialog.setAnotherChoice(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
        // The result arrives in onFragmentFinish under request_code_using_mobile_data; only
        // RESULT_OK goes on to the download.
        startFragmentForResult(this, R.id.request_code_using_mobile_data, dialog);
    }

    private void showShortageTips(boolean isPower) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        // One dialog serves both checks in checkSystemStatus, and isPower picks the battery or the
        // storage title. onFragmentFinish has no branch for its request code.
        if (isPower) {
            dialog.setTitle(getString(R.string.str_upgrade_power_shortage_tips));
        } else {
            dialog.setTitle(getString(R.string.str_upgrade_storage_shortage_tips));
        }
        dialog.setFirstChoice(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
        startFragmentForResult(this, R.id.request_code_upgrade_limit_tips, dialog);
    }

    /**
     * 发生错误，结束升级流程
     *
     * @param state 错误状态
     */
    private void finishWithState(int state) {
        // Maps the code to a fallback state: 7, 8 and 9 go back to install, 3 goes back to
        // download, and 4 moves to the started state and removes the hotspot. Any other code, such
        // as 10, leaves upgradeState as it is.
        switch (state) {
            case 7:
            case 8:
            case 9:
                upgradeState = UpgradeState.STATE_TRANSFER_PRE;
                break;
            case 3:
                upgradeState = UpgradeState.STATE_DOWNLOAD_PRE;
                break;
            case 4:
                upgradeState = UpgradeState.STATE_UPGRADE_START;
                WifiAssignManager.removeHotspot(romFilePath);
                break;
            default:
                break;
        }
        // Every code, mapped or not, opens the finished screen, and its result returns in
        // onFragmentFinish.
        showUpgradeFinished(state);
    }

    /**
     * 眼镜断开连接
     */
    private void onGlassDisconnected() {
        // A download does not need the glass, so it keeps running. In any other state the flow
        // ends with code 10 and a running upload is stopped.
        if (upgradeState == UpgradeState.STATE_DOWNLOADING) {
            AppLogger.i("UpgradeRomFragment", "glass disconnected, rom is downloading, ignore");
        } else {
            AppLogger.i("UpgradeRomFragment", "glass disconnected, show error fragment");
            finishWithState(10);
            if (romDownloader.isUploading()) {
                romDownloader.recycle();
                WifiAssignManager.removeHotspot(romFilePath);
            }
        }
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle extras, Bundle data) {
        if (requestCode == R.id.request_code_upgrade_finished) {
            // The code that showUpgradeFinished put into the bundle is read back from the result
            // data.
            if (data == null) {
                return;
            }
            int state = data.getInt("state");
            // Codes 10 and 4 leave the upgrade through the parent and skip super.onFragmentFinish.
            // Other codes redraw the fallback state that finishWithState set.
            if (state == 10 || state == 4) {
                checkVersionFragment.exitUpgrade();
                return;
            } else {
                refreshViews();
            }
        } else if (requestCode == R.id.request_code_using_mobile_data) {
            if (resultCode == Activity.RESULT_OK) {
                startDownload();
            }
        }
        super.onFragmentFinish(requestCode, resultCode, extras, data);
    }

    private void showUpgradeFinished(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        startFragmentForResult(this, R.id.request_code_upgrade_finished, UpgradeFinishedFragment.class, bundle);
    }

    @Override
    public void onDownloadSucceed(String from, String to) {
        // The destination is logged as a full path under AppConstants.ROOT_PATH.
        AppLogger.i("UpgradeRomFragment", "download [%s] to [%s] succeed", from, GlassUtils.joinPath(AppConstants.ROOT_PATH, to));
        // DOWNLOAD_SUCCESS is short-lived: checkRomMd5 then moves the state to install on a match,
        // or back to download otherwise.
        upgradeState = UpgradeState.STATE_DOWNLOAD_SUCCESS;
        checkRomMd5();
    }

    @Override
    public void onDownloadProgress(float progress) {
        mainHandler.post(() -> {
            if (mSeekBarDownload == null || mTvProgressDetail == null) {
                return;
            }
            // progress is a fraction of the whole; e.g. 0.995 gives pos 99, which is drawn as 100.
            // The detail text shows done and total in MB, e.g. 0.5 of 209715200 bytes shows 100.0
            // of 200.0.
            int pos = (int) (progress * 100);
            mSeekBarDownload.setProgress(pos >= 99 ? 100 : pos);
            mTvProgressDetail.setText(getString(R.string.str_rom_size_change, romSize * progress / 1024f / 1024f, romSize / 1024f / 1024f));
        });
    }

    @Override
    public void onFailed(String errorMsg) {
        AppLogger.e("UpgradeRomFragment", "download rom file[%s] failed", errorMsg);
        // Code 3 returns the screen to the download step.
        finishWithState(3);
    }

    @SuppressLint("CheckResult")
    public void checkRomMd5() {
        // With no expected digest the check is skipped entirely and the state stays unchanged.
        if (!TextUtils.isEmpty(romMd5)) {
            // Hashing runs on the io scheduler and the result is handled on the main thread. An
            // exception from FileMd5Checker arrives at the error handler below.
            Observable.fromCallable(new FileMd5Checker(CheckVersionFragment.romUpgradeDir, romMd5))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        if (result) {
                            // The file is complete, transfer to glass
                            AppLogger.i("UpgradeRomFragment", "the file md5 matched, can transfer to glass");
                            // A match does not override a transfer that is already being prepared
                            // or under way.
                            if (upgradeState != UpgradeState.STATE_TRANSFER_PREPARE
                                    && upgradeState != UpgradeState.STATE_IN_TRANSFER) {
                                upgradeState = UpgradeState.STATE_TRANSFER_PRE;
                                refreshViews();
                            }
                        } else {
                            // The file is missing or incomplete
                            AppLogger.i("UpgradeRomFragment", "the file md5 does not matched");
                            // A mismatch, like a failed check below, sends the user back to
                            // download, unless a download is already running.
                            if (upgradeState != UpgradeState.STATE_DOWNLOADING) {
                                upgradeState = UpgradeState.STATE_DOWNLOAD_PRE;
                                refreshViews();
                            }
                        }
                    }, error -> {
                        AppLogger.e("UpgradeRomFragment", "check file md5 failed: ", error);
                        if (upgradeState != UpgradeState.STATE_DOWNLOADING) {
                            upgradeState = UpgradeState.STATE_DOWNLOAD_PRE;
                            refreshViews();
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void checkSystemStatus() {
        Observable.fromCallable(new QuerySystemStatusScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // A null status cannot be judged, so the user is returned to the install step
                    // to try again.
                    if (result == null) {
                        upgradeState = UpgradeState.STATE_TRANSFER_PRE;
                        refreshViews();
                    } else if (result.batteryLevel < 30) {
                        // A battery level below 30, e.g. 25, stops here with the power tip; 30 and
                        // above goes on to the storage check.
                        upgradeState = UpgradeState.STATE_TRANSFER_PRE;
                        refreshViews();
                        showShortageTips(true);
                    } else if (result.lastUpdateTime - result.uptime < 50 * 1024 * 1024f) {
                        // less than 50 MB of free storage on the glass
                        upgradeState = UpgradeState.STATE_TRANSFER_PRE;
                        refreshViews();
                        showShortageTips(false);
                    } else if (checkVersionFragment != null) {
                        // All checks passed, so the parent takes over preparing the transfer. If
                        // checkVersionFragment is null, nothing happens and the state stays
                        // TRANSFER_PREPARE.
                        checkVersionFragment.prepareTransfer();
                    }
                }, error -> {
                    // A BleException goes through onConnectError; any other error resets the state.
                    AppLogger.e("UpgradeRomFragment", "get system status failed ", error);
                    if (error instanceof BleException) {
                        onConnectError((BleException) error);
                    } else {
                        upgradeState = UpgradeState.STATE_TRANSFER_PRE;
                        refreshViews();
                    }
                });
    }

    @Override
    public void onSuccess() {
        // The upload is done, and the parent is handed this fragment to carry the upgrade on.
        AppLogger.i("UpgradeRomFragment", "rom upload to glass success");
        // rom file is uploaded to glass, start upgrade
        checkVersionFragment.transferRom(this);
    }

    @Override
    public void onProgress(long curSize, long totalSize) {
        // do nothing
    }

    @Override
    public void onUploadProgress(long curSize, long totalSize) {
        mainHandler.post(() -> {
            if (mSeekBarDownload == null || mTvProgressDetail == null) {
                return;
            }
            // This is a long-integer percentage, e.g. 50 MB of 200 MB gives 25, so totalSize must
            // be nonzero. As with downloads, 99 or more is drawn as 100.
            int pos = (int) (curSize * 100 / totalSize);
            mSeekBarDownload.setProgress(pos >= 99 ? 100 : pos);
            mTvProgressDetail.setText(getString(R.string.str_rom_size_change, curSize / 1024f / 1024f, totalSize / 1024f / 1024f));
        });
    }

    @Override
    public void onState(int state) {
        AppLogger.i("UpgradeRomFragment", "receive upgrade state: %d", state);
        // Codes received here go through the same mapping as the locally raised codes.
        finishWithState(state);
    }

    @Override
    public void onFailure() {
        AppLogger.i("UpgradeRomFragment", "rom upload to glass failed");
        // An upload failure uses code 9, which returns the screen to the install step.
        finishWithState(9);
    }

    private void onConnectError(BleException error) {
        upgradeState = UpgradeState.STATE_TRANSFER_PRE;
        refreshViews();
        // Every BLE error resets the screen to the install step; only errors other than
        // CONNECT_ERR also show a toast with their description.
        if (error.getErrorCode() != BleErrorCode.CONNECT_ERR) {
            Toast.makeText(getActivity(), error.getDescription(), Toast.LENGTH_SHORT).show();
        }
    }
}
