package com.soldelix.tonot.common.events.login;

/**
 * Answer to a QQ or WeChat login request: the openid and access token on success.
 */
public interface ShareCallback {
    void onLoginSuccess(String openId, String accessToken);

    void onLoginFailure();

    void onLoginCancel();
}
