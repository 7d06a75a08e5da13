/*
 * Signs the user in from local preferences. When no user is current, it reads a uid and token from
 * a private preferences file, creating and saving both on first use, and installs them on
 * LifePlayApplication. It then finishes at once with RESULT_OK and the token in the returned
 * intent. Later launches reuse the saved pair, so the uid stays the same across runs.
 */
package com.tencent.oscar.module.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.MicrovisionSDK.auth.UserToken;
import com.tencent.oscar.app.ActivityLifecycleDispatcher;
import com.tencent.oscar.app.BaseActivity;
import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.base.utils.Logger;
import com.tencent.oscar.model.User;

import java.util.UUID;

/**
 * Stand-in for the video service's sign-in: signs in the device's local account (kept in the
 * app's preferences, made on first use) and answers RESULT_OK with its token.
 */
public class WeishiLoginActivity extends BaseActivity {
    public static final String EXTRA_TOKEN = "token";
    private static final String PREFS = "weishi_local_account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when a user is already set, so an existing sign-in is kept.
        if (LifePlayApplication.getCurrUser() == null) {
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
            String uid = prefs.getString("uid", null);
            String token = prefs.getString("token", null);
            if (uid == null || token == null) {
                // The UUID hash is reduced modulo 900000 and offset by 100000, e.g. a remainder of
                // 42 gives uid 100042.
                uid = String.valueOf(100000 + (Math.abs(UUID.randomUUID().hashCode()) % 900000));
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("uid", uid).putString("token", token).apply();
            }
            LifePlayApplication.setCurrUser(new User(uid, "Local user " + uid), new UserToken("local", 3, uid, token));
            Logger.i("WeishiLoginActivity", "signed in local account " + uid);
        }
        // Returns the launching intent itself with the token added; this relies on
        // LifePlayApplication holding a token at this point.
        setResult(Activity.RESULT_OK, getIntent().putExtra(EXTRA_TOKEN, LifePlayApplication.getUserToken().getAccessToken()));
        finish();
    }
}
