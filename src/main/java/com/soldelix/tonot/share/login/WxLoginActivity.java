/*
 * Runs WeChat login as a screen and also acts as the SDK's event handler. onCreate sends the auth
 * request, and WeChat's reply arrives as a new intent that the SDK parses into onResp. A
 * successful response carries a code, which is exchanged over HTTP for the openid and the access
 * and refresh tokens; these are saved through the auth manager before the queued callbacks hear of
 * success. Errors, a non-OK response and the back key each close the screen after draining the
 * callbacks with a failure or a cancel.
 */
package com.soldelix.tonot.share.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.soldelix.tonot.common.net.ServiceLocator;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.share.AppResIds;
import com.soldelix.tonot.share.ShareCore;
import com.soldelix.tonot.share.bean.ShareConstants;
import com.soldelix.tonot.uibase.activities.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.winom.olog.AppLogger;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class WxLoginActivity extends BaseActivity implements IWXAPIEventHandler {

  private interface WxAccessTokenApi {
    @GET @Headers("Cache-Control: no-cache") Observable<ResponseBody> fetchAccessToken(@Url String url,
        @QueryMap Map<String, String> params);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResIds.LayoutIds.activity_loading);

    final boolean showContent = getIntent().getBooleanExtra(ShareConstants.SHOW_CONTENT, false);
    if (showContent) {
      findViewById(AppResIds.ViewIds.rl_process_background).setVisibility(View.VISIBLE);
      findViewById(AppResIds.ViewIds.pb_processing).setVisibility(View.VISIBLE);
    }

    // Only sends the request; the result comes back later through onNewIntent.
    ShareCore.getWxLoginManager().sendAuthRequest();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // The SDK parses the intent and calls onReq or onResp on this activity.
    ShareCore.getWxLoginManager().handleIntent(intent, this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      cancelLogin();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onReq(BaseReq baseReq) {
    AppLogger.d("WxLoginActivity", "[onReq] Weixin req = " + baseReq);
    // Every incoming request ends by closing the screen; the switch only logs two known types.
    switch (baseReq.getType()) {
      case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
        AppLogger.v("WxLoginActivity", "[onReq] COMMAND_GETMESSAGE_FROM_WX");
        break;
      case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
        AppLogger.v("WxLoginActivity", "[onReq] COMMAND_SHOWMESSAGE_FROM_WX");
        break;

      // 我们只做登录授权，其它情况下微信会给我们发消息，统一忽略。
      default:
        break;
    }

    finish();
  }

  @Override public void onResp(BaseResp baseResp) {
    // Returns early without finishing the screen or notifying any callback.
    if (baseResp == null) {
      AppLogger.e("WxLoginActivity", "onResp() baseResp == null.");
      return;
    }

    // Only ERR_OK counts as success, and that response is cast to SendAuth.Resp to read the code;
    // every other error code is handled as a cancel.
    if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
      SendAuth.Resp resp = (SendAuth.Resp) baseResp;
      requestAccessToken(resp.code);
      return;
    }

    cancelLogin();
  }

  private void requestAccessToken(String code) {
    // Exchanges the one-time code for tokens with the authorization_code grant; the app id and
    // secret come from string resources.
    Map<String, String> param = new HashMap<>();
    param.put("appid", getString(AppResIds.StringIds.wx_app_id));
    param.put("secret", getString(AppResIds.StringIds.wx_app_secret));
    param.put("code", code);
    param.put("grant_type", "authorization_code");

    WxAccessTokenApi api = ServiceLocator.getInstance().createService(WxAccessTokenApi.class);
    api.fetchAccessToken(System.getProperty("tonot.wx.api", "https://api.weixin.qq.com") + "/sns/oauth2/access_token", param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> handleAccessTokenResponse(response),
            e -> onLoginFailed(e));
  }

  private void handleAccessTokenResponse(ResponseBody response) {
    try {
      // Any missing field makes getString or getInt throw, and the catch reports a login failure,
      // so nothing from a partial reply is saved.
      final JSONObject json = new JSONObject(response.string());
      WxTokenInfo tokenInfo = new WxTokenInfo();
      tokenInfo.openId = json.getString("openid");
      tokenInfo.accessToken = json.getString("access_token");
      tokenInfo.accessTokenExpireTime = WxAuthManager.toExpireTime(json.getInt("expires_in"));
      tokenInfo.refreshToken = json.getString("refresh_token");
      // The refresh token's lifetime is not read from the reply; it is fixed at 30 days, minus the
      // five-minute margin of toExpireTime.
      tokenInfo.refreshTokenExpireTime = WxAuthManager.toExpireTime(TimeUnit.DAYS.toSeconds(30));

      // Saved before the callbacks run, so a callback that reads the auth manager already sees the
      // new token.
      ShareCore.getWxLoginManager().saveTokenInfo(tokenInfo);

      for (ShareCallback callback : ShareCore.getWxLoginManager().drainListeners()) {
        callback.onLoginSuccess(tokenInfo.openId, tokenInfo.accessToken);
      }
      finish();
    } catch (Exception e) {
      onLoginFailed(e);
    }
  }

  /**
   * A null throwable marks a failure with no exception; only real errors are logged.
   */
  private void onLoginFailed(Throwable e) {
    if (e != null) {
      AppLogger.e("WxLoginActivity", "on auth failed.", e);
    }

    showToast(WxLoginActivity.this, getString(AppResIds.StringIds.str_web_load_failed_tips));

    for (ShareCallback callback : ShareCore.getWxLoginManager().drainListeners()) {
      callback.onLoginFailure();
    }
    finish();
  }

  private void cancelLogin() {
    AppLogger.i("WxLoginActivity", "auth canceled");
    showToast(WxLoginActivity.this, getString(AppResIds.StringIds.str_cancel_login));

    for (ShareCallback callback : ShareCore.getWxLoginManager().drainListeners()) {
      callback.onLoginCancel();
    }
    finish();
  }


  private void showToast(Activity activity, String msg) {
    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
  }
}
