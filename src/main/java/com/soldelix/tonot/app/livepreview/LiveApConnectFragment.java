/*
 * Starts a live preview over the phone's hotspot. Every resume opens the AP connect screen without
 * a transition animation and keeps the video view awake. When that screen returns OK, its IP and
 * TCP port are passed to startLive with a fixed hotspot address, and cancel finishes. The retry
 * dialogs for a lost RTMP link or a failed start reopen the same screen on OK and finish on
 * cancel. Results are handled before the base class sees them.
 */
package com.soldelix.tonot.app.livepreview;

import android.app.Activity;
import android.os.Bundle;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonotweishi.R;

public final class LiveApConnectFragment extends LiveDisplayBaseFragment {
    public LiveApConnectFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fragment_disable_transit_anim", true);
        startFragmentForResult(R.id.request_code_connect_mobile_ap, ApConnectFragment.class, bundle);
        mVideoView.setKeepScreenOn(true);
        mVideoView.onResume();
    }

    @Override
    public void onFragmentFinish(int id, int result, Bundle arguments, Bundle data) {
        if (R.id.request_code_connect_mobile_ap == id) {
            if (Activity.RESULT_OK == result) {
                // Missing keys fall back to an empty IP and port -1, which startLive checks before
                // opening the TCP channel.
                startLive(
                        data.getString("ip_address", ""),
                        data.getInt("tcp_channel_port", -1),
                        "192.168.43.1");
            } else if (Activity.RESULT_CANCELED == result) {
                finish();
            }
        } else if (R.id.request_code_rtmp_disconnect == id || R.id.request_code_rtmp_start_live_failed == id) {
            if (Activity.RESULT_OK == result) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("fragment_disable_transit_anim", true);
                startFragmentForResult(R.id.request_code_connect_mobile_ap, ApConnectFragment.class, bundle);
            } else if (Activity.RESULT_CANCELED == result) {
                finish();
            }
        }
        super.onFragmentFinish(id, result, arguments, data);
    }
}
