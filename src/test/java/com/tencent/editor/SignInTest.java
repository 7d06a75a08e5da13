/*
 * Checks that the login screen signs in without any input and that request headers carry the
 * resulting account. App setup is run, and any current user is removed. The login activity is then
 * built through setup and must report RESULT_OK with a current user set. A header built afterwards
 * must hold that user's access token and id.
 */
package com.tencent.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import NS_KING_PUBLIC.stReqHeader;
import android.app.Activity;
import android.app.Application;

import com.tencent.oscar.app.LifePlayApplication;
import com.tencent.oscar.module.account.WeishiLoginActivity;
import com.tencent.oscar.net.RequestHeaderBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The sign-in screen signs in the local account and the service's requests carry it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {
    @Test
    public void signInAnswersOkAndRequestsCarryTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        new LifePlayApplication().onCreate(app, app);
        // Clearing the stored user first means the user asserted below can only have come from the
        // login screen.
        LifePlayApplication.removeInfoOfCurrUser();

        ActivityController<WeishiLoginActivity> c = Robolectric.buildActivity(WeishiLoginActivity.class).setup();
        // Nothing is tapped or typed, so the OK result must be set during setup itself.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(c.get()).getResultCode());
        assertNotNull(LifePlayApplication.getCurrUser());

        // Built after sign-in, so its auth info must reflect the account the screen just stored.
        stReqHeader header = RequestHeaderBuilder.buildHeader();
        assertEquals(LifePlayApplication.getUserToken().getAccessToken(), header.authInfo.sAccessToken);
        assertEquals(LifePlayApplication.getCurrUser().id, header.authInfo.sUid);
    }
}
