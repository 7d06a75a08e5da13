/*
 * Wraps the Tencent SDK instance for QQ login and keeps its session in AppConfigStore, so the
 * session survives restarts. The constructor builds the SDK object from the app id resource and
 * then restores any saved token, expiry and openid. saveLoginInfo writes these values and
 * logoutAndClear blanks them along with the stored profile. Results are posted on EventBus as
 * ConnectResultEvent: a nickname with true after a profile fetch, or an empty name with false
 * after logout. getInstance returns the helper owned by ShareManager rather than building a new
 * one.
 */
package com.soldelix.tonot.share.qqshare;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.soldelix.tonot.common.events.ConnectResultEvent;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.share.ShareManager;
import com.soldelix.tonotweishi.R;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QQShareManager {
    /**
     * The fields are static, so all instances share them, and each construction replaces the SDK
     * object and context for every caller.
     */
    private static String appId;
    private static Tencent tencent;
    private static Context context;

    public static QQShareManager getInstance() {
        return ShareManager.getInstance().getQqShareHelper();
    }

    public QQShareManager(Context context) {
        appId = context.getResources().getString(R.string.qq_app_id);
        tencent = Tencent.createInstance(appId, context);
        QQShareManager.context = context;
        // 初始化登录信息
        restoreLoginInfo();
    }

    public boolean isSessionValid() {
        // The null check covers calls made before any instance has been constructed, while the
        // static SDK field is still null.
        return null != tencent && tencent.isSessionValid();
    }

    public boolean isQQInstalled() {
        return null != tencent && tencent.isQQInstalled(context);
    }

    public void login(Activity activity, QQShareCallback qqCallback) {
        if (!isSessionValid()) {
            // Requests the "get_simple_userinfo" scope. Nothing happens when a session is already
            // valid, so the callback is not invoked in that case.
            tencent.login(activity, "get_simple_userinfo", qqCallback);
        }
    }

    public void logoutAndClear(Context context) {
        if (null != tencent) {
            tencent.logout(context);
            // Config keys: 0x110 holds the token, 0x111 the expiry and 0x112 the openid (all
            // written by saveLoginInfo), and 0x113 holds the profile JSON (written by
            // fetchUserInfo). All four are blanked here, but only if the SDK object exists.
            AppConfigStore.getInstance().setString(0x110, "");
            AppConfigStore.getInstance().setString(0x111, "");
            AppConfigStore.getInstance().setString(0x112, "");
            AppConfigStore.getInstance().setString(0x113, "");

            EventBus.getDefault().post(new ConnectResultEvent("", false));
        }
    }

    public void fetchUserInfo() {
        if (isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    // Assumes the SDK returns a JSONObject. A nickname posts a connected event,
                    // and the whole profile is stored under 0x113 whether or not a nickname was
                    // present.
                    JSONObject obj = (JSONObject) response;
                    if(obj.has("nickname")){
                        try {
                            EventBus.getDefault().post(new ConnectResultEvent(obj.getString("nickname"), true));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    AppConfigStore.getInstance().setString(0x113, obj.toString());
                }

                @Override
                public void onError(UiError uiError) {
                }

                @Override
                public void onCancel() {
                }
            };
            // The profile request uses the static context and the token of the current session.
            UserInfo info = new UserInfo(context, tencent.getQQToken());
            info.getUserInfo(listener);
        }
    }

    public void saveLoginInfo(JSONObject response) {
        if (null != tencent) {
            try {
                // getString throws when a key is missing, and the empty catch below then drops the
                // whole response, so no value is applied or stored.
                String token = response.getString("access_token");
                String expires = response.getString("expires_in");
                String openId = response.getString("openid");
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openId)) {
                    tencent.setAccessToken(token, expires);
                    tencent.setOpenId(openId);

                    AppConfigStore.getInstance().setString(0x110, token);
                    AppConfigStore.getInstance().setString(0x111, expires);
                    AppConfigStore.getInstance().setString(0x112, openId);
                }
            } catch (Exception e) {
            }
        }
    }

    private void restoreLoginInfo() {
        if (null != tencent) {
            String token = AppConfigStore.getInstance().getString(0x110);
            String expires = AppConfigStore.getInstance().getString(0x111);
            String openId = AppConfigStore.getInstance().getString(0x112);
            // Restores the session only when all three stored values are non-empty, so a session
            // blanked by logoutAndClear is not restored.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        }
    }

    public String getAccessToken() {
        // Returns null while no instance has created the SDK object.
        return tencent != null ? tencent.getAccessToken() : null;
    }

    public String getOpenId() {
        return tencent != null ? tencent.getOpenId() : null;
    }

    public String getAppId() {
        return appId;
    }
}
