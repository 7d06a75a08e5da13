/*
 * Drives WeChat sign-in by posting WxLoginEvent on the default EventBus with a Result as the
 * callback. It plays WeChat's part by building WXEntryActivity from the intent the activity
 * started and calling its onResp. AccountCloudServer.start runs before each test. The tests then
 * read the outcome from Result and from WxAuthManager's saved token state, waiting with waitFor,
 * which runs the main looper.
 */
package com.soldelix.tonot.share.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.soldelix.cloud.AccountCloudServer;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.common.events.login.ShareCallback;
import com.soldelix.tonot.common.events.login.WxLoginEvent;
import com.soldelix.tonot.share.ShareCore;
import com.soldelix.tonotweishi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * WeChat sign-in through the WeChat entry screen and the token endpoint; an expired access
 * token is refreshed without the entry screen; a refresh token the server does not know signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {
    /**
     * Receives the callbacks for each test's first sign-in; the refresh step uses its own Result.
     */
    private final Result result = new Result();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AccountCloudServer.start();
        // Resets the saved token info to null before each test.
        ShareCore.getWxLoginManager().saveTokenInfo(null);
        // A plain activity to post from: the entry screen is started from it and read back through
        // its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void signInThenAnExpiredAccessTokenIsRefreshed() throws Exception {
        EventBus.getDefault().post(new WxLoginEvent(activity, true, result));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".wxapi.WXEntryActivity", intent.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        // WeChat answers the auth request with a code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // nanoTime gives a code no earlier run has used.
        resp.code = "code-" + System.nanoTime();
        entry.onResp(resp);
        waitFor(() -> result.openId != null);
        assertTrue(entry.isFinishing());
        WxAuthManager wx = ShareCore.getWxLoginManager();
        assertTrue(wx.isAccessTokenValid());
        assertEquals(result.token, wx.getAccessToken());
        assertNotNull(AppConfigStore.getSharedPrefs().getString(281));

        // The access token runs out: the next sign-in refreshes it without the entry screen.
        String old = wx.getAccessToken();
        // Expiry is kept in seconds since the epoch; now/1000 - 1 is one second in the past, so
        // the token counts as expired.
        wx.updateAccessToken(old, System.currentTimeMillis() / 1000 - 1);
        assertFalse(wx.isAccessTokenValid());
        Result again = new Result();
        EventBus.getDefault().post(new WxLoginEvent(activity, true, again));
        waitFor(() -> again.token != null);
        assertNotEquals(old, again.token);
        assertTrue(wx.isAccessTokenValid());
        // getNextStartedActivity already consumed the first entry intent, so null here means the
        // refresh started no new screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDeniedSignInClosesTheEntryScreen() throws Exception {
        EventBus.getDefault().post(new WxLoginEvent(activity, true, result));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        entry.onResp(resp);
        // Checked right after onResp with no waiting, so the denial is expected to finish the
        // screen and call onLoginCancel at once.
        assertTrue(entry.isFinishing());
        assertTrue(result.cancelled);
    }

    @Test
    public void anInvalidRefreshTokenSignsOut() throws Exception {
        WxTokenInfo info = new WxTokenInfo();
        info.openId = "someone";
        info.accessToken = "expired";
        info.accessTokenExpireTime = System.currentTimeMillis() / 1000 - 1;
        info.refreshToken = "never-issued";
        // The refresh token stays valid for 3600 more seconds, so the sign-in tries a refresh with
        // a token the server never issued.
        info.refreshTokenExpireTime = WxAuthManager.toExpireTime(3600);
        ShareCore.getWxLoginManager().saveTokenInfo(info);

        EventBus.getDefault().post(new WxLoginEvent(activity, true, result));
        waitFor(() -> result.failed);
        assertFalse(ShareCore.getWxLoginManager().isRefreshTokenValid());
        assertEquals(null, ShareCore.getWxLoginManager().getOpenId());
        // The value stored under key 281 must be empty too after the sign-out.
        assertTrue(TextUtils.isEmpty(AppConfigStore.getSharedPrefs().getString(281)));
    }

    /**
     * Fields are volatile because the callbacks may run on a thread other than the one polling
     * them in waitFor.
     */
    private static class Result implements ShareCallback {
        volatile String openId;
        volatile String token;
        volatile boolean failed;
        volatile boolean cancelled;

        @Override
        public void onLoginSuccess(String openId, String accessToken) {
            this.openId = openId;
            this.token = accessToken;
        }

        @Override
        public void onLoginFailure() {
            failed = true;
        }

        @Override
        public void onLoginCancel() {
            cancelled = true;
        }
    }

    /**
     * Polls up to 500 rounds of idling the main looper and sleeping 10 ms; the final idle and
     * assert turn a timeout into a failed assertion rather than a hang.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
