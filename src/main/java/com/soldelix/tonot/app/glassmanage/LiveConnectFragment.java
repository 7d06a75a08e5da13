package com.soldelix.tonot.app.glassmanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import b.a.g_2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.r;
import com.soldelix.tonot.app.main.WifiConnectFragment;
import com.soldelix.tonot.common.util.StringUtils;
import com.soldelix.tonot.common.wifi.WifiConfig;
import com.soldelix.tonot.gallery.util.GsonProvider;
import com.soldelix.tonot.uibase.frags.BaseFragment;
import com.soldelix.tonotweishi.R;

public class LiveConnectFragment extends BaseFragment {
    @BindView
    EditText mLiveUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_connect;
    }

    @OnClick
    protected void onClickStart() {
        WifiConfig.WifiInfo info = loadWifiInfo();
        Bundle bundle = null;
        if (info != null) {
            bundle = new Bundle();
            bundle.putString("ssid", info.ssid);
            bundle.putString("password", info.password);
        }
        // The Wi-Fi screen opens even when no credentials are saved; the bundle is then null.
        // Streaming starts only once that screen returns a result.
        startFragmentForResult(R.id.request_code_connect_wifi, WifiConnectFragment.class, bundle);
    }

    @SuppressLint("CheckResult")
    @OnClick
    protected void onClickStop() {
        g_2.c(new com.soldelix.tonot.sdk.StopLiveRequest())
                .a(b.a.a.b.a_2.Cq())
                .b(b.a.k.a_2.CZ())
                .b(new b.a.e.d_2<Boolean>() {
                    @Override
                    public void accept(Boolean value) throws Exception {
                        showLiveStopToast(value);
                    }
                });
    }

    /**
     * Reads the saved Wi-Fi credentials; returns null if none are stored or they can't be parsed.
     */
    private WifiConfig.WifiInfo loadWifiInfo() {
        String wifiInfo = com.soldelix.tonot.common.config.AppConfigStore.getInstance().getString(1);
        if (!StringUtils.isEmpty(wifiInfo)) {
            try {
                return GsonProvider.get().fromJson(wifiInfo, WifiConfig.WifiInfo.class);
            } catch (r e) {
                com.winom.olog.Logger.e("LiveConnectFragment", "info from json failed", e);
            }
        }
        return null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle resultBundle, Bundle savedInstanceState) {
        super.onFragmentResult(requestCode, resultCode, resultBundle, savedInstanceState);
        // Only a successful Wi-Fi step starts the stream; a cancelled or failed result leaves it
        // alone.
        if (requestCode == R.id.request_code_connect_wifi && resultCode == Activity.RESULT_OK) {
            startLive();
        }
    }

    @SuppressLint("CheckResult")
    private void startLive() {
        // The URL is read when the Wi-Fi result arrives, so edits made after tapping Start are
        // used.
        String url = mLiveUrl.getText().toString();
        // An empty URL sends no request and shows no toast.
        if (!TextUtils.isEmpty(url)) {
            g_2.c(new com.soldelix.tonot.sdk.live.StartLiveRequest(url))
                    .a(b.a.a.b.a_2.Cq())
                    .b(b.a.k.a_2.CZ())
                    .b(new b.a.e.d_2<Boolean>() {
                        @Override
                        public void accept(Boolean value) throws Exception {
                            showLiveStartToast(value);
                        }
                    });
        }
    }

    private void showLiveStartToast(boolean b) {
        // The result may arrive after the fragment is detached; without a context no toast is
        // shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(b ? R.string.str_rtmp_live_starting : R.string.str_rtmp_live_start_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void showLiveStopToast(boolean b) {
        // The same detached-fragment guard applies to the stop result.
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(b ? R.string.str_rtmp_live_stopping : R.string.str_rtmp_live_stop_failed), Toast.LENGTH_LONG).show();
        }
    }
}
