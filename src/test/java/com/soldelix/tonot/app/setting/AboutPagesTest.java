package com.soldelix.tonot.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.soldelix.cloud.AccountCloudServer;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J14: the about page opens the agreement and the privacy pages in the in-app browser, from the
 * docs address (local here).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutPagesTest {

    @Test
    public void aboutOpensTheAgreementAndPrivacyPages() throws Exception {
        AccountCloudServer.start();
        String docs = System.getProperty(AccountCloudServer.PROP_DOCS);
        assertTrue(docs.startsWith("http://127.0.0.1:"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AboutFragment about = new AboutFragment();
        about.setRootFragInScreen(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, about).commitNow();
        idle();

        about.getView().findViewById(R.id.tv_agreement_license).performClick();
        idle();
        assertEquals(docs + "/#/help7", loadedUrl(about));

        ((WebViewFragment) page(about)).finish();
        idle();
        about.getView().findViewById(R.id.tv_privacy_license).performClick();
        idle();
        assertEquals(docs + "/#/help8", loadedUrl(about));
    }

    private static Fragment page(AboutFragment about) {
        return about.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
    }

    private static String loadedUrl(AboutFragment about) {
        Fragment page = page(about);
        assertTrue(page instanceof WebViewFragment);
        WebView web = page.getView().findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
