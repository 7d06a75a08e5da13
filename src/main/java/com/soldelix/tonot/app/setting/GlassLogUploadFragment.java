/*
 * Collects app logs, and optionally a log file pulled from the connected glass, into a zip and
 * hands it to a share chooser. On start it either shows the disconnected state or opens
 * ApConnectFragment for a result; an OK result carrying "ip_address" starts a RomDownloader fetch,
 * whose callbacks move uploadState through the sync states via setState. The upload button
 * compresses on an RxJava io thread and includes the downloaded file only after a successful sync.
 * GATT events, received only while visible, switch to the disconnected state unless a sync is
 * running or done, and leaving during a download first asks for confirmation.
 */
package com.soldelix.tonot.app.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.circularprogressbar.CircularProgressBar;
import com.soldelix.tonot.common.constants.AppConstants;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.FileUtils;
import com.soldelix.tonot.common.events.ForceCancelEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.download.DownloadCallback;
import com.soldelix.tonot.sdk.download.RomDownloader;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GlassLogUploadFragment extends BaseContentFragment implements DownloadCallback {

    private static final String TAG = "GlassLogUploadFragment";

    @BindView(R.id.sb_download)
    AppCompatSeekBar mSbDownload;
    @BindView(R.id.tv_sync_main_tips)
    TextView mTvMainTips;
    @BindView(R.id.tv_sync_sub_tips)
    TextView mTvSubTips;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_retry)
    TextView mTvRetry;
    @BindView(R.id.btn_upload)
    Button mBtnUpload;
    @BindView(R.id.circularProgress)
    CircularProgressBar mCompressProgress;

    /**
     * Set by startDownload and reused by cancelDownload, so a cancel targets the same request that
     * was started.
     */
    private String mUrl;
    /**
     * True from startDownload until success, failure or cancel; it blocks a second download, makes
     * finish ask for confirmation and gates progress updates.
     */
    private boolean isDownloading;
    /**
     * While true, onFragmentVisible does not reset the screen to the disconnected state.
     */
    private boolean isCompressing;

    /**
     * Downloads land in AppConstants.DOWNLOAD_DIR, the same directory the compress task reads
     * "Lq_rom_log" from.
     */
    private RomDownloader romLogDownloader = new RomDownloader(AppConstants.DOWNLOAD_DIR);

    /**
     * Holds the last state passed to setState; the upload, GATT and visibility handlers branch on
     * it.
     */
    private UploadState uploadState = UploadState.STATE_DEFAULT;

    public enum UploadState {
        STATE_DEFAULT,
        STATE_DISCONNECT,
        STATE_UNDER_SYNC,
        STATE_SYNC_SUCCEED,
        STATE_SYNC_FAILED,
        STATE_AP_CONNECT_FAILED,
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_log_upload_fragment;
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        mTvTitle.setText(R.string.str_log_upload);
        boolean isConnected = DeviceManager.getInstance().isConnected();
        if (!isConnected) {
            setState(UploadState.STATE_DISCONNECT);
        } else {
            startMobileApConnect();
        }
    }

    /**
     * Each handled state sets the visibility of the sub tips, retry text, upload button and seek
     * bar together, so no view keeps a stale visibility from the previous state; STATE_DEFAULT is
     * only recorded and changes no view.
     */
    private void setState(UploadState state) {
        uploadState = state;
        switch (state) {
            case STATE_DISCONNECT:
                mTvSubTips.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.GONE);
                mBtnUpload.setVisibility(View.VISIBLE);
                mSbDownload.setVisibility(View.GONE);
                mTvMainTips.setText(R.string.str_log_upload_glass_disconnected_title);
                mTvSubTips.setText(R.string.str_log_upload_glass_disconnected_tips);
                mBtnUpload.setText(R.string.str_log_upload_only_app);
                break;
            case STATE_UNDER_SYNC:
                mTvSubTips.setVisibility(View.GONE);
                mTvRetry.setVisibility(View.GONE);
                mBtnUpload.setVisibility(View.GONE);
                mSbDownload.setVisibility(View.VISIBLE);
                // The bar is reset to 0, so a retried sync does not start from the previous run's
                // progress.
                mSbDownload.setProgress(0);
                mTvMainTips.setText(R.string.str_log_under_sync_tips);
                break;
            case STATE_SYNC_SUCCEED:
                mTvSubTips.setVisibility(View.VISIBLE);
                mTvRetry.setVisibility(View.GONE);
                mBtnUpload.setVisibility(View.VISIBLE);
                mSbDownload.setVisibility(View.GONE);
                mTvMainTips.setText(R.string.str_log_sync_finish_title);
                mTvSubTips.setText(R.string.str_log_sync_finish_tips);
                mBtnUpload.setText(R.string.str_log_upload);
                break;
            case STATE_SYNC_FAILED:
                mTvSubTips.setVisibility(View.GONE);
                mTvRetry.setVisibility(View.VISIBLE);
                mBtnUpload.setVisibility(View.VISIBLE);
                mSbDownload.setVisibility(View.GONE);
                mTvMainTips.setText(R.string.str_log_sync_failed_title);
                mTvRetry.setText(R.string.str_log_upload_retry_sync);
                mBtnUpload.setText(R.string.str_log_upload_only_app);
                break;
            case STATE_AP_CONNECT_FAILED:
                mTvSubTips.setVisibility(View.GONE);
                mTvRetry.setVisibility(View.VISIBLE);
                mBtnUpload.setVisibility(View.VISIBLE);
                mSbDownload.setVisibility(View.GONE);
                mTvMainTips.setText(R.string.str_glass_no_network_tips);
                mTvRetry.setText(R.string.str_log_upload_retry_connect);
                mBtnUpload.setText(R.string.str_log_upload_only_app);
                break;
            default:
                break;
        }
    }

    /**
     * The connection is checked here because retryDownload also calls this from a click; with no
     * device nothing happens. The result comes back to onFragmentFinish under
     * request_code_connect_mobile_ap.
     */
    private void startMobileApConnect() {
        boolean isConnected = DeviceManager.getInstance().isConnected();
        if (isConnected) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.str_log_upload_by_mobile_ap));
            bundle.putBoolean("fragment_disable_transit_anim", true);
            startFragmentForResult(R.id.request_code_connect_mobile_ap, ApConnectFragment.class, bundle);
        }
    }

    private void startDownload(Bundle bundle) {
        // A null bundle, a download already running, or a missing or empty "ip_address" each make
        // this a no-op.
        if (bundle != null && !isDownloading) {
            String ip = bundle.getString("ip_address");
            if (!TextUtils.isEmpty(ip)) {
                AppLogger.i(TAG, "start download file");
                isDownloading = true;
                setState(UploadState.STATE_UNDER_SYNC);
                // The address becomes the host of a readlogs.cgi URL over plain HTTP;
                // Locale.ENGLISH keeps the formatting independent of the device locale.
                mUrl = String.format(Locale.ENGLISH, "http://%s/readlogs.cgi", ip);
                // Results for this download come back through this fragment's DownloadCallback
                // methods.
                romLogDownloader.download(mUrl, "Lq_rom_log", this);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void compressLogs(boolean containRomLog) {
        // The button text is saved before it is blanked, so both the result path and the error
        // path can restore it.
        final String buttonText = mBtnUpload.getText().toString();
        setUploadButtonState("", false);
        AppLogger.i(TAG, "start compress logs");
        isCompressing = true;
        // For example, a currentTimeMillis of 12345 gives DOWNLOAD_DIR + "/Logs_12345.zip", so
        // each upload writes a new file.
        final String zipPath = AppConstants.DOWNLOAD_DIR + "/Logs_" + System.currentTimeMillis() + ".zip";
        // subscribeOn runs the zipping on an io thread, and observeOn delivers both outcomes on
        // the Android main thread, where the views are touched.
        Observable.fromCallable(new LogCompressTask(zipPath, containRomLog))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // The Callable is raw, so its result arrives as Object and is cast back to the
                // Boolean from collectLogFiles.
                onCompressFinished((Boolean)o);
            }

            public void onCompressFinished(Boolean succeed) {
                isCompressing = false;
                setUploadButtonState(buttonText, true);
                if (!succeed) {
                    AppLogger.i(TAG, "logs compress failed");
                    showToast(R.string.str_log_upload_failed);
                } else {
                    AppLogger.i(TAG, "logs compress succeed");
                    shareZipFile(zipPath);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Exceptions from the task arrive here wrapped as IOException; the button is
                // restored the same way as for a false result.
                AppLogger.e(TAG, "logs compress failed", throwable);
                isCompressing = false;
                setUploadButtonState(buttonText, true);
                showToast(R.string.str_log_upload_failed);
            }
        });
    }

    private class LogCompressTask implements Callable {

        private String logFilePath;
        private boolean includeRomLog;

        @Override
        public Object call() throws Exception {
            return collectLogFiles();
        }

        private LogCompressTask(String logFilePath, boolean includeRomLog) {
            this.logFilePath = logFilePath;
            this.includeRomLog = includeRomLog;
        }

        /**
         * Adds every entry that listFiles returns for LOG_DIR, or none when it returns null. It
         * adds the downloaded rom log path when requested and zips the list to logFilePath. Any
         * exception is rethrown as IOException for the subscriber's error action.
         */
        public Boolean collectLogFiles() throws Exception {
            List<String> fileList = new ArrayList<>();
            try {
                File logFile = new File(AppConstants.LOG_DIR);
                File[] logFiles = logFile.listFiles();
                if (logFiles != null) {
                    for (File f : logFiles) {
                        fileList.add(f.getAbsolutePath());
                    }
                }
                if (includeRomLog) {
                    fileList.add(GlassUtils.joinPath(AppConstants.DOWNLOAD_DIR, "Lq_rom_log"));
                }
                return FileUtils.zip(fileList.toArray(new String[fileList.size()]), logFilePath);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    private void setUploadButtonState(String text, boolean isEnable) {
        // Does nothing when either bound view is null; disabling the button shows the progress
        // spinner, and enabling it hides the spinner.
        if (mBtnUpload != null && mCompressProgress != null) {
            mBtnUpload.setText(text);
            mBtnUpload.setEnabled(isEnable);
            mCompressProgress.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        }
    }

    private void shareZipFile(String zipPath) {
        // Sharing needs an attached activity and an existing zip; otherwise nothing happens and no
        // message is shown.
        if (getActivity() != null) {
            File file = new File(zipPath);
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("application/zip");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.str_log_upload)));
            }
        }
    }

    private void showToast(@StringRes int toastResId) {
        // Uses the application-level context from AppContext rather than getActivity(), so this
        // does not depend on the fragment being attached.
        Toast.makeText(AppContext.getInstance().getAppContext(), toastResId, Toast.LENGTH_SHORT).show();
    }

    private void confirmCancelSync() {
        // The dialog is offered only while downloading and attached; its OK result is handled in
        // onFragmentFinish under request_code_cancel_sync_glass_log.
        if (isDownloading && getActivity() != null) {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_log_sync_cancel_confirm));
            fragment.setPositiveButton(getString(R.string.str_confirm), R.style.first_choice_no_shadow);
            fragment.setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(R.id.request_code_cancel_sync_glass_log, fragment);
        }
    }

    private void cancelDownload() {
        if (isDownloading) {
            AppLogger.i(TAG, "cancel download rom log");
            isDownloading = false;
            // The flag is cleared before cancelling, so progress callbacks that arrive afterwards
            // are ignored.
            romLogDownloader.cancelDownload(mUrl, null);
        }
    }

    private void retryDownload() {
        startMobileApConnect();
    }

    @Override
    public void onDownloadSucceed(String url, final String fileName) {
        AppLogger.i(TAG, "download [%s] to [%s] succeed", url, GlassUtils.joinPath(AppConstants.DOWNLOAD_DIR, fileName));
        // The flag reset and the state change are posted to mainHandler together instead of
        // touching views inside the download callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                isDownloading = false;
                setState(UploadState.STATE_SYNC_SUCCEED);
            }
        });
    }

    @Override
    public void onDownloadProgress(final float progress) {
        // The check runs when the callback fires; an update already queued before a cancel still
        // runs.
        if (mSbDownload != null && isDownloading) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The fraction is scaled to a percentage and truncated: 0.5 gives 50, and
                    // 0.995 gives 99, which is raised to 100 so a finished download shows a full
                    // bar.
                    int cur = (int) (progress * 100);
                    if (cur >= 99) {
                        cur = 100;
                    }
                    mSbDownload.setProgress(cur);
                }
            });
        }
    }

    @Override
    public void onFailed(String url) {
        AppLogger.e(TAG, "download rom log failed");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                isDownloading = false;
                setState(UploadState.STATE_SYNC_FAILED);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // Only a CONNECTED to IDLE transition counts as a disconnect; every other transition is
        // ignored.
        if (event.oldState == BluetoothHelper.BluetoothState.STATE_CONNECTED
                && event.newState == BluetoothHelper.BluetoothState.STATE_IDLE) {
            AppLogger.i(TAG, "glass disconnected");
            // During or after a sync, the current screen is kept so the transfer or the upload can
            // still finish.
            if (uploadState != UploadState.STATE_UNDER_SYNC && uploadState != UploadState.STATE_SYNC_SUCCEED) {
                setState(UploadState.STATE_DISCONNECT);
                EventBus.getDefault().post(new ForceCancelEvent(-2));
            }
        }
    }

    @OnClick(R.id.tv_retry)
    public void onClickRetry() {
        retryDownload();
    }

    @OnClick(R.id.btn_upload)
    public void onClickUpload() {
        // The rom log is zipped only after a successful sync; in every other state only the app
        // logs go in.
        compressLogs(uploadState == UploadState.STATE_SYNC_SUCCEED);
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void finish() {
        // While a download runs, back and any other finish call show the confirm dialog instead of
        // closing.
        if (isDownloading) {
            confirmCancelSync();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Registration here pairs with the unregister in onFragmentInvisible, so GATT events
        // arrive only while the fragment is visible.
        EventBus.getDefault().register(this);
        // Checking again on return catches a disconnect that happened while the fragment was
        // invisible and missed its event; sync and compress states are left alone.
        if (uploadState != UploadState.STATE_UNDER_SYNC
                && uploadState != UploadState.STATE_SYNC_SUCCEED && !isCompressing) {
            boolean isConnected = DeviceManager.getInstance().isConnected();
            if (!isConnected) {
                setState(UploadState.STATE_DISCONNECT);
            }
        }
    }

    @Override
    protected void onFragmentInvisible(AppFragment fragment) {
        super.onFragmentInvisible(fragment);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle arguments, Bundle resultData) {
        super.onFragmentFinish(requestCode, resultCode, arguments, resultData);
        if (requestCode == R.id.request_code_cancel_sync_glass_log && resultCode == Activity.RESULT_OK) {
            // The order matters: cancelDownload clears isDownloading, so the finish that follows
            // closes the screen instead of asking again.
            cancelDownload();
            finish();
        } else if (requestCode == R.id.request_code_connect_mobile_ap) {
            if (resultCode == Activity.RESULT_OK) {
                startDownload(resultData);
            } else if (DeviceManager.getInstance().isConnected()) {
                setState(UploadState.STATE_AP_CONNECT_FAILED);
            }
        }
    }
}
