package com.soldelix.tonot.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.EditText;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.app.main.GalleryPageFragment;
import com.soldelix.tonot.app.main.MainActivity;
import com.soldelix.tonot.app.main.MainFragment;
import com.soldelix.tonot.app.main.WifiApConnectFragment;
import com.soldelix.tonot.common.config.AppConfigStore;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.uibase.confirm.ConfirmFragment;
import com.soldelix.tonotweishi.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part for the jobs that start on the main screen: a returning user (guide and quick
 * start already seen) opens the app; the tests then go where the user taps.
 */
public final class MainScreen {
    private MainScreen() {
    }

    public static ActivityController<MainActivity> open() {
        AppConfigStore.getInstance().setInt(278, 2);
        AppConfigStore.getInstance().setInt(279, 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** The glasses stand-in bound, then the main screen opened on its glass tab. */
    public static MainActivity openOnGlassTab() throws Exception {
        GlassTestHost.bind();
        MainActivity main = open().get();
        tap(main, R.id.tab_glass);
        return main;
    }

    /** The main screen's gallery page, once it is shown. */
    public static GalleryPageFragment galleryPage(MainActivity activity) throws Exception {
        GalleryPageFragment[] page = new GalleryPageFragment[1];
        GlassTestHost.await(() -> {
            Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.rl_main_fragment);
            if (main instanceof MainFragment) {
                for (Fragment f : main.getChildFragmentManager().getFragments()) {
                    if (f instanceof GalleryPageFragment && f.getView() != null) {
                        page[0] = (GalleryPageFragment) f;
                    }
                }
            }
            return page[0] != null;
        }, 10);
        return page[0];
    }

    /** Taps a tab (or any view) of the main screen. */
    public static void tap(MainActivity main, int id) {
        tap(main.findViewById(id));
    }

    /** Taps a view as a user can: it is shown, has a size and lies (at least in part) inside its window. */
    public static void tap(View view) {
        assertNotNull(view);
        String name = view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies outside the window", view.getGlobalVisibleRect(new Rect()));
        view.performClick();
        idle();
    }

    /** Taps an entry of a settings list: its row, found by its title. */
    public static void tapPreference(PreferenceFragmentCompat list, int key) {
        String title = list.findPreference(list.getString(key)).getTitle().toString();
        tap(GlassTestHost.listRow(GlassTestHost.withText(list.getView(), title)));
    }

    /**
     * Taps an entry that opens a page (or another screen), agreeing to what the app asks first (stop
     * a sync or a recording the glasses are busy with), and returns the page if it opened.
     */
    public static <T extends Fragment> T openPage(MainActivity main, int entry, Class<T> page) {
        tap(main, entry);
        for (int i = 0; i < 3 && find(main.getSupportFragmentManager(), page) == null
                && shadowOf(main).peekNextStartedActivity() == null; i++) {
            ConfirmFragment ask = find(main.getSupportFragmentManager(), ConfirmFragment.class);
            if (ask == null) {
                break;
            }
            tap(ask.getView().findViewById(R.id.btn_positive));
        }
        return find(main.getSupportFragmentManager(), page);
    }

    /**
     * The user's part of the hotspot step, with the phone's hotspot on: its name and password in the
     * form the app shows, then Connect; the app asks the glasses to join it and hands their address on.
     */
    public static void answerHotspotStep(MainActivity main) throws Exception {
        FragmentManager fm = main.getSupportFragmentManager();
        GlassTestHost.await(() -> find(fm, WifiApConnectFragment.class) != null, 10);
        View form = find(fm, WifiApConnectFragment.class).getView();
        ((EditText) form.findViewById(R.id.first_input_edittext)).setText("PhoneAP");
        ((EditText) form.findViewById(R.id.second_input_edittext)).setText("secret123");
        tap(form.findViewById(R.id.btn_positive));
        GlassTestHost.await(() -> find(fm, ApConnectFragment.class) == null, 20);
    }

    /** The first shown fragment of the class in the fragment tree under this manager. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (!f.isAdded() || f.isRemoving()) {
                continue;
            }
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
