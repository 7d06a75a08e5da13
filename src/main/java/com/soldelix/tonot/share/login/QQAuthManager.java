/*
 * Wraps the QQ SDK Tencent instance and keeps a QQ login across app restarts by copying the access
 * token, expiry and openid into shared preferences and back. The constructor restores any saved
 * session at once, so isSessionValid can be true before any login screen runs. Callers queue
 * ShareCallback listeners with addListener, and the login screen later takes them all at once with
 * drainListeners to notify them. fetchUserInfo turns the SDK's callback-based user info request
 * into an Observable.
 */
package com.soldelix.tonot.share.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.login.QQSessionInfoEvent;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.common.e.Operator;
import com.soldelix.tonot.share.AppResIds;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QQAuthManager {
  @NonNull
  private final Tencent tencent;
  private String appId;

  /**
   * Guarded by its own monitor. Callbacks wait here until a login outcome drains them, and each
   * drain empties the list.
   */
  private final List<ShareCallback> listeners = new ArrayList<>();

  public QQAuthManager(@NonNull Context context) {
    appId = context.getResources().getString(AppResIds.StringIds.qq_app_id);
    tencent = Tencent.createInstance(appId, context);
    // Must run after tencent is assigned, because it pushes the saved credentials into that
    // instance.
    restoreSession();
  }

  public void addListener(ShareCallback callback) {
    if (callback != null) {
      synchronized (listeners) {
        listeners.add(callback);
      }
    }
  }

  /**
   * Copies and clears the list in one locked step, so a callback added concurrently falls into
   * either this batch or the next one and is not lost.
   */
  public List<ShareCallback> drainListeners() {
    synchronized (listeners) {
      final List<ShareCallback> old = new ArrayList<>(listeners);
      listeners.clear();
      return old;
    }
  }

  public Tencent getTencent() {
    return tencent;
  }

  public boolean isSessionValid() {
    return tencent.isSessionValid();
  }

  public boolean isQQInstalled() {
    return tencent.isQQInstalled(AppContext.getInstance().getAppContext());
  }

  public void logout() {
    tencent.logout(AppContext.getInstance().getAppContext());

    // 清空之前保存的用户信息：272 access token，273 有效期，274 openid，275 昵称。
    Operator prefs = AppConfigStore.getSharedPrefs();
    // Slots are blanked, not removed; restoreSession treats an empty value as absent, so the next
    // start restores nothing.
    prefs.setString(272, "");
    prefs.setString(273, "");
    prefs.setString(274, "");
    prefs.setString(275, "");
    prefs.flush();

    // Also clears the credentials in memory, since the prefs change alone would only matter at the
    // next restore.
    tencent.setAccessToken(null, null);
    tencent.setOpenId(null);

    QQSessionInfoEvent evt = new QQSessionInfoEvent();
    evt.loggedIn = false;
    EventBus.getDefault().post(evt);
  }

  /**
   * Writes only when all three values are non-empty, so a partial response leaves the previously
   * stored session untouched.
   */
  public void saveSession(JSONObject json) {
    String accessToken = json.optString("access_token");
    String expiresIn = json.optString("expires_in");
    String openId = json.optString("openid");
    if (!TextUtils.isEmpty(accessToken) &&
        !TextUtils.isEmpty(expiresIn) &&
        !TextUtils.isEmpty(openId)) {
      Operator prefs = AppConfigStore.getSharedPrefs();
      prefs.setString(272, accessToken);
      prefs.setString(273, expiresIn);
      prefs.setString(274, openId);
      prefs.flush();
    }
  }

  /**
   * Needs all three saved values; if any one is empty, the Tencent instance keeps whatever
   * credentials it already had.
   */
  public void restoreSession() {
    Operator prefs = AppConfigStore.getSharedPrefs();
    String accessToken = prefs.getString(272);
    String expiresIn = prefs.getString(273);
    String openId = prefs.getString(274);
    if (!TextUtils.isEmpty(accessToken) &&
        !TextUtils.isEmpty(expiresIn) &&
        !TextUtils.isEmpty(openId)) {
      tencent.setAccessToken(accessToken, expiresIn);
      tencent.setOpenId(openId);
    }
  }

  public String getAccessToken() {
    return tencent.getAccessToken();
  }

  public String getOpenId() {
    return tencent.getOpenId();
  }

  public String getAppId() {
    return appId;
  }

  /**
   * The SDK request runs on the io scheduler, and BUFFER holds the emitted JSON until the
   * subscriber takes it. The token comes from the tencent argument, not from this manager's field.
   */
  public Observable<String> fetchUserInfo(Tencent tencent) {
    return Observable.create(new UserInfoListener(tencent), Emitter.BackpressureMode.BUFFER)
        .subscribeOn(Schedulers.io());
  }

  /**
   * Serves both as the Observable source (call) and as the SDK callback, so one object carries the
   * emitter from subscription to the SDK's reply.
   */
  private static class UserInfoListener implements IUiListener, Action1 {
    private Tencent tencent;
    /**
     * Set in requestUserInfo before the SDK call is made; the callbacks below emit through it.
     */
    private Emitter<String> emitter;


    @Override
    public void call(Object o) {
      // Action1 is used without a type argument, so the emitter arrives as a plain Object and has
      // to be cast.
      final Emitter<String> emitter = (Emitter<String>) o;
      requestUserInfo(emitter);
    }

    UserInfoListener(Tencent tencent) {
      this.tencent = tencent;
    }

    @Override
    public void onComplete(Object obj) {
      final JSONObject json = (JSONObject) obj;
      // Emits the raw JSON text once and then completes; parsing is left to the subscriber.
      emitter.onNext(json.toString());
      emitter.onCompleted();
    }

    @Override
    public void onError(UiError uiError) {
      // Joins the SDK's message and detail into a single exception message.
      emitter.onError(new RuntimeException(uiError.errorMessage + " " + uiError.errorDetail));
    }

    @Override
    public void onCancel() {

    }

    public void requestUserInfo(Emitter<String> emitter) {
      this.emitter = emitter;

      final UserInfo userInfo =
          new UserInfo(AppContext.getInstance().getAppContext(), tencent.getQQToken());
      IUiListener listener = this;
      userInfo.getUserInfo(listener);
    }
  }
}
