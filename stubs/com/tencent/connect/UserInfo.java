package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldelix.cloud.LocalQQAccount;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's user info request: answers on the main thread with the local
 * account's profile, or an error when the session's token is not valid.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        final boolean valid = LocalQQAccount.isValid(token.getAccessToken(), token.getOpenId());
        final JSONObject json = new JSONObject();
        try {
            json.put("ret", valid ? 0 : 100016);
            json.put("msg", valid ? "" : "access token check failed");
            if (valid) {
                json.put("nickname", LocalQQAccount.NICKNAME);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                listener.onComplete(json);
            } else {
                listener.onError(new UiError(100016, "access token check failed", json.toString()));
            }
        });
    }
}
