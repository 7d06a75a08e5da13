/*
 * Gson-mapped WeChat token record that the auth manager saves as JSON. Both expiry fields hold
 * absolute epoch seconds, not durations.
 */
package com.soldelix.tonot.share.login;

import com.google.gson.annotations.SerializedName;

class WxTokenInfo {
  // 用户的openid，登录成功后返回给调用者。
  @SerializedName("openid")
  String openId;

  // 用户调用api接口的凭证。
  @SerializedName("access_token")
  String accessToken;
  // accessToken的有效期。
  @SerializedName("access_token_expire_time")
  long accessTokenExpireTime;

  // 刷新accessToken的凭证，有效期为30天。
  @SerializedName("refresh_token")
  String refreshToken;
  // refreshToken的有效期。
  @SerializedName("refresh_token_expire_time")
  long refreshTokenExpireTime;
}
