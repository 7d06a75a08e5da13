/*
 * Lets the user start or stop an RTMP live stream for the URL typed into a text field. Start does
 * not stream at once: onClickStart reads saved Wi-Fi credentials from the config store, parses
 * them from JSON and opens WifiApConnectFragment for a result. Only when that fragment finishes
 * with RESULT_OK does onFragmentFinish call startLive, which runs the start scene on an IO thread
 * and shows a toast on the main thread. Stop runs the stop scene the same way and toasts its
 * boolean result.
 */
package com.soldelix.tonot.app.glassmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.soldelix.tonot.app.main.WifiApConnectFragment;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.gallery.model.GsonHolder;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

public class LiveConnectFragment extends BaseContentFragment {
    @BindView(R.id.et_live_url)
    EditText mLiveUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_live_connect;
    }

    @OnClick(R.id.btn_start_live)
    protected void onClickStart() {
        WifiUtils.SavedApInfo info = loadWifiInfo();
        // Stays null when nothing usable is saved, so the connect fragment opens without preset
        // credentials.
        Bundle bundle = null;
        if (info != null) {
            bundle = new Bundle();
            bundle.putString("ssid", info.ssid);
            bundle.putString("password", info.password);
        }
        // The request code here is the one onFragmentFinish checks before it starts the stream.
        startFragmentForResult(R.id.request_code_connect_wifi, WifiApConnectFragment.class, bundle);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.btn_stop_live)
    protected void onClickStop() {
        // subscribeOn puts the blocking scene call on the IO scheduler wherever it sits in the
        // chain, while observeOn brings the result back to the main thread, where the Toast must
        // be shown.
        Observable.fromCallable(new com.soldelix.tonot.sdk.sync.StopRtmpLiveScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Exception {
                        showLiveStopToast(value);
                    }
                });
    }

    /**
     * Reads the saved Wi-Fi credentials; returns null if none are stored or they can't be parsed.
     */
    private WifiUtils.SavedApInfo loadWifiInfo() {
        String wifiInfo = com.soldelix.tonot.common.config.AppConfigStore.getInstance().getString(1);
        // An empty or missing value skips parsing and returns null.
        if (!MiscUtils.isEmptyString(wifiInfo)) {
            try {
                return GsonHolder.getGson().fromJson(wifiInfo, WifiUtils.SavedApInfo.class);
            } catch (JsonSyntaxException e) {
                com.winom.olog.Logger.e("LiveConnectFragment", "info from json failed", e);
            }
        }
        return null;
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle resultBundle, Bundle savedInstanceState) {
        super.onFragmentFinish(requestCode, resultCode, resultBundle, savedInstanceState);
        // Results for other request codes, or a cancelled or failed connection, leave the stream
        // untouched.
        if (requestCode == R.id.request_code_connect_wifi && resultCode == Activity.RESULT_OK) {
            startLive();
        }
    }

    @SuppressLint("CheckResult")
    private void startLive() {
        String url = mLiveUrl.getText().toString();
        // With an empty URL nothing runs and no toast appears.
        if (!TextUtils.isEmpty(url)) {
            // The scene returns an int code; only 0 counts as success, so for example 0 shows the
            // starting message and any other code shows the failure message.
            Observable.fromCallable(new com.soldelix.tonot.sdk.sync.StartRtmpLiveScene(url)).map(code -> code == 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean value) throws Exception {
                            showLiveStartToast(value);
                        }
                    });
        }
    }

    private void showLiveStartToast(boolean success) {
        // The result may arrive after the fragment is detached, when getContext() is null, so the
        // toast is skipped then.
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(success ? R.string.str_rtmp_live_starting : R.string.str_rtmp_live_start_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void showLiveStopToast(boolean success) {
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(success ? R.string.str_rtmp_live_stopping : R.string.str_rtmp_live_stop_failed), Toast.LENGTH_LONG).show();
        }
    }
}
