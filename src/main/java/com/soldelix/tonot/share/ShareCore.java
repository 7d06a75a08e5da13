/*
 * Process-wide hub for QQ and WeChat login and QQ sharing, driven by EventBus events. initialize
 * builds the instance with the QQ auth manager, QQ share helper and WeChat auth manager, then
 * registers it on the default bus; getInstance throws until that has happened. Login events are
 * answered at once from a valid stored session, or else queue the listener on the auth manager and
 * start a login activity. Query events carry their answers back in their own fields.
 */
package com.soldelix.tonot.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.login.QQInstallCheckEvent;
import com.soldelix.tonot.common.events.login.QQLoginEvent;
import com.soldelix.tonot.common.events.login.QQLogoutEvent;
import com.soldelix.tonot.common.events.login.QQSessionEvent;
import com.soldelix.tonot.common.events.login.QQSessionInfo;
import com.soldelix.tonot.common.events.login.WxLoginEvent;
import com.soldelix.tonot.common.events.share.QzoneShareEvent;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.share.login.QQAuthManager;
import com.soldelix.tonot.share.login.QQLoginActivity;
import com.soldelix.tonot.share.login.WxAuthManager;
import com.soldelix.tonot.share.qqshare.QQShareHelper;
import com.soldelix.tonot.share.qqshare.QzoneShareHelper;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareCore {

    /**
     * Replaced on every initialize call and null before the first one, which getInstance turns
     * into an exception.
     */
    @SuppressLint("StaticFieldLeak")
    private static ShareCore sInstance = null;
    private Context mAppContext;
    private QQAuthManager qqLoginManager;
    private QQShareHelper qqShareManager;
    private WxAuthManager wxLoginManager;

    public static void initialize(Context appContext) {
        sInstance = new ShareCore(appContext);
        AppLogger.i("ShareCore", "init share core");
    }

    public static ShareCore getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("Please init ShareCore first!");
        }
        return sInstance;
    }

    public static QQAuthManager getQQLoginManager() {
        return getInstance().qqLoginManager;
    }

    public static WxAuthManager getWxLoginManager() {
        return getInstance().wxLoginManager;
    }

    /**
     * Registration comes last because registered handlers may receive events at once, and every
     * handler reads the managers assigned above.
     */
    public ShareCore(Context appContext) {
        this.mAppContext = appContext;
        qqLoginManager = new QQAuthManager(this.mAppContext);
        qqShareManager = new QQShareHelper();
        wxLoginManager = new WxAuthManager();
        EventBus.getDefault().register(this);
    }

    public QQShareHelper getQQShareManager() {
        return qqShareManager;
    }

    /*QQ授权登录*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestQQLogin(QQLoginEvent qqLoginEvent) {
        // Short-circuits only when a listener is present to receive the stored openId and access
        // token. Otherwise the listener is queued on the auth manager and QQLoginActivity is
        // started with show_content forwarded. SINGLE_TOP reuses an instance already on top.
        if (qqLoginManager.isSessionValid() && qqLoginEvent.listener != null) {
            qqLoginEvent.listener.onLoginSuccess(qqLoginManager.getOpenId(), qqLoginManager.getAccessToken());
        } else {
            getQQLoginManager().addListener(qqLoginEvent.listener);

            Intent loginIntent = new Intent(qqLoginEvent.context, QQLoginActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            loginIntent.putExtra("show_content", qqLoginEvent.showContent);
            qqLoginEvent.context.startActivity(loginIntent);
        }
    }

    /*QQ信息读取*/
    @Subscribe
    public void requestQQSession(@NonNull QQSessionEvent qqSessionEvent) {
        // Default POSTING mode runs this on the poster's thread during post, so the caller can
        // read these three fields as soon as post returns.
        qqSessionEvent.sessionValid = qqLoginManager.isSessionValid();
        qqSessionEvent.openId = qqLoginManager.getOpenId();
        qqSessionEvent.accessToken = qqLoginManager.getAccessToken();
    }

    /*QQ用户详细信息读取*/
    @Subscribe
    public void requestQQUseInfo(@NonNull QQSessionInfo qqSessionInfo) {
        if (!qqLoginManager.isSessionValid()) {
            qqSessionInfo.sessionValid = false;
        } else {
            // Cached user info is read as a JSON string under config key 275 and parsed into a
            // fresh object whose fields are then copied into the posted event.
            String useInfoString = AppConfigStore.getInstance().getString(275);
            try {
                QQSessionInfo info = MiscUtils.getGson().fromJson(useInfoString, QQSessionInfo.class);
                info.sessionValid = true;
                qqSessionInfo.copyFrom(info);
            } catch (Exception e) {
                // Unreadable cached info counts as a broken session: the QQ session is cleared and
                // reported invalid. A null Gson result also ends here once info is dereferenced.
                qqLoginManager.logout();
                qqSessionInfo.sessionValid = false;
                AppLogger.e("ShareCore", "can't parse useinfo", e);
            }
        }
    }

    /*QQ授权登出*/
    @Subscribe
    public void requestQQLogout(@NonNull QQLogoutEvent qqLogoutEvent) {
        qqLoginManager.logout();
    }

    /*QQ分享*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestQzoneShare(@Nullable QzoneShareEvent shareEvent) {
        new QzoneShareHelper().share(shareEvent);
    }

    /*QQ application install check*/
    @Subscribe
    public void requestQQInstallCheck(@NonNull QQInstallCheckEvent qqInstallCheckEvent) {
        qqInstallCheckEvent.installed = qqLoginManager.isQQInstalled();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestWxLogin(WxLoginEvent wxLoginEvent) {
        // Tried in order. A valid access token answers at once when a listener exists. A valid
        // refresh token renews through the manager, which takes the listener. Otherwise a fresh
        // WeChat login is launched.
        if (wxLoginManager.isAccessTokenValid() && wxLoginEvent.listener != null) {
            wxLoginEvent.listener.onLoginSuccess(wxLoginManager.getOpenId(), wxLoginManager.getAccessToken());
        } else if (wxLoginManager.isRefreshTokenValid()) {
            wxLoginManager.refreshToken(wxLoginEvent.listener);
        } else {
            wxLoginManager.addListener(wxLoginEvent.listener);
            String packageName = wxLoginEvent.context.getPackageName();
            Intent intent = new Intent();
            // The entry activity is looked up inside the caller's own package; e.g. package
            // com.example.app resolves to com.example.app.wxapi.WXEntryActivity.
            intent.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("show_content", wxLoginEvent.showContent);
            wxLoginEvent.context.startActivity(intent);
        }
    }
}
