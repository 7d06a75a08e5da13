/*
 * Runs QQ login as a screen. If the stored session is invalid it starts the SDK login; otherwise
 * it goes straight to fetching user info. A successful login saves and reapplies the session,
 * loads the user info, stores it, notifies the queued ShareCallbacks and posts a logged-in event.
 * A failure, a cancel or the back key each show a toast, drain the queued callbacks with the
 * matching outcome and close the screen.
 */
package com.soldelix.tonot.share.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.login.QQSessionInfo;
import com.soldelix.tonot.common.events.login.QQSessionInfoEvent;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.share.AppResIds;
import com.soldelix.tonot.share.ShareCore;
import com.soldelix.tonot.share.bean.ShareConstants;
import com.soldelix.tonot.uibase.activities.BaseActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class QQLoginActivity extends BaseActivity {
  private Tencent tencent;

  private IUiListener loginListener = new IUiListener() {
    @Override
    public void onComplete(Object obj) {
      AppLogger.i("QQLoginActivity", "login complete");

      // A null result is reported as a failure; otherwise json.optInt below would dereference
      // null.
      if (obj == null) {
        onLoginFailed(null);
        return;
      }

      JSONObject json = (JSONObject) obj;
      // A missing ret field defaults to -1, so only an explicit ret of 0 counts as success.
      int result = json.optInt("ret", -1);
      if (result != 0) {
        AppLogger.i("QQLoginActivity", "qq login return " + result);
        onLoginFailed(null);
        return;
      }

      // Save comes before restore because restoreSession reads back from prefs; the Tencent
      // instance takes the new token only if all three fields were present.
      ShareCore.getQQLoginManager().saveSession(json);
      ShareCore.getQQLoginManager().restoreSession();
      loadUserInfo();
    }

    @Override
    public void onError(UiError uiError) {
      AppLogger.i("QQLoginActivity", "onError " + uiError);
      onLoginFailed(null);
    }

    @Override
    public void onCancel() {
      cancelLogin();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(AppResIds.LayoutIds.activity_loading);
    // The progress views stay hidden unless the caller sets this extra to true.
    final boolean showContent = getIntent().getBooleanExtra(ShareConstants.SHOW_CONTENT, false);
    if (showContent) {
      findViewById(AppResIds.ViewIds.rl_process_background).setVisibility(View.VISIBLE);
      findViewById(AppResIds.ViewIds.pb_processing).setVisibility(View.VISIBLE);
    }

    tencent = ShareCore.getQQLoginManager().getTencent();
    if (!ShareCore.getQQLoginManager().isSessionValid()) {
      // Requests the get_simple_userinfo scope; the SDK reports the outcome through loginListener.
      tencent.login(this, "get_simple_userinfo", loginListener);
    } else {
      loadUserInfo();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // 11101: QQ 登录请求的 requestCode。
    if (requestCode == 11101) {
      // Hands QQ's result to the SDK, which then calls loginListener; any other request code goes
      // only to the superclass.
      Tencent.onActivityResultData(requestCode, resultCode, intent, loginListener);
    }
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed and treated as a cancel, so queued callbacks get onLoginCancel instead of
    // the screen just closing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      cancelLogin();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * On success the screen finishes first. Then it stores the user JSON in slot 275, notifies the
   * drained callbacks with the openid and token, and posts a logged-in event carrying the parsed
   * nickname.
   */
  private void loadUserInfo() {
    ShareCore.getQQLoginManager().fetchUserInfo(tencent).subscribe(
        userInfo -> {
          finish();

          // 275: 保存的 QQ 用户信息（JSON，含昵称）。
          AppConfigStore.getSharedPrefs().setString(275, userInfo);
          AppConfigStore.getSharedPrefs().flush();

          for (ShareCallback callback : ShareCore.getQQLoginManager().drainListeners()) {
            callback.onLoginSuccess(tencent.getOpenId(), tencent.getAccessToken());
          }

          QQSessionInfoEvent evt = new QQSessionInfoEvent();
          evt.loggedIn = true;
          // Parses the same JSON a second time only to read the nickname for the event.
          evt.nickname = MiscUtils.getGson().fromJson(userInfo, QQSessionInfo.class).nickname;
          EventBus.getDefault().post(evt);
        },
        e -> onLoginFailed(e));
  }

  /**
   * A null throwable marks a failure with no exception, such as a non-zero ret; only a real
   * throwable is logged.
   */
  private void onLoginFailed(Throwable e) {
    if (e != null) {
      AppLogger.e("QQLoginActivity", "on auth failed.", e);
    }

    showToast(QQLoginActivity.this, getString(AppResIds.StringIds.str_web_load_failed_tips));

    for (ShareCallback callback : ShareCore.getQQLoginManager().drainListeners()) {
      callback.onLoginFailure();
    }
    finish();
  }

  private void cancelLogin() {
    AppLogger.i("QQLoginActivity", "auth canceled");
    showToast(QQLoginActivity.this, getString(AppResIds.StringIds.str_cancel_login));

    for (ShareCallback callback : ShareCore.getQQLoginManager().drainListeners()) {
      callback.onLoginCancel();
    }
    finish();
  }

  private void showToast(Activity activity, String msg) {
    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
  }
}
