package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.soldelix.cloud.LocalQQAccount;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's entry class: a plain sign-in that signs in the local account
 * ({@link LocalQQAccount}) and answers the listener on the main thread with ret, openid,
 * access_token and expires_in, as the QQ app's answer would carry them.
 */
public class Tencent {
    public static final String KEY_RESPONSE = "key_response";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    /** The stand-in signs in by itself, so no QQ app is needed. */
    public boolean isQQInstalled(Context context) {
        return true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String[] account = LocalQQAccount.signIn(token.getAppId());
        final JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            json.put("openid", account[0]);
            json.put("access_token", account[1]);
            json.put("expires_in", account[2]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        token.setOpenId(account[0]);
        token.setAccessToken(account[1], account[2]);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(json));
        return 0;
    }

    public void logout(Context context) {
        LocalQQAccount.revoke(token.getAccessToken());
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Hands a sign-in answer carried in an activity result to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "bad response", String.valueOf(e.getMessage())));
        }
        return true;
    }
}
