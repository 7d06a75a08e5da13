package com.soldelix.tonot.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;

import com.soldelix.cloud.LocalQQAccount;
import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.common.events.login.QQSessionEvent;
import com.soldelix.tonot.common.events.login.QQSessionInfoEvent;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.common.events.login.QQLogoutEvent;
import com.soldelix.tonot.share.ShareManager;
import com.soldelix.tonot.share.login.QQLoginActivity;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The account page (settings tab, accounts) signs in to QQ (the QQ sign-in screen and the QQ SDK stand-in), shows the
 * bound nickname, and signs out again after the unbind is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManageTest {

    @Test
    public void qqSignInBindsTheAccountAndUnbindSignsOut() throws Exception {
        // Signed out, as a first sign-in finds it.
        EventBus.getDefault().post(new QQLogoutEvent());
        ShareManager.getInstance().getQqShareHelper().logoutAndClear(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> host = MainScreen.open();
        MainActivity activity = host.get();
        MainScreen.tap(activity, R.id.tab_settings);
        tapRow(activity, activity.getString(R.string.str_setting_account));
        AccountManageFragment page = MainScreen.find(activity.getSupportFragmentManager(), AccountManageFragment.class);
        AccountSettingFragment list = (AccountSettingFragment) page.getChildFragmentManager()
                .findFragmentById(R.id.rl_setting_fragment);
        Preference qq = list.findPreference(activity.getString(R.string.key_account_manage_QQ));
        assertEquals(activity.getString(R.string.str_account_unbind), qq.getSummary());

        // Not bound: the QQ entry opens the QQ sign-in screen.
        tapRow(activity, activity.getString(R.string.str_setting_qq));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), login.getComponent().getClassName());
        host.pause();
        SignInEvents events = new SignInEvents();
        EventBus.getDefault().register(events);
        QQLoginActivity loginScreen = Robolectric.buildActivity(QQLoginActivity.class, login).setup().get();
        waitFor(loginScreen::isFinishing);
        // The sign-in screen is gone: the account page is in front again.
        host.resume();
        EventBus.getDefault().unregister(events);
        // The sign-in event carries the nickname itself, not the whole user info.
        assertEquals(LocalQQAccount.NICKNAME, events.nickname);

        QQSessionEvent session = new QQSessionEvent();
        EventBus.getDefault().post(session);
        assertTrue(session.sessionValid);
        assertTrue(LocalQQAccount.isValid(session.accessToken, session.openId));
        assertEquals(LocalQQAccount.NICKNAME, qq.getSummary());

        // Bound: the same entry asks to unbind, and OK signs out.
        tapRow(activity, activity.getString(R.string.str_setting_qq));
        Fragment confirm = page.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        MainScreen.tap(confirm.getView().findViewById(R.id.btn_positive));
        session = new QQSessionEvent();
        EventBus.getDefault().post(session);
        assertFalse(session.sessionValid);
        assertEquals(activity.getString(R.string.str_account_unbind), qq.getSummary());
    }

    /** Keeps the nickname of the last sign-in event. */
    public static class SignInEvents {
        String nickname;

        @Subscribe
        public void onSession(QQSessionInfoEvent event) {
            if (event.loggedIn) {
                nickname = event.nickname;
            }
        }
    }

    /** An entry of a settings list takes the tap on its whole row. */
    private static void tapRow(MainActivity activity, String title) {
        MainScreen.tap(GlassTestHost.listRow(GlassTestHost.withText(activity.getWindow().getDecorView(), title)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the sign-in answers come from other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }
}
