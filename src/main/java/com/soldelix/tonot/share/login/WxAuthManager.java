/*
 * Manages WeChat login state. It loads saved token info from prefs slot 281 on construction, sends
 * the auth request through one shared WeChat API object, and saves changed tokens back to that
 * slot. Validity checks compare the current time in seconds with the expiry times in WxTokenInfo.
 * refreshToken calls the refresh endpoint and, on success, replaces only the access token and its
 * expiry. Listeners are queued and drained the same way as for QQ login.
 */
package com.soldelix.tonot.share.login;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.net.ServiceLocator;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.common.e.Operator;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.share.AppResIds;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.winom.olog.AppLogger;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxAuthManager {
  /**
   * Null means no saved login; every getter and validity check then returns null or false.
   */
  private WxTokenInfo tokenInfo = null;
  private final List<ShareCallback> listeners;

  private interface WxRefreshTokenApi {
    @GET @Headers("Cache-Control: no-cache") Observable<ResponseBody> fetchRefreshedToken(@Url String url,
        @QueryMap Map<String, String> params);
  }

  /**
   * The API object is built and registered once, the first time WxApiHolder is touched, through
   * class initialization.
   */
  private static class WxApiHolder {
    private static final WxApiHolder instance = new WxApiHolder();
    private IWXAPI api;

    private IWXAPI getApi() {
      return api;
    }

    private WxApiHolder() {
      Context appContext = AppContext.getInstance().getAppContext();
      String wxAppId = appContext.getString(AppResIds.StringIds.wx_app_id);
      api = WXAPIFactory.createWXAPI(appContext, wxAppId, true);
      api.registerApp(wxAppId);
    }
  }

  public WxAuthManager() {
    // 281: 以 JSON 保存的微信 token 信息。
    Operator prefs = AppConfigStore.getSharedPrefs();
    String data = prefs.getString(281);
    tokenInfo = null;
    if (!TextUtils.isEmpty(data)) {
      // The stored JSON uses WxTokenInfo's @SerializedName keys, so renaming those keys would make
      // previously saved data unreadable.
      tokenInfo = MiscUtils.getGson().fromJson(data, WxTokenInfo.class);
    }

    listeners = new ArrayList<>();
  }

  public void addListener(ShareCallback callback) {
    if (callback != null) {
      synchronized (listeners) {
        listeners.add(callback);
      }
    }
  }

  public List<ShareCallback> drainListeners() {
    synchronized (listeners) {
      final List<ShareCallback> old = new ArrayList<>(listeners);
      listeners.clear();
      return old;
    }
  }

  public void sendAuthRequest() {
    SendAuth.Req wxReq = new SendAuth.Req();
    // 只请求用户基本信息
    wxReq.scope = "snsapi_userinfo";
    wxReq.state = "login";
    WxApiHolder.instance.getApi().sendReq(wxReq);
  }

  public boolean isAccessTokenValid() {
    // Expiry times are in epoch seconds, so the millisecond clock is divided by 1000 before the
    // comparison.
    return tokenInfo != null && System.currentTimeMillis() / 1000 < tokenInfo.accessTokenExpireTime;
  }

  public boolean isRefreshTokenValid() {
    return tokenInfo != null && System.currentTimeMillis() / 1000 < tokenInfo.refreshTokenExpireTime;
  }

  public String getOpenId() {
    return tokenInfo != null ? tokenInfo.openId : null;
  }

  public String getAccessToken() {
    return tokenInfo != null ? tokenInfo.accessToken : null;
  }

  /**
   * Reads tokenInfo.refreshToken right away, so a token must already be loaded;
   * isRefreshTokenValid returning true guarantees that.
   */
  public void refreshToken(@NonNull final ShareCallback callback) {
    Map<String, String> param = new HashMap<>();
    param.put("appid",
        AppContext.getInstance().getAppContext().getString(AppResIds.StringIds.wx_app_id));
    param.put("grant_type", "refresh_token");
    param.put("refresh_token", tokenInfo.refreshToken);

    WxRefreshTokenApi api = ServiceLocator.getInstance().createService(WxRefreshTokenApi.class);
    // The base address can be overridden with the tonot.wx.api system property; otherwise the
    // public WeChat API host is used.
    api.fetchRefreshedToken(System.getProperty("tonot.wx.api", "https://api.weixin.qq.com") + "/sns/oauth2/refresh_token", param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              handleRefreshResponse(callback, response);
            },
            e -> callback.onLoginFailure());
  }

  private void handleRefreshResponse(@NonNull final ShareCallback callback, ResponseBody response) {
    try {
      final JSONObject json = new JSONObject(response.string());
      // A body without errcode reads as 0 and takes the success branch. Only 40030 clears the
      // stored token. Any other code also falls to the else branch, where getString throws if
      // access_token is absent and the catch reports failure.
      int errCode = json.optInt("errcode", 0);
      if (errCode == 40030) {
        AppLogger.e("WxLoginWrapper", "invalid refresh token");
        saveTokenInfo(null);
        callback.onLoginFailure();
      } else {
        // The relative expires_in is turned into an absolute time with a five-minute margin; for
        // example, 7200 becomes now plus 6900 seconds.
        updateAccessToken(
            json.getString("access_token"),
            WxAuthManager.toExpireTime(json.getInt("expires_in")));
        callback.onLoginSuccess(tokenInfo.openId, tokenInfo.accessToken);
      }
    } catch (Exception e) {
      AppLogger.e("WxLoginWrapper", "refresh token failed", e);
      callback.onLoginFailure();
    }
  }

  public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
    WxApiHolder.instance.getApi().handleIntent(intent, handler);
  }

  /**
   * Passing null clears both the in-memory token and the stored slot.
   */
  public void saveTokenInfo(WxTokenInfo tokenInfo) {
    this.tokenInfo = tokenInfo;

    String data = null;
    if (tokenInfo != null) {
      data = MiscUtils.getGson().toJson(tokenInfo);
    }
    Operator prefs = AppConfigStore.getSharedPrefs();
    prefs.setString(281, data);
  }

  /**
   * Does nothing when no token is loaded, so it cannot create token info from scratch; the openid
   * and refresh token keep their old values.
   */
  public void updateAccessToken(String accessToken, long accessTokenExpire) {
    if (tokenInfo != null) {
      tokenInfo.accessToken = accessToken;
      tokenInfo.accessTokenExpireTime = accessTokenExpire;
      saveTokenInfo(tokenInfo);
    }
  }

  /**
   * Example: with now at 1,000,000 s and expireSeconds 7200, the result is 1,000,000 + 7200 - 300
   * = 1,006,900.
   */
  public static long toExpireTime(long expireSeconds) {
    // 当前时间 + 有效时间 - 5分钟。
    return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) +
        expireSeconds -
        TimeUnit.MINUTES.toSeconds(5);
  }
}
