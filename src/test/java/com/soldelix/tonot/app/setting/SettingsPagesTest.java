/*
 * Exercises the settings tab in a Robolectric main activity. One test starts the account cloud
 * server, whose docs address comes back as a system property, and seeds the start keys. It then
 * opens help, and the about page's agreement and privacy pages, checking the last URL each web
 * view loaded. The other test recreates the main screen and checks that the settings page holds a
 * single child fragment. The helpers find fragments by walking the fragment tree, tap rows by
 * their title text, and drain the main looper so posted work runs before assertions.
 */
package com.soldelix.tonot.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.soldelix.cloud.AccountCloudServer;
import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.app.main.SettingPageFragment;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/**
 * The settings tab lists its entries; help opens the app's own help page, and about opens
 * the agreement and privacy pages from the docs address (local here).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void settingsOpenHelpAboutAgreementAndPrivacy() throws Exception {
        AccountCloudServer.start();
        String docs = System.getProperty(AccountCloudServer.PROP_DOCS);
        // The agreement and privacy URLs checked below are built from this loopback docs address.
        assertTrue(docs.startsWith("http://127.0.0.1:"));
        // Keys 278 and 279 get the values the guide-video and quick-start steps leave behind (see
        // StartScreensTest), so the main screen opens without those screens on top.
        AppConfigStore.getInstance().setInt(278, 2);
        AppConfigStore.getInstance().setInt(279, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment transactions posted during setup run only when the main looper is drained.
        idle();
        MainScreen.tap(main.findViewById(R.id.tab_settings));
        AppSettingFragment list = find(main.getSupportFragmentManager(), AppSettingFragment.class);
        assertNotNull(list);

        tapRow(main, R.string.str_setting_usage);
        WebViewFragment help = find(main.getSupportFragmentManager(), WebViewFragment.class);
        String helpUrl = main.getString(R.string.url_help_center);
        assertEquals(helpUrl, loadedUrl(help));
        try (InputStream page = main.getAssets().open(helpUrl.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes()).contains("<h2>Help</h2>"));
        }
        // Going back closes the help page so the settings list is showing again for the next row
        // tap.
        MainScreen.tap(help.getView().findViewById(R.id.iv_back));

        tapRow(main, R.string.str_setting_about);
        AboutFragment about = find(main.getSupportFragmentManager(), AboutFragment.class);
        MainScreen.tap(about.getView().findViewById(R.id.tv_agreement_license));
        // The agreement page is added under the about fragment, so it is searched from the about
        // page's child manager, not the activity's.
        WebViewFragment agreement = find(about.getChildFragmentManager(), WebViewFragment.class);
        assertEquals(docs + "/#/help7", loadedUrl(agreement));
        // The agreement page is closed first so the privacy link on the about page takes the next
        // tap.
        MainScreen.tap(agreement.getView().findViewById(R.id.iv_back));
        MainScreen.tap(about.getView().findViewById(R.id.tv_privacy_license));
        assertEquals(docs + "/#/help8", loadedUrl(find(about.getChildFragmentManager(), WebViewFragment.class)));
    }

    @Test
    public void aRecreatedScreenShowsOneSettingsList() throws Exception {
        MainActivity main = MainScreen.open().recreate().get();
        idle();
        MainScreen.tap(main.findViewById(R.id.tab_settings));
        Fragment page = find(main.getSupportFragmentManager(), SettingPageFragment.class);
        // Exactly one child shows that recreation did not stack a second settings list on the
        // restored one.
        assertEquals(1, page.getChildFragmentManager().getFragments().size());
    }

    /** A settings entry takes the tap on its whole row. */
    private static void tapRow(MainActivity main, int title) {
        MainScreen.tap(GlassTestHost.listRow(GlassTestHost.withText(main.getWindow().getDecorView(), main.getString(title))));
    }

    private static String loadedUrl(WebViewFragment page) {
        WebView web = page.getView().findViewById(R.id.webview);
        // The WebView shadow records the last URL passed to load, so this reads what the page
        // asked for, not what rendered.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The first fragment of the class, searching the fragment tree from this manager down. */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            // Depth-first: each fragment is tested before its children, so a match in an earlier
            // branch wins. Fragments being removed are skipped, so a page popped off but still
            // listed is never returned.
            if (cls.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                return cls.cast(f);
            }
            // Fragments not added are not descended into, since their child managers hold nothing
            // shown.
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every task posted to the main looper, so fragment commits and posted UI updates
        // land before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
