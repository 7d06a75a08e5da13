/*
 * Builds the glasses-management settings list from an XML resource: remark, firmware, volume,
 * shooting mode, video resolution and password entries. On resume it reads the device's current
 * settings off the main thread and selects the matching options. Each option change sends a scene
 * to the device on an io thread and moves the selection only after a true result.
 * registerAndRefresh subscribes to GATT events, shows or hides the device-only entries by
 * connection state, and fetches the ROM version either directly or through UpdateModule's version
 * callback. Entry clicks go to the parent fragment, which also hosts the help web page when it is
 * a GlassManageFragment.
 */
package com.soldelix.tonot.app.glassmanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldelix.tonot.ble.exception.BleException;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.GetAdvanceDeviceInfoScene;
import com.soldelix.tonot.sdk.sync.SetSystemVolumeScene;
import com.soldelix.tonot.sdk.sync.SetVideoQualityScene;
import com.soldelix.tonot.sdk.sync.ShootModeScene;
import com.soldelix.tonot.sdk.sync.fota.CurrentVersionTask;
import com.soldelix.tonot.sdk.sync.fota.UpdateModule;
import com.soldelix.tonot.sdk.sync.fota.VersionCheckTask;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.preference.MultiOptionsPreference;
import com.soldelix.tonot.uibase.preference.TextPreference;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * @desc 设备管理设置界面
 */

public class ManageSettingFragment extends PreferenceFragmentCompat {

    /**
     * Last non-empty parsed ROM version. It stays null until DisplayUtils.parseVersion returns a
     * non-empty string, and it is kept when a later parse comes back empty.
     */
    private String romVersion;
    /**
     * Set only when the parent fragment is a GlassManageFragment; otherwise it stays null and the
     * shooting-mode title click does nothing.
     */
    private AppFragment hostFragment;
    private TextPreference remarkPreference;
    private TextPreference firmwarePreference;
    /**
     * The parent fragment, cast in onAttach; every preference-tree click is forwarded to it.
     */
    private Preference.OnPreferenceClickListener preferenceClickDelegate;
    private MultiOptionsPreference volumePreference;
    private MultiOptionsPreference shootingModePreference;
    private MultiOptionsPreference resolutionPreference;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The preferences must be inflated before init, because init looks them up by key and
        // casts them.
        addPreferencesFromResource(R.xml.preference_manage_setting);
        init();
    }

    private void init() {
        remarkPreference = (TextPreference) findPreference(getString(R.string.key_glass_remark));
        firmwarePreference = (TextPreference) findPreference(getString(R.string.key_firmware_update));
        setupVolumePreference();
        setupShootingModePreference();
        setupResolutionPreference();
    }

    private void setupVolumePreference() {
        List<MultiOptionsPreference.Option> volumeOptions = new ArrayList<>();
        // Option values are volume levels: they are sent to SetSystemVolumeScene and matched
        // against advanceInfo.systemVolume in onResume, so a device volume other than 0, 50, 70 or
        // 100 has no matching option in this list.
        volumeOptions.add(new MultiOptionsPreference.Option(0, getString(R.string.str_volume_mute)));
        volumeOptions.add(new MultiOptionsPreference.Option(50, getString(R.string.str_volume_low)));
        volumeOptions.add(new MultiOptionsPreference.Option(70, getString(R.string.str_volume_middle)));
        volumeOptions.add(new MultiOptionsPreference.Option(100, getString(R.string.str_volume_high)));
        volumePreference = (MultiOptionsPreference) findPreference(getString(R.string.key_voice_volume));
        volumePreference.setOptions(volumeOptions);
        volumePreference.setOptionListener(volumeOptionListener);
    }

    private void setupShootingModePreference() {
        List<MultiOptionsPreference.Option> shootingModeOptions = new ArrayList<>();
        // The value is both sent to ShootModeScene and matched against advanceInfo.videoMode.
        shootingModeOptions.add(new MultiOptionsPreference.Option(0, getString(R.string.str_short_video)));
        shootingModeOptions.add(new MultiOptionsPreference.Option(1, getString(R.string.str_long_video)));
        shootingModePreference = (MultiOptionsPreference) findPreference(getString(R.string.key_shooting_mode));
        shootingModePreference.setOptions(shootingModeOptions);
        shootingModePreference.hideArrow();
        shootingModePreference.setOptionListener(shootingModeOptionListener);
    }

    private void setupResolutionPreference() {
        List<MultiOptionsPreference.Option> resolutionOptions = new ArrayList<>();
        // Resolution is kept as an index here, 0 for 720P and 1 for 1080P, while the device
        // reports it as a string that applyResolutionFromString maps back to these values.
        resolutionOptions.add(new MultiOptionsPreference.Option(0, getString(R.string.str_video_resolution_720P)));
        resolutionOptions.add(new MultiOptionsPreference.Option(1, getString(R.string.str_video_resolution_1080P)));
        resolutionPreference = (MultiOptionsPreference) findPreference(getString(R.string.key_video_resolution));
        resolutionPreference.setOptions(resolutionOptions);
        resolutionPreference.setOptionListener(resolutionOptionListener);
    }

    /**
     * Maps the device's quality string to an option value. Only the exact lowercase "1080p" gives
     * 1, so "720p", "1080P" or any other text selects 0.
     */
    private void applyResolutionFromString(String resolution) {
        int resVal = 0;
        if (resolution.equals("1080p")) {
            resVal = 1;
        }
        resolutionPreference.selectByValue(resVal);
    }

    /**
     * Hidden when the glasses are not connected and shown again when they are. The remark
     * preference stays visible because it does not need the device.
     */
    private void setAllPreferencesVisible(boolean visible) {
        firmwarePreference.setVisible(visible);
        shootingModePreference.setVisible(visible);
        volumePreference.setVisible(visible);
        resolutionPreference.setVisible(visible);
        // Looked up on each call because no field holds the password entry.
        Preference resetPasswordPreference = findPreference(getString(R.string.key_set_glass_password));
        resetPasswordPreference.setVisible(visible);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof GlassManageFragment) {
            hostFragment = ((GlassManageFragment) parentFragment);
        }
        // The parent must implement Preference.OnPreferenceClickListener. A parent of another type
        // makes this cast throw ClassCastException, and having no parent leaves the delegate null.
        preferenceClickDelegate = (Preference.OnPreferenceClickListener) parentFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removes the list dividers and zeroes the list padding each time the fragment starts,
        // when the list view already exists.
        setDivider(null);
        getListView().setPadding(0, 0, 0, 0);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();
        // Reads the device's current settings on every resume. subscribeOn runs
        // GetAdvanceDeviceInfoScene on an io thread, and observeOn delivers the result to the main
        // thread, where the preferences can be changed. Actions.empty drops errors, so the
        // previous selections stay in place.
        Observable.fromCallable(new GetAdvanceDeviceInfoScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(advanceInfo -> {
                    shootingModePreference.selectByValue(advanceInfo.videoMode);
                    volumePreference.selectByValue(advanceInfo.systemVolume);
                    applyResolutionFromString(advanceInfo.videoQuality);
                }, Actions.empty());
    }

    protected void registerAndRefresh() {
        // The isRegistered check lets this run repeatedly, because EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Device-only entries are shown and the firmware summary is refreshed at once from the
        // cached flag and version; the ROM version is then fetched fresh.
        if (DeviceManager.getInstance().isConnected()) {
            setAllPreferencesVisible(true);
            refreshFirmwareSummary();
            // On a forced check the version arrives through versionCallback, registered with
            // UpdateModule from an io thread; otherwise CurrentVersionTask is queried directly.
            // Both paths end in onVersionReceived.
            if (VersionCheckTask.isForceCheck()) {
                Observable.just("check")
                        .observeOn(Schedulers.io())
                        .subscribe(s -> UpdateModule.getInstance(getActivity()).registerVersionCallback(versionCallback));
            } else {
                requestRomVersion();
            }
        } else {
            setAllPreferencesVisible(false);
        }
        // The remark summary is set whether or not the glasses are connected, which matches the
        // remark entry staying visible.
        remarkPreference.setSummary(DeviceManager.getInstance().getRemark());
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // Only a drop from connected to idle hides the entries. Other transitions are ignored, and
        // the entries come back only through registerAndRefresh.
        if (event.oldState == BluetoothHelper.BluetoothState.STATE_CONNECTED &&
                event.newState == BluetoothHelper.BluetoothState.STATE_IDLE) {
            setAllPreferencesVisible(false);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // The parent listener's return value decides whether the click counts as handled.
        return preferenceClickDelegate.onPreferenceClick(preference);
    }

    @SuppressLint("CheckResult")
    private void requestRomVersion() {
        // Runs CurrentVersionTask on an io thread and passes the version string to
        // onVersionReceived on the main thread. Failures are ignored, so the summary keeps what it
        // already showed.
        Observable.fromCallable(new CurrentVersionTask())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        ManageSettingFragment.this::onVersionReceived,
                        Actions.empty()
                );
    }

    private void onVersionReceived(String version) {
        com.winom.olog.Logger.i("ManageSettingFragment", "receive version succeed: %s", version);
        // An empty parse keeps the previous romVersion, but the summary is refreshed either way so
        // that a new-firmware flag still shows.
        String parsedVersion = DisplayUtils.parseVersion(version);
        if (!TextUtils.isEmpty(parsedVersion)) {
            this.romVersion = parsedVersion;
        }
        refreshFirmwareSummary();
    }

    private void refreshFirmwareSummary() {
        // Returns early when no activity is attached, since getString needs one, or before init
        // has found the firmware entry.
        if (getActivity() == null || firmwarePreference == null) {
            return;
        }
        // The flag is stored as a string, and Boolean.parseBoolean accepts only "true" in any
        // letter case, so null or any other text means no new firmware. The new-firmware notice,
        // rendered as HTML, takes priority over the version text; when neither applies, the
        // summary is left unchanged.
        if (Boolean.parseBoolean(DeviceManager.getInstance().getNewFirmwareFlag())) {
            firmwarePreference.setSummary(Html.fromHtml(getString(R.string.str_rom_version_has_new)));
        } else if (!TextUtils.isEmpty(romVersion)) {
            firmwarePreference.setSummary(getString(R.string.str_rom_version_code, romVersion));
        }
    }

    private void showToast(int strRes) {
        // No toast once the fragment is detached, since results can arrive after the user has
        // left.
        if (getContext() != null) {
            Toast.makeText(getContext(), strRes, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the chosen volume to the glasses and moves the selection only when the device
     * confirms.
     */
    private MultiOptionsPreference.OptionListener volumeOptionListener = new MultiOptionsPreference.OptionListener() {
        @Override
        public void onTitleClicked() {
        }

        @Override
        @SuppressLint("CheckResult")
        public void onOptionSelected(int which) {
            // The entry shows loading until handleResult runs; handleResult runs on both success
            // and error.
            volumePreference.setLoading(true);
            Observable.fromCallable(new SetSystemVolumeScene(which))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> handleResult(result, which), error -> handleResult(false, which));
        }

        // which is both the value sent and the value selected: picking 70 sends 70, and a true
        // result selects that option. On failure the old selection stays, and a toast appears only
        // while the glasses are still connected, so a disconnect does not also raise a sync error.
        private void handleResult(boolean result, int which) {
            volumePreference.setLoading(false);
            if (result) {
                volumePreference.selectByValue(which);
            } else {
                if (DeviceManager.getInstance().isConnected()) {
                    showToast(R.string.str_bluetooth_sync_failed_tips);
                }
            }
        }
    };

    /**
     * A title click opens a help page in a WebViewFragment started by the host; choosing an option
     * sends ShootModeScene with the chosen value.
     */
    private MultiOptionsPreference.OptionListener shootingModeOptionListener = new MultiOptionsPreference.OptionListener() {
        @Override
        public void onTitleClicked() {
            if (hostFragment != null) {
                Bundle bundle = new Bundle();
                // The base address comes from the tonot.docs.url system property with a built-in
                // fallback, and the help page path is appended to it.
                bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://help.vendor.example") + "/#/help5");
                AppFragment webViewFragment = new WebViewFragment();
                webViewFragment.setArguments(bundle);
                hostFragment.startFragment(webViewFragment);
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onOptionSelected(int which) {
            shootingModePreference.setLoading(true);
            Observable.fromCallable(new ShootModeScene(which))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> handleResult(result, which), error -> handleResult(false, which));
        }

        // Same rule as the volume entry: the selection moves only on true, and the toast is
        // limited to failures while connected.
        private void handleResult(boolean result, int which) {
            shootingModePreference.setLoading(false);
            if (!result) {
                if (DeviceManager.getInstance().isConnected()) {
                    showToast(R.string.str_bluetooth_sync_failed_tips);
                }
            } else {
                shootingModePreference.selectByValue(which);
            }
        }
    };

    private MultiOptionsPreference.OptionListener resolutionOptionListener = new MultiOptionsPreference.OptionListener() {
        @Override
        public void onTitleClicked() {
        }

        @Override
        public void onOptionSelected(int which) {
            resolutionPreference.setLoading(true);
            // which is 0 or 1 from the options above, the same values that
            // applyResolutionFromString produces.
            Observable.fromCallable(new SetVideoQualityScene(which))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> handleResult(result, which), error -> handleResult(false, which));
        }

        private void handleResult(boolean result, int which) {
            resolutionPreference.setLoading(false);
            if (!result) {
                if (DeviceManager.getInstance().isConnected()) {
                    showToast(R.string.str_bluetooth_sync_failed_tips);
                }
            } else {
                resolutionPreference.selectByValue(which);
            }
        }
    };

    /**
     * Receives versions from UpdateModule during a forced check. Both onSuccess and onFailure
     * unregister it, so it handles one check per registration.
     */
    private VersionCheckTask.VersionCallback versionCallback = new VersionCheckTask.VersionCallback() {
        @Override
        public void onVersionReceived(String version) {
            ManageSettingFragment.this.onVersionReceived(version);
        }

        @Override
        public void onSuccess(com.beltefen.iot_libs.d.h romInfo) {
            // romInfo is not read; the refresh uses whatever new-firmware flag DeviceManager holds
            // at this point.
            UpdateModule.getInstance(getActivity()).unregisterVersionCallback(this);
            refreshFirmwareSummary();
        }

        @Override
        public void onFailure(@Nullable BleException exception) {
            UpdateModule.getInstance(getActivity()).unregisterVersionCallback(this);
        }
    };
}
