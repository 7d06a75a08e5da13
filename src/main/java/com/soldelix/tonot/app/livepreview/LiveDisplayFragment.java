/*
 * Drives a live preview screen: each time it resumes, it opens the access-point connection
 * fragment for a result, keeps the screen on and resumes the video view. A successful connection
 * starts the live stream with the returned address and port plus the device's WLAN address. An OK
 * result from the RTMP disconnect or start-failure requests reopens the connection fragment, and a
 * cancel from any handled request closes this screen.
 */
package com.soldelix.tonot.app.livepreview;

import android.app.Activity;
import android.os.Bundle;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonotweishi.R;

public final class LiveDisplayFragment extends LiveDisplayBaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        Bundle nextData = new Bundle();
        nextData.putBoolean("fragment_disable_default_transit_anim", true);
        startFragmentForResult(R.id.request_code_connect_mobile_ap,
                ApConnectFragment.class, nextData);
        mVideoView.setKeepScreenOn(true);
        mVideoView.onResume();
    }

    @Override
    public void onFragmentFinish(int requestId, int resultCode, Bundle resultData, Bundle extraData) {
        if (R.id.request_code_connect_mobile_ap == requestId) {
            if (Activity.RESULT_OK == resultCode) {
                // Missing keys fall back to "" and -1, and these values go to startLive as they
                // are.
                String mediaSsis = extraData.getString("ip_address", "");
                int tcpChannelPort = extraData.getInt("tcp_channel_port", -1);
                startLive(mediaSsis, tcpChannelPort, getWlanAddress());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        } else if (R.id.request_code_rtmp_disconnect == requestId
                || R.id.request_code_rtmp_start_live_failed == requestId) {
            if (Activity.RESULT_OK == resultCode) {
                Bundle nextData = new Bundle();
                nextData.putBoolean("fragment_disable_default_transit_anim", true);
                startFragmentForResult(R.id.request_code_connect_mobile_ap,
                        ApConnectFragment.class, nextData);
            } else if (resultCode == Activity.RESULT_CANCELED){
                finish();
            }
        }
        // The base class still receives every result, including those handled above.
        super.onFragmentFinish(requestId, resultCode, resultData, extraData);
    }
}
