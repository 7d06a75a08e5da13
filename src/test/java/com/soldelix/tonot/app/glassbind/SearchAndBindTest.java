package com.soldelix.tonot.app.glassbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelix.cloud.AccountCloudServer;
import com.soldelix.tonot.app.MainScreen;
import com.soldelix.tonot.sdk.GlassTestHost;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.standin.GlassesStandIn;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonotweishi.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/**
 * From the app's start: the glass tab's add button searches, the glasses stand-in shows up in
 * the list, and binding it ends plainly, after the user confirms on the glasses, with a password,
 * or in the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndBindTest {
    /**
     * Runs after every test, failed ones included, so whatever start and startApp set up is
     * finished before the next test.
     */
    @After
    public void tearDown() throws Exception {
        GlassTestHost.finish();
    }

    private GlassesStandIn glasses;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        glasses = GlassTestHost.start();
        // Clearing the stored device makes every test begin unbound, so no test depends on a bind
        // left by another.
        GlassCore.getPrefs().clearCurrentDevice();
        main = GlassTestHost.startApp();
    }

    private void click(int id) throws Exception {
        View view = main.findViewById(id);
        // The failure message names the missing view by its resource entry name, which reads
        // better than the raw id number.
        assertNotNull("no view " + main.getResources().getResourceEntryName(id), view);
        MainScreen.tap(view);
    }

    /** Glass tab, add, wait for the glasses in the list, tap their BIND button. */
    private void searchAndTapGlasses() throws Exception {
        click(R.id.tab_glass);
        click(R.id.btn_add_glass);
        // Waits until the adapter has an item and the list has laid out a row view, because the
        // row's child views are read next and an item count alone does not mean a row exists yet.
        GlassTestHost.await(() -> {
            RecyclerView list = main.findViewById(R.id.rv_device_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        }, 20);
        RecyclerView list = main.findViewById(R.id.rv_device_list);
        TextView title = list.getChildAt(0).findViewById(R.id.textview_title);
        assertEquals(GlassesStandIn.NAME, title.getText().toString());
        MainScreen.tap(list.getChildAt(0).findViewById(R.id.button_connect));
    }

    private void awaitBound() throws Exception {
        GlassTestHost.await(() -> DeviceManager.getInstance().isConnected(), 20);
        // A live link is not treated as the end of binding: the test also waits for the success
        // toast before checking the bound address.
        GlassTestHost.await(() -> main.getString(R.string.str_bind_succeed_title).equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(GlassesStandIn.ADDRESS, DeviceManager.getInstance().getBoundDevice());
    }

    @Test
    public void plainBind() throws Exception {
        searchAndTapGlasses();
        awaitBound();
    }

    @Test
    public void bindConfirmedOnTheGlasses() throws Exception {
        glasses.confirmOnGlasses = true;
        searchAndTapGlasses();
        GlassTestHost.await(() -> main.findViewById(R.id.iv_bind_confirm_demonstrator) != null, 20);
        assertFalse(DeviceManager.getInstance().isConnected());
        glasses.confirmBind();
        awaitBound();
    }

    @Test
    public void bindWithPassword() throws Exception {
        glasses.password = GlassesStandIn.md5("4321".getBytes());
        searchAndTapGlasses();
        GlassTestHost.await(() -> main.findViewById(R.id.ll_bind_help) != null, 20);
        EditText input = main.findViewById(R.id.input_edittext);
        input.setText("4321");
        click(R.id.btn_positive);
        awaitBound();
    }

    /** The search page's help link opens the docs' page on glasses not found (the docs address is local here). */
    @Test
    public void searchHelpOpensTheDocsPage() throws Exception {
        AccountCloudServer.start();
        click(R.id.tab_glass);
        click(R.id.btn_add_glass);
        click(R.id.tv_search_failed_tips);
        WebViewFragment help = MainScreen.find(((FragmentActivity) main).getSupportFragmentManager(), WebViewFragment.class);
        String url = shadowOf((WebView) help.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(System.getProperty(AccountCloudServer.PROP_DOCS) + "/#/help2", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes()).contains("id=\"help2\""));
        }
    }

    @Test
    public void refusedBindShowsTheFailurePage() throws Exception {
        glasses.refuseBind = true;
        searchAndTapGlasses();
        GlassTestHost.await(() -> main.findViewById(R.id.iv_status) != null, 20);
        // The failure page is reached through the status image's parent, whose title view is then
        // read.
        View page = (View) main.findViewById(R.id.iv_status).getParent();
        TextView title = page.findViewById(R.id.tv_main_tips);
        assertEquals(main.getString(R.string.str_bind_failed_title), title.getText().toString());
        assertFalse(DeviceManager.getInstance().isConnected());
        // A refused bind leaves neither a link nor a bound device.
        assertTrue(DeviceManager.getInstance().getBoundDevice() == null);
    }
}
