/*
 * Reacts to the need-relogin local broadcast by clearing the current user's info. getInstance
 * obtains the receiver through a ParamLazy factory that is given the SDK context. install must run
 * before any broadcast can reach onReceive. The notify-server extra is inverted into a fastLogout
 * flag that performSilentLogout receives.
 */
package com.tencent.oscar.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.MicrovisionSDK.runtime.SdkContext;
import com.tencent.component.utils.LogUtil;
import com.tencent.component.utils.ParamLazy;
import com.tencent.oscar.app.LifePlayApplication;

public class ReloginReceiver {

    private final Context mContext;

    /**
     * getInstance passes the SDK context here; create is the hook that builds the ReloginReceiver.
     */
    private static final ParamLazy<ReloginReceiver, Context> FACTORY =
            new ParamLazy<ReloginReceiver, Context>() {
                @Override
                protected ReloginReceiver create(Context context) {
                    return createReloginReceiver(context);
                }

                protected ReloginReceiver createReloginReceiver(Context context) {
                    return new ReloginReceiver(context);
                }
            };

    private ReloginReceiver(Context context) {
        this.mContext = context;
    }

    /**
     * Built as a field initializer, so the receiver exists as soon as the object does, ready for
     * install to register.
     */
    private final BroadcastReceiver reloginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("LifePlayBroadcastReceiver", "re-login broadcast received");
            // A missing extra reads as false, which performSilentLogout then receives as
            // fastLogout = true.
            boolean notifyServer = intent.getBooleanExtra(LoginConstants.Actions2.EXTRA_NOTIFY_SERVER, false);
            String title = intent.getStringExtra(LoginConstants.Actions2.EXTRA_RELOGIN_TITLE);
            String msg = intent.getStringExtra(LoginConstants.Actions2.EXTRA_RELOGIN_MSG);
            handleRelogin(notifyServer, title, msg);
        }
    };

    public void install() {
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction(LoginConstants.Actions2.ACTION_NEED_RELOGIN);
        // Registering with the local broadcast manager means only intents sent through that
        // manager reach this receiver.
        LifePlayApplication.getLocalBroadcastManager().registerReceiver(reloginReceiver, loginFilter);
    }

    private void handleRelogin(boolean notifyServer, String title, String msg) {
        boolean fastLogout = !notifyServer;
        performSilentLogout(fastLogout);
    }

    private void performSilentLogout(boolean fastLogout) {
        LogUtil.d("LifePlayBroadcastReceiver", "performSilentLogout, fastLogout = " + fastLogout);
        LifePlayApplication.removeInfoOfCurrUser();
    }

    public static ReloginReceiver getInstance() {
        return FACTORY.get(SdkContext.getContext());
    }

}
