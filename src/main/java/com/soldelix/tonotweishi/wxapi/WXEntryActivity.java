package com.soldelix.tonotweishi.wxapi;

import com.soldelix.tonot.share.login.WxLoginActivity;

/**
 * The WeChat entry screen, at the name WeChat and ShareCore look up: package + ".wxapi.WXEntryActivity".
 */
public class WXEntryActivity extends WxLoginActivity {
}
