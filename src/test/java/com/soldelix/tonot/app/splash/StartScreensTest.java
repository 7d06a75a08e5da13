/*
 * Checks the launcher flow under Robolectric. The splash activity runs for 250 ms of main-looper
 * time, must finish, and its next started activity shows where it routes; that route depends on
 * config keys 278 and 279. The guide-video test registers the clip with the media player shadow,
 * taps through, and checks that key 278 becomes 2 and the main activity starts. The returning-user
 * test seeds both keys and inspects the three-page pager. The quick-start test opens the main
 * activity twice, and the skin test checks that the ws colour replaces the base one.
 */
package com.soldelix.tonot.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.app.glassbind.QuickStartFragment;
import com.soldelix.tonot.app.main.GalleryPageFragment;
import com.soldelix.tonot.app.main.GlassPageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.app.main.MainFragment;
import com.soldelix.tonot.app.main.SettingPageFragment;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonotweishi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

/**
 * The launcher opens the guide video on the first launch and the main screen with its three
 * tabs for a returning user. The main screen opens the quick-start guide the first time it
 * shows. The main screen applies the "ws" skin.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private Intent splashNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The assertion below fails if the splash needs more than these 250 ms of looper time to
        // finish and start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchPlaysTheGuideVideoThenOpensTheMainScreen() {
        Intent next = splashNext();
        assertEquals(GuideVideoActivity.class.getName(), next.getComponent().getClassName());

        // The host's media player knows the guide video (raw 2131558406) as a 3 s clip.
        String clip = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/2131558406";
        // Without media info the media player shadow has no data for this source; here it gets a
        // 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        GuideVideoActivity guide = Robolectric.buildActivity(GuideVideoActivity.class, next).setup().get();
        ViewGroup video = guide.findViewById(R.id.guide_video_container);
        // A child in the container shows the video view was added.
        assertTrue(video.getChildCount() > 0);
        MainScreen.tap(guide.findViewById(R.id.btn_quick_open));

        // The open button stores 2 under key 278, the value the returning-user tests seed to skip
        // the guide.
        assertEquals(2, AppConfigStore.getInstance().getInt(278, 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReturningUserLandsOnTheMainScreenWithItsThreeTabs() {
        // With 278 at 2 the splash routes straight to the main activity, and 279 at 1 keeps the
        // quick-start guide from opening over it.
        AppConfigStore.getInstance().setInt(278, 2);
        AppConfigStore.getInstance().setInt(279, 1);
        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Drains the looper so the main fragment and its pager are attached before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_main_fragment);
        ViewPager pages = mainFragment.getView().findViewById(R.id.vp_three_pages);
        assertEquals(3, pages.getAdapter().getCount());
        // No glasses bound yet: the glass tab is shown.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_glass).isSelected());
        // Pages come through the adapter by position, so the order is checked: 0 gallery, 1 glass,
        // 2 settings.
        assertTrue(childOf(mainFragment, 0) instanceof GalleryPageFragment);
        assertTrue(childOf(mainFragment, 1) instanceof GlassPageFragment);
        assertTrue(childOf(mainFragment, 2) instanceof SettingPageFragment);

        // Tapping the settings tab must both move the pager to index 2 and mark that tab selected.
        MainScreen.tap(main.findViewById(R.id.tab_settings));
        assertEquals(2, pages.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_settings).isSelected());
    }

    @Test
    public void theQuickStartGuideShowsOnlyTheFirstTime() {
        // Only 278 is seeded. With 279 at its default, the first main activity opens the
        // quick-start guide, which stores 1 under 279.
        AppConfigStore.getInstance().setInt(278, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(quickStart(main));
        assertEquals(1, AppConfigStore.getInstance().getInt(279, 0));

        // The store is shared across activities, so this second one reads 279 as 1 and opens no
        // guide.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, quickStart(again));
    }

    @Test
    public void theMainScreenAppliesTheWsSkin() {
        // Restoring the default theme first means the skin name checked below comes from this
        // activity's refresh, not from an earlier test.
        SkinCompatManager.getInstance().restoreDefaultTheme();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.refreshSkin(null);
        assertEquals("ws", SkinCompatManager.getInstance().getCurSkinName());
        // With the ws skin loaded, the base colour bg_app_color resolves to the value of
        // bg_app_color_ws.
        assertEquals(main.getResources().getColor(R.color.bg_app_color_ws),
                SkinCompatResources.getColor(RuntimeEnvironment.getApplication(), R.color.bg_app_color));
    }

    private static Fragment childOf(MainFragment main, int position) {
        ViewPager pages = main.getView().findViewById(R.id.vp_three_pages);
        // Asks the adapter for its item at the position; the cast assumes every pager item is a
        // fragment.
        return (Fragment) pages.getAdapter().instantiateItem(pages, position);
    }

    private static Fragment quickStart(MainActivity main) {
        MainFragment mainFragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_main_fragment);
        // The guide counts as shown only when it is the fragment in the main fragment's content
        // container; anything else yields null.
        Fragment top = mainFragment.getChildFragmentManager().findFragmentById(R.id.fl_fragment_content_container);
        return top instanceof QuickStartFragment ? top : null;
    }
}
