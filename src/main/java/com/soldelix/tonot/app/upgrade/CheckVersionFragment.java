/*
 * Runs the ROM upgrade check screen. It registers itself with UpdateModule as the version callback
 * and shows the reported version. On a non-null result it keeps the data in romInfo, hides the
 * check layout, and checks the local upgrade file with FileMd5Checker off the main thread before
 * showing one UpgradeRomFragment child. A GlassApConnectFragment child, added when views are
 * bound, forwards its connection callbacks to the upgrade child to start, reset or cancel the
 * transfer. The public download and transfer methods read the shared romInfo and do nothing until
 * a check has delivered it.
 */
package com.soldelix.tonot.app.upgrade;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltefen.iot_libs.d.h;
import com.soldelix.tonot.app.apconnect.GlassApConnectFragment;
import com.soldelix.tonot.ble.error.BleErrorCode;
import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.sdk.download.DownloadCallback;
import com.soldelix.tonot.sdk.download.RomDownloader;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.sync.fota.UpdateModule;
import com.soldelix.tonot.sdk.sync.fota.VersionCheckTask;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckVersionFragment extends BaseContentFragment implements GlassApConnectFragment.ApConnectCallback, VersionCheckTask.VersionCallback {

    /**
     * FileMd5Checker reads this folder, and startDownload passes the same folder name to a
     * downloader rooted at AppConstants.ROOT_DIR.
     */
    public static final String romUpgradeDir = GlassUtils.joinPath(AppConstants.ROOT_DIR, "Lq_rom_upgrade");

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_check_state)
    TextView mTvCheckState;

    @BindView(R.id.tv_rom_version)
    TextView mTvRomVersion;

    @BindView(R.id.rl_check_version)
    RelativeLayout mVersionCheckLayout;

    private RomDownloader downloader = new RomDownloader(AppConstants.ROOT_DIR);

    /**
     * Set only by onSuccess with non-null data and never cleared; while it is null, startDownload,
     * onRomFragmentDestroyed and transferRom do nothing.
     */
    private h romInfo;

    private GlassApConnectFragment wifiConnectFragment;

    private UpgradeRomFragment upgradeRomFragment;

    /**
     * True between onStop and the next onStart, so resumeUpgradeFlow runs only when the screen
     * comes back from being stopped, not on its first start.
     */
    private boolean stopped;
    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_check_version;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        mTvTitle.setText(getString(R.string.str_upgrade_title));
        mTvRomVersion.setText(getString(R.string.str_rom_version_title));
        // The check starts before the connect child exists; its results come back through the
        // VersionCallback methods, which test that views are still bound.
        checkRomVersion();
        // Created once per fragment instance, so a second onViewsBound does not add another
        // connect child; the child receives need_switch set to false.
        if (wifiConnectFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_switch", false);
            wifiConnectFragment = new GlassApConnectFragment();
            wifiConnectFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_glass_ap_connect_container, wifiConnectFragment);
            fragmentTransaction.commit();
        }

    }

    private void checkRomVersion() {
        // Registration runs on the io scheduler, and the "check" value is only a trigger that is
        // ignored.
        Observable.just("check").observeOn(Schedulers.io()).subscribe(s -> {
            UpdateModule.getInstance(getActivity()).registerVersionCallback(this);
        });
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }

    /**
     * Does nothing, and never calls back, unless romInfo holds a non-empty fe; the download goes
     * under the Lq_rom_upgrade folder name that romUpgradeDir also uses.
     */
    public void startDownload(DownloadCallback callback) {
        if (romInfo != null && !TextUtils.isEmpty(romInfo.fe)) {
            com.winom.olog.Logger.i("CheckVersionFragment", "start download upgrade");
            downloader.download(romInfo.fe, "Lq_rom_upgrade", callback);
        }
    }

    /**
     * Cancels the download for the same fe that startDownload used, passing null as the second
     * argument.
     */
    public void onRomFragmentDestroyed() {
        if (romInfo != null && !TextUtils.isEmpty(romInfo.fe)) {
            downloader.cancelDownload(romInfo.fe, null);
        }
    }

    public void prepareTransfer() {
        if (wifiConnectFragment != null) {
            wifiConnectFragment.connectAp();
        }
    }

    /**
     * Before a successful check this does nothing and the callback is never invoked.
     */
    public void transferRom(UpdateModule.UpgradeCallback callback) {
        if (romInfo != null) {
            UpdateModule.getInstance(getActivity()).requestUpgrade(romInfo, callback);
        }
    }

    public void exitUpgrade() {
        finish();
    }

    public void finishForDisconnect() {
        setResult(3);
        finish();
    }

    @OnClick(R.id.iv_back)
    protected void onClickBack() {
        finish();
    }

    @Override
    public void onVersionReceived(String versionName) {
        // Ignored when the fragment is detached or unbind has cleared the views; otherwise
        // DisplayUtils.formatVersion shortens the name before it goes into the version string.
        if (getActivity() != null && mTvRomVersion != null) {
            String shortVersion = DisplayUtils.formatVersion(versionName);
            mTvRomVersion.setText(getString(R.string.str_rom_version, shortVersion));
        }
    }

    @Override
    public void onSuccess(h data) {
        if (getActivity() != null && mTvCheckState != null && mVersionCheckLayout != null) {
            if (data == null) { //no data come, it is latest version
                mTvCheckState.setText(getString(R.string.str_is_latest_version));
            } else {
                // Stored before verifying, so the download and transfer methods can use it once
                // the upgrade child appears.
                romInfo = data;
                mVersionCheckLayout.setVisibility(View.GONE);
                verifyRomFile(data);
            }
        }
    }

    @Override
    public void onFailure(@Nullable BleException e) {
        if (getActivity() != null) {
            // Only CONNECT_ERR leads to the disconnect dialog, and that branch runs even when
            // views are unbound; a null exception or any other code shows the check-failed text.
            if (e != null && e.getErrorCode() == BleErrorCode.CONNECT_ERR) {
                com.winom.olog.Logger.e("CheckVersionFragment", "check version failed. ", e);
                showDisconnectDialog(e.getDescription());
            } else if (mTvCheckState != null) {
                mTvCheckState.setText(getString(R.string.str_check_failed));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void verifyRomFile(h data) {
        if (data != null) {
            // The checker runs on the io scheduler and its result is handled on the main thread,
            // so showUpgradeFragment commits its transaction there.
            Observable.fromCallable(new FileMd5Checker(romUpgradeDir, data.fd)).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(isMatched -> {
                        showUpgradeFragment(data, isMatched);
                        if (!isMatched) {
                            com.winom.olog.Logger.i("CheckVersionFragment", "the file md5 does not matched");
                        } else {
                            com.winom.olog.Logger.i("CheckVersionFragment", "the file md5 matched, can transfer to glass directly");
                        }
                    }, throwable -> {
                        // A checker error counts as a mismatch, so the upgrade child still
                        // appears, with rom_file_exist set to false.
                        com.winom.olog.Logger.e("CheckVersionFragment", "check file md5 failed: ", throwable);
                        showUpgradeFragment(data, false);
                    });
        }
    }

    private void showDisconnectDialog(String message) {
        ConfirmDialogFragment disconnectDialog = new ConfirmDialogFragment();
        disconnectDialog.setTitle(message);
        disconnectDialog.setButton(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
        startFragmentForResult(R.id.request_code_disconnect_glass_confirm, disconnectDialog);
    }

    private void showWifiChangedDialog() {
        ConfirmDialogFragment wifiChangedDialog = new ConfirmDialogFragment();
        wifiChangedDialog.setTitle(getString(R.string.str_rom_transfer_wifi_changed));
        wifiChangedDialog.setButton(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
        startFragmentForResult(R.id.request_code_wifi_changed_confirm, wifiChangedDialog);
    }

    private void showUpgradeFragment(h data, boolean romFileExists) {
        // Only the first result creates the child; later calls keep the existing fragment and its
        // original arguments.
        if (upgradeRomFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("new_version", data.versionName);
            bundle.putString("rom_MD5_sum", data.fd);
            bundle.putLong("rom_size", data.fileSize);
            bundle.putBoolean("rom_file_exist", romFileExists);
            upgradeRomFragment = new UpgradeRomFragment();
            upgradeRomFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rl_container, upgradeRomFragment);
            // commitAllowingStateLoss does not throw if the host state was already saved, which
            // can happen because the check result arrives asynchronously.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle arguments, Bundle data) {
        // Closing the disconnect dialog always ends the screen with result 3, whatever its
        // resultCode; the Wi-Fi changed dialog result only reaches the base class.
        if (requestCode == R.id.request_code_disconnect_glass_confirm) {
            finishForDisconnect();
        }
        super.onFragmentFinish(requestCode, resultCode, arguments, data);
    }

    @Override
    public void onSwitchToMobileAp() {

    }

    @Override
    public void onEnableWifiByUser(boolean enabled) {

    }

    @Override
    public void onHotspotReady() {

    }

    /**
     * Only the session id and ip are passed on; port is not used.
     */
    @Override
    public void onTransferStart(String sessionId, String ip, int port) {
        if (upgradeRomFragment != null) {
            upgradeRomFragment.startTransfer(sessionId, ip);
        }
    }

    /**
     * Resets the upgrade child to its pre-transfer state whether or not the server cancelled.
     */
    @Override
    public void onConnectCancelled(boolean byServer) {
        if (upgradeRomFragment != null) {
            upgradeRomFragment.resetToTransferPre();
        }
    }

    /**
     * Unlike the disconnect dialog, closing this dialog does not end the screen; the transfer is
     * cancelled right after it is shown.
     */
    @Override
    public void onSsidChanged(String ssid) {
        com.winom.olog.Logger.i("CheckVersionFragment", "wifi changed, upload interrupt. new ssid is %s", ssid);
        showWifiChangedDialog();
        if (upgradeRomFragment != null) {
            upgradeRomFragment.cancelTransfer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (stopped) {
            stopped = false;
            if (upgradeRomFragment != null) {
                upgradeRomFragment.resumeUpgradeFlow();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Expects onViewsBound to have run, since wifiConnectFragment is created there.
        wifiConnectFragment.cancelAll();
    }
}
