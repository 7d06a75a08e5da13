/*
 * Turns connectivity broadcasts into a single connected-or-not callback: onReceive reads the
 * NetworkInfo extra and passes the intent and info.isConnected() to the listener, and it does
 * nothing while no listener is set.
 */
package com.tencent.oscar.module.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private  NetworkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // 当前网络状态
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (info != null) {
            if (info.isConnected()) {// 连接网络
                listener.onNetworkChanged(intent, true);
            } else {// 断开网络
                listener.onNetworkChanged(intent, false);
            }
        } else { // 断开网络
            // A missing NetworkInfo extra is reported the same way as a disconnect.
            listener.onNetworkChanged(intent, false);
        }
    }

    public interface NetworkListener {

        void onNetworkChanged(Intent intent, boolean isConnect);
    }
}
