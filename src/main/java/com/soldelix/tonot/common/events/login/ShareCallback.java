package com.soldelix.tonot.common.events.login;

/**
 * Hears the result of a QQ or WeChat sign-in.
 */
public interface ShareCallback {
    void onLoginSuccess(String token, String openId);

    void onLoginFailure();

    void onLoginCancel();
}
